/*
 * Updates the editor's preview size and stored titleSize as the user drags the size bar, using 16
 * dp plus the progress.
 */
package tw.obmebex.desktop.dialog2;

import android.util.TypedValue;
import android.widget.SeekBar;

class TitleSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final TitleEditorDialog dialog;

    TitleSizeSeekListener(TitleEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // The setProgress call in onCreateDialog is ignored here, so titleSize keeps the exact
        // starting argument until the user drags.
        if (fromUser) {
            dialog.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dialog.titleSize = 16 + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
