// Stand-in for OkGo's com.lzy.okgo.exception.HttpException (OkGo is not served by the registry).
package com.lzy.okgo.exception;

/** An HTTP answer whose status code is not 2xx. */
public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super("network error! http response code is " + code + " or message is " + message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
