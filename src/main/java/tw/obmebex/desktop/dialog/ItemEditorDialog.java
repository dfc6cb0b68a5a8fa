/*
 * Shows a cancelable dialog, built from the item editor layout, whose two buttons choose between
 * editing a grid item's label and editing its icon. The button listeners read position, callback
 * and dialog straight from this object on click, report the position and then dismiss the dialog.
 */
package tw.obmebex.desktop.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import tw.obmebex.desktop.R;

public class ItemEditorDialog implements DialogProvider {

    Dialog dialog;
    int position;
    private Context context;
    ItemEditorCallback callback;

    public ItemEditorDialog(Context context, int position, ItemEditorCallback callback) {
        this.callback = callback;
        this.context = context;
        this.position = position;
        buildDialog();
    }

    @SuppressLint("NewApi")
    private void buildDialog() {
        AlertDialog.Builder builder;
        // The themed Builder constructor exists only from Honeycomb on, so older devices get the
        // default theme; this runtime check is why NewApi lint is suppressed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(context);
        } else {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        }

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_item_editor, null);
        root.findViewById(R.id.btn_edit_label).setOnClickListener(new EditLabelClickListener(this));
        root.findViewById(R.id.btn_edit_icon).setOnClickListener(new EditIconClickListener(this));

        builder.setView(root);
        builder.setCancelable(true);
        this.dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public Dialog getDialog() {
        return this.dialog;
    }
}
