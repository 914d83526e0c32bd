package com;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of sub-filters. With none added, apply returns an unchanged copy.
 */
public class ImageFilter {
    private final List<SubFilter> subFilters = new ArrayList<SubFilter>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Runs the sub-filters in the order they were added on a mutable ARGB_8888 copy of the input,
     * which is left untouched, and returns that copy.
     */
    public Bitmap apply(Bitmap inputImage) {
        Bitmap outputImage = inputImage.copy(Bitmap.Config.ARGB_8888, true);
        for (SubFilter subFilter : subFilters) {
            outputImage = subFilter.process(outputImage);
        }
        return outputImage;
    }
}
