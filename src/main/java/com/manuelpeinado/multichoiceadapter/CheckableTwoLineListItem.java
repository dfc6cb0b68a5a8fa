/*
 * A checkable list row that, after inflation, finds its children with ids android.R.id.text1 and
 * text2 and returns them from getText1 and getText2.
 */
package com.manuelpeinado.multichoiceadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CheckableTwoLineListItem extends CheckableLayout {

    private TextView firstLine;
    private TextView secondLine;

    public CheckableTwoLineListItem(Context context) {
        super(context);
    }

    public CheckableTwoLineListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getText1() {
        return firstLine;
    }

    public TextView getText2() {
        return secondLine;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until onFinishInflate runs, or when no child has that id, the getters return null.
        firstLine = (TextView) findViewById(android.R.id.text1);
        secondLine = (TextView) findViewById(android.R.id.text2);
    }
}
