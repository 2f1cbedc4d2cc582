// Stand-in for OkGo's com.lzy.okgo.callback.Callback (OkGo is not served by the registry).
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/** Every method except convertResponse is called on Android's main thread. */
public interface Callback<T> extends Converter<T> {
    void onStart(Request<T> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
