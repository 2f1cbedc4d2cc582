/*
 * Shows a read-only preview of one treatment plan (调理方案) and lets the doctor edit it or void it,
 * depending on its payment and order state. initData fetches the record by orderNo, caches two
 * pricing defaults in shared preferences, fills the lists and price rows, and decides which
 * buttons appear. Editing first changes the record state on the server, then opens
 * PrescribeActivity; a 1001 result from it restores the state and releases the back-navigation
 * lock held in canLeave. Voiding goes through InvalidReasonActivity, and its 1002 result reopens
 * the patient chat and closes this page.
 */
package hky.special.dermatology.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ResultBean;
import hky.special.dermatology.im.adapters.PvtsAdapter;
import hky.special.dermatology.im.adapters.TlfAdapter;
import hky.special.dermatology.im.adapters.TuiJianAdapter;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;
import hky.special.dermatology.utils.MathArith;
import hky.special.dermatology.utils.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：预览调理方状态页
 */
public class PreViewToningSolutionsActivity extends BaseActivity {

    @BindView(R.id.pvts_titleBar)
    NormalTitleBar pvtsTitleBar;
    @BindView(R.id.pvts_name_tv)
    TextView pvtsNameTv;
    @BindView(R.id.pvts_gender_tv)
    TextView pvtsGenderTv;
    @BindView(R.id.pvts_age_tv)
    TextView pvtsAgeTv;
    @BindView(R.id.pvts_zuofei_btn)
    Button pvtsZuofeiBtn;
    @BindView(R.id.pvts_listview)
    FillListView listView;
    @BindView(R.id.pvts_yishiname_tv)
    TextView pvtsYishinameTv;
    @BindView(R.id.pvts_fuzhentime_tv)
    TextView pvtsFuzhentimeTv;
    @BindView(R.id.pvts_time_tv)
    TextView pvtsTimeTv;
    @BindView(R.id.pvts_flowlayout1)
    TagFlowLayout pvtsFlowlayout1;
    @BindView(R.id.pvts_qtfeiyong_tv)
    TextView pvtsQtfeiyongTv;
    @BindView(R.id.pvts_wzhenfei_tv)
    TextView wzPriceTv;
    @BindView(R.id.pvts_tv)
    TextView pvtsTv;
    @BindView(R.id.pvts_tv2)
    TextView pvtsTv2;
    @BindView(R.id.tv_note)
    TextView tvNote;

    /**
     * Copied from the launching intent in initData and passed on unchanged to the edit and void
     * screens.
     */
    private String orderNo, name, gender, age,patientId;
    /**
     * Holds the last successful query result; xiugaiYf sends it to the prescribe screen as a JSON
     * string.
     */
    private PreViewTonningSolutionsBean solutionsBean;
    /**
     * recordId stays null until the query succeeds, so the edit action refuses to run before then.
     */
    private String recordId, type = "1";
    private int state;
    /**
     * Comes from the query response; the void button shows "信息不全" while it is still null.
     */
    private String receipeOrderNo;
    @BindView(R.id.lv_tui_jian)
    FillListView lvTuiJian;

