/*
 * Wraps the AppLovin SDK behind the NetworkWrapper callbacks for interstitial, video and rewarded
 * ads. init registers the adapter in a static registry under its getID() and obtains an SDK
 * instance from the SDK key. loadAd preloads an incentivized interstitial when rewarded, or loads
 * the next interstitial when not, and passes the adapter as the load listener. adReceived checks
 * the ad type and stores it. displayAd starts ALActivity with the adapter ID and placement, and
 * getInstance and getAd expose the adapter and its ad object. The listener methods turn SDK events
 * into NetworkWrapper events, and flags limit the load and click reports per cycle. Calls must run
 * as init, then loadAd, then displayAd.
 */
package com.peltabex.mediation.ads.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.peltabex.mediation.ads.model.AdapterLoadError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Every listener interface is implemented here so the adapter passes itself wherever the SDK asks
 * for a listener.
 */
public class AppLovinAdAdapter extends NetworkWrapper implements AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdRewardListener {

    public static final String name = "AppLovin";

    /**
     * Intent extra keys that displayAd writes when it launches ALActivity.
     */
    public static final String INSTANCE_ID = "instance_id";
    public static final String PLACEMENT_ID = "placement_id";

    private static final String TAG = "AppLovinAdAdapter";
    public static boolean pluginAvailable = false;

    /**
     * Static registry keyed by getID(); init adds entries, and initializing again under the same
     * ID replaces the earlier adapter.
     */
    private static SparseArray<AppLovinAdAdapter> instances = new SparseArray<>();

    private AppLovinAd ad;
    /**
     * isVideo and isRewarded are parsed in loadAd only when no ad is available, so they keep their
     * values from the previous load.
     */
    boolean isVideo;
    boolean isRewarded;

    private AppLovinIncentivizedInterstitial rewardedAd;

    protected AppLovinSdk appLovin;
    /**
     * Saved by loadAd; displayAd uses it as the Intent context and to start the activity.
     */
    Activity lastActivity;
    private String placementId;


    /**
     * Keeps onAdLoaded to one report between adHidden resets, even when loadAd is called
     * repeatedly while an ad is ready.
     */
    private boolean hasAdAvailabilityBeenReported = false;
    private boolean hasDisplayBeenReported = false;
    /**
     * Reset by displayAd so the first click of each display is reported.
     */
    private boolean hasClickBeenReported;

    static {
        try {
            Class.forName("com.applovin.sdk.AppLovinSdk");
            pluginAvailable = true;
        } catch (ClassNotFoundException e) {
            pluginAvailable = false;
        }
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull HashMap<String, String> mediationParams) {
        if (pluginAvailable) {
            // Registration happens before the key is checked, so an adapter whose init fails can
            // still be found through getInstance.
            instances.put(getID(), this);

            String appLovinSdkKey = mediationParams.get("applovin_sdk_key");

            HashMap<String, String> lookupParameters = new HashMap<>();
            lookupParameters.put("applovin_sdk_key", appLovinSdkKey);

            if (appLovinSdkKey == null) {
                onAdInitFailed(lookupParameters, null);
            } else {
                // A null SDK instance is treated the same as a missing key.
                appLovin = AppLovinSdk.getInstance(appLovinSdkKey, AppLovinSdkUtils.retrieveUserSettings(activity), activity);
                if (appLovin == null) {
                    onAdInitFailed(lookupParameters, null);
                }
            }
        }
    }

