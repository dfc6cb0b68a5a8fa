/*
 * On a tap on the title menu, shows a choice dialog that lists the icon types and can be dismissed
 * by touching outside it. IconTypeListener routes the choice to the editor's callback.
 */
package tw.obmebex.desktop.dialog;

import android.app.Dialog;
import android.view.View;

import tw.obmebex.desktop.R;

class TitleMenuClickListener implements View.OnClickListener {
	final WidgetEditorImpl editor;

	TitleMenuClickListener(WidgetEditorImpl editor) {
		this.editor = editor;
	}

@Override
	public void onClick(View v) {
		ChoiceDialog dialog = new ChoiceDialog(
				editor.context, 
				editor.context.getString(R.string.icon_selector_title),
				new IconTypeListener(this),
				editor.context.getResources().getStringArray(R.array.icon_selector_type));
		Dialog d = dialog.getDialog();
		d.setCanceledOnTouchOutside(true);
		d.show();
	}
}
