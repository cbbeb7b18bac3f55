/*
 * Package-manager helpers. One reports whether a package has a launch intent, and the others read
 * a package's version code or version name. The one-argument overloads query this app's own
 * package. Lookups that fail return -1 or null instead of throwing.
 */
package com.example.livebox.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtils {
    /**
     * Presence is judged only by getLaunchIntentForPackage returning non-null. An installed
     * package with no launchable activity therefore reports false, as does an empty name.
     */
    public static boolean checkApkExist(Context context, String pkn) {
        if (TextUtils.isEmpty(pkn)) {
            return false;
        } else {
            return getLaunchAppIntent(context, pkn) != null;
        }
    }

    private static Intent getLaunchAppIntent(Context context, String pkn) {
        return context.getPackageManager().getLaunchIntentForPackage(pkn);
    }

    public static int getAppVersionCode(Context context) {
        return getAppVersionCode(context, context.getPackageName());
    }

    public static int getAppVersionCode(Context context, String pkn) {
        if (TextUtils.isEmpty(pkn)) {
            return -1;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pi = packageManager.getPackageInfo(pkn, 0);
            // -1 is used when the name is empty, the package is not installed (the exception is
            // logged and swallowed) or no info is returned.
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getAppVersionName(Context context) {
        return getAppVersionName(context, context.getPackageName());
    }

    /**
     * The same lookup as getAppVersionCode, but it yields versionName, with null taking the place
     * of -1 in every failure case.
     */
    public static String getAppVersionName(Context context, String pkn) {
        if (TextUtils.isEmpty(pkn)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pi = packageManager.getPackageInfo(pkn, 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

}
