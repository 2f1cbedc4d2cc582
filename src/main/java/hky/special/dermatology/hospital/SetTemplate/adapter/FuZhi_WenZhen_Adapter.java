/*
 * Feeds a plain list view with template rows (FuZhiMuBanBean) for copying consultation templates.
 * Each row shows the template name, a default badge when isDefault is 1, and an open-template
 * button when isDoctor is 1. Tapping that button passes the row's bean to the OnItemOnclick
 * listener if one is set.
 */
package hky.special.dermatology.hospital.SetTemplate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.FuZhiMuBanBean;

import java.util.ArrayList;
import java.util.List;

/*
* 复制问诊的Adapter
* */
public class FuZhi_WenZhen_Adapter extends BaseAdapter {

    List<FuZhiMuBanBean> bean = new ArrayList<>();
    private Context mContext;

    public interface OnItemOnclick {
        public void onItemClick(View view, FuZhiMuBanBean fuZhiMuBanBean);//为按钮的点击事件
    }


    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show after
     * notifyDataSetChanged.
     */
    public FuZhi_WenZhen_Adapter(Context Mcontext, List<FuZhiMuBanBean> bean) {
        this.bean = bean;
        this.mContext = Mcontext;
    }

    public OnItemOnclick listener = null;// 自定义单击事件

    public void setOnClickItemListener(OnItemOnclick listener) {//创建了一个自定义的单击的方法
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView, so no row view is reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);

        TextView muban_name = view.findViewById(R.id.muban_name);
        TextView muban_default = view.findViewById(R.id.muban_default);
        ImageButton kaifangmuban = view.findViewById(R.id.kaifangmuban);
        RelativeLayout jiahao = view.findViewById(R.id.jiahao);
        muban_name.setText(bean.get(position).getTestName());



        // The plus area is hidden on every row of this list.
        jiahao.setVisibility(View.GONE);

        // Only the values 1 and 2 are handled, here and for isDoctor below; any other value leaves
        // the badge or button as the layout declares it.
        switch (bean.get(position).getIsDefault()) {

            case 1:
                muban_default.setVisibility(View.VISIBLE);

                break;
            case 2:
                muban_default.setVisibility(View.GONE);
                break;
        }
        switch (bean.get(position).getIsDoctor()) {

            case 1:
                kaifangmuban.setVisibility(View.VISIBLE);
                break;
            case 2:
                kaifangmuban.setVisibility(View.GONE);

                break;
        }


        kaifangmuban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is captured per row, so the listener gets the bean this row was built
                // for.
                if (listener != null){
                    listener.onItemClick(v,bean.get(position));//将该位置的数据传给外部
                }


            }


        });



        return view;
    }
}
