/*
 * Loads bookmarked rows from the browser's bookmark provider through a CursorLoader. When the
 * cursor arrives, it hides the picker's progress indicator, builds a new adapter for it, attaches
 * that adapter to the picker's list, and makes row taps start selection.
 */
package tw.obmebex.desktop.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Browser;
import android.widget.CursorAdapter;

class BookmarkLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final WebsitePicker picker;

    BookmarkLoaderCallbacks(WebsitePicker picker) {
        this.picker = picker;
    }

    public void loadBookmarks(Loader loader, Cursor cursor)
    {
        picker.showProgress(false);
        // A new adapter is built on each finished load, and it registers a content observer on the
        // cursor.
        picker.adapter = new BookmarkCursorAdapter(picker, null, picker, cursor, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        picker.adapter.attachToAdapterView(picker.listView);
        picker.adapter.setItemClickListener(new BookmarkItemClickListener(this));
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        // _ID is included because cursor adapters need it. It also puts FAVICON at column 3, the
        // index the image binder checks.
        String[] projection = new String [] {Browser.BookmarkColumns._ID, Browser.BookmarkColumns.TITLE,
            Browser.BookmarkColumns.URL, Browser.BookmarkColumns.FAVICON};
        return new CursorLoader(
            picker,
            Browser.BOOKMARKS_URI,
            projection,
            Browser.BookmarkColumns.BOOKMARK + " = 1 ",
            null,
            null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        loadBookmarks(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
    }
    
    
}
