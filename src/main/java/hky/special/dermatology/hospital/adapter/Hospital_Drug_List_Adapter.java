/*
 * Binds drug rows of a BaseQuickAdapter with the drug's name, an alias line shown only when there
 * is an alias, and a price per gram.
 */
package hky.special.dermatology.hospital.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_Drug_List_Bean;

import java.util.List;

public class Hospital_Drug_List_Adapter extends BaseQuickAdapter<Hospital_Drug_List_Bean> {

    public Hospital_Drug_List_Adapter(int layoutResId, List<Hospital_Drug_List_Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Hospital_Drug_List_Bean bean) {
        holder.setText(R.id.drug_list_name_item, bean.getName());
        // The alias line is hidden for null or "". Otherwise the trimmed alias is wrapped, so " X
        // " shows as "别名  (X)".
        if (bean.getOtherName() == null || bean.getOtherName().equals("")) {
            holder.getView(R.id.drug_list_alisa_item).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.drug_list_alisa_item).setVisibility(View.VISIBLE);
            holder.setText(R.id.drug_list_alisa_item, "别名  (" + bean.getOtherName().trim() + ")");
        }
        // The price is shown with a "￥" prefix and a "/克" suffix.
        holder.setText(R.id.drug_list_keshu_item, "￥" + bean.getPrice() + "/克");
    }
}
