/*
 * Shows a list of CustomDrug items in a RecyclerView with two row layouts, chosen by each item's
 * method type. One layout has numeric dose and use-count fields plus two radio buttons, and the
 * other has a free-text usage field. Both share a base holder that shows name, specification,
 * price, image, a quantity stepper and a warning field. Each bound view carries its current
 * CustomDrug as its tag, so the text watchers and the adapter's click handler, attached once per
 * holder, write edits into whichever item the recycled row now shows. Quantity, specification and
 * deletion events go to a CustomDrugListener, and the adapter edits the list itself when a count
 * reaches zero or duplicates are removed.
 */
package hky.special.dermatology.prescribe.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.Utils;

import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.bean.CustomDrug;
import hky.special.dermatology.widgets.SelectAllEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter itself handles clicks for the add, subtract, specification and radio-button views,
 * and tells them apart by view id.
 */
public class CustomDrugAdapter extends RecyclerView.Adapter<CustomDrugAdapter.BaseViewHolder> implements View.OnClickListener {
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; the image loader and the keyboard helper use it.
     */
    private Context context;
    private List<CustomDrug> customDrugList;
    private CustomDrugListener customDrugListener;

    public CustomDrugAdapter(List<CustomDrug> customDrugList, CustomDrugListener customDrugListener) {
        // A null list becomes an empty one, and a given list is kept by reference, so later
        // removals and clear also change the caller's list.
        this.customDrugList = customDrugList == null ? new ArrayList<>() : customDrugList;
        this.customDrugListener = customDrugListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        BaseViewHolder baseViewHolder = null;
        // getItemViewType only ever returns 0 or 1, so one of the two layouts is always inflated.
        switch (viewType) {
            case 0:
                baseViewHolder = new GuDingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dingzhiyao_guding, parent, false));
                break;
            case 1:
                baseViewHolder = new SuiBianShuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dingzhiyao_suibianshu, parent, false));
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Base fields are bound for every row first, then the fields of the row's own layout.
        CustomDrug customDrug = customDrugList.get(position);
        // 给view赋值
        onBindBaseView(holder, customDrug, position);
        switch (getItemViewType(position)){
            case 0:
                // 方式一
                onBindGuDingView((GuDingViewHolder) holder, customDrug, position);
                break;
            case 1:
                // 方式二
                onBindSuiBianShuView((SuiBianShuViewHolder) holder, customDrug, position);
                break;
        }
    }

    // 随便数
    private void onBindSuiBianShuView(SuiBianShuViewHolder holder, CustomDrug customDrug, int position) {
        // The tag is set before setText because setText fires the watcher, which reads the tag;
        // this way the text is written back into the item being bound, not the item the recycled
        // row showed before.
        holder.et_yongfa.setTag(customDrug);
        holder.et_yongfa.setText(customDrug.getCustomUseAmount());
        // The edit button's tag is this row's EditText, so its click handler can focus the field
        // without looking it up.
        holder.tv_xiugai.setTag(holder.et_yongfa);
    }

    // 固定值
    private void onBindGuDingView(GuDingViewHolder gudingViewHolder, CustomDrug customDrug, int position) {
        gudingViewHolder.mViewPrescribeSchemeCardCountEt.setTag(customDrug);
        gudingViewHolder.mViewPrescribeSchemeCardPerDayEt.setTag(customDrug);
        // Values of zero or less show an empty field, and the watchers ignore empty text, so a
        // stored 0 stays 0; a dose of 3 shows "3" and the watcher parses 3 straight back.
        gudingViewHolder.mViewPrescribeSchemeCardCountEt.setText(customDrug.getDose() <= 0 ? "" : customDrug.getDose() + "");
        gudingViewHolder.mViewPrescribeSchemeCardPerDayEt.setText(customDrug.getUseCount() <= 0 ? "" : customDrug.getUseCount() + "");

        gudingViewHolder.mViewPrescribeKfRbtn.setTag(customDrug);
        gudingViewHolder.mViewPrescribeWyRbtn.setTag(customDrug);
        // A value of 0 checks the first button and 1 the second; any other value unchecks both, so
        // a recycled row does not keep the previous item's choice.
        if (customDrug.getOutOrIn() == 0) {
            gudingViewHolder.mViewPrescribeKfRbtn.setChecked(true);
        } else if (customDrug.getOutOrIn() == 1) {
            gudingViewHolder.mViewPrescribeWyRbtn.setChecked(true);
        } else {
            gudingViewHolder.mViewPrescribeKfRbtn.setChecked(false);
            gudingViewHolder.mViewPrescribeWyRbtn.setChecked(false);
        }
    }

    // Baseview赋值
    private void onBindBaseView(BaseViewHolder baseViewHolder, CustomDrug customDrug, int position) {
        baseViewHolder.mTvName.setText(customDrug.getName());

        baseViewHolder.mTvGuige.setTag(customDrug);
        CustomDrug.SpecificationListBean specification = customDrug.getCheckSpecification();
        // Specification name, price and image are filled only when a specification is checked.
        if (specification != null) {
            baseViewHolder.mTvGuige.setText(specification.getHealthProName());
            baseViewHolder.mTvPrice.setText("¥" + specification.getPrice());
            ImageLoaderUtils.display(context, baseViewHolder.mIvImage, specification.getHealthProImg());
        }
        baseViewHolder.mTvCount.setText(customDrug.getChecknum() + "");
        baseViewHolder.mIvAdd.setTag(customDrug);
        baseViewHolder.mIvSubtract.setTag(customDrug);

        baseViewHolder.mViewPrescribeYizhuEt.setTag(customDrug);
        // If the warning is null, the field shows empty text and the watcher then stores "" into
        // the item.
        baseViewHolder.mViewPrescribeYizhuEt.setText(customDrug.getWaring());

        // The divider is hidden only on the last row; add, subtract and removal all call
        // notifyDataSetChanged, so every row rebinds and the divider follows the new last row.
        if (position == getItemCount() - 1){
            baseViewHolder.mSchemeLine.setVisibility(View.GONE);
        }else {
            baseViewHolder.mSchemeLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return customDrugList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // methodType== 0:固定值,1:随便数
        if (customDrugList.get(position).getMethodType()>=0 && customDrugList.get(position).getMethodType()<=1){
            return customDrugList.get(position).getMethodType();
        }else {
            return 1;
        }
    }

    public void setCustomDrugList(List<CustomDrug> list) {
        this.customDrugList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this handler gets a CustomDrug tag during binding.
        CustomDrug tag = (CustomDrug) v.getTag();
        switch (v.getId()) {
            case R.id.iv_add:
                // The full refresh redraws the count text before the listener is told.
                tag.setChecknum(tag.getChecknum() + 1);
                notifyDataSetChanged();
                if (customDrugListener != null) {
                    customDrugListener.onCustomDrugCheckNumAdd();
                }
                break;
            case R.id.iv_subtract:
                // Counts below 1 are ignored, and a count of exactly 1 is not decremented here;
                // the listener is asked to confirm deletion instead. A count of 3 becomes 2 and
                // fires the subtract callback.
                if (tag.getChecknum() < 1) {
                    return;
                }
                if (tag.getChecknum() == 1) {
                    if (customDrugListener != null) {
                        customDrugListener.showIsDeleteThisCustomDrug(tag);
                    }
                    return;
                }

                subtractCustomDrugCheckNum(tag);
                if (customDrugListener != null) {
                    customDrugListener.onCustomDrugCheckNumSubtract();
                }
                break;
            case R.id.tv_guige:
                // 选择规格
                if (customDrugListener != null) {
                    customDrugListener.onGuiGeClick(tag);
                }
                break;
            case R.id.view_prescribe_kf_rbtn:
                // Radio clicks only update the model, with no refresh, because the button already
                // shows the new state.
                tag.setOutOrIn(0);
                break;
            case R.id.view_prescribe_wy_rbtn:
                tag.setOutOrIn(1);
                break;
            default:
                break;
        }
    }

    /**
     * The confirmed-deletion path can also use this: a count of 1 drops to 0 and the item is
     * removed with List.remove(Object), while a count of 2 only drops to 1.
     */
    public void subtractCustomDrugCheckNum(CustomDrug customDrug) {
        customDrug.setChecknum(customDrug.getChecknum() - 1);
        if (customDrug.getChecknum() == 0) {
            customDrugList.remove(customDrug);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        if (customDrugList != null) {
            customDrugList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Holder for the fixed layout: it adds numeric dose and per-day fields and two radio buttons
     * to the base views.
     */
    class GuDingViewHolder extends BaseViewHolder {
        public SelectAllEditText mViewPrescribeSchemeCardCountEt;
        public SelectAllEditText mViewPrescribeSchemeCardPerDayEt;
        public RadioButton mViewPrescribeKfRbtn;
        public RadioButton mViewPrescribeWyRbtn;

        public GuDingViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewPrescribeSchemeCardCountEt = itemView.findViewById(R.id.view_prescribe_scheme_card_count_et);
            mViewPrescribeSchemeCardCountEt.addTextChangedListener(new TextWatcherAdaper() {
                @Override
                public void afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);
                    // The tag is read when the edit happens, not when the watcher is created, so
                    // it always points at the currently bound item.
                    CustomDrug tag = (CustomDrug) mViewPrescribeSchemeCardCountEt.getTag();
                    if (tag != null) {
                        // Empty text is skipped: deleting "12" with backspace stores 1 at "1",
                        // then ignores "", so the dose stays 1.
                        if (TextUtils.isEmpty(editable)) {
                            return;
                        }
                        tag.setDose(Integer.parseInt(editable.toString().trim()));
                    }
                }
            });

            mViewPrescribeSchemeCardPerDayEt = itemView.findViewById(R.id.view_prescribe_scheme_card_per_day_et);
            mViewPrescribeSchemeCardPerDayEt.addTextChangedListener(new TextWatcherAdaper() {
                @Override
                public void afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);
                    CustomDrug tag = (CustomDrug) mViewPrescribeSchemeCardPerDayEt.getTag();
                    if (tag != null) {
                        if (TextUtils.isEmpty(editable)) {
                            return;
                        }
                        // Same rule as the dose field: trimmed text is parsed and empty text is
                        // skipped.
                        tag.setUseCount(Integer.parseInt(editable.toString().trim()));
                    }
                }
            });

            mViewPrescribeKfRbtn = itemView.findViewById(R.id.view_prescribe_kf_rbtn);
            mViewPrescribeKfRbtn.setOnClickListener(CustomDrugAdapter.this);
            mViewPrescribeWyRbtn = itemView.findViewById(R.id.view_prescribe_wy_rbtn);
            mViewPrescribeWyRbtn.setOnClickListener(CustomDrugAdapter.this);
        }
    }

    /**
     * Finds the views shared by both layouts and wires their listeners once, so binding only has
     * to set tags and text.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvImage;
        public TextView mTvName;
        public TextView mTvGuige;
        public TextView mTvPrice;
        public ImageView mIvAdd;
        public TextView mTvCount;
        public ImageView mIvSubtract;
        public EditText mViewPrescribeYizhuEt;
        public View mSchemeLine;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewPrescribeYizhuEt = itemView.findViewById(R.id.view_prescribe_yizhu_et);
            mViewPrescribeYizhuEt.addTextChangedListener(new TextWatcherAdaper() {
                @Override
                public void afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);
                    CustomDrug tag = (CustomDrug) mViewPrescribeYizhuEt.getTag();
                    if (tag != null) {
                        // Empty text stores "", so clearing this field clears the stored value.
                        if (TextUtils.isEmpty(editable)) {
                            tag.setWaring("");
                            return;
                        }
                        // The stored warning is trimmed, so "  rest  " is saved as "rest".
                        tag.setWaring(editable.toString().trim());
                    }
                }
            });

            mSchemeLine = itemView.findViewById(R.id.scheme_line);

            mIvImage = itemView.findViewById(R.id.iv_image);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvGuige = itemView.findViewById(R.id.tv_guige);
            mTvGuige.setOnClickListener(CustomDrugAdapter.this);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mIvAdd = itemView.findViewById(R.id.iv_add);
            mIvAdd.setOnClickListener(CustomDrugAdapter.this);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mIvSubtract = itemView.findViewById(R.id.iv_subtract);
            mIvSubtract.setOnClickListener(CustomDrugAdapter.this);
        }
    }

    /**
     * Holder for the free-text layout: a usage field plus an edit button that focuses it.
     */
    class SuiBianShuViewHolder extends BaseViewHolder {
        public EditText et_yongfa;
        public TextView tv_xiugai;

        public SuiBianShuViewHolder(@NonNull View itemView) {
            super(itemView);
            et_yongfa = itemView.findViewById(R.id.et_yongfa);
            // 用法
            et_yongfa.addTextChangedListener(new TextWatcherAdaper() {
                @Override
                public void afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);
                    CustomDrug tag = (CustomDrug) et_yongfa.getTag();
                    if (tag != null) {
                        // Unlike the numeric fields, empty text is stored here too, as "" after
                        // trimming.
                        tag.setCustomUseAmount(editable.toString().trim());
                    }
                }
            });
            // 修改
            tv_xiugai = itemView.findViewById(R.id.tv_xiugai);
            tv_xiugai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This tag is the EditText set in onBindSuiBianShuView.
                    EditText tag = (EditText) v.getTag();
                    tag.requestFocus();
                    // The cursor goes to the end of the existing text before the keyboard opens.
                    tag.setSelection(tag.getText().length());
                    Utils.showKeyboard(context, tag);
                }
            });
        }
    }

    /**
     * Removes other entries that have the same id and checkid but keeps the passed instance,
     * because it is compared by reference; the iterator's remove allows deletion during the loop.
     */
    public void removeRepeatCustomDrug(CustomDrug customDrug) {
        Iterator<CustomDrug> iterator = customDrugList.iterator();
        while (iterator.hasNext()) {
            CustomDrug next = iterator.next();
            // Given A(id x, check y), B(x, y) and C(x, z), a call with B removes A and keeps B and
            // C.
            if (TextUtils.equals(next.getId(), customDrug.getId()) && next != customDrug
                    && TextUtils.equals(next.getCheckid(), customDrug.getCheckid())) {
                // 把重复项删除
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The adapter calls these after a count goes up or down, when a specification is tapped, and
     * when subtract is pressed at a count of 1.
     */
    public interface CustomDrugListener {
        void onCustomDrugCheckNumAdd();

        void onCustomDrugCheckNumSubtract();

        void onGuiGeClick(CustomDrug customDrug);

        void showIsDeleteThisCustomDrug(CustomDrug customDrug);
    }
}
