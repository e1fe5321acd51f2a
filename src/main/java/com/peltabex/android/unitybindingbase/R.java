package com.peltabex.android.unitybindingbase;

public final class R {

    public final static class raw {

        /**
         * The resource identifier for the <code>@raw/configurator_config</code> resource.
         */
        public final static int configurator_config = 2131361792;

        /**
         * The resource identifier for the <code>@raw/dispatcher_config</code> resource.
         */
        public final static int dispatcher_config = 2131361793;

        /**
         * The resource identifier for the <code>@raw/uxm_schema</code> resource.
         */
        public final static int uxm_schema = 2131361796;
    }

    public final static class string {

        /**
         * The resource identifier for the <code>@string/peltabex_sdk_build</code> resource.
         */
        public static final int peltabex_sdk_build = 2131427403;

        /**
         * The resource identifier for the <code>@string/peltabex_sdk_version</code> resource.
         */
        public static final int peltabex_sdk_version = 2131427404;
    }

}
