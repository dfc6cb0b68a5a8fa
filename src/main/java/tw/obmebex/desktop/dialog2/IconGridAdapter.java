/*
 * Supplies the icon picker grid with the icons listed in the widget store, one square ImageView
 * per icon. The store's icon list, the app resources and the package name are read once in the
 * constructor. getView then looks up each resource-based icon's drawable by name whenever a cell
 * is drawn.
 */
package tw.obmebex.desktop.dialog2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import app.resources.DensityUtils;
import tw.obmebex.desktop.db.DbManager;
import tw.obmebex.desktop.db.WidgetStore;
import tw.obmebex.desktop.model.IconItem;

class IconGridAdapter extends BaseAdapter {

    final IconPickerDialog dialog;
    private Resources resources;
    private final String resourceType = "drawable";
    private String packageName;
    private WidgetStore store;
    private List items;
    private int iconSize;

    IconGridAdapter(IconPickerDialog dialog, Context context) {
        super();
        this.dialog = dialog;
        resources = context.getResources();
        packageName = context.getPackageName();
        store = (WidgetStore) DbManager.getInstance(context).get();
        items = store.getIcons();
        // Cells are 70 dp square, the same as the dialog's column width.
        iconSize = DensityUtils.dpToPx(context, 70);
    }

    public IconItem getIconItem(int position)
    {
        return (IconItem) items.get(position);
    }


    @Override
    public int getCount()
    {
        // A null list from the store counts as an empty grid.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return getIconItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView img = (ImageView) convertView;
        if (img == null) {
            img = new ImageView(parent.getContext());
            img.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
        }
        // The cell is hidden first so a recycled view never shows an old icon for an item that is
        // not resource-based. Only the RESOURCE case makes it visible again.
        img.setVisibility(View.INVISIBLE);

        IconItem item = getIconItem(position);
        switch (item.source) {
            case RESOURCE:
                // getIdentifier looks up the drawable by name in this app's package. An unknown
                // name gives 0, which shows no image.
                img.setImageResource(resources.getIdentifier(item.resourceName, resourceType, packageName));
                img.setVisibility(View.VISIBLE);
                break;
            default :
                break;
        }
        return img;
    }

}
