package tw.obmebex.desktop.model;

public class GridSlot {
    public int index;
    public boolean visible;

    public String title;
    public String subtitle;

    public int column;
    public int row;

    public int spanX;
    public int spanY;

    public int color;

    /**
     * The argument order differs from the field order: subtitle and row come after the spans. A
     * null title or subtitle is stored as empty.
     */
    public GridSlot(int index, boolean visible, String title, int column
            , int spanX, int spanY, String subtitle, int row, int color) {
        this.index = index;
        this.visible = visible;
        this.title = title == null ? "" : title;
        this.column = column;
        this.row = row;
        this.spanX = spanX;
        this.spanY = spanY;
        this.subtitle = subtitle == null ? "" : subtitle;
        this.color = color;
    }
}
