/*
 * Lets the user choose exactly one packaging option and either some excipients or the "no
 * excipient" box, then reports the choice for a caller-supplied row position. The checked flags on
 * the PackExcipientBean items of drugHelpBean hold all selection state, and both adapters,
 * initCheckedStatus, refreshFinishBtStatus and doFinish read or write those same flags. The
 * constructor inflates the layout, initView builds the two grids and the "none" box, and
 * initCheckedStatus applies the incoming keys. The finish button stays disabled until a package
 * and either an excipient or the "none" box are checked. doFinish turns the flags back into key
 * and name strings for the listener.
 */
package hky.special.dermatology.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cydavio.mylibrary.dialog.BaseChooseDialog;

import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.bean.DrugHelpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：包装、辅料
 */
public class BaoZhuangAndFuLiaoDialog extends BaseChooseDialog implements View.OnClickListener {
    private RecyclerView mRvFuliaoList;
    private RecyclerView mRvPackageTypeList;
    private TextView mTvFinish;
    /**
     * Ticking it clears every excipient flag and disables all excipient rows on the next rebind.
     */
    private CheckBox cb_nothing_fuliao;//不添加任何辅料 - 是否存在辅料，默认存在辅料 1存在 0不存在

    private BaoZhuangAdapter baoZhuangAdapter;
    private FuLiaoAdapter fuLiaoAdapter;
    private DrugHelpBean drugHelpBean;


    private String pack;//包装 选中的key
    private String excipient;//选中的辅料 key，多个以逗号分隔
    private String excipientPresence;//是否存在辅料，默认存在辅料 1存在 0不存在
    /**
     * Not read here except to be handed back unchanged in onBaoZhuangFuLiaoChanged.
     */
    private int position;//用于回传数据
    private Context context;

    /**
     * selectBaoZhuang is one package key, selectFuLiao is a comma-separated list of excipient
     * keys, and an excipientPresence of "0" starts with the "none" box ticked.
     */
    public BaoZhuangAndFuLiaoDialog(@NonNull Context context, int position, @NonNull DrugHelpBean drugHelpBean, @NonNull String selectBaoZhuang, @NonNull String selectFuLiao, @NonNull String excipientPresence) {
        super(context, R.style.style_dialog1);
        this.context = context;
        // The layout must be set before initView, since every view lookup there searches it.
        setContentView(R.layout.dialog_bao_zhuang_fuliao_layout);
        this.drugHelpBean = drugHelpBean;
        this.pack = selectBaoZhuang;
        this.excipient = selectFuLiao;
        this.excipientPresence = excipientPresence;
        this.position = position;
        initView();
    }

