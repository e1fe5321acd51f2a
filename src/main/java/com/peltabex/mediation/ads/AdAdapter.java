package com.peltabex.mediation.ads;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.peltabex.mediation.ActivityProvider;
import com.peltabex.mediation.ads.adapters.NetworkWrapper;
import com.peltabex.mediation.ads.adapters.NetworkWrapperFuseInternal;
import com.peltabex.mediation.ads.adapters.OfferBasedNetworkWrapper;
import com.peltabex.mediation.ads.loading.LoadReason;
import com.peltabex.mediation.ads.model.AdapterInitError;
import com.peltabex.mediation.ads.model.AdapterLoadError;
import com.peltabex.mediation.data.AdAdapterConfig;
import com.peltabex.mediation.data.AdAdapterParameters;
import com.peltabex.mediation.data.AdZone;
import com.peltabex.mediation.data.Offer;
import com.peltabex.mediation.log.FuseLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base implementation for an ad adapter used by the SDK.
 * This class is a wrapper around a {@link NetworkWrapper}.
 * <em>This class is not for use in the public API of the SDK.</em>
 */
public class AdAdapter implements NetworkWrapper.Listener {

    @Nullable
    private DebugListener debugListener;
    /**
     * Copied from the network once in the constructor. When false, consumed state is ignored, ttl
     * is not parsed and no parameter-update events are sent.
     */
    private final boolean trackMraidConsumeState;
    public ExpiryTimer expiryTimer;
    private HashMap<String, String> parameters;
    private final NetworkWrapper network;
    private boolean initialized = false;
    private int initDelay;
    @Nullable
    private Listener adapterListener;
    private boolean isExpired;
    private boolean mraidAdConsumed = false;
    private DisplayListener displayListener;
    private LoadListener loadListener;
    private final String tag;
    private final int id;
    private final int showAdTimeout;
    private final int preloadAdTimeout;
    private final int otherLoadingTimeout;
    private final int mediaType;
    private final AdAdapterConfig config;
    private final ActivityProvider activityProvider;
    private Activity activity;
    private boolean mIsTablet = false;

    /**
     * Default constructor.
     */
    AdAdapter() {
        // Fields are left null here, so most methods throw NullPointerException on an instance
        // built this way.
        trackMraidConsumeState = false;
        config = null;
        activityProvider = null;
        network = null;
        id = 1;
        tag = null;
        showAdTimeout = 1;
        preloadAdTimeout = 1;
        otherLoadingTimeout = 1;
        mediaType = 1;
    }

    /**
     * Initialize ad adapter-- meant to be called by the sdk, so it should not be called by the
     * general public.
     *
     * @param config contains data pertaining to the configuration of the Adadapter.
     * @param network NetworkWrapper associated with this AdAdapter
     * @param expiryTimer a timer that will notify this
     *                             {@link AdAdapter} when its ad content has expired.
     */
    public AdAdapter(@NonNull final AdAdapterConfig config, @NonNull final NetworkWrapper network,
                     @NonNull final ActivityProvider activityProvider, @NonNull final ExpiryTimer expiryTimer) {
        this.activityProvider = activityProvider;
        this.id = config.id;
        this.config = config;
        this.parameters = getBaseParameters();
        this.network = network;
        // The adapter registers itself as the network's listener, so every network callback below
        // is routed through this object.
        this.network.setListener(this);
        this.tag = "AdAdapter-" + network.getName();
        this.trackMraidConsumeState = network.adAdapterShouldHandleExpiryAndConsumedState();
        this.showAdTimeout = config.showAdTimeout;
        this.preloadAdTimeout = config.preloadAdTimeout;
        this.otherLoadingTimeout = config.otherLoadingTimeout;
        this.mediaType = config.mediaType;
        this.expiryTimer = expiryTimer;
        // Ties the timer back to this adapter so onContentExpired reaches it. A timer shared by
        // two adapters would only notify the last one set.
        this.expiryTimer.setOwner(this);
        this.initDelay = config.initDelay;
        this.isExpired = false;
    }

