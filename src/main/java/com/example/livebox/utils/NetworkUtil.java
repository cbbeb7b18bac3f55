/*
 * Reports whether the device has an active network that is available, using the application
 * context. A missing connectivity service or no active network counts as disconnected.
 */
package com.example.livebox.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.livebox.BoxApplication;

public class NetworkUtil {

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) BoxApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable())
            return true;
        return false;
    }
}
