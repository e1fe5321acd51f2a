/*
 * Acts as the "fuse" partner: it waits until it has both a partner config and a current Activity,
 * then starts a FuseSDK session. When the session starts, it registers the content mediator with
 * PeltabexContentMediator. onPartnerInitConfig parses the config, and lifecycle events from the
 * bus record the Activity. Both paths call initInternalSdk, which only proceeds once both are
 * present. The SDK answers through MediationListenerImpl: onSessionStartReceived marks the partner
 * initialized, and onSessionLoginError clears the waiting flag and tries again until the attempt
 * count passes maxInitRetries.
 */
package com.peltabex.android.mediation.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Subscribe;
import com.peltabex.android.PeltabexContext;
import com.peltabex.android.analytics.PeltabexLifeCycleTracker;
import com.peltabex.android.logger.PeltabexLogger;
import com.peltabex.android.marketing.PeltabexContentMediator;
import com.peltabex.android.marketplace.internal.partner.PeltabexPartner;
import com.peltabex.android.marketplace.internal.partner.PeltabexPartnerInitializer;
import com.peltabex.android.mediation.internal.content.MediationContentMediator;
import com.peltabex.mediation.FuseError;
import com.peltabex.mediation.FuseSDK;
import com.peltabex.mediation.FuseSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Partner wrapper that initializes the Fuse mediation SDK.
 */
public class Mediation implements PeltabexPartner, PeltabexPartnerInitializer {
    private static final String LOG_TAG = Mediation.class.getSimpleName();

    private static final String PARTNER_NAME = "fuse";

    private static final String INTERNAL_SDK_VERSION = FuseSDK.libraryVersion();

    private static final String INTERNAL_SDK_PLATFORM_NATIVE = "peltabex-android";
    /**
     * With a plugin value of "unity:5.0" the platform becomes "peltabex-unity-android".
     */
    private static final String INTERNAL_SDK_PLATFORM_TEMPLATE_PLUGIN = "peltabex-%1$s-android";

    private static final List<String> SDK_REFLECTED_PROPERTY_KEYS = new ArrayList<String>() {{
        // SDK plugin identifier; the plugin name precedes the first colon.
        add("sdk.plugin");
    }};
    private static final String SDK_PLUGIN_NAME_DELIMITER = ":";

    private PeltabexContext mPeltabex;
    private PeltabexLogger mLogger;
    /**
     * The fields below are guarded by this object's monitor: every method that changes them,
     * the activity handler too, is synchronized.
     */
    private MediationConfig mCurrentConfig = null;
    private boolean mIsInitialized = false;
    private Activity mCurrentActivity = null;
    private int mInitRetriesCount = 0;
    private boolean mIsWaitingForInit = false;
    private MediationContentMediator mMediator;

    public Mediation(PeltabexContext peltabex, MediationContentMediator mediator) {
        mPeltabex = peltabex;
        mLogger = peltabex.getLogger();
        mMediator = mediator;
        // Registering on the bus here is what delivers ActivityTrackEvent to
        // handleActivityTrackEvent.
        peltabex.getCoreComponent().bus().register(this);
    }

    @Override
    public String getName() {
        return PARTNER_NAME;
    }

    @Override
    public String getVersion() {
        return INTERNAL_SDK_VERSION;
    }

    @Override
    public boolean isInitialized() {
        return mIsInitialized;
    }

    @Override
    public PeltabexPartnerInitializer getInitializer() {
        return this;
    }

    @Override
    public List<String> getReflectedPropertyKeys() {
        return SDK_REFLECTED_PROPERTY_KEYS;
    }

    @Override
    public synchronized void onPartnerInitConfig(final String partnerName, final JsonElement partnerData) {
        // A config that arrives after the session started is ignored; before that, each valid
        // config replaces mCurrentConfig.
        if (!isInitialized()) {
            if (!PARTNER_NAME.equals(partnerName) || partnerData == null) {
                mLogger.e(LOG_TAG, "Failed to initialize internal mediation SDK due to invalid config: partnerName=" + partnerName + " partnerData=" + partnerData);
            } else {
                try {
                    // Gson leaves missing fields at their defaults, null strings and a
                    // maxInitRetries of 0, so a config without game_id parses but initInternalSdk
                    // then does nothing.
                    mCurrentConfig = mPeltabex.getCoreComponent().gson().fromJson(partnerData, MediationConfig.class);
                    initInternalSdk();
                } catch (JsonSyntaxException e) {
                    mLogger.e(LOG_TAG, "Failed to initialize internal mediation SDK due to invalid partnerData", e);
                }
            }
        }
    }

