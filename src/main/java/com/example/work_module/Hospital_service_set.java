/*
 * Lets a doctor view and change online-hospital service settings. These are whether the doctor is
 * listed for platform patients, whether consultations are accepted, the on/off state and cost text
 * of three service channels, and whether prescription gram amounts are hidden. initData loads the
 * settings into searviceSetBean, and refreshView mirrors that bean onto the checkboxes and labels.
 * Each toggle sends only the changed field through editDoctorSet, and on success the same value is
 * written back into the bean before refreshView redraws. On error, refreshView puts the clicked
 * checkbox back. Cost labels open ServiecSetForCostActivity, and a RESULT_OK from it reloads every
 * setting from the server.
 */
package com.example.work_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.work_module.bean.SearviceSetBean;
import com.example.work_module.dialog.ServiceSetDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线医院 服务设置
 */
@Route(path = "/work/Hospital_service_set")
public class Hospital_service_set extends BaseActivity implements View.OnClickListener {


    private TextView mTvReceiveStatus;
    private CheckBox mCbIsReceivePatient;
    private TextView mTvJiezhengStatus;
    private TextView tv_receive_status_msg;
    private TextView tv_tu_wen_zixun_cost_set;
    private TextView tv_online_fuzhen_cost_set;
    private CheckBox mCbIsOpenTextImageZixun;
    private CheckBox mCbOnlineDiagnose;
    private CheckBox mCbGoneDrugNum;
    private TextView tv_patient_coming_cost_set;
    /**
     * Filled only by getServiceSet. While it is null, onClick reloads the settings instead of
     * running a toggle or cost handler.
     */
    private SearviceSetBean searviceSetBean;
    private CheckBox cb_online_stop_zhenduan;
    private TextView tv_ting_zhen_note;
    /**
     * Read from shared preferences in initView and sent with every request.
     */
    private String doctorId;

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        NormalTitleBar toolsbar = findViewById(R.id.toolsbar);
        // The activity is the one click listener for the title bar and every setting view, so all
        // behaviour is routed through onClick.
        toolsbar.setOnLeftImagListener(this);
        toolsbar.setOnRightTextListener(this);
        mTvReceiveStatus = findViewById(R.id.tv_receive_status);
        tv_receive_status_msg = findViewById(R.id.tv_receive_status_msg);
        mCbIsReceivePatient = findViewById(R.id.cb_is_receive_patient);
        mCbIsReceivePatient.setOnClickListener(this);
        mTvJiezhengStatus = findViewById(R.id.tv_jiezheng_status);
        tv_ting_zhen_note = findViewById(R.id.tv_ting_zhen_note);
        cb_online_stop_zhenduan = findViewById(R.id.cb_online_stop_zhenduan);
        cb_online_stop_zhenduan.setOnClickListener(this);

        tv_tu_wen_zixun_cost_set = findViewById(R.id.tv_tu_wen_zixun_cost_set);
        tv_tu_wen_zixun_cost_set.setOnClickListener(this);
        mCbIsOpenTextImageZixun = findViewById(R.id.cb_is_open_text_image_zixun);
        mCbIsOpenTextImageZixun.setOnClickListener(this);

        tv_online_fuzhen_cost_set = findViewById(R.id.tv_online_fuzhen_cost_set);
        tv_online_fuzhen_cost_set.setOnClickListener(this);
        mCbOnlineDiagnose = findViewById(R.id.cb_online_diagnose);
        mCbOnlineDiagnose.setOnClickListener(this);

        mCbGoneDrugNum = findViewById(R.id.cb_gone_drug_num);
        mCbGoneDrugNum.setOnClickListener(this);


