/*
 * Tests OverlayActivity, the editor that puts overlays, filters, stickers and text on a photo.
 * setUp resets the static HomeFragment.previewBitmap to a 200 x 200 grey bitmap and sets
 * InitialCropActivity.selectedStickerCount to zero, because both carry over between tests. Each
 * test starts the screen with a mode and an image path and drives its buttons, lists and dialogs
 * through the activity's fields. It polls the main looper while Glide and background tasks finish.
 * The tests cover the photo source for each mode, overlays and their opacity, the filter strip,
 * sticker picking capped at ten, text stickers and their styling, back and Done, and the
 * interstitial loading dialog.
 */
package com.dream.photoblendeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ExtrasKeys;
import com.HomeFragment;
import com.ItemState;
import com.Sticker;
import com.TextSticker;
import com.ThumbnailsAdapter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dream.photoblendeditor.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayActivityTest {
    private final Bitmap grey = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() {
        // Repainted in every setUp, so each test sees the same grey pixels.
        grey.eraseColor(0xFF808080);
        HomeFragment.previewBitmap = grey;
        // Zeroed so that selections from an earlier test do not count against the limit of ten.
        InitialCropActivity.selectedStickerCount = 0;
    }

    private static OverlayActivity start(String mode, String path) {
        Intent intent = new Intent().putExtra(ExtrasKeys.MODE, mode).putExtra(ExtrasKeys.IMAGE_PATH, path);
        OverlayActivity activity = Robolectric.buildActivity(OverlayActivity.class, intent).setup().get();
        // Idles once so that work posted during setup has run before the test reads any view.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Glide and the AsyncTasks work on other threads: idle until their results arrive. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times, 10 ms apart; the final assert fails the test after about five
        // seconds.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.call());
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int centrePixel(Drawable drawable) {
        // Renders the drawable at 48 x 48 and samples its middle, so two drawables of any type or
        // size can be compared by one pixel.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and place, which a view handles as a tap at (x, y).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean showsText(View view, String text) {
        // Depth-first search of the view tree for a TextView showing exactly this text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types text into the open "Set Text" dialog and presses Set. */
    private static void setText(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The title is checked first, so the wrong dialog fails here instead of being filled in.
        assertEquals("Set Text", dialog.getTitleView().getText().toString());
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling lets the Set callback add or update the sticker before the caller checks it.
        idle();
    }

    @Test
    public void showsThePreviewBitmapForMode2AndLoadsTheImagePathForMode1() throws Exception {
        // Mode "2" shows the static preview bitmap itself, the same object, and needs no path.
        assertSame(grey, bitmapOf(start("2", null).previewImage));

        File file = File.createTempFile("photo", ".png");
        Bitmap blue = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Mode "1" decodes the file at the path instead, so the image is 30 wide and blue.
        Bitmap shown = bitmapOf(start("1", file.getPath()).previewImage);
        assertEquals(30, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(5, 5));
    }

    @Test
    public void overlayTapPutsThatOverlayOverThePhotoAndTheBarSetsItsAlpha() throws Exception {
        final OverlayActivity activity = start("2", null);
        // Thirteen overlay thumbnails; tapping position 4 should load the o4 drawable.
        assertEquals(13, activity.overlayList.getAdapter().getItemCount());

        activity.overlayList.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imageView).performClick();
        waitFor(() -> activity.overlayImage.getDrawable() != null);
        // Compared through centrePixel because the loaded drawable need not be the same object or
        // type as the resource.
        assertEquals(centrePixel(ContextCompat.getDrawable(activity, R.drawable.o4)),
                centrePixel(activity.overlayImage.getDrawable()));

        ((SeekBar) activity.findViewById(R.id.opacityOverlay)).setProgress(100);
        // The bar value becomes the alpha unscaled: progress 100 gives an image alpha of 100.
        assertEquals(100, activity.overlayImage.getImageAlpha());
    }

    @Test
    public void filterTabShowsEighteenThumbnailsAndATapFiltersThePhoto() {
        OverlayActivity activity = start("2", null);
        activity.btnFilter.performClick();
        idle();
        // Eighteen filter thumbnails, each 100 x 100, all made from the grey photo.
        assertEquals(18, activity.filterList.getAdapter().getItemCount());
        ImageView plain = ((ThumbnailsAdapter.ThumbnailViewHolder) activity.filterList.findViewHolderForAdapterPosition(0)).thumbnail;
        ImageView curve = ((ThumbnailsAdapter.ThumbnailViewHolder) activity.filterList.findViewHolderForAdapterPosition(1)).thumbnail;
        assertEquals(100, bitmapOf(plain).getWidth());
        assertEquals(100, bitmapOf(curve).getHeight());
        // Position 0 is unfiltered and keeps the grey, while position 1 must change the centre
        // pixel.
        assertEquals(0xFF808080, bitmapOf(plain).getPixel(50, 50));
        int filtered = bitmapOf(curve).getPixel(50, 50);
        assertNotEquals(0xFF808080, filtered);

        curve.performClick();
        Bitmap preview = bitmapOf(activity.previewImage);
        // The tapped filter is applied to a 700 px wide photo, and the photo's centre has the same
        // colour as the thumbnail's centre.
        assertEquals(700, preview.getWidth());
        assertEquals(filtered, preview.getPixel(350, 350));
    }

    @Test
    public void stickerScreenSelectsUpToTenAndCheckAddsThem() throws Exception {
        final OverlayActivity activity = start("2", null);
        // The sticker list fills in the background; all 100 entries must be present before the
        // picker opens.
        waitFor(() -> InitialCropActivity.stickerList.size() == 100);
        activity.btnSticker.performClick();
        idle();
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) activity.stickerPager.getAdapter();
        // 100 stickers on ten tab pages; the tenth tab's icon must already be set.
        assertEquals(10, pages.getCount());
        assertTrue(((ImageView) activity.tabLayout.getTabAt(9)).getDrawable() != null);
        final GridView first = (GridView) pages.getPage(0).getView();
        final GridView second = (GridView) pages.getPage(1).getView();
        waitFor(() -> first.getAdapter() != null && second.getAdapter() != null);
        // Ten stickers per page.
        assertEquals(10, first.getAdapter().getCount());

        for (int i = 0; i < 10; i++) {
            (i < 5 ? first : second).performItemClick(null, i % 5, i % 5);
        }
        assertEquals("10", activity.stickerCountText.getText().toString());
        // An eleventh pick is refused with a toast, and entry 19 (page 2, position 9) stays
        // unselected.
        second.performItemClick(null, 9, 9);
        assertEquals("Can't select more than 10 sticker.", ShadowToast.getTextOfLatestToast());
        assertFalse(InitialCropActivity.stickerList.get(19).selected);
        // Tapping a selected sticker again deselects it, so the count drops to nine.
        first.performItemClick(null, 0, 0);
        assertEquals("9", activity.stickerCountText.getText().toString());

        // Check adds one sticker per selection to the sticker view, shows the main layout again
        // and resets the count.
        activity.stickerCheck.performClick();
        assertEquals(9, activity.stickerView.stickers.size());
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals("0", activity.stickerCountText.getText().toString());

        // cross returns with nothing picked and nothing added
        waitFor(() -> InitialCropActivity.stickerList.size() == 100);
        // The wait above lets the list reach 100 entries again before the picker reopens.
        activity.btnSticker.performClick();
        idle();
        first.performItemClick(null, 3, 3);
        assertEquals("1", activity.stickerCountText.getText().toString());
        // Cross drops the single pick: the sticker view still holds 9 and the picker is hidden.
        // Once the list is back to 100, no entry is selected.
        activity.stickerCross.performClick();
        assertEquals(9, activity.stickerView.stickers.size());
        assertEquals(View.GONE, activity.stickerFullLayout.getVisibility());
        waitFor(() -> InitialCropActivity.stickerList.size() == 100);
        for (ItemState item : InitialCropActivity.stickerList) {
            assertFalse(item.selected);
        }

        // check while the list is still being filled: the entries there so far are walked
        activity.btnSticker.performClick();
        idle();
        first.performItemClick(null, 3, 3);
        // The list is cut to its first 50 entries, which still include the sticker picked from
        // page one, so Check adds it and 9 becomes 10.
        InitialCropActivity.stickerList.subList(50, 100).clear();
        activity.stickerCheck.performClick();
        assertEquals(10, activity.stickerView.stickers.size());
    }

    @Test
    public void textTabAddsEditsAndStylesATextSticker() throws Exception {
        OverlayActivity activity = start("2", null);
        activity.btnText.performClick();
        activity.fontEditButton.performClick();
        idle();
        // Edit with no text sticker yet shows the alert message somewhere in the window.
        assertTrue(showsText(activity.getWindow().getDecorView(), activity.getString(R.string.alert)));

        activity.fontAddButton.performClick();
        setText("Hello");
        // Set adds a TextSticker and selects it, so the style buttons below act on this sticker.
        TextSticker first = (TextSticker) activity.stickerView.stickers.get(0);
        assertEquals("Hello", first.text);
        assertSame(first, activity.selectedSticker);

        activity.fontEditButton.performClick();
        setText("World");
        assertEquals("World", first.text);

        activity.fontTypeButton.performClick();
        idle();
        // Choosing the first font gives the sticker's paint the loader's typeface for the first
        // font name.
        activity.fontList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView).performClick();
        assertSame(activity.fontLoader.getTypeface(activity.fontLoader.fontNames.get(0)), first.textPaint.getTypeface());

        activity.textFontViewBack.performClick();
        activity.fontColorButton.performClick();
        idle();
        // A tap at x 1 on the hue bar gives red; a tap at the left edge of the shade bar gives
        // shadeColors entry 0.
        tap(activity.huePicker, 1, 5);
        assertEquals(Color.RED, first.textPaint.getColor());
        tap(activity.shadePicker, 1, 5);
        assertEquals(activity.shadeColors.get(0).intValue(), first.textPaint.getColor());

        activity.textColorViewBack.performClick();
        activity.fontShadowButton.performClick();
        idle();
        // Setting radius 7 alone gives a shadow in the BG_Color colour; a tap at the right edge of
        // the tint bar keeps the radius and gives shadeColors entry 110.
        activity.radiusSeekBar.setProgress(7);
        assertEquals(ContextCompat.getColor(activity, R.color.BG_Color), first.textPaint.getShadowLayerColor());
        tap(activity.tintPicker, activity.tintPicker.getWidth() - 1, 5);
        assertEquals(7f, first.textPaint.getShadowLayerRadius(), 0f);
        assertEquals(activity.shadeColors.get(110).intValue(), first.textPaint.getShadowLayerColor());

        // a second text sticker becomes the edited one; dragged aside, a tap on the first selects it
        activity.fontAddButton.performClick();
        setText("Second");
        Sticker second = activity.stickerView.stickers.get(1);
        assertSame(second, activity.selectedSticker);
        // The down at the centre grabs the second sticker and drags it to y 0; the tap at the
        // centre then hits the first sticker and selects it.
        float x = activity.stickerView.getWidth() / 2f, y = activity.stickerView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 0, 0));
        activity.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 0, 0));
        tap(activity.stickerView, x, y);
        assertSame(first, activity.selectedSticker);
    }

    @Test
    public void backAsksBeforeLeavingAndDoneSavesTheCanvasForTheSaveScreen() {
        OverlayActivity activity = start("2", null);
        activity.btnSticker.performClick();
        // Back while the sticker panel is open closes the panel and shows the main layout without
        // asking.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());

        activity.onBackPressed();
        // A second back asks for confirmation: the negative button keeps the screen open and the
        // positive one finishes it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(showsText(dialog.getWindow().getDecorView(), "Are you sure you want to exit without save?"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        activity = start("2", null);
        // Done writes the capture layout as an image into a folder named Temp and passes its path
        // as OUTPUT_PATH to FinalImageSaveActivity; the decoded width must equal the layout's
        // width.
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalImageSaveActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra(ExtrasKeys.OUTPUT_PATH));
        assertEquals("Temp", saved.getParentFile().getName());
        assertEquals(activity.captureLayout.getWidth(), android.graphics.BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadedInterstitialShowsLoadingDialogThenTheAdASecondLater() {
        OverlayActivity activity = start("2", null);
        // The latest dialog at this point is the loading dialog shown during setup.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading Ads", shadowOf((ProgressDialog) loading).getMessage().toString());
        assertTrue(loading.isShowing());
        assertTrue(activity.interstitialAd.isAdLoaded());

        // After one second of looper time the loading dialog is gone and the ad no longer reports
        // itself as loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShowing());
        assertFalse(activity.interstitialAd.isAdLoaded());
    }
}
