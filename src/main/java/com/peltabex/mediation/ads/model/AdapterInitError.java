package com.peltabex.mediation.ads.model;

import android.support.annotation.Nullable;

import java.util.Map;

/**
 * Why an adapter's network could not be made or initialized.
 */
public class AdapterInitError {
    public final String className;
    public final int adapterId;
    @Nullable
    public final String sdkVersion;
    /** The parameters the network looked up, which may hold nulls. */
    @Nullable
    public final Map<String, String> lookupParameters;
    @Nullable
    public final Throwable throwable;

    /**
     * Nothing is checked or copied; the map and throwable are kept as passed.
     */
    public AdapterInitError(String className, int adapterId, @Nullable String sdkVersion,
                            @Nullable Map<String, String> lookupParameters, @Nullable Throwable throwable) {
        this.className = className;
        this.adapterId = adapterId;
        this.sdkVersion = sdkVersion;
        this.lookupParameters = lookupParameters;
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        // Leaves out sdkVersion; null parameters and throwable print as "null".
        return "AdapterInitError{" + className + " (" + adapterId + "), " + lookupParameters + ", " + throwable + "}";
    }
}
