/*
 * Listens to rewarded ad events for PasswordSetupFragment. An earned reward stores "reward" as "1"
 * through the editor passed in and applies it at once. requestNextAd reloads the fragment's
 * interstitialAd field with the rewarded ad unit id. Failures are only printed, and the other
 * callbacks do nothing.
 */
package com.norvavel.photos;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;

import qqq.RewardItem;
import qqq.RewardedAdListener;

class RewardAdListener2 implements RewardedAdListener {
    final PasswordSetupFragment fragment;
    final SharedPreferences.Editor editor;


    RewardAdListener2(PasswordSetupFragment fragment, SharedPreferences.Editor editor) {
        this.fragment = fragment;
        this.editor = editor;
    }

    @Override
    public void onAdOpened() {

    }
    @Override
    public void onAdClicked() {

    }

    @Override
    public void requestNextAd() {
        fragment.interstitialAd.loadAd(AdUnitIds.rewardedAdUnitId, new AdRequest.Builder().build());
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        System.out.println("rew"+ rewardItem);
        editor.putString("reward", "1");
        editor.apply();
    }

    @Override
    public void onAdLeftApp() {

    }

    @Override
    public void onRewardedAdFailed(int i) {
        System.out.println("rew error");
    }

    @Override
    public void onVideoComplete() {

    }
}
