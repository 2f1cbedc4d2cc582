/*
 * Renders a read-only questionnaire as a RecyclerView with mixed items: question beans and, after
 * them, lists of picture records. getItemViewType uses each bean's option type as the view type (1
 * single choice, 2 multiple choice, 3 short answer) and gives 4 to any other item.
 * onCreateViewHolder and onBindViewHolder switch on that same value to pick a holder and a binder.
 * Every row first gets a numbered title from onBindBaseViewHolder. Choice rows then hand the bean
 * to a nested OptionsAdapter, text rows show the first option's text, and picture rows feed a grid
 * adapter.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import java.util.List;

public class IM_WenZhenDanListPlusAdapter extends RecyclerView.Adapter<IM_WenZhenDanListPlusAdapter.BaseViewHolder> {
    private Context context;
    /**
     * Holds question beans and picture lists in display order. The picture lists are expected to
     * be the last three entries, because onBindBaseViewHolder titles them by their distance from
     * the end.
     */
    private List<Object> data;

    public IM_WenZhenDanListPlusAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
        // A null list is replaced by an empty one, so getItemCount and the binders never see null.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        // Types 1 and 2 share the option-list layout. The radio or checkbox look is chosen per
        // option inside OptionsAdapter.
        switch (viewType) {
            case 1:
            case 2:
                baseViewHolder = new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.im_wenzhendan_item_list, parent, false));
                break;
            case 3:
                baseViewHolder = new TextViewHolder(LayoutInflater.from(context).inflate(R.layout.im_wenzhendan_item_text, parent, false));
                break;
            case 4:
                baseViewHolder = new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.im_wenzhendan_image_item, parent, false));
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The title is bound first for every type, then the type-specific part. The casts below
        // rely on getItemViewType returning 4 only for non-bean items, which must be lists of
        // PicPathBean.
        onBindBaseViewHolder(holder, data.get(position), position);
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

    private void onBindImageViewHolder(ImageViewHolder holder, List<IM_MuBan_Details_List_Bean.PicPathBean> picPath) {
        // An empty list hides the grid and shows the default message instead. The list is also
        // stored as the grid's tag, so the click listener built in ImageViewHolder reads whatever
        // list is currently bound to this recycled holder.
        if (picPath.size() > 0) {
            holder._gv.setVisibility(View.VISIBLE);
            holder.tv_default_message.setVisibility(View.GONE);
            holder._gv.setTag(picPath);
            ((IM_WenZhenDan_ImagesGV_Adapter)holder._gv.getAdapter()).setData(picPath);
        } else {
            holder._gv.setVisibility(View.GONE);
            holder.tv_default_message.setVisibility(View.VISIBLE);
        }

    }

    private void onBindTextViewHolder(TextViewHolder holder, IM_MuBan_Details_List_Bean.TestOptionBean bean) {
        // A short-answer question keeps its answer text as the name of its first option, so the
        // bean must carry at least one option. An empty name shows the placeholder prompt.
        IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean optionsBean = bean.getOptions().get(0);
        if (!TextUtils.isEmpty(optionsBean.getOptionName())) {
            holder.shuoyishuo.setText("" + optionsBean.getOptionName());
        } else {
            holder.shuoyishuo.setText("说一说。。。");
        }
    }

    private void onBindListViewHolder(ListViewHolder holder, IM_MuBan_Details_List_Bean.TestOptionBean bean) {
        ((OptionsAdapter) holder.im_wenzhendan_list_list.getAdapter()).setData(bean);

    }

    private void onBindBaseViewHolder(BaseViewHolder holder, Object o, int position) {
        String title;
        // Numbers are 1-based and padded to two digits: position 0 gives "Q01  ", position 8 gives
        // "Q09  " and position 9 gives "Q10  ".
        if (position > 8) {
            title = "Q" + (position + 1) + "  ";
        } else {
            title = "Q0" + (position + 1) + "  ";
        }
        if (o instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
            IM_MuBan_Details_List_Bean.TestOptionBean bean = (IM_MuBan_Details_List_Bean.TestOptionBean) o;
            String type = "";
            // Option types outside 1 to 3 leave the suffix empty. A null title name leaves only
            // the number and the suffix.
            switch (bean.getOptionType()) {
                case 1:
                    type = "(单选)";
                    break;
                case 2:
                    type = "(多选)";
                    break;
                case 3:
                    type = "(简述)";
                    break;
            }
            if (bean.getTitleName() != null) {
                title += bean.getTitleName() + type;
            } else {
                title += type;
            }
        } else {
            // Picture lists are titled by identity against the last three slots: third from last,
            // second from last and last get the tongue, face and other-material labels. A non-bean
            // item anywhere else gets only its number. This branch needs the list to hold at least
            // three items.
            if (data.get(data.size() - 3) == o) {
                title += "舌照";
            } else if (data.get(data.size() - 2) == o) {
                title += "面照";
            } else if (data.get(data.size() - 1) == o) {
                title += "其他资料";
            }
        }
        holder.im_wenzhendan_title.setText(title);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object o = data.get(position);
        if (o instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
            // The bean's option type is used directly as the view type, so it must be 1, 2 or 3
            // for onCreateViewHolder to build a holder.
            return ((IM_MuBan_Details_List_Bean.TestOptionBean) o).getOptionType();
        } else {
            return 4;
        }

    }

    /**
     * Replaces the list reference and redraws every row. The caller's list is kept, not copied, so
     * later changes to it show up on the next bind.
     */
    public void setNewData(List<Object> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Every row layout must contain the title view, because onBindBaseViewHolder fills it for all
     * types.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView im_wenzhendan_title;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            im_wenzhendan_title = itemView.findViewById(R.id.im_wenzhendan_title);
        }
    }

    class TextViewHolder extends BaseViewHolder {
        public TextView shuoyishuo;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            shuoyishuo = itemView.findViewById(R.id.shuoyishuo);
        }
    }

    class ListViewHolder extends BaseViewHolder {
        public RecyclerView im_wenzhendan_list_list;
        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            im_wenzhendan_list_list = itemView.findViewById(R.id.im_wenzhendan_list_list);
            // The nested adapter starts with an empty bean and receives the real one on each bind.
            // Nested scrolling is off, so the inner list moves with the outer one instead of
            // scrolling on its own.
            im_wenzhendan_list_list.setAdapter(new OptionsAdapter(new IM_MuBan_Details_List_Bean.TestOptionBean()));
            im_wenzhendan_list_list.setLayoutManager(new LinearLayoutManager(context));
            im_wenzhendan_list_list.setNestedScrollingEnabled(false);
        }
    }

    class ImageViewHolder extends BaseViewHolder {
        public CustomGridView _gv;
        public TextView tv_default_message;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_default_message = (TextView)itemView.findViewById(R.id.tv_default_message);
            _gv = (CustomGridView)itemView.findViewById(R.id.im_wenzhendan_image_gv);
            // Each holder gets its own grid adapter, created with an empty list.
            // onBindImageViewHolder replaces that data later.
            IM_WenZhenDan_ImagesGV_Adapter adapter = new IM_WenZhenDan_ImagesGV_Adapter(context,new ArrayList<IM_MuBan_Details_List_Bean.PicPathBean>(),R.layout.item_muban_image_item);
            _gv.setAdapter(adapter);
            _gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the list from the tag set in onBindImageViewHolder. It then opens a
                    // preview dialog on the current activity for the tapped picture, sized 200 by
                    // 200.
                    List<IM_MuBan_Details_List_Bean.PicPathBean> list = (List<IM_MuBan_Details_List_Bean.PicPathBean>)_gv.getTag();
                    List<ImageItem> imgs = new ArrayList<>();
                    ImageItem im = new ImageItem();
                    im.setPath(list.get(position).getPicPathUrl());
                    im.height = 200;
                    im.width = 200;
                    imgs.add(im);
                    new PicShowDialog(AppManager.getAppManager().currentActivity(),imgs,position).show();
                }
            });
        }
    }

    /**
     * Shows the options of one question. Every option row uses the question's own option type as
     * its view type.
     */
    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.BaseViewHolder> {
        private IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean;
        public OptionsAdapter(IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean) {
            this.testOptionBean = testOptionBean;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.wenzhen_options_item_only_show, parent, false);
            return new OptionsAdapter.BaseViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean bean = testOptionBean.getOptions().get(position);

            holder.mDuoxuanDaan.setText(bean.getOptionName());
            Drawable drawable = null;
            // Type 1 gets the single-choice background and type 2 the multiple-choice one. Type 3
            // leaves the drawable null, which clears any background.
            switch (getItemViewType(position)) {
                case 1:
                    drawable = context.getResources().getDrawable(R.drawable.muban_danxuan_style);
                    break;
                case 2:
                    drawable = context.getResources().getDrawable(R.drawable.muban_duoxuan_style);
                    break;
                case 3:
                    break;
            }
            holder.mRadio1.setBackground(drawable);
            // A checked value of 1 ticks the box and 2 clears it. Any other value leaves the box
            // as the recycled view had it.
            if (bean.getChecked() == 1) {
                holder.mRadio1.setChecked(true);
            } else if (bean.getChecked() == 2) {
                holder.mRadio1.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            // Because of both null checks, a fresh or empty bean shows no rows, so
            // onBindViewHolder and getItemViewType run only when options exist.
            if (testOptionBean == null || testOptionBean.getOptions() == null) {
                return 0;
            }
            return testOptionBean.getOptions().size();
        }

        @Override
        public int getItemViewType(int position) {
            return testOptionBean.getOptionType();
        }

        public void setData(IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean) {
            this.testOptionBean = testOptionBean;
            notifyDataSetChanged();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            public CheckBox mRadio1;
            public TextView mDuoxuanDaan;

            public BaseViewHolder(@NonNull View view) {
                super(view);
                mRadio1 = view.findViewById(R.id.radio1);
                mDuoxuanDaan = view.findViewById(R.id.duoxuan_daan);
            }
        }
    }
}
