/*
 * On confirm, reports the editor's size, visibility, bold and italic to the caller's callback, if
 * one is set. The size is the starting argument unless the user has dragged the size bar.
 */
package tw.obmebex.desktop.dialog2;

import android.content.DialogInterface;

class TitleConfirmListener implements DialogInterface.OnClickListener {

    final TitleEditorDialog dialog;

    TitleConfirmListener(TitleEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        if (dialog.listener != null)
            dialog.listener.invoke(dialog.titleSize,
                dialog.showChecker.isChecked(),
                dialog.boldChecker.isChecked(),
                dialog.italicChecker.isChecked());
    }
}
