// Stand-in for the Weibo share SDK, written for this project.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
