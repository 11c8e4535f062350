// Stand-in for the ads SDK's AdListener: the SDK is not served here and no ad service is rebuilt.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    /** Called when a shown ad is closed; the stand-in never shows one. */
    public void c() {
    }
}
