package com.peltabex.mediation.ads.adapters;

import java.util.HashMap;

/**
 * A network served by the SDK's own backend, whose content comes in the adapter's parameters.
 */
public abstract class NetworkWrapperFuseInternal extends NetworkWrapper {

    /**
     * @return true while the network waits for VAST content
     */
    public abstract boolean getNeedsVastContent();

    /**
     * @return true where the parameters hold content the network can show
     */
    public abstract boolean verifyParameters(HashMap<String, String> parameters);
}
