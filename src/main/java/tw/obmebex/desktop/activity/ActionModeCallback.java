/*
 * Handles the end of the bookmark picker's selection mode. If the picker still holds an action
 * mode, the selected ids go back to the caller as the activity result and the activity finishes;
 * otherwise only the selection is cleared. Item clicks are not handled here, and the mode's menu
 * is never updated.
 */
package tw.obmebex.desktop.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

class ActionModeCallback implements ActionMode.Callback {

    final WebsitePicker picker;

    ActionModeCallback(WebsitePicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        // When the picker holds no action mode, the selection is reset and the activity stays
        // open.
        if (picker.actionMode == null) {
            picker.clearSelection();
        } else {
            // Cleared before finishing so the picker no longer refers to a mode that is ending.
            picker.actionMode = null;
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("cursor-id-list", picker.getSelectedIds());
            picker.setResult(Activity.RESULT_OK, intent);
            picker.finish();
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        return false;
    }

}
