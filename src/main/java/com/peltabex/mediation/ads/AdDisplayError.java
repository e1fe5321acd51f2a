package com.peltabex.mediation.ads;

/**
 * Why an ad could not be shown.
 */
public enum AdDisplayError {
    /** The network had no ad to show. */
    NetworkError,
    /** The network failed while it showed the ad. */
    UnexpectedError
}
