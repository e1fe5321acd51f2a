/*
 * Implements the public marketplace API by forwarding each added partner to the partner manager it
 * was built with.
 */
package com.peltabex.android.marketplace.internal;

import com.peltabex.android.marketplace.PeltabexMarketplaceApi;
import com.peltabex.android.marketplace.internal.partner.PeltabexPartner;
import com.peltabex.android.marketplace.internal.partner.manager.PartnerManager;

import javax.inject.Inject;

class Marketplace implements PeltabexMarketplaceApi {

    private PartnerManager mPartnerManager;

    @Inject
    public Marketplace(final PartnerManager partnerManager) {
        mPartnerManager = partnerManager;
    }

    @Override
    public void addPartner(final PeltabexPartner peltabexPartner) {
        // No null or duplicate check happens here; the partner goes straight to the manager.
        mPartnerManager.addPartner(peltabexPartner);
    }
}
