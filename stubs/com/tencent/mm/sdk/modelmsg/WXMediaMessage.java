// Stand-in for the WeChat open SDK, written for this project.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public String title;
    public String description;
    public Bitmap thumb;
    public final IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap bitmap) {
        thumb = bitmap;
    }

    /** What a message carries. */
    public interface IMediaObject {
    }
}
