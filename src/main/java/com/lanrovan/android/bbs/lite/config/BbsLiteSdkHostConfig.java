/*
 * Resolves the base URL of each of three hosts on every call, so a setter takes effect at the next
 * get. Each getter uses an explicit host if one is non-empty. Otherwise staging mode picks the
 * staging constants. Otherwise the BbsLiteSdkConfig debug flag picks the debug constants.
 * Otherwise the release constants are used.
 */
package com.lanrovan.android.bbs.lite.config;

import android.text.TextUtils;

public class BbsLiteSdkHostConfig {

    static final class HostDebug {
        static final String BBS = "http://bbs.forum-dev.example";

        static final String BBS_NODE = "http://bbs.forum-dev.example";

        static final String LANROVAN = "http://www.portal-dev.example";
    }

    static final class HostRelease {
        static final String BBS = "https://bbs.forum.example";

        static final String BBS_NODE = "https://bbs.forum.example";

        static final String LANROVAN = "https://www.portal.example";
    }

    static final class HostStaging {
        static final String BBS = "https://bbs.staging.forum.example";

        static final String BBS_NODE = "https://bbs.staging.forum.example";

        /**
         * The staging portal host is the same value as the release one, so only the two forum
         * hosts differ in staging.
         */
        static final String LANROVAN = "https://www.portal.example";
    }

    /**
     * Staging is checked before debug, so with both on the staging hosts win.
     */
    private static boolean mStagingMode;

    private static String mBBSHost;

    private static String mBBSNodeHost;

    private static String mLanrovanHost;

    public static void setStagingMode(boolean stagingMode) {
        mStagingMode = stagingMode;
    }

    public static void setBBSHost(String host) {
        mBBSHost = host;
    }

    public static void setBBSNodeHost(String nodeHost) {
        mBBSNodeHost = nodeHost;
    }

    public static void setLanrovanHost(String host) {
        mLanrovanHost = host;
    }

    private static boolean isDebugMode() {
        return BbsLiteSdkConfig.isDebugMode();
    }

    public static String getBBSHost() {
        // TextUtils.isEmpty treats both null and "" as unset. For example, with no override,
        // staging off and debug on, the chain falls through to HostDebug.BBS. Setting any
        // non-empty host bypasses both mode flags entirely.
        return TextUtils.isEmpty(mBBSHost) ? mStagingMode ? HostStaging.BBS : isDebugMode() ? HostDebug.BBS : HostRelease.BBS : mBBSHost;
    }

    public static String getBBSNodeHost() {
        return TextUtils.isEmpty(mBBSNodeHost) ? mStagingMode ? HostStaging.BBS_NODE : isDebugMode() ? HostDebug.BBS_NODE : HostRelease.BBS_NODE : mBBSNodeHost;
    }

    public static String getLanrovanHost() {
        return TextUtils.isEmpty(mLanrovanHost) ? mStagingMode ? HostStaging.LANROVAN : isDebugMode() ? HostDebug.LANROVAN : HostRelease.LANROVAN : mLanrovanHost;
    }
}
