package com.peltabex.android.marketplace.internal;

import com.peltabex.android.PeltabexContext;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Carries the PeltabexContext into the graph because it cannot be constructed by injection.
 */
@dagger.Module
public final class BaseMarketplaceModule {

    private final PeltabexContext mPeltabex;

    public BaseMarketplaceModule(final PeltabexContext peltabex) {
        mPeltabex = peltabex;
    }

    /**
     * Singleton scope makes every dependent share this one context.
     */
    @Singleton
    @Provides
    PeltabexContext providePeltabexContext() {
        return mPeltabex;
    }
}
