// Stand-in for the ads SDK's MobileAds: the SDK is not served here and no ad service is rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Initialises the SDK for an app id; the stand-in has nothing to set up. */
    public static void initialize(Context context, String appId) {
    }
}
