package hky.special.dermatology.hospital.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.YaoFangTypeDataBean;

public class jingdianchufangActivity extends BaseActivity implements View.OnClickListener {

    private TextView fangan_name;
    private TextView attending_tv;
    private TextView zz;
    private TextView cc_and_zz_tv;

    @BindView(R.id.classical_prescription_item_details_bar)
    NormalTitleBar classicalPrescriptionItemDetailsBar;

    @Override
    public void initView() {
        classicalPrescriptionItemDetailsBar.setTitleText("经典处方");
        // The listener is on the whole title bar, so a tap anywhere on it closes the screen.
        classicalPrescriptionItemDetailsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        classicalPrescriptionItemDetailsBar.setRightImagVisibility(false);

        fangan_name = findViewById(R.id.fangan_name);
        cc_and_zz_tv = findViewById(R.id.cc_and_zz_tv);
        zz = findViewById(R.id.zz);
        attending_tv = findViewById(R.id.attending_tv);
        // The bean is read here and cast without a check; the lines below then read from it
        // directly.
        jdfData = (YaoFangTypeDataBean) getIntent().getSerializableExtra("jdfData");
        fangan_name.setText(jdfData.getName());
        // Provenance and author are joined with no separator between them.
        cc_and_zz_tv.setText(jdfData.getProvenance() + jdfData.getAuthor());
        zz.setText(jdfData.getAttending());
        attending_tv.setText(jdfData.getDrugName());
        findViewById(R.id.use_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    private YaoFangTypeDataBean jdfData;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.use_tv) {
            // Passing back getIntent() returns the original extras, including jdfData, to the
            // caller.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jingdianchufang;
    }
}
