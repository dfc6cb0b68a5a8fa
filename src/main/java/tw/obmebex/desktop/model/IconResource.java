package tw.obmebex.desktop.model;

/**
 * Plain holder for one configured icon entry. Every field is public, and the constructor stores
 * each argument as given, so any field may be null.
 */
public class IconResource {
    public String label;

    public IconSource source;
    public String packageName;
    public String resourceName;

    public String uri;

    public String iconPath;

    public String category;
    public String extra;
    public String key;

    public String description;
    public String tag;

    public String shortcutId;

    public IconResource(String label, IconSource source, String packageName, String resourceName, String uri
            , String iconPath, String category, String extra, String key
            , String description, String tag, String shortcutId) {
        this.label = label;
        this.source = source;
        this.packageName = packageName;
        this.resourceName = resourceName;
        this.uri = uri;
        this.iconPath = iconPath;
        this.category = category;
        this.extra = extra;
        this.key = key;
        this.description = description;
        this.tag = tag;
        this.shortcutId = shortcutId;
    }
}
