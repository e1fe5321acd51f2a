/*
 * Builds an AdAdapter from a config by loading the named network class through reflection,
 * creating it as a NetworkWrapper, and giving it the billing connection, activity provider and
 * tablet flag held by the factory. Any failure produces an adapter around an UnknownNetwork
 * carrying the init error, so callers receive an adapter on both paths.
 */
package com.peltabex.mediation.ads.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.peltabex.mediation.ActivityProvider;
import com.peltabex.mediation.ads.AdAdapter;
import com.peltabex.mediation.ads.adapters.LocalizedPrice;
import com.peltabex.mediation.ads.adapters.NetworkWrapper;
import com.peltabex.mediation.ads.adapters.UnknownNetwork;
import com.peltabex.mediation.ads.model.AdapterInitError;
import com.peltabex.mediation.data.AdAdapterConfig;
import com.peltabex.mediation.log.FuseLog;
import com.peltabex.mediation.util.DeviceInfo;
import com.peltabex.mediation.util.InAppBillingConnection;

public class AdAdapterFactory {
	private static final String TAG = AdAdapterFactory.class.getSimpleName();

	private final ActivityProvider mActivityProvider;
	private final InAppBillingConnection mInAppBillingConnection;
	private final DeviceInfo mDeviceInfo;

	public AdAdapterFactory(@NonNull final ActivityProvider activityProvider, @NonNull final InAppBillingConnection inAppBillingConnection, @NonNull final DeviceInfo deviceInfo) {
		mActivityProvider = activityProvider;
		mInAppBillingConnection = inAppBillingConnection;
		mDeviceInfo = deviceInfo;
	}

	@Nullable
	public AdAdapter createAdAdapter(@NonNull final AdAdapterConfig config) {
		AdAdapter adAdapter;
		try {
			final ClassLoader classLoader = this.getClass().getClassLoader();
			Class<?> adapterClass;
			try {
				// The class is initialised through this class's loader. The catch below retries
				// only when the class is not found, and a second miss falls through to the outer
				// catch.
				adapterClass = Class.forName(config.className, true, classLoader);
			} catch (final ClassNotFoundException e) {
				// Falls back to the class name with the "com.fusepowered" prefix replaced by
				// "com.peltabex.mediation", so configs naming either package resolve.
				adapterClass = Class.forName(config.className.replace("com.fusepowered", "com.peltabex.mediation"), true, classLoader);
			}
			// newInstance needs an accessible no-argument constructor. A class that is not a
			// NetworkWrapper fails the cast with ClassCastException, which the outer catch also
			// handles.
			final NetworkWrapper network = (NetworkWrapper)adapterClass.newInstance();

			// inject InAppBillingConnection
			if (network instanceof LocalizedPrice) {
				((LocalizedPrice)network).injectIAPBillingConnection(mInAppBillingConnection);
			}

			adAdapter = new AdAdapter(config, network, mActivityProvider, new AdAdapter.ExpiryTimer());
			adAdapter.setIsTablet(mDeviceInfo.isTablet);
			FuseLog.d(TAG, "Created adapter " + adAdapter.getID() + " : " + adapterClass.getSimpleName());
		} catch (final Throwable t) {
			FuseLog.e(TAG, "Could not create ad adapter: " + config.className);
			adAdapter = new AdAdapter(config, new UnknownNetwork(new AdapterInitError(config.className, config.id, null, null, t)), mActivityProvider, new AdAdapter.ExpiryTimer());
		}
		return adAdapter;
	}
}
