/*
 * Fills or clears an ImageView, and a callback reports when loading has finished.
 */
package com;

import android.widget.ImageView;

public interface ImageLoader {
    void load(ImageView v, ImageLoader.LoadCallback callback);

    public interface LoadCallback {
        void onLoaded();
    }

    void unload(ImageView v, ImageLoader.LoadCallback callback);
}
