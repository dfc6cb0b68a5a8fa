/*
 * Relays label and icon edit choices from an item's editor dialog to the widget editor's callback,
 * and skips them when no callback is set.
 */
package tw.obmebex.desktop.dialog;

class GridItemMenuListener implements ItemEditorCallback {
	
	final ItemClickListener owner;
	GridItemMenuListener(ItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onLabelEdit(int position) {
		if (owner.editor.callback != null) owner.editor.callback.onItemEdit(position);
	}

	@Override
	public void onIconEdit(int position) {
		if (owner.editor.callback != null) owner.editor.callback.onIconEdit(position);
	}
}
