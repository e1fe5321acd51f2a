/*
 * Stand-in for the AdColony ad SDK, which is an ad service and is not rebuilt here: it has only
 * the members AdColonyAdAdapter calls. See the README.
 */
package com.adcolony.sdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the app id and zones it is configured with; a request for a configured zone fills, any
 * other zone does not.
 */
public class AdColony {
    private static String appId;
    private static final Set<String> zoneIds = new HashSet<>();
    private static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        if (activity == null || appId.isEmpty() || zoneIds.length == 0) {
            return false;
        }
        AdColony.appId = appId;
        AdColony.zoneIds.clear();
        AdColony.zoneIds.addAll(Arrays.asList(zoneIds));
        return true;
    }

    /**
     * @return false where AdColony is not configured, and then no listener call follows
     */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        if (appId == null) {
            return false;
        }
        if (zoneIds.contains(zoneId)) {
            // Listeners are called at once, inside this call; AdColony calls them later, after
            // asking its servers.
            listener.onRequestFilled(new AdColonyInterstitial(listener));
        } else {
            listener.onRequestNotFilled(new AdColonyZone(zoneId));
        }
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