    @Override
    public void loadAd(@NonNull Activity activity, @NonNull HashMap<String, String> mediationParams) {
        if (pluginAvailable) {
            // appLovin stays null when init did not run or when the key was missing or rejected.
            if (appLovin == null) {
                onAdFailedToLoad(new AdapterLoadError(AdapterLoadError.Type.PROVIDER_ADAPTER_ERROR, String.format(Locale.US, "AppLovinAdAdapter.loadAd() adapter not initialized. SDKKey %s", mediationParams.get("applovin_sdk_key"))));
                return;
            }

            lastActivity = activity;
            placementId = mediationParams.get("applovin_placement_id");
            // isAdAvailable uses the isRewarded value from the previous load, because the flags
            // are only refreshed further down.
            if (isAdAvailable()) {
                if (!hasAdAvailabilityBeenReported) {
                    hasAdAvailabilityBeenReported = true;
                    onAdLoaded();
                }
            } else {
                isVideo = Boolean.parseBoolean(mediationParams.get("isVideo"));
                isRewarded = Boolean.parseBoolean(mediationParams.get("isRewarded"));

                if (isRewarded) {
                    // A new incentivized interstitial is created on each load; its preload result
                    // arrives at adReceived or failedToReceiveAd.
                    rewardedAd = AppLovinIncentivizedInterstitial.create(appLovin);
                    rewardedAd.preload(this);
                } else {
                    appLovin.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
                }

            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSdkVersion() {
        return pluginAvailable ? "7.3.2" : null;
    }

    @Override
    public boolean isAdAvailable() {
        // Rewarded availability comes from the SDK's readiness check rather than from the ad
        // field.
        if (isRewarded) {
            return rewardedAd != null && rewardedAd.isAdReadyToDisplay();
        } else {
            return ad != null;
        }
    }

    @Override
    public void displayAd() {
        if (!isAdAvailable()) {
            onAdFailedToDisplay();
        } else {
            Intent intent = new Intent(lastActivity, ALActivity.class);
            intent.putExtra(INSTANCE_ID, getID());
            intent.putExtra(PLACEMENT_ID, placementId);

            lastActivity.startActivity(intent);
            // The click flag is cleared once the display activity has been started.
            hasClickBeenReported = false;
        }
    }

    //AppLovinAdLoadListener

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        // Example: with isVideo true, a static ad fails. With isVideo and isRewarded both false, a
        // video ad fails. A rewarded load accepts either kind.
        if (isVideo && !appLovinAd.isVideoAd()) {
            log("Provider is video but got static ad");
            onAdFailedToLoad(new AdapterLoadError(AdapterLoadError.Type.PROVIDER_ADAPTER_ERROR, "Provider is video but got static ad"));
            return;
        }

        if (!isRewarded && !isVideo && appLovinAd.isVideoAd()) {
            log("Provider is not video but got video ad");
            onAdFailedToLoad(new AdapterLoadError(AdapterLoadError.Type.PROVIDER_ADAPTER_ERROR, "Provider is not video but got video ad"));
            return;
        }

        ad = appLovinAd;
        if (!hasAdAvailabilityBeenReported) {
            hasAdAvailabilityBeenReported = true;
            onAdLoaded();
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // Clearing the ad makes a non-rewarded adapter report no availability after a failed load.
        ad = null;
        AdapterLoadError adError;
        // Code 204 is reported as no fill; any code not matched below is reported as undefined.
        if (errorCode == 204) {
            log("No Fill");
            adError = new AdapterLoadError(AdapterLoadError.Type.PROVIDER_NO_FILL, "No fill");
        } else if (errorCode == -102 || errorCode == -500) {
            // These codes are reported as timeouts
            log("Error: " + errorCode);
            adError = new AdapterLoadError(AdapterLoadError.Type.PROVIDER_TIMED_OUT, "AppLovin error " + errorCode);
        } else {
            log("Error: " + errorCode);
            adError = new AdapterLoadError(AdapterLoadError.Type.PROVIDER_UNDEFINED, "AppLovin error " + errorCode);
        }
        onAdFailedToLoad(adError);
    }

    //AppLovinAdVideoPlaybackListener

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean watchedFullVideo) {
        // Completion, and for rewarded ads the reward, is reported only for a full viewing; a
        // partial viewing is reported as skipped.
        if (watchedFullVideo) {
            onAdCompleted();

            if (isRewarded) {
                onRewardedVideoCompleted();
            }
        } else {
            onAdSkipped();
        }
    }

    //AppLovinAdDisplayListener

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        onAdDisplayed();
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        // Clearing both the ad and the flag makes the next loadAd request a new ad and report
        // onAdLoaded again.
        ad = null;
        hasAdAvailabilityBeenReported = false;
        onAdClosed();
    }

    //AppLovinAdClickListener

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        // Report only the first click per display
        if (!hasClickBeenReported) {
            hasClickBeenReported = true;
            onAdClicked();
        }
    }

    // AppLovinAdRewardListener
    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, final Map map) {
    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, final Map map) {
        // The reward-failure callbacks only log; a reward is reported from videoPlaybackEnded
        // alone.
        log("No Reward - Over Quota");
    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, final Map map) {
        log("No Reward - Rejected, possibly fraudulent");
    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
        log("No Reward - Validation Failed");
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
        log("No Reward - User Declined");
    }

    /**
     * Returns null for an ID that init never registered, since SparseArray.get defaults to null.
     */
    public static AppLovinAdAdapter getInstance(int instanceID) {
        return instances.get(instanceID);
    }

    public Object getAd() {
        // Returns Object because the rewarded and non-rewarded paths hold different SDK types.
        return isRewarded ? rewardedAd : ad;
    }

}
