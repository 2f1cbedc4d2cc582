/*
 * Lets a doctor add a clinic-session entry for one date. The date and hospital come from the
 * launching Intent, and picker screens can replace the session period, the repeat rule and the
 * hospital; their results return through onActivityResult into the fields zzState, repeatWay,
 * zidingyi, yiyuan and yiyuanId, which start with defaults. Saving runs from the title-bar button
 * to a confirm dialog to setData. setData reads those fields plus the fee and slot-count inputs,
 * posts a signed form, and closes the screen only when the request succeeds.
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

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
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
import hky.special.dermatology.hospital.bean.ZuoZhen_Bianji_Bean;
import hky.special.dermatology.personal.ui.SelectHospitalActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Request codes 1011, 1001 and 1002 link each picker opened in onViewClicked to its branch in
 * onActivityResult.
 */
public class Hospital_ZuoZhen_Add_Activity extends BaseActivity {

    @BindView(R.id.hospital_zuozhen_add)
    NormalTitleBar titleBar;
    @BindView(R.id.zuozhen_nianyueri)
    TextView zuozhenNianyueri;
    @BindView(R.id.zuozhen_zuozhendidian)
    TextView zuozhenZuozhendidian;
    @BindView(R.id.zuozhen_zuozhenshiduan)
    TextView zuozhenZuozhenshiduan;
    @BindView(R.id.zuozhen_chongfufangshi)
    TextView zuozhenChongfufangshi;
    @BindView(R.id.zuozhen_zuozhenfei)
    EditText zuozhenZuozhenfei;
    @BindView(R.id.zuozhen_haoyuanshezhi)
    EditText zuozhenHaoyuanshezhi;
    @BindView(R.id.hospital_zuo_zhen_add_activity)
    LinearLayout hospitalZuoZhenAddActivity;
    @BindView(R.id.zuozhen_search)
    RelativeLayout zuozhenSearch;
    @BindView(R.id.zuozhen_shiduan)
    RelativeLayout zuozhenShiduan;
    @BindView(R.id.zuozhen_chongfu)
    RelativeLayout zuozhenChongfu;
    /**
     * Read from the shared-preferences key "id" in initView and sent as doctorId.
     */
    private String doctorId;
    private String yiyuan;
    /**
     * zzDate is the value posted to the server and handed to the repetition picker, while zzDates
     * below is only shown in the date label.
     */
    private String zzDate;
    /**
     * Starts from the Intent and is overwritten from shared preferences when the hospital picker
     * returns; posted as infirmaryId.
     */
    private String yiyuanId;
    private String StartTime = "";
    private String EndTime = "";
    //时段
    private String zzState = "0";
    //重复方式
    private String repeatWay = "0";
    private String zzDates;
    //获取输入价格
    private String price;
    //号源
    private String haoshu;
    //自定义天数
    private String zidingyi = "";
    private String ids;
    private String day = "";


    @Override
    public int getLayoutId() {
        return R.layout.hospital_zuo_zhen_add_activity;
    }

