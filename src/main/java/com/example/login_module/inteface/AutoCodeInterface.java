package com.example.login_module.inteface;

/**
 * 请求登陆验证码的业务类接口
 *
 */

interface AutoCodeInterface {

    /**
     * Implicitly public static final, but the interface is package-private.
     */
    int SECOND_TIME = 60;

    /**
     * @param loginName 用户登陆账户名
     */
    void getAutoCode(String loginName);

}