    /**
     * Idempotent once it succeeds. Without an activity it returns before setting initialized, so a
     * later call can retry.
     */
    public void initNetwork() {
        // Ensure activity is available before initializing stack
        final Activity activity = activityProvider.get();
        if (activity == null) {
            FuseLog.w(tag, "Could not init as no valid activity found");
            return;
        }

        if (!initialized) {
            // Set before network.init so a re-entrant call from the debug listener or the network
            // does not init twice.
            initialized = true;
            if (debugListener != null) {
                debugListener.onAdapterWillInitialize(this);
            }
            network.init(activity, parameters);
            FuseLog.i(tag, "Initialized network " + getName() + " version:" + getSdkVersion());
        }
    }

    public boolean isRewarded() {
        return config.isRewarded;
    }

    /**
     * Only Preload and Show have their own timeouts. Every other reason falls back to
     * otherLoadingTimeout.
     */
    public int getTimeoutForLoadReason(@NonNull final LoadReason reason) {
        switch (reason) {
            case Preload: {
                return preloadAdTimeout;
            }
            case Show: {
                return showAdTimeout;
            }
            default: {
                return otherLoadingTimeout;
            }

        }
    }

    public void resumedAfterAdDisplay() {
        network.resumedAfterAdDisplay();
    }

    /**
     * This starts the process of loading an an ad for the network this AdAdapter represents.
     *
     * @param loadingListener a listener with callbacks for when the ad loads or fails to
     *                             load.
     * @param parameters       ad zone holding the offer objects for the {@link OfferBasedNetworkWrapper}
     */
    public void load(@NonNull final LoadListener loadingListener, @NonNull AdZone parameters) {
        // Initialization comes first so load works for lazily initialized adapters. initNetwork
        // does nothing after the first success.
        initNetwork();
        // The listener is stored before the activity check so the failure reported just below
        // reaches the caller.
        loadListener = loadingListener;
        final Activity activity = activityProvider.get();
        if (activity == null) {
            onAdFailedToLoad(new AdapterLoadError(AdapterLoadError.Type.PROVIDER_NO_ACTIVITY,
                    "AdAdapter.load() activity is null"));
            return;
        }
        boolean isOfferBasedNetworkWrapper = network instanceof OfferBasedNetworkWrapper;
        // if the expiryTimer was triggered then parameters should only be reloaded. No new ad shall be loaded.
        if (isExpired()) {
            onAdFailedToLoad(new AdapterLoadError(AdapterLoadError.Type.PROVIDER_NO_FILL,
                    "AdAdapter.load() parameters have expired"));
            FuseLog.d(tag, "Tried to load but ad parameters have expired");
        } else if (!trackMraidConsumeState || !mraidAdConsumed || isOfferBasedNetworkWrapper) {

            if (isOfferBasedNetworkWrapper) {
                OfferBasedNetworkWrapper offerBasedNetworkWrapper = (OfferBasedNetworkWrapper) network;

                offerBasedNetworkWrapper.loadAd(activity, this.parameters, parameters.IAPOfferObject, parameters.virtualGoodsOfferObject);
            } else {
                network.loadAd(activity, this.parameters);
            }

        } else {
            onAdFailedToLoad(new AdapterLoadError(AdapterLoadError.Type.PROVIDER_NO_FILL,
                    "AdAdapter.load() parameters have been consumed"));
            FuseLog.d(tag, "Tried to load but ad parameters have been consumed");
        }
    }

    public void setIsConsumed(boolean value) {
        mraidAdConsumed = value;
    }

    /**
     * Reports false whenever tracking is off, even if display has set the raw flag.
     */
    public boolean isConsumed() {
        if (trackMraidConsumeState) {
            return mraidAdConsumed;
        } else {
            return false;
        }
    }

    public boolean isExpired() {
        return isExpired;
    }

