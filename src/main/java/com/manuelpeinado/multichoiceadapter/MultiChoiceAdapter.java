/*
 * Base adapter that adds multi-choice state to a BaseAdapter by handing all selection work to a
 * SelectionManager built in the constructor and restored from the saved Bundle. Subclasses draw
 * rows in getItemView, and the final getView passes every row through applySelection before
 * returning it, so a subclass cannot skip that step.
 */
package com.manuelpeinado.multichoiceadapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.Set;

public abstract class MultiChoiceAdapter extends BaseAdapter implements Selectable {

    private SelectionManager selection;

    public MultiChoiceAdapter(Bundle savedInstanceState) {
        selection = new SelectionManager(this);
        selection.restoreState(savedInstanceState);
    }

    public Set<Long> getCheckedItems() {
        return selection.getCheckedItems();
    }

    public void setItemChecked(long itemId, boolean checked) {
        selection.setItemChecked(itemId, checked);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener customItemClickListener) {
        selection.setItemClickListener(customItemClickListener);
    }

    public void attachToAdapterView(AdapterView adapterView) {
        selection.attachToAdapterView(adapterView);
    }
    
    @Override
    public boolean isSelectable(int position) {
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup container) {
        return selection.applySelection(position,
                getItemView(position, convertView, container));
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup container);
}
