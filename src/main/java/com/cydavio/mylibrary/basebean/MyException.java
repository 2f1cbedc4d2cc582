/*
 * Carries a failed server reply. JsonCallback throws it when respCode is not 1001, and onException
 * shows its message in a toast.
 */
package com.cydavio.mylibrary.basebean;

/**
 * 后台应答的错误：code 为 respCode，message 为 respMsg，data 为应答带回的数据
 */
public class MyException extends Exception {
    public int code;
    /**
     * The reply's data, of any type; it may be null.
     */
    public Object data;

    public MyException(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
