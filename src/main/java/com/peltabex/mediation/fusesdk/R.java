package com.peltabex.mediation.fusesdk;

public final class R {

    public static final class string {

        public static final int app_name = 2131427359;

        public static final int common_google_play_services_unknown_issue = 2131427390;
    }

    public static final class integer {

        public static final int google_play_services_version = 2131230723;
    }

}
