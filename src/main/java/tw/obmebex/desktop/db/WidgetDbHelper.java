/*
 * Defines the SQLite schema behind the widget store (BACKGROUND, ICON, GRIDS, WIDGET tables) and
 * fills BACKGROUND and ICON from bundled XML assets. DbManager builds it with a CreateCallback,
 * and getWritableDatabase then runs onCreate for a new file or onUpgrade for an older version.
 * Both paths end with the asset tables refilled.
 */
package tw.obmebex.desktop.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.database.DatabaseHelper;
import app.database.DatabaseOpenListener;

class WidgetDbHelper extends DatabaseHelper {

	final DbManager manager;

	/**
	 * Type suffixes shared by the CREATE and ALTER statements; NOT NULL with a DEFAULT gives an
	 * omitted column '', 0 or '#000000' instead of failing the insert.
	 */
	private final String textDefault;
	private final String intDefault;
	private final String colorDefault;
	private final String separator;

	public WidgetDbHelper(DbManager manager, DatabaseOpenListener callback, Context context, SQLiteDatabase.CursorFactory factory) {
		// Version 4 is the number compared with the stored version; a file stored at version 2
		// arrives in onUpgrade with oldVersion 2.
		super(callback, context, "widget2.sqlite", factory, 4);
		this.textDefault = " TEXT NOT NULL DEFAULT ''";
		this.intDefault = " INTEGER NOT NULL DEFAULT 0";
		this.colorDefault = " TEXT NOT NULL DEFAULT '#000000'";
		this.separator = ",";
		this.manager = manager;
	}

	/**
	 * NAME is UNIQUE, so each background name can occur only once in the table.
	 */
	private void createBackgroundTable(SQLiteDatabase db) {
		StringBuilder ddl = new StringBuilder();
		ddl.append("CREATE TABLE BACKGROUND ( ")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT")
				.append(", NAME").append(textDefault).append(" UNIQUE")
				.append(",SRC_TYPE").append(textDefault)
				.append(",HEADER_SRC").append(textDefault)
				.append(",HEADER_DST").append(textDefault)
				.append(",CONTENT_SRC").append(textDefault)
				.append(",CONTENT_DST").append(textDefault)
				.append(",TITLE_COLOR").append(colorDefault)
				.append(",LABEL_COLOR").append(colorDefault)
				.append(",BOX_SRC").append(textDefault)
				.append(",BOX_DST").append(textDefault)
				.append(",CONTENT_FG_SRC").append(textDefault)
				.append(",CONTENT_FG_DST").append(textDefault)

				.append(" )");
		db.execSQL(ddl.toString());
	}

	private void createWidgetTable(SQLiteDatabase db) {
		StringBuilder ddl = new StringBuilder();
		ddl.append("CREATE TABLE WIDGET ( ")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT")
				.append(", WIDGET_ID").append(intDefault).append(" UNIQUE")
				.append(",HEADER").append(intDefault)
				.append(",TITLE").append(textDefault)
				.append(",TITLE_H").append(intDefault)
				.append(",GRID_WH").append(intDefault)
				.append(",LABEL_H").append(intDefault)
				.append(",BACKGROUND").append(textDefault)
				.append(",TITLE_STYLE").append(intDefault)
				.append(",ICON_WH").append(intDefault)

				.append(" )");
		db.execSQL(ddl.toString());
	}

