/*
 * Lets the SDK hand sharing to the host app. There is one single-method interface per target, and
 * each receives the current Activity plus a ShareData. Implementations are registered through the
 * setters in BbsLiteSdkConfig.
 */
package com.lanrovan.android.bbs.lite.config;

import android.app.Activity;

public interface BbsLiteSdkShareHandler {

    /**
     * Fields are set once in the constructor and have no setters, so a ShareData cannot change
     * after it is built.
     */
    class ShareData {
        private String mDescription;
        private String mIconUrl;
        private String mTitle;
        private String mUrl;

        /**
         * The argument order is title, description, url, iconUrl, which differs from the field
         * order, so swapped strings compile silently.
         */
        public ShareData(String title, String description, String url, String iconUrl) {
            mTitle = title;
            mDescription = description;
            mUrl = url;
            mIconUrl = iconUrl;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getIconUrl() {
            return mIconUrl;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    interface WeChatCircleOfFriends {
        void share(Activity activity, ShareData data);
    }

    interface WeChat {
        void share(Activity activity, ShareData data);
    }

    interface Qq {
        void share(Activity activity, ShareData data);
    }

    interface QqZone {
        void share(Activity activity, ShareData data);
    }

    interface Weibo {
        void share(Activity activity, ShareData data);
    }
}
