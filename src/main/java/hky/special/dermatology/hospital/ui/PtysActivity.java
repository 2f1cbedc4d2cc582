/*
 * Lists pharmacist records for the signed-in doctor in a paged, pull-to-refresh list and sends
 * taps on to follow-up screens. getData posts the doctor id, the page and a row count of 10.
 * refreshList then either replaces the adapter's list (refresh) or appends to it (load more), and
 * ends the matching animation. currentPage is the shared paging state: a refresh, or a successful
 * return from the prescribe screen, resets it to 1, and only a non-empty load-more result moves it
 * forward. Tapping a row opens a screen chosen by the row's type and then marks the record as
 * looked at on the server, which clears its red dot.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 平台药师Activity
 */
public class PtysActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Stays null until the first successful response; refreshList uses that null to decide whether
     * to create and attach an adapter or to update the existing one.
     */
    private PtysListAdapter ptysListAdapter;
    /**
     * Shown instead of the list when a refresh returns no rows; load-more results never change its
     * visibility.
     */
    @BindView(R.id.tv_has_nothing)
    TextView tv_has_nothing;
    /**
     * Last page loaded, 1-based, matching the page parameter sent to the server.
     */
    private int currentPage = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ptys;
    }

    @Override
    public void initView() {
        NormalTitleBar normalTitleBar = findViewById(R.id.toolbar);
        normalTitleBar.setTitleText("平台药师");
        normalTitleBar.setOnLeftImagListener(this);
        // The refresh header is a plain ImageView holding the loading drawable through Glide, with
        // 20px padding, wrapped so SmartRefreshLayout can use it as a 200px-high header.
        ImageView imageView = new ImageView(mContext);
        Glide.with(mContext).load(R.drawable.loding).into(imageView);
        imageView.setPadding(20, 20, 20, 20);
        refreshLayout.setRefreshHeader(new RefreshHeaderWrapper(imageView), ViewGroup.LayoutParams.MATCH_PARENT, 200);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            // Page 1 is reloaded when the header starts its animation, so this callback, not a
            // refresh listener, drives the reset; currentPage is reset first so later load-more
            // requests continue from page 2.
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderStartAnimator(header, headerHeight, extendHeight);
                currentPage = 1;
                getData(currentPage, false);
            }
        });
        // 加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page without touching currentPage; the counter only moves once
                // that page comes back non-empty. With currentPage 3 this requests page 4, and an
                // empty reply leaves it at 3, so the next pull asks for page 4 again.
                getData(currentPage + 1, true);
            }
        });
        // With no item animator, rows redrawn by the notifyDataSetChanged calls below are updated
        // directly without animation.
        rv_list.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        // The first load is treated as a refresh, so the empty-state check and adapter creation in
        // refreshList run on this response.
        getData(currentPage, false);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left image is registered with this listener; tapping it closes the
        // screen.
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
        }
    }


    /**
     * isAddMore picks append versus replace in refreshList, and whether finishLoadmore or
     * finishRefresh ends the animation, on success and on error alike.
     */
    private void getData(int index, final boolean isAddMore) {
        Map<String, String> map = new HashMap<>();
        // The doctor id is read from shared preferences under the key "id" on every call.
        String sharedStringData = SPUtils.getSharedStringData(mContext, "id");
        map.put("doctorId", sharedStringData);
        map.put("page", index + "");
        map.put("row", "10");
        // The signing helper returns a map that replaces the original, so the signed parameters
        // are what get posted.
        map = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<PtysItemBean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryPharmacistMsg.action")
                .params(map)
                .execute(new JsonCallback<BaseResponse<List<PtysItemBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<PtysItemBean>>> response) {
                        List<PtysItemBean> ptysItemBeanList = response.body().data;
                        // Results that arrive after the activity has begun finishing are dropped,
                        // so no views are touched.
                        if (isFinishing()) {
                            return;
                        }
                        if (isAddMore && ptysItemBeanList.size() > 0) {
                            currentPage++;
                        }
                        refreshList(ptysItemBeanList, isAddMore);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<PtysItemBean>>> response) {
                        super.onError(response);
                        // On failure the list is left as it was; only the spinner is stopped so
                        // the header or footer does not stay active.
                        if (isAddMore) {
                            refreshLayout.finishLoadmore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * On a refresh, a zero-size list shows the empty text and hides the list; a non-empty one does
     * the reverse. Load-more results keep the current visibility.
     */
    private void refreshList(List<PtysItemBean> ptysItemBeanList, boolean isAddMore) {
        if (!isAddMore) {
            if (ptysItemBeanList.size() > 0) {
                tv_has_nothing.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
            } else {
                tv_has_nothing.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
            }
        }

        // The first list received becomes the adapter's backing list itself, so later addData
        // calls append into that same list object.
        if (ptysListAdapter == null) {
            ptysListAdapter = new PtysListAdapter(ptysItemBeanList);
            rv_list.setAdapter(ptysListAdapter);
        } else {
            if (isAddMore) {
                ptysListAdapter.addData(ptysItemBeanList);
            } else {
                ptysListAdapter.setdata(ptysItemBeanList);
            }
            // The whole list is redrawn because replaced and appended rows are not tracked by
            // position.
            ptysListAdapter.notifyDataSetChanged();
        }
        //关闭刷新或者加载更多的效果
        if (isAddMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }

    }

    /**
     * Only when respCode is 1001 does the local bean get isLook 1; the redraw that follows hides
     * its red dot and restores the default row background.
     */
    private void updatePharmacistIsLook(PtysItemBean ptysItemBean) {
        Map<String, String> map = new HashMap<>();
        map.put("recordId", ptysItemBean.getRecordId());
        map = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse>post("https://api.clinic.example/dermatologyInterface/appDoctor/updatePharmacistIsLook.action")
                .params(map)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (response.body().respCode == 1001) {
                            ptysItemBean.setIsLook(1);
                            ptysListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4567 is the request code that openPrescribeForRecord uses; a RESULT_OK return reloads
        // from page 1 so rows changed by that screen are fetched again.
        if (resultCode == RESULT_OK && requestCode == 4567) {
            currentPage = 1;
            getData(currentPage, false);
        }
    }

    /**
     * Row views follow each bean's type: types 1 and 2 share the wait-return layout and click
     * handler, and type 3 uses the wait-send layout.
     */
    class PtysListAdapter extends RecyclerView.Adapter<PtysListAdapter.PtysBaseViewHolder> {

        private List<PtysItemBean> ptysItemBeanList;

        public PtysListAdapter(List<PtysItemBean> ptysItemBeanList) {
            this.ptysItemBeanList = ptysItemBeanList;
        }

        @NonNull
        @Override
        public PtysBaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case 1:
                case 2:
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ptys_wait_return, viewGroup, false);
                    viewHolder = new WaitReturnViewHolder(view);
                    break;
                case 3:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ptys_wait_send, viewGroup, false);
                    viewHolder = new WaitSendViewHolder(view);
                    break;
            }
            return (PtysBaseViewHolder) viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull PtysBaseViewHolder ptysBaseViewHolder, int position) {
            // Fields common to every row are bound first, including storing the bean as the row's
            // tag, then the fields for the row's type.
            initBaseView(ptysBaseViewHolder, position);
            switch (getItemViewType(position)) {
                case 1:
                case 2:
                    bindWaitReturnView((WaitReturnViewHolder) ptysBaseViewHolder, position);
                    break;
                case 3:
                    bindWaitSendView((WaitSendViewHolder) ptysBaseViewHolder, position);
                    break;
            }
        }

        // 待发货
        private void bindWaitSendView(WaitSendViewHolder waitSendViewHolder, int position) {
            // The price is shown as given, with a 元 suffix appended.
            PtysItemBean ptysItemBean = ptysItemBeanList.get(position);
            waitSendViewHolder.mTvBianzheng.setText(ptysItemBean.getOtherDia());
            waitSendViewHolder.mTvDrugs.setText(ptysItemBean.getDrug());
            waitSendViewHolder.mTvPrice.setText(ptysItemBean.getPrice() + "元");
        }

        // 等待开方
        private void bindWaitReturnView(WaitReturnViewHolder waitReturnViewHolder, int position) {
            PtysItemBean ptysItemBean = ptysItemBeanList.get(position);
            // Type 1 and type 2 each get their own fixed status text; any other value clears the
            // label so a recycled row shows no stale text.
            if (ptysItemBean.getType() == 1) {
                waitReturnViewHolder.mTvStatus.setText("已拍照开方");
            } else if (ptysItemBean.getType() == 2) {
                waitReturnViewHolder.mTvStatus.setText("已电话开方");
            } else {
                waitReturnViewHolder.mTvStatus.setText("");
            }
        }

        //初始化其基本控件
        private void initBaseView(PtysBaseViewHolder ptysBaseViewHolder, int position) {
            PtysItemBean ptysItemBean = ptysItemBeanList.get(position);
            // Storing the bean in the tag lets the click listeners, created once per holder, read
            // whichever record the recycled row shows now.
            ptysBaseViewHolder.itemView.setTag(ptysItemBean);
            // Rows without a patient id hide sex and age, and fall back to the placeholder text
            // when the name is also empty.
            if (TextUtils.isEmpty(ptysItemBean.getPatientId())) {
                //患者数据
                ptysBaseViewHolder.mIvSex.setVisibility(View.GONE);
                ptysBaseViewHolder.mTvAge.setVisibility(View.GONE);
                if (TextUtils.isEmpty(ptysItemBean.getName())) {
                    ptysBaseViewHolder.mTvName.setText("暂无患者信息");
                } else {
                    ptysBaseViewHolder.mTvName.setText(ptysItemBean.getName());
                }
            } else {
                ptysBaseViewHolder.mIvSex.setVisibility(View.VISIBLE);
                ptysBaseViewHolder.mTvAge.setVisibility(View.VISIBLE);
                ptysBaseViewHolder.mTvName.setText(ptysItemBean.getName());
                // Sex "0" selects the male icon; any other value, null included, selects the
                // female icon.
                ptysBaseViewHolder.mIvSex.setImageResource("0".equals(ptysItemBean.getSex()) ? R.drawable.icon_gender_male : R.drawable.icon_gender_female);
                ptysBaseViewHolder.mTvAge.setText(ptysItemBean.getAge() + "岁");
            }
            // 是否有红点
            if (ptysItemBean.getIsLook() == 0) {
                ptysBaseViewHolder.mIvRedPoint.setVisibility(View.VISIBLE);
                ptysBaseViewHolder.itemView.setBackgroundColor(0xFFF4F0ED);
            } else {
                ptysBaseViewHolder.mIvRedPoint.setVisibility(View.GONE);
                int[] attrs = new int[]{android.R.attr.selectableItemBackground};

                TypedArray typedArray = getTheme().obtainStyledAttributes(attrs);

                Drawable selectableItemBackground = typedArray.getDrawable(0);

                // The TypedArray is recycled once its drawable has been read, as the platform
                // requires.
                typedArray.recycle();
                ptysBaseViewHolder.itemView.setBackground(selectableItemBackground);
            }
            //设置时间
            ptysBaseViewHolder.mTvTime.setText(TimeUtil.getCustomTiem(ptysItemBean.getCreateTime(), TimeUtil.dateFormatYMDHMS));
        }

        @Override
        public int getItemCount() {
            return ptysItemBeanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The bean's type doubles as the RecyclerView view type.
            return ptysItemBeanList.get(position).getType();
        }

        /**
         * Holds the views that every row layout must define under these ids.
         */
        class PtysBaseViewHolder extends RecyclerView.ViewHolder {

            private final TextView mTvName;
            private final ImageView mIvSex;
            private final TextView mTvAge;
            private final ImageView mIvRedPoint;
            private final TextView mTvTime;

            public PtysBaseViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvName = itemView.findViewById(R.id.tv_name);
                mIvSex = itemView.findViewById(R.id.iv_sex);
                mTvAge = itemView.findViewById(R.id.tv_age);
                mIvRedPoint = itemView.findViewById(R.id.iv_red_point);
                mTvTime = itemView.findViewById(R.id.tv_time);
            }
        }

        class WaitSendViewHolder extends PtysBaseViewHolder {

            //辨证
            private final TextView mTvBianzheng;
            // 药物
            private final TextView mTvDrugs;
            // 价格
            private final TextView mTvPrice;


            public WaitSendViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvBianzheng = itemView.findViewById(R.id.tv_bianzheng);
                mTvDrugs = itemView.findViewById(R.id.tv_drugs);
                mTvPrice = itemView.findViewById(R.id.tv_price);
                // Starts the record query for the prescribe screen and, independently, marks the
                // record as looked at; neither request waits for the other.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PtysItemBean ptysItemBean = (PtysItemBean) v.getTag();
                        openPrescribeForRecord(ptysItemBean);
                        updatePharmacistIsLook(ptysItemBean);
                    }
                });
            }
        }

        class WaitReturnViewHolder extends PtysBaseViewHolder {

            private final TextView mTvStatus;

            public WaitReturnViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvStatus = itemView.findViewById(R.id.tv_status);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PtysItemBean ptysItemBean = (PtysItemBean) v.getTag();
                        // Unlike wait-send rows, this opens the next screen straight away, with no
                        // prior record query.
                        PtysWaitKaiFangActivity.startActivity(PtysActivity.this, ptysItemBean);
                        updatePharmacistIsLook(ptysItemBean);
                    }
                });
            }
        }

        /**
         * Swaps in the new list as it is; the caller must call notifyDataSetChanged afterwards.
         */
        public void setdata(List<PtysItemBean> ptysItemBeanList) {
            this.ptysItemBeanList = ptysItemBeanList;
        }

        /**
         * Appends to the current list in place; if there is none yet, the given list is adopted.
         */
        public void addData(List<PtysItemBean> ptysItemBeanList) {
            if (this.ptysItemBeanList != null) {
                this.ptysItemBeanList.addAll(ptysItemBeanList);
            } else {
                this.ptysItemBeanList = ptysItemBeanList;
            }
        }

        //查询处方记录后进入开方页面
        private void openPrescribeForRecord(PtysItemBean ptysItemBean) {
            // Fetches the record by orderNo and on success passes it as JSON in the
            // "solutionsBean" extra to PrescribeActivity, started with request code 4567 so a
            // successful return refreshes this list.
            Map<String, String> map = new HashMap<>();
            map.put("orderNo", ptysItemBean.getOrderNo());
            map = ParamsSignUtils.getParamsSign(map);
            OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryRecord.action")
                    .params(map)
                    .tag(this)
                    .execute(new DialogCallback<BaseResponse<PreViewTonningSolutionsBean>>(PtysActivity.this) {
                        @Override
                        public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                            PreViewTonningSolutionsBean preViewTonningSolutionsBean = response.body().data;
                            String strSolutionsBean = new Gson().toJson(preViewTonningSolutionsBean);
                            Intent intent = new Intent(PtysActivity.this, PrescribeActivity.class);
                            intent.putExtra("orderNo", ptysItemBean.getPatientId());
                            intent.putExtra("patientId", ptysItemBean.getPatientId());
                            intent.putExtra("name", ptysItemBean.getName());
                            // Sex "1" maps to the female label and any other value to the male
                            // one.
                            intent.putExtra("gender", "1".equals(ptysItemBean.getSex()) ? "女" : "男");
                            intent.putExtra("age", ptysItemBean.getAge());
                            // A missing patient id asks the next screen to collect patient info.
                            if (TextUtils.isEmpty(ptysItemBean.getPatientId())) {
                                intent.putExtra("isNeedPatientInfo", true);
                            }
                            intent.putExtra("solutionsBean", strSolutionsBean);
                            intent.putExtra("receipeOrderNo", ptysItemBean.getOrderNo());
                            intent.putExtra("ptysItemBean", ptysItemBean);
                            // When neither patient id nor member id is set, the earlier orderNo,
                            // name, gender and age extras are overwritten with empty strings,
                            // since putExtra replaces the value under the same key, and type "3"
                            // is sent. Otherwise memberId is added and type is "2".
                            if (TextUtils.isEmpty(ptysItemBean.getPatientId()) && TextUtils.isEmpty(ptysItemBean.getMemberId())) {
                                intent.putExtra("orderNo", "");
                                intent.putExtra("name", "");
                                intent.putExtra("gender", "");
                                intent.putExtra("age", "");
                                intent.putExtra("type", "3");
                                startActivityForResult(intent, 4567);
                            } else {
                                intent.putExtra("memberId", ptysItemBean.getMemberId());
                                intent.putExtra("type", "2");
                                startActivityForResult(intent, 4567);
                            }
                        }
                    });
        }
    }
}
