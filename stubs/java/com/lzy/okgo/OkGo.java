// Stand-in for OkGo (com.lzy.okgo.OkGo), which the registry does not serve.
// Requests go through okhttp3. Every url the app names, whatever its scheme, host and port,
// is sent to the backend given by the system property "backend.url"
// (default http://127.0.0.1:18080), keeping the url's path and query.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    public static final String BACKEND_URL_PROPERTY = "backend.url";
    public static final String DEFAULT_BACKEND_URL = "http://127.0.0.1:18080";

    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private Handler delivery;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** The backend every request goes to. */
    public static String getBackendUrl() {
        return System.getProperty(BACKEND_URL_PROPERTY, DEFAULT_BACKEND_URL);
    }

    /** The url's path and query on the backend. */
    public static HttpUrl toBackend(String url) {
        HttpUrl given = HttpUrl.parse(url);
        if (given == null) throw new IllegalArgumentException("bad url: " + url);
        HttpUrl backend = HttpUrl.parse(getBackendUrl());
        if (backend == null) throw new IllegalArgumentException("bad " + BACKEND_URL_PROPERTY + ": " + getBackendUrl());
        String prefix = backend.encodedPath().endsWith("/")
                ? backend.encodedPath().substring(0, backend.encodedPath().length() - 1) : backend.encodedPath();
        return backend.newBuilder()
                .encodedPath(prefix + given.encodedPath())
                .encodedQuery(given.encodedQuery())
                .build();
    }

    /** Runs at once on the main thread, or posts to it from any other thread. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            INSTANCE.getDelivery().post(r);
        }
    }

    public synchronized Handler getDelivery() {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        return delivery;
    }

    /** Cancels the queued and running requests that carry this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
