package com.peltabex.android.mediation;

public final class R {
    public static final class id {
        public static final int peltabex_marketing_content_view_close_button=0x7f07008d;
        public static final int peltabex_marketing_content_view_web_view=0x7f07008e;
    }
    public static final class drawable {
        public static final int close_button_normal=0x7f060054;
        public static final int close_button_pressed=0x7f060055;
        public static final int close_button_red=0x7f060056;
    }
    public static final class raw {
        public static final int configurator_config=0x7f0a0000;
        public static final int dispatcher_config=0x7f0a0001;
        public static final int test123=0x7f0a0003;
    }
    public static final class string {
        public static final int app_name=0x7f0b001f;
        public static final int common_google_play_services_unknown_issue=0x7f0b003e;
        public static final int peltabex_sdk_build=0x7f0b004b;
        public static final int peltabex_sdk_version=0x7f0b004c;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080003;
    }
    public static final class style {
        public static final int Theme_DeviceDefault_Light_Dialog_NoActionBar_PeltabexDialog=0x7f0c0120;
        public static final int com_peltabex_android_BillboardActivityTheme=0x7f0c0174;
        public static final int com_peltabex_android_BillboardFragmentFullscreenDefault=0x7f0c0175;
        public static final int com_peltabex_android_BillboardFragmentFullscreenHide=0x7f0c0176;
        public static final int com_peltabex_android_BillboardFragmentFullscreenUnder=0x7f0c0177;
    }
    public static final class layout {
        public static final int peltabex_activity_billboard_management=0x7f090039;
        public static final int peltabex_fragment_billboard=0x7f09003a;
        public static final int peltabex_marketing_content_view=0x7f09003b;
    }
}
