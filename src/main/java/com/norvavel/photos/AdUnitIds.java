/*
 * Holds the ad unit identifier strings that the ad-loading code reads when it builds requests.
 */
package com.norvavel.photos;

public class AdUnitIds {
    static String bannerAdUnitId =  "YOUR_BANNER_AD_UNIT_ID";
    static String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

}
