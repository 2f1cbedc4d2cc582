/*
 * A BaseQuickAdapter that shows each PrescriptionBean's name as a row and hides the divider under
 * the last row. Tapping a row opens ClassicalPrescriptionItemDetailsActivity with that bean
 * serialized to JSON under the extra "prescription". The three constructors pass their arguments
 * straight to the base adapter.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.PrescriptionBean;
import hky.special.dermatology.hospital.ui.ClassicalPrescriptionItemDetailsActivity;

import java.util.List;

public class ClassicalPrescriptionAdapter extends BaseQuickAdapter<PrescriptionBean> {


    public ClassicalPrescriptionAdapter(int layoutResId, List<PrescriptionBean> data) {
        super(layoutResId, data);
    }

    public ClassicalPrescriptionAdapter(List<PrescriptionBean> data) {
        super(data);
    }

    public ClassicalPrescriptionAdapter(View contentView, List<PrescriptionBean> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PrescriptionBean prescriptionBean) {
        helper.setText(R.id.classical_prescription_item_name_tv, prescriptionBean.getName());
        // Both branches set visibility because a recycled row keeps whatever state it was last
        // given. For a list of 3 items, only position 2 loses its divider.
        if (helper.getPosition() == getData().size() - 1) {
            helper.getView(R.id.classical_prescription_item_line_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.classical_prescription_item_line_tv).setVisibility(View.VISIBLE);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ClassicalPrescriptionItemDetailsActivity.class);
                // The bean travels as a Gson JSON string, so the receiving activity must parse
                // that string back into a PrescriptionBean.
                intent.putExtra("prescription", new Gson().toJson(prescriptionBean));
                mContext.startActivity(intent);
            }
        });
    }
}
