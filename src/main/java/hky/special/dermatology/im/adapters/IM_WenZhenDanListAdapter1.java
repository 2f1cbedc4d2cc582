/*
 * Binds a read-only questionnaire whose rows are either question beans or lists of picture beans,
 * numbering every row Q01, Q02 and so on. A question row hides the picture grid, shows the nested
 * list, and picks a single-choice, multiple-choice, short-answer or image adapter from the option
 * type; the first two tick options from their checked flag. A picture row hides the nested list,
 * fills a thumbnail grid, titles itself from the first picture's type and opens a preview dialog
 * on tap. isVisibility appends empty question beans for face and tongue photos and works on the
 * views and image adapter left by the last question row bound.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.lzy.imagepicker.bean.ImageItem;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.fragment.FullyLinearLayoutManager;
import hky.special.dermatology.im.bean.IM_MuBan_Details_List_Bean;
import hky.special.dermatology.im.view.CustomGridView;
import hky.special.dermatology.im.view.PicShowDialog;

import java.util.ArrayList;
import java.util.List;

public class IM_WenZhenDanListAdapter1 extends BaseQuickAdapter<Object> implements IM_WenZhenDan {
    /**
     * recylerview, wenzhendan_title and imageAdapter hold the objects from the row bound last, and
     * isVisibility changes them directly.
     */
    RecyclerView recylerview;
    Context mContext;
    List<Object> data;
    TextView wenzhendan_title;
    ListAdapterG imageAdapter;
    /**
     * Only stored and returned; nothing in this class reads it while binding.
     */
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public IM_WenZhenDanListAdapter1(int layoutResId, List<Object> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
        // isVisibility appends to this list and then reports the insertion with
        // notifyItemInserted.
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        TextView xuhao = helper.getView(R.id.im_wenzhendan_bum);
        wenzhendan_title = helper.getView(R.id.im_wenzhendan_title);



        // Row numbers are padded to two digits, so position 3 shows Q04 and position 9 shows Q10.
        if (helper.getAdapterPosition() > 8) {
            xuhao.setText("Q" + (helper.getAdapterPosition() + 1));
        } else {
            xuhao.setText("Q0" + (helper.getAdapterPosition() + 1));
        }
        //判断是不是问诊单的数据
        if (item instanceof IM_MuBan_Details_List_Bean.TestOptionBean){
            String str = "";
            // Each branch sets the visibility of both the grid and the nested list, because a
            // reused row may have shown the other kind of item.
            helper.getView(R.id.im_wenzhendan_image_gv).setVisibility(View.GONE);

            IM_MuBan_Details_List_Bean.TestOptionBean  wzdan= (IM_MuBan_Details_List_Bean.TestOptionBean) item;
            // Types 1 to 3 get a suffix and a matching adapter; any other type keeps an empty
            // suffix and gets the image adapter.
            int type = wzdan.getOptionType();

            switch (type) {
                case 1:
                    str = "(单选)";
                    break;
                case 2:
                    str = "(多选)";
                    break;
                case 3:
                    str = "(简述)";
                    break;
            }

            recylerview = helper.getView(R.id.im_wenzhendan_list_list);
            recylerview.setVisibility(View.VISIBLE);
            recylerview.setLayoutManager(new FullyLinearLayoutManager(mContext));

            // With a null title the row shows only the suffix; for example, a type 2 question
            // shows (多选).
            if (wzdan.getTitleName() != null) {
                wenzhendan_title.setText(wzdan.getTitleName() + str);
            } else {
                wenzhendan_title.setText("" + str);
            }
            // Each bind creates all four inner adapters on the shared option list and attaches
            // one; imageAdapter keeps the latest image adapter for isVisibility.
            ListAdapterD listAdapterD = new ListAdapterD(R.layout.wenzhen_danxuan_item, wzdan.getOptions());
            ListAdapterF listAdapterF = new ListAdapterF(R.layout.wenzhen_duoxuan_item, wzdan.getOptions());
            ListAdapterJ listAdapterJ = new ListAdapterJ(R.layout.wenzhen_jianshu_item, wzdan.getOptions());
             imageAdapter = new ListAdapterG(R.layout.in_wenzhen_zhezhao_item,
                    wzdan.getOptions());

            switch (type) {
                case 1:
                    recylerview.setAdapter(listAdapterD);
                    break;
                case 2:
                    recylerview.setAdapter(listAdapterF);
                    break;
                case 3:
                    recylerview.setAdapter(listAdapterJ);
                    break;
                default:
                    recylerview.setAdapter(imageAdapter);
                    break;

            }
        }else if (item instanceof List){

            // The item is copied into a new raw list. Every element must be a PicPathBean, since
            // the grid adapter is given it as such and both the click handler and the title check
            // cast elements to it.
            List imagesList=new ArrayList();
            imagesList.addAll((List) item);

            helper.getView(R.id.im_wenzhendan_list_list).setVisibility(View.GONE);
            helper.getView(R.id.im_wenzhendan_image_gv).setVisibility(View.VISIBLE);

            //图片
                CustomGridView gridView = helper.getView(R.id.im_wenzhendan_image_gv);
                gridView.setAdapter(new IM_WenZhenDan_ImagesGV_Adapter(mContext, (List<IM_MuBan_Details_List_Bean.PicPathBean>) imagesList, R.layout.item_muban_image_item));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog receives a one-image list holding only the tapped picture's
                        // URL, sized 200 by 200, plus the tapped position. It is shown over the
                        // activity that AppManager reports as current.
                        List<ImageItem> imageItems = new ArrayList<>();
                        ImageItem imageItem = new ImageItem();
                        imageItem.setPath(((IM_MuBan_Details_List_Bean.PicPathBean) imagesList.get(position)).getPicPathUrl());
                        imageItem.height = 200;
                        imageItem.width = 200;
                        imageItems.add(imageItem);
                        PicShowDialog picShowDialog = new PicShowDialog(AppManager.getAppManager().currentActivity(), imageItems, position);
                        picShowDialog.show();
                    }
                });
                // The row title follows the first picture's type: 1 is tongue photo, 2 is face
                // photo, 3 is other material. An empty list or any other type leaves the title
                // text as it was.
                if (imagesList.size() > 0) {
                    if (((IM_MuBan_Details_List_Bean.PicPathBean) imagesList.get(0)).getType() == 1) {
                        wenzhendan_title.setText("舌照");
                    } else if (((IM_MuBan_Details_List_Bean.PicPathBean) imagesList.get(0)).getType() == 2) {
                        wenzhendan_title.setText("面照");
                    } else if (((IM_MuBan_Details_List_Bean.PicPathBean) imagesList.get(0)).getType() == 3) {
                        wenzhendan_title.setText("其他资料");
                    }
                }

        }
    }

    @Override
    public void isVisibility(String tongz, String mianzh) {
        int mzint = -1;
        // Only "1" appends a face row; "2" maps to a value with no case, and anything else stays
        // -1. Both arguments must be non-null, because a switch on a null string throws
        // NullPointerException.
        switch (mianzh) {
            case "1":
                mzint = 0;
                break;
            case "2":
                mzint = 1;
                break;
        }
        switch (mzint) {
            case 0:
                IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean1 = new IM_MuBan_Details_List_Bean.TestOptionBean();
                // Appends straight to the backing list and notifies this adapter of the new row.
                // imageAdapter is reattached to the nested list of the last bound question
                // row. Both fields must already be set by an earlier question-row bind.
                data.add(testOptionBean1);
                wenzhendan_title.setText("面照");
                recylerview.setAdapter(imageAdapter);
                notifyItemInserted(data.size() - 1);
                break;
        }
        int tongint = -1;
        // The tongue flag follows the same mapping, so when both flags are "1" two rows are
        // appended.
        switch (tongz) {
            case "1":
                tongint = 0;
                break;
            case "2":
                tongint = 1;
                break;
        }
        switch (tongint) {
            case 0:
                IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean2 = new IM_MuBan_Details_List_Bean.TestOptionBean();
                data.add(testOptionBean2);
                // This retargets the same last-bound views as the face branch, so with both flags
                // "1" the last question row ends up titled 舌照.
                recylerview.setAdapter(imageAdapter);
                wenzhendan_title.setText("舌照");
                // The position passed is the index of the bean just added; for example, 7 when the
                // list grew from 7 to 8 items.
                notifyItemInserted(data.size() - 1);
                break;
        }

    }

    /**
     * 单选
     */
    class ListAdapterD extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> {
        public ListAdapterD(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean item) {
            // The delete control is hidden and the answer is unfocusable, so options are
            // display-only.
            TextView deletleItem = helper.getView(R.id.delete_item);
            EditText ansDe = helper.getView(R.id.danxuan_daan);
            ansDe.setFocusable(false);
            helper.setText(R.id.danxuan_daan, item.getOptionName() + "");
            deletleItem.setVisibility(View.GONE);
            RadioButton radioButton = helper.getView(R.id.radio1);
            ansDe.setFocusable(false);
            // A checked value of 1 ticks the radio button and 2 clears it; any other value leaves
            // the button unchanged.
            if (item.getChecked() == 1) {
                radioButton.setChecked(true);
            } else if (item.getChecked() == 2) {
                radioButton.setChecked(false);
            }
        }


    }


    /**
     * 多选
     */
    class ListAdapterF extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> {
        public ListAdapterF(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean item) {
            helper.setText(R.id.duoxuan_daan, item.getOptionName());
            TextView deleteItem = helper.getView(R.id.duoxuan_delete_item);
            EditText ansMu = helper.getView(R.id.duoxuan_daan);
            CheckBox checkBox = helper.getView(R.id.radio1);

            ansMu.setFocusable(false);
            // Same checked rule as the single-choice rows: 1 ticks, 2 clears, and other values
            // leave the box unchanged.
            if (item.getChecked() == 1) {
                checkBox.setChecked(true);
            } else if (item.getChecked() == 2) {
                checkBox.setChecked(false);
            }
            deleteItem.setVisibility(View.GONE);
            helper.setText(R.id.duoxuan_daan, item.getOptionName());
        }
    }


    /**
     * 简述
     */
    class ListAdapterJ extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> {
        public ListAdapterJ(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean item) {
            TextView ansJ = helper.getView(R.id.shuoyishuo);
            // The literal text null is treated like a missing name, so both cases show the
            // placeholder prompt.
            if (item.getOptionName() != null && !item.getOptionName().equals("null")) {
                ansJ.setText(item.getOptionName() + "");
            } else {
                ansJ.setText("说一说。。。");
            }
        }
    }

    /**
     * 添加图片
     */
    class ListAdapterG extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> {
        public ListAdapterG(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean item) {
        }
    }
}
