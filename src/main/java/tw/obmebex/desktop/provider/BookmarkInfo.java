package tw.obmebex.desktop.provider;

/**
 * Cached title, url and favicon bytes for one bookmark. The favicon may be null.
 */
class BookmarkInfo {
    public String title = "";
    public String url = "";
    public byte[] favicon;

    public BookmarkInfo(String title, String url, byte[] favicon) {
        this.title = title;
        this.url = url;
        this.favicon = favicon;
    }
}
