package com.peltabex.mediation.data;

import android.support.annotation.Nullable;

/**
 * An ad zone: the order of its adapters and the offers it holds.
 */
public class AdZone {
    public final Waterfall waterfall;
    @Nullable
    public final Offer IAPOfferObject;
    @Nullable
    public final Offer virtualGoodsOfferObject;

    public AdZone(Waterfall waterfall, @Nullable Offer iapOffer, @Nullable Offer virtualGoodsOffer) {
        this.waterfall = waterfall;
        this.IAPOfferObject = iapOffer;
        this.virtualGoodsOfferObject = virtualGoodsOffer;
    }

    public static class Waterfall {
        /**
         * Kept as passed, and the getter returns this same array, so changing either changes the
         * order.
         */
        private final int[] mOrderedProviders;

        /**
         * Passing no ids gives an empty waterfall.
         */
        public Waterfall(int... orderedProviders) {
            mOrderedProviders = orderedProviders;
        }

        /**
         * @return the adapter ids, first choice first
         */
        public int[] getOrderedProviders() {
            return mOrderedProviders;
        }
    }
}
