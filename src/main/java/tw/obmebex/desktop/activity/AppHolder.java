/*
 * Plain holder for one app grid cell's root view, icon and label, kept as the root's tag so the
 * adapter can reuse cells.
 */
package tw.obmebex.desktop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AppHolder {
    private final AppsAdapter adapter;
    View rootView;
    ImageView icon;
    TextView label;

    public AppHolder(AppsAdapter adapter, View view, ImageView icon, TextView label) {
        this.adapter = adapter;
        this.rootView = view;
        this.icon = icon;
        this.label = label;
    }
}
