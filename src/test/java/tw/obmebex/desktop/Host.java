package tw.obmebex.desktop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import providers.RecordProvider;
import tw.obmebex.desktop.db.DbManager;
import tw.obmebex.desktop.db.WidgetStore;

/**
 * What the tests need of the host: a fresh process for each test, installed apps, the contacts
 * and bookmarks providers, and waiting for work the app hands to other threads.
 */
public final class Host {

    /** The app's process-wide singletons outlive a test under Robolectric; a new process has none. */
    public static void newProcess() throws Exception {
        String[][] singletons = {
            {"tw.obmebex.desktop.db.DbManager", "instance"},
            {"tw.obmebex.desktop.widget.WidgetRenderer", "instance"},
            {"app.feedback.FeedbackHelper", "instance"},
            {"tw.obmebex.desktop.util.AnalyticsTracker", "instance"},
            {"com.google.android.gms.analytics.GoogleAnalytics", "instance"}};
        for (String[] singleton : singletons) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static WidgetStore store() {
        return (WidgetStore) DbManager.getInstance(app()).get();
    }

    /** Installs a launchable app with a plain bitmap icon. */
    public static void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        packages.installPackage(info);
        packages.setUnbadgedApplicationIcon(packageName, new BitmapDrawable(app().getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    /** The contacts provider, under its authority. */
    public static RecordProvider contacts() {
        return Robolectric.setupContentProvider(RecordProvider.class, "com.android.contacts");
    }

    /** The browser's bookmarks provider, under its authority. */
    public static RecordProvider bookmarks() {
        return Robolectric.setupContentProvider(RecordProvider.class, "browser");
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int tries = 0; tries < 100; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
