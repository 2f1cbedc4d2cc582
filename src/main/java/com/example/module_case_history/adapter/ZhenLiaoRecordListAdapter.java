/*
 * Shows a list of ZhenLiaoRecordBean in three row layouts, chosen by getItemViewType. Type 0 with
 * firstAddTempType 0 uses the simple layout, other type 0 items use the structured layout, and any
 * other type uses the KaiFang layout. onBindViewHolder always runs bindBaseHolder for the views
 * every layout shares (time, image grid or prescription list, edit button), then the binder for
 * that layout. The adapter is itself the click listener for each row's tv_more and tv_edit and
 * reads back the position or bean that binding stored in their tags. The expand state lives in the
 * bean's isShowAll field, so it survives holder recycling.
 */
package com.example.module_case_history.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_case_history.R;
import com.example.module_case_history.bean.RelationDrugBean;
import com.example.module_case_history.bean.ZhenLiaoRecordBean;
import com.example.module_case_history.bean.ZlMapBean;
import com.cydavio.mylibrary.view.ExpandableTextView;
import com.cydavio.mylibrary.view.ReadMoreTextView;

import java.util.ArrayList;
import java.util.List;

public class ZhenLiaoRecordListAdapter extends RecyclerView.Adapter<ZhenLiaoRecordListAdapter.BaseViewHolder> implements View.OnClickListener {

    /**
     * 携带标签和pic
     */
    private static final int Item_Typr_Simple = 1;
    /**
     * 结构化病历
     */
    private static final int Item_Typr_Format = 2;
    /**
     * 开方信息
     */
    private static final int Item_Typr_KaiFang = 3;

    /**
     * Taken from the parent in onCreateViewHolder and used by the binders for layout managers,
     * child adapters and the dp conversion.
     */
    private Context context;
    /**
     * Never null, because the constructor and setData substitute an empty list. A caller's list is
     * held by reference, so addData appends into that same list.
     */
    private List<ZhenLiaoRecordBean> list;
    private ZhenLiaoRecordListener zhenLiaoRecordListener;


    public ZhenLiaoRecordListAdapter(List<ZhenLiaoRecordBean> list, ZhenLiaoRecordListener zhenLiaoRecordListener) {
        this.list = list == null ? new ArrayList<>() : list;
        this.zhenLiaoRecordListener = zhenLiaoRecordListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only returns the three constants below, so the switch always assigns
        // rvh.
        BaseViewHolder rvh = null;
        context = parent.getContext();
        switch (viewType) {
            case Item_Typr_Simple:
                rvh = new SimpleRecordHolder(LayoutInflater.from(context).inflate(R.layout.item_zhenliao_record_simple_layout, parent, false));
                break;
            case Item_Typr_Format:
                rvh = new FormatRecordHolder(LayoutInflater.from(context).inflate(R.layout.item_zhenliao_record_format_layout, parent, false));
                break;
            case Item_Typr_KaiFang:
                rvh = new KaiFangRecordHolder(LayoutInflater.from(context).inflate(R.layout.item_zhenliao_record_kaifang_layout, parent, false));
                break;
        }
        return rvh;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        bindBaseHolder(holder, position);
        // The view type is computed again from the same bean, so each cast matches the holder
        // class created for that type.
        switch (getItemViewType(position)) {
            case Item_Typr_Simple:
                bindSimpleHolder((SimpleRecordHolder) holder, position);
                break;
            case Item_Typr_Format:
                bindFormatHolder((FormatRecordHolder) holder, position);
                break;
            case Item_Typr_KaiFang:
                bindKaiFangHolder((KaiFangRecordHolder) holder, position);
                break;
        }
    }

