// Stand-in for OkGo's com.lzy.okgo.request.base.Request (OkGo is not served by the registry).
// Holds what the caller set on a request, builds the okhttp3 request against the backend
// (OkGo.toBackend) and runs it on okhttp's dispatcher, handing the results to the callback
// on Android's main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public abstract class Request<T> {
    protected String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.DEFAULT;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public Map<String, String> getParams() {
        return params;
    }

    protected void putParams(Map<String, String> map) {
        if (map == null) return;
        for (Map.Entry<String, String> e : map.entrySet()) {
            params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
    }

    /** The okhttp3 request to send to the given (already redirected) url. */
    protected abstract okhttp3.Request.Builder generateRequest(HttpUrl backendUrl);

    public okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = generateRequest(OkGo.toBackend(url));
        for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        return builder.tag(tag).build();
    }

    /** Sends the request; the callback hears onStart, then onSuccess or onError, then onFinish. */
    public void execute(final Callback<T> callback) {
        OkGo.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
        } catch (final RuntimeException e) {
            deliver(callback, null, Response.<T>error(e, null, null));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(callback, c, Response.<T>error(e, c, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                try {
                    if (!raw.isSuccessful()) throw new HttpException(raw.code(), raw.message());
                    result = Response.success(callback.convertResponse(raw), c, raw);
                } catch (Throwable t) {
                    result = Response.error(t, c, raw);
                } finally {
                    raw.close();
                }
                deliver(callback, c, result);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Call call, final Response<T> response) {
        OkGo.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A cancelled request (cancelTag/cancelAll) tells its callback nothing more.
                if (call != null && call.isCanceled()) return;
                if (response.isSuccessful()) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
