/*
 * Turns ad callbacks into bus events. Each public method builds a MediationEvent from its callback
 * name and arguments, logs it at debug level, then posts it on the bus. Subscribers tell callbacks
 * apart only by the name string and read the arguments by position.
 */
package com.peltabex.android.mediation.internal.content;

import com.peltabex.android.logger.PeltabexLogger;
import com.peltabex.android.marketing.PeltabexContentMediator;
import com.squareup.otto.Bus;

import java.util.Arrays;

/**
 * Passes the mediation SDK's ad callbacks on to the bus, one {@link MediationEvent} each.
 */
public class MediationContentMediator extends PeltabexContentMediator {
    private static final String LOG_TAG = MediationContentMediator.class.getSimpleName();

    private final PeltabexLogger mLogger;
    private final Bus mBus;

    public MediationContentMediator(PeltabexLogger logger, Bus bus) {
        mLogger = logger;
        mBus = bus;
    }

    public void onAdFailedToDisplay() {
        post("onAdFailedToDisplay");
    }

    public void onAdAvailabilityResponse(boolean available, String zoneId, int error) {
        // The values are boxed in parameter order, so subscribers find available at index 0,
        // zoneId at 1 and error at 2.
        post("onAdAvailabilityResponse", available, zoneId, error);
    }

    public void onAdDidShow() {
        post("onAdDidShow");
    }

    public void onRewardedAdCompleteWithObject() {
        post("onRewardedAdCompleteWithObject");
    }

    public void onAdWillClose() {
        post("onAdWillClose");
    }

    private void post(String callback, Object... values) {
        MediationEvent event = new MediationEvent(callback, values);
        // The log line is written before the post, so it comes before whatever subscribers do with
        // the event.
        mLogger.d(LOG_TAG, event.toString());
        mBus.post(event);
    }

    /**
     * One callback of the mediation SDK, with its values in their order.
     */
    public static class MediationEvent {
        public final String mCallback;
        public final Object[] mValues;

        MediationEvent(String callback, Object[] values) {
            mCallback = callback;
            mValues = values;
        }

        @Override
        public String toString() {
            // Prints, for example, onAdAvailabilityResponse[true, z1, 0]; a callback with no
            // values prints an empty [].
            return mCallback + Arrays.toString(mValues);
        }
    }
}
