/*
 * Reads the app's manifest meta-data and turns the recognized option entries into the option map
 * passed to FuseSDK.init. OPTIONS maps each accepted meta-data key, all sharing PREFIX, to an SDK
 * option key. create walks the meta-data bundle, keeps only the keys found in OPTIONS and stores
 * their values as text.
 */
package com.peltabex.android.mediation.internal;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.peltabex.android.PeltabexContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps AndroidManifest configuration meta-data options to Fuse SDK init options.
 */
class InitOptionsUtil {
    private static final String PREFIX = "com.peltabex.mediation.option.";
    /**
     * Lookup table keyed by the full meta-data name; create ignores any meta-data key not listed
     * here.
     */
    private static final Map<String, String> OPTIONS = new HashMap<String, String>() {{
        put(PREFIX + "show_pre_roll", "FuseRewardedAdOptionKey_ShowPreRoll");
        put(PREFIX + "show_post_roll", "FuseRewardedAdOptionKey_ShowPostRoll");
        put(PREFIX + "pre_roll_yes_button_text", "FuseRewardedOptionKey_PreRollYesButtonText");
        put(PREFIX + "pre_roll_no_button_text", "FuseRewardedOptionKey_PreRollNoButtonText");
        put(PREFIX + "post_roll_continue_button_text", "FuseRewardedOptionKey_PostRollContinueButtonText");
        put(PREFIX + "container_activity_background_color", "FuseSDKOption_ContainerBackgroundColor");
    }};

    static HashMap<String, String> create(final PeltabexContext peltabex) {
        return new HashMap<String, String>() {{
            try {
                // Android fills metaData only when GET_META_DATA is requested; without the flag
                // the bundle is null and the result is empty.
                ApplicationInfo info = peltabex.getPackageManager()
                        .getApplicationInfo(peltabex.getPackageName(),
                                PackageManager.GET_META_DATA);
                Bundle bundle = info.metaData;
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        String optionKey = OPTIONS.get(key);
                        if (!TextUtils.isEmpty(optionKey)) {
                            // String.valueOf turns any stored type into text: a boolean true
                            // becomes "true", an int color becomes its decimal digits, and a null
                            // value becomes "null", which is not empty and is kept.
                            String optionValue = String.valueOf(bundle.get(key));
                            if (!TextUtils.isEmpty(optionValue)) {
                                put(optionKey, optionValue);
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The failure happens before any put, so after logging, the caller gets an empty
                // map.
                peltabex.getLogger().e("Peltabex", "Unexpected error: Package name missing", e);
            }
        }};
    }
}
