package com.peltabex.android.unitybindingpush;

public final class R {

    /** Attributes that can be used with a LoadingImageView or a SignInButton. **/
    public final static class styleable {

        /** Whether images loaded into the view are cropped into a circle. **/
        public final static int LoadingImageView_circleCrop = 0x00000000;

        /** The aspect ratio for the view. **/
        public final static int LoadingImageView_imageAspectRatio = 0x00000001;

        /** How to adjust the size of the view. **/
        public final static int LoadingImageView_imageAspectRatioAdjust = 0x00000002;

        /** Type of button to create. **/
        public final static int SignInButton_buttonSize = 0x00000000;

        /** Color scheme for the button. **/
        public final static int SignInButton_colorScheme = 0x00000001;

        /** The scopes to request when the user presses the button. **/
        public final static int SignInButton_scopeUris = 0x00000002;

        /** Styleable: LoadingImageView **/
        public final static int[] LoadingImageView = { 2130837574, 2130837641, 2130837642 };

        /** Styleable: SignInButton **/
        public final static int[] SignInButton = { 2130837561, 2130837588, 2130837688 };
    }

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
         * The resource identifier for the <code>@string/common_google_play_services_enable_button</code> resource.
         */
        public final static int common_google_play_services_enable_button = 2131427383;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_enable_text</code> resource.
         */
        public final static int common_google_play_services_enable_text = 2131427384;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_enable_title</code> resource.
         */
        public final static int common_google_play_services_enable_title = 2131427385;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_install_button</code> resource.
         */
        public final static int common_google_play_services_install_button = 2131427386;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_install_text</code> resource.
         */
        public final static int common_google_play_services_install_text = 2131427387;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_install_title</code> resource.
         */
        public final static int common_google_play_services_install_title = 2131427388;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_notification_ticker</code> resource.
         */
        public final static int common_google_play_services_notification_ticker = 2131427389;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_unknown_issue</code> resource.
         */
        public final static int common_google_play_services_unknown_issue = 2131427390;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_unsupported_text</code> resource.
         */
        public final static int common_google_play_services_unsupported_text = 2131427391;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_update_button</code> resource.
         */
        public final static int common_google_play_services_update_button = 2131427392;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_update_text</code> resource.
         */
        public final static int common_google_play_services_update_text = 2131427393;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_update_title</code> resource.
         */
        public final static int common_google_play_services_update_title = 2131427394;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_updating_text</code> resource.
         */
        public final static int common_google_play_services_updating_text = 2131427395;

        /**
         * The resource identifier for the <code>@string/common_google_play_services_wear_update_text</code> resource.
         */
        public final static int common_google_play_services_wear_update_text = 2131427396;

        /**
         * The resource identifier for the <code>@string/common_open_on_phone</code> resource.
         */
        public final static int common_open_on_phone = 2131427397;

        /**
         * The resource identifier for the <code>@string/common_signin_button_text</code> resource.
         */
        public final static int common_signin_button_text = 2131427398;

        /**
         * The resource identifier for the <code>@string/common_signin_button_text_long</code> resource.
         */
        public final static int common_signin_button_text_long = 2131427399;

        /**
         * The resource identifier for the <code>@string/peltabex_sdk_build</code> resource.
         */
        public final static int peltabex_sdk_build = 2131427403;

        /**
         * The resource identifier for the <code>@string/peltabex_sdk_version</code> resource.
         */
        public final static int peltabex_sdk_version = 2131427404;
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
         * The resource identifier for the <code>@raw/push_config</code> resource.
         */
        public final static int push_config = 2131361794;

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
         * The resource identifier for the <code>@id/adjust_height</code> resource.
         */
        public final static int adjust_height = 2131165205;

        /**
         * The resource identifier for the <code>@id/adjust_width</code> resource.
         */
        public final static int adjust_width = 2131165206;

        /**
         * The resource identifier for the <code>@id/auto</code> resource.
         */
        public final static int auto = 2131165209;

        /**
         * The resource identifier for the <code>@id/dark</code> resource.
         */
        public final static int dark = 2131165236;

        /**
         * The resource identifier for the <code>@id/icon_only</code> resource.
         */
        public final static int icon_only = 2131165250;

        /**
         * The resource identifier for the <code>@id/light</code> resource.
         */
        public final static int light = 2131165257;

        /**
         * The resource identifier for the <code>@id/none</code> resource.
         */
        public final static int none = 2131165268;

        /**
         * The resource identifier for the <code>@id/standard</code> resource.
         */
        public final static int standard = 2131165308;

        /**
         * The resource identifier for the <code>@id/peltabex_marketing_content_view_close_button</code> resource.
         */
        public final static int peltabex_marketing_content_view_close_button = 2131165325;

        /**
         * The resource identifier for the <code>@id/peltabex_marketing_content_view_web_view</code> resource.
         */
        public final static int peltabex_marketing_content_view_web_view = 2131165326;