    private void initView() {
        cb_nothing_fuliao = findViewById(R.id.cb_nothing_fuliao);
        mTvFinish = findViewById(R.id.tv_finish);
        mTvFinish.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // The adapters are given the bean lists from drugHelpBean, so a toggle in a grid changes
        // the same objects that doFinish and refreshFinishBtStatus read later.
        baoZhuangAdapter = new BaoZhuangAndFuLiaoDialog.BaoZhuangAdapter(drugHelpBean.getPack());
        mRvPackageTypeList = findViewById(R.id.rv_package_type_list);
        // Both grids lay items out three per row.
        mRvPackageTypeList.setLayoutManager(new GridLayoutManager(context, 3));
        mRvPackageTypeList.setAdapter(baoZhuangAdapter);

        fuLiaoAdapter = new BaoZhuangAndFuLiaoDialog.FuLiaoAdapter(drugHelpBean.getExcipient());
        mRvFuliaoList = findViewById(R.id.rv_fuliao_list);
        mRvFuliaoList.setLayoutManager(new GridLayoutManager(context, 3));
        mRvFuliaoList.setAdapter(fuLiaoAdapter);

        cb_nothing_fuliao.setText("不添加任何辅料");
        // Registered before initCheckedStatus runs, so ticking the box there also passes through
        // this listener.
        cb_nothing_fuliao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Clearing the flags and the key string leaves no excipient selected, so
                    // doFinish reports an empty excipient key with presence "0".
                    fuLiaoAdapter.clearDataStatus();
                    excipient = null;
                    excipientPresence = "0";
                } else {
                    // Unticking does not restore earlier picks, so refreshFinishBtStatus keeps
                    // finish disabled until an excipient is checked again.
                    excipientPresence = "1";
                }
                // Rebinding every row is what disables or enables the excipient checkboxes, since
                // the bind methods read cb_nothing_fuliao.
                fuLiaoAdapter.notifyDataSetChanged();
                refreshFinishBtStatus();
            }
        });
        initCheckedStatus();
    }

    /**
     * 设置默认的选中状态
     */
    private void initCheckedStatus() {
        // Only the package whose id equals the incoming key stays checked; if none matches, no
        // package is checked and finish starts disabled.
        for (DrugHelpBean.PackExcipientBean packExcipientBean : drugHelpBean.getPack()) {
            packExcipientBean.setChecked(false);
            if (packExcipientBean.getHelpId().equals(pack)) {
                packExcipientBean.setChecked(true);
            }
        }
        baoZhuangAdapter.notifyDataSetChanged();

        // Ticking the box here fires the listener set in initView, which clears the excipient
        // flags and rebinds the grid, so this branch needs no notify of its own.
        if (!TextUtils.isEmpty(excipientPresence) && "0".equals(excipientPresence)) {
            cb_nothing_fuliao.setChecked(true);
        } else {
            // With no incoming keys the array stays empty and the loop below unchecks every
            // excipient.
            String[] helpIds = {};
            if (!TextUtils.isEmpty(excipient)) {
                helpIds = excipient.split(",");
            }
            // Matching is by exact id: for excipient "3,7", helpIds is {"3","7"}, and only beans
            // with id "3" or "7" end up checked.
            for (DrugHelpBean.PackExcipientBean packExcipientBean : drugHelpBean.getExcipient()) {
                packExcipientBean.setChecked(false);
                for (String helpId : helpIds) {
                    if (packExcipientBean.getHelpId().equals(helpId)) {
                        packExcipientBean.setChecked(true);
                    }
                }
            }

            // The loop above also cleared the first-item default set in the FuLiaoAdapter
            // constructor, so it is set again when no keys came in.
            if (TextUtils.isEmpty(excipient) && drugHelpBean.getExcipient() != null && drugHelpBean.getExcipient().size() > 0) {
                drugHelpBean.getExcipient().get(0).setChecked(true);
            }

            fuLiaoAdapter.notifyDataSetChanged();
        }
        // Run last so the finish button matches the state just applied.
        refreshFinishBtStatus();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing dismisses without calling the listener, so the caller keeps its old values.
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_finish:
                doFinish();
                break;
        }
    }


    private void doFinish() {
        // With no listener set, tapping finish does nothing and the dialog stays open.
        if (baoZhuangFuLiaoListener != null) {
            String new_pack = "";
            String new_pack_name = "";

            String new_excipient = "";
            String new_excipient_name = "";

            // Takes the first checked package in list order; both strings stay empty if none is
            // checked.
            for (DrugHelpBean.PackExcipientBean packExcipientBean : drugHelpBean.getPack()) {
                if (packExcipientBean.isChecked()) {
                    new_pack = packExcipientBean.getHelpId();
                    new_pack_name = packExcipientBean.getName();
                    break;
                }
            }

            // Checked excipients are joined in list order, keys with "," and names with "、"; for
            // example, checked ids "2" and "5" named A and B give "2,5" and "A、B".
            StringBuilder keyStringBuilder = new StringBuilder();
            StringBuilder valueStringBuilder = new StringBuilder();
            for (DrugHelpBean.PackExcipientBean packExcipientBean : drugHelpBean.getExcipient()) {
                if (packExcipientBean.isChecked()) {
                    keyStringBuilder.append(packExcipientBean.getHelpId()).append(",");
                    valueStringBuilder.append(packExcipientBean.getName()).append("、");
                }
            }
            // Each separator is one char, so cutting the last char removes the trailing one; an
            // empty builder means no excipient and leaves "".
            if (keyStringBuilder.length() > 0) {
                new_excipient = keyStringBuilder.substring(0, keyStringBuilder.length() - 1);
            }
            if (valueStringBuilder.length() > 0) {
                new_excipient_name = valueStringBuilder.substring(0, valueStringBuilder.length() - 1);
            }

            //更新
            baoZhuangFuLiaoListener.onBaoZhuangFuLiaoChanged(position, new_pack, new_pack_name, new_excipient, new_excipient_name, excipientPresence);
            // Dismissed only after the callback has received the values.
            dismiss();
        }
    }

    /**
     * 包装Adapter
     */
    class BaoZhuangAdapter extends RecyclerView.Adapter<BaseViewHolder> implements CompoundButton.OnCheckedChangeListener {
        /**
         * Same list object as drugHelpBean.getPack() when that is non-null, so flag changes here
         * are seen by the dialog methods.
         */
        private List<DrugHelpBean.PackExcipientBean> list;

        public BaoZhuangAdapter(List<DrugHelpBean.PackExcipientBean> list) {
            // A null list becomes an empty one, so getItemCount returns 0.
            this.list = list == null ? new ArrayList<>() : list;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baozhuang_fuliao_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            DrugHelpBean.PackExcipientBean packExcipientBean = list.get(position);
            // The listener is detached first so setting the checked state of a recycled view does
            // not fire onCheckedChanged and rewrite a bean's flag.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (packExcipientBean.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // The tag lets onCheckedChanged find the bean for whichever row was tapped.
            holder.checkBox.setTag(packExcipientBean);
            holder.checkBox.setText(packExcipientBean.getName());
            holder.checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            DrugHelpBean.PackExcipientBean packExcipientBean = (DrugHelpBean.PackExcipientBean) buttonView.getTag();
            packExcipientBean.setChecked(isChecked);
            if (isChecked) {
                for (DrugHelpBean.PackExcipientBean pack : list) {
                    if (pack == packExcipientBean) {
                        continue;
                    }
                    pack.setChecked(false);
                }
                notifyDataSetChanged();
            }
            refreshFinishBtStatus();
        }
    }

    /**
     * Row holder used by both adapters; the row layout exposes one checkbox, cb_data.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_data);
        }
    }

    /**
     * 辅料Adapter
     */
    class FuLiaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
        /**
         * Same list object as drugHelpBean.getExcipient() when that is non-null; several items can
         * be checked at once.
         */
        private List<DrugHelpBean.PackExcipientBean> list;

        public FuLiaoAdapter(List<DrugHelpBean.PackExcipientBean> list) {
            this.list = list == null ? new ArrayList<>() : list;
            // Checks the first excipient by default; initCheckedStatus later overwrites this from
            // the incoming keys.
            if (this.list.size() > 0) {
                this.list.get(0).setChecked(true);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The first row (view type 0) uses the three-checkbox default layout, and every other
            // row uses the plain one.
            return viewType == 0 ? new MoRengViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fuliao_moren_layout, parent, false)) : new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baozhuang_fuliao_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DrugHelpBean.PackExcipientBean packExcipientBean = list.get(position);
            // The cases match getItemViewType, so each holder is cast to the type
            // onCreateViewHolder built for it.
            switch (getItemViewType(position)) {
                case 0:
                    bindMoRengViewHolder((MoRengViewHolder) holder, position, packExcipientBean);
                    break;
                case 1:
                    bindBaseViewHolder((BaseViewHolder) holder, position, packExcipientBean);
                    break;
            }
        }

        private void bindMoRengViewHolder(MoRengViewHolder holder, int position, DrugHelpBean.PackExcipientBean packExcipientBean) {
            // Only mCbBg carries the change listener, so only it is detached while the row is set
            // up.
            holder.mCbBg.setOnCheckedChangeListener(null);
            if (!TextUtils.isEmpty(excipient)) {
                if (excipient.contains(packExcipientBean.getHelpId())) {
                    holder.setChecked(true);
                }
            } else if (position == 0 && packExcipientBean.isChecked()) {
                holder.setChecked(true);
            }

            //设置之前选中过的
            if (packExcipientBean.isChecked()) {
                holder.setChecked(true);
            } else {
                holder.setChecked(false);
            }

            // While "none" is ticked the whole row is disabled, so no excipient can be picked.
            if (cb_nothing_fuliao.isChecked()) {
                holder.setEnabled(false);
            } else {
                holder.setEnabled(true);
            }

            // Tagged on mCbBg because that box's listener is the one that reads the tag.
            holder.mCbBg.setTag(packExcipientBean);
            holder.mCbData.setText(packExcipientBean.getName());
            holder.mCbBg.setOnCheckedChangeListener(this);
        }

        private void bindBaseViewHolder(BaseViewHolder holder, int position, DrugHelpBean.PackExcipientBean packExcipientBean) {
            // Same steps as the default row, but on the single cb_data box.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (!TextUtils.isEmpty(excipient)) {
                if (excipient.contains(packExcipientBean.getHelpId())) {
                    holder.checkBox.setChecked(true);
                }
            } else if (position == 0 && packExcipientBean.isChecked()) {
                holder.checkBox.setChecked(true);
            }

            //设置之前选中过的
            if (packExcipientBean.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            if (cb_nothing_fuliao.isChecked()) {
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
            }

            holder.checkBox.setTag(packExcipientBean);
            holder.checkBox.setText(packExcipientBean.getName());
            holder.checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Only resets flags; the caller must rebind the grid, as the "none" listener does right
         * after.
         */
        public void clearDataStatus() {
            for (DrugHelpBean.PackExcipientBean packExcipientBean : list) {
                packExcipientBean.setChecked(false);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            DrugHelpBean.PackExcipientBean packExcipientBean = (DrugHelpBean.PackExcipientBean) buttonView.getTag();
            packExcipientBean.setChecked(isChecked);
            refreshFinishBtStatus();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        /**
         * Holds three checkboxes that are kept in the same state; mCbBg is the one that takes the
         * user's taps.
         */
        class MoRengViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private CheckBox mCbBg;
            private CheckBox mCbMoren;
            private CheckBox mCbData;

            public MoRengViewHolder(@NonNull View itemView) {
                super(itemView);
                mCbBg = itemView.findViewById(R.id.cb_bg);
                // Clicking mCbBg toggles it, which fires the adapter's onCheckedChanged, and then
                // runs this holder's onClick.
                mCbBg.setOnClickListener(this);
                mCbMoren = itemView.findViewById(R.id.cb_moren);
                mCbData = itemView.findViewById(R.id.cb_data);
            }

            public void setChecked(boolean isChecked) {
                // If any of the three boxes is missing from the layout, the call does nothing.
                if (mCbBg == null || mCbMoren == null || mCbData == null) {
                    return;
                }
                mCbBg.setChecked(isChecked);
                mCbMoren.setChecked(isChecked);
                mCbData.setChecked(isChecked);
            }

            public void setEnabled(boolean isEnabled) {
                if (mCbBg == null || mCbMoren == null || mCbData == null) {
                    return;
                }
                mCbBg.setEnabled(isEnabled);
                mCbMoren.setEnabled(isEnabled);
                mCbData.setEnabled(isEnabled);
            }

            @Override
            public void onClick(View v) {
                // performClick toggles each of the other two boxes so they follow mCbBg; they have
                // no change listener here, so the bean flag is set only once.
                mCbMoren.performClick();
                mCbData.performClick();
            }
        }
    }

    /**
     * 刷新按钮状态
     */
    private void refreshFinishBtStatus() {
        // Finish needs a checked package, then either the "none" box or at least one checked
        // excipient; for example, a checked package with the box unticked and no excipient gives
        // disabled.
        boolean baoZhuangPackage = false;
        boolean hasSelectFuLiao = false;
        for (DrugHelpBean.PackExcipientBean packExcipientBean : drugHelpBean.getPack()) {
            baoZhuangPackage |= packExcipientBean.isChecked();
        }

        if (!baoZhuangPackage) {
            mTvFinish.setEnabled(false);
            return;
        }

        // The excipient list is not looked at once "none" is ticked.
        if (cb_nothing_fuliao.isChecked()) {
            mTvFinish.setEnabled(true);
            return;
        }

        for (DrugHelpBean.PackExcipientBean packExcipientBean : drugHelpBean.getExcipient()) {
            hasSelectFuLiao |= packExcipientBean.isChecked();
        }

        if (hasSelectFuLiao) {
            mTvFinish.setEnabled(true);
        } else {
            mTvFinish.setEnabled(false);
        }
    }

    /**
     * Null until setBaoZhuangFuLiaoListener is called; doFinish checks it.
     */
    private BaoZhuangFuLiaoListener baoZhuangFuLiaoListener;

    public interface BaoZhuangFuLiaoListener {
        /**
         * posotion is the constructor's position, names are joined with "、", and excipientPresence
         * is the current field value, "0" when the "none" box is ticked.
         */
        void onBaoZhuangFuLiaoChanged(int posotion, String new_pack, String new_pack_name, String new_excipient, String new_excipient_name, String excipientPresence);//new_excipient多选结果以key,value的形式返回key1,key2,key3 ...
    }

    /**
     * Must be set before the user taps finish for the choice to be reported.
     */
    public void setBaoZhuangFuLiaoListener(BaoZhuangFuLiaoListener baoZhuangFuLiaoListener) {
        this.baoZhuangFuLiaoListener = baoZhuangFuLiaoListener;
    }


}
