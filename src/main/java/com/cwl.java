package com;

import android.graphics.Bitmap;

/**
 * Brightness lift: adds a fixed 30 to the red, green and blue of every pixel, clamped at 255.
 * Alpha is kept. (Filter 03 adds it after its tone curve; nothing else in the code describes it.)
 */
public class cwl implements SubFilter {
    private static final int LIFT = 30;

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int red = Math.min(255, ((color >> 16) & 0xFF) + LIFT);
            int green = Math.min(255, ((color >> 8) & 0xFF) + LIFT);
            int blue = Math.min(255, (color & 0xFF) + LIFT);
            pixels[i] = (color & 0xFF000000) | (red << 16) | (green << 8) | blue;
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }
}
