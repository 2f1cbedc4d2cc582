/*
 * Token pair parsed from the getToken reply. There are no setters, so Gson's values stay fixed.
 */
package com.cydavio.mylibrary.basebean;

import java.io.Serializable;

/**
 * getToken 返回的令牌：_token 随请求发送，_encry_token 参与签名
 */
public class TokenBean implements Serializable {
    private String _token;
    private String _encry_token;

    public String get_token() {
        return _token;
    }

    public String get_encry_token() {
        return _encry_token;
    }
}
