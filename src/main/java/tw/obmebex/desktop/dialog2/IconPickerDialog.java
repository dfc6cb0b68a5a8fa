/*
 * Builds the icon picker as an AlertDialog that wraps a GridView. The adapter is kept on the
 * fragment so the click listener can turn a tapped position back into its icon item. The callback
 * is passed straight to that listener.
 */
package tw.obmebex.desktop.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import app.resources.DensityUtils;
import tw.obmebex.desktop.model.Callback;

/**
 * Grid of the icons from the store. A tap reports the icon and closes the dialog, so there
 * is no confirm button.
 */
public class IconPickerDialog extends DialogFragment
{
    IconGridAdapter adapter;
    private final int columnWidth = 70;
    /**
     * Set only by newInstance and not stored in the arguments, so a fragment the system recreates
     * has no listener, and taps just dismiss it.
     */
    Callback listener;

    public static DialogFragment newInstance(Callback listener) {
        IconPickerDialog fragment = new IconPickerDialog();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Activity activity = getActivity();
        AlertDialog.Builder builder;
        // Below Honeycomb the themed Builder constructor does not exist, so the default theme is
        // used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            builder = new AlertDialog.Builder(activity);
        else builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK);

        GridView grid = new GridView(activity);
        grid.setGravity(Gravity.CENTER);
        grid.setColumnWidth(DensityUtils.dpToPx(activity, columnWidth));
        grid.setNumColumns(GridView.AUTO_FIT);
        // AUTO_FIT with column stretching fits as many 70 dp columns as the width allows and
        // spreads the leftover space across them.
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        grid.setVerticalScrollBarEnabled(false);
        int dp = DensityUtils.dpToPx(activity, 2);
        grid.setHorizontalSpacing(dp);
        grid.setVerticalSpacing(dp);
        
        // The adapter field is assigned here, before any tap can reach the click listener that
        // reads it.
        grid.setAdapter(adapter = new IconGridAdapter(this, activity));
        grid.setOnItemClickListener(new IconItemClickListener(this));

        builder.setView(grid);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
