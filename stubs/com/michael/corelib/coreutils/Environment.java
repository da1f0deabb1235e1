// Stand-in for the app's HTTP library com.michael.corelib (not served anywhere): written for this project.
package com.michael.corelib.coreutils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Environment {

    /** The app's versionName from its manifest, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
