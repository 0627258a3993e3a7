// Stand-in for the ads SDK's ad listener: subclasses override the callbacks they need.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the SDK's listener also has callbacks such as onAdLoaded and
 * onAdFailedToLoad.
 */
public class AdListener {

    /** Called when the ad is closed. */
    public void onAdClosed() {
    }
}
