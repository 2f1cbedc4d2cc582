/*
 * Shows a doctor's personal center: it loads the profile and the review codes from the server,
 * keeps them in fields and shared preferences, and routes taps to other screens. At start three
 * signed POST requests run together: getApplyData(0), checkUpdate and getUserInfo. getApplyData
 * stores basicIsOn and picIsOn, then calls getDocInfo (type 0) or attestJudge (type 1). The
 * profile callbacks and attestJudge read those codes to pick a prompt or a screen. getVersion
 * stores updateBean before showUpdataDialog runs, and the dialog's listeners read it. onResume and
 * onHiddenChanged repeat the refresh each time the fragment becomes visible again.
 */
package hky.special.dermatology.personal.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.example.mine_module.activity.EarningsWebActivity;
import com.example.mine_module.activity.InviteDoctorActivity;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ApkUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.answer.AnswerActivity;
import hky.special.dermatology.answer.ServiceActivity;
import hky.special.dermatology.main.fragment.VersionUpdateFragment;
import hky.special.dermatology.main.ui.DialogFragmentUpData;
import hky.special.dermatology.personal.bean.DoctorTypeBean;
import hky.special.dermatology.personal.bean.PersonalBean;
import hky.special.dermatology.personal.bean.SettingsBean;
import hky.special.dermatology.personal.bean.UpdateBean;
import hky.special.dermatology.personal.ui.CertificateActivity;
import hky.special.dermatology.personal.ui.CertificationActivity;
import hky.special.dermatology.personal.ui.ChestActivity;
import hky.special.dermatology.personal.ui.InformationActivity;
import hky.special.dermatology.personal.ui.Open_Draw_PasswordActivity;
import hky.special.dermatology.personal.ui.Open_SecretActivity;
import hky.special.dermatology.personal.ui.ReturnsOrderActivity;
import hky.special.dermatology.personal.ui.SecurityActivity;
import hky.special.dermatology.widgets.RenzhengDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 */

public class PersonalFragment extends BaseFragment {
    /**
     * Header views, bound by initId; getUserInfo and getDocInfo set their text, images and
     * visibility.
     */
    private ImageView docUrl;//头像
    private TextView docName;//姓名
    private TextView tvPhoneNum;//手机号
    private TextView positionName;//职位
    private TextView infirmaryName;//所在医院
    private ImageView applyStatus_image;//认证状态（图片）
    private TextView applyStatus;//认证状态（文字）
    /**
     * Values cached from the most recent profile response; doc_Url and personal_profile are later
     * put in the bundle for InformationActivity, and stay null until a profile response has
     * arrived.
     */
    String doc_Url;
    String doc_Name;
    String docSignature;
    String position_Name;
    String qrCodeUrl;
    String personal_profile;
    /**
     * Parsed from the profile "type" string. The display code handles 1, 0, 2 and -1, and the
     * chest and earnings taps only proceed when it equals 1.
     */
    private int type_int;
    String phone;
    /**
     * Written only by getApplyData, and null until its first success. The profile callbacks and
     * attestJudge compare these codes against the strings "-1", "0", "1" and "2".
     */
    private String basicIsOn;//基础信息审核状态
    private String picIsOn;//认证信息审核状态
    /**
     * Hidden by default as far as this code goes; checkUpdate makes it visible only when the
     * server's versionCode is greater than the installed one.
     */
    private TextView tv_version;
    private TextView tv_invite_doctor;//邀请医生
    private TextView tv_gongyi;//保险公益
    private RelativeLayout rlRenZheng;//认证信息
    private TextView tvRenZheng;//认证信息

    /**
     * The src of the newer build, set by getVersion and passed on to showUpdataDialog.
     */
    private String updataApk;
    private String apkLocalPath;
    /**
     * Set by getVersion on each response. showUpdataDialog and its listeners read getRemarks and
     * getType from it, so it must be non-null before that dialog opens.
     */
    private UpdateBean updateBean;//版本更新
    /**
     * Filled by getApplyData and forwarded to InformationActivity; they stay 0 and null if that
     * request has not yet returned data.
     */
    private int doctorInsurance;
    private String doctorInsuranceUrl;
    /**
     * Set by getSetData from the settings response id.
     */
    private String settingsId;//设置id
    /**
     * Read once in initView. entryEarningsWeb and getSetData send this cached value, while the
     * other requests read the "id" preference again each time.
     */
    String doctorId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * 显示升级对话框
     */
    private void showUpDataDialog(String type, String apk) {
        // Callers pass type "1" when updateBean is a forced update and "2" otherwise, with apk as
        // the download src. The dialog is shown through a fade transaction under the tag "updata",
        // so getActivity() must be non-null when this runs.
        DialogFragmentUpData dialogFragment = new DialogFragmentUpData();
        dialogFragment.setType(type);
        dialogFragment.setApk(apk);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialogFragment.show(transaction, "updata");
    }

