/*
 * Checks, with Robolectric and native graphics, that a TextSticker picks the largest text size
 * whose centred StaticLayout fits a 200×100 box, and that FontLoader lists the asset fonts and
 * keeps one Typeface per name. fittedSize runs refreshText on a bare sticker, and layoutHeight
 * measures the same text again at a chosen size with the sticker's own paint.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTextTest {

    private static float fittedSize(String text) {
        TextSticker sticker = new TextSticker(RuntimeEnvironment.getApplication());
        sticker.drawable = new GradientDrawable();
        sticker.textBounds.set(0, 0, 200, 100);
        sticker.text = text;
        sticker.refreshText();
        // The size has to be read here, before layoutHeight runs. layoutHeight sets the same
        // paint, so after the checks the paint holds the last size probed, not the fitted one.
        float size = sticker.textPaint.getTextSize();
        // the laid-out text fits the box, and one pixel larger it would not
        assertTrue(layoutHeight(sticker, size) <= 100);
        // A size of 100 or more skips the one-pixel-larger probe. Any smaller size must overflow
        // at size + 1, so the fit is the largest whole size.
        assertTrue(size >= 100 || layoutHeight(sticker, size + 1) > 100);
        return size;
    }

    private static int layoutHeight(TextSticker sticker, float size) {
        sticker.textPaint.setTextSize(size);
        // The text wraps at the 200-pixel box width with spacing multiplier 1, no extra spacing
        // and includepad false, so the height counts only the text lines.
        return new StaticLayout(sticker.text, sticker.textPaint, 200, Layout.Alignment.ALIGN_CENTER,
                1.0F, 0.0F, false).getHeight();
    }

    @Test
    public void textStickerShrinksLongerTextToFitItsBounds() {
        float shortText = fittedSize("Hi");
        float longText = fittedSize("The quick brown fox jumps over the lazy dog, twice over");
        assertTrue(longText < shortText);
        // Even two characters stay under 100, so fittedSize has also shown that one pixel more
        // would not fit.
        assertTrue(shortText < 100);
    }

    @Test
    public void fontLoaderListsTheAssetFontsAndMakesEachOnce() {
        FontLoader loader = new FontLoader(RuntimeEnvironment.getApplication().getResources());
        // The names are copied before sorting, so the loader's own collection is not reordered and
        // the check does not depend on its order.
        List<String> names = new ArrayList<String>(loader.fontNames);
        Collections.sort(names);
        assertEquals(Arrays.asList("DejaVuSans-ExtraLight.ttf", "DejaVuSansMono-Bold.ttf", "DejaVuSansMono.ttf",
                "DejaVuSerif-Italic.ttf", "DejaVuSerif.ttf"), names);
        Typeface serif = loader.getTypeface("DejaVuSerif.ttf");
        assertNotNull(serif);
        // The second lookup returns the same instance, which shows the Typeface is created once
        // per name and then reused.
        assertSame(serif, loader.getTypeface("DejaVuSerif.ttf"));
        assertNotSame(serif, loader.getTypeface("DejaVuSansMono.ttf"));
    }
}
