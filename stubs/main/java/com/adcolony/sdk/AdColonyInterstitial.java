/*
 * Stand-in for the AdColony ad SDK, which is an ad service and is not rebuilt here: it has only
 * the members AdColonyAdAdapter calls. See the README.
 */
package com.adcolony.sdk;

/**
 * A filled ad: showing it opens it, rewards the reward listener where one is set, and closes it.
 * A shown ad has expired.
 */
public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        listener.onOpened(this);
        if (AdColony.getRewardListener() != null) {
            AdColony.getRewardListener().onReward(new AdColonyReward());
        }
        listener.onClosed(this);
        return true;
    }
}
