package com.peltabex.mediation;

/**
 * The errors the SDK reports to its listener.
 */
public enum FuseError {
    /** The backend could not be reached. */
    NOT_CONNECTED,
    /** The backend answered with an error, or with an answer that could not be read. */
    SERVER_ERROR,
    /**
     * Neither of the above.
     */
    UNDEFINED
}
