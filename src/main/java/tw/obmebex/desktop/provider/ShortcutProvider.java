/*
 * Turns a shortcut, given as an intent URI string, into a label, icon and URI by reading extras
 * stored on that intent. resolve checks a per-instance cache and otherwise parses the key and
 * hands the Intent to buildEntry. buildEntry picks the icon and caches the new entry. getIcon,
 * getLabel and getUri all read from that entry.
 */
package tw.obmebex.desktop.provider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import tw.obmebex.desktop.R;
import util.graphics.BitmapUtils;

class ShortcutProvider extends ShortcutProviderBase{
    private Map cache = new HashMap();

    private Context context;

    /**
     * Icon order: first decode the file at the EXTRA_ICON path. If there is no path, load the
     * drawable named by EXTRA_ID from package EXTRA_PKG. If either step yields nothing, use the
     * default launcher icon.
     */
    private ShortcutEntry buildEntry(Intent intent) {
        Resources resources = null;

        // The label is the EXTRA_NAME extra and stays null when the intent lacks it.
        String sLabel = intent.getStringExtra(EXTRA_NAME);
        String sIconPath = intent.getStringExtra(EXTRA_ICON);
        Drawable icon = null;
        if(sIconPath != null && !sIconPath.equalsIgnoreCase("")) {
            Bitmap bitmap = BitmapFactory.decodeFile(sIconPath);

            icon = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
        } else {
            String shortcutPkg = intent.getStringExtra(EXTRA_PKG);
            String shortcutId = intent.getStringExtra(EXTRA_ID);

            try {
                resources = context.getPackageManager().getResourcesForApplication(shortcutPkg);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if(resources != null) {
                // getIdentifier returns 0 when no drawable by that name exists, which leaves icon
                // null.
                int iconId = resources.getIdentifier(shortcutId, "drawable", shortcutPkg);
                icon = iconId != 0 ? resources.getDrawable(iconId) : null;
            }
        }
        if(icon == null) {
            icon = new BitmapDrawable(context.getResources(), defaultIcon());
        }

        // The entry is cached under this re-serialized form of the intent.
        final String uri = intent.toUri(0);

        ShortcutEntry shortcutEntry = new ShortcutEntry(sLabel, uri, icon);
        putCached(uri, shortcutEntry);

        return shortcutEntry;
    }

    ShortcutProvider(Context context) {
        this.context = context;
    }

    private Bitmap defaultIcon() {
        Resources resources = context.getResources();
        return BitmapFactory.decodeResource(resources, R.drawable.ic_launcher);
    }

    private ShortcutEntry getCached(String key) {
        return (ShortcutEntry)cache.get(key);
    }

    private void putCached(String key, ShortcutEntry entry) {
        cache.put(key, entry);
    }

    private ShortcutEntry resolve(Object... key) {
        if(!isStringKey(key))
            throw new IllegalArgumentException();

        // The cache is looked up with the key string exactly as passed.
        ShortcutEntry entry = getCached((String)key[0]);

        if (entry == null) {
            Intent intent = null;
            try {
                // A key that fails to parse becomes an empty Intent, which gives an entry with a
                // null label and the default icon.
                intent = Intent.parseUri((String)key[0], 0);
            } catch (URISyntaxException e) {
                intent = new Intent();
                e.printStackTrace();
            }
            entry = buildEntry(intent);
        }

        return entry;
    }

    private boolean isStringKey(Object... key) {
        return key[0] instanceof String;
    }

    @Override
    public Bitmap getIcon(Object... key) {
        ShortcutEntry entry = resolve(key);
        // The icon Drawable is converted to a Bitmap on every call.
        return entry != null ? BitmapUtils.toBitmap(entry.icon) : defaultIcon();
    }

    @Override
    public String getLabel(Object... key) {
        ShortcutEntry entry = resolve(key);
        return entry != null ? entry.label : "";
    }

    @Override
    public String getUri(Object... key) {
        ShortcutEntry entry = resolve(key);
        return entry != null ? entry.uri : "";
    }
}
