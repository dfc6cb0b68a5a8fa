package tw.obmebex.desktop.dialog2;

import android.view.View;
import android.widget.CompoundButton;

class VisibilityCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final TitleEditorDialog dialog;

    VisibilityCheckedListener(TitleEditorDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden title frees its space in the preview.
     */
    @Override
    public void onCheckedChanged(CompoundButton p1, boolean p2)
    {
        dialog.titleView.setVisibility(p2 ? View.VISIBLE : View.GONE);
    }
}
