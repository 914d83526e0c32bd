package com;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.photoblendeditor.R;
import com.dream.photoblendeditor.ui.AlphaStartActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Home screen: a three-column gallery grid that is checked every five seconds, a native ad block,
 * and three buttons. Each button asks for storage access through its own callback, then may show
 * an interstitial.
 */
public final class HomeFragment extends BaseFragment {

    public static InterstitialAd interstitialAd;

    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Starts at 1, so the first click makes it 2 and can show an interstitial. After that, an ad
     * can show on every second click across all three buttons.
     */
    static int clickCount = 1;


    Handler handler;
    private final int refreshDelay = 5000;

    /**
     * These are static so that refreshAdapter() can reach them without an instance. They point at
     * the views of the most recently created fragment.
     */
    static RecyclerView recyclerView;
    static AppListAdapter adapter;
    public static Bitmap previewBitmap;

    public HomeFragment() {
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_first, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listAppListFooter);
        // This adapter is only attached to the list further down, when mainApps is non-empty.
        adapter = new AppListAdapter(AlphaStartActivity.mainApps);

        // Refresher runnable to reload gallery list
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadGallery();
                // Re-posting after loadGallery() keeps a 5000 ms gap from the end of one reload to
                // the start of the next.
                handler.postDelayed(this, refreshDelay);
            }
        }, refreshDelay);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        // Keep parent views from taking over move events on the list
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only ACTION_MOVE is handled. Returning false leaves taps and item clicks to the
                // RecyclerView itself.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // When mainApps is null, the saved list is used instead, shuffled so the order differs on
        // each load. When mainApps is empty, no adapter is set here.
        try {
            if (AlphaStartActivity.mainApps != null) {
                if (AlphaStartActivity.mainApps.size() > 0) {
                    adapter = new AppListAdapter(AlphaStartActivity.mainApps);
                    recyclerView.setAdapter(adapter);
                }
            } else {
                AlphaStartActivity.extraApps.clear();
                // loadAppList is called up to three times. Each call may return a fresh list, and
                // only the last one is shuffled and shown.
                if (AlphaStartActivity.loadAppList(getActivity(), AlphaStartActivity.backListKey) != null && AlphaStartActivity.loadAppList(getActivity(), AlphaStartActivity.backListKey).size() > 0) {
                    AlphaStartActivity.extraApps = AlphaStartActivity.loadAppList(getActivity(), AlphaStartActivity.backListKey);
                    Collections.shuffle(AlphaStartActivity.extraApps);
                    adapter = new AppListAdapter(AlphaStartActivity.extraApps);
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
        }
        // Native Ad Setting Start
        final NativeAd nativeAd = new NativeAd(getActivity(), getResources().getString(R.string.fb_native));
        // One-element arrays let the anonymous listener assign these locals, which must be
        // effectively final.
        final LinearLayout[] adView = new LinearLayout[1];
        final LinearLayout[] adContainer = new LinearLayout[1];

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one this fragment requested.
                // Also ignored once this fragment's view is gone.
                if (nativeAd == null || nativeAd != ad || getView() == null) {
                    return;
                }
                // Unregister last ad
                nativeAd.unregisterView();
                // Add the Ad view into the ad container.

                try {
                    // The banner may be absent from the layout. A failed lookup is swallowed so
                    // the ad still renders.
                    LinearLayout lv = (LinearLayout) getView().findViewById(R.id.ddloveBanner);
                    lv.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                adContainer[0] = (LinearLayout) getView().findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Inflate the Ad view.
                adView[0] = (LinearLayout) inflater.inflate(R.layout.item_list, adContainer[0], false);
                adContainer[0].addView(adView[0]);
                // Add the AdChoicesView
                LinearLayout adChoicesContainer = (LinearLayout) getView().findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);
                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = (AdIconView) adView[0].findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView[0].findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView[0].findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView[0].findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView[0].findViewById(R.id.native_ad_body);
                adView[0].findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = (Button) adView[0].findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE, so the layout keeps the button's space when there is
                // no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(adView[0], nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        // Request an ad
        nativeAd.loadAd();
        // Native Ad Setting End
        // OnCLick For All Three Button

        rootView.findViewById(R.id.dStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions(permissions, new HomeStartPermissionCallback(HomeFragment.this));

                // Called right after checkPermissions, so the interstitial may appear over the
                // screen that the callback starts.
                maybeShowInterstitial();
            }
        });
        rootView.findViewById(R.id.dMyAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions(permissions, new HomeAlbumPermissionCallback(HomeFragment.this));
                maybeShowInterstitial();
            }
        });

        rootView.findViewById(R.id.dRateApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions(permissions, new HomeMyPhotoPermissionCallback(HomeFragment.this));

                maybeShowInterstitial();
            }
        });

        interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.fb_interestial_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // A dismissed interstitial is destroyed and replaced by a new one that loads, so a
            // fresh ad is ready for the next eligible click.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Uses the static field, so a newer fragment's ad may be the one destroyed and
                // replaced.
                interstitialAd.destroy();
                interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.fb_interestial_id));
                interstitialAd.setAdListener(this);
                interstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Ends the refresher posted by onCreateView; a new view posts its own.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Destroys the static ad. Another HomeFragment created in the meantime shares the same
        // field.
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Static because it uses only static state. It shows the ad only if one has finished loading,
     * and exceptions from show() are ignored.
     */
    static void maybeShowInterstitial() {
        clickCount++;
        if (clickCount % 2 == 0) {
            try {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * With a network, shows mainApps if it is non-empty. Without one, shows the saved list,
     * shuffled. This differs from onCreateView, which chooses by whether mainApps is null.
     */
    private void loadGallery() {
        try {
            // getActivity() is null once the fragment is detached. The resulting exception is
            // caught and printed.
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                // A list already shown stays, with its scroll position.
                if (AlphaStartActivity.mainApps != null && AlphaStartActivity.mainApps.size() > 0
                        && (recyclerView.getAdapter() != adapter || adapter.items != AlphaStartActivity.mainApps)) {
                    adapter = new AppListAdapter(AlphaStartActivity.mainApps);
                    recyclerView.setAdapter(adapter);
                }
            } else if (recyclerView.getAdapter() != adapter || adapter.items != AlphaStartActivity.extraApps) {
                AlphaStartActivity.extraApps.clear();
                if (AlphaStartActivity.loadAppList(getActivity(), AlphaStartActivity.backListKey) != null && AlphaStartActivity.loadAppList(getActivity(), AlphaStartActivity.backListKey).size() > 0) {
                    AlphaStartActivity.extraApps = AlphaStartActivity.loadAppList(getActivity(), AlphaStartActivity.backListKey);
                    Collections.shuffle(AlphaStartActivity.extraApps);
                    adapter = new AppListAdapter(AlphaStartActivity.extraApps);
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reattaches the current static adapter. Any exception, such as recyclerView still being null,
     * is ignored.
     */
    public static void refreshAdapter() {
        try {
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }
}
