package tw.obmebex.desktop.dialog;

import android.widget.SeekBar;

/**
 *  <p>SeekBar listener for icon size seeker</p>
 *
 */
class SpacingSeekListener implements SeekBar.OnSeekBarChangeListener {

    final GridSizeDialog dialog;

    /**
     * Creates a new {@link SpacingSeekListener} with the specified
     * {@link GridSizeDialog dialog}.
     *
     * @param dialog base dialog.
     */
    SpacingSeekListener(GridSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser) {
            progress = Math.round(progress / 6f) * 6;
            seekBar.setProgress(progress);
            dialog.iconSize = dialog.dpToPx(progress + 40);
            dialog.setIconSize(dialog.iconSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) { }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) { }
}
