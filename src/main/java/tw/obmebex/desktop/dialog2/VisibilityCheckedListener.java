/*
 * Shows or hides the editor's title preview as the show box is toggled. GONE also removes the
 * preview's space from the layout.
 */
package tw.obmebex.desktop.dialog2;

import android.view.View;
import android.widget.CompoundButton;

class VisibilityCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final TitleEditorDialog dialog;

    VisibilityCheckedListener(TitleEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        dialog.titleView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
