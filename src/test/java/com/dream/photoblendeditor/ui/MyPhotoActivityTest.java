/*
 * Tests MyPhotoActivity, a pager over the photos saved in ImageUtils.getPhotoFolder(). The tests
 * write photos with set modification times, start the screen, idle the looper, and read each
 * page's fragment view to see which colour it shows. Touch input is built by hand as MotionEvents:
 * a ten-step one-finger drag to change page and a two-finger spread to zoom. A locked
 * HackyViewPager must ignore the drag, and a missing folder must give no pages.
 */
package com.dream.photoblendeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ImageUtils;
import com.dream.photoblendeditor.R;
import com.dream.photoblendeditor.scrollgalleryview.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPhotoActivityTest {

    private HackyViewPager start() {
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.viewPager;
    }

    private HackyViewPager startWithTwoPhotos() throws Exception {
        File folder = ImageUtils.getPhotoFolder();
        // Named so that the name order is the reverse of the age order.
        FinalImageSaveActivityTest.writePng(new File(folder, "b_new.png"), Color.BLUE).setLastModified(2_000_000_000L);
        FinalImageSaveActivityTest.writePng(new File(folder, "a_old.png"), Color.RED).setLastModified(1_000_000_000L);
        return start();
    }

    private static ImageView page(HackyViewPager pager, int position) {
        PagerAdapter adapter = pager.getAdapter();
        // The page object is taken as a Fragment, and its view is searched for the backgroundImage
        // ImageView.
        return ((android.support.v4.app.Fragment) adapter.instantiateItem(pager, position)).getView()
                .findViewById(R.id.backgroundImage);
    }

    private static int colour(ImageView view) {
        // Samples the centre of the 20 x 20 source bitmap, so the drawable must still be the
        // decoded BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(10, 10);
    }

    /**
     * xy holds one x, y pair per pointer, so the pointer count is half its length; each pointer's
     * id is its index and its tool type is a finger.
     */
    private static MotionEvent event(long down, long time, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The trailing arguments give no meta or button state, a precision of 1 in x and y, and
        // zero device, edge flags, source and flags.
        return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A one-finger horizontal drag across the view, from and to fractions of its width. */
    private static void swipe(View view, float from, float to) {
        float w = view.getWidth(), y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, from * w, y));
        // Ten moves 20 ms apart split the drag evenly; from 0.8 to 0.1 each step moves 7% of the
        // width to the left.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(event(t, t + 20 * i, MotionEvent.ACTION_MOVE, (from + (to - from) * i / 10) * w, y));
        }
        view.dispatchTouchEvent(event(t, t + 220, MotionEvent.ACTION_UP, to * w, y));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MSCALE_X is the horizontal scale in the image matrix, which the pinch changes.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void showsSavedPhotosNewestFirstOneAPageSwipesAndZooms() throws Exception {
        HackyViewPager pager = startWithTwoPhotos();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(Color.BLUE, colour(page(pager, 0)));

        swipe(pager, 0.8f, 0.1f);
        assertEquals(1, pager.getCurrentItem());
        ImageView image = page(pager, 1);
        assertEquals(Color.RED, colour(image));

        // Two fingers 40 px apart spread to 120 px: three times the size.
        float before = scale(image), x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x - 20, y));
        // The second finger's pointer-down action carries that finger's index, 1, in its
        // pointer-index bits.
        image.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20, y, x + 20, y));
        // Each finger moves 40 px outward, so the gap grows from 40 to 120 px, a factor of 3,
        // which is the scale asserted next.
        image.dispatchTouchEvent(event(t, t + 20, MotionEvent.ACTION_MOVE, x - 60, y, x + 60, y));
        assertEquals(3 * before, scale(image), 0.01f);
        // Still on page 1, so the pinch zoomed the image without turning the page.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void lockedPagerDoesNotPage() throws Exception {
        HackyViewPager pager = startWithTwoPhotos();
        // The same swipe moves to page 1 in the test above, so staying on page 0 shows that the
        // lock holds.
        pager.setLocked(true);
        swipe(pager, 0.8f, 0.1f);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void noSavedPhotoGivesAnEmptyPager() {
        // This test needs a fresh environment in which the photo folder does not exist yet.
        assertTrue(!ImageUtils.getPhotoFolder().exists());
        assertEquals(0, start().getAdapter().getCount());
    }
}
