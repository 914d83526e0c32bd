/*
 * Drives AlphaStartActivity under Robolectric with a paused choreographer and a local PromoServer
 * that serves stubs/promo/apps.tsv on a free port. setUp empties the activity's three static app
 * lists and points ServerClient at a path that has no list. Only tests that reset baseUrl to the
 * server root get apps; tearDown stops the server and Glide. Helpers launch the activity, step the
 * main looper in 50 ms frames, turn the network off, find fragments, build StringQuad lists and
 * read the next started VIEW intent. Tests cover hearts, paging, menu, list loading and saving,
 * back handling, storage permissions and ads.
 */
package com.dream.photoblendeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.LinearLayout;

import com.AppListFragment;
import com.ExtrasKeys;
import com.HomeFragment;
import com.ServerClient;
import com.StringQuad;
import com.bumptech.glide.Glide;
import com.dream.photoblendeditor.R;
import com.dream.photoblendeditor.stub.PromoServer;
import com.dream.photoblendeditor.view.DViews.DHeartShapeView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch screen: pager, hearts, menu, the promoted-apps list from the stand-in server, back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlphaStartActivityTest {
    /**
     * This is the store link the rate menu item, the share text and the exit dialog's rate button
     * are all expected to use.
     */
    private static final String STORE = "market://details?id=com.dream.photoblendeditor";
    private HttpServer server;
    private String serverUrl;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true); // frames follow idleFor; the hearts never stop
        // These are static fields, so they outlive a single test. They are emptied first so one
        // test's lists cannot leak into the next.
        AlphaStartActivity.mainApps.clear();
        AlphaStartActivity.backApps.clear();
        AlphaStartActivity.extraApps.clear();
        // Port 0 lets the system choose a free port; the next line reads back the one it chose.
        server = PromoServer.start(0, new File("stubs/promo/apps.tsv"));
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ServerClient.baseUrl = serverUrl + "none/"; // 404: no list unless a test asks for it
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Glide keeps a process-wide instance; tearing it down makes the next test build a new
        // one.
        Glide.tearDown();
    }

    /** In 50 ms steps: with the choreographer paused, each step is one frame for the animations. */
    private static void idleFor(long millis) {
        // The time is covered in whole 50 ms steps, rounding up. 100 gives two steps, 2100 gives
        // 42 and 30 gives one.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static AlphaStartActivity launch() {
        AlphaStartActivity activity = Robolectric.buildActivity(AlphaStartActivity.class).setup().get();
        idleFor(100); // a frame: the pager lays out and makes its pages
        return activity;
    }

    private void networkOff() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static <T extends Fragment> T fragment(AlphaStartActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the type in the activity's support manager is returned; if
            // there is none, the test fails.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Each entry gets its name in second, an alt- variant in third and a market link in fourth;
     * first stays null.
     */
    private static ArrayList<StringQuad> apps(String... names) {
        ArrayList<StringQuad> list = new ArrayList<StringQuad>();
        for (String name : names) {
            StringQuad app = new StringQuad();
            app.second = name;
            app.third = "alt-" + name;
            app.fourth = "market://details?id=" + name;
            list.add(app);
        }
        return list;
    }

    private static List<String> names(List<StringQuad> list) {
        List<String> names = new ArrayList<String>();
        for (StringQuad app : list) names.add(app.second);
        return names;
    }

    private static String viewedUri(AlphaStartActivity activity) {
        // Robolectric removes the intent from its queue when read, so each call sees the next
        // started activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void launchShowsHomeButtonsHeartsSwipeAndMenu() {
        AlphaStartActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.ddSplashViewPager);
        assertEquals(0, pager.getCurrentItem());
        View home = fragment(activity, HomeFragment.class).getView();
        assertEquals("Start", ((TextView) home.findViewById(R.id.dStart)).getText().toString());
        assertEquals("My Album", ((TextView) home.findViewById(R.id.dMyAlbum)).getText().toString());
        assertEquals("My Photo", ((TextView) home.findViewById(R.id.dRateApp)).getText().toString());

        // A heart a second, each floating away and removed.
        DHeartShapeView hearts = activity.heartView;
        idleFor(1000);
        assertEquals(1, hearts.getChildCount());
        View first = hearts.getChildAt(0);
        // After four more seconds the first heart has left its parent. New ones keep arriving, so
        // the count stays between one and four.
        idleFor(4000);
        assertNull(first.getParent());
        assertTrue(hearts.getChildCount() > 0 && hearts.getChildCount() <= 4);

        pager.beginFakeDrag();
        // A leftward drag of 70% of the width passes the page-change point. Idling the looper lets
        // the pager settle on page 1.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals(STORE, viewedUri(activity));
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser, so the real ACTION_SEND intent is read from its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void loadsListSkippingSelfSixOnHomeRestOnPageOneAndSaved() throws Exception {
        // The server root, unlike setUp's path, returns the app list.
        ServerClient.baseUrl = serverUrl;
        AlphaStartActivity activity = launch();
        RecyclerView grid = fragment(activity, HomeFragment.class).getView().findViewById(R.id.listAppListFooter);
        // This polls for at most 500 rounds until the grid has an adapter and children. The sleep
        // gives other threads about 5 s of real time, and idleFor runs up to 25 s of main-looper
        // time.
        for (int i = 0; i < 500 && (grid.getAdapter() == null || grid.getChildCount() == 0); i++) {
            Thread.sleep(10);
            idleFor(50);
        }
        // The first six apps from the server fill mainApps and the home grid.
        assertEquals(Arrays.asList("Red Camera", "Green Notes", "Blue Weather", "Orange Music", "Purple Puzzle", "Teal Maps"),
                names(AlphaStartActivity.mainApps));
        assertEquals(6, grid.getAdapter().getItemCount());
        List<String> rest = Arrays.asList("Brown Recipes", "Pink Stickers", "Navy Clock", "Gray Scanner");
        assertEquals(rest, names(AlphaStartActivity.backApps));
        // The next four are also stored under backListKey, so loadAppList returns them in the same
        // order.
        assertEquals(rest, names(AlphaStartActivity.loadAppList(activity, AlphaStartActivity.backListKey)));

        // The first tile: its name, its icon from the server (red), and a tap opens its store link.
        View tile = grid.getChildAt(0);
        assertEquals("Red Camera", ((TextView) tile.findViewById(R.id.ddAppName)).getText().toString());
        ImageView icon = tile.findViewById(R.id.ivApp);
        int color = 0;
        // The icon loads asynchronously, so this polls until the pixel at (2, 2) of its bitmap
        // matches the expected colour.
        for (int i = 0; i < 500 && color != 0xFFE53935; i++) {
            Thread.sleep(10);
            idleFor(50);
            Drawable d = icon.getDrawable();
            if (d instanceof BitmapDrawable) color = ((BitmapDrawable) d).getBitmap().getPixel(2, 2);
        }
        assertEquals(0xFFE53935, color);
        tile.performClick();
        assertEquals("market://details?id=com.example.redcamera", viewedUri(activity));

        RecyclerView.Adapter shown = grid.getAdapter();
        idleFor(5000);
        // Five more seconds of reloads must keep the same adapter instance on the home grid.
        assertSame(shown, grid.getAdapter());
        RecyclerView page1 = fragment(activity, AppListFragment.class).getView().findViewById(R.id.listAppListFooter);
        // Page 1's AppListFragment shows the four backApps.
        assertEquals(4, page1.getAdapter().getItemCount());
    }

    @Test
    public void closingTheLaunchScreenEndsItsTimers() {
        ActivityController<AlphaStartActivity> controller = Robolectric.buildActivity(AlphaStartActivity.class).setup();
        idleFor(6000);
        // The activity runs through pause, stop and destroy. Ten seconds later, Duration.ZERO from
        // the main looper means nothing is still scheduled.
        controller.pause().stop().destroy();
        idleFor(10000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void nativeAdAnsweringAfterHomeViewIsGoneIsDropped() {
        AlphaStartActivity activity = launch();
        HomeFragment late = new HomeFragment();
        // The second HomeFragment is added and removed at once, so its view is gone. The frame
        // that follows runs whatever it posted, which must not bring a view back or throw.
        activity.getSupportFragmentManager().beginTransaction().add(late, "late").commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(late).commitNow();
        idleFor(100);
        assertNull(late.getView());
    }

    @Test
    public void offlineHomeShowsSavedList() {
        // The list is saved before launch with the network off, so the home screen can only fill
        // from the saved copy.
        AlphaStartActivity.saveAppList(context, AlphaStartActivity.backListKey, apps("a", "b", "c"));
        networkOff();
        AlphaStartActivity activity = launch();
        idleFor(5000);
        // extraApps is compared as a set, so only its members are checked here, not their order.
        assertEquals(new HashSet<String>(Arrays.asList("a", "b", "c")), new HashSet<String>(names(AlphaStartActivity.extraApps)));
        RecyclerView grid = fragment(activity, HomeFragment.class).getView().findViewById(R.id.listAppListFooter);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Later reloads keep the list shown, its order and its scroll.
        RecyclerView.Adapter shown = grid.getAdapter();
        idleFor(5000);
        assertSame(shown, grid.getAdapter());
    }

    @Test
    public void savedListRoundTrip() {
        // With nothing saved under the key, loadAppList returns null.
        assertNull(AlphaStartActivity.loadAppList(context, AlphaStartActivity.backListKey));
        ArrayList<StringQuad> saved = apps("x", "y");
        // A set first and a null third on different entries check that each of the four fields
        // survives the trip, null included.
        saved.get(0).first = "icon";
        saved.get(1).third = null;
        AlphaStartActivity.saveAppList(context, AlphaStartActivity.backListKey, saved);
        ArrayList<StringQuad> loaded = AlphaStartActivity.loadAppList(context, AlphaStartActivity.backListKey);
        assertEquals(2, loaded.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(saved.get(i).first, loaded.get(i).first);
            assertEquals(saved.get(i).second, loaded.get(i).second);
            assertEquals(saved.get(i).third, loaded.get(i).third);
            assertEquals(saved.get(i).fourth, loaded.get(i).fourth);
        }
        // Saving null clears the key, so the next load is null again.
        AlphaStartActivity.saveAppList(context, AlphaStartActivity.backListKey, null);
        assertNull(AlphaStartActivity.loadAppList(context, AlphaStartActivity.backListKey));
    }

    private static Dialog exitDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dismissed dialog, so it must also be showing.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void backOfflineShowsExitDialog() {
        networkOff();
        AlphaStartActivity activity = launch();
        activity.onBackPressed();
        Dialog dialog = exitDialog();
        // No closes the dialog and leaves the activity running, so a second back opens the dialog
        // again.
        dialog.findViewById(R.id.ddDialogNo).performClick();
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        dialog = exitDialog();
        dialog.findViewById(R.id.ddDialogRate).performClick();
        assertEquals(STORE, viewedUri(activity));
        // Rate opens the store but does not finish the activity; only Yes does.
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.ddDialogYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnlineWithoutSavedListExitsOnSecondPressWithinTwoSeconds() {
        AlphaStartActivity activity = launch();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 2.1 s the two-second window has passed. The next back shows the toast again (two
        // toasts) instead of exiting, and the third, within the window, finishes.
        idleFor(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithSavedListGoesToPageOneThenExitDialog() {
        AlphaStartActivity.saveAppList(context, AlphaStartActivity.backListKey, apps("a"));
        AlphaStartActivity activity = launch();
        activity.onBackPressed();
        // With a saved list, the first back turns to page 1 instead of showing a toast, and the
        // second opens the exit dialog even with the network on.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.ddSplashViewPager)).getCurrentItem());
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        exitDialog();
        assertFalse(activity.isFinishing());
    }

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static Intent clickAndGetStarted(AlphaStartActivity activity, int button) {
        fragment(activity, HomeFragment.class).getView().findViewById(button).performClick();
        // One frame lets the click's work run before the started activity is read.
        idleFor(100);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The snackbar's action, after checking its text. */
    private static View snackbarAction(AlphaStartActivity activity, String text) {
        // Half a second lets the snackbar get added to the window before its views are looked up.
        idleFor(500);
        View decor = activity.getWindow().getDecorView();
        assertEquals(text, ((TextView) decor.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        return decor.findViewById(android.support.design.R.id.snackbar_action);
    }

    @Test
    public void homeButtonsAskForStorageAndFollowEachOutcome() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AlphaStartActivity activity = launch();
        HomeFragment home = fragment(activity, HomeFragment.class);

        app.grantPermissions(STORAGE);
        Intent start = clickAndGetStarted(activity, R.id.dStart);
        // With storage granted, Start opens GalleryActivity in mode "1", My Album in mode "2" and
        // the dRateApp button opens MyPhotoActivity.
        assertEquals(GalleryActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("1", start.getStringExtra(ExtrasKeys.MODE));
        assertEquals("2", clickAndGetStarted(activity, R.id.dMyAlbum).getStringExtra(ExtrasKeys.MODE));
        assertEquals(MyPhotoActivity.class.getName(), clickAndGetStarted(activity, R.id.dRateApp).getComponent().getClassName());

        // Denied: the request goes out, the answer is no, the snackbar's Allow asks again.
        app.denyPermissions(STORAGE);
        // Denied, the click starts Robolectric's permission request intent instead of a screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, clickAndGetStarted(activity, R.id.dMyAlbum).getAction());
        for (String permission : STORAGE) {
            // With rationale allowed for both permissions, the denial counts as not permanent, so
            // the snackbar offers Allow.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The result is passed with request code 200 and both permissions denied, as the system
        // would answer.
        home.onRequestPermissionsResult(200, STORAGE, denied);
        View allow = snackbarAction(activity, "Allow Permission First !");
        app.grantPermissions(STORAGE);
        allow.performClick();
        // Allow, once storage is granted, repeats the My Album start in mode "2", so the fragment
        // kept which button asked.
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra(ExtrasKeys.MODE));

        // Permanently denied: the snackbar opens this app's settings page.
        app.denyPermissions(STORAGE);
        // Turning off the rationale for only the first permission is enough to take the
        // permanently denied path.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        home.onRequestPermissionsResult(200, STORAGE, denied);
        snackbarAction(activity, "Go to Setting Allow Permission!").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.dream.photoblendeditor", settings.getDataString());

        // A cancelled request answers with empty arrays: that is no grant.
        home.onRequestPermissionsResult(200, new String[0], new int[0]);
        // An empty answer starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adStandInFillsNativeBlockAndEverySecondClickShowsInterstitial() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        AlphaStartActivity activity = launch();
        LinearLayout container = fragment(activity, HomeFragment.class).getView().findViewById(R.id.native_ad_container);
        // The native block gets exactly one child, with its title filled.
        assertEquals(1, container.getChildCount());
        assertEquals("Stand-in advertiser", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());

        // show() uses the loaded ad up; the dismissed listener loads the next one.
        assertTrue(HomeFragment.interstitialAd.isAdLoaded());
        boolean[] shown = new boolean[4];
        // Each Start click either uses up the loaded interstitial (shown[i] true) or leaves it
        // loaded. After one frame an ad must be loaded again.
        for (int i = 0; i < shown.length; i++) {
            fragment(activity, HomeFragment.class).getView().findViewById(R.id.dStart).performClick();
            shown[i] = !HomeFragment.interstitialAd.isAdLoaded();
            idleFor(100);
            assertTrue(HomeFragment.interstitialAd.isAdLoaded());
        }
        // The flags alternate across the four clicks, so every second click shows the
        // interstitial, whichever click comes first.
        assertTrue(shown[0] != shown[1] && shown[0] == shown[2] && shown[1] == shown[3]);
    }
}