    /**
     * Binds the views in BaseViewHolder. For type 0 it builds the image grid and its expand
     * toggle. For any other type it shows the prescription content in the same RecyclerView, links
     * the row to the prescription details route and decides whether the edit button is visible.
     */
    private void bindBaseHolder(BaseViewHolder holder, int position) {
        ZhenLiaoRecordBean item = list.get(position);
        //--------common--------
        holder.tv_time.setText(item.getTrShowTime());
        // onClick reads the whole bean back from this tag for onEditClick.
        holder.mTvEdit.setTag(item);
        if (item.getType() == 0) {
            //-------- 图片列表 -------
            if (item.getTherPic() != null && item.getTherPic().size() > 0) {
                holder.rv_image_list.setVisibility(View.VISIBLE);
                // A new four-column grid layout manager is set on every bind.
                holder.rv_image_list.setLayoutManager(new GridLayoutManager(context, 4));
                // The toggle group appears only above 40 pictures: 41 pictures show it, 40 hide
                // it.
                if (item.getTherPic().size() > 40) {
                    //超过40张显示收折
                    holder.gp_more.setVisibility(View.VISIBLE);
                } else {
                    holder.gp_more.setVisibility(View.GONE);
                }
                // The checkbox state and its label come from the bean, so a recycled row never
                // keeps another row's expand state.
                holder.tv_more.setChecked(item.isShowAll);
                if (item.isShowAll) {
                    holder.tv_more.setText("收起");
                } else {
                    holder.tv_more.setText("展开");
                }

                ImageListAdapter imageListAdapter;
                // A holder that is rebound keeps its ImageListAdapter and only gets new data. The
                // cast holds because type 0 items only reach the simple and structured holders,
                // which never receive the KaiFang content adapter.
                if (holder.rv_image_list.getAdapter() == null) {
                    imageListAdapter = new ImageListAdapter(item.getTherPic());
                    holder.rv_image_list.setAdapter(imageListAdapter);
                } else {
                    imageListAdapter = (ImageListAdapter) holder.rv_image_list.getAdapter();
                    imageListAdapter.setImageData(item.getTherPic());
                }
                // Show-all is passed only when the toggle is visible and the bean is expanded.
                // With 40 or fewer pictures, false is passed even if isShowAll is still true.
                if (holder.gp_more.getVisibility() == View.VISIBLE && item.isShowAll) {
                    imageListAdapter.setShowAll(true);
                } else {
                    imageListAdapter.setShowAll(false);
                }
                // The callback is replaced on every bind. Only the picture-bean callback is
                // forwarded to the outer listener; the position callback does nothing.
                imageListAdapter.setImageListListener(new ImageListAdapter.ImageListListener() {
                    @Override
                    public void onItemImageClick(int position) {

                    }

                    @Override
                    public void onImageClickListener(ZhenLiaoRecordBean.TherPicBean item) {
                        zhenLiaoRecordListener.onImageClick(item);
                    }
                });
                // onClick uses this position to find the bean whose isShowAll it updates.
                holder.tv_more.setTag(position);
            } else {
                holder.rv_image_list.setVisibility(View.GONE);
                holder.gp_more.setVisibility(View.GONE);
            }
        } else {
            //设置图标样式
            holder.rv_image_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            //开方定制单子的话   携带过来
            final RelationDrugBean relationDrug = item.getRelationDrug();
            // The row and the content list's own click callback both open the same details route
            // with the prescription's orderNo.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去查看处方详情页
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", relationDrug.getOrderNo());
                    ARouter.getInstance().build("/im/ChuFangDetailsActivity")
                            .with(bundle)
                            .navigation();
                }
            });
            // The edit button is hidden when the recipe state is "3" or "2", or the payment status
            // is anything but "2". For example, state "1" with payment "2" shows it, and state "1"
            // with payment "1" hides it.
            if (relationDrug.getRecipeState().equals("3") || relationDrug.getRecipeState().equals("2") || !relationDrug.getPaymentStatus().equals("2")) {
                holder.mTvEdit.setVisibility(View.GONE);
            } else {
                holder.mTvEdit.setVisibility(View.VISIBLE);
            }
            // Unlike the image grid, a fresh content adapter is created on every bind.
            KaiFangContentAdapter kfcontentAdapter = new KaiFangContentAdapter(relationDrug.getConditioningRecord(), context);
            holder.rv_image_list.setAdapter(kfcontentAdapter);
            kfcontentAdapter.setCallBackClick(new KaiFangContentAdapter.CallBackClick() {
                @Override
                public void onClick() {
                    //去查看处方详情页
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", relationDrug.getOrderNo());
                    ARouter.getInstance().build("/im/ChuFangDetailsActivity")
                            .with(bundle)
                            .navigation();
                }
            });
        }
    }

    /**
     * Gives the ExpandableTextView a width of screen width minus 50dp. At 1080px and density 3
     * that is 1080 - 150 = 930px. The text is limited to 10 lines and both suffix colors are
     * #73A0F8. An empty record hides the whole content group.
     */
    private void bindSimpleHolder(SimpleRecordHolder holder, int position) {
        ZhenLiaoRecordBean item = list.get(position);
        //--------简单模式---------
        if (!TextUtils.isEmpty(item.getTherapyRecord())) {
            int mScreenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            int diffWidth = dp2px(context, 50);
            holder.mTvContent.initWidth(mScreenWidth - diffWidth);
            holder.mTvContent.setMaxLines(10);
            holder.mTvContent.setHasAnimation(false);
            holder.mTvContent.setCloseInNewLine(true);
            holder.mTvContent.setOpenSuffixColor(Color.parseColor("#73A0F8"));
            holder.mTvContent.setCloseSuffixColor(Color.parseColor("#73A0F8"));
            holder.mTvContent.setOriginalText(item.getTherapyRecord());
            holder.mGpContent.setVisibility(View.VISIBLE);
        } else {
            holder.mGpContent.setVisibility(View.GONE);
        }
    }

    /**
     * Rounds half away from zero so negative values are mirrored. 50dp at density 2.75 gives
     * (int)(137.5 + 0.5) = 138, and -10dp at density 1.5 gives -(int)(15 + 0.5) = -15.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dpValue < 0 ? -(int) (-dpValue * scale + 0.5f) : (int) (dpValue * scale + 0.5f);
    }

    /**
     * Each diagnosis line is shown only when its text is non-empty. Html.fromHtml gives the value
     * color #454A55 after the plain label.
     */
    private void bindKaiFangHolder(KaiFangRecordHolder holder, int position) {
        RelationDrugBean relationDrug = list.get(position).getRelationDrug();
        if (!TextUtils.isEmpty(relationDrug.getKfWMdiagnose())) {
            holder.tv_xiyirecord.setText(Html.fromHtml("西医诊断：<font color='#454A55'>" + relationDrug.getKfWMdiagnose() + "</font>"));
            holder.tv_xiyirecord.setVisibility(View.VISIBLE);
        } else {
            holder.tv_xiyirecord.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(relationDrug.getKfTCMdiagnose())) {
            holder.tv_zhongyirecord.setText(Html.fromHtml("中医诊断：<font color='#454A55'>" + relationDrug.getKfTCMdiagnose() + "</font>"));
            holder.tv_zhongyirecord.setVisibility(View.VISIBLE);
        } else {
            holder.tv_zhongyirecord.setVisibility(View.GONE);
        }

    }

    /**
     * Each section pairs a tag label with its text, and both are hidden together when the bean
     * field is empty.
     */
    private void bindFormatHolder(FormatRecordHolder holder, int position) {
        ZhenLiaoRecordBean item = list.get(position);
        //--------结构化病历模式----------
        if (TextUtils.isEmpty(item.getChiefComplaint())) {
            holder.mTvPatientExpound.setVisibility(View.GONE);
            holder.mTvChiefComplaintTag.setVisibility(View.GONE);
        } else {
            holder.mTvPatientExpound.setText(item.getChiefComplaint());
            holder.mTvPatientExpound.setVisibility(View.VISIBLE);
            holder.mTvChiefComplaintTag.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getSymptom())) {
            holder.mTvMedicalHistory.setVisibility(View.GONE);
            holder.mTvIllHistoryTag.setVisibility(View.GONE);
        } else {
            holder.mTvMedicalHistory.setText(item.getSymptom());
            holder.mTvMedicalHistory.setVisibility(View.VISIBLE);
            holder.mTvIllHistoryTag.setVisibility(View.VISIBLE);
        }
        // Each diagnosis entry adds two labelled lines and a blank line, so several entries are
        // separated by one empty line.
        StringBuilder diaBuilder = new StringBuilder();
        for (ZlMapBean diaBean : item.getDia()) {
            diaBuilder.append("中医诊断:  ");
            diaBuilder.append(diaBean.getTCMdiagnose());
            diaBuilder.append("\n");
            diaBuilder.append("西医诊断:  ");
            diaBuilder.append(diaBean.getWMdiagnose());
            diaBuilder.append("\n");
            diaBuilder.append("\n");
        }
        // Removing the last two characters turns one entry "中医诊断:  A\n西医诊断:  B\n\n" into text
        // ending at "B". With no entries, the builder is empty and the section is hidden.
        if (diaBuilder.length() > 0) {
            // drop the trailing blank-line separator
            String illsString = diaBuilder.replace(diaBuilder.length() - 2, diaBuilder.length(), "").toString();
            holder.mTvIlls.setText(illsString);
            holder.mTvIlls.setVisibility(View.VISIBLE);
            holder.mTvDiagnosisTag.setVisibility(View.VISIBLE);
        } else {
            holder.mTvIlls.setVisibility(View.GONE);
            holder.mTvDiagnosisTag.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getTreatmentMethod())) {
            holder.mTvTherapeuticSchedule.setVisibility(View.GONE);
            holder.mTvTreatmentTag.setVisibility(View.GONE);
        } else {
            holder.mTvTherapeuticSchedule.setText(item.getTreatmentMethod());
            holder.mTvTherapeuticSchedule.setVisibility(View.VISIBLE);
            holder.mTvTreatmentTag.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getPrevious())) {
            holder.mTvAllergy.setVisibility(View.GONE);
            holder.mTvPreviousTag.setVisibility(View.GONE);
        } else {
            holder.mTvAllergy.setText(item.getPrevious());
            holder.mTvAllergy.setVisibility(View.VISIBLE);
            holder.mTvPreviousTag.setVisibility(View.VISIBLE);
        }
        // Only the images label is set here; the pictures themselves come from the grid in
        // bindBaseHolder.
        if (item.getTherPic() != null && item.getTherPic().size() > 0) {
            holder.mTvImagesTag.setVisibility(View.VISIBLE);
        } else {
            holder.mTvImagesTag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean fields alone decide the layout, so changing type or firstAddTempType needs a
        // rebind that can create a different holder.
        ZhenLiaoRecordBean item = list.get(position);
        if (item.getType() == 0) {
            return item.getFirstAddTempType() == 0 ? Item_Typr_Simple : Item_Typr_Format;
        } else {
            return Item_Typr_KaiFang;
        }
    }

    /**
     * Handles clicks from every holder. On the toggle, the checkbox has already flipped, so its
     * checked state becomes isShowAll and notifyItemChanged rebinds the row so bindBaseHolder
     * applies the label and show-all. The edit button forwards its bound bean only when a listener
     * is set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_more) {
            CheckBox cbox = (CheckBox) v;
            int position = (int) v.getTag();
            ZhenLiaoRecordBean item = list.get(position);
            item.isShowAll = cbox.isChecked();
            notifyItemChanged(position);
        } else if (id == R.id.tv_edit) {
            if (zhenLiaoRecordListener != null) {
                ZhenLiaoRecordBean tag = (ZhenLiaoRecordBean) v.getTag();
                zhenLiaoRecordListener.onEditClick(tag);
            }
        }
    }

    /**
     * Holds the views all three layouts share, so each layout must contain tv_edit, tv_time,
     * rv_image_list, tv_more and gp_more, because listeners are attached to them without null
     * checks.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_time;
        public RecyclerView rv_image_list;
        public CheckBox tv_more;
        public Group gp_more;
        private TextView mTvEdit;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvEdit = itemView.findViewById(R.id.tv_edit);
            mTvEdit.setOnClickListener(ZhenLiaoRecordListAdapter.this);
            tv_time = itemView.findViewById(R.id.tv_time);
            rv_image_list = itemView.findViewById(R.id.rv_image_list);
            // With no item animator, the inner list changes without animation when the row is
            // rebound after a toggle.
            rv_image_list.setItemAnimator(null);
            tv_more = itemView.findViewById(R.id.tv_more);
            tv_more.setOnClickListener(ZhenLiaoRecordListAdapter.this);
            gp_more = itemView.findViewById(R.id.gp_more);
        }
    }

    /**
     * The labels tv_tag_1 to tv_tag_6 pair in order with the structured sections that
     * bindFormatHolder fills.
     */
    class FormatRecordHolder extends BaseViewHolder {

        private TextView mTvChiefComplaintTag;
        private ReadMoreTextView mTvPatientExpound;
        private TextView mTvIllHistoryTag;
        private ReadMoreTextView mTvMedicalHistory;
        private TextView mTvDiagnosisTag;
        private TextView mTvIlls;
        private TextView mTvTreatmentTag;
        private ReadMoreTextView mTvTherapeuticSchedule;
        private TextView mTvPreviousTag;
        private ReadMoreTextView mTvAllergy;
        private TextView mTvImagesTag;

        public FormatRecordHolder(@NonNull View itemView) {
            super(itemView);
            mTvChiefComplaintTag = itemView.findViewById(R.id.tv_tag_1);
            mTvPatientExpound = itemView.findViewById(R.id.tv_patient_expound);
            mTvIllHistoryTag = itemView.findViewById(R.id.tv_tag_2);
            mTvMedicalHistory = itemView.findViewById(R.id.tv_medical_history);
            mTvDiagnosisTag = itemView.findViewById(R.id.tv_tag_3);
            mTvIlls = itemView.findViewById(R.id.tv_ills);
            mTvTreatmentTag = itemView.findViewById(R.id.tv_tag_4);
            mTvTherapeuticSchedule = itemView.findViewById(R.id.tv_therapeutic_schedule);
            mTvPreviousTag = itemView.findViewById(R.id.tv_tag_5);
            mTvAllergy = itemView.findViewById(R.id.tv_allergy);
            mTvImagesTag = itemView.findViewById(R.id.tv_tag_6);
        }
    }

    /**
     * Holds the two diagnosis lines of a KaiFang row; its prescription content uses the shared
     * rv_image_list.
     */
    class KaiFangRecordHolder extends BaseViewHolder {
        private TextView tv_xiyirecord;
        private TextView tv_zhongyirecord;

        public KaiFangRecordHolder(@NonNull View itemView) {
            super(itemView);

            tv_xiyirecord = itemView.findViewById(R.id.tv_xiyirecord);//西医诊断
            tv_zhongyirecord = itemView.findViewById(R.id.tv_zhongyirecord);//中医诊断
        }
    }

    /**
     * Holds the ExpandableTextView and the group that bindSimpleHolder hides when the record text
     * is empty.
     */
    class SimpleRecordHolder extends BaseViewHolder {

        private ExpandableTextView mTvContent;
        private Group mGpContent;

        public SimpleRecordHolder(@NonNull View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mGpContent = itemView.findViewById(R.id.gp_content);
        }
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setData(List<ZhenLiaoRecordBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and then rebinds every row instead of notifying only the
     * inserted range.
     */
    public void addData(List<ZhenLiaoRecordBean> recordList) {
        list.addAll(recordList);
        notifyDataSetChanged();
    }

    /**
     * onImageClick comes from the image grid with the tapped picture bean, and onEditClick comes
     * from the edit button with the bean bound to that row.
     */
    public interface ZhenLiaoRecordListener {
        void onImageClick(ZhenLiaoRecordBean.TherPicBean item);

        void onEditClick(ZhenLiaoRecordBean tag);
    }
}
