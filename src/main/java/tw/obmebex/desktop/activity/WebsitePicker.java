/*
 * Lists bookmarks for multi-selection, opened by the box editor with title and URL text sizes.
 * onCreate shows a progress dialog, builds a bare ListView, starts a single-thread executor and
 * starts the bookmark loader with BookmarkLoaderCallbacks bound to this activity. startSelection
 * opens one action mode, getSelectedIds turns the adapter's checked ids into ints, and onDestroy
 * dismisses the dialog, stops the executor and closes the adapter's cursor.
 */
package tw.obmebex.desktop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebsitePicker extends Activity {
    /**
     * Id of the single bookmark loader; initLoader with an id already in use reuses that loader.
     */
    private final int loaderId = 1;
    private final int pickerSpacing = 5;

    private final int titleSizeDefault = 18;
    private final int urlSizeDefault = 14;

    ListView listView;
    com.manuelpeinado.multichoiceadapter.CursorMultiChoiceAdapter adapter;
    private Dialog progressDialog;
    ActionMode actionMode;
    int titleSize;
    int urlSize;
    private ExecutorService executor;

    private Handler handler = new Handler();

    /**
     * Converts dp to pixels for this screen, e.g. 5 dp at density 2 gives 10; the cast truncates
     * fractions.
     */
    int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void setupListView() {
        listView = new ListView(this);
        listView.setDividerHeight(0);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setVerticalScrollBarEnabled(false);
        setContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * On release of the back key during selection, actionMode is cleared before the event goes on
     * to super.dispatchKeyEvent, so code run when the mode ends sees null.
     */
    private void handleBackKey(KeyEvent event) {
        if (actionMode != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                actionMode = null;
            }
        }
    }

    /**
     * Any dialog already shown is dismissed first, so at most one progress dialog is up; false
     * only dismisses.
     */
    void showProgress(boolean show) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (show) {
            progressDialog = ProgressDialog.show(this, null, null);
        }
    }

    final void clearSelection() {
        for (Long position : (Set<Long>) adapter.getCheckedItems()) {
            adapter.setItemChecked(position, false);
        }
    }

    /**
     * The old executor is shut down before a new one is made, so only one stays active; false only
     * shuts down.
     */
    private void updateExecutor(boolean start) {
        if (executor != null) {
            executor.shutdown();
        }
        if (start) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    private void loadSettings() {
        titleSize = getIntent().getIntExtra("title-size", titleSizeDefault);
        urlSize = getIntent().getIntExtra("url-size", urlSizeDefault);
        getLoaderManager().initLoader(loaderId, null, new BookmarkLoaderCallbacks(this));
    }

    final void startSelection() {
        // Guarded so repeated calls keep the one action mode already open.
        if (actionMode == null) {
            actionMode = startActionMode(new ActionModeCallback(this));
        }
    }

    final ArrayList getSelectedIds() {
        ArrayList positions = new ArrayList();
        for (Long position : (Set<Long>) adapter.getCheckedItems()) {
            // The double cast unboxes the Long and narrows it to int, e.g. 3L becomes 3.
            positions.add((int) (long) position);
        }
        return positions;
    }

    private void closeCursor() {
        // Both checks are needed because onDestroy can run before the adapter or its cursor is
        // set.
        if (adapter != null && adapter.getCursor() != null) {
            adapter.getCursor().close();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        handleBackKey(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgress(true);
        setupListView();
        updateExecutor(true);
        loadSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showProgress(false);
        updateExecutor(false);
        closeCursor();
    }
}
