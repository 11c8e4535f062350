// Stand-in for the ads SDK's InterstitialAd: the SDK is not served here and no ad service is
// rebuilt. No ad is ever served, so none is ready or loading and there is nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** Whether an ad is ready to show. */
    public boolean isLoaded() {
        // Always false here; the SDK's returns true once an ad has loaded.
        return false;
    }

    /** Whether an ad is loading. */
    public boolean isLoading() {
        return false;
    }

    /** Shows the ready ad. */
    public void show() {
    }
}
