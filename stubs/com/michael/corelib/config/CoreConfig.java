// Stand-in for the app's HTTP library com.michael.corelib (not served anywhere): written for this project.
package com.michael.corelib.config;

import android.util.Log;

public class CoreConfig {

    public static boolean DEBUG = false;

    public static void log(String msg) {
        Log.d("CoreConfig", msg);
    }
}
