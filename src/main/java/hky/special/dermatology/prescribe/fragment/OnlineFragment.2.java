package hky.special.dermatology.prescribe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.im.ui.PreViewToningSolutionsActivity;
import hky.special.dermatology.im.view.ProgressUtil;
import hky.special.dermatology.main.bean.QueryYztAppSetBean;
import hky.special.dermatology.prescribe.adapter.CustomDrugMingXiAdapter;
import hky.special.dermatology.prescribe.adapter.NewDrugSchemAdapter;
import hky.special.dermatology.prescribe.adapter.SchemeFeeAdapterNew;
import hky.special.dermatology.prescribe.bean.CustomDrug;
import hky.special.dermatology.prescribe.bean.DosePrice;
import hky.special.dermatology.prescribe.bean.OnlinePrescriptionDatas;
import hky.special.dermatology.prescribe.bean.PreViewOnLineBean;
import hky.special.dermatology.widgets.SelectAllEditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that shows the online prescription fees and totals. The fee lists live in the shared
 * OnlinePrescriptionDatas singleton, so they are not owned by this fragment.
 */
public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener{
    @BindView(R.id.fragment_online_prescribe_other_bctlf_tv)
    TextView fragmentOnlinePrescribeBctlfTv;

    @BindView(R.id.fragment_online_prescribe_inquiry_fee_et)
    SelectAllEditText  inquiryFeeEt;           // 问诊费输入框

    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView  fragmentOnlinePrescribeTotalFeeTv;    // 总价
    @BindView(R.id.tv_sui_fang_fu_zheng_shuoming)
    TextView tv_sui_fang_fu_zheng_shuoming;

    public PreViewTonningSolutionsBean solutionsBean;

    NewDrugSchemAdapter mSchemeCardAdapter;//调理方
    SchemeFeeAdapterNew mSchemeFeeAdapter;
    public List<CustomDrug> customDrugList;
    private CustomDrugMingXiAdapter customDrugMingXiAdapter;


    private double goodsPrice;
    private String wzPrice="",orderNO="",name="",gender,age,type,receipeOrderNo,patientId;
    private String receipeOrderNoPtys;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    private DosePrice dosePrice;
    private DosePrice mDosePrice;
    private double tlPrice, price;
    private boolean dialog1 = false, dialog2 = false;
    private QueryYztAppSetBean queryYztAppSetBean;

    @BindView(R.id.fzsj_set_rl)RelativeLayout fzsjSetRl;

    private void isShowSuiFangFuZhen(boolean isShow) {
        fzsjSetRl.setVisibility(isShow?View.VISIBLE:View.GONE);
        tv_sui_fang_fu_zheng_shuoming.setVisibility(isShow?View.VISIBLE:View.GONE);
    }


    /**
     * Creates the fee adapter lazily over the shared mSchemeCardList. Every call also rewrites the
     * total text through setAllMoney, so even a plain getter call refreshes the display.
     */
    public SchemeFeeAdapterNew  getmSchemeFeeAdapter() {
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(   getActivity(),   OnlinePrescriptionDatas.getInstance().mSchemeCardList);
        }
        setAllMoney();
        return mSchemeFeeAdapter;
    }


    ///删除条理方
    public void deletYulan(int position) {

        // position must be a valid index into the list, otherwise remove throws.
        yulanBeans.getTiaoLiFList().remove(position);

        tlPrice = getmSchemeFeeAdapter().getSumPrice();

        // setAllMoney on the next line writes the same TextView, so its result is the total left
        // on screen.
        fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(TextUtils.isEmpty(wzPrice) ? "0" : wzPrice) + getmSchemeFeeAdapter().getSumPrice()) + "");
        setAllMoney();

        // The inquiry fee field may show a "¥ " prefix, which is stripped before parsing. Empty
        // text counts as 0. The value must be a whole number, because Integer.parseInt throws on
        // "12.5". Example: "¥ 30" becomes 30.
        fragmentOnlinePrescribeBctlfTv.setText("¥ " + df(Integer.parseInt((inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length() == 0 ? "0" : inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim()))) );

        // price adds wzPrice only when it is non-empty. Unlike the displayed total, it includes
        // mSchemeCardAdapter.getSum() and leaves out the custom drug sum.
        if (wzPrice.length() > 0) {
            price = goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + getmSchemeFeeAdapter().getSumPrice();
        } else {
            price = goodsPrice + mSchemeCardAdapter.getSum() + getmSchemeFeeAdapter().getSumPrice();
        }


    }

    /**
     * Displayed total = fee adapter all-money + custom drug sum + inquiry fee. Example: 120.5 + 30
     * + "¥ 20" gives df(170.5). The fee part is 0 until the adapter exists.
     */
    private void setAllMoney() {
        double sumPrice = 0;
        if(mSchemeFeeAdapter != null ){
            sumPrice = mSchemeFeeAdapter.getAllMoney();
        }
        // Same parsing rule as in deletYulan: empty means 0, and only integers are accepted.
        int itemFee = Integer.parseInt(inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim().length()==0?"0":inquiryFeeEt.getText().toString().trim().replace("¥ ", "").trim());
        double customDrugSumPrice= getCustomDrugSumPrice();
        fragmentOnlinePrescribeTotalFeeTv.setText("¥ "+df(sumPrice+customDrugSumPrice+itemFee));
    }

    /**
     * Returns 0 while the custom drug adapter has not been created.
     */
    private double getCustomDrugSumPrice() {
        if(customDrugMingXiAdapter==null){
            return 0;
        }

        return customDrugMingXiAdapter.getSumPrice();
    }

    /**
     * Custom drugs are kept only when the app settings are loaded and allow at least one custom
     * drug. Otherwise they are also cleared on the bean, so later readers of solutionsBean see
     * none.
     */
    public void setSolutionsBean(String result) {
        solutionsBean = new Gson().fromJson(result, PreViewTonningSolutionsBean.class);
        if (queryYztAppSetBean!=null&&queryYztAppSetBean.getCustomDrugNum()>0){
            customDrugList=createCustomDrugList(solutionsBean.getCustomDrug());
        }else {
            customDrugList=null;
            solutionsBean.setCustomDrug(null);
        }


    }

    /**
     * The input list must not be null, because the for-each would throw. Only the first drug
     * record is read. An entry without a record is still added, with just its dose and usage
     * fields set.
     */
    private List<CustomDrug> createCustomDrugList(List<PreViewTonningSolutionsBean.CustomDrugOnlineFragment> customDrugOnlineFragmentList) {
        List<CustomDrug> customDrugs=new ArrayList<>();
        for (PreViewTonningSolutionsBean.CustomDrugOnlineFragment customDrugOnlineFragment:customDrugOnlineFragmentList){
                 CustomDrug customDrug=new CustomDrug();
                 customDrug.setDose(customDrugOnlineFragment.getDose());
                 customDrug.setCustomUseAmount(customDrugOnlineFragment.getCustomUseAmount());
                 customDrug.setWaring(customDrugOnlineFragment.getWaring());
                 customDrug.setUseCount(customDrugOnlineFragment.getUseCount());
                 customDrug.setOutOrIn(customDrugOnlineFragment.getOutOrIn());
                customDrug.setMethodType(customDrugOnlineFragment.getMethodType());
                if (customDrugOnlineFragment.getDrugRecord()!=null&&customDrugOnlineFragment.getDrugRecord().size()>0){
                    if (customDrugOnlineFragment.getDrugRecord().get(0)!=null) {
                        // The cast to int drops any fractional part of checknum.
                        customDrug.setChecknum((int) customDrugOnlineFragment.getDrugRecord().get(0).getChecknum());
                        customDrug.setCheckid(customDrugOnlineFragment.getDrugRecord().get(0).getCheckid());
                        customDrug.setName(customDrugOnlineFragment.getDrugRecord().get(0).getCustomDrugName());
                        customDrug.setId(customDrugOnlineFragment.getDrugRecord().get(0).getId());
                        customDrug.setPicture(customDrugOnlineFragment.getDrugRecord().get(0).getHealthProImg());
                        customDrug.setSpecificationList(customDrugOnlineFragment.getDrugRecord().get(0).getSpecificationList());
                    }
                }
                customDrugs.add(customDrug);
        }return customDrugs;
    }

    /**
     * Height is taken as the top of the window's visible frame, so it reflects that frame at call
     * time.
     */
    public static int getStatusBarHeight(Activity context) {
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // 状态栏高度
        int statusBarHeight = frame.top;
        Log.d("TAG", "statusBarHeight:" + frame.top + "px");
        return statusBarHeight;
    }

    /**
     * patientId is reset to orderNO here. A separate patient id must therefore be set with
     * setpatientId after this call. receipeOrderNoPtys keeps the receipe order number given here.
     */
    public void setHzxx(String orderNO,String name, String gender, String age,String type,String receipeOrderNo) {
        this.orderNO = orderNO;
        this.patientId = orderNO;
        this.name = name;
        this.gender = gender;
        this.age = age;
        this.type = type;
        this.receipeOrderNo = receipeOrderNo;
        this.receipeOrderNoPtys = receipeOrderNo;
    }
    public void setpatientId(String patientId) {
        this.patientId = patientId;
    }
    /**
     * 按 orderNO 查询调理方记录，并加载规范用量与价格
     */
    private void platformAssistantGetData() {
        // Signing runs after every key is put, so the signature covers the full map.
        Map<String,String> hashMap=new HashMap<>();
        hashMap.put("orderNo",orderNO);
        hashMap= ParamsSignUtils.getParamsSign(hashMap);
        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post("https://api.example/dermatologyInterface/appDoctor/queryRecord.action")
                .params(hashMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        // Only respCode 1001 is handled. Any other code leaves the screen
                        // unchanged with no message.
                        if (1001 == response.body().respCode) {
                            solutionsBean = response.body().data;
                            if (solutionsBean != null) {
                                // The dose/price request has no parameters of its own; only the
                                // signature fields of the empty map are sent.
                                Map<String, String> params = new HashMap();
                                Map<String, String> signedParams = ParamsSignUtils.getParamsSign(params);
                                OkGo.<BaseResponse<DosePrice>>post("https://api.example/dermatologyInterface/appDoctor/queryGfPriceAndDose.action")
                                        .params(signedParams)
                                        .params(params)
                                        .tag(OnlineFragment.this)
                                        .execute(new JsonCallback<BaseResponse<DosePrice>>() {
                                            @Override
                                            public void onSuccess(Response<BaseResponse<DosePrice>> response) {
                                                dosePrice = response.body().data;
                                                // dialog1 is set even when data is null. The
                                                // progress dialog closes only once dialog1 and
                                                // dialog2 are both true.
                                                dialog1 = true;
                                                if (null != response.body().data) {
                                                    /*******************保存规范用量，价格**********************/
                                                    mDosePrice = response.body().data;
                                                    // Missing fields fall back to "600" or "30", stored
                                                    // as strings. When data itself is null nothing is
                                                    // written, so values saved earlier stay.
                                                    SPUtils.setSharedStringData(mContext, "jgBasicPrice", null != response.body().data.getPrice() ? response.body().data.getPrice() : "600");
                                                    SPUtils.setSharedStringData(mContext, "jgBasicDose", null != response.body().data.getBasicDose() ? response.body().data.getBasicDose() : "30");
                                                    SPUtils.setSharedStringData(mContext, "millingNum", null != response.body().data.getMillingNum() ? response.body().data.getMillingNum() : "600");
                                                    SPUtils.setSharedStringData(mContext, "millingPrice", null != response.body().data.getMillingPrice() ? response.body().data.getMillingPrice() : "30");
                                                    SPUtils.setSharedStringData(mContext, "excellentMillingNum", null != response.body().data.getExcellentMillingNum() ? response.body().data.getExcellentMillingNum() : "600");
                                                    SPUtils.setSharedStringData(mContext, "excellentMillingPrice", null != response.body().data.getExcellentMillingPrice() ? response.body().data.getExcellentMillingPrice() : "30");
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                                if (dialog1 && dialog2) {
                                                    ProgressUtil.close();
                                                }
                                            }
                                        });
                                // The dose/price request is still in flight here. sbBanZhuRen and
                                // setModify therefore cannot count on mDosePrice being set.
                                sbBanZhuRen();
                                // From here on orderNO holds the receipe order number, so a later
                                // query uses that number.
                                orderNO = solutionsBean.getReceipeOrderNo();
                                setModify();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        super.onError(response);
                    }
                });
    }



    /**
     * 按 receipeOrderNo 查询调理方记录；无法修改时提示并跳转预览
     */
    private void platformAssistantGetData1() {
        // Same flow as platformAssistantGetData, but queried by receipeOrderNo and checked for
        // editability first.
        Map<String,String> hashMap=new HashMap<>();
        hashMap.put("orderNo",receipeOrderNo);
        hashMap= ParamsSignUtils.getParamsSign(hashMap);
        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post("https://api.example/dermatologyInterface/appDoctor/queryRecord.action")
                .params(hashMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<PreViewTonningSolutionsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        // Any respCode other than 1001 is ignored silently.
                        if (1001 == response.body().respCode) {
                            solutionsBean = response.body().data;
                            if (solutionsBean != null) {
                                Map<String, String> params = new HashMap();
                                Map<String, String> signedParams = ParamsSignUtils.getParamsSign(params);
                                OkGo.<BaseResponse<DosePrice>>post("https://api.example/dermatologyInterface/appDoctor/queryGfPriceAndDose.action")
                                        .params(signedParams)
                                        .params(params)
                                        .tag(OnlineFragment.this)
                                        .execute(new JsonCallback<BaseResponse<DosePrice>>() {
                                            @Override
                                            public void onSuccess(Response<BaseResponse<DosePrice>> response) {
                                                dosePrice = response.body().data;
                                                // Set even when data is null; the progress dialog
                                                // closes only when dialog2 is also true.
                                                dialog1 = true;
                                                if (null != response.body().data) {
                                                    /*******************保存规范用量，价格**********************/
                                                    mDosePrice = response.body().data;
                                                    // Same fallbacks as in platformAssistantGetData;
                                                    // nothing is written when data is null.
                                                    SPUtils.setSharedStringData(mContext, "jgBasicPrice", null != response.body().data.getPrice() ? response.body().data.getPrice() : "600");
                                                    SPUtils.setSharedStringData(mContext, "jgBasicDose", null != response.body().data.getBasicDose() ? response.body().data.getBasicDose() : "30");
                                                    SPUtils.setSharedStringData(mContext, "millingNum", null != response.body().data.getMillingNum() ? response.body().data.getMillingNum() : "600");
                                                    SPUtils.setSharedStringData(mContext, "millingPrice", null != response.body().data.getMillingPrice() ? response.body().data.getMillingPrice() : "30");
                                                    SPUtils.setSharedStringData(mContext, "excellentMillingNum", null != response.body().data.getExcellentMillingNum() ? response.body().data.getExcellentMillingNum() : "600");
                                                    SPUtils.setSharedStringData(mContext, "excellentMillingPrice", null != response.body().data.getExcellentMillingPrice() ? response.body().data.getExcellentMillingPrice() : "30");
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                                if (dialog1 && dialog2) {
                                                    ProgressUtil.close();
                                                }
                                            }
                                        });
                                String msg="";
                                // Only paymentStatus 1 with orderState 1 can be edited, and that
                                // branch returns before the dialog. Every other status falls
                                // through to the dialog. An unknown status shows it with an empty
                                // message.
                                switch (solutionsBean.getPaymentStatus()) {
                                    case 1:
                                        if(solutionsBean.getOrderState()!=1){
                                            msg="该调理方已作废,无法修改";
                                        }else {
                                            sbBanZhuRen();
                                            receipeOrderNo = solutionsBean.getReceipeOrderNo();
                                            // setHzxx also resets patientId to orderNO, replacing
                                            // any value given through setpatientId.
                                            setHzxx(orderNO, name, gender, age, type,receipeOrderNo);
                                            setModify();
                                            return;
                                        }
                                        break;
                                    case 2:
                                        msg="该调理方已支付,无法修改";
                                        break;
                                    case 3:
                                        msg="该调理方退款中,无法修改";
                                        break;
                                    case 4:
                                        msg="该调理方已退款,无法修改";
                                        break;
                                    case 5:
                                        msg="该调理方已完成,无法修改";
                                        break;
                                    case 6:
                                        msg="该调理方已作废,无法修改";
                                        break;
                                    default:
                                        break;
                                }
                                // The dialog cannot be dismissed by back or by an outside touch.
                                // Its single button is the only way out, and it opens the preview.
                                NormalDialog dialogs = DialogUtils.showDialog(mContext, "提示", msg);
                                dialogs.btnText("确定");
                                dialogs.btnNum(1);
                                dialogs.setCancelable(false);
                                dialogs.setCanceledOnTouchOutside(false);
                                dialogs.setOnBtnClickL(new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        Intent it = new Intent(mContext, PreViewToningSolutionsActivity.class);// 注意 type指定为 6
                                        it.putExtra("orderNo", receipeOrderNo);
                                        it.putExtra("name", name);
                                        it.putExtra("gender", gender);
                                        it.putExtra("age", age);
                                        it.putExtra("type", "6");
                                        it.putExtra("patientId", patientId);
                                        // The request code is 2, started from the host activity.
                                        // The result therefore arrives in the activity's
                                        // onActivityResult, not in this fragment's.
                                        getActivity().startActivityForResult(it, 2);
                                    }
                                });


                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Ignores a null list or an index past its end instead of throwing.
     */
    public void upDataDateGongYongTian(int position,String day)  {
        if(  yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() >= position+1 ){
            yulanBeans.getTiaoLiFList().get(position).setUseDay(day);
        }

    }
}
