package tw.obmebex.desktop.dialog;

import android.view.View;

/**
 * <p>
 * Listen click event on edit label button, notify the callback and
 * dismiss the dialog.
 * </p>
 * 
 */
class EditLabelClickListener implements View.OnClickListener {

    final ItemEditorDialog dialogItem;

    /**
     * Creates a new {@link EditLabelClickListener} with the specified
     * {@link ItemEditorDialog dialog}.
     * 
     * @param dialog
     *            base dialog.
     */
    EditLabelClickListener(ItemEditorDialog dialog) {
        this.dialogItem = dialog;
    }

    @Override
    public void onClick(View v) {
        dialogItem.callback.onLabelEdit(dialogItem.position);
        dialogItem.dialog.dismiss();
    }
}
