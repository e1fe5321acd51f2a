package com.peltabex.unityplugin;

public final class R {
    public static final class raw {
        public static final int uxm_schema = 0x7f0a0004;
    }
}
