/*
 * Supplies the editor grid's cells from the editor's item list, which it holds by reference, so
 * edits the editor makes show up after notifyDataSetChanged. Each cell reuses its inflated layout
 * through an ItemViewHolder tag and takes the editor's icon size, text size and text color. It
 * then shows either a drawable named by the item's target or the item's own bitmap.
 */
package tw.obmebex.desktop.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.obmebex.desktop.R;
import tw.obmebex.desktop.db.DbManager;
import tw.obmebex.desktop.db.WidgetStore;
import tw.obmebex.desktop.model.LaunchItem;

class GridAdapter extends BaseAdapter {
	final WidgetEditorImpl editor;

	private Context context;
	private List items;
	private WidgetStore store;
	private String packageName;
	private String resourceType= "drawable";
	
	GridAdapter(WidgetEditorImpl editor, Context context, List items) {
		this.editor = editor;
		this.context = context;
		this.items = items;
		packageName = context.getPackageName(); 
		store = (WidgetStore)DbManager.getInstance(editor.context).get();
	}

	private ItemViewHolder createHolder(View view) {
		ImageView image = (ImageView)view.findViewById(R.id.image);
		TextView text = (TextView)view.findViewById(R.id.text);
		return new ItemViewHolder(this, image, text);
	}

	/**
	 * Resizes only when the editor has a positive size, which leaves layout defaults while it is
	 * -1. Layout params are written only when they differ from the current size.
	 */
	private void applyItemSize(ItemViewHolder holder) {
		if (editor.itemSize > 0) {
			if (holder.icon.getHeight() != editor.itemSize) 
				holder.icon.getLayoutParams().height = editor.itemSize;
			if (holder.icon.getWidth() != editor.itemSize)
				holder.icon.getLayoutParams().width = editor.itemSize;
		}
		if (editor.itemTextSize > 0) {
			// getTextSize returns pixels, so the dp setting is converted before comparing. A gap
			// under one pixel counts as equal and skips the set.
			if (Math.abs(holder.label.getTextSize() - editor.dpToPx(editor.itemTextSize)) >= 1f)
				holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, editor.itemTextSize);
		}
	}

	public LaunchItem getItemAt(int position) {
		return (LaunchItem)items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(editor.context);
			convertView = inflater.inflate(R.layout.box_editor_item, null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder)convertView.getTag();
			// A recycled cell is hidden until its new content is bound, then shown again below.
			holder.icon.setVisibility(View.INVISIBLE);
			holder.label.setVisibility(View.INVISIBLE);
		}
		applyItemSize(holder);
		LaunchItem item = (LaunchItem)items.get(position);
		if (item.target != null) {
			switch (item.target.source) {
			case RESOURCE:
				// Looks up a drawable by the target's resource name in this app's package. Only
				// RESOURCE sources set an image in this branch.
				int id = context.getResources().getIdentifier(item.target.resourceName,
						resourceType, packageName);
				holder.icon.setImageResource(id);
				break;
			}
		} else {
			holder.icon.setImageBitmap(item.icon);
		}
		holder.icon.setVisibility(View.VISIBLE);
		holder.label.setText(item.label);
		holder.label.setTextColor(editor.itemTextColor);
		holder.label.setVisibility(View.VISIBLE);
		return convertView;
	}
	
}
