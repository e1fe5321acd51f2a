package com.peltabex.android.marketplace;

public final class R {
	public static final class string {
		/** The build of the Peltabex SDK. */
		public static final int peltabex_sdk_build = 0x7f0b004b;
		/** The version of the Peltabex SDK. */
		public static final int peltabex_sdk_version = 0x7f0b004c;
	}
	public static final class raw {
		/** Peltabex configurator config. */
		public static final int configurator_config = 0x7f0a0000;
		/** Peltabex dispatcher config. */
		public static final int dispatcher_config = 0x7f0a0001;
	}
}
