/*
 * Events the widget editor reports to its host: item edits, moves, removals, add requests and
 * confirmation.
 */
package tw.obmebex.desktop.dialog;

public interface EditorCallback {

	void onItemEdit(int position);

	void onConfirm();

	void onIconEdit(int position);

	void onItemMoved(int oldPosition, int newPosition, int itemCount);

	void onAddApps();

	void onAddWebsites();

	void onAddContact();

	void onAddShortcut();

	void onItemRemoved(int position);

}
