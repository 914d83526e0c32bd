/*
 * The constructor reads the folder listing once into the public name list. getTypeface then builds
 * each Typeface from the same folder the first time its name is asked for and stores it in the
 * map, so later calls with that name return the same object.
 */
package com;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the font files in assets/fonts (file names such as "DejaVuSerif.ttf") and makes each
 * Typeface once, on first request.
 */
public class FontLoader {
    private static final String FONT_FOLDER = "fonts";
    public List<String> fontNames = new ArrayList<String>();
    private final AssetManager assets;
    private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public FontLoader(Resources resources) {
        assets = resources.getAssets();
        try {
            fontNames.addAll(Arrays.asList(assets.list(FONT_FOLDER)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, FONT_FOLDER + "/" + name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
