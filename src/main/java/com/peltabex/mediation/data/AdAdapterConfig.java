package com.peltabex.mediation.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * An ad adapter as the session's answer describes it. Timeouts and the init delay are in
 * milliseconds; a negative init delay means the adapter is initialized by its first load.
 */
public class AdAdapterConfig {
    public int id;
    @SerializedName("class_name")
    public String className;
    @SerializedName("init_delay")
    public int initDelay;
    @SerializedName("show_ad_timeout")
    public int showAdTimeout;
    @SerializedName("preload_ad_timeout")
    public int preloadAdTimeout;
    @SerializedName("other_loading_timeout")
    public int otherLoadingTimeout;
    @SerializedName("media_type")
    public int mediaType;
    @SerializedName("is_rewarded")
    public boolean isRewarded;
    @SerializedName("is_video")
    public boolean isVideo;
    /**
     * Empty where the answer leaves it out; an explicit null makes it null.
     */
    @SerializedName("network_params")
    private HashMap<String, String> networkParams = new HashMap<>();

    /**
     * Returns the map itself, so changes to it change this config.
     */
    public HashMap<String, String> getNetworkParams() {
        return networkParams;
    }
}
