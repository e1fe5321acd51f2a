package com.peltabex.mediation;

/**
 * Passed to the listener; no caller reads its details yet.
 */
public class VGOfferInfo {
}
