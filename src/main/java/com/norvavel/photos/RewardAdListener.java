/*
 * Handles rewarded-ad events for MainActivity, using the "reward" string preference as a flag
 * between two callbacks. Earning a reward writes "1". Closing the ad reads the flag: if set, it
 * resets the flag and opens the Unsplash photo picker; otherwise it records a value in another
 * preferences file. A new ad is loaded after every close, and the remaining callbacks do nothing.
 */
package com.norvavel.photos;

import android.content.Context;
import android.content.SharedPreferences;

import com.unsplash.pickerandroid.photopicker.UnsplashPhotoPicker;
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import qqq.RewardItem;
import qqq.RewardedVideoEvents;

class RewardAdListener implements RewardedVideoEvents {
    final MainActivity owner;
    final SharedPreferences reward;
    /**
     * The flag handoff works only if this editor belongs to reward's preferences file, because
     * onAdClosed reads back what onUserEarnedReward writes through it.
     */
    final SharedPreferences.Editor editor;

    RewardAdListener(MainActivity owner, SharedPreferences reward, SharedPreferences.Editor editor) {
        this.owner = owner;
        this.reward = reward;
        this.editor = editor;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(int i) {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {
        //Load selected unsplash pictures
        String s = reward.getString("reward", "0");
        // For example, an ad watched until the reward writes "1" and so opens the picker here. An
        // ad closed early leaves "0" and takes the else branch.
        if (s.equals("1")) {
            editor.putString("reward", "0");
            editor.apply();
            // The picker library is initialised with two string resources and 20 before every
            // launch. The selected photos come back to MainActivity's onActivityResult with
            // request code 155.
            UnsplashPhotoPicker.INSTANCE.init(
                    owner.getApplication(),
                    owner.getResources().getString(R.string.unspl),
                    owner.getResources().getString(R.string.sec), 20
            );
            owner.startActivityForResult(UnsplashPickerActivity.Companion.getStartingIntent(owner.getApplicationContext(), true), 155);
        } else {
            SharedPreferences sharedPreferences = owner.getSharedPreferences("intersticialCounter", Context.MODE_PRIVATE);
            // This local editor shadows the field and writes to the "intersticialCounter" file,
            // not to the reward flag's file.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("rew", 6);
            editor.apply();
        }
        // The reload runs after both branches, so another rewarded ad is requested every time one
        // closes.
        owner.rewardedAd.loadAd(AdUnitIds.rewardedAdUnitId,
                new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // apply() makes the "1" visible in memory at once, so a later onAdClosed reads it even
        // before the disk write finishes.
        editor.putString("reward", "1");
        editor.apply();
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdClicked() {

    }
}
