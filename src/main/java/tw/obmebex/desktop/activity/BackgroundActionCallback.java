/*
 * Closes the background chooser's selection mode and turns it into the activity result. The mode
 * has no menu items of its own; all work happens when it is destroyed, keyed on whether the
 * chooser's actionMode field is still set.
 */
package tw.obmebex.desktop.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import tw.obmebex.desktop.model.IconResource;

class BackgroundActionCallback implements ActionMode.Callback {
    private final BackgroundChooser chooser;

    BackgroundActionCallback(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        if (chooser.actionMode == null) {
            chooser.clearChecked();
        } else {
            chooser.actionMode = null;
            // With no selection (an index below zero) the chooser finishes without setting a
            // result here, so unless one was set elsewhere it keeps the Activity default of
            // RESULT_CANCELED.
            if (chooser.selectedIndex >= 0) {
                Intent data = new Intent();
                data.putExtra("bg-name", ((IconResource) chooser.backgrounds.get(chooser.selectedIndex)).name);
                chooser.setResult(Activity.RESULT_OK, data);
            }

            chooser.finish();
        }
    }
}
