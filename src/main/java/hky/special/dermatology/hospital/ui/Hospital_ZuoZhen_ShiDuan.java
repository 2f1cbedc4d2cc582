/*
 * Lets the user pick one of four options and hands the choice back to the caller. Each of the four
 * text views, when clicked, puts a "zzState" extra of "0" to "3" into the shared intent, sets
 * result code 1001 and finishes. Clicking the title bar finishes without setting a result, so the
 * caller gets Android's default cancelled result and no extra.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_ZuoZhen_ShiDuan extends BaseActivity {
    @BindView(R.id.hospital_zuozhen_shiduan)
    NormalTitleBar titleBar;
    @BindView(R.id.zuozhen_shangwu)
    TextView zuozhenShangwu;
    @BindView(R.id.zuozhen_xiawu)
    TextView zuozhenXiawu;
    @BindView(R.id.zuozhen_wanshang)
    TextView zuozhenWanshang;
    @BindView(R.id.zuozhen_quantian)
    TextView zuozhen_quantian;
    @BindView(R.id.hospital_zuozhen_shiduan_activity)
    LinearLayout hospitalZuozhenShiduanActivity;
    /**
     * A single intent is reused for every click; this holds only one value because each click
     * finishes the activity right after putting its extra.
     */
    Intent intent = new Intent();

    @Override
    public int getLayoutId() {
        return R.layout.hospital_zuozhen_shiduan_activity;
    }

    @Override
    public void initView() {
        titleBar.setTitleText("坐诊时段");
        // The listener is set on the whole title bar, not only its back icon, so a tap anywhere on
        // it closes the screen without choosing.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }


    /**
     * The ids map to states in order: zuozhen_shangwu sends "0", zuozhen_xiawu "1",
     * zuozhen_wanshang "2" and zuozhen_quantian "3". The caller must check for result code 1001 to
     * read the extra.
     */
    @OnClick({R.id.zuozhen_shangwu, R.id.zuozhen_xiawu, R.id.zuozhen_wanshang,R.id.zuozhen_quantian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zuozhen_shangwu:
                intent.putExtra("zzState", "0");
                setResult(1001,intent);
                finish();
                break;
            case R.id.zuozhen_xiawu:
                intent.putExtra("zzState", "1");
                setResult(1001,intent);
                finish();
                break;
            case R.id.zuozhen_wanshang:
                intent.putExtra("zzState", "2");
                setResult(1001,intent);
                finish();
                break;
            case R.id.zuozhen_quantian:
                intent.putExtra("zzState", "3");
                setResult(1001,intent);
                finish();
                break;
        }
    }
}
