/*
 * Shows a single-choice list of CertiDataBean items passed in the intent, titled as a choice of
 * position (type 1) or department (any other type), and returns the chosen item. initData reads
 * the "type" and "certiDataBeanList" extras and builds ItemAdapter over that list. The adapter's
 * checkbox clicks keep at most one item checked and record it in certiDataBeanChecked. The right
 * toolbar text returns that item with RESULT_OK, and the left image finishes without a result.
 */
package hky.special.dermatology.personal.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.bean.CertiDataBean;

import java.util.List;

/**
 * 选择职称或者科室
 */

public class PositionAndDepartmentChooseActivity extends BaseActivity implements View.OnClickListener {
    private NormalTitleBar mToolbar;
    private RecyclerView mRvList;
    /**
     * 1 代表职称 ,2 代表科室
     */
    private int type;
    /**
     * The item currently checked, or null. It is set only by adapter clicks, so items that arrive
     * already marked check do not count as a selection.
     */
    private CertiDataBean certiDataBeanChecked;
    private ItemAdapter itemAdapter;
    private List<CertiDataBean> certiDataBeanList;

    @Override
    public void initView() {
        mToolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        mToolbar.setOnRightTextListener(this);
        mToolbar.setOnLeftImagListener(this);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setItemAnimator(null);
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", -1);
        // Without a "type" extra the method stops early: no title is set and no adapter is
        // attached.
        if (type == -1) {
            return;
        }
        mToolbar.setTitleText(type == 1 ? "选择职称" : "选择科室");
        certiDataBeanList = (List<CertiDataBean>) getIntent().getSerializableExtra("certiDataBeanList");
        // A missing list also leaves the RecyclerView without an adapter.
        if (certiDataBeanList == null) {
            return;
        }
        itemAdapter = new ItemAdapter(certiDataBeanList);
        mRvList.setAdapter(itemAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.image_left:
                finish();
                break;
            case R.id.tv_right:
                if (certiDataBeanChecked != null) {
                    Intent intent = new Intent();
                    // The chosen bean goes back to the caller under "certiDataBeanChecked".
                    intent.putExtra("certiDataBeanChecked", certiDataBeanChecked);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // With nothing selected, a toast matching the type is shown and the screen
                    // stays open.
                    ToastUitl.showCenter(type == 1 ? "请选择职称" : "请选择科室");
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_position_and_department_choose;
    }


    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> implements View.OnClickListener {
        private List<CertiDataBean> list;

        public ItemAdapter(List<CertiDataBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_position_department_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int i) {
            CertiDataBean certiDataBean = list.get(i);
            // The tag carries the bound bean so the shared click handler can tell which row was
            // tapped.
            itemViewHolder.mCbView.setTag(certiDataBean);
            itemViewHolder.mCbView.setText(certiDataBean.getName());
            itemViewHolder.mCbView.setChecked(certiDataBean.check);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Flips the tapped bean and clears every other bean, matching by reference. For example,
         * with A checked, tapping B unchecks A, checks B and records B; tapping B again unchecks
         * it and sets the selection to null. All rows are then rebound.
         */
        @Override
        public void onClick(View view) {
            //取出数据
            CertiDataBean certiDataBean = (CertiDataBean) view.getTag();
            for (CertiDataBean bean : list) {
                if (bean == certiDataBean) {
                    certiDataBean.check = !certiDataBean.check;
                    if (certiDataBean.check) {
                        certiDataBeanChecked = certiDataBean;
                    } else {
                        certiDataBeanChecked = null;
                    }
                } else {
                    bean.check = false;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Replaces the backing list; the recorded selection is not cleared.
         */
        public void setlist(List<CertiDataBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private CheckBox mCbView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                mCbView = (CheckBox) itemView.findViewById(R.id.cb_view);
                // Every row's checkbox shares the one adapter as its listener.
                mCbView.setOnClickListener(ItemAdapter.this);
            }
        }
    }
}
