package com;

import android.graphics.Bitmap;

/**
 * Contrast increase: stretches red, green and blue of every pixel away from mid grey (128) by a
 * fixed factor of 1.3, clamped to 0..255. Alpha is kept. (Filter 03 adds it after cwl; nothing
 * else in the code describes it.)
 */
public class cwm implements SubFilter {
    private static final float CONTRAST = 1.3F;

    private static int stretch(int value) {
        return Math.max(0, Math.min(255, Math.round((value - 128) * CONTRAST + 128)));
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            pixels[i] = (color & 0xFF000000) | (stretch((color >> 16) & 0xFF) << 16)
                    | (stretch((color >> 8) & 0xFF) << 8) | stretch(color & 0xFF);
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }
}
