/*
 * Robolectric tests for adding launch items to a widget through the editor's chooser of item
 * sources. Each test opens BoxEditor for widget 7, and chooseSource() clicks the title menu and
 * one chooser entry, then returns the intent started for result. A test either builds that picker,
 * taps its entries and hands its result back with deliver(), or feeds a result by hand. It then
 * checks editor.items and the content grid. Positions 0 to 3 lead to installed apps, bookmarks, a
 * contact's phone and a shortcut maker.
 */
package tw.obmebex.desktop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Browser;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tw.obmebex.desktop.Host;
import tw.obmebex.desktop.R;
import tw.obmebex.desktop.model.ItemKind;
import tw.obmebex.desktop.model.LaunchItem;
import tw.obmebex.desktop.provider.ShortcutProviderBase;

/** Jobs 4 to 7: adding items through the editor's item-source chooser. */
@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest {

    private BoxEditor editor;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        // The editor starts with no items for widget 7, as the cancel test shows.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        editor = Robolectric.buildActivity(BoxEditor.class, intent).setup().get();
    }

    /** Taps the title menu and picks the source at this position; returns what the editor started. */
    private ShadowActivity.IntentForResult chooseSource(int position) {
        editor.findViewById(R.id.widget_title_menu).performClick();
        // Clicks the chooser entry at this position; the chooser must be the newest dialog.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(position);
        // Takes the started-for-result record off the queue; its intent is what receiveResult
        // later matches a result to.
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    private static AdapterView<?> content(Activity activity) {
        // A picker's list or grid is the first child of its content frame.
        return (AdapterView<?>) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void tap(AdapterView<?> list, int position) {
        // Builds a fresh row view and passes the adapter's id, as a real tap on that row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    private void deliver(ShadowActivity.IntentForResult started, Activity picker) {
        // Hands the editor the result code and data the picker set before finishing, as if the
        // picker had returned.
        shadowOf(editor).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private LaunchItem item(int position) {
        return (LaunchItem) editor.items.get(position);
    }

    @Test
    public void addsTheInstalledAppsPickedInAppsPicker() throws Exception {
        // The tap loop below picks only packages under org.example, leaving any other grid entries
        // unpicked.
        Host.installApp("org.example.clock", "Clock");
        Host.installApp("org.example.notes", "Notes");
        ShadowActivity.IntentForResult started = chooseSource(0);
        assertEquals(AppsPicker.class.getName(), started.intent.getComponent().getClassName());
        AppsPicker picker = Robolectric.buildActivity(AppsPicker.class, started.intent).setup().get();
        // The app list fills in while the test waits, so the grid has no adapter until waitFor
        // sees one.
        Host.waitFor(() -> content(picker).getAdapter() != null);
        AdapterView<?> grid = content(picker);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((AppInfo) grid.getAdapter().getItem(i)).packageName.startsWith("org.example")) tap(grid, i);
        }
        // Ending the selection mode finishes the picker with the ticked apps as its result.
        picker.actionMode.finish();
        assertTrue(picker.isFinishing());
        deliver(started, picker);

        // Clock comes first and Notes second, as an APP item with its package name as uri and an
        // icon, and the content grid shows both.
        assertEquals(2, editor.items.size());
        assertEquals("Clock", item(0).label);
        assertEquals("org.example.notes", item(1).uri);
        assertEquals(ItemKind.APP, item(1).kind);
        assertNotNull(item(1).icon);
        assertEquals(2, ((AdapterView<?>) editor.findViewById(R.id.widget_content_grid)).getAdapter().getCount());
    }

    @Test
    public void leavingAppsPickerWhileItLoadsClosesItsProgress() {
        // Destroying the picker right after setup must leave its progress dialog, the newest one
        // shown, closed.
        Robolectric.buildActivity(AppsPicker.class, chooseSource(0).intent).setup().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addsTheBookmarksPickedInWebsitePicker() throws Exception {
        ByteArrayOutputStream favicon = new ByteArrayOutputStream();
        // Each bookmark gets the same 16 by 16 PNG favicon.
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, favicon);
        Host.bookmarks();
        String[][] marks = {{"Example", "http://example.org/"}, {"News", "http://news.example.org/"}};
        for (String[] mark : marks) {
            ContentValues row = new ContentValues();
            row.put(Browser.BookmarkColumns.TITLE, mark[0]);
            row.put(Browser.BookmarkColumns.URL, mark[1]);
            row.put(Browser.BookmarkColumns.FAVICON, favicon.toByteArray());
            row.put(Browser.BookmarkColumns.BOOKMARK, 1);
            editor.getContentResolver().insert(Browser.BOOKMARKS_URI, row);
        }
        ShadowActivity.IntentForResult started = chooseSource(1);
        WebsitePicker picker = Robolectric.buildActivity(WebsitePicker.class, started.intent).setup().get();
        Host.waitFor(() -> picker.adapter != null);
        // Ticks both bookmarks; ending the selection mode then finishes the picker with them.
        tap(picker.listView, 0);
        tap(picker.listView, 1);
        picker.actionMode.finish();
        deliver(started, picker);

        assertEquals(2, editor.items.size());
        assertEquals("Example", item(0).label);
        assertEquals("http://news.example.org/", item(1).uri);
        assertEquals(ItemKind.WEB, item(1).kind);
        // The 16-pixel favicon comes back 48 pixels wide, so bookmark icons are scaled up.
        assertEquals(48, item(0).icon.getWidth());
    }

    @Test
    public void addsThePickedContactsPhone() throws Exception {
        Host.contacts();
        ContentValues person = new ContentValues();
        // This is a phone data row for contact 42 with no photo URIs; the returned row URI is what
        // a contacts picker would hand back.
        person.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 42);
        person.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
        person.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Ada");
        person.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "5550100");
        person.putNull(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI);
        person.putNull(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);
        Uri picked = editor.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, person);
        // Registers an activity that answers ACTION_PICK for phone items, so the intent chooser
        // position 2 starts has a handler.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        ComponentName contactsApp = new ComponentName("com.android.contacts", "com.android.contacts.Picker");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(contactsApp);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(contactsApp, filter);

        ShadowActivity.IntentForResult started = chooseSource(2);
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // The editor reads the name and number from the picked row.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals(1, editor.items.size());
        assertEquals("Ada", item(0).label);
        assertEquals("5550100", item(0).uri);
        assertEquals(ItemKind.PHONE, item(0).kind);
        // With both photo URIs null, the item still gets an icon.
        assertNotNull(item(0).icon);
    }

    @Test
    public void addsAShortcutWithItsIconCachedAsAFile() throws Exception {
        ShadowActivity.IntentForResult started = chooseSource(3);
        // A shortcut takes two round trips: the activity picker returns the chosen
        // ACTION_CREATE_SHORTCUT intent, then the editor starts that maker for result.
        assertEquals(Intent.ACTION_PICK_ACTIVITY, started.intent.getAction());
        Intent maker = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("org.example.dial", "org.example.dial.MakeShortcut");
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, maker);
        ShadowActivity.IntentForResult makerStarted = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("org.example.dial.MakeShortcut", makerStarted.intent.getComponent().getClassName());
        Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/dial"));
        // The maker answers with the target intent, a name and a 24 by 24 bitmap icon.
        Intent made = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Dial home")
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888));
        shadowOf(editor).receiveResult(makerStarted.intent, Activity.RESULT_OK, made);

        assertEquals(1, editor.items.size());
        assertEquals("Dial home", item(0).label);
        assertEquals(ItemKind.SHORTCUT, item(0).kind);
        // The uri field holds the target intent in a form that Intent.parseUri reads back.
        Intent stored = Intent.parseUri(item(0).uri, 0);
        assertEquals("http://example.org/dial", stored.getDataString());
        // The icon is written to a non-empty file inside the FOLDER_NAME folder, and getIconExtra
        // finds its path from the item's uri.
        File icon = new File(ShortcutProviderBase.getIconExtra(editor, item(0).uri));
        assertEquals(ShortcutProviderBase.FOLDER_NAME, icon.getParentFile().getName());
        assertTrue(icon.length() > 0);
    }

    @Test
    public void aCancelledPickerChangesNothing() {
        ShadowActivity.IntentForResult started = chooseSource(0);
        // A cancelled result with no data adds nothing to the items or the grid.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(editor.items.isEmpty());
        assertEquals(0, ((AdapterView<?>) editor.findViewById(R.id.widget_content_grid)).getAdapter().getCount());
    }
}
