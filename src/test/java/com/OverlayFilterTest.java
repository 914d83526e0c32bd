/*
 * Runs the photo filters on a 256 by 1 grey ramp in which every channel's input value equals the
 * pixel's x position, so each pixel read back shows the output for one input value. The tests pin
 * four things: the tone curve's interpolation and clamping; that ImageFilter works on a mutable
 * copy; that it runs its sub-filters in the order they were added; and the direction and size of
 * the brightness and contrast changes.
 */
package com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies working Bitmap and Color classes to these JVM tests.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayFilterTest {

    /** 256 × 1 greys: pixel i is (i, i, i). */
    private static Bitmap ramp() {
        Bitmap bitmap = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 256; i++) {
            bitmap.setPixel(i, 0, Color.rgb(i, i, i));
        }
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        // Copies all pixels in row-major order, with a stride equal to the width, so two bitmaps
        // can be compared element by element.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void toneCurveGoesThroughItsPointsRgbFirstAndClamps() {
        // Null curves are skipped: the second filter below has only a blue curve and leaves red
        // and green as they are on the ramp.
        Point[] rgb = {new Point(0, 0), new Point(34, 6), new Point(100, 58), new Point(255, 255)};
        Point[] red = {new Point(0, 0), new Point(6, 200), new Point(255, 255)};
        Bitmap out = new ToneCurveSubFilter(rgb, red, null, null).process(ramp());
        // green has no own curve: only the rgb curve, exactly through its points
        assertEquals(6, Color.green(out.getPixel(34, 0)));
        assertEquals(58, Color.green(out.getPixel(100, 0)));
        assertEquals(255, Color.blue(out.getPixel(255, 0)));
        // red: the rgb curve first (34 -> 6), then red's own (6 -> 200)
        assertEquals(200, Color.red(out.getPixel(34, 0)));

        // A spline through (64, 255) and (255, 255) rises above 255 between them: clamped there,
        // and the other channels are untouched.
        Point[] blue = {new Point(0, 0), new Point(64, 255), new Point(255, 255)};
        out = new ToneCurveSubFilter(null, null, null, blue).process(ramp());
        // From x = 64 onward, blue must be exactly 255 while red and green stay at i; pixel 100,
        // for example, must be (100, 100, 255).
        for (int i = 64; i < 256; i++) {
            assertEquals(Color.rgb(i, i, 255), out.getPixel(i, 0));
        }
        // smooth, not straight: halfway to (64, 255) lies above the chord's 128
        assertTrue(Color.blue(out.getPixel(32, 0)) > 128);
    }

    @Test
    public void imageFilterRunsSubFiltersInOrderOnACopy() {
        Bitmap source = ramp();
        int[] before = pixels(source);

        // Even with no sub-filters, the result must be a separate, mutable bitmap with identical
        // pixels.
        Bitmap unfiltered = new ImageFilter().apply(source);
        assertNotSame(source, unfiltered);
        assertTrue(unfiltered.isMutable());
        assertArrayEquals(before, pixels(unfiltered));

        ImageFilter liftThenContrast = new ImageFilter();
        liftThenContrast.addSubFilter(new BrightnessSubFilter());
        liftThenContrast.addSubFilter(new ContrastSubFilter());
        ImageFilter contrastThenLift = new ImageFilter();
        contrastThenLift.addSubFilter(new ContrastSubFilter());
        contrastThenLift.addSubFilter(new BrightnessSubFilter());
        // 200: lifted to 230, then stretched past 255; stretched to 222, then lifted to 252
        assertEquals(255, Color.red(liftThenContrast.apply(source).getPixel(200, 0)));
        assertEquals(252, Color.red(contrastThenLift.apply(source).getPixel(200, 0)));
        // The source still has its original pixels after three filter runs, so apply never writes
        // into its input.
        assertArrayEquals(before, pixels(source));
    }

    @Test
    public void brightnessLiftsAndContrastSpreadsFromMidGrey() {
        Bitmap lifted = new BrightnessSubFilter().process(ramp());
        // Brightness adds 30: 100 becomes 130, and 250 would become 280, which is clamped to
        // white.
        assertEquals(Color.rgb(130, 130, 130), lifted.getPixel(100, 0));
        assertEquals(Color.WHITE, lifted.getPixel(250, 0));
        Bitmap spread = new ContrastSubFilter().process(ramp());
        // Contrast pivots on 128: values below it move down, 128 stays where it is, and values
        // above it move up.
        assertTrue(Color.red(spread.getPixel(60, 0)) < 60);
        assertEquals(128, Color.green(spread.getPixel(128, 0)));
        assertTrue(Color.blue(spread.getPixel(200, 0)) > 200);
    }
}
