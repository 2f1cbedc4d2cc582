/*
 * Binds a list of visit template beans to rows inflated from template_muban_item, and treats the
 * final list entry as an "add" button row rather than a template. Each other row shows the
 * template name and a default marker, and its menu button opens an action sheet. The options
 * depend on the bean's isDoctor value: 1 gives view, edit, copy, delete and an auto-send toggle,
 * while 2 gives only view, copy and the toggle. Every choice is forwarded to the
 * ButtomOnClickItemListener given to setOnClickItemListener, which is called without a null check
 * and so must be set before any row is tapped. The click handler writes the isDefault field just
 * before calling showDialog or showDialog1, which read it to pick the toggle's label.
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

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.ArrayList;
import java.util.List;

public class Template_Bottom_Adapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list by reference, so the adapter
     * always renders whatever that list currently holds.
     */
    List<MuBan_List_Bean.VisitBean> bean = new ArrayList<MuBan_List_Bean.VisitBean>();
    private Context mContext;
    public ButtomOnClickItemListener listener;
    String doctorId;
    /**
     * Shared between the row click handler and the two dialog builders; it is only meaningful
     * right after a click has set it from the tapped bean.
     */
    private boolean isDefault;

    public interface ButtomOnClickItemListener{
        void onFuZhenItemClick(View v, MuBan_List_Bean.VisitBean listBeans);
        void FuZhiFuZhenClick(View v, MuBan_List_Bean.VisitBean listBeans);
        void ChaKanClick(View v, MuBan_List_Bean.VisitBean listBeans);
        /**
         * The position argument is the action-sheet item index chosen in showDialog, which is 3 at
         * that call, not the row's index in the list.
         */
        void DeleteFuZhenClick(View v, MuBan_List_Bean.VisitBean listBeans, int position);
        void DefaultFuZhenClick(View v, MuBan_List_Bean.VisitBean listBean);
        void AddFuZhenItemClick(View v);

    }

    public void setOnClickItemListener(ButtomOnClickItemListener listener){
        this.listener = listener;
    }

    public Template_Bottom_Adapter(Context mContext, List<MuBan_List_Bean.VisitBean> bean) {
        this.bean = bean;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The count includes the trailing add row, so a list of 4 beans shows 3 templates plus the
        // add button.
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        // A new row is inflated on every call and convertView is not reused, so listeners and
        // visibility are set fresh each time.
        view = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);
        RelativeLayout wenzhenfang = (RelativeLayout) view.findViewById(R.id.wenzhenfang);
        RelativeLayout jiahao = (RelativeLayout) view.findViewById(R.id.jiahao1);
        TextView muban_name = (TextView) view.findViewById(R.id.muban_name);
        final TextView muban_default = (TextView) view.findViewById(R.id.muban_default);
        final ImageView muban_default1 = (ImageView) view.findViewById(R.id.muban_default1);
        final ImageButton kaifangmuban = (ImageButton) view.findViewById(R.id.kaifangmuban);
        //添加诊间模板
        ImageButton kaifangmuban_add = (ImageButton) view.findViewById(R.id.kaifangmuban_add1);
        //最后一项显示为添加按钮
        if(position == bean.size() -1){
            jiahao.setVisibility(View.VISIBLE);
            wenzhenfang.setVisibility(View.GONE);
            kaifangmuban_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.AddFuZhenItemClick(v);
                }
            });
        }


        else
        {
            doctorId = SPUtils.getSharedStringData(mContext, "id");
            jiahao.setVisibility(View.GONE);
            wenzhenfang.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns a null name into the literal text null
            // instead of failing.
            muban_name.setText(""+bean.get(position).getTestName());
            // Values other than 1 or 2 leave the marker views as the layout inflated them.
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

                    // The bean is looked up by position at click time, so it reflects the list's
                    // content when tapped; isDoctor values other than 1 or 2 open no dialog.
                    switch (bean.get(position).getIsDoctor()){
                        case 1:
                            if (bean.get(position).getIsDefault() == 1) {
                                isDefault = true;
                            } else {
                                isDefault = false;
                            }
                            showDialog(bean.get(position));
                            break;
                        case 2:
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

    public void showDialog(final MuBan_List_Bean.VisitBean listBeans) {
        String[] stringItems = {};
        // The array order fixes the indices handled below: 0 view, 1 edit, 2 copy, 3 delete, 4 the
        // auto-send toggle, whose label follows isDefault.
        if (isDefault) {
            stringItems = new String[]{"查看", "编辑", "复制", "删除", "取消自动发送"};
        } else {
            stringItems = new String[]{"查看", "编辑", "复制", "删除", "设为自动发送"};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (position == 0) {
                    listener.ChaKanClick(view,listBeans);
                    dialog.dismiss();
                }
                if (position == 1) {
                    listener.onFuZhenItemClick(view,listBeans);
                    dialog.dismiss();
                }
                if (position == 2) {
                    listener.FuZhiFuZhenClick(view,listBeans);//复制复诊医嘱事件
                    dialog.dismiss();
                }
                // Delete asks for confirmation first; the action sheet stays open until either
                // button in the confirmation dialog is pressed, and both buttons close both
                // dialogs.
                if (position == 3) {
                    //删除的弹出框
                    final NormalDialog dialog1 = DialogUtils.showDialog(mContext, "  ", "是否确定要删除复诊单模板");
                    dialog1.setOnBtnClickL(new OnBtnClickL() {
                                               @Override
                                               public void onBtnClick() {
                                                   dialog1.dismiss();
                                                   dialog.dismiss();
                                               }
                                           },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    //确认删除后回调
                                    listener.DeleteFuZhenClick(view,listBeans,position);
                                    dialog1.dismiss();
                                    dialog.dismiss();
                                }
                            });
                }
                if (position == 4) {
                    //设置默认自动发送
                    listener.DefaultFuZhenClick(view,listBeans);
                    dialog.dismiss();

                }
            }
        });
    }

    /**
     * Here the indices are 0 view, 1 copy and 2 the auto-send toggle, so the same callbacks are
     * reached with smaller indices than in showDialog, and edit and delete are not offered.
     */
    public void showDialog1(final MuBan_List_Bean.VisitBean listBean) {
        String[] stringItems = {};
        if (isDefault) {
            stringItems = new String[]{"查看", "复制", "取消自动发送"};
        } else {
            stringItems = new String[]{"查看", "复制", "设为自动发送"};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (position == 0) {
                    listener.ChaKanClick(view, listBean);
                    dialog.dismiss();
                }
                if (position == 1) {
                    listener.FuZhiFuZhenClick(view, listBean);
                    dialog.dismiss();
                }
                if (position == 2) {
                    //设置默认自动发送
                    listener.DefaultFuZhenClick(view, listBean);
                    dialog.dismiss();
                }
            }
        });
    }


}
