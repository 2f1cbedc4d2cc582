/*
 * Renders a read-only questionnaire preview in a RecyclerView from one mixed list. Each
 * TestOptionBean becomes a row whose view type is its option type: 1 and 2 show a nested list of
 * options with check boxes, and 3 shows a grey placeholder prompt. Any object that is not a
 * TestOptionBean becomes an image row of type 4. Every row is bound in two steps:
 * onBindBaseViewHolder sets a numbered title, then a type-specific bind fills the rest. Titles for
 * non-question rows depend on where the object sits among the last three entries of the list.
 */
package hky.special.dermatology.prescribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.im.adapters.IM_WenZhenDan_ImagesGV_Adapter;
import hky.special.dermatology.im.bean.IM_MuBan_Details_List_Bean.PicPathBean;
import hky.special.dermatology.im.bean.IM_MuBan_Details_List_Bean.TestOptionBean;
import hky.special.dermatology.im.bean.IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean;

import java.util.ArrayList;
import java.util.List;

public class SuiFangFuZhenAdapter extends RecyclerView.Adapter<SuiFangFuZhenAdapter.BaseViewHolder> {

    /**
     * Used to inflate every row layout and to build the layout managers of the nested option
     * lists.
     */
    private Context context;
    /**
     * Holds TestOptionBean questions and, for image rows, objects that are cast to
     * List<PicPathBean> when bound; the constructor turns null into an empty list so getItemCount
     * starts at 0.
     */
    private List<Object> data;

    public SuiFangFuZhenAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {

        BaseViewHolder viewHolder = null;

        // Types 1 and 2 share one layout, because the nested OptionsAdapter shows single and
        // multiple choice the same way.
        switch (type) {
            case 1:
            case 2: {
                View view = LayoutInflater.from(context).inflate(R.layout.suifang_fuzhen_item_list, viewGroup, false);
                viewHolder = new ListViewHolder(view);
                break;
            }
            case 3: {
                View view = LayoutInflater.from(context).inflate(R.layout.suifang_fuzhen_item_text, viewGroup, false);
                viewHolder = new TextViewHolder(view);
                break;
            }
            case 4: {
                View view = LayoutInflater.from(context).inflate(R.layout.suifang_wenzhendan_image_item, viewGroup, false);
                viewHolder = new ImageViewHolder(view);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int i) {
        // The title is bound first for every row, whatever its type, and then the switch below
        // adds the type-specific content.
        onBindBaseViewHolder(viewHolder, data.get(i), i);
        // The type is computed the same way RecyclerView computed it for onCreateViewHolder, so
        // each cast below matches the holder class that was created.
        int type = getItemViewType(i);
        switch (type) {
            case 1:
            case 2:
                onBindListViewHolder((ListViewHolder) viewHolder, (TestOptionBean) data.get(i));
                break;
            case 3:
                onBindTextViewHolder((TextViewHolder) viewHolder, (TestOptionBean) data.get(i));
                break;
            case 4:
                onBindImageViewHolder((ImageViewHolder) viewHolder, (List<PicPathBean>) data.get(i));
                break;
        }
    }

    private void onBindImageViewHolder(ImageViewHolder holder, List<PicPathBean> images) {
        // 图片项无需绑定数据
    }

    private void onBindTextViewHolder(TextViewHolder viewHolder, TestOptionBean issueBean) {
        // Stands in for the patient's answer, e.g. a question titled X shows "患者在此输入X..." in grey.
        viewHolder.shuoyishuo.setText("患者在此输入" + issueBean.getTitleName() + "...");
        viewHolder.shuoyishuo.setTextColor(Color.parseColor("#999999"));
    }

    private void onBindListViewHolder(ListViewHolder viewHolder, TestOptionBean issueBean) {
        // Reuses the OptionsAdapter attached in the ListViewHolder constructor and only swaps its
        // bean, so recycled rows keep one nested adapter.
        OptionsAdapter optionsAdapter = (OptionsAdapter) viewHolder.im_wenzhendan_list_list.getAdapter();
        optionsAdapter.setData(issueBean);
    }

    private void onBindBaseViewHolder(BaseViewHolder viewHolder, Object bean, int i) {
        // Numbers are 1-based and padded to two digits: position 0 gives "Q01", position 8 gives
        // "Q09", and position 9 gives "Q10".
        String title = i > 8 ? "Q" + (i + 1) : "Q0" + (i + 1);
        title = title + "  ";
        // Stays empty for option types other than 1, 2 and 3, so those titles get no grey suffix.
        String type = "";
        if (bean instanceof TestOptionBean) {
            TestOptionBean issueBean = (TestOptionBean) bean;
            switch (issueBean.getOptionType()) {
                case 1:
                    type = "<font color='#999999' size=\"14\">(单选)</font>";
                    break;
                case 2:
                    type = "<font color='#999999' size=\"14\">(多选)</font>";
                    break;
                case 3:
                    type = "<font color='#999999' size=\"14\">(简述)</font>";
                    break;
            }
            // A null title name is left out, so the title becomes only the number plus the type
            // suffix.
            if (issueBean.getTitleName() != null) {
                title = title + issueBean.getTitleName() + type;
            } else {
                title = title + type;
            }
        } else if (data.get(data.size() - 3) == bean) {
            title = title + "舌照";
        } else if (data.get(data.size() - 2) == bean) {
            title = title + "面照";
        } else if (data.get(data.size() - 1) == bean) {
            title = "上传照片";
        }

        // Parsed as HTML so the font tag in the suffix is shown in grey instead of as literal
        // text.
        viewHolder.im_wenzhendan_title.setText(Html.fromHtml(title));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object bean = data.get(position);
        if (bean instanceof TestOptionBean) {
            // Questions use their option type as the view type, so only 1, 2 and 3 map to question
            // layouts in onCreateViewHolder.
            return ((TestOptionBean) bean).getOptionType();
        }
        return 4;
    }

    public void setNewData(List<Object> data) {
        // Keeps the caller's list reference itself and redraws every row.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Every row layout must contain im_wenzhendan_title, since each subclass and
     * onBindBaseViewHolder depend on it.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {

        public TextView im_wenzhendan_title;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            this.im_wenzhendan_title = itemView.findViewById(R.id.im_wenzhendan_title);
        }
    }

    class TextViewHolder extends BaseViewHolder {

        public TextView shuoyishuo;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            this.shuoyishuo = itemView.findViewById(R.id.shuoyishuo);
        }
    }

    class ImageViewHolder extends BaseViewHolder {

        public TextView tv_default_message;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_default_message = itemView.findViewById(R.id.tv_default_message);
            IM_WenZhenDan_ImagesGV_Adapter im_wenZhenDan_imagesGV_adapter = new IM_WenZhenDan_ImagesGV_Adapter(context, new ArrayList<>(),
                    R.layout.item_muban_image_item);
        }
    }

