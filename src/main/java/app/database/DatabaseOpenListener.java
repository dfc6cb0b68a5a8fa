/*
 * Callback that receives each newly opened database, its name and version.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseOpenListener {
    public void onDatabaseOpen(SQLiteDatabase db, String dbName, int version);
}
