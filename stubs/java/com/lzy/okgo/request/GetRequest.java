// Stand-in for OkGo's com.lzy.okgo.request.GetRequest (OkGo is not served by the registry).
// The params go into the url's query.
package com.lzy.okgo.request;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T> {

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The mode is only stored here; this stub caches nothing and every request goes to the
     * network, while OkGo's own requests read and write its cache according to this mode.
     */
    public GetRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public GetRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public GetRequest params(Map<String, String> params) {
        putParams(params);
        return this;
    }

    public GetRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(HttpUrl backendUrl) {
        HttpUrl.Builder url = backendUrl.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) url.addQueryParameter(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(url.build()).get();
    }
}
