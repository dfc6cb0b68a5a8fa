/*
 * Two named values, SELECT and OPEN; nothing here attaches behaviour to them.
 */
package com.manuelpeinado.multichoiceadapter;

public enum ClickMode {
    SELECT,

    OPEN
}
