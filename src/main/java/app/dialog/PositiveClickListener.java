/*
 * Handles the positive button of ConfirmDialogFragment by closing the dialog and then passing the
 * callback, if set, the check box state, false when no box is shown.
 */
package app.dialog;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {

    final ConfirmDialogFragment owner;

    PositiveClickListener(ConfirmDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.owner.listener != null) {
            this.owner.listener.onPositive(this.owner.isChecked());
        }
    }

}
