package com.garlator.nascarrush.resources;

public final class R {
	public static final class drawable {
		public static final int largeicon = 0x7f060088;
		public static final int smallicon = 0x7f06009e;
	}
	public static final class xml {
		public static final int provider_paths = 0x7f0e0000;
	}
}
