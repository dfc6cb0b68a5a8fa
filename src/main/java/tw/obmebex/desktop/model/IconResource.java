package tw.obmebex.desktop.model;

/**
 * Plain holder for one background preset, a BACKGROUND row. Every field is public, and the
 * constructor stores each argument as given, so any field may be null.
 */
public class IconResource {
    public String name;

    public IconSource source;
    public String headerSrc;
    public String headerDst;

    public String contentSrc;

    public String contentDst;

    public String titleColor;
    public String labelColor;
    public String boxSrc;

    public String boxDst;
    public String contentFgSrc;

    public String contentFgDst;

    public IconResource(String name, IconSource source, String headerSrc, String headerDst, String contentSrc
            , String contentDst, String titleColor, String labelColor, String boxSrc
            , String boxDst, String contentFgSrc, String contentFgDst) {
        this.name = name;
        this.source = source;
        this.headerSrc = headerSrc;
        this.headerDst = headerDst;
        this.contentSrc = contentSrc;
        this.contentDst = contentDst;
        this.titleColor = titleColor;
        this.labelColor = labelColor;
        this.boxSrc = boxSrc;
        this.boxDst = boxDst;
        this.contentFgSrc = contentFgSrc;
        this.contentFgDst = contentFgDst;
    }
}
