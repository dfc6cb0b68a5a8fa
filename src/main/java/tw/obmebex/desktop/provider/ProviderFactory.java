/*
 * Each call builds a new provider with its own empty cache and returns it typed as its public base
 * class; the implementations themselves are package-private.
 */
package tw.obmebex.desktop.provider;

import android.content.Context;

public class ProviderFactory {
    public static AppProviderBase createAppProvider(Context context) {
        return new AppIconProvider(context);
    }

    public static ShortcutProviderBase createShortcutProvider(Context context) {
        return new ShortcutProvider(context);
    }

    public static ContactProviderBase createContactProvider(Context context) {
        return new ContactProvider(context);
    }

    public static BookmarkProviderBase createBookmarkProvider(Context context) {
        return new BookmarkProvider(context);
    }
}
