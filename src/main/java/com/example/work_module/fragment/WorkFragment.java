/*
 * Runs a doctor's work dashboard screen: initView binds the layout's views and click targets, and
 * initData builds a WorkPresenter for the doctorId taken from the fragment arguments. initData
 * also hooks the inherited network receiver so that a connection reloads through the presenter and
 * a disconnect shows an error overlay. The presenter is also started on resume and when the
 * fragment is unhidden. It drives the screen through the WorkContract.View callbacks below:
 * showing or hiding the lock overlay, filling the profile and counts, and popping certification,
 * reward and service-setting dialogs. Clicks either open screens directly or are forwarded to the
 * presenter, which is detached in onDestroy.
 */
package com.example.work_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_case_history.activity.CaseHistoryActivity;
import com.example.work_module.Business_CardActivity;
import com.example.work_module.Hospital_service_set;
import com.example.work_module.R;
import com.example.work_module.activity.AnnouncementActivity;
import com.example.work_module.activity.ZuoZhenMessageActivity;
import com.example.work_module.bean.QueryOneDoctorBean;
import com.example.work_module.contract.WorkContract;
import com.example.work_module.dialog.RewardDialogFrg;
import com.example.work_module.dialog.ToServiceSetDialogFrg;
import com.example.work_module.presenter.WorkPresenter;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.dialog.CheckingFragmentDialog;
import com.cydavio.mylibrary.dialog.DoAfterIdentificationDialogFrg;
import com.cydavio.mylibrary.dialog.QuickMarkIdentificationDialogFrg;
import com.cydavio.mylibrary.utils.NetWorkUtilsReceiver;
import com.cydavio.mylibrary.view.CircleImageView;
import com.cydavio.mylibrary.view.ReloadBaseView;

public class WorkFragment extends BaseFragment implements WorkContract.View, View.OnClickListener {
    public static final String TAG = "WorkFragment";
    /**
     * Bundle key shared by newInstance, which writes it, and onCreate, which reads it back.
     */
    private static final String DoctorId = "doctorId";

    /**
     * Assigned only in setPresenter; onResume, onHiddenChanged, the network callback and the click
     * handlers call it without a null check, so it must be set before any of them runs. Only
     * onDestroy guards against null.
     */
    private WorkContract.Presenter mWorkPresenter;
    /**
     * Lock overlay over the feature tiles, toggled by isShowLockView.
     */
    private Group mWorkModGroupNotRenzheng;
    /**
     * Shown when profile data exists; mWorkModNotHasUserInfo is always set to the opposite
     * visibility in isShowUserInfoAndSetInfo.
     */
    private Group mWorkModGroupUserInfo;
    private ImageView mWorkModIvErWeiMaHasUserInfo;
    private Group mWorkModNotHasUserInfo;
    private CircleImageView mCivImageHead;
    private TextView mTvName;
    private TextView mTvPatientCount;
    private TextView mTvDoctorStatus;
    private ImageView mIvUserZuanshi;
    /**
     * Null when the fragment was built without arguments; it is passed to the presenter and
     * concatenated into the reward dialog's URL, where null would become the text "null".
     */
    private String doctorId;
    private ConstraintLayout cl_user_info_container;
    private TextView tv_retry_renzheng;
    @Override
    public void setPresenter(WorkContract.Presenter presenter) {
        mWorkPresenter = presenter;
    }

