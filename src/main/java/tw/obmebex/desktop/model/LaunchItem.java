/*
 * One launchable entry with its label, icon, kind, URI and IconItem target. The constructor stores
 * a null label or URI as an empty string.
 */
package tw.obmebex.desktop.model;

import android.graphics.Bitmap;

public class LaunchItem{
    public Bitmap icon;
    public String label = "";
    public ItemKind kind;
    public IconItem target = null;

    public String uri = "";

    public LaunchItem(String label, Bitmap icon, IconItem target, ItemKind kind, String uri) {
        this.label = label == null ? "" : label;
        this.target = target;
        this.icon = icon;
        this.kind = kind;
        this.uri = uri == null ? "" : uri;
    }
}
