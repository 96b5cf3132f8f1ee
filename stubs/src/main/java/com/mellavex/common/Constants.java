// Stand-in for the maker's shared Constants: the share service's descriptor.
package com.mellavex.common;

public final class Constants {
    public static final String DESCRIPTOR = "com.umeng.share";

    private Constants() {
    }
}