    /**
     * This is called by the injected {@link ExpiryTimer} implementation, when the content
     * for this AdAdapter has expired.
     *
     * @param expiryMS the ttl in milliseconds of the expired content
     */
    public void onContentExpired(long expiryMS) {
        // Runs on the Timer thread, not the thread that called load or display.
        isExpired = true;
        if (adapterListener != null) {
            adapterListener.onContentExpired(getID(), System.currentTimeMillis(), expiryMS);
        }
    }

    /**
     * Check if parameters from
     * {@link AdAdapter#updateParameters(AdAdapterParameters)} should be retrieved from the cache prior to loading.
     *
     * @return boolean true if the AdAdapter needs parameters
     */
    public boolean mraidAdNeedsNewParameters() {
        if (network instanceof NetworkWrapperFuseInternal) {
            final NetworkWrapperFuseInternal networkFuse = (NetworkWrapperFuseInternal) network;
            if (networkFuse.getNeedsVastContent()) {
                return true;
            }

            // New parameters are needed only once the network has nothing cached and the current
            // parameters are expired, consumed or rejected by the network. A network that asks for
            // VAST content short-circuits this.
            return trackMraidConsumeState && initialized && !network.isAdAvailable() && (isExpired() || isConsumed() || !(networkFuse.verifyParameters(parameters)));
        }

        return false;

    }


    public void display(@NonNull AdZone adZone, @NonNull final Activity activity, @NonNull final DisplayListener displayListener) {
        // Checked despite @NonNull because the listener is used immediately when no ad is
        // available.
        if (displayListener == null) {
            throw new IllegalArgumentException("displayListener can not be null");
        }
        if (!isAdAvailable(adZone)) {
            displayListener.onAdFailedToDisplay(this, AdDisplayError.NetworkError);
            FuseLog.public_w(tag, "Display requested for network : " + this.network.toString() + " which is not reporting ad available.  This shouldn't happen and will almost certainly fail to display");
            return;
        }
        this.displayListener = displayListener;
        // The timer is stopped before display so the content cannot expire while it is on screen.
        expiryTimer.stopTimer();
        network.displayAd();
        // Marked consumed after displayAd, so load refuses this content until updateParameters
        // resets the flag.
        mraidAdConsumed = true;
    }

    /**
     * Update parameters for this ad adapter from the
     * {@link com.peltabex.mediation.ads.adapters.MRAIDNetworkWrapper} info retrieved from the ad server.
     *
     * @param params as sent by the ad server.
     */
    public void updateParameters(@NonNull final AdAdapterParameters params) {
        // Clears expiry first, so fresh parameters make the adapter loadable again even when they
        // carry no ttl.
        isExpired = false;
        if (trackMraidConsumeState) {
            final String ttlSeconds = params.values.get("ttl_s");
            if (ttlSeconds != null) {
                try {
                    // ttl_s is in seconds and may be fractional. For example, "2.5" becomes 2500
                    // ms. A zero or negative result leaves any running timer untouched.
                    final long ttlMs = (long) (Float.parseFloat(ttlSeconds) * 1000f);
                    if (ttlMs > 0) {
                        expiryTimer.startTimer(ttlMs);
                    }
                } catch (final NumberFormatException e) {
                    FuseLog.e(tag, "Could not parse ttl value: " + ttlSeconds);
                    expiryTimer.stopTimer();
                }
            } else {
                // With no ttl the content never expires, so any earlier timer is cancelled.
                expiryTimer.stopTimer();
            }
        }

        // The map is rebuilt from the base parameters, so server values from an earlier update do
        // not carry over. Server values can override base keys, including is_tablet.
        parameters = getBaseParameters();
        parameters.putAll(params.values);
        for (final String beaconName : params.beacons.keySet()) {
            // Beacons are stored with a "beacon-" prefix so their names cannot collide with plain
            // parameter keys.
            parameters.put("beacon-" + beaconName, params.beacons.get(beaconName));
        }
        final String script = params.endCard.get("script");
        if (script != null) {
            parameters.put("endcard_script", script);
        }

        if (trackMraidConsumeState) {
            if (adapterListener != null) {
                // Sent after the map is rebuilt so serve_id and campaign_id reflect the new
                // values.
                adapterListener.onParametersUpdated(getID(), parameters.get("serve_id"), getCampaignId());
            }
        }
        // Reset last, so content counts as unconsumed only once the new parameters are in place.
        mraidAdConsumed = false;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        return "(" + id + ") " + network.getName();
    }

