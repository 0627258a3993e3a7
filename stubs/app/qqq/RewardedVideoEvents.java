// Stand-in for the ads SDK's rewarded video ad listener interface.
package qqq;

public interface RewardedVideoEvents {

    void onAdLoaded();

    void onAdFailedToLoad(int i);

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();

    void onUserEarnedReward(RewardItem rewardItem);

    void onAdImpression();

    void onAdClicked();
}
