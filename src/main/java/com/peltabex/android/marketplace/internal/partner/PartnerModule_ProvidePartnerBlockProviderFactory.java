/*
 * Builds a partner block provider on demand. It resolves the context and the partner manager from
 * their providers and passes both to the module method. Each call to get asks the module again, so
 * any reuse of instances comes from the provider supplied for the manager and from the singleton
 * scope on the module method.
 */
package com.peltabex.android.marketplace.internal.partner;

import com.peltabex.android.PeltabexContext;
import com.peltabex.android.marketplace.internal.partner.data.provider.PartnerBlockProvider;
import com.peltabex.android.marketplace.internal.partner.manager.PartnerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PartnerModule_ProvidePartnerBlockProviderFactory implements Factory<PartnerBlockProvider> {
    private final PartnerModule module;
    private final Provider<PeltabexContext> peltabexProvider;
    private final Provider<PartnerManager> partnerManagerProvider;

    public PartnerModule_ProvidePartnerBlockProviderFactory(PartnerModule module, Provider<PeltabexContext> peltabexProvider, Provider<PartnerManager> partnerManagerProvider) {
        // These null checks are Java asserts, which run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert peltabexProvider != null;
        this.peltabexProvider = peltabexProvider;
        assert partnerManagerProvider != null;
        this.partnerManagerProvider = partnerManagerProvider;
    }

    @Override
    public PartnerBlockProvider get() {
        // Arguments resolve left to right, context first. A null result from the module method
        // throws a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.providePartnerBlockProvider(peltabexProvider.get(), partnerManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PartnerBlockProvider> create(PartnerModule module, Provider<PeltabexContext> peltabexProvider, Provider<PartnerManager> partnerManagerProvider) {
        return new PartnerModule_ProvidePartnerBlockProviderFactory(module, peltabexProvider, partnerManagerProvider);
    }
}
