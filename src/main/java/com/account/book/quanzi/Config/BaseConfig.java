package com.account.book.quanzi.Config;

/**
 * App-wide display settings.
 */
public class BaseConfig {
    /**
     * When true, amounts always show two decimals ("1,200.00"); otherwise trailing zeros are
     * dropped ("1,200").
     */
    public static boolean alwaysTwoDecimals = false;

    /** Debug build: the community SDK runs against its debug environment. */
    public static boolean isDebug = false;
}
