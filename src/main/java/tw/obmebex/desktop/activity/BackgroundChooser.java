/*
 * Lets the user pick one stored background from a grid. setupGrid styles the action bar, loads the
 * background list from the widget database, and attaches an adapter and a click listener that both
 * receive this activity. selectedIndex holds the current choice and actionMode the one open action
 * mode; releasing back resets actionMode.
 */
package tw.obmebex.desktop.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.widget.Checkable;
import android.widget.GridView;

import java.util.List;

import tw.obmebex.desktop.R;
import tw.obmebex.desktop.db.DbManager;
import tw.obmebex.desktop.db.WidgetStore;

public class BackgroundChooser extends Activity {
    ActionMode actionMode;
    /**
     * -1 means no background is chosen.
     */
    int selectedIndex = -1;
    private GridView gridView;
    List backgrounds;

    // The action mode has ended once back is released while it is shown
    private void handleBackKey(KeyEvent event) {
        if (actionMode != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            actionMode = null;
        }
    }

    final void clearChecked() {
        // Only child views currently attached to the grid are reached, and each one must implement
        // Checkable or the cast fails.
        for (int i = 0; i < gridView.getChildCount(); i++) ((Checkable) gridView.getChildAt(i)).setChecked(false);
    }

    final void startSelection() {
        if (actionMode == null) actionMode = startActionMode(new BackgroundActionCallback(this));
    }

    private void setupGrid() {
        ActionBar bar = getActionBar();
        Drawable bg = getResources().getDrawable(R.drawable.black_twill_repeat);
        bar.setBackgroundDrawable(bg);
        setContentView(R.layout.bg_chooser);
        DbManager widgetDb = DbManager.getInstance(this);
        WidgetStore widgetStore = (WidgetStore) widgetDb.get();
        // The list is package-visible, and the same instance is handed to the adapter.
        backgrounds = widgetStore.getBackgrounds();
        gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(new BackgroundAdapter(this, this, backgrounds));
        gridView.setOnItemClickListener(new BackgroundItemClickListener(this));
        gridView.requestLayout();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        handleBackKey(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupGrid();
    }
}
