// Stand-in for the Google Mobile Ads InterstitialAd: never loads, so show() never displays anything.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // The stand-in ad service has no ads: nothing ever loads.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing is ever loaded, so there is never anything to show.
    }
}
