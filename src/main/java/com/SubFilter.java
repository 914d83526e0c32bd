package com;

import android.graphics.Bitmap;

/**
 * One step of an ImageFilter. It changes the pixels of the mutable bitmap it is given and returns
 * the result.
 */
public interface SubFilter {
    Bitmap process(Bitmap inputImage);
}
