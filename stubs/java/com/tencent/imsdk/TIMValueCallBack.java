// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMValueCallBack: the outcome of an IM call that returns a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
