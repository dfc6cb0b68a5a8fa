/*
 * Selects exactly one background: every check is cleared before the tapped tile is checked, its
 * position becomes the chooser's selectedIndex, and the chooser's selection mode is started.
 */
package tw.obmebex.desktop.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    private final BackgroundChooser chooser;

    BackgroundItemClickListener(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        chooser.clearChecked();
        ((Checkable) view).setChecked(true);
        chooser.selectedIndex = position;

        chooser.startSelection();
    }
}
