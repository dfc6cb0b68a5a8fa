/*
 * Opens an SQLite database through SQLiteOpenHelper and, each time a connection is opened, reports
 * the database with its name and version to an optional DatabaseOpenListener. Subclasses supply
 * creation and upgrade.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

    private DatabaseOpenListener listener;
    private String databaseName;
    private int version;

    public DatabaseHelper(DatabaseOpenListener listener, Context context,
            String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.databaseName = name;
        this.version = version;
        this.listener = listener;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The listener may be null, in which case opening reports nothing.
        if (listener != null) {
            listener.onDatabaseOpen(db, databaseName, version);
        }
    }
}
