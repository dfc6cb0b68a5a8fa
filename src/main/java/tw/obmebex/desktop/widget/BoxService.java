/*
 * Supplies a widget's grid with a factory that holds that widget's stored items and display
 * settings. It reads the widget id from the bind intent, loads the slot and items from the store,
 * and resolves the label color and icon size.
 */
package tw.obmebex.desktop.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import java.util.List;

import tw.obmebex.desktop.db.DbManager;
import tw.obmebex.desktop.db.WidgetStore;
import tw.obmebex.desktop.model.GridSlot;
import tw.obmebex.desktop.model.IconResource;
import tw.obmebex.desktop.model.LaunchItem;

/**
 *  <p>RemoteViewsService that answers the incoming request for GridView in the
 * widget.</p>
 *
 */
public class BoxService extends RemoteViewsService {
    public BoxService() {
        super();
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        final WidgetStore store = (WidgetStore) DbManager.getInstance(getApplicationContext()).get();
        final int widgetId = intent.getIntExtra("widget-id", 0);
        GridSlot widget = store.getWidget(widgetId);
        List<LaunchItem> items = store.getGrids(widgetId);

        // the items take the label color of the widget's background
        String color = "";
        // The label color comes from the widget's saved background preset; with no preset name, or
        // no preset found, the color stays empty.
        if (!widget.background.equals("")) {
            IconResource background = store.findBackground(widget.background);
            if (background != null)
                color = background.labelColor;
        }
        // An icon size of 0 falls back to the grid width, so a gridWidth of 76 gives an icon size
        // of 76.
        if (widget.iconSize == 0)
            widget.iconSize = widget.gridWidth;
        return new WidgetItemsFactory(getApplicationContext(), intent, widgetId, items, widget.iconSize, widget.labelSize, color);
    }
}
