/*
 * Bookmark provider contract that adds getUri to the icon and label lookups, all keyed by varargs.
 */
package tw.obmebex.desktop.provider;

import android.graphics.Bitmap;

public abstract class BookmarkProviderBase implements IconProvider{
    BookmarkProviderBase() {}

    @Override
    public abstract Bitmap getIcon(Object... key);

    public abstract String getUri(Object... key);

    public abstract String getLabel(Object... key);
}