        /**
         * The resource identifier for the <code>@id/wide</code> resource.
         */
        public final static int wide = 2131165328;
    }

    public final static class drawable {

        /**
         * The resource identifier for the <code>@drawable/close_button_normal</code> resource.
         */
        public final static int close_button_normal = 2131099732;

        /**
         * The resource identifier for the <code>@drawable/close_button_pressed</code> resource.
         */
        public final static int close_button_pressed = 2131099733;

        /**
         * The resource identifier for the <code>@drawable/close_button_red</code> resource.
         */
        public final static int close_button_red = 2131099734;

        /**
         * The resource identifier for the <code>@drawable/common_full_open_on_phone</code> resource.
         */
        public final static int common_full_open_on_phone = 2131099763;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_icon_dark</code> resource.
         */
        public final static int common_google_signin_btn_icon_dark = 2131099764;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_icon_dark_focused</code> resource.
         */
        public final static int common_google_signin_btn_icon_dark_focused = 2131099765;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_icon_dark_normal</code> resource.
         */
        public final static int common_google_signin_btn_icon_dark_normal = 2131099766;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_icon_dark_normal_background</code>
         * resource.
         */
        public final static int common_google_signin_btn_icon_dark_normal_background = 2131099767;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_icon_disabled</code> resource.
         */
        public final static int common_google_signin_btn_icon_disabled = 2131099768;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_icon_light</code> resource.
         */
        public final static int common_google_signin_btn_icon_light = 2131099769;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_icon_light_focused</code> resource.
         */
        public final static int common_google_signin_btn_icon_light_focused = 2131099770;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_icon_light_normal</code> resource.
         */
        public final static int common_google_signin_btn_icon_light_normal = 2131099771;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_icon_light_normal_background</code>
         * resource.
         */
        public final static int common_google_signin_btn_icon_light_normal_background = 2131099772;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_text_dark</code> resource.
         */
        public final static int common_google_signin_btn_text_dark = 2131099773;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_text_dark_focused</code> resource.
         */
        public final static int common_google_signin_btn_text_dark_focused = 2131099774;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_text_dark_normal</code> resource.
         */
        public final static int common_google_signin_btn_text_dark_normal = 2131099775;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_text_dark_normal_background</code>
         * resource.
         */
        public final static int common_google_signin_btn_text_dark_normal_background = 2131099776;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_text_disabled</code> resource.
         */
        public final static int common_google_signin_btn_text_disabled = 2131099777;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_text_light</code> resource.
         */
        public final static int common_google_signin_btn_text_light = 2131099778;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_text_light_focused</code> resource.
         */
        public final static int common_google_signin_btn_text_light_focused = 2131099779;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_text_light_normal</code> resource.
         */
        public final static int common_google_signin_btn_text_light_normal = 2131099780;

        /**
         * The resource identifier for the <code>@drawable/common_google_signin_btn_text_light_normal_background</code>
         * resource.
         */
        public final static int common_google_signin_btn_text_light_normal_background = 2131099781;

        /**
         * The resource identifier for the <code>@drawable/googleg_disabled_color_18</code> resource.
         */
        public final static int googleg_disabled_color_18 = 2131099782;

        /**
         * The resource identifier for the <code>@drawable/googleg_standard_color_18</code> resource.
         */
        public final static int googleg_standard_color_18 = 2131099783;
    }

    public final static class color {

        /**
         * The resource identifier for the <code>@color/common_google_signin_btn_text_dark</code> resource.
         */
        public final static int common_google_signin_btn_text_dark = 2130968641;

        /**
         * The resource identifier for the <code>@color/common_google_signin_btn_text_dark_default</code> resource.
         */
        public final static int common_google_signin_btn_text_dark_default = 2130968642;

        /**
         * The resource identifier for the <code>@color/common_google_signin_btn_text_dark_disabled</code> resource.
         */
        public final static int common_google_signin_btn_text_dark_disabled = 2130968643;

        /**
         * The resource identifier for the <code>@color/common_google_signin_btn_text_dark_focused</code> resource.
         */
        public final static int common_google_signin_btn_text_dark_focused = 2130968644;

        /**
         * The resource identifier for the <code>@color/common_google_signin_btn_text_dark_pressed</code> resource.
         */
        public final static int common_google_signin_btn_text_dark_pressed = 2130968645;

        /**
         * The resource identifier for the <code>@color/common_google_signin_btn_text_light</code> resource.
         */
        public final static int common_google_signin_btn_text_light = 2130968646;

        /**
         * The resource identifier for the <code>@color/common_google_signin_btn_text_light_default</code> resource.
         */
        public final static int common_google_signin_btn_text_light_default = 2130968647;

        /**
         * The resource identifier for the <code>@color/common_google_signin_btn_text_light_disabled</code> resource.
         */
        public final static int common_google_signin_btn_text_light_disabled = 2130968648;

        /**
         * The resource identifier for the <code>@color/common_google_signin_btn_text_light_focused</code> resource.
         */
        public final static int common_google_signin_btn_text_light_focused = 2130968649;

        /**
         * The resource identifier for the <code>@color/common_google_signin_btn_text_light_pressed</code> resource.
         */
        public final static int common_google_signin_btn_text_light_pressed = 2130968650;

        /**
         * The resource identifier for the <code>@color/common_google_signin_btn_tint</code> resource.
         */
        public final static int common_google_signin_btn_tint = 2130968651;
    }

    public final static class attr {

        /**
         * The resource identifier for the <code>@attr/buttonSize</code> resource.
         */
        public final static int buttonSize = 2130837561;

        /**
         * The resource identifier for the <code>@attr/circleCrop</code> resource.
         */
        public final static int circleCrop = 2130837574;

        /**
         * The resource identifier for the <code>@attr/colorScheme</code> resource.
         */
        public final static int colorScheme = 2130837588;

        /**
         * The resource identifier for the <code>@attr/imageAspectRatio</code> resource.
         */
        public final static int imageAspectRatio = 2130837641;

        /**
         * The resource identifier for the <code>@attr/imageAspectRatioAdjust</code> resource.
         */
        public final static int imageAspectRatioAdjust = 2130837642;

        /**
         * The resource identifier for the <code>@attr/scopeUris</code> resource.
         */
        public final static int scopeUris = 2130837688;
    }

}
