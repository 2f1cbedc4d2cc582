/*
 * Shows a popup that fills the screen below a vertical offset and lists agent types in a
 * three-column grid. The constructor inflates the layout, binds the grid, then initPopupWindow
 * shows the window and plays an enter animation whose end calls onDrugTypeWindowCreate. The inner
 * adapter handles taps. Tapping a cell reports a numeric type to the listener and dismisses the
 * window. Tapping a cell's explanation text fills and shows the outer detail panel.
 * toDismissFilterWindow plays an exit animation before dismissing, and any dismissal reports
 * onDrugTypeWindowDismiss through the listener set in initPopupWindow.
 */
package hky.special.dermatology.prescribe.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.GlideUtils.GlideApp;
import com.cydavio.mylibrary.commonutils.Utils;

import hky.special.dermatology.R;
import hky.special.dermatology.main.bean.QueryYztAppSetBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseDrugTypePopupWindow extends PopupWindow implements View.OnClickListener {
    private RecyclerView rv_drug_list;
    private Activity activity;
    private DrugTypeWindowListener mDrugTypeWindowListener;
    private LinearLayout ll_shuoming_container;
    /**
     * Header of the detail panel. It is set to the type name plus "说明", and that text also chooses
     * the two section headings.
     */
    private TextView tv_title;//制剂说明
    private TextView tv_bao_zhuang_guige;
    private TextView tv_fuliao;
    private TextView tv_zhizuo_shijian;
    private ImageView iv_close;
    private TextView title1;
    private TextView title2;

    public ChooseDrugTypePopupWindow(Activity activity, View v, int h, String checkedDrugType, List<QueryYztAppSetBean.AgentType> list, DrugTypeWindowListener mDrugTypeWindowListener) {
        // The height is the screen height minus h, and the window is placed at y = h, so it covers
        // everything below h. For example, a screen 1920 px tall with h = 300 gives a window 1620
        // px tall starting at y = 300.
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_choose_drug_type_layout, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.getScreenSize(activity).y - h);
        this.activity = activity;
        this.mDrugTypeWindowListener = mDrugTypeWindowListener;
        rv_drug_list = (RecyclerView) getContentView().findViewById(R.id.rv_drug_list);
        rv_drug_list.setLayoutManager(new GridLayoutManager(activity, 3));
        rv_drug_list.setAdapter(new DrugTypeAdapter(list, checkedDrugType));
        // This shows the window right away, before the detail-panel views below are looked up.
        // Those views are only touched later from click handlers and toDismissFilterWindow.
        initPopupWindow(v, h);
        ll_shuoming_container = (LinearLayout) getContentView().findViewById(R.id.ll_shuoming_container);

        tv_title = (TextView) getContentView().findViewById(R.id.tv_title);
        tv_bao_zhuang_guige = (TextView) getContentView().findViewById(R.id.tv_bao_zhuang_guige);
        tv_fuliao = (TextView) getContentView().findViewById(R.id.tv_fuliao);
        tv_zhizuo_shijian = (TextView) getContentView().findViewById(R.id.tv_zhizuo_shijian);
        iv_close = (ImageView) getContentView().findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        title1 = (TextView) getContentView().findViewById(R.id.title_asd);
        title2 = (TextView) getContentView().findViewById(R.id.title_fgh);

        // A tap on the translucent background goes to onClick. With outside touches disabled, this
        // tap is the only background input the caller receives.
        getContentView().findViewById(R.id.dialog_container).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A background tap is only forwarded; the window stays open unless the listener closes it.
        // The close icon hides the detail panel and leaves the grid open.
        switch (v.getId()) {
            case R.id.dialog_container:
                if (mDrugTypeWindowListener == null) return;
                mDrugTypeWindowListener.onClickDrugTypeWindowBg();
                break;
            case R.id.iv_close:
                ll_shuoming_container.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clears any running grid animation and hides the detail panel. It then plays the exit
     * animation and calls dismiss only when that animation ends, so the grid visibly slides out
     * first.
     */
    public void toDismissFilterWindow() {
        rv_drug_list.clearAnimation();
        ll_shuoming_container.setVisibility(View.GONE);
        Animation translateAnimation1 = AnimationUtils.loadAnimation(activity, R.anim.exit_from_top);
        translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rv_drug_list.setAnimation(translateAnimation1);
    }

    private void initPopupWindow(View v, int h) {
        // PopupWindow needs a background drawable to handle touches consistently; a fully
        // transparent one leaves the layout's own background visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.filter_window_alpha_style);
        // With outside touch and focus both off, the window does not close itself on outside taps
        // and does not take key focus. Closing is left to the listener and the explicit dismiss
        // paths.
        setOutsideTouchable(false);
        setFocusable(false);
        // Fires on every dismissal path: a type-cell tap, the end of the exit animation, or an
        // external dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDrugTypeWindowListener != null) {
                    mDrugTypeWindowListener.onDrugTypeWindowDismiss();
                }
            }
        });
        this.showAtLocation(v, Gravity.NO_GRAVITY, 0, h);
        // 进入动画
        Animation translateAnimation = AnimationUtils.loadAnimation(activity, R.anim.enter_from_top);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Tells the listener the grid has finished sliding in.
                mDrugTypeWindowListener.onDrugTypeWindowCreate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rv_drug_list.setAnimation(translateAnimation);
    }

    /**
     * Binds agent types into grid cells. It also serves as the click handler for both the whole
     * cell and its explanation text, writing into the outer window's detail views.
     */
    class DrugTypeAdapter extends RecyclerView.Adapter<DrugTypeAdapter.TypeViewHolder> implements View.OnClickListener {
        private List<QueryYztAppSetBean.AgentType> list;
        private Context context;
        private String checkedDrugType;

        public DrugTypeAdapter(List<QueryYztAppSetBean.AgentType> list, String checkedDrugType) {
            // A null list becomes an empty one, so getItemCount returns 0 and the grid shows
            // nothing instead of failing.
            this.list = list == null ? new ArrayList<>() : list;
            this.checkedDrugType = checkedDrugType;
        }

        @NonNull
        @Override
        public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Kept from the parent view so that bind-time image loads use the RecyclerView's
            // context.
            context = viewGroup.getContext();
            return new TypeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_drug_type_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TypeViewHolder viewHolder, int i) {
            QueryYztAppSetBean.AgentType agentType = list.get(i);
            // The cell carries its AgentType as a tag, so onClick can recover the item without
            // knowing its position.
            viewHolder.itemView.setTag(agentType);
            // A cell is highlighted only when the preselected id is non-empty and matches its
            // typeId. For example, checkedDrugType "2" on an item with typeId "2" loads the
            // checked icon, and every other cell loads the normal one.
            if (!TextUtils.isEmpty(checkedDrugType) && TextUtils.equals(checkedDrugType, agentType.getTypeId())) {
                GlideApp.with(context).load(agentType.getAgentIconChecked()).placeholder(R.drawable.default_png).error(R.drawable.default_png).into(viewHolder.mIvDrugTypeIcon);
            } else {
                GlideApp.with(context).load(agentType.getAgentIcon()).placeholder(R.drawable.default_png).error(R.drawable.default_png).into(viewHolder.mIvDrugTypeIcon);
            }
            viewHolder.mTvDrugTypeName.setText(agentType.getTypeName());
            // The explanation link appears only when isMsg is exactly "1". It is tagged with the
            // same AgentType so a tap on it can fill the detail panel.
            if ("1".equals(agentType.getIsMsg())) {
                viewHolder.mTvShuoming.setText(agentType.getTypeName() + "说明");
                viewHolder.mTvShuoming.setVisibility(View.VISIBLE);
                viewHolder.mTvShuoming.setTag(agentType);
            } else {
                viewHolder.mTvShuoming.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onClick(View v) {
            QueryYztAppSetBean.AgentType queryYztAppSetBean = (QueryYztAppSetBean.AgentType) v.getTag();
            int id = v.getId();
            // An explanation tap fills the panel and returns early, so it never selects the type
            // or dismisses the window.
            if (id == R.id.tv_shuoming) {
                ll_shuoming_container.setVisibility(View.VISIBLE);//展示说明布局
                tv_title.setText(queryYztAppSetBean.getTypeName() + "说明");
                // Headers whose title contains "打粉" get the powder-specific section headings; all
                // others get the packaging and excipient headings.
                if (tv_title.getText().toString().contains("打粉")) {
                    title1.setText("制粉须知");
                    title2.setText("相关医嘱");
                } else {
                    title1.setText("包装规格");
                    title2.setText("辅料添加");
                }
                // Server text holds the two characters backslash and n, which are turned into real
                // line breaks here.
                tv_bao_zhuang_guige.setText(queryYztAppSetBean.getPackMsg().replace("\\n", "\n"));
                tv_fuliao.setText(queryYztAppSetBean.getExcipientMsg().replace("\\n", "\n"));
                tv_zhizuo_shijian.setText(queryYztAppSetBean.getTimeMsg().replace("\\n", "\n"));
                return;
            }
            if (mDrugTypeWindowListener == null) return;
            // Each recognised string id ("1", "2", "3", "8", "10", "11") is passed on as the same
            // integer. Any other id sends no selection callback but still falls through to
            // dismiss.
            switch (queryYztAppSetBean.getTypeId()) {
                case "1":
                    mDrugTypeWindowListener.onClickDrugType(1);
                    break;
                case "2":
                    mDrugTypeWindowListener.onClickDrugType(2);
                    break;
                case "3":
                    mDrugTypeWindowListener.onClickDrugType(3);
                    break;
                case "8":
                    mDrugTypeWindowListener.onClickDrugType(8);
                    break;
                case "10":
                    mDrugTypeWindowListener.onClickDrugType(10);
                    break;
                case "11":
                    mDrugTypeWindowListener.onClickDrugType(11);
                    break;
            }
            // Dismisses immediately without the exit animation; the dismiss listener still reports
            // onDrugTypeWindowDismiss.
            dismiss();
        }

        /**
         * Both the cell and its explanation text share the adapter's listener, and onClick tells
         * them apart by view id.
         */
        class TypeViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvDrugTypeIcon;
            private TextView mTvDrugTypeName;
            private TextView mTvShuoming;

            public TypeViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(DrugTypeAdapter.this);
                mIvDrugTypeIcon = itemView.findViewById(R.id.iv_drug_type_icon);
                mTvDrugTypeName = itemView.findViewById(R.id.tv_drug_type_name);
                mTvShuoming = itemView.findViewById(R.id.tv_shuoming);
                mTvShuoming.setOnClickListener(DrugTypeAdapter.this);
            }
        }
    }

    /**
     * Callbacks in use order: create after the enter animation, background taps, type selection,
     * and dismissal.
     */
    public interface DrugTypeWindowListener {
        void onDrugTypeWindowDismiss();

        void onDrugTypeWindowCreate();

        void onClickDrugTypeWindowBg();

        void onClickDrugType(int drugType);
    }
}
