/*
 * Holds process-wide settings as public static fields that any code can reassign, key names for
 * stored preferences, and two maps from channel name to ids. The static initializer fills both
 * maps once, when the class is first loaded. Each channel is put into both maps with matching
 * keys, so every channel listed in one also appears in the other.
 */
package com.account.book.quanzi.common;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    /**
     * These fields are neither final nor volatile, so a change made on one thread is not
     * guaranteed to be seen by another thread without outside synchronization.
     */
    public static int cacheVersion = 0;
    public static boolean debugEnabled = false;
    public static int maxRetryCount = 5;
    /**
     * Starts as null until some code assigns it.
     */
    public static String channelName;
    public static int shareRequestCode = 0x57;
    public static int firstLaunchFlag = 1;
    public static int pageSizeLimit = 3;
    public static int defaultSortMode = 1;
    public static int lastVersionCode = 0;
    public static boolean autoSyncEnabled = false;
    public static String inviteLogoUrl = "https://cdn.ledger.example/app/invite_logo.png";
    /**
     * Kept as a String, so compare it with equals rather than ==.
     */
    public static String invalidId = "-1";
    /**
     * A channel missing from the static block makes get return null, unlike a listed channel,
     * which always maps to a string.
     */
    public static Map<String, String> channelAppIds = new HashMap<>();
    public static Map<String, String> channelAdPosIds = new HashMap<>();

    /**
     * Interface fields are implicitly public static final, so unlike the fields above, these key
     * strings cannot be reassigned.
     */
    public interface SpKey {
        String IS_SHOW_BALANCE = "is_show_balance";
        String LAST_TIP_TIME = "last_tip_time";
        String IS_FIRST_RECORD_TIP = "is_first_record_tip";
        String IS_FIRST_RECORD_TIP_VOICE = "is_first_record_tip_voice";
        String SYN_TAG = "synimgtag";
        String NOTIFICATION_TIP_POS = "notify_tip_pos";
        String IS_TOURIST_FIRST = "is_tourist_first";
        String HAS_TOURIST = "has_tourist";
    }

    // Per-channel app id and ad position id; empty means the channel has none
    static {
        channelAppIds.put("leshi", "");
        channelAdPosIds.put("leshi", "");

        channelAppIds.put("chuizi", "");
        channelAdPosIds.put("chuizi", "");

        channelAppIds.put("vivo", "YOUR_APP_ID_VIVO");
        channelAdPosIds.put("vivo", "YOUR_AD_POS_ID_VIVO");

        channelAppIds.put("guanwang", "");
        channelAdPosIds.put("guanwang", "");

        channelAppIds.put("yingyongbao", "YOUR_APP_ID_YINGYONGBAO");
        channelAdPosIds.put("yingyongbao", "YOUR_AD_POS_ID_YINGYONGBAO");

        channelAppIds.put("meizu", "YOUR_APP_ID_MEIZU");
        channelAdPosIds.put("meizu", "YOUR_AD_POS_ID_MEIZU");

        channelAppIds.put("google", "YOUR_APP_ID_GOOGLE");
        channelAdPosIds.put("google", "YOUR_AD_POS_ID_GOOGLE");

        channelAppIds.put("lianxiang", "YOUR_APP_ID_LIANXIANG");
        channelAdPosIds.put("lianxiang", "YOUR_AD_POS_ID_LIANXIANG");

        channelAppIds.put("jinli", "");
        channelAdPosIds.put("jinli", "");

        channelAppIds.put("360", "YOUR_APP_ID_360");
        channelAdPosIds.put("360", "YOUR_AD_POS_ID_360");

        channelAppIds.put("baidu", "YOUR_APP_ID_BAIDU");
        channelAdPosIds.put("baidu", "YOUR_AD_POS_ID_BAIDU");

        channelAppIds.put("huawei", "YOUR_APP_ID_HUAWEI");
        channelAdPosIds.put("huawei", "YOUR_AD_POS_ID_HUAWEI");

        channelAppIds.put("xiaomi", "YOUR_APP_ID_XIAOMI");
        channelAdPosIds.put("xiaomi", "YOUR_AD_POS_ID_XIAOMI");

        channelAppIds.put("oppo", "YOUR_APP_ID_OPPO");
        channelAdPosIds.put("oppo", "YOUR_AD_POS_ID_OPPO");

        channelAppIds.put("sougou", "");
        channelAdPosIds.put("sougou", "");

        channelAppIds.put("alibaba", "YOUR_APP_ID_ALIBABA");
        channelAdPosIds.put("alibaba", "YOUR_AD_POS_ID_ALIBABA");
    }
}
