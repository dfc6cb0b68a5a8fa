/*
 * Maps the text "resource" or "asset", in any letter case, to an IconSource. Any other text yields
 * null, and a null argument throws a NullPointerException.
 */
package tw.obmebex.desktop.model;

public class SourceParser {
    public static IconSource parse(String src) {
        IconSource source = null;
        if (src.equalsIgnoreCase("resource")) {
            source = IconSource.RESOURCE;
        } else if (src.equalsIgnoreCase("asset")) {
            source = IconSource.ASSET;
        }
        return source;
    }
}
