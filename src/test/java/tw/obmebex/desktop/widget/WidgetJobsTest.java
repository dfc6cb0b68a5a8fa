/*
 * Exercises BoxProvider, BoxService, BoxEditor and Clean against a WidgetStore that setUp fills
 * with one widget slot and two items, an app and a web link. The tests draw the widget through the
 * update broadcast and the remote views factory. They also send launch broadcasts for each item
 * type, send an edit broadcast without a widget id, and delete the widget. The last test checks
 * that closing the editor starts Clean and which shortcut icon files survive it.
 */
package tw.obmebex.desktop.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tw.obmebex.desktop.Clean;
import tw.obmebex.desktop.Host;
import tw.obmebex.desktop.R;
import tw.obmebex.desktop.activity.BoxEditor;
import tw.obmebex.desktop.db.WidgetStore;
import tw.obmebex.desktop.model.GridSlot;
import tw.obmebex.desktop.model.ItemKind;
import tw.obmebex.desktop.model.LaunchItem;
import tw.obmebex.desktop.provider.ShortcutProviderBase;

/** Jobs 17 to 20: drawing, launching from, removing a widget, and cleaning shortcut icons. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    /**
     * The Robolectric shadow of this manager creates the widget ids and holds the views drawn for
     * them.
     */
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(Host.app());
    private WidgetStore store;
    private int widgetId;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Host.installApp("org.example.clock", "Clock");
        store = Host.store();
        // The new widget's id is the key for both its slot and its item rows in the store.
        widgetId = shadowOf(widgets).createWidget(BoxProvider.class, R.layout.box_70);
        // The drawing test reads back 20 as the title text size, 82 as the column width and 52 as
        // the icon width.
        store.saveWidget(new GridSlot(widgetId, true, "Desk", 20, 82, 16, "Ocean", 1, 52));
        LaunchItem marked = new LaunchItem("Mark", null, null, ItemKind.WEB, "http://example.org/");
        // Clock goes at position 0 and Mark at position 1, which is the cell drawn in the first
        // test.
        store.saveGrids(widgetId, Arrays.asList(new LaunchItem("Clock", null, null, ItemKind.APP, "org.example.clock"), marked));
    }

    /**
     * Calls onReceive on a new BoxProvider directly, so the broadcast takes effect before the
     * method returns and the main looper never has to run.
     */
    private void launch(String type, String content) {
        Intent tap = new Intent("action_launch").putExtra("type", type).putExtra("content", content);
        new BoxProvider().onReceive(Host.app(), tap);
    }

    @Test
    public void drawsTheWidgetAndOneCellPerItem() {
        // Sends the update broadcast for the one widget id.
        Host.app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, Host.app(), BoxProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        // The broadcast is queued, so the main looper must run before the drawn view exists.
        shadowOf(Looper.getMainLooper()).idle();
        View drawn = shadowOf(widgets).getViewFor(widgetId);
        TextView title = (TextView) drawn.findViewById(R.id.widget_title_text);
        assertEquals("Desk", title.getText().toString());
        // The span range 0 to 4 covers all of "Desk", which must be bold.
        StyleSpan[] style = ((Spanned) title.getText()).getSpans(0, 4, StyleSpan.class);
        assertEquals(Typeface.BOLD, style[0].getStyle());
        assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
        // Allows half a unit of difference from the saved size of 20.
        assertEquals(20f, title.getTextSize(), 0.5f);
        assertEquals(View.VISIBLE, drawn.findViewById(R.id.widget_body_fg).getVisibility());
        assertEquals(82, ((GridView) drawn.findViewById(R.id.widget_content_grid)).getRequestedColumnWidth());

        Intent cells = new Intent(Host.app(), BoxService.class).putExtra("widget-id", widgetId);
        // The factory is built from a created service and the same "widget-id" extra that the
        // widget passes.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(BoxService.class, cells).create().get().onGetViewFactory(cells);
        // Two items were saved, so there is one cell for each item.
        assertEquals(2, factory.getCount());
        // Turns the remote views into a real view inside a throwaway parent so their values can be
        // read.
        View cell = factory.getViewAt(1).apply(Host.app(), new FrameLayout(Host.app()));
        TextView label = (TextView) cell.findViewById(R.id.text);
        assertEquals("Mark", label.getText().toString());
        assertEquals(0xFFE3F2FD, label.getCurrentTextColor());
        assertEquals(52, cell.findViewById(R.id.image).getLayoutParams().width);
    }

    @Test
    public void launchesEachKindOfItem() throws Exception {
        launch("type_app", "org.example.clock");
        // getNextStartedActivity removes intents in start order, so each check reads the intent
        // started by the launch just before it.
        assertEquals("org.example.clock", shadowOf(Host.app()).getNextStartedActivity().getComponent().getPackageName());
        launch("type_web", "http://example.org/");
        Intent web = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://example.org/", web.getDataString());
        launch("type_phone", "5550100");
        Intent dial = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://5550100", dial.getDataString());
        Intent shortcut = new Intent(Intent.ACTION_MAIN).setClassName("org.example.clock", "org.example.clock.Main");
        launch("type_cut", shortcut.toUri(0));
        assertEquals("org.example.clock.Main", shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());

        // The package is not installed, so nothing starts and a toast is shown.
        launch("type_app", "org.example.gone");
        launch("type_cut", shortcut.setClassName("org.example.maps", "org.example.maps.Show").toUri(0));
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        // Two failed launches, one for the missing app and one for the missing component, give two
        // toasts; the last shows shorcut_not_found.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Host.app().getString(R.string.shorcut_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editBroadcastWithoutAWidgetIdOpensNothing() {
        // The intent carries no EXTRA_APPWIDGET_ID, and no editor is started.
        new BoxProvider().onReceive(Host.app(), new Intent("action_edit"));
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    @Test
    public void removingTheWidgetDropsItsRows() {
        // Deleting the widget removes its slot and every item row stored under its id.
        new BoxProvider().onDeleted(Host.app(), new int[] {widgetId});
        assertNull(store.getWidget(widgetId));
        assertTrue(store.getGrids(widgetId).isEmpty());
    }

    /** Job 20: closing the editor starts Clean, which keeps the icons SHORTCUT items still use. */
    @Test
    public void cleanDeletesOnlyUnusedShortcutIcons() throws Exception {
        File used = new File(ShortcutProviderBase.getCacheFile(Host.app(), "used"));
        File unused = new File(ShortcutProviderBase.getCacheFile(Host.app(), "unused"));
        Intent shortcut = new Intent(Intent.ACTION_VIEW).putExtra(ShortcutProviderBase.EXTRA_ICON, used.getPath());
        // The SHORTCUT item that uses "used" is saved under a different widget id than the one
        // being edited, so Clean must look at items from other widgets as well.
        store.saveGrids(widgetId + 1, Arrays.asList(new LaunchItem("Cut", null, null, ItemKind.SHORTCUT, shortcut.toUri(0))));

        Intent edit = new Intent("action_edit").putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Setting up and then destroying the editor is what starts Clean.
        Robolectric.buildActivity(BoxEditor.class, edit).setup().destroy();
        Intent clean = shadowOf(Host.app()).getNextStartedService();
        assertEquals(Clean.class.getName(), clean.getComponent().getClassName());
        // Runs Clean's intent right away on the calling thread, so the file checks below see its
        // result.
        Robolectric.buildIntentService(Clean.class, clean).handleIntent();
        assertTrue(used.exists());
        assertFalse(unused.exists());
    }
}
