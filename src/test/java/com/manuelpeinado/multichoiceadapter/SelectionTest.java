/*
 * Tests MultiChoiceAdapter's selection through a real ListView, and the checkable rows. Rows has
 * three items whose ids are their position plus 10, so a stored id can be told apart from a
 * position. The tests toggle rows by clicks, restore the selection from a Bundle, and check how a
 * two-line row finds its text views and shows its checked state.
 */
package com.manuelpeinado.multichoiceadapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The selection that the app's pickers rest on, and the checkable rows. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private class Rows extends MultiChoiceAdapter {
        Rows(Bundle savedInstanceState) {
            super(savedInstanceState);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup container) {
            // Every row view must be Checkable, because applying the selection casts it.
            return convertView != null ? convertView : new CheckableLayout(context);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Ids start at 10, so position 2 has id 12 and the checked set holds ids, not
            // positions.
            return position + 10;
        }
    }

    private static void tap(ListView list, int position) {
        // A null view is enough; the click still goes to the listener that attachToAdapterView set
        // on the list.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    @Test
    public void clicksToggleSelectionAndReachTheListener() {
        Rows rows = new Rows(null);
        ListView list = new ListView(context);
        final List<Integer> clicks = new ArrayList<Integer>();
        rows.attachToAdapterView(list);
        rows.setItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> clicks.add(position));
        assertSame(rows, list.getAdapter());

        tap(list, 0);
        tap(list, 2);
        // Taps on 0, 2 and 0 check id 10, check id 12, then uncheck id 10, leaving {12}. The
        // custom listener still sees all three clicks.
        tap(list, 0);
        assertEquals(new HashSet<Long>(Arrays.asList(12L)), rows.getCheckedItems());
        assertEquals(Arrays.asList(0, 2, 0), clicks);
        assertTrue(((Checkable) rows.getView(2, null, list)).isChecked());
        assertFalse(((Checkable) rows.getView(0, null, list)).isChecked());

        // Unchecking while looping over getCheckedItems works because that method returns a copy.
        for (long id : rows.getCheckedItems()) rows.setItemChecked(id, false);
        assertTrue(rows.getCheckedItems().isEmpty());
    }

    @Test
    public void selectionIsRestoredFromSavedState() {
        Bundle saved = new Bundle();
        saved.putLongArray(SelectionManagerBase.CHECKED_ITEMS_KEY, new long[] {11L});
        assertEquals(new HashSet<Long>(Arrays.asList(11L)), new Rows(saved).getCheckedItems());
        // A bundle without the checked-items key restores nothing.
        assertTrue(new Rows(new Bundle()).getCheckedItems().isEmpty());
    }

    @Test
    public void checkableRowsShowTheirStateAndTwoLines() {
        CheckableTwoLineListItem row = new CheckableTwoLineListItem(context);
        // The row finds its text views only in onFinishInflate, so before that call getText1
        // returns null.
        assertNull(row.getText1());
        TextView first = new TextView(context);
        first.setId(android.R.id.text1);
        TextView second = new TextView(context);
        second.setId(android.R.id.text2);
        row.addView(first);
        row.addView(second);
        row.onFinishInflate();
        assertSame(first, row.getText1());
        assertSame(second, row.getText2());

        row.toggle();
        assertTrue(row.isChecked());
        // A checked row must add state_checked to its drawable state, and unchecking must remove
        // it.
        assertTrue(Arrays.stream(row.getDrawableState()).anyMatch(state -> state == android.R.attr.state_checked));
        row.setChecked(false);
        assertFalse(Arrays.stream(row.getDrawableState()).anyMatch(state -> state == android.R.attr.state_checked));
    }
}
