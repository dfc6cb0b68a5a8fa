/*
 * Tests BoxEditor for one BoxProvider widget. Every test starts a fresh simulated process,
 * installs two launchable apps and places a widget. The editor is opened either as the widget's
 * configure activity or through BoxProvider's edit broadcast, then driven through menus, dialogs,
 * drag events and activity results. The tests check the editor's fields, the WidgetStore rows
 * written on confirm, and the widget as drawn.
 */
package tw.obmebex.desktop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tw.obmebex.desktop.Host;
import tw.obmebex.desktop.R;
import tw.obmebex.desktop.db.WidgetStore;
import tw.obmebex.desktop.model.GridSlot;
import tw.obmebex.desktop.model.ItemKind;
import tw.obmebex.desktop.model.LaunchItem;
import tw.obmebex.desktop.widget.BoxProvider;

/** Jobs 2, 3 and 8 to 13: setting up and editing a widget in BoxEditor. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

    private final AppWidgetManager widgets = AppWidgetManager.getInstance(Host.app());
    private int widgetId;

    @Before
    public void setUp() throws Exception {
        // Clears the app's singletons so this test does not reuse a store or tracker left over
        // from an earlier test.
        Host.newProcess();
        Host.installApp("org.example.clock", "Clock");
        Host.installApp("org.example.notes", "Notes");
        widgetId = shadowOf(widgets).createWidget(BoxProvider.class, R.layout.box_70);
    }

    private BoxEditor configure() {
        // The intent names no component; buildActivity makes the activity BoxEditor anyway.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(BoxEditor.class, intent).setup().get();
    }

    /** Taps the widget's title, as BoxProvider's edit broadcast does, and opens the editor it starts. */
    private BoxEditor edit() {
        // Sends the edit broadcast straight to a BoxProvider. The activity it starts is only
        // recorded, so the test checks it names BoxEditor and then builds it.
        new BoxProvider().onReceive(Host.app(), new Intent("action_edit").putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        Intent started = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(BoxEditor.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BoxEditor.class, started).setup().get();
    }

    private static void addApps(BoxEditor editor, String... packages) {
        // The picker's result is a string list under "app-pkgs". Idling lets any work the editor
        // posts while handling it finish before the test checks anything.
        Intent picked = new Intent().putStringArrayListExtra("app-pkgs", new ArrayList<String>(Arrays.asList(packages)));
        editor.onActivityResult(1, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void select(BoxEditor editor, int menuItem) {
        // Uses the options menu that Robolectric recorded for the editor, so the item's handler
        // runs as if the item had been tapped.
        editor.onOptionsItemSelected(shadowOf(editor).getOptionsMenu().findItem(menuItem));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GridView grid(BoxEditor editor) {
        return (GridView) editor.findViewById(R.id.widget_content_grid);
    }

    /** Taps a cell and one of the item menu's buttons; returns the dialog that button opens. */
    private static AlertDialog itemMenu(BoxEditor editor, int position, int button) {
        GridView grid = grid(editor);
        // Tapping a cell opens the item menu dialog. The button pressed in it opens a second
        // dialog, which then becomes the latest one.
        grid.performItemClick(grid.getChildAt(position), position, position);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(BoxEditor editor) {
        editor.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void setsUpANewWidget() {
        BoxEditor editor = configure();
        assertEquals(70, editor.gridSize);
        assertEquals(48, editor.iconSize);
        assertEquals(14, editor.labelSize);
        assertEquals(24, editor.titleSize);
        // The title's size in pixels divided by screen density should be about 24, give or take
        // 0.5.
        assertEquals(24f, ((TextView) editor.findViewById(R.id.widget_title_text)).getTextSize() / editor.getResources().getDisplayMetrics().density, 0.5f);
        // A new widget gets one of these two backgrounds, so the test accepts either.
        assertTrue(Arrays.asList("Ocean", "Forest").contains(editor.backgroundName));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.widget_box_bg).getVisibility());
        assertEquals(0, grid(editor).getAdapter().getCount());
        assertTrue(editor.findViewById(R.id.adView) instanceof AdView);

        ((EditText) editor.findViewById(R.id.widget_title_text)).setText("Work");
        addApps(editor, "org.example.clock");
        confirm(editor);

        // Confirming writes the widget row and its items to the store and redraws the widget,
        // which is read back below.
        GridSlot saved = Host.store().getWidget(widgetId);
        assertEquals("Work", saved.title);
        assertEquals(editor.backgroundName, saved.background);
        assertEquals(70, saved.gridWidth);
        assertEquals("Clock", ((LaunchItem) Host.store().getGrids(widgetId).get(0)).label);
        View drawn = shadowOf(widgets).getViewFor(widgetId);
        assertEquals("Work", ((TextView) drawn.findViewById(R.id.widget_title_text)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(widgetId, shadowOf(editor).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editsAPlacedWidget() {
        WidgetStore store = Host.store();
        // Read against the checks below: title size 30, grid 82, label 16, icon 52, and title
        // style 1, which reloads as bold only.
        store.saveWidget(new GridSlot(widgetId, true, "Saved", 30, 82, 16, "Ocean", 1, 52));
        store.saveGrids(widgetId, Arrays.asList(
                new LaunchItem("Clock", null, null, ItemKind.APP, "org.example.clock"),
                new LaunchItem("Notes", null, null, ItemKind.APP, "org.example.notes")));

        BoxEditor editor = edit();
        assertEquals("Saved", ((TextView) editor.findViewById(R.id.widget_title_text)).getText().toString());
        assertEquals(Arrays.asList(30, 82, 52, 16), Arrays.asList(editor.titleSize, editor.gridSize, editor.iconSize, editor.labelSize));
        assertTrue(editor.titleBold);
        assertFalse(editor.titleItalic);
        assertEquals("Ocean", editor.backgroundName);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.widget_body_fg).getVisibility());
        assertEquals(2, grid(editor).getAdapter().getCount());
        assertEquals("Notes", ((LaunchItem) editor.items.get(1)).label);
        // Saved with a null icon; the editor loads an icon from the installed package.
        assertNotNull(((LaunchItem) editor.items.get(1)).icon);
    }

    @Test
    public void renamesAnItem() {
        BoxEditor editor = configure();
        addApps(editor, "org.example.clock");
        AlertDialog input = itemMenu(editor, 0, R.id.btn_edit_label);
        // The rename dialog's view is the text field, filled with the current label.
        EditText text = (EditText) shadowOf(input).getView();
        assertEquals("Clock", text.getText().toString());
        text.setText("Alarm");
        press(input);
        assertEquals("Alarm", ((LaunchItem) editor.items.get(0)).label);
    }

    @Test
    public void changesAnItemsIcon() {
        BoxEditor editor = configure();
        addApps(editor, "org.example.clock");
        AlertDialog picker = itemMenu(editor, 0, R.id.btn_edit_icon);
        GridView icons = (GridView) shadowOf(picker).getView();
        // Three icons are offered, and entry 1 is the one named "Yellow circle".
        assertEquals(3, icons.getAdapter().getCount());
        icons.performItemClick(icons.getAdapter().getView(1, null, icons), 1, 1);
        assertEquals("Yellow circle", ((LaunchItem) editor.items.get(0)).target.name);
        View cell = grid(editor).getAdapter().getView(0, null, grid(editor));
        assertEquals(R.drawable.icon_yellow_circle, shadowOf(((ImageView) cell.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

        confirm(editor);
        LaunchItem reloaded = (LaunchItem) Host.store().getGrids(widgetId).get(0);
        assertEquals("Yellow circle", reloaded.target.name);
        // The store keeps the icon's drawable name, so it can be reloaded.
        assertEquals("icon_yellow_circle", reloaded.target.resourceName);
    }

    /**
     * A long click starts the drag, as it would on a device. The view root's local drag state is
     * read by reflection because every built DragEvent must carry it. Then started, an optional
     * drop at (x, y), and ended are sent in that order.
     */
    private static void drag(GridView grid, int position, float x, float y, boolean drop) throws Exception {
        View cell = grid.getChildAt(position);
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, position, position);
        Field state = grid.getViewRootImpl().getClass().getDeclaredField("mLocalDragState");
        state.setAccessible(true);
        Object local = state.get(grid.getViewRootImpl());
        assertNotNull(local);
        grid.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(local).build());
        if (drop) {
            grid.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(x).setY(y).setLocalState(local).build());
        }
        grid.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(local).build());
    }

    @Test
    public void movesAndDropsItems() throws Exception {
        BoxEditor editor = configure();
        addApps(editor, "org.example.clock", "org.example.notes");
        GridView grid = grid(editor);
        View second = grid.getChildAt(1);
        // Dropping cell 0 two pixels inside the second cell's top-left corner puts Notes first,
        // both in editor.items and in the adapter.
        drag(grid, 0, second.getLeft() + 2, second.getTop() + 2, true);
        assertEquals("Notes", ((LaunchItem) editor.items.get(0)).label);
        assertEquals("Notes", ((LaunchItem) grid.getAdapter().getItem(0)).label);

        // A drag that ends without a drop removes the dragged item: Notes, now first, goes and
        // leaves only Clock.
        drag(grid, 0, 0, 0, false);
        assertEquals(1, editor.items.size());
        assertEquals("Clock", ((LaunchItem) editor.items.get(0)).label);
        assertEquals(1, grid.getAdapter().getCount());
    }

    /** Job 11, and the style reloads as it was saved: italic alone stays italic; a hidden title keeps "Add". */
    @Test
    public void titleStyleIsAppliedSavedAndReloaded() {
        BoxEditor editor = configure();
        select(editor, R.id.action_title_size);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.show_checker)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.italic_checker)).setChecked(true);
        ((SeekBar) dialog.findViewById(R.id.size_seeker)).setProgress(14);
        press((AlertDialog) dialog);
        assertFalse(editor.findViewById(R.id.widget_title_text).isShown());
        // With the title hidden, the title menu must stay on screen.
        assertTrue(editor.findViewById(R.id.widget_title_menu).isShown());
        assertTrue(editor.titleItalic);
        assertFalse(editor.titleBold);
        confirm(editor);
        // Italic alone is stored as style 2, and it must reload as italic without bold.
        assertEquals(2, Host.store().getWidget(widgetId).titleStyle);

        BoxEditor reopened = edit();
        assertTrue(reopened.titleItalic);
        assertFalse(reopened.titleBold);
        assertEquals(Typeface.ITALIC, ((TextView) reopened.findViewById(R.id.widget_title_text)).getTypeface().getStyle());
    }

    @Test
    public void gridSizeIsAppliedAndSaved() {
        BoxEditor editor = configure();
        select(editor, R.id.action_grid_size);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) dialog.findViewById(R.id.grid_seeker)).setProgress(42);
        ((SeekBar) dialog.findViewById(R.id.icon_seeker)).setProgress(12);
        ((SeekBar) dialog.findViewById(R.id.label_seeker)).setProgress(6);
        // The confirm listener adds 40, 40 and 10 to the three seek bars, so progress 42, 12 and 6
        // gives grid 82, icon 52 and label 16.
        press(dialog);
        assertEquals(Arrays.asList(82, 52, 16), Arrays.asList(editor.gridSize, editor.iconSize, editor.labelSize));
        confirm(editor);
        GridSlot saved = Host.store().getWidget(widgetId);
        assertEquals(Arrays.asList(82, 52, 16), Arrays.asList(saved.gridWidth, saved.iconSize, saved.labelSize));
    }

    @Test
    public void backgroundIsChosenAppliedAndSaved() {
        BoxEditor editor = configure();
        select(editor, R.id.action_backgroud);
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        BackgroundChooser chooser = Robolectric.buildActivity(BackgroundChooser.class, started).setup().get();
        GridView presets = (GridView) chooser.findViewById(R.id.grid);
        List<String> names = new ArrayList<String>();
        // Collects the preset names so Ocean is found by name and not by its place in the list.
        for (int i = 0; i < presets.getAdapter().getCount(); i++) names.add(((tw.obmebex.desktop.model.IconResource) presets.getAdapter().getItem(i)).name);
        int ocean = names.indexOf("Ocean");
        presets.performItemClick(presets.getAdapter().getView(ocean, null, presets), ocean, ocean);
        // Finishes the chooser's action mode; its result code and intent are read only after this.
        chooser.actionMode.finish();
        shadowOf(editor).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        assertEquals("Ocean", editor.backgroundName);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.widget_body_fg).getVisibility());
        // With Ocean chosen, the title text must be opaque white.
        assertEquals(0xFFFFFFFF, ((TextView) editor.findViewById(R.id.widget_title_text)).getCurrentTextColor());
        confirm(editor);
        assertEquals("Ocean", Host.store().getWidget(widgetId).background);
    }
}
