/*
 * One screen edits either the doctor's personal introduction or their honours, chosen by the int
 * "type" extra: 1 means introduction, and any other value means honours. On start it posts the
 * doctor id, fills the input with the last submitted text for that type, and shows its review
 * state. A counter under the input tracks the text length. The title bar's right text posts the
 * trimmed text to the endpoint for that type and closes the screen when the request succeeds.
 */
package com.example.mine_module.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mine_module.R;
import com.example.mine_module.bean.QueryLastHonorAndAbstract;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class IntroductionAndHonourActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvInputWordsCount;
    private TextView tv_shenhe_info;
    private EditText mEtInput;
    private String doctorId;
    /**
     * 1 selects the introduction, and any other value selects honours; it decides the title, hint,
     * the field read from the query and the save endpoint.
     */
    private int type;

    /**
     * Entry point that puts the type extra the screen reads in initView.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, IntroductionAndHonourActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_introduction_honour;
    }

    @Override
    public void initView() {
        // Defaults to 1 (introduction) when the caller passed no type.
        type = getIntent().getIntExtra("type", 1);
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        NormalTitleBar toolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        // Both title bar clicks come to onClick, which tells them apart by view id.
        toolbar.setOnLeftImagListener(this);
        toolbar.setOnRightTextListener(this);
        if (type == 1) {
            toolbar.setTitleText("个人简介");
        } else {
            toolbar.setTitleText("获得荣誉");
        }
        tv_shenhe_info = (TextView) findViewById(R.id.tv_shenhe_info);



        mTvInputWordsCount = (TextView) findViewById(R.id.tv_input_words_count);
        mEtInput = (EditText) findViewById(R.id.et_input);
        if (type == 1) {
            mEtInput.setHint("请输入个人简介...\n(如：学历等)");
        } else {
            mEtInput.setHint("请输入个人荣誉...\n(如：获奖、担任职务等)");
        }
        // Also fires on the setText done after loading, so the counter matches the loaded text.
        mEtInput.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                setWordNumber(s.length());
            }
        });
    }

    @Override
    public void initData() {
        queryLastHonorAndAbstract(doctorId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.tv_right) {
            if (type == 1) {
                // The trimmed text is sent as is, so an empty string is sent too.
                saveJianJie(mEtInput.getText().toString().trim());
            } else {
                editDocHonor(mEtInput.getText().toString().trim());
            }
        }
    }

    /**
     * Zero is shown plainly, and other counts get the number colored via Html. For example, 12
     * shows a blue "12" followed by "/500字".
     */
    private void setWordNumber(int count) {
        if (mTvInputWordsCount == null) return;
        if (count == 0) {
            mTvInputWordsCount.setText(count + "/500字");
        } else {
            mTvInputWordsCount.setText(Html.fromHtml("<font color='#73A0F8'>" + count + "</font>/500字"));
        }
    }

    /**
     * The response carries both the introduction and the honours with their review states; only
     * the part matching type is used.
     */
    private void queryLastHonorAndAbstract(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", id);
        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QueryLastHonorAndAbstract>>post("https://api.dermclinic.example/dermatologyInterface/appDoctor/queryLastHonorAndAbstract.action")
                .params(stringMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryLastHonorAndAbstract>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryLastHonorAndAbstract>> response) {
                        if (isFinishing()) {
                            return;
                        }
                        QueryLastHonorAndAbstract data = response.body().data;
                        if (type == 1) {
                            mEtInput.setText(data.getAbstractX().getDocAbstract());
                            // State "0" shows the remark, or "待审核" when the remark is empty. State
                            // "2" shows the failure prefix plus the remark. Any other state leaves
                            // the label as it was.
                            if ("0".equalsIgnoreCase(data.getAbstractX().getState())) {
                                String remark = TextUtils.isEmpty(data.getAbstractX().getRemark()) ? "待审核" : data.getAbstractX().getRemark();
                                tv_shenhe_info.setText(remark);
                                tv_shenhe_info.setVisibility(View.VISIBLE);
                            } else if ("2".equalsIgnoreCase(data.getAbstractX().getState())) {
                                tv_shenhe_info.setText("审核失败：" + data.getAbstractX().getRemark());
                                tv_shenhe_info.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mEtInput.setText(data.getHonor().getDocHonor());
                            if ("0".equalsIgnoreCase(data.getHonor().getState())) {
                                String remark = TextUtils.isEmpty(data.getHonor().getRemark()) ? "待审核" : data.getHonor().getRemark();
                                tv_shenhe_info.setText(remark);
                                tv_shenhe_info.setVisibility(View.VISIBLE);
                            } else if ("2".equalsIgnoreCase(data.getHonor().getState())) {
                                tv_shenhe_info.setText("审核失败：" + data.getHonor().getRemark());
                                tv_shenhe_info.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    private void saveJianJie(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("content", content);
        // srId carries the doctor id as well.
        params.put("srId", doctorId);
        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse>post("https://api.dermclinic.example/dermatologyInterface/appDoctor/editDocAbstract.action")
                .params(stringMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (isFinishing()) {
                            return;
                        }
                        finish();
                    }
                });
    }

    /**
     * Same request shape as saveJianJie, but posted to the honours endpoint.
     */
    private void editDocHonor(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("content", content);
        params.put("srId", doctorId);
        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse>post("https://api.dermclinic.example/dermatologyInterface/appDoctor/editDocHonor.action")
                .params(stringMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (isFinishing()) {
                            return;
                        }
                        finish();
                    }
                });
    }
}
