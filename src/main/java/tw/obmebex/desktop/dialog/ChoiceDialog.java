/*
 * Builds a cancelable single-choice list dialog once, in the constructor, from a title and item
 * labels, and getDialog hands out that dialog for showing. A tap goes through ChoiceClickListener,
 * which dismisses the dialog and reports the item's index in items to the callback.
 */
package tw.obmebex.desktop.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

public class ChoiceDialog implements DialogProvider {

    private String title;
    private String[] items;
    private Dialog dialog;
    private Context context;
    /**
     * Package-private so ChoiceClickListener can read it; it may be null, and then a tap only
     * dismisses the dialog.
     */
    ChoiceCallback callback;

    public ChoiceDialog(Context context, String title, ChoiceCallback callback, String... items) {
        this.callback = callback;
        this.context = context;
        this.title = title;
        this.items = items;
        buildDialog();
    }

    @SuppressLint("NewApi")
    private void buildDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(context);
        } else {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        }

        builder.setTitle(this.title);
        builder.setItems(this.items, new ChoiceClickListener(this));
        builder.setCancelable(true);
        this.dialog = builder.create();
    }

    @Override
    public Dialog getDialog() {
        return this.dialog;
    }
}
