/*
 * Tests GalleryActivity against a fake media store: a ContentProvider registered under the "media"
 * authority answers queries from an in-memory SQLite table of image rows. setUp fills the table.
 * Each test opens the screen with album name "1" and a mode, then idles the main looper so the
 * album list is built. The tests go from the album list into one album's image grid, on to
 * InitialCropActivity, and back out. They also check the error dialog when the provider returns
 * null. The static db and unreadable fields are the state the tests share with the provider.
 */
package com.dream.photoblendeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ExtrasKeys;
import com.dream.photoblendeditor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The media store over SQLite: runs the query it is sent on the images table, or gives null when unreadable. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; setUp replaces it with
         * a new in-memory database before every test.
         */
        static SQLiteDatabase db;
        /**
         * When true, query returns null instead of a cursor, which the screen must treat as
         * unreadable storage.
         */
        static boolean unreadable;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Turns the resolver query into SQL on the images table: the projection columns joined
            // with commas, the selection in parentheses, then the sort order as given, with args
            // bound by rawQuery.
            return unreadable ? null : db.rawQuery("SELECT " + TextUtils.join(", ", projection)
                    + " FROM images WHERE (" + selection + ") ORDER BY " + sortOrder, args);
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

    private String cam1, cam2;

    @Before
    public void setUp() throws Exception {
        MediaStoreProvider.unreadable = false;
        // A null path opens an in-memory database, so no rows carry over from one test to the
        // next.
        MediaStoreProvider.db = SQLiteDatabase.create(null);
        // The columns are named after the MediaStore image columns that the screen reads.
        MediaStoreProvider.db.execSQL("CREATE TABLE images (bucket_id INTEGER, bucket_display_name TEXT,"
                + " _data TEXT, datetaken INTEGER, date_added INTEGER)");
        cam1 = InitialCropActivityTest.png(tmp.getRoot(), "cam1.png", 30, 20);
        cam2 = InitialCropActivityTest.png(tmp.getRoot(), "cam2.png", 30, 20);
        // Bucket 9 is also named Camera and has the newest photo, but its file is gone.
        row(9, "Camera", tmp.getRoot() + "/gone.png", 900, 0);
        // Bucket 1 holds two readable photos, cam2 taken later than cam1 (300 against 100).
        row(1, "Camera", cam1, 100, 1);
        row(1, "Camera", cam2, 300, 2);
        // Screens has one readable photo with date_added 3, the largest; the tests expect it
        // listed before Camera.
        row(2, "Screens", InitialCropActivityTest.png(tmp.getRoot(), "shot.png", 30, 20), 500, 3);
        // Registered after the rows are inserted, so the screen's first query already sees the
        // whole table.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private void row(long bucket, String name, String path, long taken, long added) {
        MediaStoreProvider.db.execSQL("INSERT INTO images VALUES (?, ?, ?, ?, ?)",
                new Object[] { bucket, name, path, taken, added });
    }

    private GalleryActivity open(String mode) {
        Intent intent = new Intent().putExtra(ExtrasKeys.ALBUM_NAME, "1").putExtra(ExtrasKeys.MODE, mode);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // Idling lets results the screen posts from its album read reach the list before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String title(GalleryActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void listsEachAlbumOnceNewestFirstWithCoverAndCount() throws Exception {
        GalleryActivity activity = open("1");
        // The title "Album" marks the album-list state; an opened album shows its own name
        // instead.
        assertEquals("Album", title(activity));
        // The screen's own thread keeps its priority once the albums are read.
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));
        // Four rows under two names give two entries, because buckets 9 and 1 are both named
        // Camera.
        assertEquals(2, activity.listView.getAdapter().getCount());
        View screens = activity.listView.getChildAt(0);
        View camera = activity.listView.getChildAt(1);
        assertEquals("Screens", ((TextView) screens.findViewById(R.id.album_name)).getText().toString());
        assertEquals("(1)", ((TextView) screens.findViewById(R.id.album_total)).getText().toString());
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.album_name)).getText().toString());
        // Counted by name: the missing file of bucket 9 counts too.
        assertEquals("(3)", ((TextView) camera.findViewById(R.id.album_total)).getText().toString());
        // The cover replaces the 48 px placeholder once Glide has loaded the file.
        ImageView cover = screens.findViewById(R.id.album_img);
        // Glide decodes on its own threads: poll up to 500 times, 10 ms apart, idling the looper
        // each round so its result is delivered.
        for (int i = 0; i < 500 && !loaded(cover.getDrawable()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded(cover.getDrawable()));
    }

    private static boolean loaded(Drawable drawable) {
        // A drawable 48 px wide is taken to be the placeholder; any other intrinsic width means
        // the cover has loaded.
        return drawable != null && drawable.getIntrinsicWidth() != 48;
    }

    @Test
    public void albumTapShowsItsExistingImagesAndBackReturnsThenLeaves() {
        GalleryActivity activity = open("1");
        // Position 1 is Camera, the entry after Screens.
        activity.listView.performItemClick(null, 1, 1);
        assertEquals("Camera", title(activity));
        assertEquals(View.GONE, activity.listView.getVisibility());
        // Only cam1 and cam2 appear, because gone.png's file does not exist, and they come oldest
        // first (taken 100, then 300).
        assertEquals(2, activity.imageGrid.getAdapter().getCount());
        assertEquals(cam1, activity.images.get(0).path);
        assertEquals(cam2, activity.images.get(1).path);

        // The first back returns to the album list and the second one leaves the screen.
        activity.onBackPressed();
        assertEquals("Album", title(activity));
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageTapOpensCropWithPathAndMode() {
        GalleryActivity activity = open("2");
        activity.listView.performItemClick(null, 1, 1);
        // Grid position 1 is cam2, given the oldest-first order checked in the test above.
        activity.imageGrid.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InitialCropActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(cam2, started.getStringExtra(ExtrasKeys.IMAGE_PATH));
        assertEquals("2", started.getStringExtra(ExtrasKeys.MODE));
    }

    @Test
    public void unreadableMediaStoreShowsErrorWhoseOkCloses() {
        // With the provider returning null, the load fails before any adapter is set on the list.
        MediaStoreProvider.unreadable = true;
        GalleryActivity activity = open("1");
        assertNull(activity.listView.getAdapter());
        InitialCropActivityTest.clickErrorOk(activity);
        assertTrue(activity.isFinishing());
    }
}
