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
}
