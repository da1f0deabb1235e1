// Stand-in for the Weibo share SDK (share is not rebuilt), written for this project.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
