/*
 * Wraps the AdColony SDK behind the NetworkWrapper callbacks for interstitial and rewarded ads. A
 * static check records whether the SDK classes are present, and init configures the SDK once per
 * process from an app ID and a comma-separated list of zone IDs. loadAd asks for an interstitial
 * in one zone. The listener field then stores the filled ad and forwards open, click and close
 * events. displayAd shows the stored ad and, for rewarded use, registers this instance to receive
 * rewards; isRewarded is only set in init, so init must run before displayAd.
 */
package com.peltabex.mediation.ads.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.peltabex.mediation.ads.model.AdapterLoadError;

import java.util.HashMap;
import java.util.Locale;

/**
 * Implementing the reward listener lets displayAd register the adapter itself with the SDK, so
 * onReward arrives on the instance that showed the ad.
 */
public class AdColonyAdAdapter extends NetworkWrapper implements AdColonyRewardListener {

    public static final String name = "AdColony";

    /**
     * Set once by the static block; init and getSdkVersion check it before touching SDK classes.
     */
    public static boolean pluginAvailable = false;
    private static final String TAG = "AdColonyAdAdapter";
    private static AdColonyAdAdapter rewardedInstance;
    /**
     * Static, so configure runs at most once per process, whichever instance calls init first; it
     * is set before the configure result is known, so a failed configure is not attempted again.
     */
    private static boolean networkInitialized = false;

    private AdColonyInterstitial ad;
    private boolean isRewarded;
    private String adColonyZone;

    static {
        try {
            // Looking the class up by name lets the adapter detect a missing SDK through a caught
            // exception.
            Class.forName("com.adcolony.sdk.AdColony");
            pluginAvailable = true;
        } catch (ClassNotFoundException e) {
            pluginAvailable = false;
        }
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull HashMap<String, String> mediationParams) {
        if (pluginAvailable) {
            // parseBoolean gives false for null or any value other than "true" (any case), so a
            // missing parameter means non-rewarded; it is read on every init, even after the
            // network is configured.
            isRewarded = Boolean.parseBoolean(mediationParams.get("isRewarded"));
            if (!networkInitialized) {
                networkInitialized = true;
                String adColonyZoneIds = mediationParams.get("adcolony_zone_ids");
                String adColonyAppId = mediationParams.get("adcolony_app_id");
                AdColonyAppOptions appOptions = new AdColonyAppOptions();
                appOptions.setOriginStore("google");
                // Short-circuiting keeps configure from being called unless both parameters exist;
                // for example "z1,z2" becomes the zone array {"z1","z2"}.
                boolean success = adColonyZoneIds != null && adColonyAppId != null && AdColony.configure(activity, appOptions, adColonyAppId, adColonyZoneIds.split(","));
                if (!success) {
                    // Either value may be null here, which records which parameter was missing.
                    HashMap<String, String> lookupParameters = new HashMap<>();
                    lookupParameters.put("adcolony_zone_ids", adColonyZoneIds);
                    lookupParameters.put("adcolony_app_id", adColonyAppId);
                    onAdInitFailed(lookupParameters, null);
                }
            }
        }
    }

    @Override
    public void loadAd(@NonNull Activity activity, @NonNull HashMap<String, String> mediationParams) {
        adColonyZone = mediationParams.get("adcolony_zone_id");
        if (adColonyZone == null) {
            onAdFailedToLoad(new AdapterLoadError(AdapterLoadError.Type.PROVIDER_ADAPTER_ERROR, "AdColonyAdAdapter.loadAd() adcolony_zone_id not found"));
        } else if (isAdAvailable()) {
            onAdLoaded();
        } else {
            // A false return is a synchronous rejection; otherwise the outcome arrives later
            // through onRequestFilled or onRequestNotFilled.
            if (!AdColony.requestInterstitial(adColonyZone, adColonyInterstitialListener)) {
                onAdFailedToLoad(new AdapterLoadError(AdapterLoadError.Type.PROVIDER_INVALID_PARAMETERS, String.format(Locale.US, "AdColony.requestInterstitial returned false. adColonyZone %s", adColonyZone)));
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSdkVersion() {
        return pluginAvailable ? AdColony.getSDKVersion() : null;
    }

    @Override
    public boolean isAdAvailable() {
        // Expired ads count as unavailable, so loadAd requests a fresh one and displayAd reports a
        // display failure.
        return ad != null && !ad.isExpired();
    }

    @Override
    public void displayAd() {
        if (!isAdAvailable()) {
            onAdFailedToDisplay();
        } else {
            // The reward listener is set on the SDK just before showing, so the most recently
            // shown rewarded instance receives onReward.
            if (isRewarded)
               AdColony.setRewardListener(this);
            ad.show();
        }
    }

    /**
     * Anonymous inner listener that writes the outer ad field and relays each SDK event to the
     * matching NetworkWrapper callback.
     */
    private AdColonyInterstitialListener adColonyInterstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            ad = adColonyInterstitial;
            onAdLoaded();
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            onAdFailedToLoad(new AdapterLoadError(AdapterLoadError.Type.PROVIDER_NO_FILL, String.format(Locale.US, "AdColony request not filled. ZoneID %s, Rewarded: %s, Type: %d, Valid: %s", zone.getZoneID(), zone.isRewarded(), zone.getZoneType(), zone.isValid())));
        }

        @Override
        public void onClosed(AdColonyInterstitial adColonyInterstitial) {
            // A shown ad can't show again, so the next load requests a new one.
            ad = null;
            onAdClosed();
        }

        @Override
        public void onOpened(AdColonyInterstitial adColonyInterstitial) {
            onAdDisplayed();
        }

        @Override
        public void onClicked(AdColonyInterstitial adColonyInterstitial) {
            onAdClicked();
        }
    };

    @Override
    public void onReward(AdColonyReward adColonyReward) {
        onRewardedVideoCompleted();
    }

}
