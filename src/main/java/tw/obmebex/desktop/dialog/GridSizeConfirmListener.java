package tw.obmebex.desktop.dialog;

import android.content.DialogInterface;

/**
 * <p>Listen click event on confirm button and pass the selected grid, icon
 * and label sizes to the dialog's size listener.</p>
 *
 */
class GridSizeConfirmListener implements DialogInterface.OnClickListener {

    final GridSizeDialog dialog;

    /**
     * Creates a new {@link GridSizeConfirmListener} with the specified
     * {@link GridSizeDialog dialog}.
     *
     * @param dialog base dialog.
     */
    GridSizeConfirmListener(GridSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        if(dialog.sizeListener != null)
            dialog.sizeListener.invoke(dialog.gridSeeker.getProgress() + 40,
                    dialog.iconSeeker.getProgress() + 40,
                    (dialog.labelSeeker.getProgress() + 10));
    }
}
