package tw.obmebex.desktop.model;

public class GridSlot {
    public int widgetId;
    public boolean visible;

    public String title;
    public String background;

    public int titleSize;
    public int titleStyle;

    public int gridWidth;
    public int labelSize;

    public int iconSize;

    /**
     * The argument order differs from the field order: background and titleStyle come after the
     * sizes. A null title or background is stored as empty.
     */
    public GridSlot(int widgetId, boolean visible, String title, int titleSize
            , int gridWidth, int labelSize, String background, int titleStyle, int iconSize) {
        this.widgetId = widgetId;
        this.visible = visible;
        this.title = title == null ? "" : title;
        this.titleSize = titleSize;
        this.titleStyle = titleStyle;
        this.gridWidth = gridWidth;
        this.labelSize = labelSize;
        this.background = background == null ? "" : background;
        this.iconSize = iconSize;
    }
}
