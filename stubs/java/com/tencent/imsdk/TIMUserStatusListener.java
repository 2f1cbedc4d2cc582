// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMUserStatusListener: hears that the signed-in user was signed in on another device.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();
}
