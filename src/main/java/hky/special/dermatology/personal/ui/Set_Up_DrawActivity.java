/*
 * Records a gesture unlock pattern and uploads it. The first completed draw only asks the user to
 * draw again. A later completion saves the pattern through LockUtil, turns it into a digit string,
 * and posts it with the record id and the doctor id from preferences. On success the pattern is
 * stored in preferences and a popup is shown whose button closes the screen. The "type" extra
 * "isFirstSet" adds flags to the request and sets the toggle preference.
 */
package hky.special.dermatology.personal.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.personal.util.LockUtil;
import hky.special.dermatology.personal.view.CustomLockView;
import hky.special.dermatology.utils.CustomPopupWindow;

import java.util.HashMap;
import java.util.Map;

public class Set_Up_DrawActivity extends BaseActivity {


    /**
     * Counts completed draws: 0 before the first, 1 after. It never goes past 1, so every later
     * completion saves and posts again.
     */
    private int times = 0;
    private NormalTitleBar titleBar;
    private TextView tvWarn;
    private CustomLockView cl;
    private int[] mIndexs = null;
    Vibrator vibrator;
    private String gesturePassword;
    String id;

    private String code;
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up_draw;
    }

    @Override
    public void initView() {
        initId();
        getBundle();
        initTitle();
        initClListener();
    }

    @Override
    public void initData() {

    }

    private void initId() {
        titleBar = findViewById(R.id.pwd_titleBar);
        tvWarn = findViewById(R.id.tvWarn);
        vibrator = (Vibrator) getSystemService(getApplicationContext().VIBRATOR_SERVICE);
        cl = findViewById(R.id.cl);
    }

    /**
     * Extras must be present. type must not be null, because equals is called on it later.
     */
    private void getBundle(){
        Bundle bundle=getIntent().getExtras();
        id=bundle.getString("id");
        code=bundle.getString("code");
        type=bundle.getString("type");
    }

    private void initTitle(){
        titleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("设置手势密码");
    }

    private void initClListener() {

        cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(int[] indexs) {
                mIndexs = indexs;

                if (times == 0) {//第一次绘制
                    tvWarn.setText("再次绘制解锁图案");
                    tvWarn.setTextColor(Color.parseColor("#000000"));
                    times++;
                } else if (times == 1) {// 第二次绘制
                    // 保存此密码到磁盘
                    LockUtil.setPwdToDisk(Set_Up_DrawActivity.this, mIndexs);
                    LockUtil.setPwdStatus(Set_Up_DrawActivity.this, true);

                    // Builds 1-based digits from the dot indexes, e.g. {0, 4, 8} gives "159".
                    gesturePassword="";
                    for (int i=0;i<mIndexs.length;i++){
                        gesturePassword=gesturePassword+(mIndexs[i]+1);
                    }



                    Map<String,String> params=new HashMap<String, String>();
                    params.put("id",id);
                    params.put("doctorId", SPUtils.getSharedStringData(Set_Up_DrawActivity.this,"id"));
                    params.put("gesturePassword",gesturePassword);
                    // Only a first-time setup sends isSecret "0" and isGesture "1".
                    if (type.equals("isFirstSet")){
                        params.put("isSecret","0");
                        params.put("isGesture","1");
                    }
                    Map postParam = ParamsSignUtils.getParamsSign(params);
                    OkGo.<BaseResponse<CommStringBean>>post("https://sp.clinic-service.example/dermatologyInterface/appDoctor/editDoctorSet.action")
                            .params(postParam)
                            .tag(this)
                            .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                    // respCode is not checked here, so any response that reaches
                                    // onSuccess stores the password and shows the popup.
                                    SPUtils.setSharedStringData(mContext, "gesture_password", gesturePassword);
                                    if(type.equals("isFirstSet")){
                                        SPUtils.setSharedStringData(Set_Up_DrawActivity.this, "toggle_button", "2");
                                    }
                                    showDialog();


                                }
                            });

                }
            }

            @Override
            public void onError() {// 两次输入不一致
                // Vibrates for 300 ms and shows the warning in red. times stays as it is, so the
                // next draw is again treated as the second one.
                vibrator.vibrate(300);
                tvWarn.setText("与上一次绘制不一致，请重新绘制");
                tvWarn.setTextColor(Color.RED);
            }

            @Override
            public void onShort() {// 连接的点数小于4
                ToastUitl.showShort("最少连接4点，请重新绘制");
            }
        });
    }

    /**
     * Shows a full-screen popup that can be closed by touching outside. Its confirm button
     * dismisses it and finishes the activity.
     */
    private void showDialog(){
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(Set_Up_DrawActivity.this);
        final CustomPopupWindow popupWindow = builder.setContentView(R.layout.popup_prompt)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .builder()
                .showAtLocation(R.layout.activity_set_up_draw, Gravity.CENTER, 0, 0);
        TextView tv_content = (TextView) popupWindow.getItemView(R.id.tv_content);
        TextView tv_fix = (TextView) popupWindow.getItemView(R.id.tv_fix);
        tv_content.setText("手势密码设置成功");
        tv_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });

    }

}
