/*
 * Per-drag record shared through the drag event: the source view, its adapter position, and
 * whether a drop placed it.
 */
package tw.obmebex.desktop.dialog;

import android.view.View;

class DragState {
	final WidgetEditorImpl editor;
	boolean placed;
	View view;
	int position;
	
	DragState(WidgetEditorImpl editor, View view, int position) {
		this.editor = editor;
		this.placed = false;
		this.view = view;
		this.position = position;
	}
}
