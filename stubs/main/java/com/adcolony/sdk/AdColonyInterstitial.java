/*
 * Stand-in for the AdColony ad SDK, which is an ad service and is not rebuilt here: it has only
 * the members AdColonyAdAdapter calls. See the README.
 */
package com.adcolony.sdk;

/**
 * A filled ad: showing it opens it, rewards the reward listener where one is set, and closes it.
 * An ad shows once; it does not expire here.
 */
public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        // All callbacks run inside show(), unlike AdColony's.
        listener.onOpened(this);
        if (AdColony.getRewardListener() != null) {
            AdColony.getRewardListener().onReward(new AdColonyReward());
        }
        listener.onClosed(this);
        return true;
    }
}
