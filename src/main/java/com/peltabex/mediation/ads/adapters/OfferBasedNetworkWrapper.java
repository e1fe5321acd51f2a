/*
 * Adds loadAd and isAdAvailable overloads that take the zone's in-app purchase and virtual goods
 * offers, either of which may be null; the base class's offer-free abstract versions still have to
 * be implemented too.
 */
package com.peltabex.mediation.ads.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.peltabex.mediation.data.Offer;

import java.util.HashMap;

/**
 * A network that shows a zone's in-app purchase or virtual goods offer.
 */
public abstract class OfferBasedNetworkWrapper extends NetworkWrapper {

    public abstract void loadAd(@NonNull Activity activity, @NonNull HashMap<String, String> mediationParams,
                                @Nullable Offer iapOffer, @Nullable Offer virtualGoodsOffer);

    public abstract boolean isAdAvailable(@Nullable Offer iapOffer, @Nullable Offer virtualGoodsOffer);
}
