// Stand-in for the Weibo share SDK, written for this project.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    /** Told the Weibo app's answer to a share. */
    interface Response {
        void onResponse(Object response);
    }
}
