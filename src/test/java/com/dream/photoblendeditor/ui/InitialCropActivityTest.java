/*
 * Tests InitialCropActivity and holds the static helpers that the crop and gallery tests share. A
 * test writes a PNG, opens the screen with its path and a mode, waits until the crop view has
 * drawn the bitmap, rotates once and presses Done. The crop comes back through the static
 * HomeFragment.previewBitmap, and the screen starts the editor for the mode, passing the mode on:
 * "1" opens BlendActivity and "2" opens OverlayActivity. A missing file leads to the storage error
 * dialog, and Done then gives a failed-crop toast.
 */
package com.dream.photoblendeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ExtrasKeys;
import com.HomeFragment;
import com.dream.photoblendeditor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class InitialCropActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes a w x h PNG and returns its path. */
    static String png(File dir, String name, int w, int h) throws Exception {
        File file = new File(dir, name);
        // A new TYPE_INT_RGB image is opaque black; only its width and height matter to the tests.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** Lets the main looper run until the condition holds (the crop view works on its own threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds; if the condition still fails, the assert
        // after the loop fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the crop view draws its image. */
    static void awaitImage(Activity activity) throws InterruptedException {
        View cropView = activity.findViewById(R.id.cropImageView);
        await(() -> {
            // Draws the view onto a shadow canvas and searches Robolectric's text description of
            // it for a bitmap draw, which means the image has been decoded and set.
            Canvas canvas = new Canvas();
            cropView.draw(canvas);
            return ShadowCanvas.visualize(canvas).contains("Bitmap");
        });
    }

    /** Checks that the storage error dialog shows and clicks its Ok. */
    static void clickErrorOk(Activity activity) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message must equal the sdcard_error string, so a different dialog fails here instead
        // of being clicked.
        assertEquals(activity.getString(R.string.sdcard_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that the dismiss and the finish triggered by the click have run before the
        // caller checks isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // Being null at the start lets the await after Done detect the new crop and not a bitmap
        // left by an earlier test.
        HomeFragment.previewBitmap = null;
    }

    private InitialCropActivity open(String path, String mode) {
        Intent intent = new Intent().putExtra(ExtrasKeys.IMAGE_PATH, path).putExtra(ExtrasKeys.MODE, mode);
        return Robolectric.buildActivity(InitialCropActivity.class, intent).setup().get();
    }

    /** Crops after one tap on the given rotate button and checks the route taken. */
    private void cropRotatedAndRoute(int rotateButton, String mode, Class<?> editor) throws Exception {
        // A 40 x 20 image; either rotate button turns it a quarter, so the crop must come back 20
        // x 40.
        InitialCropActivity activity = open(png(tmp.getRoot(), "photo.png", 40, 20), mode);
        awaitImage(activity);
        activity.findViewById(rotateButton).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        // Done crops off the main thread; previewBitmap turns non-null when the result has been
        // stored.
        await(() -> HomeFragment.previewBitmap != null);
        assertEquals(20, HomeFragment.previewBitmap.getWidth());
        assertEquals(40, HomeFragment.previewBitmap.getHeight());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(editor.getName(), started.getComponent().getClassName());
        assertEquals(mode, started.getStringExtra(ExtrasKeys.MODE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blendModeCropsRotatedRightImageAndOpensBlend() throws Exception {
        cropRotatedAndRoute(R.id.rightRotate, "1", BlendActivity.class);
    }

    @Test
    public void overlayModeCropsRotatedLeftImageAndOpensOverlay() throws Exception {
        cropRotatedAndRoute(R.id.leftRotate, "2", OverlayActivity.class);
    }

    @Test
    public void unreadableFileShowsErrorAndCropFails() throws Exception {
        InitialCropActivity activity = open(new File(tmp.getRoot(), "gone.png").getPath(), "1");
        await(() -> ShadowDialog.getLatestDialog() != null);
        // Done is pressed although the image never loaded: the crop must fail with a toast, leave
        // previewBitmap null and start no editor.
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        await(() -> "Image crop failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, HomeFragment.previewBitmap);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        clickErrorOk(activity);
        assertTrue(activity.isFinishing());
    }
}
