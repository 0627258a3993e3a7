// Stand-in for the ads SDK's reward item; no ad loads here, so none is ever earned.
package qqq;

public class RewardItem {
}
