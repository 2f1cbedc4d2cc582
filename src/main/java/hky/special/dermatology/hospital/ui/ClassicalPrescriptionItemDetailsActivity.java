/*
 * Shows one classical prescription that arrives as JSON in the "prescription" extra. The JSON is
 * parsed with Gson, and the title, the source and author line, the attending text and the drug
 * text are filled from it. If parsing yields null, only a toast is shown and the views keep their
 * layout defaults.
 */
package hky.special.dermatology.hospital.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.PrescriptionBean;

public class ClassicalPrescriptionItemDetailsActivity extends BaseActivity {

    @BindView(R.id.classical_prescription_item_details_bar)
    NormalTitleBar classicalPrescriptionItemDetailsBar;
    @BindView(R.id.prescriptions_class_tv)
    TextView prescriptionsClassTv;
    @BindView(R.id.Source_author_tv)
    TextView SourceAuthorTv;
    @BindView(R.id.efficacy_tv)
    TextView efficacyTv;
    @BindView(R.id.attending_tv)
    TextView attendingTv;
    @BindView(R.id.taste_dosage_commonly_used_tv)
    TextView tasteDosageCommonlyUsedTv;
    private PrescriptionBean prescriptionBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classical_prescription_item_details;
    }

    @Override
    public void initView() {
        classicalPrescriptionItemDetailsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing extra parses to null and takes the toast branch, while malformed JSON makes
        // fromJson throw instead.
        String prescription = getIntent().getStringExtra("prescription");
        Gson gson = new Gson();
        prescriptionBean = gson.fromJson(prescription, PrescriptionBean.class);
        if (prescriptionBean != null) {
            classicalPrescriptionItemDetailsBar.setTitleText(prescriptionBean.getName());
            // Provenance and author are joined by a single space; a null part is printed as the
            // text "null".
            SourceAuthorTv.setText(prescriptionBean.getProvenance() + " " + prescriptionBean.getAuthor());
            attendingTv.setText(prescriptionBean.getAttending());
            tasteDosageCommonlyUsedTv.setText(prescriptionBean.getDrug());
        } else {
            ToastUitl.show("信息错误请返回重试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void initData() {

    }

}
