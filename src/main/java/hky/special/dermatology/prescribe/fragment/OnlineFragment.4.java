package hky.special.dermatology.prescribe.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.example.login_module.AdwareWebActivity;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.share.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.goods.ui.GoodsDetailsActivity;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.main.ui.ActivityDetailsActivity;
import hky.special.dermatology.prescribe.bean.CustomDrug;
import hky.special.dermatology.prescribe.bean.OnlineSaveBean;
import hky.special.dermatology.prescribe.bean.PlasterBannerBean;
import hky.special.dermatology.prescribe.bean.PreViewOnLineBean;
import hky.special.dermatology.widgets.SelectAllEditText;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener {

    public List<CustomDrug> customDrugList;

    @BindView(R.id.online_yulan_btn)
    Button onlineYulanBtn;
    @BindView(R.id.prescribe_online_visit_time_tv)
    SelectAllEditText mVisitTimeTV; // 下次复诊的时间

    @BindView(R.id.iv_guanggao)
    ImageView iv_guanggao;
    @BindView(R.id.iv_close_guanggao)
    ImageView iv_close_guanggao;
    @BindView(R.id.rl_top_guanggao)
    RelativeLayout rl_top_guanggao;

    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;

    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;

    @BindView(R.id.demo_et)
    EditText mZhengxingEt;

    @BindView(R.id.cb_is_need_fuzhen)
    CheckBox cb_is_need_fuzhen;

    public PreViewTonningSolutionsBean solutionsBean;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    private LinearLayoutManager SchemeListLayoutManager;

    private String doctorId;
    private String phoneNum;
    private String fromType;
    private String orderNO = "";
    private String name = "";
    private String gender;
    private String age;
    private String type;
    private String receipeOrderNo;

    private boolean isNeedShowInputPatientInfoView;
    // 是否显示患者信息 默认为false
    private boolean isShowPatientInfo = false;
    private boolean flag = false;

    private PtysItemBean ptysItemBean;

    // 是否从某人的历史方案页面进入
    public boolean isFromSomeoneHistorySchemeActivity = false;

    private String dialogType = "-1";

    private void onClickfinishAndSendToPatient() {

        if (isNeedShowInputPatientInfoView) {

            if (TextUtils.isEmpty(et_huanzhe_name.getText().toString().trim())) {
                ToastUitl.showCenter("请输入患者姓名");
                onlineYulanBtn.setEnabled(true);
                laoYuanDs(et_huanzhe_name);
                return;
            }
            if (rg_sex.getCheckedRadioButtonId() == -1) {
                ToastUitl.showCenter("请选择患者性别");
                onlineYulanBtn.setEnabled(true);
                return;
            }

            if (TextUtils.isEmpty(et_huanzhe_age.getText().toString().trim())) {
                ToastUitl.showCenter("请输入患者年龄");
                onlineYulanBtn.setEnabled(true);
                laoYuanDs(et_huanzhe_age);
                return;
            }
        }


        if (yulanBeans.getZhengXing() == null || yulanBeans.getZhengXing().length() <= 0) {
            ToastUitl.showCenter("请填写诊断信息");
            laoYuanDs(mZhengxingEt);
        } else {

            // flag stays false only when all four fields equal "". gender and age have no initial
            // value, so while they are null this branch is skipped and flag depends on type alone.
            if (TextUtils.equals("", orderNO) && TextUtils.equals("", name) && TextUtils.equals("", gender) && TextUtils.equals("", age)) {
                flag = false;
            } else {
                // Any type other than "5" sets flag to true, and so does a null type.
                flag = !"5".equals(type);
            }

            if ((yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) || (customDrugList != null && customDrugList.size() > 0)) {

                if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {

                    for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                        PreViewTonningSolutionsBean.ConditioningRecordBean mTempRecordBean = yulanBeans.getTiaoLiFList().get(i);
                        // Paste items are checked for packaging across the whole list before any
                        // per-item dose check runs.
                        if ((TextUtils.isEmpty(mTempRecordBean.getPack()) && mTempRecordBean.getAgentType() == 3)) {
                            ToastUitl.showCenter("膏方需选择包装及辅料");
                            onlineYulanBtn.setEnabled(true);
                            return;
                        }
                    }

                    for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                        PreViewTonningSolutionsBean.ConditioningRecordBean mTempRecordBean = yulanBeans.getTiaoLiFList().get(i);
                        // Each item needs a non-zero dose and daily count. Paste items (agentType
                        // 3) also need a usage-day value. Types 10 and 11 also need a non-zero
                        // single dose.
                        if (mTempRecordBean.getDose() == 0 || mTempRecordBean.getUseCount() == 0 || (mTempRecordBean.getAgentType() == 3 && TextUtils.isEmpty(mTempRecordBean.getUseDay())) || (mTempRecordBean.getOneTimeDose() == 0 && (mTempRecordBean.getAgentType() == 11 || mTempRecordBean.getAgentType() == 10))) {
                            int id1 = -1;
                            // Types 10 and 11 never point to the count field when dose is 0. If
                            // such an item has dose 0, useCount 2 and oneTimeDose 1, id1 stays -1
                            // and the loop moves on to the next item.
                            if (mTempRecordBean.getDose() == 0 && mTempRecordBean.getAgentType() != 11 && mTempRecordBean.getAgentType() != 10) {
                                id1 = R.id.view_prescribe_scheme_card_count_et;
                            } else if (mTempRecordBean.getUseCount() == 0) {
                                id1 = R.id.view_prescribe_scheme_card_per_day_et;
                            } else if (TextUtils.isEmpty(mTempRecordBean.getUseDay()) && mTempRecordBean.getAgentType() == 3) {
                                id1 = R.id.sae_gong_tian;
                            } else if (mTempRecordBean.getOneTimeDose() == 0 && (mTempRecordBean.getAgentType() == 11 || mTempRecordBean.getAgentType() == 10)) {
                                id1 = R.id.edit_keshu;
                            }
                            if (id1 != -1) {
                                ToastUitl.showCenter("服药说明不能为空");
                                onlineYulanBtn.setEnabled(true);
                                // Scroll first so the row has a chance to be laid out.
                                // findViewByPosition can still return null, and laoYuanDs accepts
                                // that.
                                SchemeListLayoutManager.scrollToPosition(i);

                                // 条目可能尚未布局出来，此时为 null
                                View itemView = SchemeListLayoutManager.findViewByPosition(i);
                                laoYuanDs(itemView == null ? null : ((EditText) itemView.findViewById(id1)));
                                return;
                            }
                        }
                    }
                }


                if (cb_is_need_fuzhen.isChecked() && TextUtils.isEmpty(mVisitTimeTV.getText().toString().trim())) {
                    ToastUitl.showCenter("请填写复诊时间");
                    laoYuanDs(mVisitTimeTV);
                    return;
                }

                // Without a solution, or when type is "3", the order number is sent empty.
                // Otherwise it comes from the solution.
                if (solutionsBean == null) {
                    receipeOrderNo = "";
                } else {
                    if ("3".equals(type)) {
                        receipeOrderNo = "";
                    } else {
                        receipeOrderNo = solutionsBean.getReceipeOrderNo();
                    }

                }

                // When patient info is shown, the data is uploaded directly. Otherwise the dialog
                // appears only when doPtysUpdataHandle did not take the case.
                if (isShowPatientInfo) {
                    upData();
                } else {
                    if (!doPtysUpdataHandle()) {
                        showDialog();
                    }
                }


            } else {
                ToastUitl.showCenter("请添加调理方");
            }

        }
    }

    private boolean doPtysUpdataHandle() {
        // When ptysItemBean is set, solutionsBean must not be null here, since it is read without
        // a check. Only creation ways 1 to 4 count as handled. Way 1 returns true but starts
        // nothing.
        if (ptysItemBean != null && solutionsBean.getFirstCreateWay() >= 1 && solutionsBean.getFirstCreateWay() <= 4) {


            if (solutionsBean.getFirstCreateWay() == 2) {
                // type is overwritten before upData, so the upload goes out as type "2".
                type = "2";
                upData();
            }

            if (solutionsBean.getFirstCreateWay() == 3) {
                // Way 3 goes on only if WeChat is installed. Otherwise it shows a toast, and still
                // returns true, so no dialog follows.
                if (ShareUtils.isWxInstall(mContext)) {
                    upData2();
                } else {
                    ToastUitl.show("未安装微信客户端",0);
                }
            }
            if (solutionsBean.getFirstCreateWay() == 4) {
                // dialogType is set before upData3 so that call sees "1" rather than the default
                // "-1".
                dialogType = "1";
                upData3();
            }

            return true;
        }
        return false;
    }


    private void doShowTopGuangGao() {
        // The banner is only offered for fromType "1" to "4". Any other value, or none, hides it
        // at once.
        if (!TextUtils.isEmpty(fromType) && (TextUtils.equals("1", fromType) || TextUtils.equals("2", fromType) || TextUtils.equals("3", fromType) || TextUtils.equals("4", fromType))) {


            iv_guanggao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is read from the view tag that getGuanGaoData sets. A click before
                    // the data arrives finds null and does nothing.
                    PlasterBannerBean bannerBean = (PlasterBannerBean) view.getTag(R.id.glide_image_tag);
                    if (bannerBean != null) {
                        doBannerAction(bannerBean);
                    }
                }
            });


            iv_close_guanggao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hide the banner locally first. The server call's response is ignored, so a
                    // failed request leaves it hidden anyway.
                    rl_top_guanggao.setVisibility(View.GONE);
                    closeGuangGao();
                }
            });


            getGuanGaoData();

        } else {
            rl_top_guanggao.setVisibility(View.GONE);
        }

    }

    private void closeGuangGao() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsMap = ParamsSignUtils.getParamsSign(params);


        // tag(this) ties the request to this fragment, so it can be cancelled by tag.
        PostRequest postRequest = (PostRequest) OkGo.post("https://api.dermatology.example/dermatologyInterface/banner/cleanPlasterBanner.action")
                .params(paramsMap).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {

            }
        });
    }


    private void getGuanGaoData() {

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsMap = ParamsSignUtils.getParamsSign(params);


        PostRequest postRequest = (PostRequest) OkGo.post("https://api.dermatology.example/dermatologyInterface/banner/plasterBanner.action")
                .params(paramsMap).tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<PlasterBannerBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PlasterBannerBean>> response) {
                BaseResponse<PlasterBannerBean> baseResponse = response.body();
                // Null data means there is no banner to show, so the whole bar is hidden.
                PlasterBannerBean bean = baseResponse.data;
                if (bean == null) {
                    rl_top_guanggao.setVisibility(View.GONE);
                } else {
                    rl_top_guanggao.setVisibility(View.VISIBLE);
                    // Store the bean on the view so the click listener can find it. 5 is the
                    // corner radius passed to the loader.
                    iv_guanggao.setTag(R.id.glide_image_tag, bean);
                    ImageLoaderUtils.displayRound(getContext(), iv_guanggao, bean.getBannerUrl(), 5);
                }
            }
        });
    }

    /**
     * 点击广告之后的跳转
     *
     * @param plasterBannerBean
     */
    private void doBannerAction(PlasterBannerBean plasterBannerBean) {

        Bundle bundle = new Bundle();
        //1：文章，2：活动，3：商品，5：网站
        switch (plasterBannerBean.getLinkType()) {

            // Each target reads a different extra key. Link type 4, or any value not listed, does
            // nothing.
            case 1:
                bundle.putString("articlid", plasterBannerBean.getLinkId());
                startActivity(ClubArticleActivity.class, bundle);
                break;
            case 2:
                bundle.putString("id", plasterBannerBean.getLinkId());
                startActivity(ActivityDetailsActivity.class, bundle);
                break;
            case 3:
                bundle.putString("goodsIds", plasterBannerBean.getLinkId());
                startActivity(GoodsDetailsActivity.class, bundle);
                break;
            case 5:
                // Web links use the banner's own link and name rather than linkId.
                bundle.putString("url", plasterBannerBean.getBannerLink());
                bundle.putString("title", plasterBannerBean.getBannerName());
                startActivity(AdwareWebActivity.class, bundle);
                break;
        }

    }


    private void laoYuanDs(EditText editText) {

        if (editText == null) return;

        // Clearing focus before requesting it makes the request take effect again even if the
        // field already had focus.
        editText.clearFocus();
        editText.requestFocus();

        // The red underline is set here and is not reset in this method.
        editText.setBackgroundResource(R.drawable.edit_bottom_line_da0428_shape);
        //软键盘弹出
        Utils.showKeyboard(getContext(), editText);
    }


    //保存数据并关闭页面
    public void saveAndBack() {
        SPUtils.setSharedStringData(getContext(), "fromType", fromType);
        SPUtils.setSharedStringData(getContext(), "phoneNum", phoneNum);
        // A draft is written only for a new scheme or one opened from someone's history. Otherwise
        // the page just closes.
        if (solutionsBean == null || isFromSomeoneHistorySchemeActivity) {

            if (customDrugList != null && customDrugList.size() > 0) {
                saveBeans.setCustomDrugList(customDrugList);
            }

            // Patient fields are copied only for a record without an id whose input view is shown.
            if (TextUtils.isEmpty(saveBeans.getId()) && isNeedShowInputPatientInfoView) {

                saveBeans.setName(et_huanzhe_name.getText().toString().trim());
                saveBeans.setAge(et_huanzhe_age.getText().toString().trim());
                // Any checked id other than rb_nan, including -1 when nothing is checked, is saved
                // as "女".
                saveBeans.setGender(rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "男" : "女");
            }

            //调理方案数据
            String str = new Gson().toJson(saveBeans);
            LogUtils.e("OnlineFragment", "" + str);
            //保存到SharedPreferences
            if ("".equals(orderNO)) {
                // An empty order number stores the draft under the fixed key "saveDataOnline". The
                // field is then set back to "" so later checks against "" still hold.
                orderNO = "saveDataOnline";
            }
            SPUtils.setSharedStringData(mContext, orderNO, str);
            if ("saveDataOnline".equals(orderNO)) {
                orderNO = "";
            }
        }

        getActivity().finish();

    }


    /**
     * 有 ptysItemBean 时显示保存按钮栏，否则隐藏
     */
    private void sbBanZhuRen() {
        if (ptysItemBean != null) {
            onlineSaveBtnLl.setVisibility(View.VISIBLE);
        } else {
            onlineSaveBtnLl.setVisibility(View.GONE);
        }
    }


    @BindView(R.id.online_save_btn_ll)
    LinearLayout onlineSaveBtnLl;

}
