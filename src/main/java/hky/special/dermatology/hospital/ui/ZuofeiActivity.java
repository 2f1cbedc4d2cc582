package hky.special.dermatology.hospital.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ResultBean;
import hky.special.dermatology.hospital.adapter.ZuofeiAdapter;
import hky.special.dermatology.personal.bean.InvalidReasonBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZuofeiActivity extends ChuFangGuanLIBaseActivity {

    private ImageView ivBack;
    private TextView tvDianjixiugai;
    private RecyclerView rvZuofeiyuanyin;
    private LinearLayout llBottomBtn;
    private TextView tvQuxiao;
    private TextView tvQuerenzuofei;
    private ZuofeiAdapter zuofeiAdapter;
    /**
     * Holds the concatenated reason text. It is created in initData and cleared at the start of
     * each confirm, so zuoFeiYf relies on initData having run.
     */
    private StringBuilder yuanyin;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 1001 with result code 1002 marks this screen's result as OK. The
        // screen stays open; it does not finish here.
        if (resultCode ==1002 && requestCode == 1001) {
            setResult(Activity.RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        // chufangBean is an inherited field read as a Parcelable. Both initData and zuoFeiYf read
        // its order number.
        chufangBean = getIntent().getParcelableExtra("chufangBean");
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvDianjixiugai = (TextView) findViewById(R.id.tv_dianjixiugai);
        rvZuofeiyuanyin = (RecyclerView) findViewById(R.id.rv_zuofeiyuanyin);
        llBottomBtn = (LinearLayout) findViewById(R.id.ll_bottom_btn);
        tvQuxiao = (TextView) findViewById(R.id.tv_quxiao);
        tvQuerenzuofei = (TextView) findViewById(R.id.tv_querenzuofei);

        rvZuofeiyuanyin.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        zuofeiAdapter = new ZuofeiAdapter(this);
        rvZuofeiyuanyin.setAdapter(zuofeiAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        tvDianjixiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the "from" extra equals "ping_tai_yao_shi" in any letter case, the modify
                // link only closes the screen. Any other value, including a missing one, calls
                // xiugaiYf.
                if ("ping_tai_yao_shi".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
                    finish();
                } else {
                    xiugaiYf();
                }

            }
        });
        tvQuerenzuofei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zuoFeiYf();
            }
        });
    }

    @Override
    public void initData() {
        yuanyin = new StringBuilder();
        // The map stays empty, so only the fields that ParamsSignUtils adds are sent.
        Map<String, String> map = new HashMap<>();

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<InvalidReasonBean>>> postRequest = OkGo.<BaseResponse<List<InvalidReasonBean>>>post("https://sp.clinic.example/dermatologyInterface/appDoctor/queryDeleteReasons.action").params(paramsSign).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<List<InvalidReasonBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<InvalidReasonBean>>> response) {
                // 1001 is the success code throughout this class. Any other code leaves the list
                // empty and shows no message.
                if (1001 == response.body().respCode) {
                    List<InvalidReasonBean> invalidList = response.body().data;
                    InvalidReasonBean invalidReasonBean = new InvalidReasonBean();
                    invalidReasonBean.setContent("其他");
                    // The local "其他" entry is appended last, and zuoFeiYf relies on this position
                    // to treat the final item as free text.
                    invalidList.add(invalidReasonBean);
                    zuofeiAdapter.setData(invalidList);
                    zuofeiAdapter.notifyDataSetChanged();
                }
            }
        });

        // This is called without waiting for the reasons request. zuoFeiYf calls it again whenever
        // json is still empty.
        getSolutionsBean(chufangBean.getOrderNO());
    }

    private void zuoFeiYf() {
        // While the inherited json is empty, a confirm tap only retries getSolutionsBean and
        // returns, so the doctor must tap again.
        if (TextUtils.isEmpty(json)) {
            getSolutionsBean(chufangBean.getOrderNO());
            return;

        }

        // Clears the text from any earlier attempt so that a repeated tap does not double the
        // reasons.
        yuanyin.setLength(0);
        for (int i = 0; i < zuofeiAdapter.getDatas().size(); i++) {
            // The last item is "其他". Its text comes from the adapter's free-text
            // field, not from getContent. When that text is empty the method returns
            // before any request is sent.
            if (i == zuofeiAdapter.getDatas().size() - 1 && zuofeiAdapter.getDatas().get(i).isSelect()) {//其它原因
                yuanyin.append(zuofeiAdapter.getQitaYuanYin());
                if (yuanyin.length() == 0) {
                    ToastUitl.showShort("请填写其它原因");
                    return;
                }
            } else if (zuofeiAdapter.getDatas().get(i).isSelect()) {
                // Selected reasons are joined with no separator, so "A" and "B" become "AB".
                yuanyin.append(zuofeiAdapter.getDatas().get(i).getContent());
            }
        }
        // No reason was selected, so nothing is sent.
        if (yuanyin.length() == 0) {
            ToastUitl.showShort("请选择作废理由");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // The record id comes from the inherited solutionsBean, which is used here without a null
        // check.
        map.put("recordId", solutionsBean.getRecordId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ResultBean>> postRequest = OkGo.<BaseResponse<ResultBean>>post("https://sp.clinic.example/dermatologyInterface/appDoctor/updateRecipeRecordState.action").params(paramsSign).tag(this);

        postRequest.execute(new JsonCallback<BaseResponse<ResultBean>>() {

            @Override
            public void onError(Response<BaseResponse<ResultBean>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                // The cancel request is sent only after the state update returns 1001.
                if (1001 == response.body().respCode) {
                    if (yuanyin.length() == 0) {
                        ToastUitl.showShort("请选择作废理由");
                        return;
                    } else {
                        Map<String, String> map = new HashMap<>();
                        // The order number for the cancel call is read from the "orderNo" extra,
                        // not from chufangBean.
                        map.put("orderNo", getIntent().getStringExtra("orderNo"));
                        // The doctor id is read from shared preferences under the key "id".
                        map.put("doctorId", SPUtils.getSharedStringData(ZuofeiActivity.this, "id"));
                        map.put("cancleNote", yuanyin.toString());
                        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
                        PostRequest<BaseResponse<ResultBean>> postRequest = OkGo.<BaseResponse<ResultBean>>post("https://sp.clinic.example/dermatologyInterface/appDoctor/cancleRecipeState.action").params(paramsSign).tag(this);
                        postRequest.execute(new JsonCallback<BaseResponse<ResultBean>>() {

                            @Override
                            public void onError(Response<BaseResponse<ResultBean>> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                                if (1001 == response.body().respCode) {
                                    ResultBean resultBean = response.body().data;
                                    // RESULT_OK tells the caller that the order was voided.
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_zuofei;
    }
}
