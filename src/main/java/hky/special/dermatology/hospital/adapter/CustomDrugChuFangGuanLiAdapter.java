/*
 * Renders the custom-drug entries of a prescription detail, using one of two row layouts picked
 * from the method type of each entry's first drug. onBindViewHolder fills the views shared by both
 * layouts through onBindBaseView, then the type-specific ones. Every bound value is read from
 * getDrugs().get(0), so each entry needs at least one drug. The context is captured in
 * onCreateViewHolder and later used for image loading during binding.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.ChuFangDetailBean;
import hky.special.dermatology.prescribe.bean.CustomDrug;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方详情中定制药列表适配器
 */

public class CustomDrugChuFangGuanLiAdapter extends RecyclerView.Adapter<CustomDrugChuFangGuanLiAdapter.BaseViewHolder> {
    /**
     * Stays null until the first onCreateViewHolder call, which sets it from the parent;
     * onBindBaseView passes it to the image loader.
     */
    private Context context;
    private List<ChuFangDetailBean.CustomDrugChuFangGuanLi> customDrugList;

    /**
     * A null list is replaced by an empty one, so getItemCount returns 0 instead of throwing.
     */
    public CustomDrugChuFangGuanLiAdapter(List<ChuFangDetailBean.CustomDrugChuFangGuanLi> customDrugList) {
        if (customDrugList == null) {
            customDrugList = new ArrayList<>();
        }
        this.customDrugList = customDrugList;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        BaseViewHolder holder = null;
        // Type 0 is the fixed-usage layout and type 1 the free-text layout. getItemViewType only
        // returns these two, so holder is assigned for every type this adapter produces.
        switch (viewType) {
            case 0:
                holder = new GuDingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customdrug_guding, parent, false));
                break;
            case 1:
                holder = new SuiBianShuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customdrug_suibianshu, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder baseViewHolder, int i) {
        // The cast below is valid because onCreateViewHolder built the holder class that matches
        // the same view type.
        final ChuFangDetailBean.CustomDrugChuFangGuanLi customDrug = customDrugList.get(i);
        onBindBaseView(baseViewHolder, customDrug, i);
        switch (getItemViewType(i)) {
            case 0:
                onBindGuDingView(((GuDingViewHolder) baseViewHolder), customDrug, i);
                break;
            case 1:
                onBindSuiBianShuView(((SuiBianShuViewHolder) baseViewHolder), customDrug, i);
                break;
        }
    }

    private void onBindSuiBianShuView(final SuiBianShuViewHolder suiBianShuViewHolder, ChuFangDetailBean.CustomDrugChuFangGuanLi customDrug, int i) {
        // The free-text layout shows only the first drug's custom use amount as its usage.
        suiBianShuViewHolder.et_yongfa.setText(customDrug.getDrugs().get(0).getCustomUseAmount());
    }

    private void onBindGuDingView(final GuDingViewHolder guDingViewHolder, ChuFangDetailBean.CustomDrugChuFangGuanLi customDrug, int i) {
        // The spaces are part of the displayed text: a dose of 7 shows as "共  7   付，".
        guDingViewHolder.mViewPrescribeSchemeCardCountEt.setText("共  "+customDrug.getDose()+"   付，");
        guDingViewHolder.mViewPrescribeSchemeCardPerDayEt.setText("每日  "+customDrug.getUseCount()+"  次，");
        guDingViewHolder.tv_yongfa.setText(customDrug.getOutOrIn());

    }

    private void onBindBaseView(final BaseViewHolder baseViewHolder, ChuFangDetailBean.CustomDrugChuFangGuanLi customDrug, int i) {
        // Name, spec, price, image and count all come from the first drug of the entry.
        baseViewHolder.mTvName.setText(customDrug.getDrugs().get(0).getCustomDrugName());
        baseViewHolder.mTvGuige.setText(customDrug.getDrugs().get(0).getSpecifications());
        baseViewHolder.mTvPrice.setText("¥" + customDrug.getDrugs().get(0).getDrugPrice());
        ImageLoaderUtils.display(context, baseViewHolder.mIvImage, customDrug.getDrugs().get(0).getHealthProImg());
        // The int cast drops any fraction, so a dose of 2.9 shows "x2".
        baseViewHolder.mTvCount.setText("x" + (int) customDrug.getDrugs().get(0).getDrugDose());
        baseViewHolder.mViewPrescribeYizhuEt.setText(customDrug.getWaring());
        // The separator line is hidden only under the last row.
        if (i == getItemCount() - 1) {
            baseViewHolder.mSchemeLine.setVisibility(View.GONE);
        } else {
            baseViewHolder.mSchemeLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return customDrugList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0: 固定用法, 1: 随便数; 超出范围的按 1 处理
        if ( customDrugList.get(position).getDrugs().get(0).getMethodType()<0 || customDrugList.get(position).getDrugs().get(0).getMethodType()>1){
            return 1;
        }
        return customDrugList.get(position).getDrugs().get(0).getMethodType();
    }

    /**
     * Keeps the given list by reference, without copying it, and redraws every row.
     */
    public void setCustomDrugList(List<ChuFangDetailBean.CustomDrugChuFangGuanLi> customDrugList) {
        if (customDrugList == null) {
            customDrugList = new ArrayList<>();
        }
        this.customDrugList = customDrugList;
        notifyDataSetChanged();
    }
    /**
     * Decrements the check count and removes the object from the list only when the count reaches
     * exactly zero; the whole list is redrawn either way.
     */
    public void subtractCustomDrugCheckNum(CustomDrug customDrug){
        customDrug.setChecknum(customDrug.getChecknum()-1);
        if (customDrug.getChecknum() == 0){
            customDrugList.remove(customDrug);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the held list in place; because the list is not copied, the caller's list is emptied
     * as well.
     */
    public void clearList() {
        if (customDrugList != null) {
            customDrugList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Holder for type 0, adding the dose count, daily frequency and usage views.
     */
    class GuDingViewHolder extends BaseViewHolder {
        public TextView mViewPrescribeSchemeCardCountEt;
        public TextView mViewPrescribeSchemeCardPerDayEt;
        public TextView tv_yongfa;

        public GuDingViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewPrescribeSchemeCardCountEt = (TextView) itemView.findViewById(R.id.tv_fushu);
            mViewPrescribeSchemeCardPerDayEt = (TextView) itemView.findViewById(R.id.tv_meiri_cishu);
            tv_yongfa = (TextView) itemView.findViewById(R.id.tv_yongfa);
        }
    }

    /**
     * Holder for type 1, adding the single usage text view.
     */
    class SuiBianShuViewHolder extends BaseViewHolder {
        public TextView et_yongfa;

        public SuiBianShuViewHolder(@NonNull View itemView) {
            super(itemView);
            et_yongfa = (TextView) itemView.findViewById(R.id.et_yongfa);
        }
    }

    /**
     * Views that both layouts must contain; findViewById returns null for any id a layout lacks.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView mViewPrescribeYizhuEt;
        public View mSchemeLine;
        public ImageView mIvImage;
        public TextView mTvName;
        public TextView mTvGuige;
        public TextView mTvPrice;
        public TextView mTvCount;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewPrescribeYizhuEt = (TextView) itemView.findViewById(R.id.view_prescribe_yizhu_et);
            mSchemeLine = itemView.findViewById(R.id.scheme_line);
            mIvImage = (ImageView) itemView.findViewById(R.id.iv_image);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvGuige = (TextView) itemView.findViewById(R.id.tv_guige);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
