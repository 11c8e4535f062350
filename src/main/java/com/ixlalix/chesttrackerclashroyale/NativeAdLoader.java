/*
 * Requests one native ad for a fixed ad unit. When the SDK delivers the ad through the loaded
 * callback, it binds the ad into the given ad view and makes that view the frame's content. Each
 * call to load builds a new loader and sends a new request.
 */
package com.ixlalix.chesttrackerclashroyale;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Asks the ads SDK for a native ad for one ad unit. When one arrives it is bound into adView, and
 * adView is shown in the frame.
 */
public class NativeAdLoader {

    private final Context context;
    private final String adUnitId;
    private final UnifiedNativeAdView adView;

    public NativeAdLoader(Context context, String adUnitId, UnifiedNativeAdView adView) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adView = adView;
    }

    public void load(final FrameLayout frameLayout) {
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        adView.setNativeAd(unifiedNativeAd);
                        // Clearing the frame first leaves adView as its sole child, and it keeps a
                        // second delivery from adding adView to the frame twice.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
