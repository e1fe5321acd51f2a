package com.peltabex.mediation.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.gson.JsonParseException;
import com.mopub.volley.ParseError;
import com.mopub.volley.RequestQueue;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.HurlStack;
import com.mopub.volley.toolbox.Volley;
import com.peltabex.mediation.FuseError;
import com.peltabex.mediation.log.FuseLog;

import org.json.JSONObject;

/**
 * Sends each action to the backend and hands its answer, or its error, to the action's listener
 * on the main thread.
 */
public class APIBase {
    private static final String TAG = "APIBase";

    @NonNull
    private final RequestQueue mRequestQueue;
    @NonNull
    private final RequestBuilder mRequestBuilder;
    @NonNull
    private final Handler mMainHandler;
    @NonNull
    private final ActionBlocker mActionBlocker;
    /**
     * Numbers every action from 1, the held back ones too; guarded by this.
     */
    private int mActionCounter = 0;

    public APIBase(@NonNull Context context, @NonNull RequestBuilder requestBuilder) {
        this(context, Volley.newRequestQueue(context, new HurlStack()), requestBuilder,
                new Handler(Looper.getMainLooper()), new ActionBlocker());
    }

    public APIBase(@NonNull Context context, @NonNull RequestQueue requestQueue, @NonNull RequestBuilder requestBuilder,
                   @NonNull Handler mainHandler, @NonNull ActionBlocker actionBlocker) {
        mRequestQueue = requestQueue;
        mRequestBuilder = requestBuilder;
        mMainHandler = mainHandler;
        mActionBlocker = actionBlocker;
    }

    protected void postAction(@NonNull final Action action) {
        synchronized (this) {
            // Counted under the lock, as actions may be posted from several threads at once.
            action.setActionCounter(++mActionCounter);
        }
        // Every action must pass through isBlocked, even ones never held back, because a user
        // opt-out action records the user's choice there.
        if (mActionBlocker.isBlocked(action)) {
            FuseLog.d(TAG, "Not sent after the user opted out: " + action.actionType);
            return;
        }
        FuseLog.v(TAG, "Sending " + action);
        mRequestQueue.add(mRequestBuilder.build(action,
                new com.mopub.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        Response response;
                        try {
                            // The answer is read again through Gson from its text; anything Gson
                            // cannot map is reported as a server error.
                            response = Response.parse(json.toString());
                        } catch (JsonParseException e) {
                            FuseLog.e(TAG, "Could not read the answer to " + action.actionType, e);
                            deliverError(action, FuseError.SERVER_ERROR);
                            return;
                        }
                        deliver(action, response);
                    }
                },
                new com.mopub.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        FuseLog.w(TAG, action.actionType + " failed", error);
                        // An answer that came but could not be read carries no network response.
                        boolean answered = error.networkResponse != null || error instanceof ParseError;
                        // Anything else, such as a timeout or no connection, counts as not
                        // connected.
                        deliverError(action, answered ? FuseError.SERVER_ERROR : FuseError.NOT_CONNECTED);
                    }
                }));
    }

    /**
     * An action without a listener gets no answer; the answer always reaches the listener through
     * the main handler.
     */
    private void deliver(final Action action, final Response response) {
        if (action.listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    action.listener.onActionRequestCompleted(response);
                }
            });
        }
    }

    private void deliverError(final Action action, final FuseError error) {
        if (action.listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    action.listener.onActionRequestFailed(error);
                }
            });
        }
    }

    /**
     * Holds back the actions the user may opt out of, once the user has opted out.
     */
    public static class ActionBlocker {
        /**
         * volatile, since actions are checked on whichever thread posts them.
         */
        private volatile boolean mOptedOut = false;

        /**
         * A user opt-out action itself is never held back: it sets whether the user opted out.
         */
        public boolean isBlocked(@NonNull Action action) {
            if (action.actionType == ActionType.USER_OPT_OUT) {
                // Any other value, or none, opts the user back in.
                mOptedOut = "1".equals(action.params.get("opt_out"));
                return false;
            }
            // Only action types marked optOutable are held back.
            return mOptedOut && action.actionType.optOutable;
        }
    }
}
