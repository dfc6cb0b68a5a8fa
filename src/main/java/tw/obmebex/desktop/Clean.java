/*
 * Background IntentService that deletes files from the ShortcutProviderBase.FOLDER_NAME folder
 * under external files storage unless a stored item points to them as its icon. It gathers the
 * icon paths of all SHORTCUT items from the WidgetStore that DbManager supplies. It then removes
 * each listed file whose path is not among them, and an absent or empty folder ends the work
 * before the store is opened.
 */
package tw.obmebex.desktop;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tw.obmebex.desktop.db.DbManager;
import tw.obmebex.desktop.db.WidgetStore;
import tw.obmebex.desktop.model.ItemKind;
import tw.obmebex.desktop.model.LaunchItem;
import tw.obmebex.desktop.provider.ShortcutProviderBase;

public class Clean extends IntentService {

	public Clean() {
		super(Clean.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		File targetFolder = new File(getExternalFilesDir(null), ShortcutProviderBase.FOLDER_NAME);
		if (targetFolder.exists()) {
			File[] srcFiles = targetFolder.listFiles();
			if (srcFiles != null && srcFiles.length != 0) {
				WidgetStore store = (WidgetStore) DbManager.getInstance(this).get();
				List<LaunchItem> items = store.getItems();
				List<File> keeps = new ArrayList<File>();
				for (LaunchItem item : items) {
					if (item.kind == ItemKind.SHORTCUT) {
						String icon = ShortcutProviderBase.getIconExtra(this, item.uri);
						if (icon != null && !icon.equalsIgnoreCase("")) {
							keeps.add(new File(icon));
						}
					}
				}
				for (File file : srcFiles) {
					boolean delete = true;
					for (File keep : keeps) {
						// File.equals compares path strings, so a file is kept only when its full
						// path matches an icon path exactly.
						if (file.equals(keep)) {
							delete = false;
							break;
						}
					}
					if (delete) {
						file.delete();
					}
				}
			}
		}
	}

}
