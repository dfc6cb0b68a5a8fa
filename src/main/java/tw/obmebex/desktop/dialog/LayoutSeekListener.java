package tw.obmebex.desktop.dialog;

import android.widget.SeekBar;

/**
 *  <p>SeekBar listener for grid width seeker</p>
 *
 */
class LayoutSeekListener implements SeekBar.OnSeekBarChangeListener {

    final GridSizeDialog dialog;

    /**
     * Creates a new {@link LayoutSeekListener} with the specified
     * {@link GridSizeDialog dialog}.
     *
     * @param dialog base dialog.
     */
    LayoutSeekListener(GridSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser) {
            progress = Math.round(progress / 6f) * 6;
            seekBar.setProgress(progress);
            dialog.gridWidth = dialog.dpToPx(progress + 40);
            dialog.setGridWidth(dialog.gridWidth);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) { }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) { }
}
