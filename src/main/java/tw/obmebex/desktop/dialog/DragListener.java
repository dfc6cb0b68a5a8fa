/*
 * Handles drops on the editor grid for drags that a long-press starts, using the DragState carried
 * as the event's local state. A drop on a visible cell swaps the two items and reports the move. A
 * drag that ends without being placed removes the item. Both paths show the hidden source view
 * again and redraw the grid.
 */
package tw.obmebex.desktop.dialog;

import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;

import java.util.Collections;

import common.util.Bounds;

class DragListener implements View.OnDragListener {
	final WidgetEditorImpl editor;
	
	DragListener(WidgetEditorImpl editor) {this.editor = editor;}
	
	@Override
	public boolean onDrag(View v, DragEvent event) {
		DragState s = (DragState)event.getLocalState();
		switch(event.getAction()) {
		case DragEvent.ACTION_DROP:
			Rect r = new Rect();
			editor.gridView.getGlobalVisibleRect(r);
			// Event coordinates are relative to the grid, so the grid's screen offset is added
			// before comparing them with each child's global rectangle.
			int x = (int)event.getX() + r.left;
			int y = (int)event.getY() + r.top;
			int index = -1;
			for (int i=0; i<editor.gridView.getChildCount(); i++) {
				View child = editor.gridView.getChildAt(i);
				if (!child.getGlobalVisibleRect(r)) continue;
				
				if (Bounds.contains(x, r.left, r.right) && Bounds.contains(y, r.top, r.bottom)) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				// The loop index counts visible children only, so adding the first visible
				// position turns it into an adapter position.
				index += editor.gridView.getFirstVisiblePosition();
				Collections.swap(editor.items, s.position, index);
				if (editor.callback != null) {
					editor.callback.onItemMoved(s.position, index, index >= 0 ? 2 : 0);
				}
				s.placed = true;
			}
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			// an item dropped outside every cell is removed
			if (!s.placed) {
				editor.items.remove(s.position);
				if(editor.callback != null) {
					editor.callback.onItemRemoved(s.position);
				}
			}
			s.view.setVisibility(View.VISIBLE);
			editor.adapter.notifyDataSetChanged();
			break;
		}
		return true;
	}
	
}