    @Override
    public void initView() {
        // Reads the id used by the settings requests; if the stored id changes later, those two
        // requests keep sending this value.
        doctorId = SPUtils.getSharedStringData(getContext(), "id");
        // Binds views by hand from rootView, so rootView must already be inflated before initView
        // runs.
        initId();
    }

    private void initId() {
        docUrl = rootView.findViewById(R.id.personl_fragment_image);
        docName = rootView.findViewById(R.id.personl_fragment_name);
        tvPhoneNum = rootView.findViewById(R.id.tv_phone_num);
        positionName = rootView.findViewById(R.id.personl_fragment_zhiwei);
        infirmaryName = rootView.findViewById(R.id.personl_yiyuan_name);
        applyStatus_image = rootView.findViewById(R.id.personl_fragment_image_certification);
        applyStatus = rootView.findViewById(R.id.personl_fragment_text_renzheng);
        rlRenZheng = rootView.findViewById(R.id.rl_renzheng);
        tvRenZheng = rootView.findViewById(R.id.tv_ren_zheng);
        tv_version = rootView.findViewById(R.id.tv_version);
        tv_invite_doctor = rootView.findViewById(R.id.tv_invite_doctor);
        tv_gongyi = rootView.findViewById(R.id.tv_gongyi);
    }

    @Override
    public void initData() {
        // The three requests are asynchronous and may finish in any order. getApplyData(0) calls
        // getDocInfo itself once the codes arrive. So the profile is rendered twice: first by
        // getUserInfo with whatever codes were held, then again with fresh ones.
        getApplyData(0);
        checkUpdate();
        getUserInfo();
    }

