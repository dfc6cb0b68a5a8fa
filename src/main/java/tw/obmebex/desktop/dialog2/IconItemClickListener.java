/*
 * Handles a tap on an icon cell by passing the tapped IconItem to the dialog's callback, if one is
 * set, and then closing the dialog either way.
 */
package tw.obmebex.desktop.dialog2;

import android.view.View;
import android.widget.AdapterView;

class IconItemClickListener implements AdapterView.OnItemClickListener {

    final IconPickerDialog dialog;

    IconItemClickListener(IconPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (dialog.listener != null)
            dialog.listener.invoke(dialog.adapter.getIconItem(position));
        dialog.dismiss();
    }
}
