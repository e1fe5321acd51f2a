/*
 * Load failure as a type from a fixed list plus a free message; two errors are equal where type
 * and message match, with null messages equal to each other, and the hash uses the same two fields
 * so equal errors hash alike.
 */
package com.peltabex.mediation.ads.model;

import android.support.annotation.NonNull;

import java.util.Objects;

/**
 * Why an adapter did not load an ad.
 */
public class AdapterLoadError {

    public enum Type {
        PROVIDER_NO_ACTIVITY,
        PROVIDER_NO_FILL,
        PROVIDER_ADAPTER_ERROR,
        PROVIDER_INVALID_PARAMETERS,
        PROVIDER_TIMED_OUT,
        PROVIDER_UNDEFINED
    }

    @NonNull
    public final Type type;

    public final String message;

    public AdapterLoadError(@NonNull Type type, String message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AdapterLoadError) {
            AdapterLoadError other = (AdapterLoadError) obj;
            return type == other.type && Objects.equals(message, other.message);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, message);
    }

    @Override
    public String toString() {
        // Prints as, for example, "PROVIDER_NO_FILL: none".
        return type + ": " + message;
    }
}
