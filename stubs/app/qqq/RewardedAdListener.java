// Stand-in for the ads SDK's second rewarded ad listener interface.
package qqq;

public interface RewardedAdListener {

    void onAdOpened();

    void onAdClicked();

    void requestNextAd();

    void onAdImpression();

    void onUserEarnedReward(RewardItem rewardItem);

    void onAdLeftApp();

    void onRewardedAdFailed(int i);

    void onVideoComplete();
}
