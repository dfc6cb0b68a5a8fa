/*
 * Binds the favicon blob column of a bookmark cursor to its ImageView by decoding the bytes into a
 * bitmap. Every other column returns false, so the adapter binds it the default way.
 */
package tw.obmebex.desktop.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

class BookmarkImageBinder implements SimpleCursorAdapter.ViewBinder {

    final BookmarkCursorAdapter adapter;

    BookmarkImageBinder(BookmarkCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex)
    {
        boolean bound = false;
        switch (columnIndex) {
            // Column 3 holds the favicon blob
            case 3:
                byte[] blob = cursor.getBlob(columnIndex);
                Bitmap bitmap = null;
                // A null blob, or bytes that fail to decode, leave the bitmap null, which clears
                // any icon left over from a recycled row.
                if (blob != null)
                    bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                ((ImageView) view).setImageBitmap(bitmap);
                bound = true;
        }
        return bound;
    }
}
