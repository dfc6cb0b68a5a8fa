package tw.obmebex.desktop.dialog;

/**
 * Positions passed here are adapter positions in the editor's item grid.
 */
public interface EditorCallback {

	void onItemEdit(int position);

	void onConfirm();

	void onItemDelete(int position);

	void onItemMoved(int oldPosition, int newPosition, int mode);

	void onChooseIconPhoto();

	void onChooseIconResource();

	void onChooseIconDefault();

	void onResetIcon();

	void onItemRemoved(int position);

}
