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
        // Expects this order: the title size as an Integer, then show-title, bold and italic
        // as Booleans. A null throws when unboxed.
        editor.titleSize = (Integer) params[0];
        editor.showTitle = (Boolean) params[1];
        editor.titleBold = (Boolean) params[2];
        editor.titleItalic = (Boolean) params[3];

        editor.boxView.setTitleStyle(editor.titleSize, editor.showTitle, editor.titleBold, editor.titleItalic);
        AnalyticsTracker.getInstance(editor.getApplication()).trackSetTitle(editor.titleSize, editor.showTitle, editor.titleBold, editor.titleItalic);
    }
}
