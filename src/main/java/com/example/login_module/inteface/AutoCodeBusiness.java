/*
 * Requests a phone verification code in two chained network steps. getAutoCode first posts the
 * phone number to fetch a token pair, saves both tokens in shared preferences, and only then calls
 * requestPhoneCode. requestPhoneCode posts a signed request and, on success, disables and starts
 * the countdown view given to the constructor. The second request is issued from inside the first
 * one's success callback, so it never runs if the token request does not succeed. An empty number
 * stops with a short toast before any request is sent.
 */
package com.example.login_module.inteface;

import android.content.Context;
import android.text.TextUtils;

import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.TokenBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.view.CountDownView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求自动登陆验证码的业务类
 */

public class AutoCodeBusiness implements AutoCodeInterface {

    private Context mContext;
    private CountDownView view;

    public AutoCodeBusiness(Context context, CountDownView view) {
        mContext = context;
        this.view = view;
    }

    @Override
    public void getAutoCode(final String loginName) {
        // An empty or null login name is rejected here, so neither the token request nor the code
        // request is sent.
        if (TextUtils.isEmpty(loginName)) {
            ToastUitl.showShort("手机号不能为空");
            return;
        }

        Map<String, String> params2 = new HashMap<>();
        params2.put("phone", loginName);
        params2.put("channelSign", "dermatology");
        OkGo.<BaseResponse<TokenBean>>post("https://service.example/dermatologyInterface/app/getToken.action")
                .params(params2)
                .execute(new JsonCallback<BaseResponse<TokenBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                        // The token pair is stored under the keys encry_token and token before the
                        // code is requested, replacing any earlier values under those keys.
                        TokenBean data = response.body().data;
                        SPUtils.setSharedStringData(BaseApplication.getAppContext(), "encry_token", data.get_encry_token());

                        SPUtils.setSharedStringData(BaseApplication.getAppContext(), "token", data.get_token());

                        requestPhoneCode(loginName);
                    }
                });
    }

    private void requestPhoneCode(String loginName) {
        Map<String, String> params2 = new HashMap<>();
        params2.put("phone", loginName);
        // The request type is fixed to 13. The map is then passed through the signing helper, and
        // its returned map, not params2, is what gets posted.
        params2.put("type", "13");

        Map<String, String> map = ParamsSignUtils.getParamsSign(params2);
        OkGo.<BaseResponse<String>>post("https://service.example/dermatologyInterface/appDoctor/getPhoneCode.action")
                .params(map)
                .execute(new DialogCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        // The view is disabled before its countdown starts, so it cannot trigger
                        // another request while counting; only a successful code response reaches
                        // this point.
                        view.setEnabled(false);
                        view.start();
                    }
                });
    }

}
