/*
 * Binds a read-only list of questionnaire questions, where each row shows a numbered label, the
 * question title with a type suffix, and a nested RecyclerView whose adapter depends on the option
 * type. Type 1, 2 and 3 rows list their options through the single-choice, multiple-choice and
 * short-answer inner adapters. Any other type gets the image adapter, whose look depends on the
 * outer state field. isVisibility appends title-only rows for face and tongue photos, which then
 * bind through that image branch.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Details_Bean;

import java.util.List;

public class IM_WenZhenDanListAdapter extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean> implements IM_WenZhenDan {
    /**
     * These views and imageAdapter are overwritten on every bind, so they hold the objects of the
     * row bound last.
     */
    RecyclerView recylerview;
    Context mContext;
    List<MuBan_Details_Bean.TestOptionBean> data;
    TextView wenzhendan_title;
    ListAdapterG imageAdapter ;
    /**
     * Read only by ListAdapterG when a cell binds; setState does not notify, so a change shows
     * only in cells bound afterwards.
     */
    private String      state ;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public IM_WenZhenDanListAdapter(int layoutResId, List<MuBan_Details_Bean.TestOptionBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
        // Kept so isVisibility can insert new rows at this list's current size.
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean item) {
        // Types 1, 2 and 3 get a suffix here and a matching inner adapter below; any other type
        // gets an empty suffix and the image adapter.
        int type = item.getOptionType();
        String str="";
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
        wenzhendan_title = helper.getView(R.id.im_wenzhendan_title);
        recylerview = helper.getView(R.id.im_wenzhendan_list_list);
        TextView xuhao = helper.getView(R.id.im_wenzhendan_bum);
        // A new layout manager is set on every bind; nested scrolling is off so the inner list
        // moves with the outer one.
        recylerview.setLayoutManager(new LinearLayoutManager(mContext));
        recylerview.setHasFixedSize(true);
        recylerview.setNestedScrollingEnabled(false);
        // A null title clears the text entirely, dropping the type suffix as well.
        if (item.getTitleName() != null) {
            wenzhendan_title.setText(item.getTitleName() +   str);
        } else {
            wenzhendan_title.setText("");
        }
        // Pads the number to two digits: position 0 shows Q01, position 8 shows Q09, position 9
        // shows Q10.
        if (helper.getAdapterPosition() > 8) {
            xuhao.setText("Q" + (helper.getAdapterPosition() + 1));
        } else {
            xuhao.setText("Q0" + (helper.getAdapterPosition() + 1));
        }
        // All four inner adapters are built on the row's option list each time, but only the one
        // matching the type is attached.
        ListAdapterD listAdapterD = new ListAdapterD(R.layout.wenzhen_danxuan_item1,  item.getOptions());
        ListAdapterF listAdapterF = new ListAdapterF(R.layout.wenzhen_duoxuan_item1,  item.getOptions());
        ListAdapterJ listAdapterJ = new ListAdapterJ(R.layout.wenzhen_jianshu_item,  item.getOptions());
        imageAdapter = new ListAdapterG(R.layout.in_wenzhen_zhezhao_item,  item.getOptions());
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
    }

    @Override
    public void isVisibility(String tongz, String mianzh) {
        int mzint = -1;
        // Only "1" adds the face row; "2" maps to a value with no case and any other value stays
        // -1, so both add nothing. A switch on a null string throws NullPointerException, so both
        // arguments must be non-null.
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
                MuBan_Details_Bean.TestOptionBean testOptionBean1 = new MuBan_Details_Bean.TestOptionBean();
                // Appends a bean with only a title, which binds through the default, image-adapter
                // branch. The face-photo row is added before the tongue-photo row.
                testOptionBean1.setTitleName("面照");
                add(data.size(), testOptionBean1);
                break;
        }
        int tongint = -1;
        // The tongue flag uses the same mapping: only "1" appends a row.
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
                MuBan_Details_Bean.TestOptionBean testOptionBean2 = new MuBan_Details_Bean.TestOptionBean();
                testOptionBean2.setTitleName("舌照");
                add(data.size(), testOptionBean2);
                break;
        }

    }

    /**
     * 单选
     */
    class ListAdapterD extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {
        public ListAdapterD(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean.OptionsBean item) {
            // The answer field is made unfocusable so options are shown but cannot be edited; a
            // null option name appears as the text null because of the string concatenation.
            EditText ansDe = helper.getView(R.id.danxuan_daan);
            ansDe.setFocusable(false);
            helper.setText(R.id.danxuan_daan, item.getOptionName() + "");
        }


    }


    /**
     * 多选
     */
    class ListAdapterF extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {
        public ListAdapterF(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean.OptionsBean item) {
            helper.setText(R.id.duoxuan_daan, item.getOptionName());
            // Unfocusable for the same display-only reason as the single-choice rows.
            EditText ansMu = helper.getView(R.id.duoxuan_daan);
            ansMu.setFocusable(false);
            helper.setText(R.id.duoxuan_daan, item.getOptionName());
        }
    }


    /**
     * 简述
     */
    class ListAdapterJ extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {
        public ListAdapterJ(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean.OptionsBean item) {
            TextView ansJ = helper.getView(R.id.shuoyishuo);
        }
    }

    /**
     * 添加图片
     */
    class ListAdapterG extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {
        public ListAdapterG(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean.OptionsBean item) {

            // State "1" shows a blank cell with the no-image background; any other value, null
            // included, shows the add-picture prompt with its own background.
            if ("1".equals(IM_WenZhenDanListAdapter.this.state)) {
                helper.setText(R.id.muban_jiahao,"");
                helper.getView(R.id.muban_jiahao).setBackgroundResource(R.drawable.wzdnoimages);
            }else {
                helper.setText(R.id.muban_jiahao,"添加相关图片");
                helper.getView(R.id.muban_jiahao).setBackgroundResource(R.drawable.im_wenzhendan_zhijiao);
            }


        }
    }
}
