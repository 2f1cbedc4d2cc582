package hky.special.dermatology.prescribe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.share.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.prescribe.adapter.NewDrugSchemAdapter;
import hky.special.dermatology.prescribe.adapter.SchemeFeeAdapterNew;
import hky.special.dermatology.prescribe.bean.DosePrice;
import hky.special.dermatology.prescribe.bean.OnlinePrescriptionDatas;
import hky.special.dermatology.prescribe.bean.OnlineSaveBean;
import hky.special.dermatology.prescribe.bean.PreViewOnLineBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.prescribe.ui.EditPrescriptionPlusActivity;
import hky.special.dermatology.prescribe.ui.PrescribeModeActivity;
import hky.special.dermatology.widgets.SelectAllEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prescription screen that keeps two beans in step with the UI: yulanBeans feeds the preview and
 * saveBeans feeds the save. Totals are shown rounded half-up to two decimals.
 */
public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener {
    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv;
    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView fragmentOnlinePrescribeTotalFeeTv;
    @BindView(R.id.fragment_online_prescribe_goods_lv)
    FillListView mGoodsLV;
    @BindView(R.id.fragment_online_prescribe_scheme_fee_lv)
    RecyclerView mSchemeFeeLV;
    @BindView(R.id.fragment_online_prescribe_chest_btn)
    RelativeLayout mChestBtn;
    @BindView(R.id.fragment_online_prescribe_chest_btn_new)
    RelativeLayout mChestNewBtn;
    SchemeFeeAdapterNew mSchemeFeeAdapter;
    NewDrugSchemAdapter mSchemeCardAdapter;
    @BindView(R.id.cb_is_need_fuzhen)
    CheckBox cb_is_need_fuzhen;
    @BindView(R.id.prescribe_online_visit_time_tv)
    SelectAllEditText mVisitTimeTV;//复诊时间
    @BindView(R.id.online_goods_sum_tv)
    TextView goodsSumTv; //正在选择的药品总价
    @BindView(R.id.online_goods_rl)
    RelativeLayout goodsRl; //选择赠送 外带商品的 relativeLayout
    @BindView(R.id.nsw_view)
    NestedScrollView nsw_view;
    @BindView(R.id.ll_bottom_bt)
    LinearLayout ll_bottom_bt;
    public PrescribeOnlineBasicBean mBasicDatas;
    private DosePrice dosePrice;
    private DosePrice mDosePrice;
    private Intent _intent;
    private String fromType;//那棵菜单
    private String type;
    private String phoneNum;
    private String sendPhone;
    private int guitou;
    private String fromWhere;
    private boolean isNeedShowInputPatientInfoView;

    private String wzPrice = "";
    private double goodsPrice;
    private PtysItemBean ptysItemBean;
    private String orderNO = "";
    private double tlPrice;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    private String patientId;
    private String memberId;
    private double price;
    private int fuzhenTime = -1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scheme card list lives in a singleton that outlives this fragment. Replacing it with
        // an empty list means the next prescription does not start with these cards.
        OnlinePrescriptionDatas.getInstance().mSchemeCardList = new ArrayList<>();
    }

    public void startEditPrescriptionActivity(SchemeCardBean schemeData, int ptfFlag, int index) {
        // Both the basic data and the dose price must be loaded. Otherwise only a toast is shown
        // and no screen opens.
        if (mBasicDatas == null || dosePrice == null) {
            ToastUitl.show("没有药品信息请重试", Toast.LENGTH_SHORT);
            return;
        }
        EditPrescriptionPlusActivity.startActivity(getActivity(), mBasicDatas, schemeData, index, patientId, orderNO, mDosePrice);
    }

    public List<SchemeCardBean> getSchemeCardList() {
        return mSchemeCardAdapter.getData();
    }

    /**
     * index must be a valid position in the preview list. Only a null list is skipped, so an empty
     * list throws.
     */
    public void upDataYz(int index, String waring) {
        if (yulanBeans.getTiaoLiFList() != null) {
            yulanBeans.getTiaoLiFList().get(index).setWaring(waring);
        }
    }

    public void upDataSumF(int index, String dose) {
        if (yulanBeans.getTiaoLiFList() != null) {
            // dose must be an integer string; anything else throws NumberFormatException, which is
            // not caught here.
            yulanBeans.getTiaoLiFList().get(index).setDose(Integer.parseInt(dose));
        }
    }

    public void upDataJgPrice(int index, double jgPrice) {
        if (yulanBeans.getTiaoLiFList() != null) {
            yulanBeans.getTiaoLiFList().get(index).setJgPrice(jgPrice);
        }
    }

    /**
     * The follow-up interval is taken from the first scheme card only, and only while the
     * follow-up box is checked. In every other case it is 0.
     */
    public void upTime(List<SchemeCardBean> schemeDatas) {

        int passDays = 0;
        if (schemeDatas.size() >= 1) {
            if (cb_is_need_fuzhen.isChecked()) {
                if (schemeDatas.get(0).getType() == 3) {
                    // For type 3, a useDay of " 7 " gives 7. Blank or non-numeric text leaves 0
                    // because the exception is swallowed.
                    if (!TextUtils.isEmpty(schemeDatas.get(0).getUseDay())) {
                        try {
                            passDays = Integer.parseInt(schemeDatas.get(0).getUseDay().trim());
                        } catch (Exception e) {

                        }
                    }
                } else if (schemeDatas.get(0).getType() == 11 || schemeDatas.get(0).getType() == 10) {
                    passDays = schemeDatas.get(0).calculateDaFenUseDays();
                } else {
                    passDays = schemeDatas.get(0).getDose();
                }
            }
        }
        // Zero shows an empty field, but 0 is still written to both beans.
        mVisitTimeTV.setText(passDays == 0 ? "" : passDays + "");
        saveBeans.setFuZhenTime(passDays);
        yulanBeans.setFuZhenTime(passDays);
        fuzhenTime = passDays;
    }

    public void upDataYf(int index, String yf) {
        if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {
            yulanBeans.getTiaoLiFList().get(index).setOutOrIn(yf);
        }
    }

    public void upDataDateC(int index, String useCount) {
        if (yulanBeans.getTiaoLiFList() != null) {
            // useCount must be an integer string, or parseInt throws.
            yulanBeans.getTiaoLiFList().get(index).setUseCount(Integer.parseInt(useCount));
        }
    }

    public void upDataOneTimeDose(int index, int oneDose) { //一次服用粒数
        if (yulanBeans.getTiaoLiFList() != null) {
            yulanBeans.getTiaoLiFList().get(index).setOneTimeDose(oneDose);
        }
    }

    /**
     * Creates the fee adapter on first use, so this must run before setGoodsAdapter or
     * setSumPrice, which read it without a null check.
     */
    public void upDataPrice(List<SchemeCardBean> datas) {
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new SchemeFeeAdapterNew(getContext(), datas);
            mSchemeFeeLV.setAdapter(mSchemeFeeAdapter);
        } else {
            mSchemeFeeAdapter.setData(datas);
            mSchemeFeeAdapter.notifyDataSetChanged();
        }
        setAllMoney();
        String aa = "0.00";
        double sum = 0.00;
        for (int i = 0; i < datas.size(); i++) {
            // Each line is summary times dose, rounded half-up to two places before summing. For
            // example, 3.333 × 3 = 9.999 becomes 10.00.
            aa = datas.get(i).getSummary() * datas.get(i).getDose() + "";
            // Building from the double's string form keeps BigDecimal from carrying the double's
            // full binary expansion.
            BigDecimal b_1 = new BigDecimal(aa);
            sum += b_1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        // An empty wzPrice means no consultation fee is added. A non-empty wzPrice must parse as a
        // double.
        if (wzPrice.length() > 0) {
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + Double.parseDouble(wzPrice) + mSchemeCardAdapter.getSum() + sum));
        } else {
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + sum));
        }

        setAllMoney();
    }

    public NewDrugSchemAdapter getSchemeCardAdapter() {
        return mSchemeCardAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        setYuLan();
        yulanBeans.setWzPrice(wzPrice);
        yulanBeans.setQtPrice(goodsPrice);
        // Before upTime runs, fuzhenTime is still -1, and that value is passed on. A 0 from upTime
        // leaves the preview's value unchanged.
        if (fuzhenTime != 0) {
            yulanBeans.setFuZhenTime(fuzhenTime);
        }
    }

    public void setGoodsAdapter(ClubLableGoodsAdapter mAdapter) {
        // tlPrice is read from the fee adapter, so upDataPrice must already have created it.
        this.tlPrice = mSchemeFeeAdapter.getSumPrice();
        // With chosen goods, the goods row and the new chest button show and the old button hides.
        // With no goods, the reverse happens.
        if (mAdapter.getListData().size() > 0) {
            goodsRl.setVisibility(View.VISIBLE);
            mChestNewBtn.setVisibility(View.VISIBLE);
            mChestBtn.setVisibility(View.GONE);
        } else {
            goodsRl.setVisibility(View.GONE);
            mChestNewBtn.setVisibility(View.GONE);
            mChestBtn.setVisibility(View.VISIBLE);
        }
        // getTotalPrice2 must return a numeric string, or parseDouble throws.
        this.goodsPrice = Double.parseDouble(mAdapter.getTotalPrice2());
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice)); //同时选择药品的总价
        yulanBeans.setQtPrice(goodsPrice);
        saveBeans.setQtPrice(goodsPrice);
        saveBeans.setHasChosenBeen(mAdapter.getListData());
        if (wzPrice.length() > 0) {
            price = getCustomDrugSumPrice() + goodsPrice + Double.parseDouble(wzPrice) + tlPrice + mSchemeCardAdapter.getSum();
        } else {
            price = getCustomDrugSumPrice() + goodsPrice + tlPrice + mSchemeCardAdapter.getSum();
        }
        setAllMoney();
        // The listener is attached before the list is bound, so later total changes come back
        // through getSumPriceListener and setListData.
        mAdapter.setListener(this);
        mGoodsLV.setAdapter(mAdapter);
        yulanBeans.setGoodsList(mAdapter.getListData());
    }

    public void setSumPrice(double price) {
        this.tlPrice = price;
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice)); //同时选择药品的总价
        yulanBeans.setQtPrice(goodsPrice);
        // The stored price covers goods, consultation fee and tlPrice only. The displayed total
        // below also adds custom drugs and scheme cards, and uses the fee adapter's sum.
        if (wzPrice.length() > 0) {
            this.price = goodsPrice + Double.parseDouble(wzPrice) + tlPrice;
        } else {
            this.price = goodsPrice + tlPrice;
        }
        if (wzPrice.length() > 0) {
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice()));
        } else {
            fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(getCustomDrugSumPrice() + goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));
        }
        setAllMoney();
    }

    /**
     * Rounds half-up to two places, then always prints two decimals with at least one integer
     * digit. For example, 12.345 becomes "12.35" and 0.5 becomes "0.50".
     */
    private String df(double goodsPrice) {
        String aa = "0.00";
        double sum = 0.00;
        aa = goodsPrice + "";
        BigDecimal b_1 = new BigDecimal(aa);
        sum = b_1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(sum);
    }

    @Override
    public void getSumPriceListener(double goodsPrice) {
        this.goodsPrice = goodsPrice;
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(this.goodsPrice));
        goodsSumTv.setText("¥ " + df(this.goodsPrice)); //同时选择药品的总价
        yulanBeans.setQtPrice(this.goodsPrice);
        if (wzPrice.length() > 0) {
            price = getCustomDrugSumPrice() + this.goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
        } else {
            price = getCustomDrugSumPrice() + this.goodsPrice + mSchemeFeeAdapter.getSumPrice();
        }

        fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(price));
        setAllMoney();
    }

    @Override
    public void setListData(ClubLableGoodsAdapter mAdapter) {
        saveBeans.setHasChosenBeen(mAdapter.getListData());
        yulanBeans.setGoodsList(mAdapter.getListData());
        this.goodsPrice = Double.parseDouble(mAdapter.getTotalPrice2());
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice)); //同时选择药品的总价
        yulanBeans.setQtPrice(this.goodsPrice);
        saveBeans.setQtPrice(goodsPrice);
        saveBeans.setHasChosenBeen(mAdapter.getListData());
        if (wzPrice.length() > 0) {
            price = getCustomDrugSumPrice() + goodsPrice + Double.parseDouble(wzPrice) + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice();
        } else {
            price = getCustomDrugSumPrice() + goodsPrice + mSchemeFeeAdapter.getSumPrice() + mSchemeCardAdapter.getSum();
        }

        fragmentOnlinePrescribeTotalFeeTv.setText("¥ " + df(price));
        setAllMoney();
        if (mAdapter.getListData().size() == 0) {
            mChestNewBtn.setVisibility(View.GONE);
            mChestBtn.setVisibility(View.VISIBLE);
        } else {
            mChestNewBtn.setVisibility(View.VISIBLE);
            mChestBtn.setVisibility(View.GONE);
        }
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setIsNeedShowInputPatientInfoView(boolean isNeedShowInputPatientInfoView) {
        this.isNeedShowInputPatientInfoView = isNeedShowInputPatientInfoView;
    }

    public void setPtysItemBean(PtysItemBean ptysItemBean) {
        this.ptysItemBean = ptysItemBean;
    }

    public void setFromTypeAndPhoneNum(String fromType, String phoneNum) {
        this.fromType = fromType;
        this.phoneNum = phoneNum;
        // sendPhone starts equal to phoneNum.
        this.sendPhone = phoneNum;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void louChuGuiTou(int wei) {
        int location[] = new int[2];
        // location[1] is the bottom bar's top edge in window coordinates. The view scrolls by
        // guitou only when wei lies below it.
        ll_bottom_bt.getLocationInWindow(location);
        if (wei > location[1]) {
            nsw_view.smoothScrollBy(0, guitou);
        }
    }

    private String dialogType = "-1"; //0：发送给微信 1：发送给手机 2：发送给患者

    public void showDialog() {
        // fromType "1" goes straight to sending by phone, and "2" goes straight to WeChat. Any
        // other value, including null, shows the choice sheet.
        if ("1".equalsIgnoreCase(fromType)) {
            dialogType = "1";
            upPhoneNum();
            return;
        }

        if ("2".equalsIgnoreCase(fromType)) {
            if (ShareUtils.isWxInstall(mContext)) {
                // Type "5" goes through upData5 with dialogType set first, so that call can tell
                // which target was chosen.
                if ("5".equals(type)) {
                    dialogType = "0";
                    upData5();
                } else {
                    upData2();
                }
            } else {
                ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);

            }
            return;
        }
        final String[] data = {"微信好友", "手机号", "患者列表"};
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, data, null);
        dialog.isTitleShow(false).itemTextColor(Color.parseColor("#32333c")).itemTextSize(15f).itemHeight(50f).cancelTextSize(15f).cancelText(Color.parseColor("#32333c")).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions follow the data array: 0 is WeChat, 1 is phone, and anything else
                // is the patient list.
                if (position == 0) {
                    if (ShareUtils.isWxInstall(mContext)) {
                        if ("5".equals(type)) {
                            dialogType = "0";
                            upData5();
                        } else {
                            upData2();
                        }
                    } else {
                        ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
                    }
                } else if (position == 1) {
                    dialogType = "1";
                    upPhoneNum();
                } else {
                    if ("5".equals(type)) {
                        dialogType = "2";
                        upData5();
                    } else {
                        upData();
                    }
                }
                // The sheet is dismissed after every choice, including when WeChat is missing.
                dialog.dismiss();
            }
        });
    }

    private void sendDuanxin(String phoneNum, String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("orderNo", orderNo);
        // Parameters are signed before posting. tag(this) groups the request under this fragment
        // so it can be cancelled by tag.
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post("https://api.example/dermatologyInterface/appDoctor/sendPatientByPhone.action").params(params_sign).tag(this);
        // The reply is ignored and no progress dialog is shown.
        request.execute(new JsonCallback<BaseResponse<CommStringBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {//主线程
            }
        });
    }

    private void fasongPr(String phoneNum, String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("orderNo", orderNo);
        Map<String, String> params_sign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post("https://api.example/dermatologyInterface/appDoctor/sendPatientByPhone.action").params(params_sign).tag(this);
        // DialogCallback shows a progress dialog tied to mContext while the request runs.
        request.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {//主线程
                // 1001 is the success code. The body is dereferenced without a null check.
                if (1001 == response.body().respCode) {
                    // The mode-selection screen is closed as well as the current one, so the user
                    // leaves both.
                    AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                    ToastUitl.show("发送成功", Toast.LENGTH_SHORT);
                    if (ptysItemBean != null) {
                        // When a ptysItemBean was set, the caller gets RESULT_OK. Otherwise it
                        // gets 1002 with _intent.
                        getActivity().setResult(Activity.RESULT_OK);
                    } else {
                        getActivity().setResult(1002, _intent);
                    }
                    getActivity().finish();
                } else {
                    ToastUitl.show(response.message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
