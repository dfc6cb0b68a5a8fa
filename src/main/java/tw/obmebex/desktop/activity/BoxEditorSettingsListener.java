/*
 * Confirm callback for the editor's analytics setting: agreeing checks the menu item and enables
 * analytics in both FeedbackHelper and AnalyticsTracker, whatever the dialog's checkbox says;
 * declining changes nothing.
 */
package tw.obmebex.desktop.activity;

import android.view.MenuItem;

import app.dialog.ConfirmCallback;
import app.feedback.FeedbackHelper;
import tw.obmebex.desktop.util.AnalyticsTracker;

class BoxEditorSettingsListener implements ConfirmCallback {
    private final BoxEditor editor;
    private final MenuItem menuItem;

    BoxEditorSettingsListener(BoxEditor editor, MenuItem menuItem) {
        this.editor = editor;
        this.menuItem = menuItem;
    }

    @Override
    public void onPositive(boolean checked) {
        menuItem.setChecked(true);
        FeedbackHelper.getInstance(editor).setAnalyticsEnabled(true);
        AnalyticsTracker.getInstance(editor.getApplication()).setEnabled(true);
    }

    @Override
    public void onNegative(boolean checked) {
    }
}
