/*
 * Value record pairing an app's display label and package name with its icon, as shown in one grid
 * cell.
 */
package tw.obmebex.desktop.activity;

import android.graphics.drawable.Drawable;

class AppInfo {
    public String label = "";
    public String packageName = "";
    public Drawable icon;

    public AppInfo(String label, String packageName, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }
}
