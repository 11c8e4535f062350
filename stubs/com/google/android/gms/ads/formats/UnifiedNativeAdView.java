// Stand-in for the ads SDK's UnifiedNativeAdView: the SDK is not served here and no ad service is
// rebuilt. It is an empty frame.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad, which the SDK's view registers.
     */
    public void setNativeAd(UnifiedNativeAd unifiedNativeAd) {
    }
}
