/*
 * Names the intent extras a shortcut URI carries (its name, icon path, package and icon id) and
 * offers static icon-file helpers.
 */
package tw.obmebex.desktop.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

public abstract class ShortcutProviderBase implements IconProvider{
    public static String FOLDER_NAME = "shortcut";
    public static String EXTRA_NAME = "obmebex-cut-name";
    public static String EXTRA_ICON = "obmebex-cut-icon";
    public static String EXTRA_PKG = "obmebex-cut-pkg";
    public static String EXTRA_ID = "obmebex- cut-id";

    ShortcutProviderBase() {}

    /**
     * Returns the path of a file named id in the shortcut folder under the app's external files
     * directory, creating the folder and an empty file when missing. A creation failure is only
     * logged, and the path is still returned.
     */
    public static String getCacheFile(Context context, String id) {
        File dir = new File(context.getExternalFilesDir(null), FOLDER_NAME);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir, id);

        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file.getPath();
    }

    /**
     * Reads EXTRA_ICON from an intent URI. An unparseable URI, or a missing or empty extra, gives
     * an empty string.
     */
    public static String getIconExtra(Context context, String sUri) {
        Intent intent = null;
        try {
            intent = Intent.parseUri(sUri, 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return "";
        }

        String icon = intent.getStringExtra(EXTRA_ICON);
        if(icon == null || icon.equalsIgnoreCase(""))
            icon = "";

        return icon;
    }

    public abstract String getUri(Object... key);

    @Override
    public abstract Bitmap getIcon(Object... key);

    public abstract String getLabel(Object... key);
}
