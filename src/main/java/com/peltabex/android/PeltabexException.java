/*
 * Checked exception that carries only a message; it is the type
 * PeltabexDataStoreListener.onFailure takes.
 */
package com.peltabex.android;

public class PeltabexException extends Exception {
    public PeltabexException(String message) {
        super(message);
    }
}
