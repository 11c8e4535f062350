// Stand-in for the ads SDK's AdListener: the SDK is not served here and no ad service is rebuilt.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad has loaded; the stand-in never loads one. */
    public void onAdLoaded() {
    }

    /** Called when a shown ad is closed; the stand-in never shows one. */
    public void onAdClosed() {
    }
}
