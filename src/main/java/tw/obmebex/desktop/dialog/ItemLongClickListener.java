/*
 * Starts a drag on long-press with a snapshot shadow and a fresh DragState. It hides the source
 * cell until the drag listener restores it and consumes the event.
 */
package tw.obmebex.desktop.dialog;

import android.view.View;
import android.widget.AdapterView;

import tw.obmebex.desktop.util.DragShadow;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final WidgetEditorImpl editor;
	
	ItemLongClickListener(WidgetEditorImpl editor) {
		this.editor = editor;
	}

@Override
public boolean onItemLongClick(AdapterView<?> parent, View view,
		int position, long id) {
	view.startDrag(null, new DragShadow(view), new DragState(editor, view, position), 0);
	view.setVisibility(View.INVISIBLE);
	return true;
}
	
}
