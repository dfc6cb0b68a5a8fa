/*
 * Forwards a click on the editor's confirm button to its callback's onConfirm, and does nothing
 * while no callback is set.
 */
package tw.obmebex.desktop.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final WidgetEditorImpl editor;
	
	ConfirmClickListener(WidgetEditorImpl editor) {this.editor = editor;}

	@Override
	public void onClick(View v) {
		if (editor.callback != null)
			editor.callback.onConfirm();

	}

}
