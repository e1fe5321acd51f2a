package com.peltabex.mediation.ads.model;

/**
 * Why a check for an ad in a zone found none.
 */
public class FuseCheckAdError {
    public final String message;

    public FuseCheckAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Returns the message as is, so this is null where the message is.
        return message;
    }
}
