/*
 * Tests FinalImageSaveActivity. It is handed a PNG in the external storage Temp folder as
 * OUTPUT_PATH and must show it. On Done it copies the file under the same name into
 * ImageUtils.getPhotoFolder(), toasts the new path and finishes. NATIVE graphics mode gives
 * bitmaps real pixels, so PNGs survive compress and decode unchanged.
 */
package com.dream.photoblendeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.ExtrasKeys;
import com.ImageUtils;
import com.dream.photoblendeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalImageSaveActivityTest {

    /**
     * Writes a 20 x 20 PNG in one colour, making parent folders first, and returns the file so
     * callers such as MyPhotoActivityTest can set its modification time.
     */
    static File writePng(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the shown pixel reads back as
            // exactly the colour written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void showsThePictureAndDoneCopiesItIntoThePhotoFolder() throws Exception {
        File canvas = writePng(new File(Environment.getExternalStorageDirectory() + "/Temp", "IMG_1.png"), Color.GREEN);
        Intent intent = new Intent().putExtra(ExtrasKeys.OUTPUT_PATH, canvas.getAbsolutePath());
        FinalImageSaveActivity activity = Robolectric.buildActivity(FinalImageSaveActivity.class, intent).setup().get();

        Bitmap shown = ((BitmapDrawable) activity.finalImage.getDrawable()).getBitmap();
        // The pixel at (10, 10) is the centre of the 20 x 20 image.
        assertEquals(Color.GREEN, shown.getPixel(10, 10));

        shadowOf(activity).clickMenuItem(R.id.menu_done);
        File saved = new File(ImageUtils.getPhotoFolder(), "IMG_1.png");
        assertTrue(saved.isFile());
        // Equal byte lengths are taken as the sign that the canvas file was copied rather than
        // re-encoded.
        assertEquals(canvas.length(), saved.length());
        assertEquals("Saved to " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
