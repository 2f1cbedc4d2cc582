/*
 * Binds every visit template bean in the list to a row inflated from template_muban_item, with no
 * trailing add row: the jiahao container is hidden on each row. Each row shows the template name
 * and a default marker, and tapping its menu button passes the bean straight to the
 * OnClickItemListener set through setOnClickItemListener, without any action sheet.
 */
package hky.special.dermatology.hospital.SetTemplate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 开方bottom
 */

public class Template_KiaFang_Bottom_Adapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list by reference.
     */
    List<MuBan_List_Bean.VisitBean> bean = new ArrayList<MuBan_List_Bean.VisitBean>();
    private Context mContext;
    public OnClickItemListener listener;
    public interface OnClickItemListener{
        void onjingdianItemClick(View v, MuBan_List_Bean.VisitBean visitBean);
    }
    public void setOnClickItemListener(OnClickItemListener listener){
        this.listener = listener;
    }
    public Template_KiaFang_Bottom_Adapter(Context mContext, List<MuBan_List_Bean.VisitBean> bean) {
        this.bean = bean;
        this.mContext = mContext;
    }
    @Override
    public int getCount() {
        // All entries are template rows, so the count equals the list size with no add row.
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
        View view = null;
        // A fresh row is inflated for each call and convertView is not reused.
        view = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);
        TextView muban_name = (TextView)view.findViewById(R.id.muban_name);
        TextView muban_default = (TextView)view.findViewById(R.id.muban_default);
        ImageView muban_default1 = (ImageView)view.findViewById(R.id.muban_default1);
        ImageButton kaifangmuban = (ImageButton)view.findViewById(R.id.kaifangmuban);
        RelativeLayout jiahao = (RelativeLayout)view.findViewById(R.id.jiahao);
        // A null name is shown as an empty string rather than passed to setText.
        if(bean.get(position).getTestName() != null){
            muban_name.setText(bean.get(position).getTestName());
        }
        else{
            muban_name.setText("");
        }
        // Hiding the add container keeps every row a plain template row.
        jiahao.setVisibility(View.GONE);
        // Only 1 shows the marker and 2 hides it; any other value keeps the layout's default
        // visibility.
        switch (bean.get(position).getIsDefault()){
            case 1:
                muban_default.setVisibility(View.VISIBLE);
                muban_default1.setVisibility(View.VISIBLE);
                break;
            case 2:
                muban_default.setVisibility(View.GONE);
                muban_default1.setVisibility(View.GONE);
                break;
        }
        switch (bean.get(position).getIsDoctor()){
            case 1:
                break;
            case 2:
                break;

        }
        kaifangmuban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is required here and receives the bean looked up by position at tap
                // time.
                listener.onjingdianItemClick(v,bean.get(position));
            }
        });
        return view;
    }
}
