package com.manuelpeinado.multichoiceadapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the ids of the checked items of one adapter. A click on a selectable item toggles its id
 * before the custom listener gets the click.
 */
public class SelectionManagerBase implements AdapterView.OnItemClickListener {

    static final String CHECKED_ITEMS_KEY = "mca__checked_items";

    private final BaseAdapter adapter;
    private final Set<Long> checkedItems = new HashSet<Long>();
    private AdapterView.OnItemClickListener itemClickListener;

    SelectionManagerBase(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A copy, so callers may uncheck items while they iterate over it.
     */
    public Set<Long> getCheckedItems() {
        return new HashSet<Long>(checkedItems);
    }

    public void setItemChecked(long itemId, boolean checked) {
        if (checked) {
            checkedItems.add(itemId);
        } else {
            checkedItems.remove(itemId);
        }
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener customItemClickListener) {
        this.itemClickListener = customItemClickListener;
    }

    public void attachToAdapterView(AdapterView adapterView) {
        adapterView.setAdapter(adapter);
        adapterView.setOnItemClickListener(this);
    }

    /**
     * A null bundle, or one without checked ids, restores nothing.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        long[] ids = savedInstanceState.getLongArray(CHECKED_ITEMS_KEY);
        if (ids != null) {
            for (long id : ids) {
                checkedItems.add(id);
            }
        }
    }

    public View applySelection(int position, View view) {
        ((Checkable) view).setChecked(checkedItems.contains(getItemId(position)));
        return view;
    }

    protected long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (((Selectable) adapter).isSelectable(position)) {
            long itemId = getItemId(position);
            setItemChecked(itemId, !checkedItems.contains(itemId));
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
