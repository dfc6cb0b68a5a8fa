/*
 * One method reporting whether the item at a position may be selected.
 */
package com.manuelpeinado.multichoiceadapter;

public interface Selectable {
    public boolean isSelectable(int position);
}
