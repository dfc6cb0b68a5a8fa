/*
 * Process-wide singleton that owns one SQLite helper and returns stores over it. The first
 * getInstance call fixes the Context, and later calls ignore theirs. getStore calls open while the
 * created flag is false, a flag only CreateCallback sets, and returns a new SqliteDesktopStore
 * each time.
 */
package tw.obmebex.desktop.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public class DbManager implements Supplier {

	private static DbManager instance;
	private SQLiteOpenHelper helper;
	boolean created = false;
	Context context;

	private DbManager(Context context) {
		super();
		this.context = context;
	}

	public static DbManager getInstance(Context context) {
		if (instance == null) {
			instance = new DbManager(context);
		}
		return instance;
	}

	@Override
	public Object get() {
		return getStore();
	}

	public void open(OnCreatedListener listener) {
		if (helper == null) {
			created = false;
			helper = new WidgetDbHelper(this, new CreateCallback(this, listener), context, null);
		}
		helper.getWritableDatabase();
	}

	public boolean isCreated() {
		return created;
	}

	public WidgetStore getStore() {
		if (!isCreated()) {
			open(null);
		}
		return new SqliteDesktopStore(helper);
	}

}
