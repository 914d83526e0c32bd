/*
 * Exercises StickerView hit testing, dragging, constrained mode and locking on a 400×400 view
 * holding DrawableStickers. setUp measures and lays out a new view per test and collects each
 * onStickerClicked into clicked. touch sends one event; drag sends a down, one move and an up.
 * Tests change a sticker's matrix directly to put it in rotated or out-of-view positions.
 */
package com.dream.photoblendeditor.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.DrawableSticker;
import com.Sticker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private StickerView view;
    /**
     * JUnit builds a new test instance per test, so this list starts empty in each one.
     */
    private final List<Sticker> clicked = new ArrayList<Sticker>();

    @Before
    public void setUp() {
        view = new StickerView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                clicked.add(sticker);
            }
        });
    }

    /** 100 × 50; addSticker scales it by 2 into (100, 150)-(300, 250), centred at (200, 200). */
    private static Sticker sticker() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(100, 50);
        return new DrawableSticker(drawable);
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Each event is recycled once dispatch returns, so every touch uses a freshly obtained
        // event.
        event.recycle();
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void touchHitsTheTopmostStickerUnderItsRotatedShape() {
        Sticker below = sticker();
        Sticker above = sticker();
        view.addSticker(below);
        view.addSticker(above);
        assertSame(above, view.currentSticker);
        // The centre follows from the scaled box: (100 + 300) / 2 = 200 and (150 + 250) / 2 = 200.
        assertEquals(new PointF(200, 200), above.getMappedCenter());

        // turned a quarter about its centre it covers (150, 100)-(250, 300)
        above.getMatrix().postRotate(90, 200, 200);
        // (200, 280) lies inside the rotated x range 150–250 and y range 100–300. (280, 200) was
        // inside before the turn, but it is now right of x 250.
        assertTrue(above.contains(200, 280));
        assertFalse(above.contains(280, 200));

        // This touch misses the rotated upper sticker. It lands on the unturned lower one, which
        // still covers (100, 150)-(300, 250), so selection moves down the stack.
        touch(MotionEvent.ACTION_DOWN, 280, 200);
        assertSame(below, view.currentSticker);
        touch(MotionEvent.ACTION_DOWN, 200, 280);
        assertSame(above, view.currentSticker);
        // A touch on empty space adds nothing to clicked, so the list holds the two stickers hit,
        // in hit order.
        touch(MotionEvent.ACTION_DOWN, 10, 390);
        assertEquals(Arrays.asList(below, above), clicked);
    }

    @Test
    public void dragMovesTheStickerAndConstraintKeepsItsCentreInside() {
        Sticker sticker = sticker();
        view.addSticker(sticker);
        drag(200, 200, 250, 230);
        assertEquals(new PointF(250, 230), sticker.getMappedCenter());
        drag(250, 230, 900, -500);
        // Without constraint, the centre follows the finger even far outside the 400×400 view.
        assertEquals(new PointF(900, -500), sticker.getMappedCenter());

        // This moves the centre from (900, -500) back to (200, 200), so the next drag starts on
        // the sticker.
        sticker.getMatrix().postTranslate(-700, 700);
        view.setConstrained(true);
        drag(200, 200, 900, -500);
        // Constrained, the same target is clamped to the view edges: x 900 becomes 400 and y -500
        // becomes 0.
        assertEquals(new PointF(400, 0), sticker.getMappedCenter());
    }

    @Test
    public void deleteIconRemovesTheStickerUnlessLocked() {
        Sticker sticker = sticker();
        view.addSticker(sticker);
        // The matrix is copied because getMatrix gives the live matrix, which the tests change in
        // place.
        Matrix placed = new Matrix(sticker.getMatrix());

        view.setLocked(true);
        drag(200, 200, 300, 300);
        // (100, 150) is the sticker's top-left corner. While locked, a touch there neither removes
        // the sticker nor reports a click, and the earlier drag left the matrix unchanged.
        touch(MotionEvent.ACTION_DOWN, 100, 150);
        assertEquals(placed, sticker.getMatrix());
        assertEquals(1, view.stickers.size());
        assertTrue(clicked.isEmpty());

        view.setLocked(false);
        touch(MotionEvent.ACTION_DOWN, 100, 150);
        // Unlocked, the same corner touch removes the sticker and clears the selection.
        assertTrue(view.stickers.isEmpty());
        assertNull(view.currentSticker);
    }
}
