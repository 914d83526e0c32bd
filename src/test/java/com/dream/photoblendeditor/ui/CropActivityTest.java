/*
 * Robolectric tests of CropActivity: each test opens it with an image path, waits for the crop
 * view's background work by idling the main looper, then checks either the returned result or the
 * storage error dialog. The helpers png, await, awaitImage and clickErrorOk come from
 * InitialCropActivityTest. The crop comes back through the static HomeFragment.previewBitmap.
 */
package com.dream.photoblendeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ExtrasKeys;
import com.HomeFragment;
import com.dream.photoblendeditor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * setup() runs create, start and resume before the test touches the screen; the path goes in
     * under ExtrasKeys.IMAGE_PATH.
     */
    private CropActivity open(String path) {
        return Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra(ExtrasKeys.IMAGE_PATH, path)).setup().get();
    }

    @Test
    public void returnsRotatedCropAsOk() throws Exception {
        // The field is static, so another test may have left a bitmap there that the size checks
        // would then read.
        HomeFragment.previewBitmap = null;
        // A 40 x 20 source; one left rotation turns it a quarter, so the result must be 20 x 40.
        CropActivity activity = open(InitialCropActivityTest.png(tmp.getRoot(), "photo.png", 40, 20));
        InitialCropActivityTest.awaitImage(activity);
        activity.findViewById(R.id.leftRotate).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        // Done crops off the main thread, so the result code is read only once the screen has
        // begun finishing.
        InitialCropActivityTest.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(20, HomeFragment.previewBitmap.getWidth());
        assertEquals(40, HomeFragment.previewBitmap.getHeight());
    }

    @Test
    public void unreadableFileShowsErrorWhoseOkCloses() throws Exception {
        // The file is never written, so the load fails and the error dialog shows up
        // asynchronously.
        CropActivity activity = open(new File(tmp.getRoot(), "gone.png").getPath());
        InitialCropActivityTest.await(() -> ShadowDialog.getLatestDialog() != null);
        InitialCropActivityTest.clickErrorOk(activity);
        assertTrue(activity.isFinishing());
    }
}
