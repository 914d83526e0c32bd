/*
 * Checks BlendActivity's two-photo flow. The base image comes from HomeFragment.previewBitmap, and
 * add photo starts an ACTION_PICK. The picked media item is resolved to a file path through a
 * ContentProvider registered under MediaStore.AUTHORITY, and CropActivity is started with it. The
 * crop result, again read from previewBitmap, becomes the upper image. The done menu item writes
 * the blend into a Temp folder and starts OverlayActivity. storedPath is static, so the provider
 * and the tests share it.
 */
package com.dream.photoblendeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.ExtrasKeys;
import com.HomeFragment;
import com.ImageUtils;
import com.dream.photoblendeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlendActivityTest {
    /** The file path the fake media store gives for any item; null means the item is unknown. */
    static String storedPath;

    /**
     * Every query gets a cursor with the requested columns and at most one row holding storedPath.
     * addRow needs one value per column, so only a one-column projection works. Writes change
     * nothing.
     */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A null storedPath leaves the cursor empty; that is how an unknown item is modelled.
            if (storedPath != null) {
                cursor.addRow(new Object[] {storedPath});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Solid 40×40 bitmaps, which the tests compare by identity with assertSame.
     */
    private final Bitmap red = solid(Color.RED);
    private final Bitmap blue = solid(Color.BLUE);
    private BlendActivity activity;
    private ShadowActivity shadow;

    static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Before
    public void setUp() {
        // The provider is registered before the activity is built, so the activity's media queries
        // reach it.
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
        storedPath = "/sdcard/DCIM/second.jpg";
        HomeFragment.previewBitmap = red;
        Intent intent = new Intent().putExtra(ExtrasKeys.MODE, "1");
        activity = Robolectric.buildActivity(BlendActivity.class, intent).setup().get();
        shadow = shadowOf(activity);
        // Idling lets work the activity posted during setup finish before each test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "add photo" and answers the pick with a media store item; returns what started next. */
    private Intent pick() {
        activity.addPhotoButton.performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // receiveResult feeds the pick back to the activity as the answer to that exact request.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        // This is null when the pick started nothing, as with an unknown item.
        return next == null ? null : next.intent;
    }

    private static Bitmap shown(android.widget.ImageView view) {
        // This assumes the view holds a BitmapDrawable when it holds anything.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void blendsSecondPhotoOverCroppedOneAndOpensOverlay() {
        assertSame(red, shown(activity.baseImage));

        Intent crop = pick();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(storedPath, crop.getStringExtra(ExtrasKeys.IMAGE_PATH));
        // The crop returns no data, so the activity reads previewBitmap; it must be swapped before
        // the result arrives.
        HomeFragment.previewBitmap = blue;
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        assertSame(blue, shown(activity.upperImage));
        assertSame(red, shown(activity.baseImage));

        activity.opacityBar.setProgress(100);
        // Progress maps straight to alpha on the 0–255 scale: 100 gives 100.
        assertEquals(100, activity.upperImage.getImageAlpha());

        shadow.clickMenuItem(R.id.menu_done);
        Intent overlay = shadow.getNextStartedActivity();
        assertEquals(OverlayActivity.class.getName(), overlay.getComponent().getClassName());
        assertEquals("1", overlay.getStringExtra(ExtrasKeys.MODE));
        File saved = new File(overlay.getStringExtra(ExtrasKeys.IMAGE_PATH));
        // The saved path must be in a folder named Temp.
        assertTrue(saved.getParent().endsWith("/Temp"));
        Bitmap blended = ImageUtils.loadBitmap(saved.getPath());
        int centre = blended.getPixel(blended.getWidth() / 2, blended.getHeight() / 2);
        // Blue at 100/255 over red.
        assertEquals(255 - 100, Color.red(centre), 3);
        assertEquals(100, Color.blue(centre), 3);
        // Starting the overlay also finishes this activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledOrUnknownPickAndCancelledCropLeaveThePictures() {
        activity.addPhotoButton.performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts nothing else.
        assertNull(shadow.getNextStartedActivityForResult());

        storedPath = null;
        // An item the provider cannot find starts no crop and shows a toast.
        assertNull(pick());
        assertEquals("Image not found.", ShadowToast.getTextOfLatestToast());

        storedPath = "/sdcard/DCIM/second.jpg";
        Intent crop = pick();
        HomeFragment.previewBitmap = blue;
        // A cancelled crop leaves the upper image empty even though previewBitmap changed, and the
        // base stays red.
        shadow.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertNull(activity.upperImage.getDrawable());
        assertSame(red, shown(activity.baseImage));
    }
}