    /**
     * Fetches one doctor's profile with the stored id. It caches fields, writes several
     * preferences, and renders the header for the doctor's type.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        // Only the signed map returned by ParamsSignUtils is sent; the raw map only feeds it.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // tag(this) ties the request to this fragment, and DialogCallback is built with mContext
        // for its UI.
        OkGo.<BaseResponse<PersonalBean>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/queryOneDoctor.action")
                .params(paramsSign).tag(this).execute(new DialogCallback<BaseResponse<PersonalBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<PersonalBean>> response) {
                // Only respCode 1001 with non-null data is handled; any other response leaves the
                // views and preferences unchanged.
                if (response.body().respCode == 1001) {//医生信息
                    if (response.body().data != null) {
                        doc_Url = response.body().data.getDocUrl();
                        doc_Name = response.body().data.getDocName();
                        docSignature = response.body().data.getDocSignature();
                        qrCodeUrl = response.body().data.getQrCodeUrl();
                        position_Name = response.body().data.getPositionName();
                        phone = response.body().data.getDocPhone();
                        personal_profile = response.body().data.getDocAbstract();
                        String mInfirmaryName = response.body().data.getInfirmaryName();
                        String type = response.body().data.getType();
                        // Integer.parseInt throws NumberFormatException for a null or non-numeric
                        // type, and that stops the callback before any preference is written.
                        type_int = Integer.parseInt(type);
                        // These preferences are read elsewhere. In this file, "renzhengtype" gates
                        // the settlement and invite taps. getDocInfo writes only headicon,
                        // userName, mobile and to_obtain, so renzhengtype keeps the value written
                        // here.
                        SPUtils.setSharedStringData(getContext(), "headicon", doc_Url);
                        SPUtils.setSharedStringData(getContext(), "type", response.body().data.getType() + "");
                        SPUtils.setSharedIntData(getContext(), "renzhengtype", type_int);
                        SPUtils.setSharedStringData(getContext(), "isServer", response.body().data.getIsOpenServer() + "");
                        SPUtils.setSharedStringData(getContext(), "Is_AccpetAsk", response.body().data.getIsAccpetAsk() + "");
                        SPUtils.setSharedStringData(getContext(), "CopyBarCode", response.body().data.getCopyBarCode() + "");
                        SPUtils.setSharedStringData(getContext(), "userName", doc_Name);
                        SPUtils.setSharedStringData(getContext(), "mobile", response.body().data.getDocPhone());
                        SPUtils.setSharedStringData(getContext(), "to_obtain", "2");
                        if (response.body().data != null) {
                            String status = response.body().data.getApplyStatus();
                            // Type 1 shows name, position, hospital and the certified badge, and
                            // hides the certification row and the phone. Types 0, 2 and -1 show
                            // the phone and the status, and show the row with a prompt chosen from
                            // the two codes.
                            if (type_int == 1) {
                                ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.drawable.head_doctor_default);
                                docName.setText(doc_Name);
                                positionName.setText(position_Name);
                                infirmaryName.setText(mInfirmaryName);
                                applyStatus.setText(status);
                                applyStatus_image.setImageResource(R.drawable.personal_certification);
                                rlRenZheng.setVisibility(View.GONE);
                                tvPhoneNum.setVisibility(View.GONE);
                            } else if (type_int == 0) {
                                // A URL containing the default photo path is replaced by an empty
                                // string, so the circle loader shows the ic_wrz_doc_head
                                // placeholder instead of the server image.
                                if (doc_Url.contains("img/defaultPhoto.png")) {
                                    ImageLoaderUtils.displayCircle(getContext(), docUrl, "", R.mipmap.ic_wrz_doc_head);
                                } else {
                                    ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.mipmap.ic_wrz_doc_head);
                                }
                                tvPhoneNum.setText(phone);
                                applyStatus.setText(status);
                                rlRenZheng.setVisibility(View.VISIBLE);
                                // Example: with type 0, basicIsOn "1" and picIsOn "0", the second
                                // branch shows the prompt to submit certification info. Any pair
                                // not listed, including nulls before getApplyData returns, leaves
                                // tvRenZheng's text unchanged.
                                if ("0".equals(basicIsOn) && "0".equals(picIsOn)) {//平台审核
                                    tvRenZheng.setText("平台审核中,点击此处查看");
                                } else if ("1".equals(basicIsOn) && "0".equals(picIsOn)) {
                                    tvRenZheng.setText("您还没有提交认证信息,点击此处认证");
                                } else if ("0".equals(basicIsOn) && "1".equals(picIsOn)) {
                                    tvRenZheng.setText("平台审核中,点击此处查看");
                                } else if ("0".equals(basicIsOn) && "2".equals(picIsOn)) {//失败
                                    tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                                } else if ("2".equals(basicIsOn) && "0".equals(picIsOn)) {
                                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                                }
                            } else if (type_int == 2) {
                                if (doc_Url.contains("img/defaultPhoto.png")) {
                                    ImageLoaderUtils.displayCircle(getContext(), docUrl, "", R.mipmap.ic_wrz_doc_head);
                                } else {
                                    ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.mipmap.ic_wrz_doc_head);
                                }
                                tvPhoneNum.setText(phone);
                                applyStatus.setText(status);
                                rlRenZheng.setVisibility(View.VISIBLE);
                                // For type 2, a basicIsOn of "2" produces the base-info-rejected
                                // prompt. Pairs with picIsOn "2" and basicIsOn "0" or "1" produce
                                // the certification-rejected prompt.
                                if ("2".equals(basicIsOn) && "2".equals(picIsOn)) {//失败
                                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                                } else if ("0".equals(basicIsOn) && "2".equals(picIsOn)) {//失败
                                    tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                                }else if ("1".equals(basicIsOn) && "2".equals(picIsOn)) {//失败
                                    tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                                } else if ("2".equals(basicIsOn) && "0".equals(picIsOn)) {
                                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                                } else if ("2".equals(basicIsOn) && "1".equals(picIsOn)) {
                                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                                }
                            }
                            // A separate if rather than an else-if. type_int holds one value, so
                            // at most one of the type blocks runs.
                            if (type_int == -1) {
                                if (doc_Url.contains("img/defaultPhoto.png")) {
                                    ImageLoaderUtils.displayCircle(getContext(), docUrl, "", R.mipmap.ic_wrz_doc_head);
                                } else {
                                    ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.mipmap.ic_wrz_doc_head);
                                }
                                tvPhoneNum.setText(phone);
                                applyStatus.setText(status);
                                rlRenZheng.setVisibility(View.VISIBLE);
                                // Example: basicIsOn "-1" with picIsOn "0" falls through to the
                                // fifth branch and asks the doctor to submit base info.
                                if ("-1".equals(basicIsOn) && "-1".equals(picIsOn)) {//未认证
                                    tvRenZheng.setText("您还未认证,点击此处认证");
                                } else if ("0".equals(basicIsOn) && "-1".equals(picIsOn)) {
                                    tvRenZheng.setText("你还没有提交认证信息，点击此处认证");
                                } else if ("2".equals(basicIsOn) && "-1".equals(picIsOn)) {
                                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                                } else if ("1".equals(basicIsOn) && "-1".equals(picIsOn)) {
                                    tvRenZheng.setText("你还没有提交认证信息，点击此处认证");
                                } else if ("-1".equals(basicIsOn) && "0".equals(picIsOn)) {
                                    tvRenZheng.setText("您还没有提交基础信息,点击此处认证");
                                } else if ("-1".equals(basicIsOn) && "2".equals(picIsOn)) {
                                    tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                                } else if ("-1".equals(basicIsOn) && "1".equals(picIsOn)) {
                                    tvRenZheng.setText("您还没有提交基础信息,点击此处认证");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * ButterKnife routes taps on each listed view id to this method. The gated cases return early
     * after showing RenzhengDialog.
     */
    @OnClick({R.id.personl_fragment_relative_check_update,
            R.id.personl_fragment_relative_set_up, R.id.personl_fragment_relative_center,
            R.id.personl_fragment_relative_income, R.id.personl_fragment_relative_chest,
            R.id.personl_fragment_relative_settlement, R.id.personl_fragment_relative_problems,
            R.id.personl_fragment_relative_customer_service, R.id.rl_renzheng, R.id.tv_invite_doctor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personl_fragment_relative_check_update:
                // The update check first needs write-storage permission. getVersion runs here at
                // once if it is granted, or later from onRequestPermissionsResult.
                verifyStoragePermissions(getActivity());
                break;
            case R.id.personl_fragment_relative_set_up://设置
                getSetData();
                break;
            case R.id.personl_fragment_relative_center://个人中心
                // Sends the cached profile and insurance values; they are null or 0 if the tap
                // comes before the matching responses.
                Bundle bundle = new Bundle();
                bundle.putString("docUrl", doc_Url);
                bundle.putString("personal_profile", personal_profile);
                bundle.putInt("doctorInsurance", doctorInsurance);
                bundle.putString("doctorInsuranceUrl", doctorInsuranceUrl);
                startActivity(InformationActivity.class, bundle);
                break;
            case R.id.personl_fragment_relative_income:
                startActivity(ReturnsOrderActivity.class);
                break;
            case R.id.personl_fragment_relative_chest://百宝箱
                // Uses type_int from the last profile response, so it is 0 until a profile has
                // loaded and the toast is shown.
                if (type_int == 1) {//认证用户
                    Bundle bundles = new Bundle();
                    bundles.putString("im", "");
                    startActivity(ChestActivity.class, bundles);
                } else {
                    ToastUitl.showShort("您尚未通过认证，无法进入百宝箱");
                }
                break;
            case R.id.personl_fragment_relative_settlement://点击进入收益
                // Two checks must pass: the "renzhengtype" preference written by getUserInfo, and
                // the in-memory type_int. If the preference is 1 but type_int is not, the tap does
                // nothing.
                if (SPUtils.getSharedIntData(getActivity(), "renzhengtype") != 1) {
                    new RenzhengDialog(getContext(), R.style.dialog).show();
                    return;
                }
                if (type_int == 1) {//认证用户
                    entryEarningsWeb();
                }
                break;
            case R.id.personl_fragment_relative_problems://常见问题
                startActivity(AnswerActivity.class);
                break;
            case R.id.personl_fragment_relative_customer_service://客服中心
                Intent intent = new Intent(mContext, ServiceActivity.class);
                // ServiceActivity receives the string extra "type" = "1".
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.rl_renzheng://认证信息
                // Re-fetches the codes with type 1, so attestJudge routes on fresh server values
                // rather than the cached ones.
                getApplyData(1);
                break;
            case R.id.tv_invite_doctor://邀请医生（分享）
                // Gated only by the stored preference, not by type_int.
                if (SPUtils.getSharedIntData(getActivity(), "renzhengtype") != 1) {
                    new RenzhengDialog(getContext(), R.style.dialog).show();
                    return;
                }
                InviteDoctorActivity.startActivity(getContext());
                break;
        }
    }

