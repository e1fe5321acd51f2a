/*
 * Stand-in for the AppLovin ad SDK, which is an ad service and is not rebuilt here: it has only
 * the members AppLovinAdAdapter and ALActivity call. See the README.
 */
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One SDK for each key.
 */
public class AppLovinSdk {
    private static final Map<String, AppLovinSdk> instances = new HashMap<>();

    private final AppLovinAdService adService = new AppLovinAdService(this);
    private boolean videoAds;

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = instances.get(sdkKey);
        if (sdk == null) {
            sdk = new AppLovinSdk();
            instances.put(sdkKey, sdk);
        }
        return sdk;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    /**
     * Chooses whether the ads this SDK loads from now on are videos.
     */
    public void setVideoAds(boolean videoAds) {
        this.videoAds = videoAds;
    }

    boolean isVideoAds() {
        return videoAds;
    }
}
