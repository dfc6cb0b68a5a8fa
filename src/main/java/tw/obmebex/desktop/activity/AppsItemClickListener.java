/*
 * Any tap on a grid item only asks the picker to start its selection mode; it checks nothing
 * itself.
 */
package tw.obmebex.desktop.activity;

import android.view.View;
import android.widget.AdapterView;

class AppsItemClickListener implements AdapterView.OnItemClickListener {
    private final AppsPicker picker;

    AppsItemClickListener(AppsPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> gridView, View grid, int position, long id) {
        picker.startSelection();
    }
}
