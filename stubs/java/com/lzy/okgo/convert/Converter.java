// Stand-in for OkGo's com.lzy.okgo.convert.Converter (OkGo is not served by the registry).
package com.lzy.okgo.convert;

public interface Converter<T> {
    /** Turns the raw okhttp answer into the type the caller wants; runs off the main thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
