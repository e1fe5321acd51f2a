/*
 * Gson model of one element of the partners array, such as
 * {"partner_name":"fuse","partner_data":{"game_id":"example-game"}}; partner_data is kept as a raw
 * JsonElement.
 */
package com.peltabex.android.marketplace.internal.partner;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the partners configuration.
 */
public class PartnerConfig {
    @SerializedName("partner_name")
    @Expose
    public String partnerName;

    @SerializedName("partner_data")
    @Expose
    public JsonElement partnerData;
}
