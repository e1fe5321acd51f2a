/*
 * Creates the mediation component from the host context. Once injection has filled mMediation,
 * onCreate offers it as a partner to the marketplace extension, if one is registered.
 */
package com.peltabex.android;

import com.peltabex.android.mediation.internal.BaseMediationModule;
import com.peltabex.android.mediation.internal.DaggerMediationComponent;
import com.peltabex.android.mediation.internal.Mediation;

import javax.inject.Inject;

/**
 * Extension for Peltabex's Mediation.
 */
public class PeltabexMediationExtension extends PeltabexExtension<PeltabexMediationComponent, Void> {
    public static final String EXTENSION_NAME = "com.peltabex.extension.mediation";

    @Inject
    Mediation mMediation;

    PeltabexMediationExtension() {
    }

    @Override
    protected PeltabexMediationComponent onResolve(final PeltabexContext peltabex) {
        return DaggerMediationComponent.builder().baseMediationModule(new BaseMediationModule(peltabex)).build();
    }

    @Override
    protected void onCreate(final PeltabexContext peltabex) {
        // If available, register mediation as a partner with the marketplace extension.
        final PeltabexMarketplaceExtension mpe = (PeltabexMarketplaceExtension) peltabex.getPeltabexExtension(PeltabexMarketplaceExtension.EXTENSION_NAME);
        // A missing marketplace extension comes back as null and is skipped, so mediation still
        // starts on its own; an extension registered under that name with another type would fail
        // the cast above.
        if (mpe != null) {
            mpe.getApi().addPartner(mMediation);
        }
    }
}
