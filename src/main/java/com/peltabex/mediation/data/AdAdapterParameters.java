package com.peltabex.mediation.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The parameters of an ad adapter's content, as the backend sends them.
 */
public class AdAdapterParameters {
    /**
     * Each map is empty, not null, where the backend leaves it out, though an explicit null still
     * makes it null.
     */
    public int id;
    public HashMap<String, String> values = new HashMap<>();
    public HashMap<String, String> beacons = new HashMap<>();
    @SerializedName("end_card")
    public HashMap<String, String> endCard = new HashMap<>();
}
