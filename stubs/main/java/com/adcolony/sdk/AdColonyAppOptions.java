/*
 * Stand-in for the AdColony ad SDK, which is an ad service and is not rebuilt here: it has only
 * the members AdColonyAdAdapter calls. See the README.
 */
package com.adcolony.sdk;

/**
 * The stand-in serves no store, so the origin store changes nothing.
 */
public class AdColonyAppOptions {

    public AdColonyAppOptions setOriginStore(String originStore) {
        return this;
    }
}
