/*
 * Result callback of the data store; fetch reports its matching objects through onSuccess.
 */
package com.peltabex.android.persistence;

import com.peltabex.android.PeltabexException;

public interface PeltabexDataStoreListener<T> {
    void onSuccess(T result);

    void onFailure(PeltabexException exception);
}
