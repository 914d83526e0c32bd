/*
 * Shows one pager page's image and can attach zoom handling to it. A fresh page loads its image
 * through the ImageLoader in imageHolder. When loading finishes, the "zoom" argument decides
 * whether zoom is attached. A recreated page gets its bitmap, the pager lock and the zoom state
 * back from the saved bundle instead. onSaveInstanceState writes the keys that onCreateView reads
 * back, so the two must use the same names.
 */
package com;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dream.photoblendeditor.R;
import com.dream.photoblendeditor.scrollgalleryview.HackyViewPager;

public final class ImageFragment extends Fragment {
    ImageHolder imageHolder;
    private ImageZoomAttacher zoomAttacher;
    private ImageView backgroundImage;
    private HackyViewPager viewPager;

    /**
     * The bundle must not be null. It is either the saved state or the arguments that
     * ImagePagerAdapter.getItem sets, and a missing "zoom" key reads as false.
     */
    final void initZoom(Bundle bundle) {
        if (bundle.getBoolean("zoom")) {
            this.zoomAttacher = new ImageZoomAttacher(this.backgroundImage);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.image_fragment, container, false);
        this.backgroundImage = view.findViewById(R.id.backgroundImage);
        // The pager is looked up in the host activity, not in this fragment's view, so the
        // activity layout must contain viewPager.
        this.viewPager = getActivity().findViewById(R.id.viewPager);
        // Only on recreation: the saved lock flag, bitmap and zoom flag are applied before any
        // loader runs.
        if (savedInstanceState != null) {
            this.viewPager.setLocked(savedInstanceState.getBoolean("isLocked", false));
            this.backgroundImage.setImageBitmap(savedInstanceState.getParcelable("image"));
            this.initZoom(savedInstanceState);
        }

        // imageHolder is a plain field, not saved in the bundle, so loading happens only when the
        // adapter set it before the view was created.
        if (this.imageHolder != null) {
            ImageLoader loader = this.imageHolder.loader;
            loader.load(this.backgroundImage, new ImageLoader.LoadCallback() {
                @Override
                public final void onLoaded() {
                    // Zoom is attached only after loading ends, and it follows the adapter's flag
                    // rather than any saved state.
                    ImageFragment.this.initZoom(ImageFragment.this.getArguments());
                }
            });
        }

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (this.viewPager != null) {
            // Without the pager reference, the lock flag is left out and a restore falls back to
            // the default false.
            outState.putBoolean("isLocked", this.viewPager.locked);
        }

        // Saved only while the image view holds a BitmapDrawable; without an image, or with any
        // other drawable, no image is saved and a restore shows none.
        if (this.backgroundImage.getDrawable() instanceof BitmapDrawable) {
            outState.putParcelable("image", ((BitmapDrawable) this.backgroundImage.getDrawable()).getBitmap());
        }
        // Saves whether a zoom attacher exists, so that on restore initZoom creates one again.
        outState.putBoolean("zoom", this.zoomAttacher != null);
        super.onSaveInstanceState(outState);
    }
}
