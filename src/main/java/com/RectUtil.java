/*
 * Finds the axis-aligned box around four points given as x, y pairs.
 */
package com;

import android.graphics.RectF;

final class RectUtil {
    public static RectF computeBounds(float[] values) {
        RectF f = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // The loop reads indices 0 to 7 in pairs, so the array needs at least eight values.
        for (int i = 1; i < 8; i += 2) {
            // Coordinates are rounded to one decimal, so 12.34 becomes round(123.4) / 10, which is
            // 12.3.
            float x = (float) Math.round(values[i - 1] * 10.0F) / 10.0F;
            float y = (float) Math.round(values[i] * 10.0F) / 10.0F;
            f.left = x < f.left ? x : f.left;
            f.top = y < f.top ? y : f.top;
            f.right = x > f.right ? x : f.right;
            f.bottom = y > f.bottom ? y : f.bottom;
        }

        // sort makes left not greater than right and top not greater than bottom.
        f.sort();
        return f;
    }
}
