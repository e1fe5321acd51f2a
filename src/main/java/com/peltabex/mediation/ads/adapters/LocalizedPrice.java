package com.peltabex.mediation.ads.adapters;

import com.peltabex.mediation.util.InAppBillingConnection;

/**
 * A network that shows prices localized through the billing connection.
 */
public interface LocalizedPrice {
    /**
     * Takes the connection the network reads its localized prices through.
     */
    void injectIAPBillingConnection(InAppBillingConnection inAppBillingConnection);
}
