package com.peltabex.android.unitybindingmarketing;

public final class R {

    public final static class style {

        /** Dialog no action bar theme for Peltabex. **/
        public static final int Theme_DeviceDefault_Light_Dialog_NoActionBar_PeltabexDialog = 2131493152;
        
        /** Activity theme. **/
        public final static int com_peltabex_android_BillboardActivityTheme = 2131493236;

        /** Fragment theme. **/
        public final static int com_peltabex_android_BillboardFragmentFullscreenDefault = 2131493237;

        /** Fragment theme. **/
        public final static int com_peltabex_android_BillboardFragmentFullscreenHide = 2131493238;

        /** Fragment theme. **/
        public final static int com_peltabex_android_BillboardFragmentFullscreenUnder = 2131493239;
    }

    public final static class string {

        /**
         * The resource identifier for the <code>@string/app_name</code> resource.
         */
        public final static int app_name = 2131427359;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_unknown_issue</code> resource.
         */
        public final static int common_google_play_services_unknown_issue = 2131427390;
        
        /**
         * The resource identifier for the <code>@string/peltabex_sdk_build</code> resource.
         */
        public static final int peltabex_sdk_build = 2131427403;

        /**
         * The resource identifier for the <code>@string/peltabex_sdk_version</code> resource.
         */
        public static final int peltabex_sdk_version = 2131427404;
    }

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
         * The resource identifier for the <code>@raw/test123</code> resource.
         */
        public final static int test123 = 2131361795;

        /**
         * The resource identifier for the <code>@raw/uxm_schema</code> resource.
         */
        public final static int uxm_schema = 2131361796;
    }

    public final static class layout {
        /**
         * The resource identifier for the <code>@layout/peltabex_activity_billboard_management</code> resource.
         */
        public final static int peltabex_activity_billboard_management = 2131296313;

        /**
         * The resource identifier for the <code>@layout/peltabex_fragment_billboard</code> resource.
         */
        public final static int peltabex_fragment_billboard = 2131296314;

        /**
         * The resource identifier for the <code>@layout/peltabex_marketing_content_view</code> resource.
         */
        public final static int peltabex_marketing_content_view = 2131296315;
    }

    public final static class integer {

        /**
         * The resource identifier for the <code>@integer/google_play_services_version</code> resource.
         */
        public final static int google_play_services_version = 2131230723;
    }

    public final static class id {

        /**
         * The resource identifier for the <code>@id/peltabex_marketing_content_view_close_button</code> resource.
         */
        public final static int peltabex_marketing_content_view_close_button = 2131165325;

        /**
         * The resource identifier for the <code>@id/peltabex_marketing_content_view_web_view</code> resource.
         */
        public final static int peltabex_marketing_content_view_web_view = 2131165326;
    }

    public final static class drawable {
        
        /**
         * The resource identifier for the <code>@drawable/close_button_normal</code> resource.
         */
        public static final int close_button_normal = 2131099732;

        /**
         * The resource identifier for the <code>@drawable/close_button_pressed</code> resource.
         */
        public static final int close_button_pressed = 2131099733;
        
        /**
         * The resource identifier for the <code>@drawable/close_button_red</code> resource.
         */
        public static final int close_button_red = 2131099734;
        
    }

}
