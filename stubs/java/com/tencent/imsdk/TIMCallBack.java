// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMCallBack: the outcome of an IM call that returns nothing.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
