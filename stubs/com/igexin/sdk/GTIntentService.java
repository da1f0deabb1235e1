// Stand-in for the Getui push SDK's receiver service, written for this project.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * The app's push receiver. Started plainly, it hands over this install's client id; started with
 * {@link #EXTRA_PAYLOAD}, it hands over that pass-through message, as the push service would.
 */
public abstract class GTIntentService extends Service {

    public static final String EXTRA_PAYLOAD = "payload";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
        } else {
            SharedPreferences prefs = getSharedPreferences("getui", MODE_PRIVATE);
            if (!prefs.contains("cid")) {
                prefs.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
            }
            onReceiveClientId(this, prefs.getString("cid", null));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);
}
