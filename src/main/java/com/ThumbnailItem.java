/*
 * Pairs a preview bitmap, which is null until set, with the filter it shows.
 */
package com;

import android.graphics.Bitmap;

public final class ThumbnailItem {
    public Bitmap thumbnail;
    public ImageFilter filter;

    public ThumbnailItem() {
        filter = new ImageFilter();
        thumbnail = null;
    }
}
