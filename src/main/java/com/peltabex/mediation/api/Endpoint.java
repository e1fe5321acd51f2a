package com.peltabex.mediation.api;

/**
 * The backend's endpoints, each with its path on the server.
 */
public enum Endpoint {
    /**
     * Each path is appended to the server address to form the request URL.
     */
    Default("/api"),
    Analytics("/analytics"),
    Data("/data"),
    Ads("/ads");

    public final String path;

    Endpoint(String path) {
        this.path = path;
    }
}
