// Stand-in for OkGo's com.lzy.okgo.callback.StringCallback (OkGo is not served by the registry).
package com.lzy.okgo.callback;

/** Hands the answer's body on as text. */
public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }
}