    class ListViewHolder extends BaseViewHolder {

        public RecyclerView im_wenzhendan_list_list;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.im_wenzhendan_list_list = itemView.findViewById(R.id.im_wenzhendan_list_list);
            // An empty placeholder bean gives the nested adapter something to hold until
            // onBindListViewHolder passes the real question.
            im_wenzhendan_list_list.setAdapter(new OptionsAdapter(new TestOptionBean()));
            im_wenzhendan_list_list.setLayoutManager(new LinearLayoutManager(context));

            // Turning off nested scrolling lets the outer list scroll the inner option list along
            // with it.
            im_wenzhendan_list_list.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Lists the options of one question for display only; it has a single view holder for all
     * option types.
     */
    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.BaseViewHolder> {

        private TestOptionBean testOptionBean;

        public OptionsAdapter(TestOptionBean testOptionBean) {
            this.testOptionBean = testOptionBean;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.suifang_wenzhen_options_item_only_show, viewGroup, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int i) {
            // Row i is option i of the current question's options list.
            OptionsBean optionsBean = testOptionBean.getOptions().get(i);
            viewHolder.mDuoxuanDaan.setText(optionsBean.getOptionName());
            // checked 1 ticks the box and 2 clears it. Any other value clears it too, so a
            // recycled view never keeps the previous row's state.
            if (optionsBean.getChecked() == 1) {
                viewHolder.mRadio1.setChecked(true);
            } else {
                viewHolder.mRadio1.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            // Shows zero rows while the bean or its option list is null.
            return testOptionBean == null || testOptionBean.getOptions() == null ? 0 : testOptionBean.getOptions().size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row gets the question's option type, but onCreateViewHolder ignores it and
            // inflates the same layout.
            return testOptionBean.getOptionType();
        }

        public void setData(TestOptionBean testOptionBean) {
            // Replaces the question and redraws all option rows.
            this.testOptionBean = testOptionBean;
            notifyDataSetChanged();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {

            public CheckBox mRadio1;
            public TextView mDuoxuanDaan;

            public BaseViewHolder(@NonNull View itemView) {
                super(itemView);
                this.mRadio1 = itemView.findViewById(R.id.radio1);
                this.mDuoxuanDaan = itemView.findViewById(R.id.duoxuan_daan);
            }
        }
    }
}
