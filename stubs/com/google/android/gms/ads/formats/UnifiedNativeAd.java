// Stand-in for the ads SDK's UnifiedNativeAd: the SDK is not served here and no ad service is rebuilt.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
