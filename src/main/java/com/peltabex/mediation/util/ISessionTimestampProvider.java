package com.peltabex.mediation.util;

public interface ISessionTimestampProvider {
    /**
     * @return the time in milliseconds when the current session started or was last resumed
     */
    long getSessionTimestampMS();
}
