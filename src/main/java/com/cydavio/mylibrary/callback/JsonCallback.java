/*
 * Converts each OkGo reply into the type argument the caller's subclass declares. It reads the
 * body as a string, logs it, parses it with one shared Gson, and throws MyException when a
 * BaseResponse has a respCode other than 1001. Every thrown error, including empty bodies, parse
 * failures and network failures, reaches onError and then onException, which shows a toast chosen
 * by the error's type.
 */
package com.cydavio.mylibrary.callback;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.MyException;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 按子类声明的泛型（如 JsonCallback&lt;BaseResponse&lt;XxxBean&gt;&gt;）用 Gson 解析应答；
 * respCode 不是 1001 的应答抛出 MyException，和网络、解析错误一样走 onError
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * A single instance shared by every callback.
     */
    private static final Gson GSON = new Gson();

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // string() reads the whole body, and the body can be read only once, so json is the only
        // copy.
        String json = response.body() == null ? null : response.body().string();
        LogUtils.d("JsonCallback", response.request().url() + " -> " + json);
        // A blank body becomes an error here rather than a null result. onException then shows the
        // generic server notice for it.
        if (json == null || json.trim().isEmpty()) {
            throw new IllegalStateException("empty response");
        }
        // When dataType falls back to Object, Gson produces plain maps and lists, and the respCode
        // check below never applies.
        T data = GSON.fromJson(json, dataType());
        if (data instanceof BaseResponse) {
            BaseResponse<?> baseResponse = (BaseResponse<?>) data;
            // Only BaseResponse replies are checked; any other type is returned as parsed.
            if (baseResponse.respCode != 1001) {
                throw new MyException(baseResponse.respCode, baseResponse.respMsg, baseResponse.data);
            }
        }
        return data;
    }

    /** The type argument the caller's subclass gives to JsonCallback (or DialogCallback). */
    private Type dataType() {
        // Walks up from the runtime class and returns the first concrete type argument given to
        // JsonCallback or one of its subclasses. For example, in new
        // DialogCallback<BaseResponse<X>>(ctx){}, the anonymous class's superclass is
        // DialogCallback<BaseResponse<X>>, so the result is BaseResponse<X>. DialogCallback's own
        // superclass, JsonCallback<T>, has a type variable as its argument, so the loop skips it.
        Class<?> c = getClass();
        while (c.getSuperclass() != null) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType
                    && JsonCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType) sup).getRawType())) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (!(arg instanceof java.lang.reflect.TypeVariable)) return arg;
            }
            c = c.getSuperclass();
        }
        // Reached only when no subclass fixes the type argument, as with a raw or still-generic
        // subclass.
        return Object.class;
    }

    @Override
    public void onError(Response<T> response) {
        // getException may return null, and onException ignores a null.
        onException(response.getException());
    }

    /** Tells the user what went wrong: the server's respMsg, or a network or server notice. */
    public void onException(Throwable e) {
        // Prints the stack trace, then picks the message: the server's respMsg for a MyException,
        // the network notice for unknown host, refused connection or timeout, and the generic
        // server notice for anything else, including parse errors.
        if (e == null) return;
        e.printStackTrace();
        if (e instanceof MyException) {
            ToastUitl.showShort(e.getMessage());
        } else if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof SocketTimeoutException) {
            ToastUitl.showShort("网络不给力，请稍后再试~");
        } else {
            ToastUitl.showShort("服务器累了呐~");
        }
    }
}
