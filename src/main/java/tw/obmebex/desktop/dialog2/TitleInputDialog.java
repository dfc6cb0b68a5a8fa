/*
 * Shows one text box prefilled with a given title and passes the edited text to a callback on
 * confirm. The box is a package field so the confirm listener can read it. Pressing back or
 * tapping outside cancels without calling the callback.
 */
package tw.obmebex.desktop.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import tw.obmebex.desktop.R;
import tw.obmebex.desktop.model.Callback;

public class TitleInputDialog extends DialogFragment
{
    EditText input;
    Callback listener;
    /**
     * Kept in a field, not in the arguments, like the callback, so a recreated fragment starts
     * with an empty box and no callback.
     */
    private String initialText = "";

    public static DialogFragment newInstance(Callback listener, String initialText) {
        TitleInputDialog fragment = new TitleInputDialog();
        fragment.listener = listener;
        fragment.initialText = initialText;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Activity activity = getActivity();
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            builder = new AlertDialog.Builder(activity);
        else builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK);
        input = new EditText(activity);
        input.setText(initialText);
        builder.setView(input);
        builder.setPositiveButton(R.string.btn_confirm, new TitleInputConfirmListener(this));
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

}
