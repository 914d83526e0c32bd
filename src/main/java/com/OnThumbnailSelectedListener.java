/*
 * Callback that ThumbnailsAdapter calls with the filter of a newly tapped thumbnail.
 */
package com;

public interface OnThumbnailSelectedListener {
    void onThumbnailSelected(ImageFilter filter);
}
