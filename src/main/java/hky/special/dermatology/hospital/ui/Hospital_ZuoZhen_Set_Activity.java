/*
 * Loads one clinic-session record, chosen by the "id" extra of the launching intent, and lets the
 * doctor edit it, save it or delete it. getDatas fills the screen's fields and its private string
 * state once its response arrives. The hospital, time-slot and repeat pickers are child activities
 * started with request codes 1003, 1001 and 1002, and onActivityResult writes their answers into
 * that same state. Saving goes title bar, then showNormalDialog, then setData, which posts the
 * state together with the typed fee and slot count. The delete button posts only the id.
 */
package hky.special.dermatology.hospital.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_Set_Bean;
import hky.special.dermatology.hospital.bean.ZuoZhen_Bianji_Bean;
import hky.special.dermatology.personal.ui.SelectHospitalActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Hospital_ZuoZhen_Set_Activity extends BaseActivity {

    @BindView(R.id.hospital_zuozhen_set)
    NormalTitleBar titleBar;
    @BindView(R.id.zuozhen_set_nianyueri)
    TextView zuozhenNianyueri;
    @BindView(R.id.zuozhen_set_zuozhendidian)
    TextView zuozhenZuozhendidian;
    @BindView(R.id.zuozhen_set_zuozhenshiduan)
    TextView zuozhenZuozhenshiduan;
    @BindView(R.id.zuozhen_set_chongfufangshi)
    TextView zuozhenChongfufangshi;
    @BindView(R.id.zuozhen_set_zuozhenfei)
    EditText zuozhenZuozhenfei;
    @BindView(R.id.zuozhen_set_haoyuanshezhi)
    EditText zuozhenHaoyuanshezhi;
    @BindView(R.id.hospital_zuo_zhen_set_activity)
    LinearLayout hospitalZuoZhenAddActivity;
    @BindView(R.id.zuozhen_set_search)
    RelativeLayout zuozhenSearch;
    @BindView(R.id.zuozhen_set_shiduan)
    RelativeLayout zuozhenShiduan;
    @BindView(R.id.zuozhen_set_chongfu)
    RelativeLayout zuozhenChongfu;
    @BindView(R.id.zuozhen_item_delete)
    TextView zuozhenItemDelete;

    String zzDate;
    private String StartTime = "";
    private String EndTime = "";
    /**
     * Read from shared preferences under key "id" in initView and sent as "doctorId" on save.
     */
    private String doctorId = "";
    /**
     * Hospital display name; only written from shared preferences after the hospital picker
     * returns.
     */
    private String yiyuan = "";
    /**
     * Hospital id sent as "infirmaryId". It is set from the loaded record and replaced after each
     * hospital-picker return, even when the name read back is empty.
     */
    private String yiyuanId = "";
    /**
     * Slot code "0", "1" or "2", mapped to a label by both switch blocks and sent unchanged as
     * "zzState".
     */
    private String zzState = "";
    /**
     * The record's date string as received. It is sent as "zzDate" and passed to the repetition
     * screen as its "zzDate" extra.
     */
    private String dates = "";
    private String price = "";
    private String haoshu = "";
    /**
     * Repeat code "0" to "4"; both switch blocks map it to a label, and it is sent as "repeatWay".
     */
    private String repeatWay = "";
    /**
     * Record id taken from the intent; it keys the load, save and delete requests.
     */
    private String id = "";
    /**
     * Custom-day string sent as "zzDates". It comes from the repetition screen's "day" extra or
     * from the record's getDates value.
     */
    private String zidingyi = "";
    /**
     * Last custom-day string, handed back to the repetition screen as its "Dates" extra.
     */
    private String Dates;

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        Intent intent = getIntent();
        // The "id" extra is read only when an intent exists; otherwise id keeps its empty default.
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        // Starts an asynchronous load. The views stay empty until its onSuccess runs, and the rest
        // of initView does not wait for it.
        getDatas();
        titleBar.setTitleText("坐诊信息");
        // A tap anywhere on the title bar closes the screen without saving.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This check reads the fee currently typed into the EditText.
        titleBar.setRightTitle("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the hospital label and the fee must be non-empty. The slot count, slot and
                // repeat mode are not checked before confirming.
                if (!TextUtils.isEmpty(zuozhenZuozhendidian.getText().toString())) {
                    if (!TextUtils.isEmpty(zuozhenZuozhenfei.getText().toString())) {
                        showNormalDialog();
                    } else {
                        ToastUitl.showShort("请输入坐诊金额");
                    }
                } else {
                    ToastUitl.showShort("请选择坐诊地点");
                }
            }
        });
    }

    /**
     * Shows a full-screen confirmation. The cancel button only dismisses it, while the save button
     * checks the hospital and fee again from the current text and then calls setData.
     */
    private void showNormalDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog).create();
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.hosptial_notice_dialog1, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The custom view is set after show() because AlertDialog installs its own layout when
        // shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView fangqi = (TextView) dialogView.findViewById(R.id.notice_fangqi);
        TextView baocun = (TextView) dialogView.findViewById(R.id.notice_baocun);
        TextView conetnt = (TextView) dialogView.findViewById(R.id.hospital_notice_dialog_content);
        fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price = zuozhenZuozhenfei.getText().toString();
                if (!TextUtils.isEmpty(zuozhenZuozhendidian.getText().toString())) {
                    if (!TextUtils.isEmpty(price)) {
                        // setData only starts the request, so the dialog closes at once, and the
                        // activity closes later if the request succeeds.
                        setData();
                        dialog.dismiss();
                    } else {
                        ToastUitl.showShort("请输入坐诊金额");
                    }
                } else {
                    ToastUitl.showShort("请选择坐诊地点");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match those used in onViewClicked. resultCode is not checked, so any
        // returned intent is applied.
        switch (requestCode) {
            case 1001://选择时段
                // A child that returns without an intent leaves the current slot unchanged.
                if (data != null) {
                    zzState = data.getStringExtra("zzState");
                    // Codes other than "0" to "2" store zzState but leave the label as it was.
                    switch (zzState) {
                        case "0":
                            zuozhenZuozhenshiduan.setText("上午出诊");
                            break;
                        case "1":
                            zuozhenZuozhenshiduan.setText("下午出诊");
                            break;
                        case "2":
                            zuozhenZuozhenshiduan.setText("晚上出诊");
                            break;
                    }
                }
                break;
            case 1002://选择重复方式
                if (data != null) {
                    // The "day" extra replaces zidingyi for every repeat mode. Only mode "4" also
                    // copies it into Dates, so the next opening of the picker receives it.
                    zidingyi = data.getStringExtra("day");
                    repeatWay = data.getStringExtra("repeatWay");
                    switch (repeatWay) {
                        case "0":
                            zuozhenChongfufangshi.setText("永不重复");
                            break;
                        case "1":
                            zuozhenChongfufangshi.setText("每天重复");
                            break;
                        case "2":
                            zuozhenChongfufangshi.setText("工作日重复");
                            break;
                        case "3":
                            zuozhenChongfufangshi.setText("每周重复");
                            break;
                        case "4":
                            zuozhenChongfufangshi.setText("自定义");
                            Dates = zidingyi;
                            zidingyi = data.getStringExtra("day");
                            break;
                    }
                }
                break;
            //搜索
            case 1003:
                // The hospital is read from shared preferences under these keys, not from the
                // returned intent, so this branch runs even when data is null.
                yiyuan = SPUtils.getSharedStringData(this, "cerinfirmary");
                yiyuanId = SPUtils.getSharedStringData(this, "cerinfirmaryid");
                if (!TextUtils.isEmpty(yiyuan)) {
                    zuozhenZuozhendidian.setText("" + yiyuan);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_zuo_zhen_set_activity;
    }

    @Override
    public void initData() {
        //去掉出诊费开头的0
        zuozhenZuozhenfei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                String s = charSequence.toString();
                if (charSequence.toString().length() > 1 && s.startsWith("0")) {
                    charSequence.replace(0, 1, "");
                }
            }
        });
    }

    /**
     * Handles the three picker rows; the delete button is bound to the no-argument overload below.
     */
    @OnClick({R.id.zuozhen_set_search, R.id.zuozhen_set_shiduan, R.id.zuozhen_set_chongfu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zuozhen_set_search:
                Bundle bundl = new Bundle();
                bundl.putString("type", "3");
                // Uses BaseActivity's helper with a bundle; the answer is handled by case 1003 of
                // onActivityResult.
                startActivityForResult(SelectHospitalActivity.class, bundl, 1003);
                break;
            case R.id.zuozhen_set_shiduan:
                startActivityForResult(new Intent(this, Hospital_ZuoZhen_ShiDuan.class), 1001);
                break;
            case R.id.zuozhen_set_chongfu:
                // Passes the record date and the last custom-day string so the repetition screen
                // can start from the current values.
                startActivityForResult(new Intent(this, Hospital_ZuoZhen_Repetition_Activity.class)
                        .putExtra("zzDate", dates)
                        .putExtra("Dates", Dates), 1002);

                break;
        }
    }

    /**
     * Builds the save request from the private state plus the fee and slot-count fields read at
     * the moment of the call. The map is signed by ParamsSignUtils, and the signed map is what
     * gets posted.
     */
    public void setData() {

        price = zuozhenZuozhenfei.getText().toString();
        haoshu =  zuozhenHaoyuanshezhi.getText().toString();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("doctorId", doctorId);
        hashMap.put("zzState", "" + zzState);
        hashMap.put("id", "" + id);
        hashMap.put("zzDate", "" + dates);
        hashMap.put("infirmaryId", "" + yiyuanId);
        hashMap.put("price", "" + price);
        // Only the slot count is trimmed; the fee is sent exactly as typed.
        hashMap.put("num", haoshu.trim());
        hashMap.put("repeatWay", repeatWay);
        hashMap.put("zzDates", "" + zidingyi);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(hashMap);
        PostRequest<BaseResponse<ZuoZhen_Bianji_Bean>> baseResponsePostRequest = OkGo.<BaseResponse<ZuoZhen_Bianji_Bean>>post("https://api.example/dermatologyInterface/appDoctor/editDoctorZzData.action")// 请求方式和请求url
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign);
        // Only success is handled here: the screen closes. On any other outcome the activity stays
        // open with the edits in place.
        baseResponsePostRequest.execute(new JsonCallback<BaseResponse<ZuoZhen_Bianji_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ZuoZhen_Bianji_Bean>> response) {
                finish();
            }
        });

    }

    /**
     * Posts the record id and, on success, copies every field of the returned record into both the
     * views and the private state that setData sends back.
     */
    public void getDatas() {
        //查询单个坐诊信息
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("id", "" + id);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(hashMap);
        PostRequest<BaseResponse<Hospital_ZuoZhen_Set_Bean>> baseListResponsePostRequest = OkGo.<BaseResponse<Hospital_ZuoZhen_Set_Bean>>post("https://api.example/dermatologyInterface/appDoctor/queryDoctorZzDataById.action")// 请求方式和请求url

                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign);
        baseListResponsePostRequest.execute(new JsonCallback<BaseResponse<Hospital_ZuoZhen_Set_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_ZuoZhen_Set_Bean>> response) {
                BaseResponse<Hospital_ZuoZhen_Set_Bean> body = response.body();
                // When the response has no data, nothing is filled and all state keeps its
                // defaults.
                Hospital_ZuoZhen_Set_Bean data = body.data;
                if (data != null) {
                    dates = data.getZzDate();
                    SimpleDateFormat format=new SimpleDateFormat ("yyyy年mm月dd日");
                    SimpleDateFormat format1=new SimpleDateFormat ("yyyy-mm-dd");
                    // The date is parsed from a dash-separated form and redisplayed in the other
                    // pattern; if parsing fails, the date label stays empty.
                    try {
                        Date date = format1.parse(dates);
                        zuozhenNianyueri.setText(format.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    haoshu = data.getNum() + "";
                    zzState = data.getZzState() + "";
                    zzDate = data.getZzDate().toString();
                    dates = data.getZzDate().toString();
                    // Kept as a string so it can be sent back unchanged and compared in
                    // onActivityResult.
                    repeatWay = data.getRepeatWay();

                    zuozhenZuozhendidian.setText(data.getInfirmaryName() + "");
                    // A whole price is shown without a decimal part; a fractional price is shown
                    // in full. price is then read back from the field.
                    double fee = Double.valueOf(data.getPrice());
                    Dates= data.getDates()+"";
                    // When the record has no custom days, zidingyi becomes an empty string, so
                    // "zzDates" is sent empty.
                    zidingyi = data.getDates() == null ? "" : data.getDates() + "";
                    // For example, a price of "120.0" gives fee 120.0, which equals (int) 120, so
                    // "120" is shown; "99.5" is shown as "99.5".
                    zuozhenZuozhenfei.setText(fee == (int) fee ? "" + (int) fee : "" + fee);
                    price = zuozhenZuozhenfei.getText().toString();
                    zuozhenHaoyuanshezhi.setText(data.getNum() + "");
                    // Set from the record so a save without a new hospital pick keeps the same
                    // hospital id.
                    yiyuanId = data.getInfirmaryId().toString();
                    switch (zzState) {
                        case "0":
                            zuozhenZuozhenshiduan.setText("上午出诊");
                            break;
                        case "1":
                            zuozhenZuozhenshiduan.setText("下午出诊");
                            break;
                        case "2":
                            zuozhenZuozhenshiduan.setText("晚上出诊");
                            break;
                    }
                    // The repeat code is parsed as an integer here; the labels are the same as
                    // those used in onActivityResult.
                    switch (Integer.parseInt(data.getRepeatWay())) {
                        case 0:
                            zuozhenChongfufangshi.setText("永不重复");
                            break;
                        case 1:
                            zuozhenChongfufangshi.setText("每天重复");
                            break;
                        case 2:
                            zuozhenChongfufangshi.setText("工作日重复");
                            break;
                        case 3:
                            zuozhenChongfufangshi.setText("每周重复");
                            break;
                        case 4:
                            zuozhenChongfufangshi.setText("自定义");
                            break;
                    }
                }
            }
        });

    }

    /**
     * Asks for confirmation. The first button only dismisses, and the second posts the record id
     * to the state-update endpoint and closes the screen once the request succeeds.
     */
    @OnClick(R.id.zuozhen_item_delete)
    public void onViewClicked() {

        final NormalDialog dialog = DialogUtils.showDialog(mContext, " ", "是否删除坐诊信息");
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("id", id);
                Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(hashMap);

                PostRequest<BaseResponse<ZuoZhen_Bianji_Bean>> baseListResponsePostRequest = OkGo.<BaseResponse<ZuoZhen_Bianji_Bean>>post("https://api.example/dermatologyInterface/appDoctor/updateDoctroZzState.action")// 请求方式和请求url
                        .cacheMode(CacheMode.NO_CACHE)
                        .params(paramsSign);
                baseListResponsePostRequest.execute(new JsonCallback<BaseResponse<ZuoZhen_Bianji_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ZuoZhen_Bianji_Bean>> response) {



                        finish();
                    }
                });

                // The dialog closes as soon as the request is started, before its result is known.
                dialog.dismiss();
            }
        });
    }
}