    @Override
    public void initView() {
        //获取id
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        // Any missing extra leaves its field null, and string concatenation then makes the date
        // label show the text "null".
        Intent intent = getIntent();
        if (intent != null) {
            yiyuan = intent.getStringExtra("yiyuan");
            yiyuanId = intent.getStringExtra("yiyuanId");
            zuozhenZuozhendidian.setText(yiyuan);
            zzDate = intent.getStringExtra("zzDate");
            zzDates = intent.getStringExtra("zzDates");
            ids = intent.getStringExtra("id");
            //当前日期
            zuozhenNianyueri.setText("" + zzDates);
        }
        titleBar.setTitleText("坐诊信息");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Fee and place are checked here before the dialog opens, and checked again in the
        // dialog's save handler, so the values used are the ones present when the doctor confirms.
        titleBar.setRightTitle("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取输入的价钱进行后台添加
                price = zuozhenZuozhenfei.getText().toString();
                // The place is checked before the fee, so when both are empty only the place toast
                // appears.
                if (!TextUtils.isEmpty(zuozhenZuozhendidian.getText().toString())) {
                    if (!TextUtils.isEmpty(price)) {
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

    //dialog
    private void showNormalDialog() {
        // Builds a full-screen confirm dialog from a custom layout. Its cancel view
        // (notice_fangqi) only dismisses the dialog; its save view (notice_baocun) dismisses it
        // and then calls setData if the place and fee are still filled in.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.hosptial_notice_dialog1, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The content view is set after show(), because AlertDialog installs its own layout when
        // it is first shown and would otherwise replace this view.
        dialog.getWindow().setContentView(view);
        // The dialog window fills the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView fangqiView = (TextView) view.findViewById(R.id.notice_fangqi);
        TextView baocunView = (TextView) view.findViewById(R.id.notice_baocun);
        TextView contentView = (TextView) view.findViewById(R.id.hospital_notice_dialog_content);

        fangqiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        baocunView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                price = zuozhenZuozhenfei.getText().toString();
                if (!TextUtils.isEmpty(zuozhenZuozhendidian.getText().toString())) {
                    if (!TextUtils.isEmpty(price)) {
                        setData();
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
        // resultCode is not checked. For 1001 and 1002 only the presence of data decides whether
        // anything changes, so a picker closed without a result Intent leaves the current choice
        // in place.
        switch (requestCode) {
            case 1001:
                if (data != null) {
                    //判断时段
                    zzState = data.getStringExtra("zzState");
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
                        case "3":
                            zuozhenZuozhenshiduan.setText("全天出诊");
                            break;
                    }
                }
                break;
            case 1011:
                //选择的医院
                yiyuan = SPUtils.getSharedStringData(this, "cerinfirmary");
                yiyuanId = SPUtils.getSharedStringData(this, "cerinfirmaryid");
                if (!TextUtils.isEmpty(yiyuan)) {
                    zuozhenZuozhendidian.setText("" + yiyuan);
                }

                break;
            case 1002:
                if (data != null) {
                    //判断重复方式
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
                            zidingyi = data.getStringExtra("day");
                            zuozhenChongfufangshi.setText("自定义");
                            break;
                    }

                }
                break;

        }
    }

    @Override
    public void initData() {
        /*
         * 金额判断
         */
        //防止输入框重复输入0
        zuozhenZuozhenfei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Strips one leading zero per pass, and the replace fires this watcher again. For
                // example, "007" becomes "07" and then "7". A lone "0" stays because its length is
                // 1, and "0.5" becomes ".5".
                String s = editable.toString();
                if (editable.toString().length() > 1 && s.startsWith("0")) {
                    editable.replace(0, 1, "");
                }
            }
        });
    }


    /**
     * The hospital picker gets type "2" in a Bundle through BaseActivity's startActivityForResult
     * overload, and the repetition picker gets zzDate so it can work from the session's date.
     */
    @OnClick({R.id.zuozhen_search, R.id.zuozhen_shiduan, R.id.zuozhen_chongfu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zuozhen_search:
                //选择医院
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                startActivityForResult(SelectHospitalActivity.class, bundle, 1011);
                break;
            case R.id.zuozhen_shiduan:
                //时段
                startActivityForResult(new Intent(this, Hospital_ZuoZhen_ShiDuan.class), 1001);
                break;
            case R.id.zuozhen_chongfu:
                //重复方式
                startActivityForResult(new Intent(this, Hospital_ZuoZhen_Repetition_Activity.class)
                        .putExtra("zzDate", zzDate), 1002);
                break;


        }
    }

    /**
     * 添加保存的数据
     */
    public void setData() {
        zuozhenZuozhenfei.getText().toString().trim();
        // Each value becomes a String by concatenation, so a null field is sent as the text
        // "null". price is sent as typed, without trimming, and num is the trimmed slot count,
        // which may be empty.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("zzState", "" + zzState);
        params.put("id", "");
        params.put("zzDate", "" + zzDate);
        params.put("infirmaryId", "" + yiyuanId);
        params.put("price", "" + price);
        params.put("num", zuozhenHaoyuanshezhi.getText().toString().trim());
        params.put("repeatWay", "" + repeatWay);
        //自定义重复日期
        params.put("zzDates", "" + zidingyi);
        // The map returned by ParamsSignUtils, not params, is the one posted.
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<ZuoZhen_Bianji_Bean>> request =
                (PostRequest<BaseResponse<ZuoZhen_Bianji_Bean>>) OkGo
                        .post("https://clinic-api.example/dermatologyInterface/appDoctor/editDoctorZzData.action")
                        .cacheMode(CacheMode.NO_CACHE).params(map);
        // Only onSuccess is overridden, so the screen closes only after a successful response and
        // stays open on failure.
        request.execute(new JsonCallback<BaseResponse<ZuoZhen_Bianji_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ZuoZhen_Bianji_Bean>> response) {
                ZuoZhen_Bianji_Bean body = response.body().data;
                finish();
            }
        });

    }
}
