/*
 * Fills one row per upload record from a Hospital_Paitent_Img_Bean. Time and remarks go through
 * Hospital_Patient_List_Adapter.text, so null or "null" shows as empty, and the comma-separated
 * picture addresses feed a horizontal inner list.
 */
package hky.special.dermatology.hospital.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_Paitent_Img_Bean;

/**
 * One row per picture upload of the patient: upload time, remarks and the pictures in a
 * horizontal strip.
 */
public class Hospital_Paitent_Img_Adapter extends BaseQuickAdapter<Hospital_Paitent_Img_Bean> {

    public Hospital_Paitent_Img_Adapter(int layoutResId, List<Hospital_Paitent_Img_Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Hospital_Paitent_Img_Bean bean) {
        holder.setText(R.id.patient_img_time, Hospital_Patient_List_Adapter.text(bean.getCreateTime()));
        holder.setText(R.id.patient_img_remarks, Hospital_Patient_List_Adapter.text(bean.getRemarks()));
        // imgUrl holds the addresses separated by commas.
        List<String> urls = TextUtils.isEmpty(bean.getImgUrl()) ? new ArrayList<String>() : Arrays.asList(bean.getImgUrl().split(","));
        // Example: "a.jpg,b.jpg" becomes two pictures; an empty or null imgUrl becomes an empty
        // list.
        RecyclerView images = holder.getView(R.id.patient_img_list);
        CustomDrugImagesAdapter adapter = (CustomDrugImagesAdapter) images.getAdapter();
        // A row seen for the first time gets its layout manager and picture adapter. A recycled
        // row keeps its adapter and only swaps in the new picture list, so the inner list is not
        // rebuilt on every bind.
        if (adapter == null) {
            images.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            images.setAdapter(new CustomDrugImagesAdapter(mContext, urls));
        } else {
            adapter.setHealthProImg(urls);
        }
    }
}
