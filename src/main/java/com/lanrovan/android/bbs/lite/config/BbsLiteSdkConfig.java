/*
 * Holds the SDK's process-wide static settings that the host app installs: user and app info, one
 * share handler per social target, a debug flag, and a main-thread Handler. Setters just replace
 * the static value, with no synchronization or null checks. Until they are called, the getters
 * return defaults: a placeholder info object, null share handlers and debug off.
 * BbsLiteSdkHostConfig reads the debug flag when choosing hosts, and the web view uses the Handler
 * to move calls onto the main thread.
 */
package com.lanrovan.android.bbs.lite.config;

import android.os.Handler;
import android.os.Looper;

public class BbsLiteSdkConfig {

    /**
     * Placeholder used until setBbsLiteSdkInfo is called; it reports "0" as user id and market
     * code, 0 as platform and "0.0.0" as version. Passing null to the setter makes the getter
     * return null.
     */
    private static BbsLiteSdkInfo sBbsLiteSdkInfo = new BbsLiteSdkInfo() {
        @Override
        public String getUserId() {
            return "0";
        }

        @Override
        public int getPlatform() {
            return 0;
        }

        @Override
        public String getVersion() {
            return "0.0.0";
        }

        @Override
        public String getMarketCode() {
            return "0";
        }
    };

    /**
     * Each share handler stays null until its setter runs, so callers of the getters must check
     * for null before sharing.
     */
    private static BbsLiteSdkShareHandler.WeChatCircleOfFriends sWeChatCircleOfFriendsHandler;

    private static BbsLiteSdkShareHandler.WeChat sWeChatShareHandler;

    private static BbsLiteSdkShareHandler.Qq sQqShareHandler;

    private static BbsLiteSdkShareHandler.QqZone sQqZoneHandler;

    private static BbsLiteSdkShareHandler.Weibo sWeiboHandler;

    /**
     * Read by BbsLiteSdkHostConfig, which picks the debug hosts when this is true, staging mode is
     * off and no explicit host is set.
     */
    private static boolean sDebugMode = false;

    /**
     * Bound to the main looper when the class loads, so work posted to it from any thread runs on
     * the UI thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    public static void setBbsLiteSdkInfo(BbsLiteSdkInfo info) {
        sBbsLiteSdkInfo = info;
    }

    public static BbsLiteSdkInfo getBbsLiteSdkInfo() {
        return sBbsLiteSdkInfo;
    }

    public static BbsLiteSdkShareHandler.WeChatCircleOfFriends getWeChatCircleOfFriendsHandler() {
        return sWeChatCircleOfFriendsHandler;
    }

    public static void setWeChatCircleOfFriendsHandler(BbsLiteSdkShareHandler.WeChatCircleOfFriends sWeChatCircleOfFriendsHandler) {
        BbsLiteSdkConfig.sWeChatCircleOfFriendsHandler = sWeChatCircleOfFriendsHandler;
    }

    public static BbsLiteSdkShareHandler.WeChat getWeChatShareHandler() {
        return sWeChatShareHandler;
    }

    public static void setWeChatShareHandler(BbsLiteSdkShareHandler.WeChat sWeChatShareHandler) {
        BbsLiteSdkConfig.sWeChatShareHandler = sWeChatShareHandler;
    }

    public static BbsLiteSdkShareHandler.Qq getQqShareHandler() {
        return sQqShareHandler;
    }

    public static void setQqShareHandler(BbsLiteSdkShareHandler.Qq sQqShareHandler) {
        BbsLiteSdkConfig.sQqShareHandler = sQqShareHandler;
    }

    public static BbsLiteSdkShareHandler.QqZone getQqZoneHandler() {
        return sQqZoneHandler;
    }

    public static void setQqZoneHandler(BbsLiteSdkShareHandler.QqZone sQqZoneHandler) {
        BbsLiteSdkConfig.sQqZoneHandler = sQqZoneHandler;
    }

    public static BbsLiteSdkShareHandler.Weibo getWeiboHandler() {
        return sWeiboHandler;
    }

    public static void setWeiboHandler(BbsLiteSdkShareHandler.Weibo sWeiboHandler) {
        BbsLiteSdkConfig.sWeiboHandler = sWeiboHandler;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static Handler getHandler() {
        return sHandler;
    }
}
