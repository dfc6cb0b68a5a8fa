/*
 * Selection manager whose item ids come from the owning CursorMultiChoiceAdapter's getItemId; that
 * adapter passes itself as both owner and adapter.
 */
package com.manuelpeinado.multichoiceadapter;

import android.widget.BaseAdapter;

class CursorSelectionManager extends SelectionManager {

    final CursorMultiChoiceAdapter owner;

    CursorSelectionManager(CursorMultiChoiceAdapter owner, BaseAdapter adapter) {
        super(adapter);
        this.owner = owner;
    }

    @Override
    protected long getItemId(int position) {
        return owner.getItemId(position);
    }

}
