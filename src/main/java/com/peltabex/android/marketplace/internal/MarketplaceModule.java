package com.peltabex.android.marketplace.internal;

/**
 * Declared in the marketplace component; it provides nothing of its own.
 */
@dagger.Module
public final class MarketplaceModule {
}
