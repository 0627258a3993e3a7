// Stand-in for the ads SDK's interstitial ad (not served here): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored here.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /** Nothing is loaded. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(AdListener adListener) {
    }

    /** Does nothing, since no ad is ever loaded. */
    public void show() {
    }
}
