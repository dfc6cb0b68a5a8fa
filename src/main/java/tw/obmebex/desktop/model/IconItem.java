package tw.obmebex.desktop.model;

/**
 * One ICON row: the icon's name, where its image comes from, and the drawable named by SRC. The
 * DST column is not needed for drawables and is not kept.
 */
public class IconItem {
    public String name;
    public IconSource source;
    public String resourceName;

    public IconItem(String name, IconSource source, String resourceName, String dst) {
        this.name = name;
        this.source = source;
        this.resourceName = resourceName;
    }
}
