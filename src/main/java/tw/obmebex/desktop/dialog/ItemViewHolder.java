/*
 * Caches a grid cell's icon and label views in its tag so that recycled cells skip view lookups.
 */
package tw.obmebex.desktop.dialog;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	final GridAdapter adapter;
	ImageView icon;
	TextView label;
	public ItemViewHolder(GridAdapter adapter, ImageView icon, TextView label) {
		this.adapter = adapter;
		this.icon = icon;
		this.label = label;
	}
}
