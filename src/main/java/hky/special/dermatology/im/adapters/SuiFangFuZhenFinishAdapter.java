/*
 * Renders a finished follow-up questionnaire as a RecyclerView, where each entry of the mixed data
 * list is either a question bean or a list of picture beans. getItemViewType takes a question's
 * own option type (1 and 2 become an option list, 3 becomes a free-text answer) and maps every
 * picture list to type 4. onBindViewHolder first writes the shared numbered title through
 * onBindBaseViewHolder, then casts the entry to the type-specific binder. Each option-list row
 * owns a nested OptionsAdapter, and each picture row owns a grid adapter; both are created once
 * per holder and refilled on every bind.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.lzy.imagepicker.bean.ImageItem;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.IM_MuBan_Details_List_Bean;
import hky.special.dermatology.im.view.CustomGridView;
import hky.special.dermatology.im.view.PicShowDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SuiFangFuZhenFinishAdapter extends RecyclerView.Adapter<SuiFangFuZhenFinishAdapter.BaseViewHolder> {
    private List<Object> data;
    private Context context;

    public SuiFangFuZhenFinishAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
        // A null list is replaced with an empty one, so getItemCount and the bind methods can
        // index data without a null check.
        if (this.data == null)
            this.data = new ArrayList<>();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // The view types here are the ones getItemViewType produces: 1 and 2 share the option-list
        // layout, 3 is free text and 4 is the picture grid.
        switch (viewType) {
            case 1:
            case 2:
                View view = LayoutInflater.from(context).inflate(R.layout.suifang_fuzhen_item_list, parent, false);
                holder = new ListViewHolder(view);
                break;
            case 3:
                View view1 = LayoutInflater.from(context).inflate(R.layout.suifang_fuzhen_item_text, parent, false);
                holder = new TextViewHolder(view1);
                break;
            case 4:
                View view2 = LayoutInflater.from(context).inflate(R.layout.suifang_wenzhendan_finish_image_item, parent, false);
                holder = new SuiFangFuZhenFinishAdapter.ImageViewHolder(view2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        //绑定Holder
        onBindBaseViewHolder(holder, data.get(position), position);

        // The title is bound before this switch, so the type-specific binders only fill their own
        // widgets.
        switch (getItemViewType(position)) {
            case 1:
            case 2:
                onBindListViewHolder((ListViewHolder) holder, (IM_MuBan_Details_List_Bean.TestOptionBean) data.get(position));
                break;
            case 3:
                onBindTextViewHolder((TextViewHolder) holder, (IM_MuBan_Details_List_Bean.TestOptionBean) data.get(position));
                break;
            case 4:
                onBindImageViewHolder((ImageViewHolder) holder, (List<IM_MuBan_Details_List_Bean.PicPathBean>) data.get(position));
                break;
        }
    }

    private void onBindImageViewHolder(ImageViewHolder holder, List<IM_MuBan_Details_List_Bean.PicPathBean> item) {
        if (item.size() > 0) {
            holder._gv.setVisibility(View.VISIBLE);
            holder.tv_default_message.setVisibility(View.GONE);
            // The tag keeps the list bound most recently, so the click listener, which is created
            // once in the holder, always reads the pictures currently on screen.
            holder._gv.setTag(item);
            ((IM_WenZhenDan_ImagesGV_Adapter) (holder._gv.getAdapter())).setData(item);
        } else {
            holder._gv.setVisibility(View.GONE);
            holder.tv_default_message.setVisibility(View.VISIBLE);
        }
    }

    private void onBindTextViewHolder(TextViewHolder holder, IM_MuBan_Details_List_Bean.TestOptionBean item) {
        // The free-text answer is stored as the name of the first option, so a type-3 question
        // needs at least one option.
        IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean optionsBean = item.getOptions().get(0);
        if (!TextUtils.isEmpty(optionsBean.getOptionName())) {
            holder.shuoyishuo.setText(optionsBean.getOptionName() + "");
        } else {
            holder.shuoyishuo.setText("");
            // With no answer, the text is cleared and a "not uploaded" hint is shown in its place.
            holder.shuoyishuo.setHint("未上传");
        }
    }

    private void onBindListViewHolder(ListViewHolder holder, IM_MuBan_Details_List_Bean.TestOptionBean item) {
        ((OptionsAdapter) holder.im_wenzhendan_list_list.getAdapter()).setData(item);
    }

    private void onBindBaseViewHolder(BaseViewHolder holder, Object item, int position) {
        // Positions are 1-based and padded to two digits: position 0 gives "Q01  ", position 8
        // gives "Q09  " and position 9 gives "Q10  ".
        String format = String.format("Q%s  ", position > 8 ? (position + 1) : ("0" + (position + 1)));
        if (item instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
            IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean = (IM_MuBan_Details_List_Bean.TestOptionBean) item;
            if (testOptionBean.getTitleName() != null) {
                format += testOptionBean.getTitleName();
            }
            String isRequire = "";
            // For choice questions the grey "(not filled in)" marker stays only when no option has
            // checked == 1. For example, options checked [2, 1] first set the marker and then
            // clear it at the second option, while an empty option list never sets it.
            if (testOptionBean.getOptionType() == 1
                    || testOptionBean.getOptionType() == 2) {
                for (IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean o : testOptionBean.getOptions()) {
                    if (o.getChecked() == 1) {
                        isRequire = "";
                        break;
                    } else {
                        isRequire = "<font color='#999999' size=\"14\">(未填写)</font>";
                    }
                }
            }

            format += isRequire;
        } else {
            // Picture lists are matched by identity against the last three entries, so the title
            // depends on where the list sits: third from last is the tongue photo, second from
            // last is the front or affected-area photo, and the last is other material.
            if (data.get(data.size() - 3) == item) {
                format = "舌照";
            } else if (data.get(data.size() - 2) == item) {
                format = "正面照或患部照片";
            } else if (data.get(data.size() - 1) == item) {
                format = "其他资料";
            }
        }

        // Html.fromHtml is needed so the font tag of the unfilled marker is rendered as grey text
        // rather than shown literally.
        holder.im_wenzhendan_title.setText(Html.fromHtml(format));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        if (item instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
            return ((IM_MuBan_Details_List_Bean.TestOptionBean) item).getOptionType();
        } else {
            return 4;
        }
    }


    class BaseViewHolder extends RecyclerView.ViewHolder {

        public TextView im_wenzhendan_title;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            im_wenzhendan_title = itemView.findViewById(R.id.im_wenzhendan_title);
        }
    }

    class ListViewHolder extends BaseViewHolder {

        public RecyclerView im_wenzhendan_list_list;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            im_wenzhendan_list_list = itemView.findViewById(R.id.im_wenzhendan_list_list);
            // The adapter starts with an empty question bean; onBindListViewHolder later replaces
            // its contents through setData.
            im_wenzhendan_list_list.setAdapter(new OptionsAdapter(new IM_MuBan_Details_List_Bean.TestOptionBean()));
            im_wenzhendan_list_list.setLayoutManager(new LinearLayoutManager(context));
            // Nested scrolling is turned off so the inner option list scrolls with the outer
            // questionnaire instead of on its own.
            im_wenzhendan_list_list.setNestedScrollingEnabled(false);
        }
    }

    class TextViewHolder extends BaseViewHolder {

        public TextView shuoyishuo;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            shuoyishuo = itemView.findViewById(R.id.shuoyishuo);
        }
    }

    class ImageViewHolder extends BaseViewHolder {

        public CustomGridView _gv;
        public TextView tv_default_message;


        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_default_message = itemView.findViewById(R.id.tv_default_message);
            _gv = itemView.findViewById(R.id.im_wenzhendan_image_gv);
            IM_WenZhenDan_ImagesGV_Adapter ansAdpter = new IM_WenZhenDan_ImagesGV_Adapter(context, new ArrayList<IM_MuBan_Details_List_Bean.PicPathBean>(), R.layout.item_muban_image_item);

            _gv.setAdapter(ansAdpter);
            _gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view1, int postion, long id) {
                    List<IM_MuBan_Details_List_Bean.PicPathBean> pictures = (List<IM_MuBan_Details_List_Bean.PicPathBean>) _gv.getTag();

                    // The viewer receives a single-item list holding only the tapped picture's
                    // URL, with a fixed 200 by 200 size.
                    List<ImageItem> list = new ArrayList<ImageItem>();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setPath(pictures.get(postion).getPicPathUrl());
                    imageItem.height = 200;
                    imageItem.width = 200;
                    list.add(imageItem);

                    // The dialog is attached to the current activity from AppManager rather than
                    // to the adapter's context.
                    PicShowDialog dialog = new PicShowDialog(AppManager.getAppManager().currentActivity(), list, postion);
                    dialog.show();

                }
            });
        }
    }


    /**
     * 问诊单完成状态下Item的Adapter
     */
    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.BaseViewHolder> {

        private List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> list;

        public OptionsAdapter(IM_MuBan_Details_List_Bean.TestOptionBean data) {
            createData(data);
        }


        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.suifang_wenzhen_options_item_only_show, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean o = list.get(position);
            holder.mDuoxuanDaan.setText(o.getOptionName());
            // Only checked values 1 and 2 change the box; any other value leaves whatever state
            // the recycled view already had.
            if (o.getChecked() == 1) {
                holder.mRadio1.setChecked(true);
            } else if (o.getChecked() == 2) {
                holder.mRadio1.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }


        class BaseViewHolder extends RecyclerView.ViewHolder {

            public CheckBox mRadio1;
            public TextView mDuoxuanDaan;

            public BaseViewHolder(@NonNull View itemView) {
                super(itemView);
                mRadio1 = itemView.findViewById(R.id.radio1);
                mDuoxuanDaan = itemView.findViewById(R.id.duoxuan_daan);
            }
        }

        // Keeps only the checked options; if none is checked, shows the unchecked ones instead
        private void createData(IM_MuBan_Details_List_Bean.TestOptionBean data) {

            // The options are copied before filtering, so removing entries through the iterator
            // does not alter the bean's own list.
            this.list = data.getOptions() == null ? null : new ArrayList<>(data.getOptions());
            List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> unChecks = new ArrayList<>();
            if (list != null && list.size() > 0) {


                Iterator<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> iterator = this.list.iterator();

                while (iterator.hasNext()) {
                    IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean next = iterator.next();
                    // Only entries with checked == 2 are removed, so values other than 1 and 2
                    // stay in the list. For example, [1, 2, 2] leaves just the first option, and
                    // [2, 2] empties the list, so both unchecked options are restored.
                    if (next.getChecked() == 2) {
                        unChecks.add(next);
                        iterator.remove();
                    }
                }
                if (list.size() <= 0) {
                    list = unChecks;
                }


            } else {
                // Null or empty options give an empty list, so getItemCount returns 0.
                this.list = new ArrayList<>();
            }

        }

        public void setData(IM_MuBan_Details_List_Bean.TestOptionBean data) {

            createData(data);
            notifyDataSetChanged();

        }
    }

    public void setNewData(List<Object> data) {
        // Unlike the constructor, this stores the given list as is and redraws every row.
        this.data = data;
        notifyDataSetChanged();
    }


}
