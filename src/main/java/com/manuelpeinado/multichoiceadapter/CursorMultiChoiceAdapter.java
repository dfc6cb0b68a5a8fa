package com.manuelpeinado.multichoiceadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import java.util.Set;

/**
 * Convenience definition of a MultiChoiceAdapter that operates off of a Cursor.
 */
public abstract class CursorMultiChoiceAdapter extends SimpleCursorAdapter implements Selectable {

    private SelectionManager selection;

    /**
     * Constructor.
     * 
     * @param context Context that is using the adapter
     * @param layout View layout id used when inflating list items
     * @param cursor The database cursor
     * @param from List of column names representing the data to bind to the UI
     * @param to List of view ids representing the views in 'layout' to bind the data to
     */
    @SuppressLint("NewApi")
    public CursorMultiChoiceAdapter(Bundle savedInstanceState, Context context, int layout,
            Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
        // The adapter is passed twice: once as the owner used for item ids, once as the
        // BaseAdapter.
        selection = new CursorSelectionManager(this, this);
        selection.restoreState(savedInstanceState);
    }

    /**
     * Delegates to SimpleCursorAdapter, which binds the from columns to the to views.
     */
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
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

    /**
     * Final, so the selection is always applied to the view that SimpleCursorAdapter bound.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup container) {
        return selection.applySelection(position,
                getItemView(position, convertView, container));
    }

}
