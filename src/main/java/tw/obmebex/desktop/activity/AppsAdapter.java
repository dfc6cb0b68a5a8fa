/*
 * Feeds the app picker's multi-choice grid from a list of AppInfo records. Cells are built in code
 * rather than inflated: createHolder makes a checkable vertical layout with an icon over a
 * two-line label, and getItemView fills a new or recycled cell for a position. Item ids are simply
 * positions, so checked ids are list indexes.
 */
package tw.obmebex.desktop.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tw.obmebex.desktop.R;

class AppsAdapter extends com.manuelpeinado.multichoiceadapter.MultiChoiceAdapter {
    private final AppsPicker picker;
    private Context context;
    /**
     * Raw list; every element must be an AppInfo, since getApp casts it.
     */
    private List apps;
    private int textSize;
    private int iconHeight;

    public AppsAdapter(AppsPicker picker, Context context, List apps, int iconHeight, int textSize) {
        super(null);
        this.picker = picker;
        this.context = context;
        this.apps = apps;
        this.textSize = textSize;
        this.iconHeight = iconHeight;
    }

    private AppHolder createHolder() {
        ImageView iconView;
        TextView labelView;
        // Five dp in pixels. Icon and label each take half of it on their shared edge, so the gap
        // between them equals the outer padding; integer halving loses a pixel on odd values, e.g.
        // 7 gives 3 + 3 = 6.
        int p = picker.dpToPx(5);

        LinearLayout rootView = new com.manuelpeinado.multichoiceadapter.CheckableLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        rootView.setBackgroundResource(R.drawable.shadow_white_selector);
        {
            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconView.setPadding(p, p, p, p / 2);
            // The icon gets the full cell width and a fixed height of iconHeight pixels; the label
            // is fixed at two lines, so every cell has the same height whatever the text length.
            rootView.addView(iconView, ViewGroup.LayoutParams.MATCH_PARENT, iconHeight);

            labelView = new TextView(context);
            labelView.setGravity(Gravity.CENTER);
            labelView.setLines(2);
            labelView.setPadding(p, p / 2, p, p);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            rootView.addView(labelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        AppHolder holder = new AppHolder(this, rootView, iconView, labelView);
        // Storing the holder as the tag lets getItemView reach the child views of a recycled cell
        // without searching for them.
        rootView.setTag(holder);
        return holder;
    }

    @Override
    public View getItemView(int position, View selectableView, ViewGroup parent) {
        AppHolder holder;
        if (selectableView == null) {
            holder = createHolder();
        } else {
            holder = (AppHolder) selectableView.getTag();
        }

        holder.icon.setVisibility(View.INVISIBLE);
        holder.label.setVisibility(View.INVISIBLE);
        holder.icon.setImageDrawable(getApp(position).icon);
        holder.label.setText(getApp(position).label);
        holder.icon.setVisibility(View.VISIBLE);
        holder.label.setVisibility(View.VISIBLE);

        return holder.rootView;
    }

    public AppInfo getApp(int position) {
        return (AppInfo) apps.get(position);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return getApp(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
