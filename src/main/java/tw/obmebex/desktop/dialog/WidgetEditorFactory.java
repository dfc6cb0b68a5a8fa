/*
 * Creates the widget editor and keeps its package-private implementation hidden from callers.
 */
package tw.obmebex.desktop.dialog;

import android.content.Context;

public class WidgetEditorFactory {

	public static WidgetEditor create(Context context) {
		return new WidgetEditorImpl(context);
	}
}
