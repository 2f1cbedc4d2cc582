/*
 * Reports whether the device has an available active network. It returns false when the
 * connectivity service or the active network info is null.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isAvailable();
    }
}
