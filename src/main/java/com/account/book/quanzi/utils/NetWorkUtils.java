/*
 * Asks the connectivity service whether an active network exists and is currently connected.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no default network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }
}
