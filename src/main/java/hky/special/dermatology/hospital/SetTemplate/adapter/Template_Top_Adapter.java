/*
 * Fills a BaseAdapter list from MuBan_List_Bean.InterrogationBean entries, reserving the last
 * position for an add button instead of a template. Every other row shows the template name and a
 * default marker. Tapping such a row opens an action sheet chosen by getIsDoctor: five options for
 * 1, three for 2. The isDefault field passes the tapped entry's default state from the click
 * handler to showDialog or showDialog1, which use it to label the last option. Each chosen option,
 * and the add button, is forwarded to OnClickHotItemListener.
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
import com.cydavio.mylibrary.commonutils.SPUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.ArrayList;
import java.util.List;

public class Template_Top_Adapter extends BaseAdapter {

    /**
     * getView inflates a new row on every call without reading convertView, and stores it here
     * before returning it.
     */
    View view;
    /**
     * The final element occupies the add-button slot; getView reads no data from it.
     */
    List<MuBan_List_Bean.InterrogationBean> bean = new ArrayList<>();
    protected LayoutInflater inflater;
    private Context mContext;
    /**
     * Set from the tapped entry just before a dialog opens; it decides whether the last option
     * reads as cancel or as set auto-send.
     */
    private boolean isDefault;
    String doctorId;

    public Template_Top_Adapter(Context mContext, List<MuBan_List_Bean.InterrogationBean> bean) {
        this.bean = bean;
        this.mContext = mContext;
    }

    public void setOnClickItemListener(OnClickHotItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count includes the add-button slot, so an empty list shows no rows at all.
        return bean.size();
    }

    public interface OnClickHotItemListener {
        void onItemClick(View v, MuBan_List_Bean.InterrogationBean bean);

        void FuZhiClick(View v, MuBan_List_Bean.InterrogationBean bean);

        void DeleteClick(View v, MuBan_List_Bean.InterrogationBean bean);

        void DefaultClick(View v, MuBan_List_Bean.InterrogationBean bean);

        void ChaKanClick1(View v, MuBan_List_Bean.InterrogationBean bean);

        void AddItemClick(View v);

    }

    public OnClickHotItemListener listener;

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        view = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);
        //问诊单
        final RelativeLayout wenzhenfang = (RelativeLayout) view.findViewById(R.id.wenzhenfang);
        //开放模板，添加按钮
        RelativeLayout jiahao = (RelativeLayout) view.findViewById(R.id.jiahao);
        //名称
        TextView muban_name = (TextView) view.findViewById(R.id.muban_name);
        //默认模板
        TextView muban_default = (TextView) view.findViewById(R.id.muban_default);
        //默认模板图标
        ImageView muban_default1 = (ImageView) view.findViewById(R.id.muban_default1);
        //添加按钮
        ImageButton kaifangmuban_add = (ImageButton) view.findViewById(R.id.kaifangmuban_add);

        // Example: with three entries, positions 0 and 1 render templates and position 2 renders
        // only the add button.
        if (position == bean.size() - 1) {
            jiahao.setVisibility(View.VISIBLE);
            wenzhenfang.setVisibility(View.GONE);
            kaifangmuban_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.AddItemClick(v);
                }
            });
        } else {
            // Read from shared preferences under key "id" for each template row.
            doctorId = SPUtils.getSharedStringData(mContext, "id");
            //默认不显示
            jiahao.setVisibility(View.GONE);
            //默认显示
            wenzhenfang.setVisibility(View.VISIBLE);

            //问诊单名称
            muban_name.setText("" + bean.get(position).getTestName());
            //判断默认模板
            switch (bean.get(position).getIsDefault()) {
                case 1:
                    muban_default1.setVisibility(View.VISIBLE);
                    muban_default.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    muban_default1.setVisibility(View.GONE);
                    muban_default.setVisibility(View.GONE);
                    break;
            }
            //弹框
            wenzhenfang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //个人模板或者是公用模板
                    switch (bean.get(position).getIsDoctor()) {
                        case 1:
                            //个人模板,弹出查看，编辑，复制,删除，取消或设为自动发送
                            //1:开启默认模板 2：关闭默认模板
                            if (bean.get(position).getIsDefault() == 1) {
                                isDefault = true;
                            } else {
                                isDefault = false;
                            }
                            showDialog(bean.get(position));
                            break;
                        case 2:
                            //公用模板，弹出，查看和复制，
                            //默认模板设置
                            if (bean.get(position).getIsDefault() == 1) {
                                isDefault = true;
                            } else {
                                isDefault = false;
                            }
                            showDialog1(bean.get(position));
                            break;
                    }
                }
            });
        }
        return view;
    }

    public void showDialog(final MuBan_List_Bean.InterrogationBean ben) {
        // Index order is view, edit, copy, delete, then the default toggle, matching the checks in
        // the handler below.
        String arr[] = isDefault ? new String[]{"查看", "编辑", "复制", "删除", "取消自动发送"} : new String[]{"查看", "编辑", "复制", "删除", "设为自动发送"};
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, arr, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each handled item calls the listener and then dismisses the dialog.
                if (position == 0) {
                    // Index 0 goes to ChaKanClick1, 1 to onItemClick, 2 to FuZhiClick, 3 to
                    // DeleteClick and 4 to DefaultClick.
                    listener.ChaKanClick1(view, ben);
                    dialog.dismiss();
                }
                if (position == 1) {
                    listener.onItemClick(view, ben);
                    dialog.dismiss();
                }
                if (position == 2) {
                    listener.FuZhiClick(view, ben);
                    dialog.dismiss();
                }
                if (position == 3) {
                    listener.DeleteClick(view, ben);
                    dialog.dismiss();
                }
                if (position == 4) {
                    listener.DefaultClick(view, ben);
                    dialog.dismiss();
                }
            }
        });
    }

    public void showDialog1(final MuBan_List_Bean.InterrogationBean ben) {
        // Shared templates get no edit or delete option, so the default toggle sits at index 2
        // here instead of 4.
        String[] arr = isDefault ? new String[]{"查看", "复制", "取消自动发送"} : new String[]{"查看", "复制", "设为自动发送"};
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, arr, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    // Index 0 views, 1 copies and 2 toggles the default, each dismissing the sheet
                    // after the callback.
                    listener.ChaKanClick1(view, ben);
                    dialog.dismiss();
                }
                if (position == 1) {
                    listener.FuZhiClick(view, ben);
                    dialog.dismiss();
                }
                if (position == 2) {
                    listener.DefaultClick(view, ben);
                    dialog.dismiss();
                }
            }
        });
    }
}
