/*
 * Open callback that sets the DbManager's created flag when the database opens, then notifies the
 * optional OnCreatedListener; a null listener only skips the notification.
 */
package tw.obmebex.desktop.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenListener;

class CreateCallback implements DatabaseOpenListener {

	final DbManager manager;
	private final OnCreatedListener listener;

	CreateCallback(DbManager manager, OnCreatedListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onDatabaseOpen(SQLiteDatabase db, String dbName, int version) {
		manager.created = true;
		if (listener != null) {
			listener.onCreated();
		}
	}

}
