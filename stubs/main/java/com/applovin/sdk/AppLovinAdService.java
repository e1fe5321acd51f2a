/*
 * Stand-in for the AppLovin ad SDK, which is an ad service and is not rebuilt here: it has only
 * the members AppLovinAdAdapter and ALActivity call. See the README.
 */
package com.applovin.sdk;

/**
 * Loads an ad of the kind its SDK is set to.
 */
public class AppLovinAdService {
    private final AppLovinSdk sdk;

    AppLovinAdService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // Always fills at once.
        listener.adReceived(new AppLovinAd(sdk.isVideoAds()));
    }
}
