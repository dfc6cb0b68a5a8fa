package tw.obmebex.desktop.activity;

import tw.obmebex.desktop.model.Callback;
import tw.obmebex.desktop.util.AnalyticsTracker;

class BoxSettingsCallback implements Callback {
    private final BoxEditor editor;

    BoxSettingsCallback(BoxEditor editor) {
        this.editor = editor;
    }

    @Override
    public void invoke(Object... params) {
        // Expects this order: the title size as an Integer, then show-title, show-label and
        // show-icon as Booleans. A null throws when unboxed.
        editor.titleSize = (Integer) params[0];
        editor.showTitle = (Boolean) params[1];
        editor.showLabel = (Boolean) params[2];
        editor.showIcon = (Boolean) params[3];

        editor.boxView.setTitleStyle(editor.titleSize, editor.showTitle, editor.showLabel, editor.showIcon);
        AnalyticsTracker.getInstance(editor.getApplication()).trackSetTitle(editor.titleSize, editor.showTitle, editor.showLabel, editor.showIcon);
    }
}
