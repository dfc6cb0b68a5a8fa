/*
 * Runs the app's widget flow once, step by step, and prints what each screen shows instead of
 * asserting. Every activity is started through open, which builds whatever the intent's component
 * names. Robolectric only records activity starts and results, so the test opens the picker itself
 * and passes its result back to the editor. The widget id from the placement step is what the
 * editor, the store, the update broadcast and BoxService all read.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.obmebex.desktop.Host;
import tw.obmebex.desktop.R;
import tw.obmebex.desktop.db.DbManager;
import tw.obmebex.desktop.db.WidgetStore;
import tw.obmebex.desktop.widget.BoxProvider;
import tw.obmebex.desktop.widget.BoxService;

/**
 * The start: plays the Android home screen, the app's host, under Robolectric. It opens the app
 * from its launcher entry, places a box widget, lets BoxEditor configure it as a person would
 * (a title, two installed apps), confirms, and lets BoxProvider and BoxService draw the widget,
 * printing what each screen shows. Run it with: mvn test -Dtest=HomeScreen
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {

    /**
     * The application Robolectric creates for this test; its package manager finds the launcher
     * and configure activities, and its resources give the resource ids.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void say(String line) {
        System.out.println("[home] " + line);
    }

    /**
     * Loads the class named by the intent's component and takes it through create, start and
     * resume with setup(). The intent must carry an explicit component, and a class that is not an
     * Activity makes asSubclass throw ClassCastException.
     */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Prints a view tree depth first and skips hidden views along with their children. A view with
     * a positive id prints under its resource entry name and any other under its simple class
     * name. Only text views with text and image views with a drawable print a line. Children get
     * the same indent, so the output is flat.
     */
    private void describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            say(indent + name + ": \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            say(indent + name + ": image");
        }
        // Children of list and grid views are recycled adapter views, so they are skipped here;
        // callers print cells by asking the adapter for each view.
        if (view instanceof ViewGroup && !(view instanceof AbsListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    @Test
    public void run() throws Exception {
        Host.installApp("org.example.clock", "Clock");
        Host.installApp("org.example.notes", "Notes");

        // The app's own launcher intent names its main activity, which open needs.
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = open(main);
        say("Launcher (" + main.getComponent().getShortClassName() + "), action bar shown: " + launcher.getActionBar().isShowing());
        describe(launcher.getWindow().getDecorView().findViewById(android.R.id.content), "  ");

        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Robolectric's widget manager makes a BoxProvider widget with the box_70 layout and
        // returns its id, which every later step passes along.
        int widgetId = shadowOf(widgets).createWidget(BoxProvider.class, R.layout.box_70);
        say("placed a box widget, id " + widgetId);

        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app.getPackageName());
        // Takes the first activity in the app's package that handles the configure action; if
        // there were none, get(0) would throw IndexOutOfBoundsException.
        configure.setComponent(new ComponentName(app.getPackageName(),
                app.getPackageManager().queryIntentActivities(configure, 0).get(0).activityInfo.name));
        configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        Activity editor = open(configure);
        say("BoxEditor opened to configure widget " + widgetId);
        ((EditText) editor.findViewById(R.id.widget_title_text)).setText("Home");

        // The title menu opens a list dialog of item sources. Choosing entry 0 starts the app
        // picker for a result, which is only recorded, so the test opens that intent itself.
        editor.findViewById(R.id.widget_title_menu).performClick();
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        say("item sources offered: " + Arrays.toString(editor.getResources().getStringArray(R.array.icon_selector_type)));
        shadowOf(chooser).clickOnItem(0);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity picker = open(pick);
        GridView apps = null;
        // The picker fills its grid only after work done off the main thread. The loop idles the
        // main looper every 50 ms, up to 100 times (about five seconds), until the content's first
        // child has an adapter. If that never happens, apps stays null and the next line throws
        // NullPointerException.
        for (int tries = 0; tries < 100 && apps == null; tries++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            apps = (GridView) ((FrameLayout) picker.findViewById(android.R.id.content)).getChildAt(0);
            if (apps.getAdapter() == null) apps = null;
        }
        say("AppsPicker lists " + apps.getAdapter().getCount() + " launchable apps; choosing all");
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            // Each click passes a newly made item view and uses the position as the id.
            apps.performItemClick(apps.getAdapter().getView(i, null, apps), i, i);
        }
        // The framework's close button for an action mode, looked up by name in the android
        // package.
        int done = app.getResources().getIdentifier("action_mode_close_button", "id", "android");
        picker.getWindow().getDecorView().findViewById(done).performClick();
        // Gives the editor the picker's result code and intent as if the picker had returned them.
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        say("BoxEditor shows:");
        describe(editor.findViewById(android.R.id.content), "  ");
        GridView grid = editor.findViewById(R.id.widget_content_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            describe(grid.getAdapter().getView(i, null, grid), "  cell " + i + " ");
        }

        editor.findViewById(R.id.btn_confirm).performClick();
        say("confirmed: result " + (shadowOf(editor).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "not OK")
                + " for widget " + shadowOf(editor).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        WidgetStore store = (WidgetStore) DbManager.getInstance(app).get();
        say("background preset: " + store.getWidget(widgetId).background);

        // An explicit update broadcast for just this widget makes BoxProvider draw it. Idling the
        // main looper delivers it before the drawn view is read.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, app, BoxProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        shadowOf(Looper.getMainLooper()).idle();
        say("the widget on the home screen, drawn by BoxProvider:");
        describe(shadowOf(widgets).getViewFor(widgetId), "  ");
        // The widget's cells come from BoxService and not from the drawn view tree, so the service
        // is built with the "widget-id" extra. Each RemoteViews from its factory is applied into a
        // spare FrameLayout so it can be printed.
        Intent items = new Intent(app, BoxService.class).putExtra("widget-id", widgetId);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(BoxService.class, items).create().get().onGetViewFactory(items);
        for (int i = 0; i < factory.getCount(); i++) {
            RemoteViews cell = factory.getViewAt(i);
            describe(cell.apply(app, new FrameLayout(app)), "  cell " + i + " ");
        }
    }
}
