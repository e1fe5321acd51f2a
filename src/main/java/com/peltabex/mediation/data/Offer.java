package com.peltabex.mediation.data;

/**
 * An offer of a zone, handed to the offer-based networks; no caller reads its details yet.
 */
public class Offer {
}
