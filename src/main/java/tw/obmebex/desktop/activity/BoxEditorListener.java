/*
 * Carries out the box editor's actions on its shared state: the items list, the style fields and
 * the box view. Item edits change editor.items in place; onConfirm writes the widget row and its
 * grid items to the store, redraws the home-screen widget and finishes. Adding apps, websites,
 * contacts or shortcuts starts another activity; editing a label or an icon opens a dialog whose
 * callback writes back into the list by position.
 */
package tw.obmebex.desktop.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.RemoteViews;

import java.util.Collections;

import tw.obmebex.desktop.R;
import tw.obmebex.desktop.db.DbManager;
import tw.obmebex.desktop.db.ItemTypeCodes;
import tw.obmebex.desktop.db.WidgetStore;
import tw.obmebex.desktop.dialog2.IconPickerDialog;
import tw.obmebex.desktop.dialog2.TitleInputDialog;
import tw.obmebex.desktop.model.GridSlot;
import tw.obmebex.desktop.model.LaunchItem;
import tw.obmebex.desktop.dialog.EditorCallback;
import tw.obmebex.desktop.util.AnalyticsTracker;
import tw.obmebex.desktop.widget.WidgetRenderer;

/**
 * Pickers are started with the editor's request codes, so their results reach its
 * onActivityResult.
 */
class BoxEditorListener implements EditorCallback {
    final BoxEditor editor;

    BoxEditorListener(BoxEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onConfirm() {
        DbManager manager = DbManager.getInstance(editor);
        WidgetStore store = (WidgetStore) manager.get();
        store.saveWidget(new GridSlot(editor.widgetId,
                editor.showTitle,
                editor.boxView.getTitle(),
                editor.titleSize,
                editor.gridSize,
                editor.labelSize,
                editor.backgroundName,
                ItemTypeCodes.toFlags(editor.titleBold, editor.titleItalic),
                editor.iconSize));
        // Deleting first means the stored grid afterwards holds just the current items.
        store.deleteGrids(editor.widgetId);
        store.saveGrids(editor.widgetId, editor.items);

        int widgetId = editor.widgetId;
        WidgetRenderer renderer = WidgetRenderer.getInstance(editor);
        // The views are built from the widget id alone, after the rows above are written, and
        // pushed to the home screen at once.
        RemoteViews views = renderer.buildWidgetViews(widgetId);
        AppWidgetManager.getInstance(editor).updateAppWidget(widgetId, views);

        // When opened as the widget's configuration screen, the host expects RESULT_OK with the
        // widget id in EXTRA_APPWIDGET_ID; without it the new widget is not kept.
        if (editor.isWidgetConfig()) {
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, editor.widgetId);
            editor.setResult(Activity.RESULT_OK, resultValue);
        }

        AnalyticsTracker.getInstance(editor.getApplication()).trackSetWidget(editor.items.size());
        editor.finish();
    }

    @Override
    public void onItemRemoved(int position) {
        // A position at or past the end does nothing.
        if (position < editor.items.size()) {
            editor.items.remove(position);
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition, int itemCount) {
        // Only a two-item move is applied, as a swap of the two positions: e.g. from 1 to 4
        // exchanges items 1 and 4, leaving those between in place. Any other count leaves the list
        // unchanged.
        if (itemCount == 2) {
            Collections.swap(editor.items, fromPosition, toPosition);
        }
    }

    @Override
    public void onAddWebsites() {
        Intent websitePicker = new Intent(editor, WebsitePicker.class);

        // Dimensions come in pixels; dividing by density gives dp, truncated by the int cast, e.g.
        // 37 px at density 2 becomes 18. WebsitePicker falls back to 18 and 14 only when these
        // extras are missing.
        float density = editor.getResources().getDisplayMetrics().density;
        int titleSize = (int) (editor.getResources().getDimension(R.dimen.list_label_title_size) / density);
        int urlSize = (int) (editor.getResources().getDimension(R.dimen.list_label_url_size) / density);

        websitePicker.putExtra("title-size", titleSize);
        websitePicker.putExtra("url-size", urlSize);

        editor.startActivityForResult(websitePicker, editor.requestWeb);
    }

    @Override
    public void onIconEdit(int position) {
        // The callback keeps this position and, on a picked icon, replaces that item's target.
        IconPickerDialog.newInstance(new TitleEditCallback(this, position)).show(editor.getFragmentManager(), null);
    }

    @Override
    public void onAddContact() {
        // Pick a phone number from the contacts
        Intent picker = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // setType clears the data URI set above, so the pick is matched by the phone-number MIME
        // type alone; when no activity resolves it, nothing is started.
        picker.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        if (picker.resolveActivity(editor.getPackageManager()) != null) {
            editor.startActivityForResult(picker, editor.requestContact);
        }
    }

    @Override
    public void onItemEdit(int position) {
        // The dialog opens with the item's current label; its callback writes the new title back
        // at the same position.
        TitleInputDialog.newInstance(new UrlEditCallback(this, position), ((LaunchItem) editor.items.get(position)).label)
                .show(editor.getFragmentManager(), null);
    }

    @Override
    public void onAddApps() {
        Intent appPicker = new Intent(editor, AppsPicker.class);
        float density = editor.getResources().getDisplayMetrics().density;
        // Same px-to-dp conversion as for websites, sending the grid cell size and label size to
        // AppsPicker.
        int textSize = (int) (editor.getResources().getDimension(R.dimen.box_grid_label_size) / density);
        int gridSize = (int) (editor.getResources().getDimension(R.dimen.box_grid) / density);
        appPicker.putExtra("grid-size", gridSize);
        appPicker.putExtra("text-size", textSize);
        editor.startActivityForResult(appPicker, editor.requestApps);
    }

    @Override
    public void onAddShortcut() {
        Intent pickActivity = new Intent(Intent.ACTION_PICK_ACTIVITY);
        // The system activity chooser lists apps that handle ACTION_CREATE_SHORTCUT; the one
        // picked comes back under requestShortcutPick.
        pickActivity.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        editor.startActivityForResult(pickActivity, editor.requestShortcutPick);
    }
}
