/*
 * The API the marketplace extension offers; addPartner takes one partner to add.
 */
package com.peltabex.android.marketplace;

import com.peltabex.android.marketplace.internal.partner.PeltabexPartner;

public interface PeltabexMarketplaceApi {
    void addPartner(PeltabexPartner peltabexPartner);
}
