/*
 * Generic envelope for server replies. JsonCallback fills it with Gson and checks respCode.
 */
package com.cydavio.mylibrary.basebean;

import java.io.Serializable;

/**
 * 后台统一应答：respCode 1001 表示成功，respMsg 为提示，data 为数据
 */
public class BaseResponse<T> implements Serializable {
    /**
     * JsonCallback turns any value other than 1001 into a MyException.
     */
    public int respCode;
    public String respMsg;
    public T data;

    @Override
    public String toString() {
        // Builds a readable form for logging, using data's own toString.
        return "BaseResponse{respCode=" + respCode + ", respMsg='" + respMsg + "', data=" + data + "}";
    }
}
