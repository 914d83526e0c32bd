/*
 * Holds a string together with a selection flag that starts as false.
 */
package com;

public final class ItemState {
    public String value;
    public boolean selected;

    public ItemState(String value) {
        this.value = value;
        this.selected = false;
    }
}
