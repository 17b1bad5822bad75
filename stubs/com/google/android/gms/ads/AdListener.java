// Stand-in for the Google Mobile Ads AdListener: ad event callbacks, all no-ops by default.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
