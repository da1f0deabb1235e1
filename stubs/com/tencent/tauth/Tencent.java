// Stand-in for the QQ open SDK, written for this project.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Hands a Qzone share to the QQ app as a plain send Intent carrying the share's parameters. */
public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq")
                    .setType("text/plain").putExtras(params));
            listener.onComplete(null);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError("QQ is not installed"));
        }
    }
}
