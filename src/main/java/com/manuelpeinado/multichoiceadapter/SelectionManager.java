/*
 * Adds only a protected constructor over SelectionManagerBase.
 */
package com.manuelpeinado.multichoiceadapter;

import android.widget.BaseAdapter;

public class SelectionManager extends SelectionManagerBase {

    protected SelectionManager(BaseAdapter adapter) {
        super(adapter);
    }

}
