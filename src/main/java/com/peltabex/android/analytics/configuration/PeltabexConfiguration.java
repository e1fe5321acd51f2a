package com.peltabex.android.analytics.configuration;

/**
 * A configuration kept in the data store: its scope and its JSON text.
 */
public class PeltabexConfiguration {
    /**
     * The scope names the configuration, and the text is kept here unparsed.
     */
    private final String mScope;
    private final String mConfiguration;

    public PeltabexConfiguration(String scope, String configuration) {
        mScope = scope;
        mConfiguration = configuration;
    }

    public String getScope() {
        return mScope;
    }

    public String getConfiguration() {
        return mConfiguration;
    }
}
