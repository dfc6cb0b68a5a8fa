/*
 * Reads browser bookmarks through the ContentResolver and exposes each one's favicon, title and
 * URL, looked up by an Integer bookmark id or by a URL string. getIcon, getLabel and getUri share
 * one pattern: check the per-instance cache under the key's string form, otherwise query by id or
 * URL. When nothing matches they fall back to a default icon or an empty string. Each query caches
 * the row it finds, so later calls with the same key skip the content provider.
 */
package tw.obmebex.desktop.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.Browser;

import java.util.HashMap;
import java.util.Map;

import tw.obmebex.desktop.R;

class BookmarkProvider extends BookmarkProviderBase{
    private ContentResolver resolver;

    private Map cache = new HashMap();

    private Context context;

    /**
     * Column order fixes the cursor indexes used below: 0 id, 1 title, 2 URL, 3 favicon bytes.
     */
    private String[] projection = {
            Browser.BookmarkColumns._ID,   // id
            Browser.BookmarkColumns.TITLE, // label
            Browser.BookmarkColumns.URL,   // url
            Browser.BookmarkColumns.FAVICON    // favicon
    };

    BookmarkProvider(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
    }

    private Bitmap defaultIcon() {
        Resources resources = context.getResources();
        return BitmapFactory.decodeResource(resources, R.drawable.ic_label_blue);
    }

    /**
     * Returns null when there is no bookmark, no favicon, or bytes that do not decode, so callers
     * can substitute the default icon.
     */
    private Bitmap toIcon(BookmarkInfo bookmarkInfo) {
        Bitmap bitmap = null;

        if(bookmarkInfo == null || bookmarkInfo.favicon == null) {
            return bitmap;
        }

        Bitmap origin = BitmapFactory.decodeByteArray(bookmarkInfo.favicon
                , 0, bookmarkInfo.favicon.length);

        if(origin == null) {
            return null;
        } else if(origin.getWidth() < 48 && origin.getHeight() < 48) {
            // small favicons are centered on a 48x48 canvas
            bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // Example: a 16x16 favicon gives l=16, t=16, r=32, b=32 and is drawn unscaled in the
            // middle. With an odd size, integer division narrows the box by one pixel, so a width
            // of 15 gives 17..31.
            int l = 24 - origin.getWidth() / 2;
            int t = 24 - origin.getHeight() / 2;
            int r = origin.getWidth() / 2 + 24;
            int b = origin.getHeight() / 2 + 24;

            canvas.drawBitmap(origin, null, new Rect(l, t, r, b), null);
        } else {
            // An image at least 48 pixels in either dimension is returned unchanged, without
            // scaling.
            bitmap = origin;
        }

        return bitmap;
    }

    /**
     * Fetches every row flagged as a bookmark and scans for the matching id in Java, because the
     * selection filters only on the bookmark flag. Returns null when no row matches.
     */
    private BookmarkInfo queryById(int id) {
        BookmarkInfo bookmarkInfo = null;

        Cursor cursor = resolver.query(
                Browser.BOOKMARKS_URI,
                projection,
                Browser.BookmarkColumns.BOOKMARK + " = 1 ",
                null,
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                if(cursor.getInt(0) == id) {
                    bookmarkInfo = new BookmarkInfo(cursor.getString(1)
                            , cursor.getString(2)
                            , cursor.getBlob(3));
                    // Cached under the id's decimal text, the same string getIcon builds from an
                    // Integer key; for example 7 becomes "7".
                    putCached(id + "", bookmarkInfo);
                    break;
                }
            } while (cursor.moveToNext());

            cursor.close();
        } else if(cursor != null) {
            cursor.close();
        }

        return bookmarkInfo;
    }

    private BookmarkInfo getCached(String key) {
        return (BookmarkInfo)cache.get(key);
    }

    private void putCached(String key, BookmarkInfo bookmarkInfo) {
        cache.put(key, bookmarkInfo);
    }

    /**
     * Same full scan as queryById, but matches the URL column without regard to letter case.
     */
    private BookmarkInfo queryByUrl(String url) {
        BookmarkInfo bookmarkInfo = null;

        Cursor cursor = resolver.query(
                Browser.BOOKMARKS_URI,
                projection,
                Browser.BookmarkColumns.BOOKMARK + " = 1 ",
                null,
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                if(url.equalsIgnoreCase(cursor.getString(2))) {
                    bookmarkInfo = new BookmarkInfo(cursor.getString(1)
                            , cursor.getString(2)
                            , cursor.getBlob(3));
                    // Cached under the URL exactly as passed, so a later lookup hits only with the
                    // same spelling and case.
                    putCached(url, bookmarkInfo);
                    break;
                }
            } while (cursor.moveToNext());

            cursor.close();
        } else if(cursor != null) {
            cursor.close();
        }

        return bookmarkInfo;
    }

    private boolean isIntKey(Object... key) {
        return key[0] instanceof Integer;
    }

    private boolean isUrlKey(Object... key) {
        // A String counts as a URL only if it contains "://"; any other string matches neither key
        // type.
        return key[0] instanceof String && ((String)key[0]).contains("://");
    }

    @Override
    public Bitmap getIcon(Object... key) {
        BookmarkInfo bookmarkInfo = getCached(key[0].toString());

        if(bookmarkInfo == null) {
            // A key that is neither an Integer nor a URL string leaves bookmarkInfo null, which
            // ends in the default icon.
            if (isIntKey(key)) {
                bookmarkInfo = queryById((Integer) key[0]);
            } else if (isUrlKey(key)) {
                bookmarkInfo = queryByUrl((String) key[0]);
            }
        }

        Bitmap bitmap = toIcon(bookmarkInfo);

        return bitmap == null ? defaultIcon() : bitmap;
    }

    @Override
    public String getLabel(Object... key) {
        BookmarkInfo bookmarkInfo = getCached(key[0].toString());

        if(bookmarkInfo == null) {
            if (isIntKey(key)) {
                bookmarkInfo = queryById((Integer) key[0]);
            } else if (isUrlKey(key)) {
                bookmarkInfo = queryByUrl((String) key[0]);
            }
        }

        return bookmarkInfo != null ? bookmarkInfo.title : "";
    }

    @Override
    public String getUri(Object... key) {
        BookmarkInfo bookmarkInfo = getCached(key[0].toString());

        if(bookmarkInfo == null) {
            if(isIntKey(key)) {
                bookmarkInfo = queryById((Integer)key[0]);
            } else if(isUrlKey(key)) {
                bookmarkInfo = queryByUrl((String)key[0]);
            }
        }

        // Returns the bookmark's stored URL, so an id key is turned into its URL.
        return bookmarkInfo != null ? bookmarkInfo.url : "";
    }
}
