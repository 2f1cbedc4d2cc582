package hky.special.dermatology.prescribe.fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.club.view.LineGridView;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.im.view.ProgressUtil;
import hky.special.dermatology.prescribe.adapter.NewDrugSchemAdapter;
import hky.special.dermatology.prescribe.adapter.SchemeFeeAdapterNew;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.CustomDrug;
import hky.special.dermatology.prescribe.bean.DosePrice;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.DrugHelpBean;
import hky.special.dermatology.prescribe.bean.OnlinePrescriptionDatas;
import hky.special.dermatology.prescribe.bean.OnlineSaveBean;
import hky.special.dermatology.prescribe.bean.PreViewOnLineBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.bean.SchemeCardBean;
import hky.special.dermatology.widgets.BaoZhuangAndFuLiaoDialog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener {

    @BindView(R.id.ll_new_add_fang_an)
    LinearLayout ll_new_add_fang_an;
    @BindView(R.id.prescribe_online_scheme_card_lv)
    RecyclerView mSchemeCardLV;
    @BindView(R.id.fragment_online_prescribe_scheme_fee_lv)
    RecyclerView mSchemeFeeLV;
    NewDrugSchemAdapter mSchemeCardAdapter;
    PopupWindow mYulanPW;

    SchemeFeeAdapterNew mSchemeFeeAdapter;
    private int guitou;
    public PrescribeOnlineBasicBean mBasicDatas;
    private DosePrice dosePrice;
    private String doctorId;
    public List<CustomDrug> customDrugList;
    private String type;
    //预览接收参数
    public PreViewTonningSolutionsBean solutionsBean;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    private String orderNO = "";
    private boolean dialog1 = false;
    private boolean dialog2 = false;
    private String name = "";
    private String gender;
    private String age;
    private String patientId;
    private String receipeOrderNo;
    private PtysItemBean ptysItemBean;

    @BindView(R.id.ll_ding_zhi_yao)
    LinearLayout ll_ding_zhi_yao;
    //药材预览列表
    public class SchemeCardDrugAdapter1 extends CommonAdaper<DrugBean> {
    /**
     * This is the dose count used to multiply the weights of type 10 and 11 drugs.
     */
    private int dftimes ;
  public   SchemeCardDrugAdapter1(Context context, List<DrugBean> dataList, int layoutId, int times)
  {
      super(context, dataList, layoutId);
      this.dftimes = times ;

  }
    @Override
    public void convert(ViewHolder holder, DrugBean item) {

        TextView drugNameTV = holder.getView(R.id.item_scheme_card_drug_name_tv);
        // Rows at even positions are left-aligned and rows at odd positions are right-aligned.
        if (holder.getPosition() % 2 == 0) {
            drugNameTV.setGravity(Gravity.LEFT);
        } else {
            drugNameTV.setGravity(Gravity.RIGHT);
        }
      //类型10和11的重量按剂数相乘显示
        if(item.getType() ==11||item.getType()==10)
        {
            // For example, a weight of 5 with 7 doses is shown as 35 followed by the unit.
            drugNameTV.setText(item.getName() + " " + (item.getWeight() * dftimes) + " " + item.getUtil());
        }else {
            drugNameTV.setText(item.getName() + " " + item.getWeight() + " " + item.getUtil());
        }


}
}
    private boolean wifiType = false;
    private DrugHelpBean mDrugHelpBean;
    private DosePrice mDosePrice;



    /**
     * Times are updated before the card list is handed to the save bean, so the draft stores the
     * adjusted cards.
     */
    public void setListToSaveBean() {
        upTime(mSchemeCardAdapter.getData());
        saveBeans.setSchemeCardBeen(mSchemeCardAdapter.getData());
    }

    /**
     * A draft is kept only for a new prescription. When solutionsBean is set, an existing order is
     * being modified, so nothing is written.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (solutionsBean != null || saveBeans == null)
            return;
        Gson gson = new Gson();
        String json = gson.toJson(saveBeans);
        LogUtils.e("OnlineFragment", "" + json);
        // The preference key must not be empty. A missing order number is briefly replaced by
        // "saveDataOnline", then set back to "" so later code that reads orderNO still sees it as
        // empty.
        if ("".equals(orderNO)) {
            orderNO = "saveDataOnline";
        }
        SPUtils.setSharedStringData(mContext, orderNO, json);
        if ("saveDataOnline".equals(orderNO))
            orderNO = "";
    }

    public void showYulanPopup(List<DrugBean> tianJiaList, int type,int times) {
        // Without both the basic data and the dose price the preview cannot be built, so the
        // screen is closed instead.
        if (mBasicDatas == null || dosePrice == null) {
            Toast.makeText(getActivity(), "无法访问服务器，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.online_yulan_yaocai_pop_new, null);
        ImageButton yulanDissMissBTN = (ImageButton) view.findViewById(R.id.yulan_dissmiss_btn);
        LineGridView yulanGV = (LineGridView) view.findViewById(R.id.yulan_scheme_card_gv);
        TextView cardName = (TextView) view.findViewById(R.id.yulan_card_type_tv);
        yulanDissMissBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mYulanPW.dismiss();
            }
        });
        // The card title comes from the cached product list. With no cache the title is blank.
        String string = SPUtils.getSharedStringData(mContext,"AllHealthProductsBean");
        if (!TextUtils.isEmpty(string)){
            AllHealthProductsBean[] healthProductsBeabs = GsonUtils.parseDataArray(string, AllHealthProductsBean[].class);
            String typeName = PrescribeOnlineBasicBean.getDrugTypeNameByType(type, healthProductsBeabs);
            cardName.setText(typeName);
        }else {
            cardName.setText("");
        }
            if (mBasicDatas == null || dosePrice == null)
                return;
            SchemeCardDrugAdapter1 yulanAdapter =new SchemeCardDrugAdapter1(mContext, tianJiaList, R.layout.item_scheme_card_drug,times);
        yulanGV.setAdapter(yulanAdapter);
        // The popup is reused while it is showing. onDismiss clears it, so the next preview
        // inflates a new one.
        if (mYulanPW == null) {
            mYulanPW = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        mYulanPW.setAnimationStyle(R.style.popup_add_zhengxing_anim_style);

        mYulanPW.setTouchable(true);
        mYulanPW.setFocusable(true);
        mYulanPW.setOutsideTouchable(false);
        mYulanPW.setClippingEnabled(false);
        // The popup is offset by the status bar height because clipping is disabled and it would
        // otherwise draw under the bar.
        mYulanPW.showAtLocation(getActivity().findViewById(R.id.prescribe_fragment), Gravity.TOP, 0, getStatusBarHeight(getActivity()));
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // The activity window is dimmed while the preview is open. onDismiss restores alpha to 1.
        params.alpha = 0.6f;
        getActivity().getWindow().setAttributes(params);
        mYulanPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mYulanPW.dismiss();
                mYulanPW = null;
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });

    }

    @Override
    public void initData() {
        // This is 70dp converted to pixels for the current screen density.
        guitou = com.cydavio.mylibrary.commonutils.Utils.dp2px(getContext(), 70);
        ProgressUtil.show(mContext, "加载中...");
        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DosePrice>>post("https://server.example/dermatologyInterface/appDoctor/queryGfPriceAndDose.action")
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<DosePrice>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DosePrice>> response) {
                       // dosePrice and dialog1 are set even when data is null. showYulanPopup then
                       // treats the null dosePrice as a server failure.
                       dosePrice = response.body().data;
                        dialog1 = true;
                if (response.body().data != null) {
                     mDosePrice = response.body().data;
                    // Missing server fields fall back to fixed defaults, "600" or "30". They are
                    // stored as strings, so readers of these keys never get null.
                    SPUtils.setSharedStringData(mContext, "jgBasicPrice", (response.body().data.getPrice() != null) ? response.body().data.getPrice() : "600");
                    SPUtils.setSharedStringData(mContext, "jgBasicDose", (response.body().data.getBasicDose() != null) ? response.body().data.getBasicDose() : "30");
                    SPUtils.setSharedStringData(mContext, "millingNum", (response.body().data.getMillingNum() != null) ? response.body().data.getMillingNum() : "600");
                    SPUtils.setSharedStringData(mContext, "millingPrice", (response.body().data.getMillingPrice() != null) ? response.body().data.getMillingPrice() : "30");
                    SPUtils.setSharedStringData(mContext, "excellentMillingNum", (response.body().data.getExcellentMillingNum() != null) ? response.body().data.getExcellentMillingNum() : "600");
                    SPUtils.setSharedStringData(mContext, "excellentMillingPrice", (response.body().data.getExcellentMillingPrice() != null) ? response.body().data.getExcellentMillingPrice() : "30");
                }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        syncInitRequestResult();
                    }
                });
        Map<String, String> params1 = new HashMap<>();
        // The cached drugTime is sent as lastUpdatedAt. The server can then answer with a code
        // other than 1 and no fresh list.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "drugTime"))){
            params1.put("lastUpdatedAt", SPUtils.getSharedStringData(mContext,"drugTime"));
        }
        if (solutionsBean != null) {
            params1.put("orderNo", solutionsBean.getReceipeOrderNo());
        }
        params1.put("doctorId", doctorId);
        params1.put("oldYztId",SPUtils.getSharedStringData(mContext,"yztId"));
        Map<String, String> params4 = ParamsSignUtils.getParamsSign(params1);
        OkGo.<BaseResponse<PrescribeOnlineBasicBean>>post("https://server.example/dermatologyInterface/appDoctor/queryExtractBasicData.action")
                .params(params4)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<PrescribeOnlineBasicBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<PrescribeOnlineBasicBean>> response) {
                        //将res  Json 解析到一个到PrescribeBasicBean对象中
                        String yztId = response.body().data.getYztId();
                        if (!TextUtils.isEmpty(yztId) && !yztId.equals(SPUtils.getSharedStringData(getContext(), "yztId"))){
                            SPUtils.setSharedStringData(getContext(), "yztId", yztId);
                        }
                        Gson gson = new Gson();

                        // Only code 1 carries a new drug list, which is cached together with its
                        // timestamp. Any other code rebuilds mBasicDatas from the cached
                        // "drugList" JSON, which may also be absent.
                        if (response.body().data.getCode() == 1) {
                            mBasicDatas = response.body().data;
                            SPUtils.setSharedStringData(mContext,"drugTime", mBasicDatas.getLastUpdatedAt() +"");
                            SPUtils.setSharedStringData(mContext,"drugList", gson.toJson(response.body().data));
                        }else {
                            mBasicDatas = gson.fromJson(SPUtils.getSharedStringData(mContext, "drugList"), PrescribeOnlineBasicBean.class);
                        }
                        dialog2 = true;
                        if (mBasicDatas != null) {
                            mBasicDatas.initDrugLists();
                        }

                        //设置处方处方数量，并且获得处方适配器
                        mSchemeCardAdapter = new NewDrugSchemAdapter(OnlinePrescriptionDatas.getInstance().mSchemeCardList,getContext());
                        mSchemeCardAdapter.setmFragment(OnlineFragment.this);
                        if (mSchemeCardLV != null){
                            mSchemeCardLV.setAdapter(mSchemeCardAdapter);
                            adjustUIForNewAddFangAn();
                        }

                        if (mSchemeFeeLV != null && OnlinePrescriptionDatas.getInstance().mSchemeCardList != null){
                            mSchemeFeeLV.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

                            mSchemeFeeAdapter = new SchemeFeeAdapterNew(getContext(),(OnlinePrescriptionDatas.getInstance().mSchemeCardList));

                        }
                        // Totals are computed before the fee adapter is attached, so the fee list
                        // shows the updated amounts.
                        setAllMoney();

                        if (mSchemeFeeAdapter != null) {
                            mSchemeFeeLV.setAdapter(mSchemeFeeAdapter);
                        }
                        if (solutionsBean != null)
                            setModify();

                        if ("6".equals(type)) {
                            platformAssistantGetData1();
                            setHzxx(patientId,name,gender,age,type,receipeOrderNo);
                        }
                        if ("5".equals(type)) {
                            platformAssistantGetData();
                            type = "5";
                            setHzxx(orderNO,"","","",type,"");
                        }


                    }

                    @Override
                    public void onError(Response<BaseResponse<PrescribeOnlineBasicBean>> response) {
                        // The progress dialog is closed here because syncInitRequestResult never
                        // does so once this request has failed.
                        super.onError(response);
                        ProgressUtil.close();
                        getActivity().finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        syncInitRequestResult();
                    }
                });
        getFuLiaoBaoZhuang();

    }

    /**
     * Both requests call this from onFinish, but the flags are set only in onSuccess. The dialog
     * closes and the draft loads only after both requests have succeeded. If either fails, this
     * body does not run.
     */
    private void syncInitRequestResult() {
        if (dialog1 && dialog2) {
            ProgressUtil.close();
            wifiType = true;
            // Types "6" and "4" start from an empty OnlineSaveBean. All other types restore the
            // saved draft through getSaveData.
            if ("6".equals(type) || "4".equals(type)) {
                saveBeans = new OnlineSaveBean();
            } else {
                getSaveData();
            }
            getSetings();

        }
    }

    /**
     * A non-empty scheme list gets a 10dp top margin. An empty list gets -5dp, which pulls the add
     * row up against the view above it.
     */
    public void adjustUIForNewAddFangAn(){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_new_add_fang_an.getLayoutParams();
        if (mSchemeCardAdapter != null && mSchemeCardAdapter.getData().size() > 0){
            params.setMargins(params.leftMargin, com.cydavio.mylibrary.commonutils.Utils.dp2px(getContext(),10), params.rightMargin, params.bottomMargin);
        }else {
            params.setMargins(params.leftMargin, com.cydavio.mylibrary.commonutils.Utils.dp2px(getContext(),-5), params.rightMargin, params.bottomMargin);
        }
        ll_new_add_fang_an.setLayoutParams(params);
    }

    /**
     * This follows the same margin rule, based on the custom drug list.
     */
    public void adjustUIForNewAddDingZhiYao() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ding_zhi_yao.getLayoutParams();
        if (customDrugList != null && customDrugList.size() > 0){
            params.setMargins(params.leftMargin, com.cydavio.mylibrary.commonutils.Utils.dp2px(getContext(),10), params.rightMargin, params.bottomMargin);
        }else {
            params.setMargins(params.leftMargin, com.cydavio.mylibrary.commonutils.Utils.dp2px(getContext(),-5), params.rightMargin, params.bottomMargin);
        }
        ll_ding_zhi_yao.setLayoutParams(params);
    }

    /**
     * A failed request leaves mDrugHelpBean null. showBaoZhuangAndFuLiao then requests it again.
     */
    private void getFuLiaoBaoZhuang() {
        HashMap<String ,String> params = new HashMap<>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DrugHelpBean>>post("https://server.example/dermatologyInterface/drug/drugHelp.action")
                .params(paramsSign)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<DrugHelpBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DrugHelpBean>> response) {
                        mDrugHelpBean = response.body().data;
                    }
                });
    }

    public void showBaoZhuangAndFuLiao(int position, String pack, String packName, String excipient) {

        // When the help data has not arrived yet, the dialog is not shown. The call only starts a
        // new request, so the user has to trigger the dialog again.
        if (mDrugHelpBean == null) {
            getFuLiaoBaoZhuang();
            return;
        }
        // When ptysItemBean is present, the dialog opens with no excipient preselected.
        if (ptysItemBean != null)
            excipient = "";
        BaoZhuangAndFuLiaoDialog dialog = new BaoZhuangAndFuLiaoDialog(mContext, position, mDrugHelpBean, pack, packName, excipient);
        dialog.setBaoZhuangFuLiaoListener(new BaoZhuangAndFuLiaoDialog.BaoZhuangFuLiaoListener() {
            @Override
            public void onBaoZhuangFuLiaoChanged(int position, String pack, String packName, String excipient, String excipientName, String excipientPresence) {
                // The position indexes both the card list and the preview list, so the two must
                // stay in the same order.
                SchemeCardBean schemeCardBean = mSchemeCardAdapter.getData().get(position);
                schemeCardBean.setPack(pack);
                schemeCardBean.setPackName(packName);
                schemeCardBean.setExcipient(excipient);
                schemeCardBean.setExcipientName(excipientName);
                schemeCardBean.setExcipientPresence(excipientPresence);
                mSchemeCardAdapter.notifyItemChanged(position);
                // Only pack and excipient are copied to the preview entry. Names and presence are
                // kept on the card alone.
                if (yulanBeans.getTiaoLiFList() != null){
                    yulanBeans.getTiaoLiFList().get(position).setPack(pack);
                    yulanBeans.getTiaoLiFList().get(position).setExcipient(excipient);
                }
            }
        });
        dialog.show();

    }
}