	/**
	 * Keeps upgrades repeatable: a column already present is left alone, so rerunning upgradeToV2
	 * adds nothing twice.
	 */
	private void addColumnIfMissing(SQLiteDatabase db, String table, String columnName, String ddlType) {
		// LIMIT 0 returns no rows but still exposes the column names; getColumnIndex gives -1 only
		// when the name is absent.
		Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
		int columnIndex = cursor.getColumnIndex(columnName);
		cursor.close();
		if (columnIndex < 0) {
			db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + columnName + " " + ddlType);
		}
	}

	private void createGridsTable(SQLiteDatabase db) {
		StringBuilder ddl = new StringBuilder();
		ddl.append("CREATE TABLE GRIDS ( ")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT")
				.append(", MAPPING_WIDGET").append(intDefault)
				.append(",TYPE").append(textDefault)
				.append(",ICON").append(textDefault)
				.append(",LABEL").append(textDefault)
				.append(",CONTENT").append(textDefault)
				.append(",SORT").append(intDefault)

				.append(" )");
		db.execSQL(ddl.toString());
	}

	private void createIconTable(SQLiteDatabase db) {
		StringBuilder ddl = new StringBuilder();
		ddl.append("CREATE TABLE ICON ( ")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT")
				.append(", NAME").append(textDefault).append(" UNIQUE")
				.append(",SRC_TYPE").append(textDefault)
				.append(",SRC").append(textDefault)
				.append(",DST").append(textDefault)

				.append(" )");
		db.execSQL(ddl.toString());
	}

	/**
	 * Replaces all BACKGROUND rows with those parsed from the backgrounds.xml asset; loadIcons
	 * repeats these steps for ICON and icons.xml.
	 */
	private void loadBackgrounds(SQLiteDatabase db) {
		String tableName = "BACKGROUND";
		{
			// The delete runs before beginTransaction, so a later rollback does not restore the
			// deleted rows.
			db.delete(tableName, null, null);
		}
		db.beginTransaction();
		File file = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = manager.context.getAssets().open("backgrounds.xml");
			// The asset is copied to the internal files directory because the reader takes a File;
			// finally deletes the copy.
			file = new File(manager.context.getFilesDir(), "backgrounds.xml");
			out = new FileOutputStream(file);
			byte[] b = new byte[1024];
			int l = 0;
			// read returns -1 at end of stream, ending the loop; each pass writes only the l bytes
			// read, at most 1024.
			while ((l = in.read(b)) > 0) {
				out.write(b, 0, l);
			}
			in.close();
			out.close();
			RowReader reader = new BackgroundHtmlReader(file);
			reader.parse();
			while (reader.hasNext()) {
				ContentValues values = reader.current();
				// insert returns -1 instead of throwing on a conflict such as a duplicate NAME, so
				// that row is skipped and loading continues.
				db.insert(tableName, null, values);
			}
			// Reached only when nothing threw; after a caught exception endTransaction rolls back
			// this call's inserts.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (file != null) {
				file.delete();
			}
		}
	}

	private void loadIcons(SQLiteDatabase db) {
		String tableName = "ICON";
		{
			db.delete(tableName, null, null);
		}
		db.beginTransaction();
		File file = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = manager.context.getAssets().open("icons.xml");
			file = new File(manager.context.getFilesDir(), "icons.xml");
			out = new FileOutputStream(file);
			byte[] b = new byte[1024];
			int l = 0;
			while ((l = in.read(b)) > 0) {
				out.write(b, 0, l);
			}
			in.close();
			out.close();
			RowReader reader = new IconHtmlReader(file);
			reader.parse();
			while (reader.hasNext()) {
				ContentValues values = reader.current();
				db.insert(tableName, null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (file != null) {
				file.delete();
			}
		}
	}

	/**
	 * Creates ICON for version-1 files without filling it; onUpgrade loads icons after the switch.
	 */
	private void upgradeToV1(SQLiteDatabase db) {
		createIconTable(db);
	}

	private void upgradeToV2(SQLiteDatabase db) {
		// BACKGROUND.TITLE_COLOR
		addColumnIfMissing(db, "BACKGROUND", "TITLE_COLOR", colorDefault);
		// BACKGROUND.LABEL_COLOR
		addColumnIfMissing(db, "BACKGROUND", "LABEL_COLOR", colorDefault);
		// BACKGROUND.BOX_SRC
		addColumnIfMissing(db, "BACKGROUND", "BOX_SRC", textDefault);
		// BACKGROUND.BOX_DST
		addColumnIfMissing(db, "BACKGROUND", "BOX_DST", textDefault);
		// BACKGROUND.CONTENT_FG_SRC
		addColumnIfMissing(db, "BACKGROUND", "CONTENT_FG_SRC", textDefault);
		// BACKGROUND.CONTENT_FG_DST
		addColumnIfMissing(db, "BACKGROUND", "CONTENT_FG_DST", textDefault);
		// WIDGET.ICON_WH
		addColumnIfMissing(db, "WIDGET", "ICON_WH", intDefault);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each asset table is created just before its load inserts into it; GRIDS and WIDGET start
		// empty.
		createBackgroundTable(db);
		{
			loadBackgrounds(db);
		}
		createIconTable(db);
		{
			loadIcons(db);
		}
		createGridsTable(db);
		createWidgetTable(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No case has a break: oldVersion 1 runs both upgrade steps, 2 runs only upgradeToV2, and
		// 3 matches neither.
		switch (oldVersion) {
		case 1:
			upgradeToV1(db);
		case 2:
			upgradeToV2(db);
		}
		// Runs for every old version, so each upgrade refreshes BACKGROUND and ICON from the
		// assets.
		loadBackgrounds(db);
		loadIcons(db);
	}

}
