/*
 * Requests a call between the signed-in doctor and a patient and locks the call button during a
 * countdown. initView fills in the patient name and avatar from the intent extras, and a button
 * click posts the signed doctor and patient ids. When the reply code is 1001, a Timer thread bumps
 * times once a second and posts a message to handler. On the main thread, handler re-enables the
 * button at 30 and tears the timer down. onDestroy cancels any timer still running.
 */
package hky.special.dermatology.im.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.SimpleResultBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 拨打患者电话，请求成功后按钮禁用，30秒倒计时结束后恢复可拨打
 */
public class PhoneActivity extends BaseActivity {
    @BindView(R.id.im_phone_huanzhe_heaimg)
    ImageView imPhoneHuanzheHeaimg;
    @BindView(R.id.im_phone_huanzhe_name_tv)
    TextView imPhoneHuanzheNameTv;
    @BindView(R.id.im_phone_yaoshijianjie_tv)
    TextView imPhoneYaoshijianjieTv;
    @BindView(R.id.im_phone_jianjie_tv)
    TextView imPhoneJianjieTv;
    @BindView(R.id.im_phone_ok_btn)
    Button imPhoneOkBtn;
    @BindView(R.id.im_phone_title_bar)
    NormalTitleBar imPhoneTitleBar;
    @BindView(R.id.im_phone_tv1)
    TextView imPhoneTv1;
    @BindView(R.id.im_phone_tv2)
    TextView imPhoneTv2;
    @BindView(R.id.im_phone_tv3)
    TextView imPhoneTv3;

    /**
     * Non-null only between a successful request and the end of its countdown or onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;
    private String patientId;

    /**
     * volatile because the timer thread writes it and the main-thread handler reads it.
     */
    volatile int times = 0;//用来记录倒计时的时间

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every tick posts a message, but only one seen at 30 or more acts; the timer check
            // skips ticks already queued after a cancel. With a 1-second delay and period, this
            // happens about 30 seconds after success.
            if (PhoneActivity.this.times >= 30 && PhoneActivity.this.timer != null) {
                imPhoneOkBtn.setEnabled(true);
                imPhoneOkBtn.setBackgroundResource(R.drawable.aricle_start_et);
                imPhoneOkBtn.setText("拨打患者电话");

                //时间到，撤销定时任务
                times = 0;
                PhoneActivity.this.timerTask.cancel();
                PhoneActivity.this.timer.cancel();

                // A cancelled java.util.Timer cannot be scheduled again, so the fields are cleared
                // and the next success creates new ones.
                PhoneActivity.this.timerTask = null;
                PhoneActivity.this.timer = null;
            }
        }
    };

    @Override
    public void initView() {
        imPhoneTitleBar.setTitleText("电话沟通");
        // The listener covers the whole title bar, so a tap anywhere on it closes the screen.
        imPhoneTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The extra key here is lowercase "patientid"; callers must use that exact spelling.
        patientId = getIntent().getStringExtra("patientid");
        imPhoneHuanzheNameTv.setText("患者  " + getIntent().getStringExtra("name"));

        ImageLoaderUtils.displayCircle(this, imPhoneHuanzheHeaimg, getIntent().getStringExtra("imgurl"), R.drawable.head_male_default);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerTask != null) {
            this.timerTask.cancel();
        }
        if (timer != null) {
            this.timer.cancel();
        }
        this.timerTask = null;
        this.timer = null;
    }

    @OnClick(R.id.im_phone_ok_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_phone_ok_btn:
                Map<String, String> pmap = new HashMap<>();
                pmap.put("doctorId", SPUtils.getSharedStringData(this, "id"));
                pmap.put("patientId", patientId);
                Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(pmap);
                OkGo.<BaseResponse<SimpleResultBean>>post("https://sp.clinic-service.example/dermatologyInterface/appDoctor/doctorCallNoOrder.action")
                        .params(paramsSign)
                        .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
                            @Override
                            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                                // Only code 1001 starts the countdown; any other code just shows
                                // the response message, and the button stays enabled.
                                if (response.body().respCode == 1001) {
                                    // A second timer cannot start during a countdown because the
                                    // button is disabled below in the same success branch.
                                    timer = new Timer();
                                    timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            times++;//每个一秒+1
                                            handler.sendEmptyMessage(1);
                                        }
                                    };
                                    //schedule方法提供延迟执行启动计时器，然后周期性几个timertask。
                                    timer.schedule(timerTask, 1000L, 1000L);
                                    ToastUitl.show("请准备接听电话", Toast.LENGTH_SHORT);
                                    imPhoneOkBtn.setEnabled(false);
                                    imPhoneOkBtn.setText("连线中, 请耐心等待......");
                                    imPhoneOkBtn.setBackgroundResource(R.drawable.phone_btn_bg);
                                } else {
                                    ToastUitl.show(response.message(), Toast.LENGTH_SHORT);
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
                break;
        }
    }
}
