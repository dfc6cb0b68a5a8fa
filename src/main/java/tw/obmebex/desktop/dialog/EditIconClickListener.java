package tw.obmebex.desktop.dialog;

import android.view.View;

/**
 * <p>
 * Listen click event on edit icon button, notify the callback if present and
 * dismiss the dialog.
 * </p>
 * 
 */
class EditIconClickListener implements View.OnClickListener {

    final ItemEditorDialog dialogItem;

    /**
     * Creates a new {@link EditIconClickListener} with the specified
     * {@link ItemEditorDialog dialog}.
     * 
     * @param dialog
     *            base dialog.
     */
    EditIconClickListener(ItemEditorDialog dialog) {
        this.dialogItem = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialogItem.callback != null)
            dialogItem.callback.onIconEdit(dialogItem.position);
        dialogItem.dialog.dismiss();
    }
}
