/*
 * Shows installed packages in a grid where the user checks several and reads back their package
 * names. onCreate opens a progress dialog, builds the grid view and hands an AppsLoader to a
 * single-thread executor. loadApps fills the shared apps list, and initGrid attaches the
 * multi-choice adapter and its click listener to the grid, with a handler field for posting back
 * to the main thread. Selection runs inside one action mode, tracked in actionMode and cleared
 * when back is released. onDestroy dismisses the dialog, drops pending handler messages and shuts
 * the executor down.
 */
package tw.obmebex.desktop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.manuelpeinado.multichoiceadapter.MultiChoiceAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppsPicker extends Activity {
    /**
     * Non-null only while the selection action mode started by startSelection is showing.
     */
    ActionMode actionMode;
    /**
     * Created on the activity's thread; onDestroy removes every callback and message queued on it.
     */
    Handler handler = new Handler();
    private GridView gridView;
    private List apps = new ArrayList();
    private MultiChoiceAdapter adapter;
    private ExecutorService executor;
    private Dialog progressDialog;
    private final int defaultColumns = 5;
    private final int defaultGridSize = 70;
    private final int defaultTextSize = 14;

    // The action mode has ended once back is released while it is shown
    private void handleBackKey(KeyEvent event) {
        if (actionMode != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            actionMode = null;
        }
    }

    void showProgress(boolean show) {
        if (progressDialog != null) progressDialog.dismiss();
        if (show) progressDialog = ProgressDialog.show(this, null, null);
    }

    /**
     * Converts density-independent pixels to pixels with the display metrics and truncates the
     * result; for example, 70 dp at density 1.5 gives 105 px.
     */
    int dpToPx(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    final void clearSelection() {
        Set<Long> items = adapter.getCheckedItems();
        for (long id : items) adapter.setItemChecked(id, false);
    }

    // launchableOnly skips packages without a launch intent
    final void loadApps(boolean showSystem, boolean launchableOnly) {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicates.
        // With showSystem false, packages flagged FLAG_SYSTEM are skipped; with launchableOnly
        // true, only packages for which the package manager returns a launch intent are kept.
        apps.clear();
        PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (!showSystem && isSystemApp(packageInfo)) continue;
            AppInfo app = new AppInfo(packageInfo.applicationInfo.loadLabel(pm).toString(), packageInfo.packageName, packageInfo.applicationInfo.loadIcon(pm));
            if (!launchableOnly || pm.getLaunchIntentForPackage(packageInfo.packageName) != null) apps.add(app);
        }
    }

    private boolean isSystemApp(PackageInfo pi) {
        return (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    final void initGrid() {
        // Both sizes come from intent extras in dp, with defaults of 70 and 14. The icon height is
        // 10 dp less than the column, so the default grid gives 70 dp columns and 60 dp images.
        int size = getIntent().getIntExtra("grid-size", defaultGridSize);
        int columnWidth = dpToPx(size);
        int imageHeight = dpToPx(size - 10);
        gridView.setColumnWidth(columnWidth);
        int textSize = getIntent().getIntExtra("text-size", defaultTextSize);
        adapter = new AppsAdapter(this, this, apps, imageHeight, textSize);
        adapter.attachToAdapterView(gridView);
        adapter.setItemClickListener(new AppsItemClickListener(this));
    }

    final ArrayList getSelectedApps() {
        ArrayList selectedApps = new ArrayList();
        Set<Long> checkedItems = adapter.getCheckedItems();
        // Each checked id is narrowed to int and passed to AppsAdapter.getApp, and the package
        // names are collected in the checked set's iteration order.
        for (long itemId : checkedItems) selectedApps.add(((AppsAdapter) adapter).getApp((int) itemId).packageName);
        return selectedApps;
    }

    /**
     * Shutting down the old executor lets tasks already queued finish but accepts no new ones;
     * passing false leaves the field pointing at the shut-down instance.
     */
    private void updateExecutor(boolean newThread) {
        if (executor != null) executor.shutdown();
        if (newThread) executor = Executors.newSingleThreadExecutor();
    }

    final void startSelection() {
        // Guarding on actionMode keeps repeated calls from stacking action modes.
        if (actionMode == null) actionMode = startActionMode(new AppsActionCallback(this));
    }

    private void setupGrid() {
        gridView = new GridView(this);
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setVerticalScrollBarEnabled(false);
        // Cells are separated by 1 dp gaps, converted to pixels.
        int spacing = dpToPx(1);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        setContentView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back check runs before super, so normal key handling still happens afterward.
        handleBackKey(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before the grid and executor are set up; showProgress dismisses any
        // previous dialog first, so at most one is held.
        showProgress(true);
        setupGrid();
        updateExecutor(true);
        executor.execute(new AppsLoader(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaving the dialog attached to a destroyed window, and clearing
        // the handler stops queued posts from reaching this activity after destroy.
        showProgress(false);
        handler.removeCallbacksAndMessages(null);
        updateExecutor(false);
    }
}
