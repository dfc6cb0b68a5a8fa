package tw.obmebex.desktop.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.net.URISyntaxException;

import tw.obmebex.desktop.R;
import tw.obmebex.desktop.activity.BoxEditor;
import tw.obmebex.desktop.db.DbManager;
import tw.obmebex.desktop.db.WidgetStore;
import tw.obmebex.desktop.model.GridSlot;

/**
 * AppWidgetProvider to handle all home screen widgets.
 *
 */
public class BoxProvider extends AppWidgetProvider {

    private final String telScheme = "tel://";

    /**
     * Kick off an intent to open {@link BoxEditor} and use it to
     * configure home application items and shortcuts.
     */
    private void openEditor(Context context, int appWidgetId) {
        Intent intent = new Intent(context, BoxEditor.class);
        // start in a new, cleared task
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction("action_edit");
        Bundle bundle = new Bundle();
        bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Launch associated Android application.
     *
     * @param context     Context used to launch activity.
     * @param packageName package name of target application.
     */
    private void launchApp(Context context, String packageName) {
        Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (mainIntent != null)
            context.startActivity(mainIntent);
        else {
            Toast.makeText(context, R.string.shorcut_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Launch url with web browser.
     *
     * @param context Context used to launch activity.
     * @param url     url launched in web browser.
     */
    private void openWeb(Context context, String url) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webIntent);
    }

    /**
     * Open dial panel on specific phone number.
     *
     * @param context Context used to open call panel.
     * @param number  phone number open in call panel.
     */
    private void dialPhone(Context context, String number) {
        Uri uri = Uri.parse(telScheme + number);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Start the shortcut which converted from the raw intent.
     *
     * @param context   Context used to start the activity.
     * @param intentRaw raw intent we got from DB and used to parse to a valid {@link Intent}.
     */
    private void openShortcut(Context context, String intentRaw) {
        try {
            Intent shortcutIntent = Intent.parseUri(intentRaw, 0);
            shortcutIntent.setSelector(null);
            shortcutIntent.setFlags(shortcutIntent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            if (!isLaunchableActivity(context, shortcutIntent)) {
                Toast.makeText(context, R.string.shorcut_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shortcutIntent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Check that the activity an intent resolves to may be started from outside
     * its own package.
     */
    private boolean isLaunchableActivity(Context context, Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null)
            return false;
        ActivityInfo activity = info.activityInfo;
        return activity.exported || !context.getPackageName().equals(activity.packageName);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        // Persistence update items and widgets
        WidgetStore store = (WidgetStore) DbManager.getInstance(context).get();
        for (int i = 0; i < appWidgetIds.length; i++) {
            store.deleteWidget(appWidgetIds[i]);
            store.deleteGrids(appWidgetIds[i]);
        }
    }

    /**
     * Receive broadcasts from {@link BoxService} attached to this widget.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_launch")) {
            // receive launch event from broadcast
            String launchType = intent.getStringExtra("type");
            String launchContent = intent.getStringExtra("content");
            if (launchType.equalsIgnoreCase("type_app")) {
                launchApp(context, launchContent);
            } else if (launchType.equalsIgnoreCase("type_web")) {
                openWeb(context, launchContent);
            } else if (launchType.equalsIgnoreCase("type_phone")) {
                dialPhone(context, launchContent);
            } else if (launchType.equalsIgnoreCase("type_cut")) {
                openShortcut(context, launchContent);
            }
        } else if (intent.getAction().equals("action_edit")) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (appWidgetId > 0) {
                openEditor(context, appWidgetId);
            }
        }
        super.onReceive(context, intent);
    }

    /**
     * Update all the widgets if they are stored in the db.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        WidgetStore store = (WidgetStore) DbManager.getInstance(context).get();
        WidgetRenderer renderer = WidgetRenderer.getInstance(context);
        for (int widgetId : appWidgetIds) {
            GridSlot stored = store.getWidget(widgetId);
            if (stored != null) {
                RemoteViews updateViews = renderer.buildWidgetViews(widgetId);
                appWidgetManager.updateAppWidget(widgetId, updateViews);
            }
        }
    }
}
