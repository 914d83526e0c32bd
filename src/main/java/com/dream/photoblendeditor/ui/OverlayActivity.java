/*
 * Runs the photo editing screen: it loads a source bitmap picked by an intent extra, shows it in
 * previewImage, and lets the user add overlays, colour filters, picture stickers and text stickers
 * before saving a capture of captureLayout. Four bottom buttons switch tools through showPanel and
 * setMainPanels, while the sticker picker swaps mainLayout for stickerFullLayout. Sticker choices
 * live in the static InitialCropActivity.stickerList, which LoadItemsTask rebuilds in the
 * background and the check button reads. Every text tool acts on the shared field selectedSticker,
 * and the tint picker and radius seek bar share radius and selectedColor. Done writes the capture
 * to a file and hands its path to FinalImageSaveActivity.
 */
package com.dream.photoblendeditor.ui;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.content.ContextCompat;
import com.DrawableSticker;
import com.ExtrasKeys;
import com.ImageFilter;
import com.ThumbnailsAdapter;
import com.ThumbnailItem;
import com.OnThumbnailSelectedListener;
import com.ThumbnailCache;
import com.FontLoader;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.bumptech.glide.Glide;
import com.HomeFragment;
import com.ImageUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.support.v4.view.PagerAdapter;
import android.graphics.Point;
import com.Sticker;
import com.StickerFragment;
import com.ItemState;
import com.TextSticker;
import com.ToneCurveSubFilter;
import com.ValueChangeListener;
import com.BrightnessSubFilter;
import com.ContrastSubFilter;
import com.dream.photoblendeditor.R;
import com.dream.photoblendeditor.colorpicker.LineColorPicker;
import com.dream.photoblendeditor.stickerview.StickerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnThumbnailSelectedListener so the filter adapter built in onCreate can call back
 * into this instance when a thumbnail is tapped; the adapter reaches it through the activity
 * field.
 */
public class OverlayActivity extends AppCompatActivity implements OnThumbnailSelectedListener {

