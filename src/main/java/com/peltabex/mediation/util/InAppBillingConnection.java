package com.peltabex.mediation.util;

/**
 * Stands for the connection to the in-app billing service. AdAdapterFactory hands it to the
 * networks that show localized prices; nothing calls a member of it yet, so it has none.
 */
public class InAppBillingConnection {
}
