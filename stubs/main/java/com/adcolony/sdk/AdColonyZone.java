/*
 * Stand-in for the AdColony ad SDK, which is an ad service and is not rebuilt here: it has only
 * the members AdColonyAdAdapter calls. See the README.
 */
package com.adcolony.sdk;

/**
 * A zone that was asked for; only a configured zone is valid.
 */
public class AdColonyZone {
    public static final int INTERSTITIAL = 0;

    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isRewarded() {
        return false;
    }

    public int getZoneType() {
        return INTERSTITIAL;
    }

    public boolean isValid() {
        return false;
    }
}
