/*
 * Looks up an installed application's label and icon by package name through the PackageManager.
 * Each found result is kept in a per-instance cache keyed by package name. getIcon and getLabel
 * both go through resolve, which checks the cache and otherwise loads the package. A package that
 * is not installed yields the default launcher icon and an empty label.
 */
package tw.obmebex.desktop.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

import tw.obmebex.desktop.R;
import util.graphics.BitmapUtils;

class AppIconProvider extends AppProviderBase{
    private Map cache = new HashMap();

    private Context context;
    private PackageManager packageManager;

    AppIconProvider(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    private Bitmap defaultIcon() {
        Resources resources = context.getResources();
        return BitmapFactory.decodeResource(resources, R.drawable.ic_launcher);
    }

    private AppInfo getCached(String key) {
        return (AppInfo)cache.get(key);
    }

    private void putCached(String key, AppInfo appInfo) {
        cache.put(key, appInfo);
    }


    /**
     * Returns null when the package is not installed. That miss is not cached, so a later call
     * queries the PackageManager again.
     */
    private AppInfo loadApp(String pkg) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        AppInfo appInfo = new AppInfo(packageInfo.applicationInfo.loadLabel(packageManager).toString()
                , pkg, packageInfo.applicationInfo.loadIcon(packageManager));
        putCached(pkg, appInfo);

        return appInfo;
    }

    /**
     * Only the first key element is used, and it must be a String package name or an
     * IllegalArgumentException is thrown.
     */
    private AppInfo resolve(Object... key) {
        if(!isStringKey(key))
            throw new IllegalArgumentException();

        String pkg = key[0].toString();
        AppInfo info = getCached(pkg);
        if(info == null)
            info = loadApp(pkg);

        return info;
    }

    private boolean isStringKey(Object... key) {
        return key[0] instanceof String;
    }

    @Override
    public Bitmap getIcon(Object... key) {
        AppInfo info = resolve(key);
        // The cached Drawable is converted to a Bitmap on every call.
        return info != null ? BitmapUtils.toBitmap(info.icon) : defaultIcon();
    }

    @Override
    public String getLabel(Object... key) {
        AppInfo info = resolve(key);
        return info != null ? info.label : "";
    }
}
