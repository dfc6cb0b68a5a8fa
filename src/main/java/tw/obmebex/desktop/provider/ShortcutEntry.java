/*
 * Cached shortcut: its label, the intent URI it is cached under, and its icon, all stored as
 * given.
 */
package tw.obmebex.desktop.provider;

import android.graphics.drawable.Drawable;

class ShortcutEntry {
    public String label = "";
    public String uri = "";
    public Drawable icon;

    public ShortcutEntry(String label, String uri, Drawable icon) {
        this.label = label;
        this.uri = uri;
        this.icon = icon;
    }
}
