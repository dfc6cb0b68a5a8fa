/*
 * Closes the choice dialog on a list tap, then passes the tapped index to the owning
 * ChoiceDialog's callback when one is set.
 */
package tw.obmebex.desktop.dialog;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {

    final ChoiceDialog choiceDialog;

    ChoiceClickListener(ChoiceDialog choiceDialog) {
        this.choiceDialog = choiceDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(choiceDialog.callback != null)
            choiceDialog.callback.onItemSelected(which);
    }

}
