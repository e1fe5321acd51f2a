/*
 * Placeholder network that turns every request into a failure report: init passes on the stored
 * error, loadAd reports an adapter error naming the class that could not be made, displayAd
 * reports a display failure, and no ad is ever available.
 */
package com.peltabex.mediation.ads.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.peltabex.mediation.ads.model.AdapterInitError;
import com.peltabex.mediation.ads.model.AdapterLoadError;

import java.util.HashMap;

/**
 * The network of an adapter whose class could not be made: its init reports why, and it never has
 * an ad.
 */
public class UnknownNetwork extends NetworkWrapper {
    private final AdapterInitError initError;

    public UnknownNetwork(AdapterInitError initError) {
        this.initError = initError;
    }

    @Override
    public void init(@NonNull Activity activity, @NonNull HashMap<String, String> mediationParams) {
        onAdInitFailed(initError);
    }

    @Override
    public void loadAd(@NonNull Activity activity, @NonNull HashMap<String, String> mediationParams) {
        // The class name comes from the stored init error, so the load failure names the same
        // class as the init failure did.
        onAdFailedToLoad(new AdapterLoadError(AdapterLoadError.Type.PROVIDER_ADAPTER_ERROR, "Unknown network " + initError.className));
    }

    @Override
    public void displayAd() {
        onAdFailedToDisplay();
    }

    @Override
    public boolean isAdAvailable() {
        return false;
    }

    @Override
    public String getName() {
        return "Unknown";
    }

    @Override
    public String getSdkVersion() {
        return null;
    }
}
