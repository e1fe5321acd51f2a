/*
 * Base of one ad network's wrapper: the adapter sets a listener, then calls init, loadAd,
 * isAdAvailable and displayAd, and the network answers through the protected on* methods, each of
 * which passes the event on to that listener. The listener is the only state these methods share,
 * and getID and every forwarder read it, so setListener has to come before any of them. Subclasses
 * supply the network's name, used as the log tag, and its SDK version, which the init failure
 * built here carries.
 */
package com.peltabex.mediation.ads.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.peltabex.mediation.ads.model.AdapterInitError;
import com.peltabex.mediation.ads.model.AdapterLoadError;
import com.peltabex.mediation.data.Offer;
import com.peltabex.mediation.log.FuseLog;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad network, as an {@link com.peltabex.mediation.ads.AdAdapter} drives it. The network
 * reports what happens through the on* methods, which pass it to the listener.
 */
public abstract class NetworkWrapper {

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * @return the id of the adapter this network belongs to
     */
    public int getID() {
        // The id is not stored here but asked of the listener each time, so it follows whichever
        // listener was set last.
        return listener.getID();
    }

    public abstract void init(@NonNull Activity activity, @NonNull HashMap<String, String> mediationParams);

    public abstract void loadAd(@NonNull Activity activity, @NonNull HashMap<String, String> mediationParams);

    public abstract void displayAd();

    public abstract boolean isAdAvailable();

    public abstract String getName();

    @Nullable
    public abstract String getSdkVersion();

    /**
     * @return true where the adapter, not the network, tracks when content expires or is used up;
     * a network that keeps its ads' state itself leaves it false
     */
    public boolean adAdapterShouldHandleExpiryAndConsumedState() {
        return false;
    }

    /**
     * Empty by default; a network that must act when the app comes back from its ad overrides it.
     */
    public void resumedAfterAdDisplay() {
    }

    protected void log(String message) {
        // Tagging with getName keeps each network's messages apart in the log.
        FuseLog.d(getName(), message);
    }

    protected void onAdInitFailed(@Nullable Map<String, String> lookupParameters, @Nullable Throwable throwable) {
        // Builds the error from this object's runtime class name, the listener's id and the
        // subclass's SDK version, so a subclass only passes what it looked up and what was thrown;
        // both may be null.
        onAdInitFailed(new AdapterInitError(getClass().getName(), getID(), getSdkVersion(), lookupParameters, throwable));
    }

    protected void onAdInitFailed(AdapterInitError initError) {
        listener.onAdInitFailed(initError);
    }

    protected void onAdLoaded() {
        listener.onAdLoaded();
    }

    protected void onAdFailedToLoad(AdapterLoadError error) {
        listener.onAdFailedToLoad(error);
    }

    protected void onAdDisplayed() {
        listener.onAdDisplayed();
    }

    protected void onAdFailedToDisplay() {
        listener.onAdFailedToDisplay();
    }

    protected void onAdSkipped() {
        listener.onAdSkipped();
    }

    protected void onAdClicked() {
        listener.onAdClicked();
    }

    protected void onAdCompleted() {
        listener.onAdCompleted();
    }

    protected void onRewardedVideoCompleted() {
        listener.onRewardedVideoCompleted();
    }

    protected void onAdClosed() {
        listener.onAdClosed();
    }

    public interface Listener {
        void onAdInitFailed(AdapterInitError initError);

        void onAdLoaded();

        void onAdFailedToLoad(AdapterLoadError error);

        void onAdDisplayed();

        void onAdFailedToDisplay();

        void onAdSkipped();

        void onAdClicked();

        void onAdCompleted();

        void onRewardedVideoCompleted();

        void onAdClosed();

        void onVastError(int errorCode);

        void onVastReplay();

        void onVastSkip();

        void onVastProgress(int progress);

        void onOfferDisplayed(Offer offer);

        void onOfferRejected();

        void onOfferAccepted();

        void onOpenMRaidUrl(String destination);

        void sendRequestToBeacon(@NonNull String beaconName);

        int getID();
    }
}
