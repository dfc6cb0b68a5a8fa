/*
 * Refreshes the editor's preview typeface when either style box changes, reading both boxes so
 * bold and italic combine.
 */
package tw.obmebex.desktop.dialog2;

import android.widget.CompoundButton;

class StyleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final TitleEditorDialog dialog;

    StyleCheckedListener(TitleEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        dialog.applyTypeface(dialog.boldChecker.isChecked(), dialog.italicChecker.isChecked());
    }
}
