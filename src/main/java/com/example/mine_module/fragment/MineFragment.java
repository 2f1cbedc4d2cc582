/*
 * Shows the signed-in doctor's profile page and keeps it in sync with the server. It fetches one
 * doctor record through a signed POST, caches it in queryOneDoctorBean, and redraws the avatar,
 * name and certification widgets from the record's status code. Within this class a fetch starts
 * when the network-reconnect callback fires or when the fragment is shown again after being
 * hidden. The income click reads the cached record to choose between a certification prompt and
 * the earnings page. The doctor id reaches the fragment only through the arguments bundle that
 * newInstance writes and onCreate reads.
 */
package com.example.mine_module.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mine_module.R;
import com.example.mine_module.activity.AboutAppActivity;
import com.example.mine_module.activity.AccountSecurityActivity;
import com.example.mine_module.activity.EarningsWebActivity;
import com.example.mine_module.activity.InviteDoctorActivity;
import com.example.mine_module.activity.UserInfoHomeActivity;
import com.example.mine_module.bean.QueryOneDoctorBean;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.AppUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.dialog.DoAfterIdentificationDialogFrg;
import com.cydavio.mylibrary.utils.NetWorkUtilsReceiver;
import com.cydavio.mylibrary.view.CircleImageView;
import com.cydavio.mylibrary.view.ReloadBaseView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的界面fragment
 */

