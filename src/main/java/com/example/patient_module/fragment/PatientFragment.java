/*
 * Shows a doctor's patient screen, with two child fragments in one container: a routed
 * latest-message fragment and an AllPatientsFragment, switched by a radio group. A filter checkbox
 * opens the all-patients filter view. On every resume and every network reconnect, a signed
 * request fetches the doctor's record into queryOneDoctorBean. The type code in that record then
 * decides whether the grouping and add-patient buttons open their screens or show certification
 * dialogs. The doctorId argument from newInstance is read in onCreate, and both the child fragment
 * and the request depend on it.
 */
package com.example.patient_module.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.patient_module.R;
import com.example.patient_module.activity.GroupManagerActivity;
import com.example.patient_module.activity.Hospital_Patient_Search_Activity;
import com.example.patient_module.bean.QueryOneDoctorBean;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.dialog.CheckingFragmentDialog;
import com.cydavio.mylibrary.dialog.DoAfterIdentificationDialogFrg;
import com.cydavio.mylibrary.dialog.QuickMarkIdentificationDialogFrg;
import com.cydavio.mylibrary.utils.NetWorkUtilsReceiver;
import com.cydavio.mylibrary.view.ReloadBaseView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 描    述: 患者
 */
public class PatientFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "PatientFragment";
    /**
     * Set from the fragment arguments in onCreate; it stays null if the fragment was built without
     * newInstance, and null is then passed on to AllPatientsFragment and the request.
     */
    private String doctorId;
    private RadioGroup rg_latest_and_all_patient;
    private RadioButton rb_latest_message;
    private RadioButton rb_all_patients;
    private CheckBox cb_order_filter;
    private LatestAndAllPatientRbCheckedListener latestAndAllPatientRbCheckedListener;
    /**
     * Looked up by tag or created on the first switch call in initView, which runs before the
     * filter listener that uses it is registered.
     */
    private AllPatientsFragment allPatientsFragment;
    private Fragment latestMessageFragment;
    /**
     * Starts as an empty bean and is replaced by each successful request. Until a response
     * arrives, clicks depend on whatever type the empty bean reports, and a type matching none of
     * the four codes makes the click do nothing.
     */
    private QueryOneDoctorBean queryOneDoctorBean = new QueryOneDoctorBean();
    private FrameLayout fl_fragment_container;
    private ReloadBaseView reload_lay;

    public PatientFragment() {

    }

    /**
     * Stores the id under the "doctorId" key, which onCreate reads back. This keeps the id in the
     * arguments bundle rather than in a constructor parameter.
     */
    public static PatientFragment newInstance(String doctorId) {

        PatientFragment fragment = new PatientFragment();
        Bundle args = new Bundle();
        args.putString("doctorId", doctorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            doctorId = getArguments().getString("doctorId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.patient_mod_fragment_patient;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        fl_fragment_container = rootView.findViewById(R.id.fl_fragment_container);
        reload_lay = rootView.findViewById(R.id.reload_lay);
        rootView.findViewById(R.id.tv_fen_zu).setOnClickListener(this);
        // Runs before the radio fields are assigned, which is fine because the switch method only
        // uses the fragment manager and the child fragment fields. It adds both children and shows
        // the latest-message one.
        switchLatestAndAllPatientsFragment(R.id.rb_latest_message);
        rootView.findViewById(R.id.tv_search).setOnClickListener(this);
        rg_latest_and_all_patient = rootView.findViewById(R.id.rg_latest_and_all_patient);
        rb_latest_message = rootView.findViewById(R.id.rb_latest_message);
        rb_all_patients = rootView.findViewById(R.id.rb_all_patients);
        latestAndAllPatientRbCheckedListener = new LatestAndAllPatientRbCheckedListener();
        // Checked before the listener is attached, so this does not trigger a second fragment
        // switch.
        rb_latest_message.setChecked(true);
        rb_latest_message.setOnCheckedChangeListener(latestAndAllPatientRbCheckedListener);
        rb_all_patients.setOnCheckedChangeListener(latestAndAllPatientRbCheckedListener);
        cb_order_filter = rootView.findViewById(R.id.cb_order_filter);
        cb_order_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the filter while the latest-message tab is selected first selects the
                // all-patients tab. Its listener switches the fragments, and then the filter view
                // is shown on the now visible AllPatientsFragment.
                if (isChecked && rg_latest_and_all_patient.getCheckedRadioButtonId() == R.id.rb_latest_message) {
                    //如果是最新消息界面则切换到全部患者
                    rb_all_patients.setChecked(true);
                }
                allPatientsFragment.showFilterView(isChecked);
            }
        });
        rootView.findViewById(R.id.iv_to_add_patient).setOnClickListener(this);

        // mReceiver is the base class's network receiver. A reconnect restores the container and
        // refetches the doctor record, while a disconnect hides the container behind the reload
        // view with an error text.
        mReceiver.setOnNetConnect(new NetWorkUtilsReceiver.OnNetConnect() {
            @Override
            public void onNetConnect() {
                fl_fragment_container.setVisibility(View.VISIBLE);
                reload_lay.setNotShow();
                getDocInfo();
            }

            @Override
            public void onNetDisConnect() {
                fl_fragment_container.setVisibility(View.GONE);
                reload_lay.setReload_ig(R.mipmap.unknowhostexception_icon);
                reload_lay.setReload_content("网络不给力，请稍后再试~");
                reload_lay.setShow();
            }
        });
    }

    /**
     * fragment是否隐藏
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a reshow is handled. It is forwarded as onHiddenChanged(false) to whichever child
        // matches the radio group's current selection, because hiding or showing this fragment
        // does not call that method on its children.
        if (hidden) {
            return;
        }
        if (rg_latest_and_all_patient.getCheckedRadioButtonId() == R.id.rb_latest_message) {

            if (latestMessageFragment != null) {
                latestMessageFragment.onHiddenChanged(false);
            }

        } else if (rg_latest_and_all_patient.getCheckedRadioButtonId() == R.id.rb_all_patients) {
            if (allPatientsFragment != null) {
                allPatientsFragment.onHiddenChanged(false);
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the doctor record each time the fragment resumes, so a change in certification
        // status made on another screen is picked up here.
        getDocInfo();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The add-patient and grouping buttons both branch on the doctor's type code. "-1" asks
        // the doctor to certify first, "0" shows the under-review dialog, "1" opens the target
        // screen, and "2" reports failed certification. The search button does not depend on the
        // type code.
        if (id == R.id.iv_to_add_patient) {
            clickQuickMark();
        } else if (id == R.id.tv_search) {
            startActivity(Hospital_Patient_Search_Activity.class);
        } else if (id == R.id.tv_fen_zu) {
            //跳转到分组管理界面
            if ("-1".equalsIgnoreCase(queryOneDoctorBean.getType())) {
                showDoAfterIdentificationDialog();
            } else if ("0".equalsIgnoreCase(queryOneDoctorBean.getType())) {
                showCheckingDialog();
            } else if ("1".equalsIgnoreCase(queryOneDoctorBean.getType())) {
                startActivity(GroupManagerActivity.class);
            } else if ("2".equalsIgnoreCase(queryOneDoctorBean.getType())) {
                informRenZhengfailedDialog();
            }
        }
    }

    /**
     * 显示不认证提示框
     */
    private void showDoAfterIdentificationDialog() {
        // Its right button routes to the certification activity.
        new DoAfterIdentificationDialogFrg.Builder()
                .rightClickListener(new DoAfterIdentificationDialogFrg.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        ARouter.getInstance().build("/personal/CertificationActivity")
                                .navigation();
                    }
                })
                .build().show(getFragmentManager());

    }


    /**
     * 显示审核中提示框
     */
    private void showCheckingDialog() {
        new CheckingFragmentDialog.Builder()
                .build().show(getFragmentManager());

    }

    /**
     * 显示认证失败提示
     */
    private void informRenZhengfailedDialog() {
        // Reuses the certify-first dialog with a failure title, text, icon and button label, and
        // routes to the same certification activity.
        new DoAfterIdentificationDialogFrg.Builder()
                .setTitle("认证失败")
                .setContent("非常抱歉！您提交的认证信息\n审核未通过，请重新认证")
                .setTopResId(R.mipmap.icon_renzheng_failed)
                .rightBtnText("查看认证失败原因")
                .rightClickListener(new DoAfterIdentificationDialogFrg.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        ARouter.getInstance().build("/personal/CertificationActivity")
                                .navigation();
                    }
                })
                .build().show(getFragmentManager());
    }

    /**
     * 二维码图标被点击
     */
    public void clickQuickMark() {
        // Uses the same four type codes as the grouping button, but with the quick-mark dialogs.
        // For "-1" an empty name is passed, while "0" and "2" show the name from the fetched
        // record.
        if ("-1".equalsIgnoreCase(queryOneDoctorBean.getType())) {
            //认证
            showIdentificationFromQuickMarkDialog("", Html.fromHtml("立即<font color='#F88537'>认证</font>")
                    , "完成认证后，可开启二维码，\n让患者与您保持联系");

        } else if ("0".equalsIgnoreCase(queryOneDoctorBean.getType())) {
            //审核中
            Spanned title = Html.fromHtml("认证<font color='#F88537'>审核中</font>");
            showIdentificationFromQuickMarkDialog(queryOneDoctorBean.getDocName(),
                    title, "审核通过后，可通过二维码\n添加患者，在平台上进行管理");

        } else if ("1".equalsIgnoreCase(queryOneDoctorBean.getType())) {
            //审核已通过
            //添加患者
            ARouter.getInstance().build("/work/Business_CardActivity")
                    .navigation();

        } else if ("2".equalsIgnoreCase(queryOneDoctorBean.getType())) {
            //认证失败
            Spanned title = Html.fromHtml("<font color='#FF695C'>认证失败</font>");
            showIdentificationFailedDialog(queryOneDoctorBean.getDocName()
                    , title, "非常抱歉！您提交的认证信息\n审核未通过，请重新认证");

        }
    }

    /**
     * 切换最新信息和全部信息
     *
     * @param checkedId
     */
    private void
    switchLatestAndAllPatientsFragment(int checkedId) {
        // Child fragments are first looked up by tag, so that after the activity is recreated the
        // restored instances are reused instead of a second copy being added to the container.
        // Both children are only added when missing, in this same transaction.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (latestMessageFragment == null) {
            latestMessageFragment = getChildFragmentManager().findFragmentByTag("LatestMessageFragment");
        }
        if (latestMessageFragment == null) {
            latestMessageFragment = (Fragment) ARouter.getInstance()
                    .build("/main/HospitalNewFragement")
                    .navigation();
            fragmentTransaction.add(R.id.fl_fragment_container, latestMessageFragment, "LatestMessageFragment");
        }
        if (allPatientsFragment == null) {
            allPatientsFragment = (AllPatientsFragment) getChildFragmentManager().findFragmentByTag("AllPatientsFragment");
        }
        if (allPatientsFragment == null) {
            allPatientsFragment = AllPatientsFragment.newInstance(doctorId);
            fragmentTransaction.add(R.id.fl_fragment_container, allPatientsFragment, "AllPatientsFragment");
        }
        // One child is hidden and the other shown, so both keep their state across tab switches. A
        // checkedId matching neither radio button leaves both as they were.
        if (checkedId == R.id.rb_latest_message) {

            fragmentTransaction.hide(allPatientsFragment);
            fragmentTransaction.show(latestMessageFragment);
        } else if (checkedId == R.id.rb_all_patients) {

            fragmentTransaction.hide(latestMessageFragment);
            fragmentTransaction.show(allPatientsFragment);
        }
        // Allows the commit even after instance state has been saved, at the cost of possibly
        // losing this change if the state is then restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Handles both radio buttons. Only the newly checked button switches fragments, so the
     * unchecked event from the other button is ignored.
     */
    class LatestAndAllPatientRbCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switchLatestAndAllPatientsFragment(buttonView.getId());
            }
            if (buttonView.getId() == R.id.rb_latest_message && isChecked) {
                // Returning to the latest-message tab unchecks the filter, whose listener then
                // hides the filter view in AllPatientsFragment.
                cb_order_filter.setChecked(false);
            }
        }
    }

    /**
     * 清除排序的选中状态
     */
    public void cbOrderFilterClearChecked() {
        // Guards against calls made before initView has bound the checkbox.
        if (cb_order_filter == null) {
            return;
        }
        cb_order_filter.setChecked(false);
    }

    /**
     * 二维码认证提示框
     */
    public void showIdentificationFromQuickMarkDialog(final String name, final CharSequence charSequence
            , String content) {
        // The caller supplies the name, title and body; the right button always routes to the
        // certification activity.
        new QuickMarkIdentificationDialogFrg.Builder()
                .rightClickListener(new QuickMarkIdentificationDialogFrg.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        //点击立即认证
                        ARouter.getInstance().build("/personal/CertificationActivity")
                                .navigation();
                    }
                })
                .setName(name)
                .setTitle(charSequence)
                .setContent(content)
                .build().show(getFragmentManager());
    }

    /**
     * 显示认证失败提示
     */
    public void showIdentificationFailedDialog(String name, CharSequence charSequence, String content) {
        // Same as the quick-mark dialog but with a button label for viewing the failure reason.
        new QuickMarkIdentificationDialogFrg.Builder()
                .rightClickListener(new QuickMarkIdentificationDialogFrg.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        //点击重新认证
                        ARouter.getInstance().build("/personal/CertificationActivity")
                                .navigation();
                    }
                })
                .setName(name)
                .rightBtnText("查看认证失败原因")
                .setTitle(charSequence)
                .setContent(content)
                .build().show(getFragmentManager());
    }


    /**
     * 获取当前医生信息
     */
    private void getDocInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        // The parameter map is passed through the signing helper, and the signed map it returns is
        // what gets posted.
        Map<String, String> httpParams = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<QueryOneDoctorBean>>post("https://api.example/dermatologyInterface/appDoctor/queryOneDoctor.action")
                .params(httpParams)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryOneDoctorBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryOneDoctorBean>> response) {
                        // Drops the response when the activity is gone or finishing, so a late
                        // reply does not touch a detached fragment.
                        if (getActivity() == null || getActivity().isFinishing())
                            return;
                        // Replaces the bean wholesale with the response data. Later clicks on the
                        // grouping and add-patient buttons read the type from this object.
                        queryOneDoctorBean = response.body().data;
                    }
                });
    }
}
