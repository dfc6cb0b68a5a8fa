package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.resources.Id;
import app.resources.Layout;

/**
 * Suppressed because the themed Builder constructor below runs only behind the SDK check.
 */
@SuppressLint("NewApi")
public class ConfirmDialogFragment extends DialogFragment {

    private CheckBox checkBox;
    ConfirmCallback listener;

    /**
     * Creates a new instance of ConfirmDialogFragment.
     * 
     * @param callback A call back to send confirm result
     * @param title The title of the dialog 
     * @param message The message of the dialog
     * @param style  Negative to use the default theme
     * @param positiveButton Positive button text
     * @param negativeButton Negative button text
     * @param checkMessage Null to hide the check box 
     * @return the dialog fragment
     */
    public static DialogFragment newInstance(ConfirmCallback callback,
            String title, String message, int style, String positiveButton,
            String negativeButton, String checkMessage) {

        Bundle args = new Bundle();

        args.putInt("style", style);
        args.putString("title", title);
        args.putString("message", message);
        // The key "postive" must match the read in onCreateDialog exactly, spelling included.
        args.putString("postive", positiveButton);
        args.putString("negative", negativeButton);
        args.putString("check", checkMessage);
        ConfirmDialogFragment ret = new ConfirmDialogFragment();
        ret.setArguments(args);
        ret.listener = callback;
        // Kept across activity recreation, so a choice made after a rotation still reaches the
        // callback.
        ret.setRetainInstance(true);
        return ret;
    }

    /**
     * False when no check box was shown, i.e. checkMessage was null.
     */
    final boolean isChecked() {
        return this.checkBox != null ? this.checkBox.isChecked() : false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        super.onCreateDialog(savedInstanceState);

        Bundle args = this.getArguments();
        // Only instances built by newInstance carry arguments; others fail here.
        if (args == null) {
            throw new IllegalArgumentException();
        }

        AlertDialog.Builder builder = null;
        // Before Honeycomb the style is ignored, as the themed constructor is unavailable there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(this.getActivity());
        } else {
            int style = -1;
            if (args.containsKey("style")) {
                style = args.getInt("style", -1);
            }
            // A missing style reads as -1; any negative value keeps the default theme.
            if (style < 0) {
                builder = new AlertDialog.Builder(this.getActivity());
            } else {
                builder = new AlertDialog.Builder(this.getActivity(), style);
            }
        }

        String title = "";
        if (args.containsKey("title")) {
            title = args.getString("title");
        }
        builder.setTitle(title);

        String mp = args.getString("postive");
        String mn = args.getString("negative");
        // Buttons are added only for non-null text; with neither, only cancelling closes the
        // dialog.
        if (mp != null) {
            builder.setPositiveButton(mp, new PositiveClickListener(this));
        }
        if (mn != null) {
            builder.setNegativeButton(mn, new NegativeClickListener(this));
        }

        LayoutInflater vi = LayoutInflater.from(this.getActivity());
        View v = vi.inflate(Layout.simple_dialog, null);

        mp = args.getString("message");
        if (mp != null) {
            // The layout must hold a TextView with Id.message and a CheckBox with Id.checker.
            TextView tv = ((TextView) v.findViewById(Id.message));
            tv.setText(mp);
            tv.setVisibility(View.VISIBLE);
        }

        mp = args.getString("check");
        if (mp != null) {
            this.checkBox = ((CheckBox) v.findViewById(Id.checker));
            this.checkBox.setText(mp);
            this.checkBox.setVisibility(View.VISIBLE);
        }

        builder.setView(v);
        // Cancelling by back or outside touch calls neither callback method.
        builder.setCancelable(true);
        AlertDialog ret = builder.create();
        ret.setCanceledOnTouchOutside(true);
        return ret;
    }

}
