/*
 * Binds a list of interrogation template beans to rows inflated from template_muban_item, with the
 * final list entry drawn as an add button through the jiahao2 container. Other rows show the
 * template name and a default marker, and their menu button opens a two-item action sheet (view,
 * delete). Every choice is forwarded to the OnClickHotItemListener given to setOnClickItem, which
 * is called without a null check and must be set before rows are tapped.
 */
package hky.special.dermatology.hospital.SetTemplate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 开方top
 */

public class Template_KaiFang_Top_Adapter extends BaseAdapter {
    /**
     * The constructor swaps in the caller's list by reference, so later changes to that list are
     * what the adapter renders.
     */
    List<MuBan_List_Bean.InterrogationBean> bean = new ArrayList<MuBan_List_Bean.InterrogationBean>();
    private Context mContext;
    public OnClickHotItemListener listener;
    public interface OnClickHotItemListener{
        void onItemClick(View v, MuBan_List_Bean.InterrogationBean interrogationBean);
        void DeleteClick(View v,MuBan_List_Bean.InterrogationBean interrogationBean);
        void AddItemClick(View v);
    }
    public void setOnClickItem(OnClickHotItemListener listener){
        this.listener = listener;
    }

    public Template_KaiFang_Top_Adapter(Context mContext, List<MuBan_List_Bean.InterrogationBean> bean) {
        this.bean = bean;
        this.mContext = mContext;
    }
    @Override
    public int getCount() {
        // The count includes the trailing add row, so n beans give n-1 template rows and one add
        // button.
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
        // Each call inflates a fresh row and ignores convertView, so every listener and visibility
        // is set anew.
        view = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);
        RelativeLayout wenzhenfang = (RelativeLayout)view.findViewById(R.id.wenzhenfang);
        RelativeLayout jiahao = (RelativeLayout)view.findViewById(R.id.jiahao2);
        TextView muban_name = (TextView)view.findViewById(R.id.muban_name);
        TextView muban_default = (TextView)view.findViewById(R.id.muban_default);
        ImageView muban_default1 = (ImageView)view.findViewById(R.id.muban_default1);
        ImageButton kaifangmuban = (ImageButton)view.findViewById(R.id.kaifangmuban);
        ImageButton kaifangmuban_add = (ImageButton)view.findViewById(R.id.kaifangmuban_add2);
        //最后一项显示为添加按钮
        if(position == bean.size() -1){
            jiahao.setVisibility(View.VISIBLE);
            wenzhenfang.setVisibility(View.GONE);
            kaifangmuban_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.AddItemClick(v);
                }
            });
        }
        else{
            jiahao.setVisibility(View.GONE);
            wenzhenfang.setVisibility(View.VISIBLE);
            // Both a real null and the literal string "null" display as an empty name.
            if (bean.get(position).getTestName() != null&&!bean.get(position).getTestName().equals("null")) {
                muban_name.setText(""+bean.get(position).getTestName());
            } else {
                muban_name.setText("");
            }
            // Only 1 shows the default marker and 2 hides it; other values keep the layout's own
            // visibility.
            switch (bean.get(position).getIsDefault()){
                case 1:
                    muban_default1.setVisibility(View.VISIBLE);
                    muban_default.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    muban_default1.setVisibility(View.GONE);
                    muban_default.setVisibility(View.GONE);
                    break;

            }
            kaifangmuban.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is read by position when the button is tapped, not when the row is
                    // built.
                    showDialog1(bean.get(position));
                }
            });

        }
        return view;
    }
    /**
     * The parameter shadows the list field, so bean here is the single tapped template.
     */
    public void showDialog1(final MuBan_List_Bean.InterrogationBean bean) {
            String[] stringItems = {"查看", "删除"};
            final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    // Index 0 is view and index 1 is delete; unlike the delete in the
                    // visit-template adapter, no confirmation is asked before DeleteClick runs.
                    if(position == 0){
                        listener.onItemClick(view,bean);
                        dialog.dismiss();
                    }
                    if (position == 1) {
                        listener.DeleteClick(view,bean);//开方单删除事件
                        dialog.dismiss();
                    }
                }
            });
    }
}
