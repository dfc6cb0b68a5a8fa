/*
 * On confirm, passes the edit box's current text to the dialog's callback, if one is set, and then
 * dismisses the dialog.
 */
package tw.obmebex.desktop.dialog2;

import android.content.DialogInterface;

class TitleInputConfirmListener implements DialogInterface.OnClickListener {

    final TitleInputDialog dialog;

    TitleInputConfirmListener(TitleInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        if (dialog.listener != null)
            dialog.listener.invoke(dialog.input.getText().toString());
        dialogInterface.dismiss();
    }
}