    @Subscribe
    public synchronized void handleActivityTrackEvent(PeltabexLifeCycleTracker.ActivityTrackEvent event) {
        mLogger.d(LOG_TAG, "Handling ActivityTrackEvent activity=" + event.mActivity + " activityState=" + event.mActivityState);
        switch (event.mActivityState) {
            case CREATED:
            case STARTED:
            case RESUMED:
                // Only the first Activity seen triggers an init attempt; later events just update
                // mCurrentActivity, so a retry uses the latest one, and any other state leaves it
                // unchanged.
                boolean isFirstKnownActivity = (mCurrentActivity == null);
                mCurrentActivity = event.mActivity;
                mLogger.d(LOG_TAG, "Set current Activity mCurrentActivity=" + mCurrentActivity + " isFirstKnownActivity=" + isFirstKnownActivity);
                if (isFirstKnownActivity && !isInitialized()) {
                    initInternalSdk();
                }
                break;
        }
    }

    synchronized void onSessionStartReceived() {
        mLogger.i(LOG_TAG, "onSessionStartReceived");
        // The content mediator is handed to PeltabexContentMediator only after the SDK reports a
        // started session.
        PeltabexContentMediator.register(mPeltabex, mMediator);
        mIsInitialized = true;
        mIsWaitingForInit = false;
    }

    synchronized void onSessionLoginError(FuseError error) {
        mLogger.w(LOG_TAG, "onSessionLoginError error=" + error);
        // The flag must be cleared first: initInternalSdk skips while mIsWaitingForInit is true,
        // so otherwise this retry would be dropped.
        mIsWaitingForInit = false;
        initInternalSdk();
    }

    /**
     * Every caller is synchronized, so this runs under the object's monitor and reads and writes
     * the guarded fields without a lock of its own.
     */
    private void initInternalSdk() {
        mLogger.i(LOG_TAG, "Initializing internal mediation SDK");
        MediationConfig currentConfig = mCurrentConfig;
        Activity currentActivity = mCurrentActivity;
        // Retry example: with maxInitRetries 2 an attempt runs while the count is 0, 1 and 2,
        // giving three FuseSDK.init calls in all, and a fourth trigger is skipped; with 0 there is
        // exactly one attempt.
        if (currentConfig == null || TextUtils.isEmpty(currentConfig.gameId) || currentActivity == null || mInitRetriesCount > currentConfig.maxInitRetries) {
            // Nothing to do
        } else if (mIsWaitingForInit) {
            // Already initializing
        } else {
            mInitRetriesCount++;
            // Set before calling FuseSDK.init, so another trigger that arrives before the SDK
            // answers takes the "already initializing" branch.
            mIsWaitingForInit = true;
            mLogger.i(LOG_TAG, "Sending internal mediation SDK session request: sdkVersion=" + getVersion());
            String sdkPlatform = INTERNAL_SDK_PLATFORM_NATIVE;
            if (!TextUtils.isEmpty(currentConfig.sdkPlugin)) {
                // StringTokenizer skips leading delimiters, so "cocos" and ":cocos" both give
                // "peltabex-cocos-android", while a value of only ":" yields no token and keeps
                // "peltabex-android".
                StringTokenizer tokenizer = new StringTokenizer(currentConfig.sdkPlugin, SDK_PLUGIN_NAME_DELIMITER);
                if (tokenizer.hasMoreTokens()) {
                    String pluginName = tokenizer.nextToken();
                    if (!TextUtils.isEmpty(pluginName)) {
                        sdkPlatform = String.format(INTERNAL_SDK_PLATFORM_TEMPLATE_PLUGIN, pluginName);
                    }
                }
            }
            FuseSDK.setPlatform(sdkPlatform);
            // A fresh options map and listener are built for each attempt; the listener routes the
            // session result back to onSessionStartReceived or onSessionLoginError.
            FuseSDK.init(currentConfig.gameId, currentActivity, InitOptionsUtil.create(mPeltabex), createInternalListener());
            mLogger.i(LOG_TAG, "Sent internal mediation SDK session request");
        }
    }

    /**
     * Overridable hook that supplies the SDK listener used by each init attempt.
     */
    protected FuseSDKListener createInternalListener() {
        return new MediationListenerImpl(this, mMediator);
    }
}
