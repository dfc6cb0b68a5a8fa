/*
 * Icon-picker callback bound to one item position: when the first parameter is an IconItem, that
 * item's target becomes the icon, the box view is redrawn and the icon name is tracked; anything
 * else is ignored. The position is fixed at creation.
 */
package tw.obmebex.desktop.activity;

import tw.obmebex.desktop.model.Callback;
import tw.obmebex.desktop.model.IconItem;
import tw.obmebex.desktop.model.LaunchItem;
import tw.obmebex.desktop.util.AnalyticsTracker;

class TitleEditCallback implements Callback {
    private final int index;
    private final BoxEditorListener listener;

    TitleEditCallback(BoxEditorListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void invoke(Object... params) {
        if (params != null && params[0] instanceof IconItem) {
            IconItem icon = (IconItem) params[0];
            ((LaunchItem) listener.editor.items.get(index)).target = icon;
            listener.editor.boxView.refresh();
            AnalyticsTracker.getInstance(listener.editor.getApplication()).trackEditIcon(icon.name);
        }
    }
}