    public boolean isAdAvailable(@NonNull AdZone zone) {
        // An uninitialized adapter always reports no ad, even if the network says otherwise.
        if (!initialized) {
            return false;
        }
        boolean isOfferBasedNetworkWrapper = network instanceof OfferBasedNetworkWrapper;

        if (isOfferBasedNetworkWrapper) {
            OfferBasedNetworkWrapper offerBasedNetworkWrapper = (OfferBasedNetworkWrapper) network;
            return !isExpired()
                    && offerBasedNetworkWrapper.isAdAvailable(zone.IAPOfferObject, zone.virtualGoodsOfferObject);
        } else {
            return !isExpired() && network.isAdAvailable();
        }
    }

    @Nullable
    public Integer getAssetId() {
        // Missing or non-numeric values give null instead of an exception.
        try {
            final String assetIdStr = parameters.get("asset_id");
            if (assetIdStr != null) {
                return Integer.parseInt(assetIdStr);
            }
        } catch (final Exception e) {
            // ignored
        }
        return null;
    }

    @Nullable
    public Integer getCampaignId() {
        try {
            final String campaignIdStr = parameters.get("campaign_id");
            if (campaignIdStr != null) {
                return Integer.parseInt(campaignIdStr);
            }
        } catch (final Exception e) {
            // ignored
        }
        return null;
    }

    public int getMediaType() {
        return mediaType;
    }

    public boolean isVideo() {
        return config.isVideo;
    }

    @NonNull
    public String getName() {
        return network.getName();
    }

    @Nullable
    public String getSdkVersion() {
        return network.getSdkVersion();
    }

    public void setIsTablet(boolean isTablet) {
        mIsTablet = isTablet;
        // Written into the live map too, because the map is only rebuilt from getBaseParameters on
        // the next update.
        parameters.put("is_tablet", String.valueOf(isTablet));
    }

    public boolean isTablet() {
        return mIsTablet;
    }

    public HashMap<String, String> getBaseParameters() {
        // A fresh copy each time, so changing the returned map never touches the config's network
        // params.
        HashMap<String, String> params = new HashMap<String, String>(config.getNetworkParams());
        // We want this param to always be set to the value that was set via setIsTablet.
        params.put("is_tablet", String.valueOf(isTablet()));
        return params;
    }

    public int getInitDelay() {
        return initDelay;
    }

    public void setListener(@Nullable Listener listener) {
        adapterListener = listener;
    }

    // NetworkWrapper

    @Override
    public void onAdInitFailed(AdapterInitError initError) {
        FuseLog.v(tag, "Ad Init Failed");
        if (adapterListener != null) {
            adapterListener.onAdInitFailed(initError);
        }
    }

    public void setDebugListener(@Nullable DebugListener debugListener) {
        this.debugListener = debugListener;
    }

    @Override
    public void onAdLoaded() {
        FuseLog.v(tag, "Ad Cached");
        if (loadListener != null) {
            loadListener.onAdLoaded(this);
        }
    }

    @Override
    public void onAdFailedToLoad(AdapterLoadError error) {
        FuseLog.v(tag, "Ad Failed To Load: " + error.type.name());
        if (loadListener != null) {
            loadListener.onAdFailedToLoad(this, error);
        }
    }

    // DisplayListener

    @Override
    public void onAdDisplayed() {
        FuseLog.v(tag, "Ad Displayed");
        if (displayListener != null) {
            displayListener.onAdDisplayed(this);
        }
    }

    @Override
    public void onAdFailedToDisplay() {
        FuseLog.v(tag, "Ad Failed To Display");
        if (displayListener != null) {
            displayListener.onAdFailedToDisplay(this, AdDisplayError.UnexpectedError);
        }
    }