    @BindView(R.id.lv_tlf)
    FillListView lvTiaoLiFang;
    @BindView(R.id.tv_qtcp)
    TextView tvQiTaChangPin;
    @BindView(R.id.tv_bctlf)
    TextView tvBuChongTiaoLiFei;
    @BindView(R.id.tv_zj)
    TextView tvZongJi;
    @BindView(R.id.ll_tui_jian)
    LinearLayout llTuiJian;
    @BindView(R.id.rl_fuzhen)
    RelativeLayout rlFuzhen;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_toning_solutions;
    }

    /**
     * Passes the five extras that initData reads back. It sets no "type", so pages opened this way
     * take the canLeave branch when the user goes back.
     */
    public static void startActivity(Context context, String orderNo, String name, String gender, String age,String patientId) {
        Intent intent = new Intent(context, PreViewToningSolutionsActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Type "6" always returns result 1002 and closes, whatever canLeave holds. The static
        // startActivity helper never sets "type", so only callers that build their own intent
        // reach this path.
        if ("6".equals(getIntent().getStringExtra("type"))) {
            setResult(1002);
            finish();
        } else {
            // Unless the page was opened with type "6", back only works while canLeave is true. It
            // stays false between starting an edit and the server confirming the restored state.
            if (canLeave)
                finish();
            else
                ToastUitl.show("调理方状态未改变请稍等", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void initView() {
        pvtsAgeTv = (TextView) findViewById(R.id.pvts_age_tv);
        pvtsGenderTv = (TextView) findViewById(R.id.pvts_gender_tv);
        pvtsNameTv = (TextView) findViewById(R.id.pvts_name_tv);
        pvtsZuofeiBtn = (Button) findViewById(R.id.pvts_zuofei_btn);
        pvtsTitleBar.setTitleText("调理方案");
        // The right-hand "修改" action only calls xiugaiYf once a recordId has been loaded. initData
        // sets it visible only for a record with paymentStatus 1 and orderState 1.
        pvtsTitleBar.setRightTitle("").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordId != null)
                    xiugaiYf();
                else
                    ToastUitl.show("信息不全", Toast.LENGTH_SHORT);
            }
        });
        // A click on the title bar follows the same rules as onBackPressed: type "6" always closes
        // with result 1002, and any other type needs canLeave.
        pvtsTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("6".equals(getIntent().getStringExtra("type"))) {
                    setResult(1002);
                    finish();
                } else {
                    if (canLeave)
                        finish();
                    else {
                        ToastUitl.show("调理方状态未改变请稍等", Toast.LENGTH_SHORT);
                    }
                }

            }
        });
        // Uses request code 1002. onActivityResult switches on the result code, so a 1002 result
        // from the reason screen leads to the chat handoff.
        pvtsZuofeiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (receipeOrderNo != null) {
                    Intent intent = new Intent(PreViewToningSolutionsActivity.this, InvalidReasonActivity.class);
                    intent.putExtra("receipeOrderNo", receipeOrderNo);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("name", name);
                    intent.putExtra("gender", gender);
                    intent.putExtra("age", age);
                    intent.putExtra("patientId", patientId);
                    startActivityForResult(intent, 1002);
                } else
                    ToastUitl.show("信息不全", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 修改药方
     */
    private void xiugaiYf() {
        // Sends only recordId, with no state value, to the record-state endpoint. The follow-up
        // request in onActivityResult sends the same recordId with state "1". Any response code
        // other than 1001 leaves canLeave and the page unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("recordId", recordId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        PostRequest<BaseResponse<ResultBean>> post =
                (PostRequest<BaseResponse<ResultBean>>) OkGo.<BaseResponse<ResultBean>>post("https://clinic-api.example/dermatologyInterface/appDoctor/updateRecipeRecordState.action").params(paramsSign);
        post.execute(new JsonCallback<BaseResponse<ResultBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                if (1001 == response.body().respCode) {
                    // Leaving the page is blocked from here until the record state is restored.
                    // canLeave turns true again only when a 1001 result from the prescribe screen
                    // leads to a successful state=1 update in onActivityResult.
                    canLeave = false;
                    // The prescribe screen is opened in mode "4" and receives the loaded plan as
                    // JSON. patientId is sent under both the "orderNo" key and the "patientId"
                    // key.
                    Intent intent = new Intent(PreViewToningSolutionsActivity.this, PrescribeActivity.class);
                    intent.putExtra("orderNo", patientId);
                    intent.putExtra("patientId", patientId);
                    intent.putExtra("name", name);
                    intent.putExtra("gender", gender);
                    intent.putExtra("age", age);
                    intent.putExtra("solutionsBean", new Gson().toJson(solutionsBean));
                    intent.putExtra("receipeOrderNo", receipeOrderNo);
                    intent.putExtra("type", "4");
                    startActivityForResult(intent, 1001);
                }
            }

            @Override
            public void onError(Response<BaseResponse<ResultBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Starts true, so a freshly opened page can be left at once. xiugaiYf sets it false and a
     * confirmed state restore sets it true again.
     */
    private boolean canLeave = true;

    @Override
    public void initData() {
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        name = intent.getStringExtra("name");
        gender = intent.getStringExtra("gender");
        age = intent.getStringExtra("age");
        patientId = intent.getStringExtra("patientId");

        // Each header field is filled only when the extra is present, non-empty and not the
        // literal text "null". Otherwise the layout's own text stays in place.
        if (!TextUtils.isEmpty(name) && !name.equals("null")) {
            pvtsNameTv.setText("" + name);
        }
        if (!TextUtils.isEmpty(gender) && !gender.equals("null")) {
            pvtsGenderTv.setText("" + gender);
        }
        if (!TextUtils.isEmpty(age) && !age.equals("null")) {
            pvtsAgeTv.setText(age + "岁");
        }

        Map<String, String> params = new HashMap<>();
        // String concatenation turns a missing orderNo into the text "null", so a request is
        // always sent.
        params.put("orderNo", "" + orderNo);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        PostRequest<BaseResponse<PreViewTonningSolutionsBean>> post = (PostRequest<BaseResponse<PreViewTonningSolutionsBean>>) OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post("https://clinic-api.example/dermatologyInterface/appDoctor/queryRecord.action").params(paramsSign);
        post.execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                if (1001 == response.body().respCode) {
                    solutionsBean = response.body().data;
                    // When the server omits the base price or base dose, "600" and "30" are stored
                    // instead. The supplement-fee loop below reads these preference values back.
                    SPUtils.setSharedStringData(mContext, "jgBasicPrice", solutionsBean.getJgBasicPrice() != null ? solutionsBean.getJgBasicPrice() : "600");
                    SPUtils.setSharedStringData(mContext, "jgBasicDose", solutionsBean.getJgBasicDose() != null ? solutionsBean.getJgBasicDose() : "30");
                    PvtsAdapter pvtsAdapter = new PvtsAdapter(PreViewToningSolutionsActivity.this, solutionsBean.getConditioningRecord(), R.layout.preview_toning_solutions_item);
                    receipeOrderNo = solutionsBean.getReceipeOrderNo();
                    // Sets the void button and the edit action from the payment state. Status 1 is
                    // the only state that can leave them active, and only when orderState is 1.
                    switch (solutionsBean.getPaymentStatus()) {
                        case 0:

                            break;
                        // With orderState 1 the plan can still be changed: the red "作废药方" button
                        // is enabled and "修改" is shown. Any other orderState shows a disabled
                        // "已作废" button and hides the edit action.
                        case 1:
                            if (solutionsBean.getOrderState() == 1) {
                                pvtsZuofeiBtn.setText("作废药方");
                                pvtsZuofeiBtn.setEnabled(true);
                                pvtsZuofeiBtn.setTextColor(Color.WHITE);
                                pvtsZuofeiBtn.setBackgroundColor(0xffbf2626);
                                pvtsZuofeiBtn.setVisibility(View.VISIBLE);
                                pvtsTitleBar.setRightTitle("修改").setVisibility(View.VISIBLE);
                            } else {
                                pvtsZuofeiBtn.setText("已作废");
                                pvtsZuofeiBtn.setEnabled(false);
                                pvtsZuofeiBtn.setTextColor(Color.DKGRAY);
                                pvtsZuofeiBtn.setBackgroundColor(0xff999999);
                                pvtsTitleBar.setRightTitle("修改").setVisibility(View.GONE);
                            }

                            break;
                        // Statuses 2 to 6 all show a disabled grey button with a status label and
                        // hide the edit action. They differ only in the label text.
                        case 2:
                            pvtsZuofeiBtn.setText("已付款");
                            pvtsZuofeiBtn.setEnabled(false);
                            pvtsZuofeiBtn.setTextColor(Color.DKGRAY);
                            pvtsZuofeiBtn.setBackgroundColor(0xff999999);
                            pvtsZuofeiBtn.setVisibility(View.VISIBLE);
                            pvtsTitleBar.setRightTitle("").setVisibility(View.GONE);
                            break;
                        case 3:
                            pvtsZuofeiBtn.setText("退款中");
                            pvtsZuofeiBtn.setEnabled(false);
                            pvtsZuofeiBtn.setTextColor(Color.DKGRAY);
                            pvtsZuofeiBtn.setBackgroundColor(0xff999999);
                            pvtsTitleBar.setRightTitle("").setVisibility(View.GONE);
                            break;
                        case 4:
                            pvtsZuofeiBtn.setText("已退款");
                            pvtsZuofeiBtn.setEnabled(false);
                            pvtsZuofeiBtn.setTextColor(Color.DKGRAY);
                            pvtsZuofeiBtn.setBackgroundColor(0xff999999);
                            pvtsTitleBar.setRightTitle("").setVisibility(View.GONE);
                            break;
                        case 5:
                            pvtsZuofeiBtn.setText("已完成");
                            pvtsZuofeiBtn.setEnabled(false);
                            pvtsZuofeiBtn.setTextColor(Color.DKGRAY);
                            pvtsZuofeiBtn.setBackgroundColor(0xff999999);
                            pvtsTitleBar.setRightTitle("").setVisibility(View.GONE);
                            break;
                        case 6:
                            pvtsZuofeiBtn.setText("已作废");
                            pvtsZuofeiBtn.setEnabled(false);
                            pvtsZuofeiBtn.setTextColor(Color.DKGRAY);
                            pvtsZuofeiBtn.setBackgroundColor(0xff999999);
                            pvtsTitleBar.setRightTitle("").setVisibility(View.GONE);
                            break;
                    }

                    // This runs after the switch, so the button is visible for every
                    // paymentStatus, including 0 and values the switch does not list.
                    pvtsZuofeiBtn.setVisibility(View.VISIBLE);
                    // From here on the edit action is allowed; before this it only shows "信息不全".
                    recordId = solutionsBean.getRecordId();
                    listView.setAdapter(pvtsAdapter);
                    wzPriceTv.setText(solutionsBean.getWzPrice() + "元");
                    pvtsYishinameTv.setText(SPUtils.getSharedStringData(PreViewToningSolutionsActivity.this, "userName"));
                    // A visitTime of 0 hides the follow-up row. For example, 7 shows "7天后".
                    if (solutionsBean.getVisitTime() == 0) {
                       rlFuzhen.setVisibility(View.GONE);
                    } else {
                        pvtsFuzhentimeTv.setText(solutionsBean.getVisitTime() + "天后");
                        rlFuzhen.setVisibility(View.VISIBLE);
                    }

                    pvtsTimeTv.setText(TimeUtil.formatData("yyyy-MM-dd", solutionsBean.getCreateTime()));
                    pvtsQtfeiyongTv.setText(solutionsBean.getGoodsPrice() + "元");
                    String othersymptoms = solutionsBean.getOtherDia();
                    List<String> mlist = new ArrayList<>();
                    // otherDia is split on commas into tags, so "a,b" gives two tags. When it is
                    // null or empty the flow layout gets no adapter.
                    if (othersymptoms != null && othersymptoms.length() > 0) {
                        String[] split = othersymptoms.split(",");
                        for (int i = 0; i < split.length; i++) {
                            mlist.add(split[i]);
                        }
                        setFlowLayoutData(pvtsFlowlayout1, mlist);
                    }

                    //推荐商品
                    List<PreViewTonningSolutionsBean.GoodsBean> goods = solutionsBean.getGoods();
                    // The recommended-goods block appears only when the list has at least one
                    // item. Its total shows the order price through NumberFormatUtil.df.
                    if (goods != null && goods.size() > 0) {
                        TuiJianAdapter tuiJianAdapter = new TuiJianAdapter(mContext, goods);
                        lvTuiJian.setAdapter(tuiJianAdapter);

                        tvTjTotalMoney.setText("¥" + NumberFormatUtil.df(Double.parseDouble("" + solutionsBean.getOrderPrice())) + "");
                        llTuiJian.setVisibility(View.VISIBLE);
                    } else {
                        llTuiJian.setVisibility(View.GONE);
                    }

                    //调理方案
                    List<PreViewTonningSolutionsBean.ConditioningRecordBean> conditioningRecord = solutionsBean.getConditioningRecord();
                    // The same conditioning records feed both PvtsAdapter above and this
                    // TlfAdapter. tlfAdapter.sum() supplies the plan part of the grand total.
                    TlfAdapter tlfAdapter = new TlfAdapter(mContext, conditioningRecord);
                    lvTiaoLiFang.setAdapter(tlfAdapter);
                    // Adds up, for each record, its unit price times dose rounded to two places,
                    // plus a supplement fee for agentType 3.
                    double buchongTotal = 0;
                    for (int i = 0; i < conditioningRecord.size(); i++) {
                        double singlePrice = conditioningRecord.get(i).getSummary(); //单价
                        int dose = conditioningRecord.get(i).getDose();  //有几克

                        double netTotal = 0;//补充调理费
                        // Records of agentType 3 are charged per started block of the base dose.
                        // Other types keep netTotal at 0.
                        if (conditioningRecord.get(i).getAgentType() == 3) {
                            //先判断克数是不是基础克数的整数倍
                            if (conditioningRecord.get(i).getDose() % Integer.parseInt(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30") == 0) {//整数倍
                                // An exact multiple is charged proportionally. For example, dose
                                // 60 with base 30 and price 600 gives 60 / 30 * 600 = 1200.
                                netTotal = conditioningRecord.get(i).getDose() / Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30") * Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
                            } else {//不是整数倍
                                // A partial block counts as a whole one. For example, dose 45 with
                                // base 30 gives floor(1.5) + 1 = 2 blocks, so 2 * 600 = 1200.
                                netTotal = (Math.floor(conditioningRecord.get(i).getDose() / Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicDose") != null ? SPUtils.getSharedStringData(mContext, "jgBasicDose") : "30")) + 1) * Double.parseDouble(SPUtils.getSharedStringData(mContext, "jgBasicPrice") != null ? SPUtils.getSharedStringData(mContext, "jgBasicPrice") : "600");
                            }
                        }
                        // The product is rounded half-up to two decimals through a BigDecimal
                        // built from its string form, before netTotal is added. For example, 0.125
                        // * 3 = 0.375 becomes 0.38.
                        buchongTotal = MathArith.add(buchongTotal, MathArith.add(new BigDecimal("" + MathArith.mul(singlePrice, dose)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), netTotal));
                    }
                    // The grand total is the adapter sum plus otherPrice, parsed from text, plus
                    // the consultation fee, with a null fee counted as 0. For example, 120.5 +
                    // "30" + null gives 150.5.
                    double totalPrice = tlfAdapter.sum() + Double.parseDouble(solutionsBean.getOtherPrice()) + (solutionsBean.getWzPrice() == null ? 0 : solutionsBean.getWzPrice());
                    tvQiTaChangPin.setText("¥ " + NumberFormatUtil.df(Double.parseDouble(solutionsBean.getOtherPrice())));//其他商品总价格
                    tvBuChongTiaoLiFei.setText("¥ " + NumberFormatUtil.df(solutionsBean.getWzPrice() == null ? 0 : solutionsBean.getWzPrice()));//补充调理费
                    tvZongJi.setText("¥ " + NumberFormatUtil.df(totalPrice));
                    // An empty or null remark shows the placeholder "暂无备注".
                    if (!TextUtils.isEmpty(solutionsBean.getRemarks())) {
                        tvNote.setText(solutionsBean.getRemarks() + "");
                    } else {
                        tvNote.setText("暂无备注");
                    }
                } else {
                    // Any non-1001 code shows the response message, and the page stays open with
                    // whatever it showed before.
                    ToastUitl.show(response.message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                // A failed query closes the page after telling the user the plan does not exist or
                // was deleted.
                super.onError(response);
                ToastUitl.show("该调理方案不存在或已删除", Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 显示其他诊断标签
     */
    private void setFlowLayoutData(TagFlowLayout flowLayout, List<String> showdatas) {

        // Each tag is inflated from pvts_flag_bg against the flow layout without being attached.
        // The layout then adds the returned view itself.
        inflater = LayoutInflater.from(mContext);
        flowLayout.setAdapter(new TagAdapter<String>(showdatas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.pvts_flag_bg,
                        flowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * Filled only in the recommended-goods branch of initData, with the order price.
     */
    @BindView(R.id.tv_tj_total_money)
    TextView tvTjTotalMoney;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This switches on the result code, not the request code, so a 1001 or 1002 result from
        // either child screen takes the same path.
        switch (resultCode) {
            case 1001:
                Map<String, String> params = new HashMap<>();
                // Restores the record to state "1" after the prescribe screen returns 1001.
                // canLeave becomes true only when the server answers 1001.
                params.put("recordId", recordId);
                params.put("state", "1");
                Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

                PostRequest<BaseResponse<ResultBean>> post = (PostRequest<BaseResponse<ResultBean>>) OkGo.<BaseResponse<ResultBean>>post("https://clinic-api.example/dermatologyInterface/appDoctor/updateRecipeRecordState.action").params(paramsSign);
                post.execute(new JsonCallback<BaseResponse<ResultBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                        if (1001 == response.body().respCode) {
                            canLeave = true;
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ResultBean>> response) {
                        // A failed restore closes the page even though canLeave is still false,
                        // because finish() is called directly.
                        super.onError(response);
                        ToastUitl.show("该调理方案不存在或已删除", Toast.LENGTH_SHORT);
                        finish();
                    }
                });
                break;
            case 1002:
                // Any IMChatActivity already open is closed first, then a new one is started for
                // this patient. This page finishes after that.
                AppManager.getAppManager().finishActivity(IMChatActivity.class);

                Intent intent=new Intent(mContext,IMChatActivity.class);
                intent.putExtra("patientId",patientId);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base class has finished
        // its own onCreate work.
        ButterKnife.bind(this);
    }
}
