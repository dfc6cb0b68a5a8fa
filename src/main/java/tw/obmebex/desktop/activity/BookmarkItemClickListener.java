/*
 * Handles a tap on any bookmark row by starting the picker's selection mode, whatever row was
 * tapped.
 */
package tw.obmebex.desktop.activity;

import android.view.View;
import android.widget.AdapterView;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

    final BookmarkLoaderCallbacks callbacks;

    BookmarkItemClickListener(BookmarkLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        callbacks.picker.startSelection();
    }
}
