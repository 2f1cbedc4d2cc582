package hky.special.dermatology.hospital.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.PrescriptionBean;

public class lishifangyulanyeActivity extends BaseActivity {
    @BindView(R.id.classical_prescription_item_details_bar)
    NormalTitleBar classicalPrescriptionItemDetailsBar;
    @BindView(R.id.attending_tv)
    TextView attendingTv;
    private PrescriptionBean prescriptionBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lishifangyulanye;
    }

    @BindView(R.id.ttttttt)
    TextView timeTv;
    @Override
    public void initView() {
        classicalPrescriptionItemDetailsBar.setTitleText("我的历史开方");

        classicalPrescriptionItemDetailsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        timeTv.setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.huan_zhe_xm)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_times)).setText("以下为" + getIntent().getIntExtra("times", 1) + "倍剂量");
        attendingTv.setText(getIntent().getStringExtra("text"));
        ((TextView) findViewById(R.id.tv_drug_type)).setText(getIntent().getStringExtra("getAgentTypeName"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate has finished, and it fills the three @BindView fields
        // through lishifangyulanyeActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {

    }


}
