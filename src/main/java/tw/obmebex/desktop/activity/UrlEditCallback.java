/*
 * Title-dialog callback bound to one item position: a String first parameter becomes that item's
 * label and the box view is redrawn; any other value is ignored.
 */
package tw.obmebex.desktop.activity;

import tw.obmebex.desktop.model.Callback;
import tw.obmebex.desktop.model.LaunchItem;

class UrlEditCallback implements Callback {
    private final int index;
    private final BoxEditorListener listener;

    UrlEditCallback(BoxEditorListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void invoke(Object... params) {
        if (params != null && params[0] instanceof String) {
            String title = (String) params[0];
            ((LaunchItem) listener.editor.items.get(index)).label = title;
            listener.editor.boxView.refresh();
        }
    }
}
