/*
 * Value pair of a VAST error code and its time, equal to another only where both fields match, so
 * it can serve as a set member or map key.
 */
package com.peltabex.mediation.ads.loading;

/**
 * A VAST error code and the time it happened.
 */
public class TimestampedVastError {
    public final long timestamp;
    public final int errorCode;

    public TimestampedVastError(long timestamp, int errorCode) {
        this.timestamp = timestamp;
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TimestampedVastError) {
            TimestampedVastError other = (TimestampedVastError) obj;
            return timestamp == other.timestamp && errorCode == other.errorCode;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: timestamp 5 and code 400 give 31 * 5 + 400 = 555.
        return 31 * Long.hashCode(timestamp) + errorCode;
    }

    @Override
    public String toString() {
        return errorCode + "@" + timestamp;
    }
}
