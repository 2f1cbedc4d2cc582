/*
 * Lets the user choose one specification of a CustomDrug. The constructor sets the layout, and
 * initView fills the header from the drug's checked specification. It then hands the specification
 * list and checkid to GuiGeAdapter, which marks the matching entry as checked. Tapping a checkbox
 * leaves at most one entry checked, refreshes the list and, when checked, swaps the header image
 * and price; each bind enables the finish button only while some entry is checked. Finish writes
 * the checked id back into customDrug, passes that same object to the listener and dismisses,
 * while the close icon only dismisses.
 */
package hky.special.dermatology.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonwidget.FlowLayoutManager;
import com.cydavio.mylibrary.dialog.BaseChooseDialog;

import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.bean.CustomDrug;

import java.util.ArrayList;
import java.util.List;

public class DingZhiYaoGuiGeDialog extends BaseChooseDialog implements View.OnClickListener {
    private RecyclerView rv_list;
    private TextView mTvFinish;
    private CustomDrug customDrug;
    private Context context;
    private ImageView mIvImage;
    private TextView mTvName;
    private TextView mTvYishouCount;
    private TextView mTvPrice;
    private TextView mTvCheckCount;
    private DingZhiYaoGuiGeListener dingZhiYaoGuiGeListener;

    /**
     * customDrug must be non-null and have a non-null checked specification, since initView reads
     * both at once; the listener may be null.
     */
    public DingZhiYaoGuiGeDialog(@NonNull Context context, CustomDrug customDrug, DingZhiYaoGuiGeListener dingZhiYaoGuiGeListener) {
        super(context, R.style.style_dialog1);
        setContentView(R.layout.dialog_ding_zhi_yao_layout);
        this.customDrug = customDrug;
        this.context = context;
        this.dingZhiYaoGuiGeListener = dingZhiYaoGuiGeListener;
        initView();
    }

    private void initView() {
        mTvFinish = findViewById(R.id.tv_finish);
        mTvFinish.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new FlowLayoutManager(context, false));
        // With no item animator, the full notifyDataSetChanged after each tap redraws the boxes
        // without change animations.
        rv_list.setItemAnimator(null);
        mIvImage = findViewById(R.id.iv_image);
        mTvName = findViewById(R.id.tv_name);
        mTvYishouCount = findViewById(R.id.tv_yishou_count);
        mTvPrice = findViewById(R.id.tv_price);
        mTvCheckCount = findViewById(R.id.tv_check_count);
        mTvName.setText(customDrug.getName());
        mTvCheckCount.setText("已选： " + customDrug.getChecknum() + "件");

        CustomDrug.SpecificationListBean checkSpecification = customDrug.getCheckSpecification();
        ImageLoaderUtils.display(context, mIvImage, checkSpecification.getHealthProImg());
        mTvPrice.setText("¥" + checkSpecification.getPrice());

        rv_list.setAdapter(new GuiGeAdapter(customDrug.getSpecificationList(), customDrug.getCheckid()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_finish:
                doFinish();
                break;
        }
    }

    /**
     * The first checked entry wins; if none is checked, checkid stays as it was. The listener
     * receives the same customDrug object, changed in place.
     */
    private void doFinish() {
        List<CustomDrug.SpecificationListBean> specificationList = customDrug.getSpecificationList();
        for (CustomDrug.SpecificationListBean bean : specificationList) {
            if (bean.isChecked()) {
                customDrug.setCheckid(bean.getId());
                break;
            }
        }

        if (dingZhiYaoGuiGeListener != null){
            dingZhiYaoGuiGeListener.onDingZhiYaoGuiGeChanged(customDrug);
        }

        dismiss();
    }


    /**
     * One adapter instance listens to every checkbox; each box carries its bean as a tag, which
     * onClick reads back.
     */
    class GuiGeAdapter extends RecyclerView.Adapter<GuiGeAdapter.GuiGeViewHolder> implements View.OnClickListener {
        private List<CustomDrug.SpecificationListBean> listBeans;

        class GuiGeViewHolder extends RecyclerView.ViewHolder {

            public CheckBox cb_guige;

            public GuiGeViewHolder(@NonNull View itemView) {
                super(itemView);
                cb_guige = itemView.findViewById(R.id.cb_guige);
                cb_guige.setOnClickListener(GuiGeAdapter.this);
            }
        }

        public GuiGeAdapter(List<CustomDrug.SpecificationListBean> listBeans, String checkid) {
            // A null list becomes an empty one, so getItemCount returns 0 and nothing is bound.
            this.listBeans = listBeans == null ? new ArrayList<>() : listBeans;

            // With an empty checkid the flags are left as they came in. Otherwise only beans whose
            // id equals checkid end up checked: for ids a, b, c and checkid b, only b is checked.
            if (this.listBeans.size() > 0 && !TextUtils.isEmpty(checkid)) {
                for (CustomDrug.SpecificationListBean bean : this.listBeans) {
                    if (TextUtils.equals(checkid, bean.getId())) {
                        bean.setChecked(true);
                    } else {
                        bean.setChecked(false);
                    }

                }
            }
        }

        @NonNull
        @Override
        public GuiGeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GuiGeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ding_zhi_yao_guige_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GuiGeViewHolder holder, int position) {
            CustomDrug.SpecificationListBean specificationListBean = listBeans.get(position);
            holder.cb_guige.setTag(specificationListBean);
            holder.cb_guige.setText(specificationListBean.getHealthProName());
            holder.cb_guige.setChecked(specificationListBean.isChecked());

            // Scans the whole list on every bind, so the finish button follows whether any entry
            // is checked. With no items nothing is bound, and the button keeps the state set by
            // its layout.
            boolean haveChecked = false;
            for (CustomDrug.SpecificationListBean bean : listBeans) {
                haveChecked |= bean.isChecked();
            }
            mTvFinish.setEnabled(haveChecked);

        }

        @Override
        public int getItemCount() {
            return listBeans.size();
        }

        @Override
        public void onClick(View v) {
            // A CheckBox toggles itself before calling its click listener, so this is already the
            // new state.
            boolean checked = ((CheckBox) v).isChecked();
            CustomDrug.SpecificationListBean specificationListBean = (CustomDrug.SpecificationListBean) v.getTag();
            changeGuiGeStatus(specificationListBean, checked);
            // A full refresh is needed because changeGuiGeStatus may have cleared a box in another
            // row.
            notifyDataSetChanged();

            //更改规格图片、价格
            if (checked) {
                ImageLoaderUtils.display(context, mIvImage, specificationListBean.getHealthProImg());
                mTvPrice.setText("¥" + specificationListBean.getPrice());
            }
        }

        /**
         * Single selection: the tapped bean takes the new state, and every other bean, compared by
         * reference, is cleared. Unchecking the only checked box leaves none checked.
         */
        private void changeGuiGeStatus(CustomDrug.SpecificationListBean specificationListBean, boolean checked) {
            specificationListBean.setChecked(checked);
            for (CustomDrug.SpecificationListBean bean : listBeans) {
                if (bean != specificationListBean) {
                    bean.setChecked(false);
                }
            }
        }
    }

    public interface DingZhiYaoGuiGeListener{
        void onDingZhiYaoGuiGeChanged(CustomDrug customDrug);
    }
}