public class MineFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "MineFragment";
    /**
     * Overlay shown with an icon and message when the receiver reports a disconnect, and hidden
     * again on reconnect before the refetch.
     */
    private ReloadBaseView reload_lay;
    //医生id

    private String doctorId;

    /**
     * Replaced by every successful response, even one whose data is null, so while it is null a
     * tap on the income row does nothing.
     */
    private QueryOneDoctorBean queryOneDoctorBean;

    private CircleImageView mCivHead;
    private TextView mTvRengzhengStatus;
    private TextView mTvName;
    private TextView mTvRengzhengInfo;
    private TextView mTvInviteFriend;
    private TextView mTvMyIncome;
    private TextView mTvAppVersion;
    private TextView mTvAccountSecurity;
    private TextView mTvInfo;

    private ImageView mIvRengzhengSuccessful;


    /**
     * Stores the id under "doctorId", the same key onCreate reads; a fragment built with the plain
     * constructor keeps doctorId null.
     */
    public static MineFragment newInstance(String doctorId) {
        MineFragment mineFragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString("doctorId", doctorId);
        mineFragment.setArguments(args);
        return mineFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, doctorId stays null and is put into the request map as null.
        if (getArguments() != null) {
            doctorId = getArguments().getString("doctorId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        reload_lay = rootView.findViewById(R.id.reload_lay);
        rootView.findViewById(R.id.tv_dadianhua).setOnClickListener(this);

        mCivHead = rootView.findViewById(R.id.civ_head);
        mTvRengzhengStatus = rootView.findViewById(R.id.tv_rengzheng_status);
        mTvRengzhengStatus.setOnClickListener(this);
        mTvName = rootView.findViewById(R.id.tv_name);
        rootView.findViewById(R.id.cl_user_info_container).setOnClickListener(this);
        mTvRengzhengInfo = rootView.findViewById(R.id.tv_rengzheng_info);
        mTvRengzhengInfo.setOnClickListener(this);
        rootView.findViewById(R.id.tv_invite_friend).setOnClickListener(this);
        rootView.findViewById(R.id.tv_my_income).setOnClickListener(this);
        rootView.findViewById(R.id.tv_account_security).setOnClickListener(this);
        rootView.findViewById(R.id.tv_info).setOnClickListener(this);

        mTvAppVersion = rootView.findViewById(R.id.tv_app_version);
        // Prefixes the version name, so a version name of "1.2.0" shows as "版本v1.2.0".
        mTvAppVersion.setText("版本v" + AppUtils.getVersionName(getContext()));
        mTvAppVersion.setOnClickListener(this);

        mIvRengzhengSuccessful = rootView.findViewById(R.id.iv_rengzheng_successful);

        // These lookups return the same views that got listeners above; only the references are
        // kept here.
        mTvInviteFriend = rootView.findViewById(R.id.tv_invite_friend);
        mTvMyIncome = rootView.findViewById(R.id.tv_my_income);
        mTvAccountSecurity = rootView.findViewById(R.id.tv_account_security);
        mTvInfo = rootView.findViewById(R.id.tv_info);

        // mReceiver comes from the base class; the reconnect branch is one of the two places in
        // this class that start a load.
        mReceiver.setOnNetConnect(new NetWorkUtilsReceiver.OnNetConnect() {
            @Override
            public void onNetConnect() {
                reload_lay.setNotShow();
                getDocInfoData();
            }

            @Override
            public void onNetDisConnect() {
                reload_lay.setReload_ig(R.mipmap.unknowhostexception_icon);
                reload_lay.setReload_content("网络不给力，请稍后再试~");
                reload_lay.setShow();
            }
        });
    }



    /**
     * Public entry point that only delegates to getDocInfo; the reconnect callback and
     * onHiddenChanged call it.
     */
    public void getDocInfoData() {
        getDocInfo();
    }

    @Override
    public void initData() {

    }

    /**
     * Android calls this when a FragmentTransaction hides or shows the fragment, not on the first
     * add, so every return to this tab refetches the record.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //显示
            getDocInfoData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_user_info_container) {
            //个人信息
            startActivity(UserInfoHomeActivity.class);

        } else if (id == R.id.tv_rengzheng_info) {
            //去认证
            ARouter.getInstance().build("/personal/CertificationActivity").navigation();

        } else if (id == R.id.tv_invite_friend) {
            //邀请医生
            InviteDoctorActivity.startActivity(getContext());

        } else if (id == R.id.tv_my_income) {
            //我的收入

            if (queryOneDoctorBean != null) {
                //1-通过，2-拒绝，-1-初始化状态，0-待审核
                if ("-1".equalsIgnoreCase(queryOneDoctorBean.getType()) || "2".equalsIgnoreCase(queryOneDoctorBean.getType())) {
                    // A type of "-1" (initial) or "2" (rejected) opens the prompt; "0", "1" and
                    // any other value open the earnings page.
                    showDoAfterIdentificationDialog();

                } else {
                    startActivity(EarningsWebActivity.class);
                }

            }

        } else if (id == R.id.tv_account_security) {
            //账号安全
            startActivity(AccountSecurityActivity.class);

        } else if (id == R.id.tv_info) {
            //关于
            startActivity(AboutAppActivity.class);

        } else if (id == R.id.tv_app_version) {
            //当前版本

        } else if (id == R.id.tv_dadianhua) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // it needs no CALL_PHONE permission.
            Intent intent = new Intent();
             /*意图：激活系统的拨号组件*/
            intent.setAction(Intent.ACTION_DIAL); /*设置动作*/
            Uri data = Uri.parse("tel:" + "400-0000000"); /*设置要呼叫的电话号码*/
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * The dialog's right button goes to the same router path as the tv_rengzheng_info click, so
     * both ways of starting certification lead to one screen.
     */
    private void showDoAfterIdentificationDialog() {
        new DoAfterIdentificationDialogFrg.Builder()
                .rightClickListener(new DoAfterIdentificationDialogFrg.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        //去认证
                        ARouter.getInstance().build("/personal/CertificationActivity").navigation();
                    }
                })
                .build()
                .show(getFragmentManager());
    }

    /**
     * 获取医生信息
     */

    private void getDocInfo() {
        /**
         *  请求参数： doctorId 医生ID
         */
        Map<String, String> params = new HashMap<>();
        // Only doctorId is sent; the map returned by ParamsSignUtils, not the raw map, becomes the
        // POST body.
        params.put("doctorId", doctorId);
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        // tag(this) lets OkGo's cancel-by-tag target requests started by this fragment.
        PostRequest<BaseResponse<QueryOneDoctorBean>> sign = OkGo.<BaseResponse<QueryOneDoctorBean>>post("https://sp.clinic.example/dermatologyInterface/appDoctor/queryOneDoctor.action").params(map).tag(this);

        // Only onSuccess is overridden; any other outcome is left to DialogCallback.
        sign.execute(new DialogCallback<BaseResponse<QueryOneDoctorBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<QueryOneDoctorBean>> response) {
                // The response can arrive after the host activity has started finishing or been
                // destroyed; this return keeps refreshView and the preference write from running
                // then.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }

                // A null data field still overwrites the cache, which disables the income row
                // until a later success.
                queryOneDoctorBean = response.body().data;
                if (queryOneDoctorBean != null) {
                    // Saves the record's pid under "zhuli_id" in shared preferences before the
                    // views are redrawn.
                    SPUtils.setSharedStringData(BaseApplication.getAppContext(),"zhuli_id",queryOneDoctorBean.getPid());
                    refreshView(queryOneDoctorBean);
                }
            }
        });

    }

    /**
     * The avatar always reloads, with a default doctor icon as placeholder, and the name is hidden
     * first, then shown again only for types "1", "2" and "0". For example, type "0" shows the
     * name, hides the success badge and the status label, and sets the info text to the review
     * message. An unrecognised type leaves every widget but the name as it was.
     */
    private void refreshView(QueryOneDoctorBean data) {
        //1-通过，2-拒绝，-1-初始化状态，0-待审核
        ImageLoaderUtils.displayCircle(getContext(), mCivHead, data.getDocUrl(), R.mipmap.icon_default_doctor);
        mTvName.setVisibility(View.GONE);

        // TextUtils.equals is null-safe, so a null type matches no branch and falls through.
        if (TextUtils.equals("-1", data.getType())) {
            mTvRengzhengStatus.setVisibility(View.VISIBLE);
            mIvRengzhengSuccessful.setVisibility(View.GONE);
            mTvRengzhengInfo.setText("认证后可使用平台管理患者");
            mTvRengzhengInfo.setVisibility(View.VISIBLE);

        } else if (TextUtils.equals("1", data.getType())) {
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(data.getDocName());
            mIvRengzhengSuccessful.setVisibility(View.VISIBLE);
            mTvRengzhengInfo.setVisibility(View.GONE);
            mTvRengzhengStatus.setVisibility(View.GONE);

        } else if (TextUtils.equals("2", data.getType())) {
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(data.getDocName());
            mIvRengzhengSuccessful.setVisibility(View.GONE);
            mTvRengzhengInfo.setText("认证失败，请重新认证");
            mTvRengzhengInfo.setVisibility(View.VISIBLE);

            mTvRengzhengStatus.setVisibility(View.GONE);

        } else if (TextUtils.equals("0", data.getType())) {
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(data.getDocName());

            mIvRengzhengSuccessful.setVisibility(View.GONE);
            mTvRengzhengInfo.setText("认证信息审核中");
            mTvRengzhengInfo.setVisibility(View.VISIBLE);
            mTvRengzhengStatus.setVisibility(View.GONE);
        }
    }


}
