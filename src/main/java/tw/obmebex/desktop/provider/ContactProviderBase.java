/*
 * Contact provider contract: icon, label and URI lookups, each taking a varargs key.
 */
package tw.obmebex.desktop.provider;

import android.graphics.Bitmap;

public abstract class ContactProviderBase implements IconProvider{
    @Override
    public abstract Bitmap getIcon(Object... key);
    public abstract String getLabel(Object... key);
    public abstract String getUri(Object... key);
}
