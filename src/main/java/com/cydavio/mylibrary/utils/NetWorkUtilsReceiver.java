/*
 * Broadcast receiver that, on each broadcast, checks whether a network is available and calls the
 * matching OnNetConnect method. It does not read the intent's extras.
 */
package com.cydavio.mylibrary.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydavio.mylibrary.commonutils.NetworkUtil;

/**
 * 网络状态广播（CONNECTIVITY_ACTION）：按当前是否联网回调 OnNetConnect
 */
public class NetWorkUtilsReceiver extends BroadcastReceiver {

    private OnNetConnect onNetConnect;

    public interface OnNetConnect {
        void onNetConnect();

        void onNetDisConnect();
    }

    public void setOnNetConnect(OnNetConnect onNetConnect) {
        this.onNetConnect = onNetConnect;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no callback set, broadcasts are ignored.
        if (onNetConnect == null) {
            return;
        }
        // Availability is queried fresh on each broadcast, so the reported state is the one at the
        // time of receipt.
        if (NetworkUtil.isNetworkAvailable(context)) {
            onNetConnect.onNetConnect();
        } else {
            onNetConnect.onNetDisConnect();
        }
    }
}
