/*
 * Binds a fixed list of launch items to the grid cells of one widget. Each cell's RemoteViews is
 * built by the shared WidgetRenderer, using the icon size, text size and color given at
 * construction. The list and settings are never reloaded after the constructor.
 */
package tw.obmebex.desktop.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.List;

import tw.obmebex.desktop.model.LaunchItem;

/**
 * Specifies how selected contents (such as icon and title) are bound to
 * {@link RemoteViews} that are displayed in the widget.
 *
 */
public class WidgetItemsFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context;
    private WidgetRenderer renderer;
    private List<LaunchItem> items;
    private int widgetId;
    private int textColor = Color.WHITE;
    private int itemSize;
    private int textSize;

    public WidgetItemsFactory(Context context, Intent intent, int widgetId, List<LaunchItem> items, int itemSize, int textSize, String colorStr) {
        this.context = context;
        this.renderer = WidgetRenderer.getInstance(this.context);
        this.widgetId = widgetId;
        this.items = items;
        this.itemSize = itemSize;
        this.textSize = textSize;
        // Any color string that Color.parseColor rejects leaves the label text white.
        try {
            this.textColor = Color.parseColor(colorStr);
        } catch (Exception e) {
            this.textColor = Color.WHITE;
        }
    }

    @Override
    public void onCreate() {
        // Not required for creating system widget
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        // A null item list shows an empty grid.
        return items != null ? items.size() : 0;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        return renderer.buildItemViews(this.widgetId, this.items.get(position), this.itemSize, this.textSize, this.textColor);
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // One view type is enough because every cell uses the layout chosen from the same
        // itemSize.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Nothing is reloaded here, because the items are fixed for the lifetime of this factory.
     */
    @Override
    public void onDataSetChanged() {
    }
}
