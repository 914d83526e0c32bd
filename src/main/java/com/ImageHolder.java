/*
 * Pairs a page with the ImageLoader that fills its image.
 */
package com;

public final class ImageHolder {
    public ImageLoader loader;
}
