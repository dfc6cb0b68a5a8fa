package tw.obmebex.desktop.dialog2;

import android.content.DialogInterface;

class TitleInputConfirmListener implements DialogInterface.OnClickListener {

    final TitleInputDialog dialog;

    TitleInputConfirmListener(TitleInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface p1, int p2)
    {
        // The text is passed as typed, even when it is empty.
        if (dialog.listener != null)
            dialog.listener.invoke(dialog.input.getText().toString());
        p1.dismiss();
    }
}
