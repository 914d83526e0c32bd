package com;

import android.graphics.Bitmap;

/**
 * Contrast increase: stretches red, green and blue of every pixel away from mid grey (128) by a
 * fixed factor of 1.3, clamped to 0..255. Alpha is kept. (Filter 03 adds it after
 * BrightnessSubFilter; nothing else in the code describes it.)
 */
public class ContrastSubFilter implements SubFilter {
    private static final float CONTRAST = 1.3F;

    private static int stretch(int value) {
        return Math.max(0, Math.min(255, Math.round((value - 128) * CONTRAST + 128)));
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int[] stretched = new int[256];
        for (int v = 0; v < 256; v++) {
            stretched[v] = stretch(v);
        }
        return ToneCurveSubFilter.mapChannels(inputImage, stretched, stretched, stretched);
    }
}
