/*
 * Builds the partner manager on demand by resolving the context from its provider and handing it
 * to the module method. Each get call invokes that method again and constructs a new manager.
 */
package com.peltabex.android.marketplace.internal.partner;

import com.peltabex.android.PeltabexContext;
import com.peltabex.android.marketplace.internal.partner.manager.PartnerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PartnerModule_ProvidesPartnerManagerFactory implements Factory<PartnerManager> {
    private final PartnerModule module;
    private final Provider<PeltabexContext> peltabexProvider;

    public PartnerModule_ProvidesPartnerManagerFactory(PartnerModule module, Provider<PeltabexContext> peltabexProvider) {
        assert module != null;
        this.module = module;
        assert peltabexProvider != null;
        this.peltabexProvider = peltabexProvider;
    }

    @Override
    public PartnerManager get() {
        // A null manager from the module throws a NullPointerException with the given message
        // instead of being returned.
        return Preconditions.checkNotNull(
                module.providesPartnerManager(peltabexProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PartnerManager> create(PartnerModule module, Provider<PeltabexContext> peltabexProvider) {
        return new PartnerModule_ProvidesPartnerManagerFactory(module, peltabexProvider);
    }
}
