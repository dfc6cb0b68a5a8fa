package tw.obmebex.desktop.dialog;

/**
 * Callback used by {@link ItemEditorDialog} communicate with launched activity.
 *
 */
public interface ItemEditorCallback {
    /**
     * Called when user selects to edit item label.
     *
     * @param itemId  item index user picked.
     */
    void onLabelEdit(int itemId);
    /**
     * Called when user selects to edit item icon.
     *
     * @param itemId  item index user picked.
     */
    void onIconEdit(int itemId);
}
