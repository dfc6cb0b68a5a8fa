package tw.obmebex.desktop.dialog;

import android.widget.SeekBar;

/**
 *  <p>SeekBar listener for textSize seeker</p>
 *
 */
class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final GridSizeDialog dialog;

    /**
     * Creates a new {@link TextSizeSeekListener} with the specified
     * {@link GridSizeDialog dialog}.
     *
     * @param dialog base dialog.
     */
    TextSizeSeekListener(GridSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser) {
            dialog.labelSize = progress + 10;
            dialog.setLabelSize(dialog.labelSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) { }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) { }
}