    /**
     * Stores the id in the arguments Bundle, so onCreate can read it back when the fragment is
     * created again from its arguments.
     */
    public static WorkFragment newInstance(String doctorId) {
        WorkFragment fragment = new WorkFragment();
        Bundle args = new Bundle();
        args.putString(DoctorId, doctorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against creation without newInstance, which leaves doctorId null.
        if (getArguments() != null) {
            doctorId = getArguments().getString(DoctorId);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.work_mod_fragment_work;
    }

    @Override
    public void initView() {
        // Must be bound here because the network callbacks registered in initData use it.
        reload_lay = (ReloadBaseView) rootView.findViewById(R.id.reload_lay);
        mWorkModNotHasUserInfo = (Group) rootView.findViewById(R.id.work_mod_not_has_user_info);
        mWorkModGroupUserInfo = (Group) rootView.findViewById(R.id.work_mod_group_user_info);
        mWorkModGroupNotRenzheng = (Group) rootView.findViewById(R.id.work_mod_group_not_renzheng);
        // The first QR icon is for uncertified users and opens the "certify first" dialog; the
        // has-user-info icon below goes to the presenter instead.
        rootView.findViewById(R.id.work_mod_iv_er_wei_ma).setOnClickListener(this);
        rootView.findViewById(R.id.work_mod_tv_first_step).setOnClickListener(this);

        rootView.findViewById(R.id.iv_add_patient).setOnClickListener(this);
        rootView.findViewById(R.id.iv_service_setting).setOnClickListener(this);
        rootView.findViewById(R.id.iv_announcement_news).setOnClickListener(this);
        rootView.findViewById(R.id.iv_visit_news).setOnClickListener(this);

        mCivImageHead = (CircleImageView) rootView.findViewById(R.id.civ_image_head);
        mTvName = (TextView) rootView.findViewById(R.id.tv_name);
        mTvPatientCount = (TextView) rootView.findViewById(R.id.tv_patient_count);
        mTvDoctorStatus = (TextView) rootView.findViewById(R.id.tv_doctor_status);
        mIvUserZuanshi = (ImageView) rootView.findViewById(R.id.iv_user_zuanshi);
        cl_user_info_container = (ConstraintLayout) rootView.findViewById(R.id.cl_user_info_container);
        tv_retry_renzheng = (TextView) rootView.findViewById(R.id.tv_retry_renzheng);
        tv_retry_renzheng.setOnClickListener(this);
        mWorkModIvErWeiMaHasUserInfo = (ImageView) rootView.findViewById(R.id.work_mod_iv_er_wei_ma_has_user_info);
        mWorkModIvErWeiMaHasUserInfo.setOnClickListener(this);

        rootView.findViewById(R.id.iv_bing_an_guan_li).setOnClickListener(this);
        mIvMineZhuli = (ImageView) rootView.findViewById(R.id.iv_mine_zhuli);
        mIvMineZhuli.setOnClickListener(this);
        mTvUnreadPatientCount = (TextView) rootView.findViewById(R.id.tv_unread_patient_count);
        mTvBingAnCount = (TextView) rootView.findViewById(R.id.tv_bing_an_count);
        mTvBingAnStirng = (TextView) rootView.findViewById(R.id.tv_bing_an_stirng);
        // Each "unenable" tile sits under the lock overlay; all five route to the presenter's
        // onLockViewClick rather than to their screens.
        rootView.findViewById(R.id.iv_bing_an_guan_li_unenable).setOnClickListener(this);
        rootView.findViewById(R.id.iv_add_patient_unenable).setOnClickListener(this);
        rootView.findViewById(R.id.iv_service_setting_unenable).setOnClickListener(this);
        rootView.findViewById(R.id.iv_visit_news_unenable).setOnClickListener(this);
        rootView.findViewById(R.id.iv_announcement_news_unenable).setOnClickListener(this);
    }

    private TextView mTvBingAnStirng;

    @Override
    public void initData() {
        // The new presenter is not stored here; the field is filled only through setPresenter.
        new WorkPresenter(this,doctorId);
        // mReceiver is inherited from BaseFragment; its callbacks reuse reload_lay, which is bound
        // in initView.
        mReceiver.setOnNetConnect(new NetWorkUtilsReceiver.OnNetConnect() {
            @Override
            public void onNetConnect() {
                // Hide the error overlay before reloading so fresh data is not covered.
                reload_lay.setNotShow();
                mWorkPresenter.start();
            }

            @Override
            public void onNetDisConnect() {
                // On disconnect only the overlay is shown; no request is made.
                reload_lay.setReload_ig(R.mipmap.unknowhostexception_icon);
                reload_lay.setReload_content("网络不给力，请稍后再试~");
                reload_lay.setShow();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // show/hide of a fragment does not call onResume, so reloading on unhide keeps the data
        // current when switching tabs.
        if (!hidden) {//显示的是否走请求
            mWorkPresenter.start();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
         // Every resume triggers a reload too, so returning from any launched screen refreshes
         // counts and certification state.
         mWorkPresenter.start();
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id through an if-chain.
        int id = v.getId();
        if (id == R.id.work_mod_tv_first_step) {//立即认证
            ARouter.getInstance().build("/personal/CertificationActivity").navigation();
        } else if (id == R.id.work_mod_iv_er_wei_ma) {
            // The name is passed empty; Html.fromHtml builds the title so the word 认证 is colored,
            // which is why the parameter type is CharSequence.
            showIdentificationFromQuickMarkDialog
                    ("", Html.fromHtml("立即<font color=\'#F88537\'>认证</font>"),
                            "完成认证后，可开启二维码，"+"\n"+"让患者与您保持联系");//认证时显示
        } else if (id == R.id.work_mod_iv_er_wei_ma_has_user_info) {//已有用户信息时的跳转
            mWorkPresenter.onHasUserInfoQuickMarkClick();
        } else if (id == R.id.iv_bing_an_guan_li_unenable//进入患者管理
                || id == R.id.iv_add_patient_unenable//加号
                || id == R.id.iv_service_setting_unenable//服务设置
                || id == R.id.iv_announcement_news_unenable//公告派送
                || id == R.id.iv_visit_news_unenable) {//患者回访
            // All five locked tiles share one handler, so the presenter, not the view id, decides
            // the response.
            mWorkPresenter.onLockViewClick();
        } else if (id == R.id.iv_add_patient) {//加号
            // Two launch forms are used: an explicit Intent here, and the class-only startActivity
            // overload from the base class below.
            startActivity(new Intent(getContext(), Business_CardActivity.class));
        } else if (id == R.id.iv_announcement_news) {//公告派送
            startActivity(new Intent(getContext(), AnnouncementActivity.class));//AnnouncementActivity公告
        } else if (id == R.id.iv_visit_news) {//患者回访
            startActivity(ZuoZhenMessageActivity.class);
        } else if (id == R.id.iv_service_setting) {//服务设置
            startActivity(new Intent(getContext(), Hospital_service_set.class));
        } else if (id == R.id.iv_bing_an_guan_li) {//进入患者管理
            startActivity(CaseHistoryActivity.class);
        } else if (id == R.id.iv_mine_zhuli) {//我的助理
            // The presenter chooses between toNotHasZhuLiActivity and toChatWithZhuLi.
            mWorkPresenter.onMineZhuLiClick();
        } else if (id == R.id.tv_retry_renzheng) {//重新认证
            ARouter.getInstance().build("/personal/CertificationActivity").navigation();
        }
    }

    @Override
    public void informRenZhengfailedDialog() {//认证失败弹出框
        // Its right button leads to the certification screen, where the failure reason is shown.
        new DoAfterIdentificationDialogFrg.Builder()
                .setTitle("认证失败")
                .setContent("非常抱歉！您提交的认证信息\n审核未通过，请重新认证")
                .setTopResId(R.mipmap.icon_renzheng_failed)
                .rightBtnText("查看认证失败原因")
                .rightClickListener(new DoAfterIdentificationDialogFrg.OnRightClickListener() {
                    @Override
                    public void onClick() {//查看认证失败原因
                        ARouter.getInstance().build("/personal/CertificationActivity").navigation();
                    }
                }).build().show(getFragmentManager());
    }

    @Override
    public void informRenZhengSuccessDialog() {//认证成功弹出框
        new DoAfterIdentificationDialogFrg.Builder()
                .setTitle("恭喜您，认证成功")
                .setContent("已为您开启接诊模式\n请前往设置服务信息")
                .setTopResId(R.mipmap.icon_renzheng_success)
                .rightBtnText("去设置")
                .rightClickListener(new DoAfterIdentificationDialogFrg.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        // The presenter's editDocShowSet runs before the service settings screen
                        // opens; showToServiceSetDialog repeats the same two steps.
                        mWorkPresenter.editDocShowSet();
                        startActivity(Hospital_service_set.class);
                    }
                }).build().show(getFragmentManager());
    }

    @Override
    public void showIdentificationFromQuickMarkDialog(String doctorNames,CharSequence title, String content) {
        // Identical to showIdentificationFailedDialog except that one sets a custom right-button
        // text.
        new QuickMarkIdentificationDialogFrg.Builder()
                .rightClickListener(new QuickMarkIdentificationDialogFrg.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        ARouter.getInstance().build("/personal/CertificationActivity").navigation();//认证
                    }
                })
                .setName(doctorNames)
                .setTitle(title)
                .setContent(content)
                .build()
                .show(getFragmentManager());
    }

    @Override
    public void showIdentificationFailedDialog(String doctorNames,CharSequence title, String content) {
        new QuickMarkIdentificationDialogFrg.Builder()
                .rightClickListener(new QuickMarkIdentificationDialogFrg.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        ARouter.getInstance().build("/personal/CertificationActivity").navigation();
                    }
                })
                .setName(doctorNames)
                .rightBtnText("查看认证失败原因")
                .setTitle(title)
                .setContent(content)
                .build()
                .show(getFragmentManager());
    }

