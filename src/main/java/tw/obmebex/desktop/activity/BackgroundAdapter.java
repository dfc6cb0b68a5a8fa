/*
 * Supplies preview tiles for the background chooser's list of IconResource items. Each tile is
 * inflated from bg_chooser_item and has four stacked image layers (header, body background, box,
 * body foreground) that getView fills from the item's drawable names, looked up by name in this
 * app's resources. The tile at the chooser's selectedIndex is drawn checked each time it is bound.
 */
package tw.obmebex.desktop.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;

import java.util.List;

import tw.obmebex.desktop.R;
import tw.obmebex.desktop.model.IconResource;

class BackgroundAdapter extends BaseAdapter {
    private Resources resources;
    private String packageName;
    private List items;
    /**
     * Resource type passed to getIdentifier, so every name is resolved as a drawable of this
     * package.
     */
    private String resourceType = "drawable";
    private final BackgroundChooser chooser;

    BackgroundAdapter(BackgroundChooser chooser, Context context, List items) {
        this.chooser = chooser;
        // Resources and package name are captured once here; getView uses them for every name
        // lookup.
        resources = context.getResources();
        packageName = context.getPackageName();
        this.items = items;
    }

    /**
     * Finds the four layer views in a freshly inflated tile and tags the tile with them, so later
     * getView calls on the recycled tile skip the lookups.
     */
    private BackgroundHolder createHolder(View convertView) {
        ImageView headerView = (ImageView) convertView.findViewById(R.id.img_header);
        ImageView bgView = (ImageView) convertView.findViewById(R.id.img_body_bg);
        ImageView boxView = (ImageView) convertView.findViewById(R.id.img_box);
        ImageView fgView = (ImageView) convertView.findViewById(R.id.img_body_fg);

        BackgroundHolder holder = new BackgroundHolder(this, headerView, bgView, boxView, fgView);
        convertView.setTag(holder);
        return holder;
    }

    public IconResource getItemAt(int position) {
        return (IconResource) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        BackgroundHolder holder;

        if (convertView == null) {
            // The root of bg_chooser_item must implement Checkable, because getView casts the tile
            // to it when setting the checked state.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_chooser_item, null);
            view.setBackgroundResource(R.drawable.api10_selector);
            holder = createHolder(view);
        } else {
            view = convertView;
            holder = (BackgroundHolder) view.getTag();
        }

        // All layers are hidden and the checked state is set again on every call, because a
        // recycled tile still shows the layers and check of the item it last displayed.
        holder.boxView.setVisibility(View.INVISIBLE);
        holder.headerView.setVisibility(View.INVISIBLE);
        holder.bodyBgView.setVisibility(View.INVISIBLE);
        holder.bodyFgView.setVisibility(View.INVISIBLE);

        IconResource background = getItemAt(position);
        // Only drawables bundled with the app are previewed; empty names leave their layer hidden
        switch (background.source) {
            case RESOURCE:
                // Each source name is the drawable of its layer: box, header, body background
                // and body foreground. Each name must be non-null, because equalsIgnoreCase is
                // called on it.
                if (!background.boxSrc.equalsIgnoreCase("")) {
                    // getIdentifier resolves the stored name to a drawable id at run time; it
                    // returns 0 when this package has no drawable by that name.
                    int boxId = resources.getIdentifier(background.boxSrc, resourceType, packageName);
                    holder.boxView.setImageResource(boxId);
                    holder.boxView.setVisibility(View.VISIBLE);
                }
                if (!background.headerSrc.equalsIgnoreCase("")) {
                    int headerId = resources.getIdentifier(background.headerSrc, resourceType, packageName);
                    holder.headerView.setImageResource(headerId);
                    holder.headerView.setVisibility(View.VISIBLE);
                }
                if (!background.contentSrc.equalsIgnoreCase("")) {
                    int bgId = resources.getIdentifier(background.contentSrc, resourceType, packageName);
                    holder.bodyBgView.setImageResource(bgId);
                    holder.bodyBgView.setVisibility(View.VISIBLE);
                }
                if (!background.contentFgSrc.equalsIgnoreCase("")) {
                    int fgId = resources.getIdentifier(background.contentFgSrc, resourceType, packageName);
                    holder.bodyFgView.setImageResource(fgId);
                    holder.bodyFgView.setVisibility(View.VISIBLE);
                }
                break;
        }
        ((Checkable) view).setChecked(position == chooser.selectedIndex);

        return view;
    }
}
