package com.lanrovan.android.bbs.lite.config;

/**
 * Host-supplied identity values. BbsLiteSdkConfig returns "0", 0, "0.0.0" and "0" until the host
 * sets its own.
 */
public interface BbsLiteSdkInfo {
    String getUserId();
    int getPlatform();
    String getVersion();
    String getMarketCode();

    enum EnvType {
        DEBUG, RELEASE
    }

    // The signed-in user as the community shows it; the placeholder info has none.

    default EnvType getEnvType() {
        return EnvType.RELEASE;
    }

    default String getAvator() {
        return "";
    }

    default String getNickName() {
        return "";
    }

    default boolean isBindPhone() {
        return false;
    }
}