    @Override
    public void showDoAfterIdentificationDialog() {//立即认证  认证时显示这个dialog
        new DoAfterIdentificationDialogFrg.Builder()
                .rightClickListener(new DoAfterIdentificationDialogFrg.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        ARouter.getInstance().build("/personal/CertificationActivity").navigation();
                    }
                }).build().show(getFragmentManager());
    }

    @Override
    public void showCheckingDialog() {
        // No click listener is attached, so this dialog only informs.
        new CheckingFragmentDialog.Builder().build().show(getFragmentManager());
    }

    @Override
    public void showRewardDialog(String title) {
        new RewardDialogFrg.Builder()
                .setTitle(title)
                .rightClickListener(new RewardDialogFrg.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        Bundle bundle = new Bundle();
                        // The page URL carries doctorId as a query parameter; BindBandCardActivity
                        // receives it under the "url" key.
                        bundle.putString("url",
                                "https://host.example/dermatologyInterface/weixin/pkPages/binding_card.html?doctorId=" + doctorId);
                        ARouter.getInstance().build("/mine/BindBandCardActivity").with(bundle).navigation();
                    }
                }).build().show(getFragmentManager());
    }

    @Override
    public void showToServiceSetDialog() {
        new ToServiceSetDialogFrg.Builder()
                .rightClickListener(new ToServiceSetDialogFrg.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        mWorkPresenter.editDocShowSet();
                        startActivity(Hospital_service_set.class);
                    }
                }).build().show(getFragmentManager());


    }

    @Override
    public void isShowLockView(boolean show) {
        // Only the overlay group is toggled; the "unenable" tiles under it stay clickable whenever
        // they are visible.
        mWorkModGroupNotRenzheng.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowUserInfoAndSetInfo(boolean hasUserInfo, QueryOneDoctorBean bean) {
        // The two groups always take opposite visibilities.
        mWorkModGroupUserInfo.setVisibility(hasUserInfo ? View.VISIBLE : View.GONE);
        mWorkModNotHasUserInfo.setVisibility(hasUserInfo ? View.GONE : View.VISIBLE);
        // bean is read only on this branch, so callers may pass null when hasUserInfo is false.
        if (hasUserInfo) {
            ImageLoaderUtils.displayCircle(getContext(), mCivImageHead, bean.getDocUrl(), R.mipmap.icon_default_doctor);
            mTvName.setText(bean.getDocName());
            // Status is hidden first and shown only for type "-1" or "0". Examples: type "1"
            // leaves status hidden, shows the diamond and keeps the info container. Type "2" hides
            // status, diamond and container and shows the retry link. A null type matches no
            // literal, so it gives no status, no diamond and a visible container.
            mTvDoctorStatus.setVisibility(View.GONE);
            if ("-1".equalsIgnoreCase(bean.getType())) {
                mTvDoctorStatus.setText("未认证");
                mTvDoctorStatus.setVisibility(View.VISIBLE);
            } else if ("0".equalsIgnoreCase(bean.getType())) {
                mTvDoctorStatus.setText("认证中");
                mTvDoctorStatus.setVisibility(View.VISIBLE);
            }

            if ("1".equalsIgnoreCase(bean.getType())) {
                mIvUserZuanshi.setVisibility(View.VISIBLE);
            } else {
                mIvUserZuanshi.setVisibility(View.GONE);
            }
            // Because equalsIgnoreCase is called on the literal, a null type cannot throw here.
            if ("2".equalsIgnoreCase(bean.getType())) {//认证失败
                cl_user_info_container.setVisibility(View.GONE);//隐藏
                tv_retry_renzheng.setVisibility(View.VISIBLE);//显示
            }else{
                cl_user_info_container.setVisibility(View.VISIBLE);//显示
                tv_retry_renzheng.setVisibility(View.GONE);//隐藏
            }
        }
    }

    private TextView mTvUnreadPatientCount;//消息数量
    private TextView mTvBingAnCount;
    private ImageView mIvMineZhuli;
    private ReloadBaseView reload_lay;

    @Override
    public void setUnReadMsgCount(int unReadMsgCount) {
        // Works as a dot badge: the text is cleared and only visibility signals unread messages;
        // zero or negative counts hide it.
        if (unReadMsgCount > 0) {
            mTvUnreadPatientCount.setText("");
            mTvUnreadPatientCount.setVisibility(View.VISIBLE);
        } else {
            mTvUnreadPatientCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPatientCount(int patientCount) {
        // For patientCount 5 this shows 患者5 with the 5 colored, and the line below reads "病案管理 /
        // 5个".
        mTvPatientCount.setText(Html.fromHtml("患者<font color='#8FADF9'>"+patientCount+"</font>"));//个数
        mTvBingAnCount.setText(new StringBuilder().append("病案管理").append(" / ").append(patientCount).append("个"));
    }

    @Override
    public void toNotHasZhuLiActivity() {//助理点击
        Bundle bundle = new Bundle();
        // An empty patientId tells the assistant message screen there is no chat partner yet.
        bundle.putString("patientId", "");
        ARouter.getInstance().build("/hospital/PlatformAssistantMessageActivity").with(bundle).navigation();
    }

    @Override
    public void toChatWithZhuLi(String helperId) {//助理点击
        Bundle bundle = new Bundle();
        // The assistant's helperId goes under the "patientId" key with type "1", so the chat
        // screen opens it like a patient conversation titled 我的助理.
        bundle.putString("patientId", helperId);
        bundle.putString("name", "我的助理");
        bundle.putString("type", "1");
        ARouter.getInstance().build("/im/IMChatActivity").with(bundle).navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because setPresenter may never have run if the view was torn down early.
        if (mWorkPresenter != null) {
            mWorkPresenter.detachView();
        }

    }
}
