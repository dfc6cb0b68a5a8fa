/*
 * Applies a new grid size, icon size and label size, passed as three Integers in that order: each
 * is stored on the editor as it is passed to the box view, then the three are tracked.
 */
package tw.obmebex.desktop.activity;

import tw.obmebex.desktop.model.Callback;
import tw.obmebex.desktop.util.AnalyticsTracker;

class BoxSizeCallback implements Callback {
    private final BoxEditor editor;

    BoxSizeCallback(BoxEditor editor) {
        this.editor = editor;
    }

    @Override
    public void invoke(Object... params) {
        editor.boxView.setGridSize(editor.gridSize = (Integer) params[0], editor.iconSize = (Integer) params[1], editor.labelSize = (Integer) params[2]);
        AnalyticsTracker.getInstance(editor.getApplication()).trackAdjustGrid(editor.gridSize, editor.iconSize, editor.labelSize);
    }
}
