/*
 * Opens an item editor dialog for the tapped grid position, with a listener that forwards label
 * and icon edits to the editor's callback.
 */
package tw.obmebex.desktop.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final WidgetEditorImpl editor;
	
	ItemClickListener(WidgetEditorImpl editor) {
		this.editor = editor;
	}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	ItemEditorDialog dialog = new ItemEditorDialog(
			editor.context, 
			position,
			new GridItemMenuListener(this));
	Dialog d = dialog.getDialog();
	d.show();
}
}
