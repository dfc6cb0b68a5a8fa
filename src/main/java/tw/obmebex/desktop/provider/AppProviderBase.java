/*
 * Icon-and-label provider contract; its package-private constructor keeps subclasses inside this
 * package.
 */
package tw.obmebex.desktop.provider;

import android.graphics.Bitmap;

public abstract class AppProviderBase implements IconProvider{
    AppProviderBase() {}

    @Override
    public abstract Bitmap getIcon(Object... key);
    public abstract String getLabel(Object... key);
}
