package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the phone's contacts provider (com.android.contacts) and the browser's bookmarks
 * provider (browser), which are other apps and which Robolectric lacks. Inserted rows are kept in
 * an in-memory SQLite database, one table for each first path segment of the uri, with the
 * columns the rows bring; query() answers with the caller's projection, selection and arguments,
 * and a uri ending in a number, such as a picked contact's, asks for that row id.
 */
public class RecordProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    private String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        return table;
    }

    /** The column type for a value, so that selection arguments, which are text, compare as numbers where the rows hold numbers. */
    private static String typeOf(Object value) {
        return value instanceof byte[] ? "BLOB" : value instanceof Number ? "NUMERIC" : "TEXT";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        Set<String> known = new HashSet<String>();
        Cursor columns = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (columns.moveToNext()) {
            known.add(columns.getString(columns.getColumnIndexOrThrow("name")));
        }
        columns.close();
        for (String column : values.keySet()) {
            if (!known.contains(column)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + typeOf(values.get(column)));
            }
        }
        return ContentUris.withAppendedId(uri, db.insert(table, null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        String last = uri.getLastPathSegment();
        if (uri.getPathSegments().size() > 1 && last.matches("[0-9]+")) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {last});
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
