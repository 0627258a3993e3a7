// Stand-in for the ads SDK's rewarded video ad (not served here): no ad ever loads.
package qqq;

import com.google.android.gms.ads.AdRequest;

public class Ll {
    /** Error code the SDK uses for "no fill". */
    private static final int ERROR_NO_FILL = 3;

    private RewardedVideoEvents events;

    public void a(RewardedVideoEvents events) {
        this.events = events;
    }

    public void a(RewardedAdListener listener) {
    }

    /** Nothing loads; the events listener, if set, is told there was no fill. */
    public void loadAd(String adUnitId, AdRequest request) {
        if (events != null) {
            events.onAdFailedToLoad(ERROR_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    /** Does nothing, since no ad is ever loaded. */
    public void show() {
    }
}
