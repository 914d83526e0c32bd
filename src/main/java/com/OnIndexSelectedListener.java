/*
 * Callback that receives the position of a selected index.
 */
package com;

public interface OnIndexSelectedListener {
    void onIndexSelected(int position);
}
