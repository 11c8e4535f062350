// Stand-in for the ads SDK's AdRequest: the SDK is not served here and no ad service is rebuilt.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Names a test device; the stand-in serves no ads, so it is not kept. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
