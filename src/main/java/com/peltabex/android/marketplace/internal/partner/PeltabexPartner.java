/*
 * Describes a partner: its name, version, init state, configuration initializer and reflected
 * property keys.
 */
package com.peltabex.android.marketplace.internal.partner;

import java.util.List;

public interface PeltabexPartner {
    String getName();

    String getVersion();

    boolean isInitialized();

    PeltabexPartnerInitializer getInitializer();

    List<String> getReflectedPropertyKeys();
}
