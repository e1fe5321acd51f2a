package com.peltabex.mediation.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.peltabex.mediation.ActivityProvider;
import com.peltabex.mediation.log.FuseLog;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

/**
 * Gathers device, screen, network and app facts. Screen values, app name, Android ID and MAC
 * address are read once in the constructor; the connection state is read on each call.
 */
public class DeviceInfo {

    private static final String TAG = "DeviceInfo";

    @NonNull
    private final PersistentStorage mPersistentStorage;

    @NonNull
    private final ActivityProvider mActivityProvider;

    @NonNull
    private final Context mContext;

    public final boolean isTablet;

    /**
     * The window rect
     */
    @NonNull
    private final Rect mWindowRect;

    /**
     * The screen scale
     */
    private final double mScreenScale;

    /**
     * The screen density
     */
    @Nullable
    private final Integer mScreenDensity;

    /**
     * The Android ID of the device
     */
    private final String mAndroidId;

    /**
     * Static application name.
     */
    @NonNull
    private final String mAppName;

    /**
     * Connection type enum for responding to device connection type requests.
     */
    public enum ConnectionType {
        UNKNOWN             (0),
        ETHERNET            (1),
        WIFI                (2),
        CELLULAR_UNKNOWN    (3),
        CELLULAR_2G         (4),
        CELLULAR_3G         (5),
        CELLULAR_4G         (6);

        /**
         * Cached once because values() returns a new array on every call.
         */
        private static final ConnectionType values[] = values ();

        private int value;

        ConnectionType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static ConnectionType fromValue (int value) {
            for (ConnectionType connType : values) {
                if (connType.value == value) {
                    return connType;
                }
            }

            // Unknown numbers map to UNKNOWN instead of throwing.
            return ConnectionType.UNKNOWN;
        }

        public String toJSONString() {
            // Locale.US keeps the digits ASCII whatever the device locale.
            return String.format (Locale.US, "{ \"ConnectionType\" : { \"%s\" : %d} }", super.toString(), value);
        }
    }

    public DeviceInfo (
            @NonNull final Activity activity,
            @NonNull final PersistentStorage persistentStorage,
            @NonNull final ActivityProvider activityProvider
            ) {

        mContext = activity.getApplicationContext();
        mPersistentStorage = persistentStorage;
        mActivityProvider = activityProvider;

        // Get the visible display frame
        final android.graphics.Rect rect = new android.graphics.Rect();
        final Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        // Get the screen size
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        double actualHeight = metrics.heightPixels / metrics.ydpi;
        double actualWidth = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(Math.pow(actualHeight, 2) + Math.pow(actualWidth, 2));

        // Diagonal in inches from pixels divided by dpi, e.g. 1920/480 = 4 and 1080/480 = 2.25
        // give about 4.6, so not a tablet; 6.5 or more counts as a tablet.
        isTablet = diagonalInches >= 6.5;

        // Store the rect
        mWindowRect = new Rect(
                screenHeight,
                screenWidth,
                rect.top,
                rect.bottom);

        // get the other values
        mScreenScale = metrics.density;

        // densityDpi is read from the configuration only on API 17 and up; older devices report
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mScreenDensity = mContext.getResources().getConfiguration().densityDpi;
        } else {
            mScreenDensity = null;
        }

        // Retrieve application name
        final ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        String applicationName = mContext.getPackageManager().getApplicationLabel(applicationInfo).toString();
        // Falls back to the label resource when the package manager gives an empty label.
        if (StringUtil.isNullOrEmpty(applicationName)) {
            final int stringId = applicationInfo.labelRes;
            applicationName = mContext.getString(stringId);
        }
        mAppName = applicationName;

        mAndroidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Retrieve MAC address
        try {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            macAddress = wInfo.getMacAddress();
            // This fixed value is returned when the real address is hidden, so it is stored as
            // null.
            if (macAddress.equals("02:00:00:00:00:00")) {
                macAddress = null;
            }
        } catch (Exception ignored) {}

    }

    /**
     * Returns the Android ID of the device
     *
     * @return The Android ID
     */
    public String getAndroidID() {
        return mAndroidId;
    }

    /**
     * Returns the active device identifier
     *
     * @return The device ID to use
     */
    public String getDeviceIdentifier() {

        // attempt to retrieve the cached ID
        String deviceIdentifier = mPersistentStorage.getValue("deviceID");
        // Once stored, the ID is reused for good, even if the Android ID changes later.
        if (deviceIdentifier != null) {
            FuseLog.v(TAG, "Using cached device identifier: " + deviceIdentifier);
        } else {

            // attempt to retrieve the Android ID
            final String androidID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

            // This one Android ID value is skipped and a random UUID is made instead.
            if (androidID != null && !androidID.equals("9774d56d682e549c")) {
                try {

                    // obtain the bytes from the ID and create a UUID out of it
                    deviceIdentifier = UUID.nameUUIDFromBytes(androidID.getBytes("utf8")).toString();

                    // log the obtained UUID
                    FuseLog.i(TAG, "Using UUID from Android ID: " + androidID + " -> " + deviceIdentifier);
                } catch (UnsupportedEncodingException exception) {

                    // ignore
                }
            }

            // create a generated UUID if the device ID is still null
            if (deviceIdentifier == null) {
                // A random ID is only stable because it is saved right after.
                deviceIdentifier = UUID.randomUUID().toString();
                FuseLog.i(TAG, "Using generated UUID: " + deviceIdentifier);
            }

            // save the obtained UUID
            mPersistentStorage.setValue("deviceID", deviceIdentifier);
        }

        return deviceIdentifier;
    }

    /**
     * Retrieves the version of the game per the Android SDK
     *
     * @return The discovered version string or "unknown"
     */
    public String getGameVersion() {

        try {
            final PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // Can be null when the manifest sets no versionName.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            FuseLog.e(TAG, "Could not retrieve game version from the manifest", exception);
            return "unknown";
        }
    }

    /**
     * Checks if the application has enabled SSL in its manifest meta-data
     *
     * @return True if SSL should be used
     */
    public boolean useSSL() {
        PackageManager pm = mContext.getPackageManager();
        // A missing flag gives false.
        boolean sslEnabled = false;
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

            if (applicationInfo.metaData != null) {
                sslEnabled = applicationInfo.metaData.getBoolean("com.peltabex.mediation.usessl",false);
            }
            if (sslEnabled)  Log.i("FuseSDK","SSL has been enabled");

        } catch (PackageManager.NameNotFoundException e) {
            FuseLog.e(TAG,"Could not get package info for expected package name", e);
        }
        return sslEnabled;
    }

    /**
     * Gets the human-readable device name.
     *
     * @return Returns the human-readable device name.
     */
    public String getDeviceName() {
        // Build.USER is the build user, not a name the owner picked.
        return Build.USER;
    }

    /**
     * Gets the device model.
     *
     * @return Returns the model of the device.
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Gets the device hardware name.
     *
     * @return Returns the device's hardware name.
     */
    public String getDeviceHardwareName() {
        return Build.HARDWARE;
    }

    /**
     * Gets the SDK level of the device.
     *
     * @return Returns the device SDK level.
     */
    @SuppressWarnings("deprecation")
    public String getDeviceSDKLevel() {
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    /**
     * Gets the current local language.
     *
     * @return Returns the language tag (such as "en-US") that represents the current system-wide
     *         language setting.
     */
    public String getLocaleLanguage() {
        Locale currentLocale = mContext.getResources().getConfiguration().locale;
        String deviceLocaleLanguage = null;
        // Before API 21 toLanguageTag is missing, so the tag is built from toString: "en_US_POSIX"
        // gives "en-US", "en_US" gives "en-US".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deviceLocaleLanguage = currentLocale.toLanguageTag();
        } else {
            String localeString = currentLocale.toString();

            int firstUnderscore = localeString.indexOf('_');
            // A locale string starting with '_', such as "_US", skips trimming and just swaps
            // underscores.
            if (firstUnderscore > 0) {
                int secondUnderscore = localeString.indexOf('_', firstUnderscore + 1);
                if (secondUnderscore > 0) {
                    deviceLocaleLanguage = localeString.substring(0, secondUnderscore).replace('_','-');
                } else {
                    deviceLocaleLanguage = localeString.replace('_','-');
                }
            } else {
                deviceLocaleLanguage = localeString.replace('_','-');
            }
        }
        return deviceLocaleLanguage;
    }

    /**
     * Gets current country setting.
     *
     * @return Returns the two letter ISO 3166-1 alpha-2 country code for this country.
     */
    public String getLocaleCountry() {
        Locale currentLocale = mContext.getResources().getConfiguration().locale;
        return currentLocale.getCountry();
    }

    /**
     * Gets the screen size and the top and bottom of the visible window area.
     *
     * @return Returns a rectangle with the screen height and width and the visible top and bottom.
     */
    public Rect getVisibleWindowSize() {
        return mWindowRect;
    }

    /**
     * Gets the current connection type.
     *
     * @return Returns the type of device connection (wifi, cellular, etc.)
     */
    public ConnectionType getConnectionType() {
        try {
            ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connManager.getActiveNetworkInfo();

            if (netInfo != null && netInfo.isConnected()) {
                switch (netInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        return ConnectionType.WIFI;

                    case ConnectivityManager.TYPE_ETHERNET:
                        return ConnectionType.ETHERNET;

                    case ConnectivityManager.TYPE_MOBILE:
                        switch (netInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_1xRTT:     // ~ 50-100 kbps
                            case TelephonyManager.NETWORK_TYPE_CDMA:      // ~ 14-64 kbps
                            case TelephonyManager.NETWORK_TYPE_EDGE:      // ~ 50-100 kbps
                            case TelephonyManager.NETWORK_TYPE_GPRS:      // ~ 100 kbps
                            case TelephonyManager.NETWORK_TYPE_IDEN:      // ~ 25 kbps
                            case TelephonyManager.NETWORK_TYPE_GSM:
                                return ConnectionType.CELLULAR_2G;

                            case TelephonyManager.NETWORK_TYPE_UMTS:      // ~ 400-7000 kbps
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:    // ~ 400-1000 kbps
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:    // ~ 600-1400 kbps
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:    // ~ 5 Mbps
                            case TelephonyManager.NETWORK_TYPE_EHRPD:     // ~ 1-2 Mbps
                            case TelephonyManager.NETWORK_TYPE_HSDPA:     // ~ 2-14 Mbps
                            case TelephonyManager.NETWORK_TYPE_HSPA:      // ~ 700-1700 kbps
                            case TelephonyManager.NETWORK_TYPE_HSPAP:     // ~ 10-20 Mbps
                            case TelephonyManager.NETWORK_TYPE_HSUPA:     // ~ 1-23 Mbps
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                return ConnectionType.CELLULAR_3G;

                            case TelephonyManager.NETWORK_TYPE_LTE:            // ~ 10+ Mbps
                            case TelephonyManager.NETWORK_TYPE_IWLAN:
                                return ConnectionType.CELLULAR_4G;

                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            default:
                                return ConnectionType.CELLULAR_UNKNOWN;
                        }

                    // Network types other than Wi-Fi, Ethernet and mobile, such as Bluetooth,
                    // report UNKNOWN.
                    default:
                        return ConnectionType.UNKNOWN;
                }
            }
        } catch (SecurityException ex) {
            FuseLog.w(TAG, "Could not determine connection type", ex);
        }

        // unknown type - or network state access has been denied
        return ConnectionType.UNKNOWN;
    }

    /**
     * Tests if the current device is using Wifi as the connection type.
     *
     * @return Returns a boolean indicating if the device is using Wifi to connect (or not).
     */
    public boolean isConnectedToWifi() {
        return getConnectionType() == ConnectionType.WIFI;
    }

    /**
     * Tests if the current device has an active connection to the Internet.
     *
     * @return Returns true if the device is connected to the Internet (using any type of connection).
     */
    public boolean isConnectedToInternet() {
        boolean connectedToInternet = false;

        try {
            ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connManager.getActiveNetworkInfo();

            // A network that exists but is not connected counts as offline.
            if (netInfo != null && netInfo.isConnected()) {
                connectedToInternet = true;
            }
        } catch (SecurityException ex) {
            FuseLog.w(TAG, "Could not determine if connected to internet", ex);
        }

        return connectedToInternet;
    }

    /**
     * Retrieves the default user agent for the device.
     *
     * @return The device's default user agent string.
     */
    public String getUserAgent() {
        String deviceUserAgent = null;

        // Tries the static API first since it needs no WebView; if that is missing or fails, a
        // WebView is created, which may fail off the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                deviceUserAgent = WebSettings.getDefaultUserAgent(mContext);
            } catch (Exception ex) {
                FuseLog.d(TAG, "Could get not user agent through WebSettings.getDefaultUserAgent");
            }
        }

        if (deviceUserAgent == null) {
            try {
                deviceUserAgent = new WebView(mContext).getSettings().getUserAgentString();
            } catch (Exception ex) {
                FuseLog.d(TAG, "Could get not user agent through new WebView(activity).getSettings().getUserAgentString();");
            }
        }

        // Can be null if both ways fail.
        return deviceUserAgent;
    }

    /**
     * Returns the package name of the application.
     *
     * @return bundle name
     */
    public String getApplicationBundleName() {

        return mContext.getApplicationContext().getPackageName();
    }

    /**
     * Gets the screen scale factor.
     *
     * @return Returns the scale factor used by the device
     */
    public double getScreenScale() {

        return mScreenScale;
    }

    /**
     * Gets the screen density.
     *
     * @return Returns the screen density or null if not supported.
     */
    @Nullable
    public Integer getScreenDensity() {

        return mScreenDensity;
    }

    /** The MAC address **/
    @Nullable
    private String macAddress;

    /**
     * Gets the devices MAC address.
     *
     * @return Returns the mac address, or null if not readable
     */
    @Nullable
    public String getMacAddress() {

        return macAddress;
    }

    /**
     * Obtains the application name of the hosted game.
     *
     * @return The application name.
     */
    @NonNull
    public String getAppName() {

        return mAppName;
    }

    /**
     * Detects the currently connected/available provider's name.
     * @return Name of provider or an empty string if cannot be read or no provider is available.
     */
    @NonNull
    public String getCarrierName() {
        try {
            final TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Can be empty, for example on devices with no SIM.
            return manager != null ? manager.getNetworkOperatorName() : "";
        } catch (Exception ex) {
            FuseLog.w(TAG, "Could not get carrier name", ex);
            return "";
        }
    }

    /**
     * Sizes in pixels; top and bottom describe the visible area and are not a second height and
     * width.
     */
    public static class Rect {
        /**
         * Screen height
         */
        public final int height;

        /**
         * Screen width
         */
        public final int width;

        /**
         * Top of the visible window area
         */
        public final int top;

        /**
         * Bottom of the visible window area
         */
        public final int bottom;

        public Rect(int height, int width, int top, int bottom) {

            this.height = height;
            this.width = width;
            this.top = top;
            this.bottom = bottom;
        }
    }
}
