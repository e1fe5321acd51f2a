package com.peltabex.mediation.ads.loading;

/**
 * Why an ad is loaded: to have it ready, or to show it now.
 */
public enum LoadReason {
    Preload,
    Show
}
