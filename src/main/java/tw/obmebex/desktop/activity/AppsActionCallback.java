/*
 * Ends the app picker's selection mode and decides, from the picker's actionMode field, whether it
 * was cancelled or confirmed. The mode adds no menu items and handles no clicks; only its
 * destruction matters.
 */
package tw.obmebex.desktop.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

class AppsActionCallback implements ActionMode.Callback {
    private final AppsPicker picker;

    AppsActionCallback(AppsPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // A null field means the mode was already let go elsewhere, so only the checks are
        // cleared; otherwise the field is reset and the checked packages go back under "app-pkgs"
        // with RESULT_OK.
        if (picker.actionMode == null) {
            picker.clearSelection();
        } else {
            picker.actionMode = null;
            Intent data = new Intent();
            data.putStringArrayListExtra("app-pkgs", picker.getSelectedApps());
            picker.setResult(Activity.RESULT_OK, data);
            picker.finish();
        }
    }
}
