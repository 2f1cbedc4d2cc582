/*
 * Holds five login-related values as plain mutable properties. Each getter and setter reads or
 * writes its field directly with no checks, so the strings stay null until they are set.
 */
package com.example.login_module.bean;

public class LoginBean {

    private String yztId;
    /**
     * type is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int type;
    private String _encry_token;
    private String memberId;
    private String _token;

    public String getYztId() {
        return yztId;
    }

    public void setYztId(String yztId) {
        this.yztId = yztId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String get_encry_token() {
        return _encry_token;
    }

    public void set_encry_token(String _encry_token) {
        this._encry_token = _encry_token;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }
}
