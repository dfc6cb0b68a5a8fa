package tw.obmebex.desktop.activity;

import android.view.View;
import android.widget.AdapterView;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

    final BookmarkLoaderCallbacks callbacks;

    BookmarkItemClickListener(BookmarkLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Any tap starts selection mode; the tapped position and id are ignored.
     */
    @Override
    public void onItemClick(AdapterView p1, View p2, int p3, long p4)
    {
        callbacks.picker.startSelection();
    }
}
