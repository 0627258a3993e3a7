/*
 * Reloads the activity's ad each time it is closed, so a fresh ad request goes out as soon as the
 * previous ad is dismissed.
 */
package com.norvavel.photos;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdReloadListener extends AdListener {
    final MainActivity activity;

    AdReloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.ad.loadAd(new AdRequest.Builder().build());
    }
}