    static {
        // Runs once, when the class is first loaded and before any instance is created; if the
        // library cannot be found, loadLibrary throws UnsatisfiedLinkError and the class cannot be
        // used.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Same object as this, kept in a field so anonymous classes such as the posted filter Runnable
     * can hand the activity on without a qualified this.
     */
    Activity activity;
    Toolbar toolbar;
    BackgroundAdapter backgroundAdapter;
    ImageView previewImage, overlayImage;
    LinearLayout captureLayout;
    /**
     * Bitmap under edit, set once in onCreate from the mode extra; every filter preview starts
     * again from it, so filters never stack on one another.
     */
    Bitmap sourceBitmap;
    /**
     * Value of the mode extra: "1" loads the image at the path extra, "2" reuses the static
     * HomeFragment.previewBitmap.
     */
    String sourceType;
    LinearLayout btnSticker, btnText, btnFilter, btnOverlay;
    RelativeLayout textPanel, filterPanel, overlayPanel;
    private SeekBar opacitySeekBar;
    LinearLayoutManager overlayLayoutManager;
    RecyclerView filterList;
    LinearLayoutManager filterLayoutManager;
    StickerView stickerView;
    TextView stickerCountText;
    LinearLayout mainLayout, stickerFullLayout;
    LinearLayout stickerCheck, stickerCross;
    ViewPager stickerPager;
    SmartTabLayout tabLayout;
    RecyclerView overlayList;

    // font options
    RecyclerView fontList;
    FontLoader fontLoader;
    FontAdapter fontAdapter;
    LinearLayoutManager fontLayoutManager;
    LinearLayout fontMenuLayout, fontAddButton, fontColorButton, fontTypeButton, fontEditButton, fontShadowButton;
    LinearLayout textFontView, textFontViewBack, textColorView, textColorViewBack, textShadowView, textShadowViewBack;
    RelativeLayout fontAddPanel, fontColorPanel, fontTypePanel, fontEditPanel, fontShadowPanel;

    // interstitial ad
    InterstitialAd interstitialAd;

    /**
     * selectedColor first holds a resource id and is replaced in onCreate by the resolved colour.
     * It and radius are the shadow settings shared by the tint picker and the radius seek bar;
     * each of those writes one value and reads the other.
     */
    int selectedColor = R.color.BG_Color, radius = 2;

    /**
     * huePicker and shadePicker set the text colour of selectedSticker; tintPicker sets its shadow
     * colour.
     */
    LineColorPicker huePicker, shadePicker, tintPicker;

    SeekBar radiusSeekBar;
    /**
     * Filled once in onCreate with 37 fully saturated hues, at 0, 10, 20 and so on up to 360
     * degrees.
     */
    ArrayList<Integer> hueColors = new ArrayList<>();
    /**
     * Filled once in onCreate with three saturation steps (0.25, 0.50, 0.75) per hue, 111 entries
     * grouped by hue.
     */
    ArrayList<Integer> shadeColors = new ArrayList<>();
    // "1.0.0" marks that no font has been picked yet
    String selectedFontIndex = "1.0.0";
    /**
     * Returns an opaque colour with full value (brightness) for hue h in degrees and saturation s
     * from 0 to 1. Example: h = 0, s = 1 gives pure red, 0xFFFF0000; lowering s toward 0 moves the
     * same hue toward white.
     */
    private static int hsvToColor(float h, float s) {
        int color;
        float[] hsv = new float[]{h, s, 1};
        color = Color.HSVToColor(255, hsv);
        return color;
    }
    /**
     * Hides the four marker views view1 to view4, then shows panel_id, so after a call with one of
     * those four ids exactly one marker is visible. Any other id leaves all four hidden and shows
     * that view instead.
     */
    private void showPanel(int panel_id) {
        findViewById(R.id.view1).setVisibility(View.GONE);
        findViewById(R.id.view2).setVisibility(View.GONE);
        findViewById(R.id.view3).setVisibility(View.GONE);
        findViewById(R.id.view4).setVisibility(View.GONE);
        findViewById(panel_id).setVisibility(View.VISIBLE);

    }
    /**
     * Takes View visibility constants for the filter, overlay and text panels, in that order;
     * every caller passes VISIBLE for one panel and GONE for the other two.
     */
    public final void setMainPanels(int filter, int overlay, int text) {
        filterPanel.setVisibility(filter);
        overlayPanel.setVisibility(overlay);
        textPanel.setVisibility(text);
    }
    /**
     * Same idea for the five font sub-panels in the order add, colour, type, edit, shadow; each
     * font menu button passes VISIBLE for its own panel only.
     */
    public final void setFontPanels(int add, int color, int type, int edit, int shadow) {
        fontAddPanel.setVisibility(add);
        fontColorPanel.setVisibility(color);
        fontTypePanel.setVisibility(type);
        fontEditPanel.setVisibility(edit);
        fontShadowPanel.setVisibility(shadow);
    }
    /**
     * Called by the filter adapter with the tapped item's filter. The source is scaled into a new
     * 700 by 700 bitmap, whatever its shape and with bitmap filtering off, and the filter is
     * applied to that copy, so each tap starts from the unfiltered source rather than from the
     * previous result.
     */
    @Override
    public final void onThumbnailSelected(ImageFilter imageFilter) {
        previewImage.setImageBitmap(imageFilter.apply(Bitmap.createScaledBitmap(sourceBitmap, 700, 700, false)));
    }
    /**
     * Shows s as the picker's selected-sticker count; showMainLayout resets the shown text to "0".
     */
    public final void setStickerCount(String s) {
        stickerCountText.setText(s);
    }
    float scale = 0;
    /**
     * Rebuilds InitialCropActivity.stickerList in two steps: onPreExecute empties it on the main
     * thread, then doInBackground appends new entries on a worker thread. It runs once from
     * onCreate and again every time showMainLayout closes the picker, so old entries and their
     * selected flags are replaced each time.
     */
    public final class LoadItemsTask extends AsyncTask<String, Integer, Void> {

        /**
         * Appends ten entries per prefix for the prefixes a to j, in order: a_1 to a_10, then b_1
         * to b_10, and so on up to j_10, 100 entries in all. The check button resolves each value
         * as a drawable name, so every one of these strings needs a drawable of that name. An
         * exception on one entry is printed and the loop goes on with the next.
         */
        private Void loadStickerItems() {
            for (int i = 1; i <= 10; i++) {
                try {
                    InitialCropActivity.stickerList.add(new ItemState("a_"+i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 1; i <= 10; i++) {
                try {
                    InitialCropActivity.stickerList.add(new ItemState("b_"+i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 1; i <= 10; i++) {
                try {
                    InitialCropActivity.stickerList.add(new ItemState("c_"+i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 1; i <= 10; i++) {
                try {
                    InitialCropActivity.stickerList.add(new ItemState("d_"+i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 1; i <= 10; i++) {
                try {
                    InitialCropActivity.stickerList.add(new ItemState("e_"+i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 1; i <= 10; i++) {
                try {
                    InitialCropActivity.stickerList.add(new ItemState("f_"+i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 1; i <= 10; i++) {
                try {
                    InitialCropActivity.stickerList.add(new ItemState("g_"+i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 1; i <= 10; i++) {
                try {
                    InitialCropActivity.stickerList.add(new ItemState("h_"+i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 1; i <= 10; i++) {
                try {
                    InitialCropActivity.stickerList.add(new ItemState("i_"+i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 1; i <= 10; i++) {
                try {
                    InitialCropActivity.stickerList.add(new ItemState("j_"+i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected Void doInBackground(String... params) {
            loadStickerItems();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            InitialCropActivity.stickerList.clear();
            super.onPreExecute();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);
        activity = this;
        // Swaps the resource id given at declaration for the resolved colour, so the first shadow
        // set by the radius seek bar uses a real colour value.
        selectedColor = ContextCompat.getColor(this, R.color.BG_Color);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the Up arrow; its tap arrives in onOptionsItemSelected as android.R.id.home and
        // goes through onBackPressed.
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar().setHomeButtonEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.edit_img));
        previewImage = findViewById(R.id.imageView);
        overlayImage = findViewById(R.id.imageViewOverlay);

        captureLayout = findViewById(R.id.captureLayout);

        btnSticker = findViewById(R.id.btnSticker);
        btnText = findViewById(R.id.btnText);
        btnFilter = findViewById(R.id.btnFilter);
        btnOverlay = findViewById(R.id.btnOverlay);
        textPanel = findViewById(R.id.rel_text);
        filterPanel = findViewById(R.id.rel_filter);
        overlayPanel = findViewById(R.id.rel_overlay);

        stickerCross = findViewById(R.id.stickerCross);
        stickerCheck = findViewById(R.id.stickerCheck);
        stickerCountText = findViewById(R.id.stickerCount);
        mainLayout = findViewById(R.id.mainLayout);
        // The editor opens on the main layout with the sticker picker hidden; onBackPressed reads
        // the picker's visibility to decide what Back does.
        mainLayout.setVisibility(View.VISIBLE);
        stickerFullLayout = findViewById(R.id.stickerFullLayout);
        stickerFullLayout.setVisibility(View.GONE);

        filterList = findViewById(R.id.recyclerView_filter);
        filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(filterLayoutManager);

        overlayList = findViewById(R.id.recyclerView_overlay);
        opacitySeekBar = findViewById(R.id.opacityOverlay);
        overlayLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        overlayList.setLayoutManager(overlayLayoutManager);

        stickerView =  findViewById(R.id.sticker_view);
        // Left unlocked and constrained so stickers can be moved straight away; Done locks it
        // before the capture and onResume unlocks it again.
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        // getExtras() returns null when the starting intent carries no extras, so this screen has
        // to be started with the mode extra set.
        sourceType = getIntent().getExtras().getString(ExtrasKeys.MODE);

        // Mode "1" decodes the image at the path extra and mode "2" reuses the bitmap held by
        // HomeFragment. Any other value leaves sourceBitmap null, and that null then reaches the
        // preview, the filter thumbnails and onThumbnailSelected.
        if (sourceType.equals("1"))
            sourceBitmap = ImageUtils.loadBitmap(getIntent().getExtras().getString(ExtrasKeys.IMAGE_PATH));
        else if (sourceType.equals("2"))
            sourceBitmap = HomeFragment.previewBitmap;

        previewImage.setImageBitmap(sourceBitmap);

        // Thumbnails come from overlayIds, while a tap loads the same index of backgroundIds; both
        // arrays have 13 entries, so every position is valid in both.
        backgroundAdapter = new BackgroundAdapter(getApplicationContext(), overlayIds);
        overlayList.setAdapter(backgroundAdapter);

        // overlay section
        showPanel(R.id.view1);
        // Overlay is the starting tool: view1 marks it and only the overlay panel is visible.
        setMainPanels(View.GONE, View.VISIBLE, View.GONE);

        // font section
        huePicker = (LineColorPicker) findViewById(R.id.picker1);
        shadePicker = (LineColorPicker) findViewById(R.id.picker2);
        tintPicker = (LineColorPicker) findViewById(R.id.picker3);

        fontList = (RecyclerView) findViewById(R.id.font_list);
        fontLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        fontList.setLayoutManager(fontLayoutManager);

        // text panel main views
        textFontViewBack = (LinearLayout) findViewById(R.id.text_font_view_back);
        textFontView = (LinearLayout) findViewById(R.id.text_font_view);
        textColorViewBack = (LinearLayout) findViewById(R.id.text_color_view_back);
        textColorView = (LinearLayout) findViewById(R.id.text_color_view);
        textShadowViewBack = (LinearLayout) findViewById(R.id.text_shadow_view_back);
        textShadowView = (LinearLayout) findViewById(R.id.text_shadow_view);

        radiusSeekBar = (SeekBar) findViewById(R.id.radiusSeekbar);

        // font menu panel
        fontMenuLayout = (LinearLayout) findViewById(R.id.linearFontView);
        fontAddButton = (LinearLayout) findViewById(R.id.fontAdd);
        fontColorButton = (LinearLayout) findViewById(R.id.fontColor);
        fontTypeButton = (LinearLayout) findViewById(R.id.fontType);
        fontEditButton = (LinearLayout) findViewById(R.id.fontEdit);
        fontShadowButton = (LinearLayout) findViewById(R.id.fontShadow);

        fontAddPanel = (RelativeLayout) findViewById(R.id.fontAddRel);
        fontColorPanel = (RelativeLayout) findViewById(R.id.fontColorRel);
        fontTypePanel = (RelativeLayout) findViewById(R.id.fontTypeRel);
        fontEditPanel = (RelativeLayout) findViewById(R.id.fontEditRel);
        fontShadowPanel = (RelativeLayout) findViewById(R.id.fontShadowRel);

        fontLoader = new FontLoader(getResources());
        // The adapter lists fontLoader.fontNames and asks the same loader for each typeface, so
        // names and typefaces come from one source.
        fontAdapter = new FontAdapter(this, fontLoader.fontNames, fontLoader);

        fontList.setAdapter(fontAdapter);

        // All five font sub-panels start hidden; each font menu button shows one of them.
        setFontPanels(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        // Only taps on TextSticker instances are handled; tapping any other sticker leaves
        // selectedSticker as it was, so the text tools keep acting on the last text sticker.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    // put the tapped sticker in place of the current one, keeping its position
                    if (stickerView.currentSticker != null && sticker != null) {
                        // The tapped sticker copies the current sticker's matrix and flip state
                        // and then takes its slot in the stickers list, so it is drawn at the
                        // position the current sticker had.
                        sticker.getMatrix().set(stickerView.currentSticker.getMatrix());
                        sticker.setFlipped(stickerView.currentSticker.isFlipped());
                        stickerView.stickers.set(stickerView.stickers.indexOf(stickerView.currentSticker), sticker);
                        stickerView.currentSticker = sticker;
                        stickerView.invalidate();
                    }
                    // From here on the colour pickers, shadow radius, font list and edit dialog
                    // all act on this sticker.
                    selectedSticker = (TextSticker) sticker;
                    stickerView.invalidate();
                }
            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress is passed as the image alpha, where 0 is fully transparent and 255
                // fully opaque; the seek bar's range comes from the layout.
                overlayImage.setAlpha(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // i takes the values 0, 10, ..., 360, so this loop makes 37 colours.
        for (int i = 0; i <= 360; i += 10) {
            hueColors.add(hsvToColor(i, 1.00f));
        }

        // Each hue gets three lighter versions, 37 × 3 = 111 colours kept together by hue; for hue
        // 0 they are red at saturation 0.25, 0.50 and 0.75.
        for (int i = 0; i <= 360; i += 10) {
            shadeColors.add(hsvToColor(i, 0.25f));
            shadeColors.add(hsvToColor(i, 0.50f));
            shadeColors.add(hsvToColor(i, 0.75f));
        }

        // setColors takes an int array, so the boxed lists are copied element by element into
        // plain arrays of the same length.
        int[] hueColorList = new int[hueColors.size()];
        int[] shadeColorList = new int[shadeColors.size()];
        for(int i =0; i<hueColorList.length; i++) {
            hueColorList[i] = hueColors.get(i);
        }
        for(int i=0; i<shadeColorList.length; i++) {
            shadeColorList[i] = shadeColors.get(i);
        }

        huePicker.setColors(hueColorList);
        shadePicker.setColors(shadeColorList);
        // The tint picker shows the same 111 colours as the shade picker but feeds the shadow
        // colour instead of the text colour.
        tintPicker.setColors(shadeColorList);

        // The hue and shade pickers both overwrite the same text colour, so the last pick from
        // either wins; with no text sticker selected a pick is ignored.
        huePicker.setOnColorChangedListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                if (selectedSticker != null) {
                    selectedSticker.setTextColor(value);
                    stickerView.invalidate();
                }
            }
        });

        shadePicker.setOnColorChangedListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                if (selectedSticker != null) {
                    selectedSticker.setTextColor(value);
                    stickerView.invalidate();
                }
            }
        });

        tintPicker.setOnColorChangedListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                if (selectedSticker != null) {
                    // The picked colour is kept in selectedColor so a later radius change reuses
                    // it; with no sticker selected nothing is stored.
                    selectedColor = value;
                    selectedSticker.setShadow(radius, selectedColor);
                    stickerView.invalidate();
                }
            }
        });

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (selectedSticker != null) {
                    // radius changes only while a sticker is selected; otherwise the bar moves
                    // without touching the stored radius the tint picker uses. Example: with
                    // radius 2, a red tint pick calls setShadow(2, red); dragging the bar to 8
                    // then calls setShadow(8, red).
                    radius = progress;
                    selectedSticker.setShadow(radius, selectedColor);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        stickerCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks the shared sticker list as far as it is filled. LoadItemsTask fills up to
                // 100 entries (ten prefixes times ten) and may still be filling it.
                for (int i = 0; i < InitialCropActivity.stickerList.size(); i++) {
                    // Only entries whose selected flag is set become stickers, added in list
                    // order; each value, for example "c_4", is looked up as a drawable name in
                    // this package.
                    if (InitialCropActivity.stickerList.get(i).selected) {

                        // getIdentifier returns 0 when no drawable has that name, so each value
                        // built by LoadItemsTask needs a matching drawable resource for this
                        // lookup to succeed.
                        stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(getApplicationContext(),
                                getResources().getIdentifier(InitialCropActivity.stickerList.get(i)
                                        .value, "drawable", getPackageName()))));
                    }
                }

                // Closing the picker also resets the count and rebuilds the list, so the same
                // picks are not added again on the next visit.
                showMainLayout();

            }
        });

        stickerCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancels the picker: nothing is added, but the count and list are still reset
                // through showMainLayout.
                showMainLayout();
            }
        });

        btnSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view4 marks the sticker tool; the picker then covers the main layout until
                // check, cross or Back closes it.
                showPanel(R.id.view4);

                stickerFullLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);

                // A new ten-page adapter is built on every open, one StickerFragment per page with
                // names Fragment_Sticker1 to Fragment_Sticker10. The page count has to stay at ten
                // or fewer, because the tab provider set later in onCreate has icons for positions
                // 0 to 9 only and throws for any other.
                FragmentPagerItems pages = new FragmentPagerItems(OverlayActivity.this);
                pages.add(FragmentPagerItem.of("Fragment_Sticker" + 1, StickerFragment.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker" + 2, StickerFragment.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker" + 3, StickerFragment.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker" + 4, StickerFragment.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker" + 5, StickerFragment.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker" + 6, StickerFragment.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker" + 7, StickerFragment.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker" + 8, StickerFragment.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker" + 9, StickerFragment.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker" + 10, StickerFragment.class));

                FragmentPagerItemAdapter sticker_adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
                // stickerPager and tabLayout are looked up near the end of onCreate, which has
                // finished before any click can run.
                stickerPager.setAdapter(sticker_adapter);
                tabLayout.setViewPager(stickerPager);

            }
        });

        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view3 marks the text tool; only the text panel stays visible.
                showPanel(R.id.view3);
                setMainPanels(View.GONE, View.GONE, View.VISIBLE);
            }
        });

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view2 marks the filter tool; only the filter panel stays visible.
                showPanel(R.id.view2);
                setMainPanels(View.VISIBLE, View.GONE, View.GONE);
            }
        });

        btnOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view1 marks the overlay tool; this restores the starting layout.
                showPanel(R.id.view1);
                setMainPanels(View.GONE, View.VISIBLE, View.GONE);
            }
        });

        textColorViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of these three back buttons hides its own sub-view and brings back the font
                // menu row, undoing what the matching font button showed.
                textColorView.setVisibility(View.GONE);
                fontMenuLayout.setVisibility(View.VISIBLE);
            }
        });

        textShadowViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textShadowView.setVisibility(View.GONE);
                fontMenuLayout.setVisibility(View.VISIBLE);
            }
        });

        textFontViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textFontView.setVisibility(View.GONE);
                fontMenuLayout.setVisibility(View.VISIBLE);
            }
        });

        fontAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new sticker is created only when Set is pressed; Cancel just dismisses. The
                // panel switch after show() runs at once, not after the input is given.
                new MaterialDialog.Builder(OverlayActivity.this)
                        .title("Set Text")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .negativeText("Cancel")
                        .positiveText("Set")
                        .input("Type Name Here", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                String text = input.toString();
                                // The text sticker is built on a transparent drawable, and both
                                // its drawable and text bounds start at that drawable's intrinsic
                                // size before refreshText is called with the new text.
                                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
                                textSticker = new TextSticker(getApplicationContext());
                                textSticker.drawable = drawable;
                                textSticker.drawableBounds.set(0,0, textSticker.drawable.getIntrinsicWidth(), textSticker.drawable.getIntrinsicHeight());
                                textSticker.textBounds.set(0, 0, textSticker.drawable.getIntrinsicWidth(), textSticker.drawable.getIntrinsicHeight());
                                textSticker.text = text;
                                textSticker.refreshText();

                                // The new sticker becomes selectedSticker, so colour, font, shadow
                                // and edit act on it straight away; textSticker keeps a reference
                                // to the last one created.
                                stickerView.addSticker(textSticker);
                                selectedSticker = textSticker;
                            }
                        }).show();
                setFontPanels(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        });

        fontColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textColorView.setVisibility(View.VISIBLE);
                fontMenuLayout.setVisibility(View.GONE);

                setFontPanels(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        });

        fontTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textFontView.setVisibility(View.VISIBLE);
                fontMenuLayout.setVisibility(View.GONE);
                setFontPanels(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

            }
        });

        fontEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing needs a selected text sticker; without one a short Snackbar alert shows
                // instead of the dialog. The edit panel is shown in both cases.
                if(selectedSticker == null) {
                    Snackbar.make(captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
                } else {
                    new MaterialDialog.Builder(OverlayActivity.this)
                            .title("Set Text")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .negativeText("Cancel")
                            .positiveText("Set")
                            .input("1.0.0", selectedSticker.text.toString(), new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    selectedSticker.text = input.toString();
                                    selectedSticker.refreshText();
                                    stickerView.invalidate();
                                }
                            }).show();
                }
                setFontPanels(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);

            }
        });

        fontShadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the shadow controls (tint picker and radius seek bar act on
                // selectedSticker) and hides the font menu row until the matching back button is
                // pressed.
                textShadowView.setVisibility(View.VISIBLE);
                fontMenuLayout.setVisibility(View.GONE);
                setFontPanels(View.GONE, View.GONE, View.GONE,  View.GONE, View.VISIBLE);

            }
        });


        final Application application = getApplication();

        // The Handler is created on the main thread, so the Runnable runs later on that same
        // thread, after onCreate and the current message finish, not in parallel with them.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // All 18 items get this same bitmap reference as their thumbnail; the assignments
                // below copy the reference, not the pixels.
                Bitmap sourceBitmapFilter = sourceBitmap;

                // prepare all filters
                ThumbnailItem mFilter01 = new ThumbnailItem();
                ThumbnailItem mFilter02 = new ThumbnailItem();
                ThumbnailItem mFilter03 = new ThumbnailItem();
                ThumbnailItem mFilter04 = new ThumbnailItem();
                ThumbnailItem mFilter05 = new ThumbnailItem();
                ThumbnailItem mFilter06 = new ThumbnailItem();
                ThumbnailItem mFilter07 = new ThumbnailItem();
                ThumbnailItem mFilter08 = new ThumbnailItem();
                ThumbnailItem mFilter09 = new ThumbnailItem();
                ThumbnailItem mFilter10 = new ThumbnailItem();
                ThumbnailItem mFilter11 = new ThumbnailItem();
                ThumbnailItem mFilter12 = new ThumbnailItem();
                ThumbnailItem mFilter13 = new ThumbnailItem();
                ThumbnailItem mFilter14 = new ThumbnailItem();
                ThumbnailItem mFilter15 = new ThumbnailItem();
                ThumbnailItem mFilter16 = new ThumbnailItem();
                ThumbnailItem mFilter17 = new ThumbnailItem();
                ThumbnailItem mFilter18 = new ThumbnailItem();

                mFilter01.thumbnail = sourceBitmapFilter;
                mFilter02.thumbnail = sourceBitmapFilter;
                mFilter03.thumbnail = sourceBitmapFilter;
                mFilter04.thumbnail = sourceBitmapFilter;
                mFilter05.thumbnail = sourceBitmapFilter;
                mFilter06.thumbnail = sourceBitmapFilter;
                mFilter07.thumbnail = sourceBitmapFilter;
                mFilter08.thumbnail = sourceBitmapFilter;
                mFilter09.thumbnail = sourceBitmapFilter;
                mFilter10.thumbnail = sourceBitmapFilter;
                mFilter11.thumbnail = sourceBitmapFilter;
                mFilter12.thumbnail = sourceBitmapFilter;
                mFilter13.thumbnail = sourceBitmapFilter;
                mFilter14.thumbnail = sourceBitmapFilter;
                mFilter15.thumbnail = sourceBitmapFilter;
                mFilter16.thumbnail = sourceBitmapFilter;
                mFilter17.thumbnail = sourceBitmapFilter;
                mFilter18.thumbnail = sourceBitmapFilter;

                // ThumbnailCache is used statically. Clearing it first stops a recreated activity
                // from appending a second set of 18 items.
                ThumbnailCache.clear();

                // the first item shows the image without a filter
                ThumbnailCache.enqueue(mFilter01);

                // Each filter from here on is one ImageFilter built from sub-filters and attached
                // to its item before enqueue. Every tone curve in this block starts at (0, 0),
                // ends at (255, 255) and has rising x values; some filters pass null for a curve
                // slot instead of an array.
                ImageFilter mfilter02 = new ImageFilter();
                mfilter02.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(34, 6),
                        new Point(69, 23),
                        new Point(100, 58),
                        new Point(150, 154),
                        new Point(176, 196),
                        new Point(207, 233),
                        new Point(255, 255)
                }, null, null, null));
                mFilter02.filter = mfilter02;
                ThumbnailCache.enqueue(mFilter02);

                ImageFilter mfilter03 = new ImageFilter();
                mfilter03.addSubFilter(new ToneCurveSubFilter(null, new Point[]{
                        new Point(0, 0),
                        new Point(86, 34),
                        new Point(117, 41),
                        new Point(146, 80),
                        new Point(170, 151),
                        new Point(200, 214),
                        new Point(225, 242),
                        new Point(255, 255)
                }, null, null));
                // This filter is the only one with more than a tone curve: a brightness and a
                // contrast sub-filter follow, both built with no-argument constructors.
                mfilter03.addSubFilter(new BrightnessSubFilter());
                mfilter03.addSubFilter(new ContrastSubFilter());
                mFilter03.filter = mfilter03;
                ThumbnailCache.enqueue(mFilter03);

                ImageFilter mfilter04 = new ImageFilter();
                // Four curve arrays here, one for each ToneCurveSubFilter slot in argument order;
                // filters that leave a slot alone pass null for it.
                mfilter04.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(80, 43),
                        new Point(149, 102),
                        new Point(201, 173),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(125, 147),
                        new Point(177, 199),
                        new Point(213, 228),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(57, 76),
                        new Point(103, 130),
                        new Point(167, 192),
                        new Point(211, 229),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(38, 62),
                        new Point(75, 112),
                        new Point(116, 158),
                        new Point(171, 204),
                        new Point(212, 233),
                        new Point(255, 255)
                }));
                mFilter04.filter = mfilter04;
                ThumbnailCache.enqueue(mFilter04);

                ImageFilter mfilter05 = new ImageFilter();
                mfilter05.addSubFilter(new ToneCurveSubFilter(null, null, null, new Point[]{
                        new Point(0, 0),
                        new Point(165, 114),
                        new Point(255, 255)
                }));
                mFilter05.filter = mfilter05;
                ThumbnailCache.enqueue(mFilter05);

                ImageFilter mfilter06 = new ImageFilter();
                mfilter06.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(174, 109),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(70, 114),
                        new Point(157, 145),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(109, 138),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(113, 152),
                        new Point(255, 255)
                }));
                mFilter06.filter = mfilter06;
                ThumbnailCache.enqueue(mFilter06);

                ImageFilter mfilter07 = new ImageFilter();
                mfilter07.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(138, 255),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(232, 255),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(235, 255),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(195, 185),
                        new Point(255, 255)
                }));
                mFilter07.filter = mfilter07;
                ThumbnailCache.enqueue(mFilter07);

                ImageFilter mfilter08 = new ImageFilter();
                mfilter08.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(131, 92),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(63, 92),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(163, 128),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(63, 89),
                        new Point(255, 255)
                }));
                mFilter08.filter = mfilter08;
                ThumbnailCache.enqueue(mFilter08);

                ImageFilter mfilter09 = new ImageFilter();
                mfilter09.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(106, 127),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(88, 42),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(89, 45),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(224, 178),
                        new Point(255, 255)
                }));
                mFilter09.filter = mfilter09;
                ThumbnailCache.enqueue(mFilter09);

                ImageFilter mfilter10 = new ImageFilter();
                mfilter10.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(21, 69),
                        new Point(52, 119),
                        new Point(123, 151),
                        new Point(217, 207),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(52, 39),
                        new Point(109, 125),
                        new Point(229, 218),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(42, 1),
                        new Point(195, 255),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(65, 45),
                        new Point(215, 188),
                        new Point(255, 255)
                }));
                mFilter10.filter = mfilter10;
                ThumbnailCache.enqueue(mFilter10);

                ImageFilter mfilter11 = new ImageFilter();
                mfilter11.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(130, 101),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(128, 102),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(129, 148),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(40, 25),
                        new Point(150, 195),
                        new Point(255, 255),
                }));
                mFilter11.filter = mfilter11;
                ThumbnailCache.enqueue(mFilter11);

                ImageFilter mfilter12 = new ImageFilter();
                mfilter12.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(44, 27),
                        new Point(80, 76),
                        new Point(145, 130),
                        new Point(174, 185),
                        new Point(222, 220),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(108, 88),
                        new Point(255, 255)
                }, null, null));
                mFilter12.filter = mfilter12;
                ThumbnailCache.enqueue(mFilter12);

                ImageFilter mfilter13 = new ImageFilter();
                mfilter13.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(46, 21),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(82, 63),
                        new Point(149, 161),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(58, 44),
                        new Point(166, 179),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(8, 67),
                        new Point(24, 95),
                        new Point(85, 72),
                        new Point(105, 147),
                        new Point(140, 197),
                        new Point(219, 192),
                        new Point(255, 255)
                }));
                mFilter13.filter = mfilter13;
                ThumbnailCache.enqueue(mFilter13);

                ImageFilter mfilter14 = new ImageFilter();
                mfilter14.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(130, 101),
                        new Point(255, 255)
                }, null, null, null));
                mFilter14.filter = mfilter14;
                ThumbnailCache.enqueue(mFilter14);

                ImageFilter mfilter15 = new ImageFilter();
                mfilter15.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(77, 50),
                        new Point(151, 153),
                        new Point(175, 188),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(91, 61),
                        new Point(255, 255)
                }, null, new Point[]{
                        new Point(0, 0),
                        new Point(208, 206),
                        new Point(255, 255)
                }));
                mFilter15.filter = mfilter15;
                ThumbnailCache.enqueue(mFilter15);

                ImageFilter mfilter16 = new ImageFilter();
                mfilter16.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(26, 45),
                        new Point(69, 76),
                        new Point(146, 88),
                        new Point(229, 219),
                        new Point(255, 255)
                }, null, null, new Point[]{
                        new Point(0, 0),
                        new Point(166, 196),
                        new Point(255, 255)
                }));
                mFilter16.filter = mfilter16;
                ThumbnailCache.enqueue(mFilter16);

                ImageFilter mfilter17 = new ImageFilter();
                mfilter17.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(19, 31),
                        new Point(73, 59),
                        new Point(123, 124),
                        new Point(222, 202),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(38, 48),
                        new Point(110, 88),
                        new Point(147, 155),
                        new Point(232, 209),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(86, 45),
                        new Point(118, 117),
                        new Point(177, 198),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(17, 61),
                        new Point(76, 56),
                        new Point(150, 59),
                        new Point(215, 202),
                        new Point(255, 255)
                }));
                mFilter17.filter = mfilter17;
                ThumbnailCache.enqueue(mFilter17);

                ImageFilter mfilter18 = new ImageFilter();
                mfilter18.addSubFilter(new ToneCurveSubFilter(new Point[]{
                        new Point(0, 0),
                        new Point(44, 25),
                        new Point(77, 79),
                        new Point(143, 122),
                        new Point(181, 186),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(29, 57),
                        new Point(68, 52),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(60, 60),
                        new Point(255, 255)
                }, new Point[]{
                        new Point(0, 0),
                        new Point(18, 9),
                        new Point(51, 57),
                        new Point(148, 108),
                        new Point(228, 227),
                        new Point(255, 255)
                }));
                mFilter18.filter = mfilter18;
                ThumbnailCache.enqueue(mFilter18);

                // The adapter gets the processed list. Item order matches the order of enqueue
                // calls, so the unfiltered item stays first.
                final List<ThumbnailItem> items = ThumbnailCache.processPending();
                // activity holds this instance, an OnThumbnailSelectedListener; a tap on a filter
                // comes back to onThumbnailSelected.
                ThumbnailsAdapter fAdapter = new ThumbnailsAdapter(items, (OnThumbnailSelectedListener) activity, getApplicationContext());

                // The filter list stays empty until this posted Runnable has run and set the
                // adapter.
                filterList.setAdapter(fAdapter);
                fAdapter.notifyDataSetChanged();
            }
        });

        final ViewGroup custom_tab_icons = findViewById(R.id.tab);
        // Adds the tab strip layout to the tab container before the pager and tab views are looked
        // up.
        custom_tab_icons.addView(LayoutInflater.from(this).inflate(R.layout.demo_custom_tab_icons, custom_tab_icons, false));

        stickerPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.viewpagertab);

        final LayoutInflater inflater = LayoutInflater.from(tabLayout.getContext());
        // Each tab is a plain icon from custom_tab_icon; positions 0 to 9 show icons a to j, in
        // the same a-to-j order as the sticker prefixes built by LoadItemsTask.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                ImageView icon = (ImageView) inflater.inflate(R.layout.custom_tab_icon, container, false);
                switch (position) {
                    case 0:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_a));
                        break;
                    case 1:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_b));
                        break;
                    case 2:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_c));
                        break;
                    case 3:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_d));
                        break;
                    case 4:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_e));
                        break;
                    case 5:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_f));
                        break;
                    case 6:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_g));
                        break;
                    case 7:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_h));
                        break;
                    case 8:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_i));
                        break;
                    case 9:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_icon_j));
                        break;
                    default:
                        // Any position past 9 throws, which caps the sticker pager at ten pages.
                        throw new IllegalStateException("Invalid position: " + position);
                }

                return icon;
            }
        });
        // Fills the sticker list in the background; the check button walks what is there.
        new LoadItemsTask().execute();

        // The interstitial ad is set up and loaded as the last step of onCreate; once it loads, a
        // short progress dialog is shown and the ad follows.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_intertatial_id2));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The ad object is released once the user closes it; onDestroy releases it too if
                // the activity ends first.
                interstitialAd.destroy();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(final Ad ad) {

                // Shows a full-screen progress dialog for one second, then shows the ad only if
                // that dialog is still up; if it was dismissed in the meantime, the ad is not
                // shown.
                final ProgressDialog progressDialog = new ProgressDialog(OverlayActivity.this);
                progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                progressDialog.setMessage("Loading Ads");
                progressDialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            interstitialAd.show();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onAdClicked(Ad ad) {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate your menu.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate reached the ad setup.
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case (R.id.menu_done):
                // Locking stops sticker editing while captureLayout is written to a file; onResume
                // unlocks it if this screen comes back.
                stickerView.setLocked(true);
                File outputFile = ImageUtils.saveViewToFile(getApplicationContext(), captureLayout);

                Intent intent = new Intent(getApplicationContext(), FinalImageSaveActivity.class);
                // Only the saved file's absolute path is passed on; this activity then finishes,
                // so Back from the next screen does not return here.
                intent.putExtra(ExtrasKeys.OUTPUT_PATH, outputFile.getAbsolutePath());
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                finish();

                return true;
            // The toolbar Up arrow goes the same way as the system Back button, including the exit
            // confirmation.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                // Any other item id returns false, leaving it unhandled here.
                return false;
        }
    }
    @Override
    protected void onResume() {
        // Unlocks sticker editing every time the screen returns to the foreground.
        if (stickerView != null)
            stickerView.setLocked(false);
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Back first closes the sticker picker, with the same reset as the cross button; only on
        // the main layout does it ask before leaving without saving.
        if (stickerFullLayout.getVisibility() == View.GONE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to exit without save?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Yes finishes without saving and plays the slide-right transition; No only
                    // closes the dialog.
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } else {
            showMainLayout();
        }
    }
    /**
     * Shared way out of the sticker picker for check, cross and Back. Besides swapping the layouts
     * it shows "0" as the count, sets InitialCropActivity.selectedStickerCount to 0 and starts a
     * new LoadItemsTask, so the next visit begins with a zero count and a freshly built list.
     */
    public final void showMainLayout() {

        stickerFullLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        stickerCountText.setText("0");
        InitialCropActivity.selectedStickerCount = 0;
        new LoadItemsTask().execute();
    }
    /**
     * Lists overlay thumbnails from the ids it is given; a tap loads the drawable at the same
     * index of backgroundIds into overlayImage, whose alpha the opacity seek bar sets.
     */
    public final class BackgroundAdapter extends RecyclerView.Adapter {
        int[] ids;
        Context context;

        public BackgroundAdapter(Context context, int[] ids) {
            super();
            this.ids = ids;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // One row per id: 13 rows for overlayIds.
            return ids.length;
        }

        public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            RelativeLayout border;

            public BackgroundViewHolder(View itemView) {

                super(itemView);
                image =  itemView.findViewById(R.id.imageView);
                border =  itemView.findViewById(R.id.border);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                     final int position) {

            BackgroundViewHolder mHolder = (BackgroundViewHolder) holder;
            // Glide loads the resource id into the row's thumbnail; the click listener is replaced
            // on every bind, so it always uses the position of the latest bind.
            Glide.with(context).load(ids[position]).into(mHolder.image);
            mHolder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Glide.with(getApplicationContext())
                            .load(backgroundIds[position])
                            .into(overlayImage);
                    // The tapped index is kept as a string in selectedBackground, which holds
                    // "1.0.0" until the first tap; notifyDataSetChanged then rebinds every row.
                    selectedBackground = String.valueOf(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {

            // Rows use adapter_background, which has to contain the imageView and border ids the
            // holder looks up.
            return new BackgroundViewHolder(LayoutInflater.from(
                    context).inflate(R.layout.adapter_background, parent, false));
        }
    }
    /**
     * Drawables loaded into overlayImage, indexed by the position of the tapped thumbnail.
     */
    int[] backgroundIds = {R.drawable.o0, R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4, R.drawable.o5, R.drawable.o6, R.drawable.o7, R.drawable.o8, R.drawable.o9, R.drawable.o10, R.drawable.o11, R.drawable.o12};
    /**
     * Drawables shown as thumbnails; from index 1 on it names the same drawables as backgroundIds,
     * while index 0 differs.
     */
    int[] overlayIds = {R.drawable.so0, R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4, R.drawable.o5, R.drawable.o6, R.drawable.o7, R.drawable.o8, R.drawable.o9, R.drawable.o10, R.drawable.o11, R.drawable.o12};

    String selectedBackground = "1.0.0";

    // font section
    public final class FontAdapter extends RecyclerView.Adapter {
        /**
         * Font names in the loader's order; a row's position in this list is also the value stored
         * in selectedFontIndex.
         */
        List<String> fonts;
        LayoutInflater inflater;
        FontLoader fontLoader;
        Context context;

        public FontAdapter(Context context, List<String> fonts, FontLoader fontLoader) {
            this.inflater = LayoutInflater.from(context);
            this.fontLoader = fontLoader;
            this.context = context;
            this.fonts = fonts;
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        public final class FontViewHolder extends RecyclerView.ViewHolder {
            TextView fontName;
            RelativeLayout border;

            public FontViewHolder(View itemView) {
                super(itemView);
                fontName = (TextView) itemView.findViewById(R.id.textView);
                border = (RelativeLayout) itemView.findViewById(R.id.border);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FontViewHolder mHolder = (FontViewHolder) holder;
            // selectedFontIndex holds a row position as a string, and the "1.0.0" check comes
            // first so parseInt only ever sees a number. Example: after a tap on row 3 it is "3",
            // and only the row bound at position 3 shows its border.
            if(!selectedFontIndex.equals("1.0.0") && position == Integer.parseInt(selectedFontIndex)){
                mHolder.border.setVisibility(View.VISIBLE);
            } else {
                mHolder.border.setVisibility(View.GONE);
            }

            // Each row previews its font by drawing the font's name in that typeface.
            mHolder.fontName.setTypeface(fontLoader.getTypeface(fonts.get(position)));
            mHolder.fontName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a font needs a selected text sticker; without one a Snackbar alert
                    // shows and the pick is not stored.
                    if(selectedSticker == null) {
                        Snackbar.make(captureLayout, getString(R.string.alert), Snackbar.LENGTH_SHORT).show();
                    } else {
                        selectedFontIndex = String.valueOf(position);
                        // The typeface goes straight onto the sticker's textPaint; invalidate
                        // redraws the sticker and notifyDataSetChanged moves the border to the new
                        // row.
                        selectedSticker.textPaint.setTypeface(fontLoader.getTypeface(fonts.get(position)));
                        stickerView.invalidate();
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use adapter_font, which has to contain the textView and border ids the holder
            // looks up.
            return new FontViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_font, parent, false));
        }
    }
    /**
     * Most recent sticker created by the add-text dialog.
     */
    TextSticker textSticker;
    /**
     * Target of every text tool; null until a text sticker is added or tapped, and each tool
     * checks it before acting.
     */
    TextSticker selectedSticker = null;

}