    /**
     * Fetches the review codes and insurance flags. type 1 sends docIsOn to attestJudge; any other
     * value refreshes the profile through getDocInfo. It uses a plain JsonCallback with no tag.
     * Null data stores nothing and triggers no follow-up.
     */
    private void getApplyData(int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DoctorTypeBean>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/queryDoctorApplyData.action")
                .params(paramsSign).execute(new JsonCallback<BaseResponse<DoctorTypeBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                DoctorTypeBean data = response.body().data;
                if (data != null) {
                    basicIsOn = data.getBasicIsOn();
                    picIsOn = data.getPicIsOn();
                    String docIsOn = data.getDocIsOn();
                    doctorInsurance = data.getDoctorInsurance();
                    doctorInsuranceUrl = data.getDoctorInsuranceUrl();
                    // Only ever shows tv_gongyi. A later 0 does not hide it again in this code.
                    if (data.getShowDoctorInsurance() == 1) {
                        tv_gongyi.setVisibility(View.VISIBLE);
                    }
                    // Saves both codes under "basic_is_on" and "pic_is_on" before the follow-up
                    // call runs.
                    SPUtils.setSharedStringData(mContext, "basic_is_on", basicIsOn);
                    SPUtils.setSharedStringData(mContext, "pic_is_on", picIsOn);
                    if (type == 1) {
                        attestJudge(docIsOn);
                    } else {//更新认证信息
                        getDocInfo();
                    }
                }
            }
        });
    }

    /**
     * Picks a certification screen from docIsOn plus the two codes: entryRenZheng(1) opens
     * CertificationActivity and entryRenZheng(2) opens CertificateActivity. Example: docIsOn "0",
     * basicIsOn "1", picIsOn "0" opens CertificateActivity. docIsOn "1", or any pair not listed,
     * opens nothing.
     */
    private void attestJudge(String docIsOn) {
        if ("-1".equals(docIsOn)) {
            if ("-1".equals(basicIsOn) && "-1".equals(picIsOn)) {
                entryRenZheng(1);
            } else if ("0".equals(basicIsOn) && "-1".equals(picIsOn)) {
                entryRenZheng(2);
            } else if ("2".equals(basicIsOn) && "-1".equals(picIsOn)) {
                entryRenZheng(1);
            } else if ("1".equals(basicIsOn) && "-1".equals(picIsOn)) {
                entryRenZheng(2);
            } else if ("-1".equals(basicIsOn) && "0".equals(picIsOn)) {
                entryRenZheng(1);
            } else if ("-1".equals(basicIsOn) && "2".equals(picIsOn)) {
                entryRenZheng(2);
            } else if ("-1".equals(basicIsOn) && "1".equals(picIsOn)) {
                entryRenZheng(1);
            }
        } else if ("0".equals(docIsOn)) {
            if ("0".equals(basicIsOn) && "0".equals(picIsOn)) {
                entryRenZheng(1);
            } else if ("1".equals(basicIsOn) && "0".equals(picIsOn)) {
                entryRenZheng(2);
            } else if ("0".equals(basicIsOn) && "1".equals(picIsOn)) {
                entryRenZheng(1);
            } else if ("0".equals(basicIsOn) && "2".equals(picIsOn)) {
                entryRenZheng(2);
            } else if ("2".equals(basicIsOn) && "0".equals(picIsOn)) {
                entryRenZheng(1);
            }
        } else if ("1".equals(docIsOn)) {

        } else if ("2".equals(docIsOn)) {

            if ("2".equals(basicIsOn) && "2".equals(picIsOn)) {
                entryRenZheng(1);
            } else if ("0".equals(basicIsOn) && "2".equals(picIsOn)) {
                entryRenZheng(2);
            } else if ("1".equals(basicIsOn) && "2".equals(picIsOn)) {
                entryRenZheng(2);
            } else if ("2".equals(basicIsOn) && "0".equals(picIsOn)) {
                entryRenZheng(1);
            } else if ("2".equals(basicIsOn) && "1".equals(picIsOn)) {
                entryRenZheng(1);
            }
        }
    }

    /**
     * Both screens receive the int extra "type" = 4; a type other than 1 or 2 opens nothing.
     */
    private void entryRenZheng(int type) {
        if (type == 1) {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type",4);
            startActivity(CertificationActivity.class, bundle1);
        } else if (type == 2) {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type",4);
            startActivity(CertificateActivity.class, bundle1);
        }
    }

    //进收益
    public void entryEarningsWeb() {
        // Loads the doctor's settings and decides how the earnings page is reached. With both
        // passwords empty it opens directly. Otherwise isSecret 1 goes through
        // Open_SecretActivity, else isGesture 1 goes through Open_Draw_PasswordActivity, else it
        // opens directly. Null data opens it directly; a respCode other than 1001 opens nothing.
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SettingsBean>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/queryDoctorSetById.action")
                .params(paramsSign).tag(this).execute(new DialogCallback<BaseResponse<SettingsBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                if (response.body().respCode == 1001) {
                    if (response.body().data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("isSecret", response.body().data.getIsSecret());
                        bundle.putInt("isGesture", response.body().data.getIsGesture());
                        bundle.putString("gesturePassword", response.body().data.getGesturePassword());
                        bundle.putString("secretPassword", response.body().data.getSecretPassword());
                        bundle.putString("id", response.body().data.getId());
                        int isSecret = response.body().data.getIsSecret();
                        int isGesture = response.body().data.getIsGesture();
                        String gesturePassword = response.body().data.getGesturePassword();
                        String secretPassword = response.body().data.getSecretPassword();
                        // Example: gesturePassword "", secretPassword set, isSecret 0, isGesture 1
                        // fails the first test and the isSecret test, and lands on
                        // Open_Draw_PasswordActivity. Because isSecret is tested first, a doctor
                        // with both flags set gets the secret screen.
                        if (TextUtils.isEmpty(gesturePassword) && TextUtils.isEmpty(secretPassword)) {
                            startActivity(EarningsWebActivity.class);
                        } else if (isSecret == 1) {
                            Bundle bundle1 = new Bundle();
                            // Both lock screens receive the string extra "type" =
                            // "EarningsWebActivity".
                            bundle1.putString("type", "EarningsWebActivity");
                            startActivity(Open_SecretActivity.class, bundle1);
                        } else if (isGesture == 1) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("type", "EarningsWebActivity");
                            startActivity(Open_Draw_PasswordActivity.class, bundle1);
                        } else {
                            startActivity(EarningsWebActivity.class);
                        }
                    } else {
                        startActivity(EarningsWebActivity.class);
                    }
                }
            }
        });
    }

    /**
     * 版本更新
     */
    private void getVersion() {
        // Same request as checkUpdate, but this one can open the update dialog. It stores
        // updateBean and compares the server versionCode with the installed one. Example: server
        // 12, installed 11 opens the dialog; equal codes do nothing.
        Map<String, String> params = new HashMap<String, String>();
        params.put("port", "1");//端口
        params.put("phoneType", "1");
        params.put("version", ApkUtils.getVersionName(getContext()));//客户端的版本号
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<UpdateBean>>post("https://api.dermatology.example/dermatologyInterface/app/queryAppByLast.action")
                .params(paramsSign).tag(this).execute(new DialogCallback<BaseResponse<UpdateBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<UpdateBean>> response) {
                updateBean = response.body().data;
                // A null data or an equal or lower versionCode leaves updataApk unchanged and
                // shows no dialog.
                if (updateBean != null && updateBean.getVersionCode() > ApkUtils.getVersionCode(getContext())) {
                    updataApk = updateBean.getSrc();
                    showUpdataDialog(updataApk);
                }

            }
        });
    }

    /**
     * 设置数据
     */
    private void getSetData() {
        // Loads the doctor's settings and opens SecurityActivity. With data, the screen gets both
        // flags, both passwords and the settings id; with null data it opens without extras. A
        // respCode other than 1001 opens nothing.
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SettingsBean>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/queryDoctorSetById.action")
                .params(paramsSign).tag(this).execute(new DialogCallback<BaseResponse<SettingsBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                if (response.body().respCode == 1001) {
                    if (response.body().data != null) {
                        settingsId = response.body().data.getId();
                        Bundle bundle = new Bundle();
                        bundle.putInt("isSecret", response.body().data.getIsSecret());
                        bundle.putInt("isGesture", response.body().data.getIsGesture());
                        bundle.putString("gesturePassword", response.body().data.getGesturePassword());
                        bundle.putString("secretPassword", response.body().data.getSecretPassword());
                        bundle.putString("id", response.body().data.getId());
                        startActivity(SecurityActivity.class, bundle);
                    } else {
                        startActivity(SecurityActivity.class);
                    }
                }
            }
        });
    }

    // 基础信息，认证信息更新
    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches the codes, and on success this also refreshes the profile through
        // getDocInfo.
        getApplyData(0);
    }

    /**
     * Renders the profile in the same way as getUserInfo, but writes fewer preferences. In the -1
     * branch it also clears "isFirstStartApp". It reads whatever basicIsOn and picIsOn hold at the
     * moment the response arrives.
     */
    private void getDocInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<PersonalBean>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/queryOneDoctor.action")
                .params(paramsSign).tag(this).execute(new DialogCallback<BaseResponse<PersonalBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<PersonalBean>> response) {
                if (response.body().respCode == 1001) {//医生信息
                    if (response.body().data != null) {
                        if (response.body().data != null) {
                            doc_Url = response.body().data.getDocUrl();
                            doc_Name = response.body().data.getDocName();
                            docSignature = response.body().data.getDocSignature();
                            qrCodeUrl = response.body().data.getQrCodeUrl();
                            position_Name = response.body().data.getPositionName();
                            phone = response.body().data.getDocPhone();
                            personal_profile = response.body().data.getDocAbstract();
                            String mInfirmaryName = response.body().data.getInfirmaryName();
                            String type = response.body().data.getType();
                            String status = response.body().data.getApplyStatus();
                            // The same parse as in getUserInfo: a null or non-numeric type throws
                            // here and stops the render.
                            type_int = Integer.parseInt(type);
                            SPUtils.setSharedStringData(getContext(), "headicon", doc_Url);
                            SPUtils.setSharedStringData(getContext(), "userName", doc_Name);
                            SPUtils.setSharedStringData(getContext(), "mobile", response.body().data.getDocPhone());
                            SPUtils.setSharedStringData(getContext(), "to_obtain", "2");
                            if (type_int == 1) {
                                ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.drawable.head_doctor_default);
                                docName.setText(doc_Name);
                                positionName.setText(position_Name);
                                infirmaryName.setText(mInfirmaryName);
                                applyStatus.setText(status);
                                applyStatus_image.setImageResource(R.drawable.personal_certification);
                                rlRenZheng.setVisibility(View.GONE);
                                tvPhoneNum.setVisibility(View.GONE);
                            } else if (type_int == 0) {
                                if (doc_Url.contains("img/defaultPhoto.png")) {
                                    ImageLoaderUtils.displayCircle(getContext(), docUrl, "", R.mipmap.ic_wrz_doc_head);
                                } else {
                                    ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.mipmap.ic_wrz_doc_head);
                                }
                                tvPhoneNum.setText(phone);
                                applyStatus.setText(status);
                                rlRenZheng.setVisibility(View.VISIBLE);
                                if ("0".equals(basicIsOn) && "0".equals(picIsOn)) {//平台审核
                                    tvRenZheng.setText("平台审核中,点击此处查看");
                                } else if ("1".equals(basicIsOn) && "0".equals(picIsOn)) {
                                    tvRenZheng.setText("您还没有提交认证信息,点击此处认证");
                                } else if ("0".equals(basicIsOn) && "1".equals(picIsOn)) {
                                    tvRenZheng.setText("平台审核中,点击此处查看");
                                } else if ("0".equals(basicIsOn) && "2".equals(picIsOn)) {//失败
                                    tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                                } else if ("2".equals(basicIsOn) && "0".equals(picIsOn)) {
                                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                                }
                            } else if (type_int == 2) {
                                if (doc_Url.contains("img/defaultPhoto.png")) {
                                    ImageLoaderUtils.displayCircle(getContext(), docUrl, "", R.mipmap.ic_wrz_doc_head);
                                } else {
                                    ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.mipmap.ic_wrz_doc_head);
                                }
                                tvPhoneNum.setText(phone);
                                applyStatus.setText(status);
                                rlRenZheng.setVisibility(View.VISIBLE);
                                if ("2".equals(basicIsOn) && "2".equals(picIsOn)) {//失败
                                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                                } else if ("0".equals(basicIsOn) && "2".equals(picIsOn)) {//失败
                                    tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                                }else if ("1".equals(basicIsOn) && "2".equals(picIsOn)) {//失败
                                    tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                                } else if ("2".equals(basicIsOn) && "0".equals(picIsOn)) {
                                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                                } else if ("2".equals(basicIsOn) && "1".equals(picIsOn)) {
                                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                                }
                            }
                            if (type_int == -1) {
                                if (doc_Url.contains("img/defaultPhoto.png")) {
                                    ImageLoaderUtils.displayCircle(getContext(), docUrl, "", R.mipmap.ic_wrz_doc_head);
                                } else {
                                    ImageLoaderUtils.displayCircle(getContext(), docUrl, doc_Url, R.mipmap.ic_wrz_doc_head);
                                }
                                // Only the type -1 branch writes "isFirstStartApp" as false.
                                SPUtils.setSharedBooleanData(getActivity(), "isFirstStartApp", false);
                                tvPhoneNum.setText(phone);
                                applyStatus.setText(status);
                                rlRenZheng.setVisibility(View.VISIBLE);
                                if ("-1".equals(basicIsOn) && "-1".equals(picIsOn)) {//未认证
                                    tvRenZheng.setText("您还未认证,点击此处认证");
                                } else if ("0".equals(basicIsOn) && "-1".equals(picIsOn)) {
                                    tvRenZheng.setText("你还没有提交认证信息，点击此处认证");
                                } else if ("2".equals(basicIsOn) && "-1".equals(picIsOn)) {
                                    tvRenZheng.setText("基础信息审核未通过,点击此处重新提交认证信息");
                                } else if ("1".equals(basicIsOn) && "-1".equals(picIsOn)) {
                                    tvRenZheng.setText("你还没有提交认证信息，点击此处认证");
                                } else if ("-1".equals(basicIsOn) && "0".equals(picIsOn)) {
                                    tvRenZheng.setText("您还没有提交基础信息,点击此处认证");
                                } else if ("-1".equals(basicIsOn) && "2".equals(picIsOn)) {
                                    tvRenZheng.setText("认证信息审核未通过,点击此处重新提交认证信息");
                                } else if ("-1".equals(basicIsOn) && "1".equals(picIsOn)) {
                                    tvRenZheng.setText("您还没有提交基础信息,点击此处认证");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 版本更新
     */
    private void checkUpdate() {
        // Only marks that a newer build exists by showing "v" plus the server version on
        // tv_version. It never opens a dialog, and it returns early on null data.
        Map<String, String> params = new HashMap<String, String>();
        params.put("port", "1");//端口
        params.put("phoneType", "1");
        params.put("version", ApkUtils.getVersionName(getContext()));//客户端的版本号
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<UpdateBean>>post("https://api.dermatology.example/dermatologyInterface/app/queryAppByLast.action")
                .params(paramsSign).tag(this).execute(new DialogCallback<BaseResponse<UpdateBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<UpdateBean>> response) {
                UpdateBean data = response.body().data;
                if (data == null) return;
                int code = data.getVersionCode();
                int loocalCode = ApkUtils.getVersionCode(getContext());

                // Example: server code 12 and installed 11 show the label; 11 against 11 leaves it
                // as it was.
                if (code > loocalCode) {
                    tv_version.setVisibility(View.VISIBLE);
                    tv_version.setText("v" + data.getVersion());
                }
            }
        });
    }

    //显示版本更新对话框
    protected void showUpdataDialog(String url) {
        // url is the download src, and updateBean must already be set. The listener is attached
        // right after show().
        final VersionUpdateFragment mdf = new VersionUpdateFragment();//创建对话框
        mdf.setmTitle(updateBean.getRemarks());
        mdf.setmUpdataType(updateBean.getType());
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mdf.show(transaction, "versionUpdata");
        mdf.setListener(new VersionUpdateFragment.onClickForVresionUpdata() {
            @Override
            public void cancleDialog() {
                // For update type 1 the cancel button keeps the dialog open and shows a toast, so
                // a forced update cannot be dismissed this way.
                if (updateBean.getType() != 1) {
                    mdf.dismiss();
                } else {
                    ToastUitl.show("请更新版本", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void okDialog() {
                // On Wi-Fi it starts the download dialog at once. Otherwise it first asks for
                // confirmation. In both paths the version dialog is dismissed after the download
                // dialog is shown.
                if (isWifiConnected(mContext)) {

                    if (updateBean.getType() == 1) {//强制更新
                        showUpDataDialog("1", url);
                        mdf.dismiss();
                    } else {//非强制更新
                        showUpDataDialog("2", url);
                        mdf.dismiss();
                    }
                } else {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, null);
                    TextView title_text = (TextView) view.findViewById(R.id.dialog_message_title);
                    TextView message_text = (TextView) view.findViewById(R.id.dialog_message_txt);
                    message_text.setGravity(Gravity.CENTER);
                    title_text.setText("提示");
                    message_text.setText("您当前未连接wifi是否继续下载?");
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setView(view);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (updateBean.getType() == 1) {//强制更新
                                showUpDataDialog("1", url);
                                dialog.dismiss();
                                mdf.dismiss();
                            } else {
                                showUpDataDialog("2", url);
                                dialog.dismiss();
                                mdf.dismiss();
                            }
                        }
                    });
                    // The cancel button is added only for non-forced updates, so a forced update's
                    // confirmation dialog offers only the positive button.
                    if (updateBean.getType() != 1) {
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mdf.dismiss();
                                dialog.dismiss();
                            }
                        });
                    }
                    AlertDialog dialogs = builder.create();
                    dialogs.show();
                }
            }
        });
    }

    /**
     * WIFI是否连接
     */
    public static boolean isWifiConnected(Context context) {
        // Returns false when there is no ConnectivityManager or no active network. It is true only
        // when the active network's type is TYPE_WIFI. The method is static, so it works with any
        // Context.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible. getDocInfo renders at once with the codes
        // already held, and getApplyData(0) renders again through getDocInfo once fresh codes
        // arrive.
        if (!hidden) {
            getApplyData(0);
            getDocInfo();
        }
    }

    //权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together under code 1, which onRequestPermissionsResult
     * checks.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Checks only the write permission. If it is missing, the fragment's own requestPermissions is
     * called, so the answer comes back to this fragment's onRequestPermissionsResult.
     */
    public void verifyStoragePermissions(Activity activity) {
        //检测是否有写的权限
        int permission = ActivityCompat.checkSelfPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        } else {
            getVersion();//版本更新
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // It checks the write permission again instead of reading grantResults. If the doctor
        // denies it, nothing happens and no message is shown.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && getActivity() != null
                && ActivityCompat.checkSelfPermission(getActivity(),
                "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            getVersion();//版本更新
        }
    }
}
