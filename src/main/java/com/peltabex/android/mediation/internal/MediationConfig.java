/*
 * Holds the partner data that Gson parses in Mediation.onPartnerInitConfig; each field is read
 * from the JSON key named in its annotation.
 */
package com.peltabex.android.mediation.internal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Mediation partner configuration.
 */
class MediationConfig {
    @SerializedName("sdk.plugin")
    @Expose
    public String sdkPlugin;

    @SerializedName("game_id")
    @Expose
    public String gameId;

    /**
     * Stays 0 when the key is absent, which still allows one init attempt.
     */
    @SerializedName("max_init_retries")
    @Expose
    public int maxInitRetries;
}