        tv_patient_coming_cost_set = findViewById(R.id.tv_patient_coming_cost_set);
        tv_patient_coming_cost_set.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_service_set_activity;
    }

    @Override
    public void initData() {


        getServiceSet();


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back is checked first, so it works even before the settings have loaded.
        if (id == R.id.image_left) {
            finish();
        } else if (searviceSetBean == null && id != R.id.tv_right) {
            getServiceSet();
        } else if (id == R.id.cb_is_receive_patient) {

            // The checkbox has already flipped when onClick runs, so the request is built from the
            // bean and not from the view: isHide 0 sends "1", and 1 sends "0".
            editDoctorSet(searviceSetBean.getIsHide() == 0 ? "1" : "0", null, null, null);
        } else if (id == R.id.cb_online_stop_zhenduan) {
            // If the box is unchecked after the click, the doctor is stopping consultations, which
            // needs confirmation first. Turning consultations back on sends the toggled
            // isAccpetAsk straight away.
            if (!cb_online_stop_zhenduan.isChecked()) {
                showOnLineStopZhenDuanDialog();
            } else {
                editDoctorSet(null, searviceSetBean.getIsAccpetAsk() == 0 ? "1" : "0", null, null);
            }


        } else if (id == R.id.tv_right) {
            Bundle bundle1 = new Bundle();
            // Opens the service notes page in the login module's web screen through ARouter. This
            // needs no loaded settings.
            bundle1.putString("url", "https://api.skin-clinic.example/dermatologyInterface/weixin/pkPages/ServiceNote.html");
            ARouter.getInstance()
                    .build("/login/AdwareWebActivity")
                    .with(bundle1)
                    .navigation();

        } else if (id == R.id.tv_tu_wen_zixun_cost_set) {
            // Request codes 124, 125 and 126 go with the three channel types, but onActivityResult
            // reloads on any RESULT_OK without checking the code. getChannelSetBeanByServiceType
            // passes null when the list has no channel of that type.
            ServiecSetForCostActivity.startActivityForResult(this, doctorId, getChannelSetBeanByServiceType(1)
                    , 124);

        } else if (id == R.id.cb_is_open_text_image_zixun) {
            // Only the first channel with service type 1 is toggled. If no such channel exists, no
            // request is sent.
            for (SearviceSetBean.ChannelSetBean channelSetBean : searviceSetBean.getChannelSet()) {
                if (channelSetBean.getServiceType() == 1) {
                    editDoctorSet(null, null, 1 + "", channelSetBean.getServiceState() == 0 ? "1" : "0");
                    break;
                }
            }

        } else if (id == R.id.tv_online_fuzhen_cost_set) {
            ServiecSetForCostActivity.startActivityForResult(this, doctorId, getChannelSetBeanByServiceType(2)
                    , 125);

        } else if (id == R.id.cb_online_diagnose) {
            for (SearviceSetBean.ChannelSetBean channelSetBean : searviceSetBean.getChannelSet()) {
                if (channelSetBean.getServiceType() == 2) {
                    //服务状态。0：隐藏，1：显示。 	int
                    editDoctorSet(null, null, 2 + "", channelSetBean.getServiceState() == 0 ? "1" : "0");
                    break;
                }
            }
        } else if (id == R.id.tv_patient_coming_cost_set) {
            ServiecSetForCostActivity.startActivityForResult(this, doctorId, getChannelSetBeanByServiceType(3)
                    , 126);
        } else if (id == R.id.cb_gone_drug_num) {
            // The checkbox state after the click is sent as it is: checked gives 1, meaning gram
            // amounts are hidden.
            setIsHideGram(mCbGoneDrugNum.isChecked() ? 1 : 0);
        }

    }

    /**
     * Returns the first channel whose service type matches, or null if the loaded list has none.
     */
    private SearviceSetBean.ChannelSetBean getChannelSetBeanByServiceType(int serviceType) {
        for (SearviceSetBean.ChannelSetBean channelSetBean : searviceSetBean.getChannelSet()) {
            if (channelSetBean.getServiceType() == serviceType) {
                return channelSetBean;
            }
        }
        return null;
    }

    /**
     * Confirming sends the toggled isAccpetAsk. Cancelling redraws from the unchanged bean, which
     * checks again the box that the click had cleared.
     */
    private void showOnLineStopZhenDuanDialog() {
        ServiceSetDialog dialog = new ServiceSetDialog.Builder()
                .rightClickListener(new ServiceSetDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        editDoctorSet(null, searviceSetBean.getIsAccpetAsk() == 0 ? "1" : "0", null, null);
                    }
                })
                .leftClickListener(new ServiceSetDialog.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        refreshView(searviceSetBean);
                    }
                })
                .build();
        dialog.show(getSupportFragmentManager());
    }

    private void getServiceSet() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);


        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<SearviceSetBean>>post("https://api.skin-clinic.example/dermatologyInterface/appDoctor/queryDoctorSetById.action")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<SearviceSetBean>>(this) {

                    @Override
                    public void onSuccess(Response<BaseResponse<SearviceSetBean>> response) {
                        // A response can arrive after the user has left. Stopping here keeps it
                        // from writing to the views of a finishing activity.
                        if (isFinishing()) {
                            return;
                        }

                        // The whole bean is replaced, so the server's state overrides anything
                        // held locally.
                        searviceSetBean = response.body().data;
                        refreshView(searviceSetBean);
                    }
                });
    }


    /**
     * Sets every control from the bean alone and sends nothing. Because of this it also undoes a
     * click that was cancelled or failed.
     */
    private void refreshView(SearviceSetBean searviceSetBean) {
        //是否隐藏。0：不隐藏，1：隐藏。 	int
        mCbIsReceivePatient.setChecked(searviceSetBean.getIsHide() != 1);
        // With isHide 1 the box is unchecked, the status reads "不接收" and the note says platform
        // pushes stop. With 0 the status reads "接收中" in the second colour.
        mTvReceiveStatus.setText(searviceSetBean.getIsHide() == 1 ? "不接收" : "接收中");
        mTvReceiveStatus.setTextColor(searviceSetBean.getIsHide() == 1 ? 0xFF9AA3B2 : 0xFFF88537);
        tv_receive_status_msg.setText(searviceSetBean.getIsHide() == 1 ? "平台将不再为您推送网络患者，但不影响您扫码添加患者" : "患者只能通过扫码找到您，平台搜索不到您");

        // isAccpetAsk 0 means stopped: the box is unchecked, "已停诊" is shown and the stop note
        // appears. The note reads the box state set here, so these lines must keep this order.
        cb_online_stop_zhenduan.setChecked(searviceSetBean.getIsAccpetAsk() != 0);
        mTvJiezhengStatus.setText(searviceSetBean.getIsAccpetAsk() == 0 ? "已停诊" : "接诊中");
        mTvJiezhengStatus.setTextColor(searviceSetBean.getIsAccpetAsk() == 0 ? 0xFF9AA3B2 : 0xFFF88537);
        tv_ting_zhen_note.setVisibility(cb_online_stop_zhenduan.isChecked() ? View.GONE : View.VISIBLE);

        mCbGoneDrugNum.setChecked(searviceSetBean.getIsHideGram() != 0);


        // Service types 1 and 2 have both a switch and a cost label, and type 3 has only a cost
        // label. Any other type is ignored.
        for (SearviceSetBean.ChannelSetBean channelSetBean : searviceSetBean.getChannelSet()) {
            switch (channelSetBean.getServiceType()) {
                case 1:
                    setServiceOptionInfo(channelSetBean, mCbIsOpenTextImageZixun, tv_tu_wen_zixun_cost_set);
                    break;
                case 2:
                    setServiceOptionInfo(channelSetBean, mCbOnlineDiagnose, tv_online_fuzhen_cost_set);
                    break;
                case 3:
                    setServiceOptionInfo(channelSetBean, null, tv_patient_coming_cost_set);
                    break;
            }
        }


    }

    /**
     * Free channels show "免费" followed by optional message and day limits, while paid channels
     * show only the price per visit. For example, chargeType 0 with freeNewsCount "20" and
     * freeDaysCount "7" gives "免费/20条/7天". chargeType 1 with getMoney() giving 30 gives "30元/次".
     */
    private void setServiceOptionInfo(SearviceSetBean.ChannelSetBean channelSetBean, CheckBox checkBox, TextView textView) {
        if (channelSetBean == null)
            return;
        if (checkBox != null) {
            checkBox.setChecked(channelSetBean.getServiceState() != 0);
        }
        if (textView != null) {
            StringBuilder textShow = new StringBuilder();
            // 收费类型。0：免费，1：付费。 	int
            textShow.append(channelSetBean.getChargeType() == 0 ? "免费" : channelSetBean.getMoney() + "元/次");
            if (channelSetBean.getChargeType() == 0) {
                // This block runs only for chargeType 0, so the free counts are the ones read
                // here.
                String newsCount = channelSetBean.getChargeType() == 0 ? channelSetBean.getFreeNewsCount() : channelSetBean.getNewsCount();
                if (!TextUtils.isEmpty(newsCount)) {
                    textShow.append("/").append(newsCount).append("条");
                }

                String daysCount = channelSetBean.getChargeType() == 0 ? channelSetBean.getFreeDaysCount() : channelSetBean.getDaysCount();
                if (!TextUtils.isEmpty(daysCount)) {
                    textShow.append("/").append(daysCount).append("天");
                }
            }


            textView.setText(textShow.toString());
        }
    }


    /**
     * Each argument that is null or empty is left out of the request, so a caller passes only the
     * setting it changes. doctorId is always sent.
     */
    private void editDoctorSet(String isHide, String isAccpetAsk, String serviceType, String serviceState) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);

        // 修改是否隐藏合作医院,0显示1隐藏 	int
        if (!TextUtils.isEmpty(isHide)) {
            map.put("isHide", isHide);
        }

        // 是否受理问诊。0：不受理，1：受理。
        if (!TextUtils.isEmpty(isAccpetAsk)) {
            map.put("isAccpetAsk", isAccpetAsk);
        }

        // 服务类型。1：图文，2：精准问诊，3互联网医院	int	服务状态：0：隐藏，1：显示。
        if (!TextUtils.isEmpty(serviceType)) {
            map.put("serviceType", serviceType);
        }
        if (!TextUtils.isEmpty(serviceState)) {
            map.put("serviceState", serviceState);
        }

        Map<String, String> params = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse>post("https://api.skin-clinic.example/dermatologyInterface/appDoctor/editDoctorSet.action")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(this) {

                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (isFinishing()) {
                            return;
                        }

                        // On success the sent strings are parsed back into the bean. A channel
                        // state is applied only when both type and state were sent, and only to
                        // the first channel of that type.
                        if (!TextUtils.isEmpty(isHide)) {
                            searviceSetBean.setIsHide(Integer.parseInt(isHide.trim()));
                        }
                        if (!TextUtils.isEmpty(isAccpetAsk)) {
                            searviceSetBean.setIsAccpetAsk(Integer.parseInt(isAccpetAsk.trim()));
                        }
                        if (!TextUtils.isEmpty(serviceType) && !TextUtils.isEmpty(serviceState)) {
                            int intServiceType = Integer.parseInt(serviceType.trim());
                            int intServiceState = Integer.parseInt(serviceState.trim());
                            for (SearviceSetBean.ChannelSetBean channelSetBean : searviceSetBean.getChannelSet()) {
                                if (channelSetBean.getServiceType() == intServiceType) {
                                    channelSetBean.setServiceState(intServiceState);
                                    break;

                                }

                            }
                        }

                        refreshView(searviceSetBean);
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        // On failure the bean is unchanged, so redrawing restores the checkbox the
                        // user had flipped.
                        refreshView(searviceSetBean);
                    }
                });
    }


    /**
     * The local preference is written before the request, so it holds the chosen value even if the
     * server call fails. The bean is updated only on success, and the screen is not redrawn,
     * because the checkbox already shows the new state.
     */
    public void setIsHideGram(int isHideGram) {
        SPUtils.setSharedBooleanData(this, "isHideGram", isHideGram != 0);
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        // isHideGram:是否隐藏处方单的克数	int
        map.put("isHideGram", isHideGram + "");


        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse>post("https://api.skin-clinic.example/dermatologyInterface/appDoctor/UpdateDoctorSet.action")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(this) {

                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (isFinishing()) {
                            return;
                        }
                        if (searviceSetBean != null) {
                            searviceSetBean.setIsHideGram(isHideGram);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from any cost screen reloads all settings, which refreshes the cost
        // labels.
        if (resultCode == RESULT_OK) {
            getServiceSet();
        }
    }
}
