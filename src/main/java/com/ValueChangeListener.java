package com;

/**
 * Told the colour of the cell a LineColorPicker tap selected.
 */
public interface ValueChangeListener {
    void onValueChanged(int value);
}
