package com.peltabex.mediation.api;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.peltabex.mediation.data.AdAdapterConfig;
import com.peltabex.mediation.data.AdAdapterParameters;

/**
 * The backend's answer to an action. Each part is there only where the action's answer has it.
 */
public class Response {
    private static final Gson GSON = new Gson();

    /** Milliseconds to wait before the ad bodies are asked for. */
    @Nullable
    @SerializedName("auto_fetch_ads_delay")
    public Integer autoFetchAdsDelay;

    /**
     * Stays an empty array where the answer leaves it out, because Gson keeps the field's starting
     * value; an explicit null in the answer still makes it null.
     */
    @SerializedName("ad_adapters")
    public AdAdapterConfig[] adAdapterConfigs = new AdAdapterConfig[0];

    /**
     * Same rule as adAdapterConfigs.
     */
    @SerializedName("ad_adapter_parameters")
    public AdAdapterParameters[] adAdapterParameters = new AdAdapterParameters[0];

    /**
     * @throws com.google.gson.JsonSyntaxException where the text is not such an answer
     */
    public static Response parse(String json) {
        return GSON.fromJson(json, Response.class);
    }
}
