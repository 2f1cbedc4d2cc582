/*
 * Collects free-text feedback and posts it, with the saved user id as submitterId. initView wires
 * the back and submit buttons and adds a watcher that keeps the "n/200字" counter in step with the
 * input. onClick trims the text and, if anything remains, calls insertFeedBackApp, which signs the
 * parameters and posts them through OkGo. On a successful response the screen shows a toast and
 * closes.
 */
package com.example.mine_module.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mine_module.R;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class SuggestionFeedbackActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEtInput;
    private TextView mTvSubmit;
    private TextView mTvInputWordsCount;


    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mTvSubmit.setOnClickListener(this);
        mTvInputWordsCount = (TextView) findViewById(R.id.tv_input_words_count);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mEtInput.addTextChangedListener(new TextWatcherAdaper() {

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed length, so three spaces show 3/200字, yet submitting them is
                // still refused.
                mTvInputWordsCount.setText(s.length() + "/200字" );

            }
        });
        // Sets the starting counter, for example 0/200字, because the watcher only fires on later
        // changes.
        mTvInputWordsCount.setText(mEtInput.getText().length() + "/200字" );
    }



    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            // Trimming means input made only of whitespace is rejected with a toast instead of
            // being sent.
            if (!TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
                insertFeedBackApp(mEtInput.getText().toString().trim());
            } else {
                ToastUitl.showCenter("不能为空");
            }
        }
    }

    private void insertFeedBackApp(String feedBackContent) {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("submitterId", SPUtils.getSharedStringData(mContext, "id"));
        parameters.put("content", feedBackContent);

        Map<String, String> sign = ParamsSignUtils.getParamsSign(parameters);
        // Only the map returned by getParamsSign is posted.
        OkGo.<BaseResponse>post("https://api.example/dermatologyInterface/appDoctor/insertFeedBackApp.action")
                .params(sign)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        // The response can arrive after the user has left the screen, so the toast
                        // and finish are skipped in that case.
                        if (SuggestionFeedbackActivity.this.isFinishing()) {
                            return;
                        }
                        ToastUitl.showCenter("提交成功");
                        finish();
                    }
                });
    }
}
