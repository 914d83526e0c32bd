package com;

import android.graphics.Bitmap;

/**
 * Brightness lift: adds a fixed 30 to the red, green and blue of every pixel, clamped at 255.
 * Alpha is kept. (Filter 03 adds it after its tone curve; nothing else in the code describes it.)
 */
public class BrightnessSubFilter implements SubFilter {
    private static final int LIFT = 30;

    @Override
    public Bitmap process(Bitmap inputImage) {
        int[] lifted = new int[256];
        for (int v = 0; v < 256; v++) {
            lifted[v] = Math.min(255, v + LIFT);
        }
        return ToneCurveSubFilter.mapChannels(inputImage, lifted, lifted, lifted);
    }
}