    @Override
    public void onAdSkipped() {
        FuseLog.v(tag, "Ad Skipped");
        if (displayListener != null) {
            displayListener.onAdSkipped(this);
        }
    }

    @Override
    public void onAdClicked() {
        FuseLog.v(tag, "Ad Clicked");
        if (displayListener != null) {
            displayListener.onAdClicked(this);
        }
    }

    @Override
    public void onAdCompleted() {
        FuseLog.v(tag, "Ad Completed");
        if (displayListener != null) {
            displayListener.onAdCompleted(this);
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        FuseLog.v(tag, "Ad Rewarded Completed");
        if (displayListener != null) {
            displayListener.onRewardedVideoCompleted(this);
        }
    }

    @Override
    public void onAdClosed() {
        FuseLog.v(tag, "Ad Closed");
        if (displayListener != null) {
            displayListener.onAdClosed(this);
        }
    }

    @Override
    public void onVastError(int errorCode) {
        FuseLog.v(tag, "Vast Error: " + errorCode);
        if (displayListener != null) {
            displayListener.onVastError(this, errorCode);
        }
        // VAST errors go to both listeners because they can occur while loading or while
        // displaying.
        if (loadListener != null) {
            loadListener.onVastError(this, errorCode);
        }
    }

    @Override
    public void onVastReplay() {
        FuseLog.v(tag, "Vast Replay");
        if (displayListener != null) {
            displayListener.onVastReplay(this);
        }

    }

    @Override
    public void onVastSkip() {
        FuseLog.v(tag, "Vast Skip");
        if (displayListener != null) {
            displayListener.onVastSkip(this);
        }
    }

    @Override
    public void onVastProgress(int progress) {
        FuseLog.v(tag, "Vast Progress");
        if (displayListener != null) {
            displayListener.onVastProgress(this, progress);
        }
    }

    @Override
    public void onOfferDisplayed(Offer offer) {
        FuseLog.v(tag, "Offer Displayed");
        if (displayListener != null) {
            displayListener.onOfferDisplayed(offer);
        }
    }

    @Override
    public void onOfferRejected() {
        FuseLog.v(tag, "Offer Rejected");
        if (displayListener != null) {
            displayListener.onOfferRejected();
        }
    }

    @Override
    public void onOfferAccepted() {
        FuseLog.v(tag, "Offer Accepted");
        if (displayListener != null) {
            displayListener.onOfferAccepted();
        }
    }

    @Override
    public void onOpenMRaidUrl(String destination) {
        FuseLog.v(tag, "Mraid URL open: " + destination);
        if (displayListener != null) {
            displayListener.onOpenMRaidUrl(destination);
        }
    }

    @Override
    public void sendRequestToBeacon(@NonNull final String beaconName) {
        FuseLog.v(tag, "Sending beacon: " + beaconName);
        if (displayListener != null) {
            displayListener.sendRequestToBeacon(beaconName);
        }
    }

    @Override
    public int getID() {
        return id;
    }

    public interface LoadListener {

        /**
         * Called to indicate that the ad has been loaded
         * and cached fully and is currently ready for to use.
         */
         void onAdLoaded(@NonNull AdAdapter adapter);

        /**
         * Called to indicate ad load failed
         */
         void onAdFailedToLoad(@NonNull AdAdapter adapter, @NonNull AdapterLoadError loadError);

        /**
         * Called to indicate a vast ad failed
         */
         void onVastError(@NonNull AdAdapter adapter, int errorCode);
    }

    public interface DisplayListener {
        /**
         * Called to indicate the ad has been successfully displayed.
         */
         void onAdDisplayed(AdAdapter adapter);

        /**
         * Called to indicate the ad failed to display.
         */
         void onAdFailedToDisplay(AdAdapter adapter, AdDisplayError error);

        /**
         * Called to indicate the impression was skipped.
         */
         void onAdSkipped(AdAdapter adapter);

        /**
         * Called to indicate the ad was clicked by the user.
         */
         void onAdClicked(AdAdapter adapter);

        /**
         * Called to indicate the ad has finished.
         */
         void onAdCompleted(AdAdapter adapter);

        /**
         * Called to indicate that the user should be recognized if he has been shown
         * a rewarded video.
         */
         void onRewardedVideoCompleted(AdAdapter adapter);

        /**
         * Called to indicate the user has exited the ad and control has returned to the application.
         */
         void onAdClosed(AdAdapter adapter);

        /**
         * Called to indicate there was a vast error.
         */
         void onVastError(AdAdapter adapter, int errorCode);

        /**
         * Called to indicate the user is watching a vast again.
         */
         void onVastReplay(AdAdapter adapter);

        /**
         * Called to indicate the user has decided to skip a vast video.
         */
         void onVastSkip(AdAdapter adapter);

        /**
         * Called to indicate the user is viewing a vast and it's not finished.
         */
         void onVastProgress(AdAdapter adapter, int progress);

        /**
         * Called to indicate when the Offer zone is displayed.
         */
         void onOfferDisplayed(Offer offer);

        /**
         * Called to indicate the user has rejected the offer zone.
         */
         void onOfferRejected();

        /**
         * Called to indicate the user accepted the offer zone.
         */
         void onOfferAccepted();

        /**
         * Called to indicate the user is attempting to open a mraid url.
         */
         void onOpenMRaidUrl(@NonNull String destinationUrl);

        /**
         * Called to indicate that an url needs to be pinged.
         */
         void sendRequestToBeacon(@NonNull String beaconUrl);
    }

    public interface DebugListener {

        /**
         * Called to indicate that an AdAdapter is about to be initialized.
         */
         void onAdapterWillInitialize(@NonNull final AdAdapter adapter);
    }

    public interface Listener {

        /**
         * Called to indicate updated parameters.
         */
         void onParametersUpdated(final int adapterId, @Nullable final String serveIds, @Nullable final Integer campaignId);

        /**
         * Called to indicate when the {@link AdAdapter} has expired.
         *
         * @param adapterId the id of the ad_adapter
         * @param expiresAt time in millis that this AdAdapter expired
         * @param ttl       the ttl in millis of the expired content
         */
         void onContentExpired(int adapterId, long expiresAt, long ttl);

        /**
         * Called when an ad adapter failed to initialize properly.
         */
         void onAdInitFailed(@NonNull final AdapterInitError initError);
    }

    /**
     * Default instance of {@link ExpiryTimer} which keeps track of when an Ad has expired and notfies the owner through a callback method.
     */
    public static class ExpiryTimer {
        @Nullable
        private Timer timer;
        @Nullable
        public AdAdapter owner = null;

        /**
         * Sets the owner of this timer object. The owner is the AdAdapter that will be notifed
         * whenever the timer is triggered.
         *
         * @param owner the AdAdapter to notify
         */
        public void setOwner(@NonNull AdAdapter owner) {
            this.owner = owner;
        }

        /**
         * Starts a timer that will execute {@param expiryMS} milliseconds into the future.
         *
         * @param expiryMS delay in milliseconds until the content expires
         */
        public void startTimer(final long expiryMS) {
            // The previous timer is cancelled so only the latest ttl can expire the content.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            // A new Timer is needed because a cancelled java.util.Timer cannot schedule again.
            // Each one runs its own thread.
            timer = new Timer();
            final TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (owner != null) {
                        owner.onContentExpired(expiryMS);
                    }
                }
            };
            timer.schedule(timerTask, expiryMS);
            // Throws NullPointerException if no owner has been set.
            FuseLog.v("ExpiryTimer", owner.getName() + " <- content will expire in " + expiryMS + "ms");
        }

        /**
         * Cancels the timer.
         */
        public void stopTimer() {
            // A task that has already started running can still deliver onContentExpired after
            // this call.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            timer = null;
        }
    }
}
