/*
 * Cached result for one package: its display label, package name and icon Drawable, stored as
 * given.
 */
package tw.obmebex.desktop.provider;

import android.graphics.drawable.Drawable;

class AppInfo {
    public String label = "";
    public String packageName = "";
    public Drawable icon;

    public AppInfo(String label, String pkg, Drawable icon) {
        this.label = label;
        this.packageName = pkg;
        this.icon = icon;
    }
}
