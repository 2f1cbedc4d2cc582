/*
 * Lets a doctor pick one of a patient's past treatment records to import into the screen that
 * opened this one. The caller passes the patient id, name, gender, age and a dialog flag as intent
 * extras. initData fills the header and requests page 1. The load-more listener requests the next
 * page, and refreshList either builds the outer adapter or appends to or replaces its data. Each
 * record row nests a list of its schemes and a strip of product images. Tapping a row fetches the
 * full record by its order number, after an optional confirmation, and returns it as JSON to the
 * calling fragment.
 */
package hky.special.dermatology.prescribe.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.CustomDrugImagesAdapter;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.bean.QueryPatientRecordsBean;
import hky.special.dermatology.utils.NumberFormatUtil;
import hky.special.dermatology.widgets.NoticeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择历史方案。
 */
public class SomeoneHistorySchemeActivity extends BaseActivity implements View.OnClickListener {

    private NormalTitleBar mToolbar;
    private RecyclerView mRvList;
    private String patientId;
    private List<QueryPatientRecordsBean> queryPatientRecordsBeanList;
    /**
     * Doctor id read from shared preferences under key "id" when the activity object is created;
     * it is sent with every page request.
     */
    private String doctorId = SPUtils.getSharedStringData(this, "id");
    private TextView mTvName;
    private TextView mTvGender;
    private TextView mTvAge;
    /**
     * Last page loaded successfully. It starts at 1 and advances only after a load-more returns a
     * non-empty page, so a failed or empty load-more asks for the same next page again.
     */
    private int currentPage = 1;
    /**
     * Page size, sent as the "row" parameter of each page request.
     */
    private int row = 10;
    private ListAdapter listAdapter;
    private SmartRefreshLayout refreshLayout;
    private TextView tv_nothing;

    /**
     * Cached product list used only to turn a scheme's agent type into a display name; stays null
     * when nothing is cached.
     */
    List<AllHealthProductsBean> allHealthProductsBeanList;
    /**
     * When true, tapping a record first asks for confirmation because importing overwrites what
     * was already entered.
     */
    private boolean isShowNoticeDialog;
    /**
     * Packs the extras that initData reads back and starts this screen from the fragment, so the
     * chosen record arrives in that fragment's onActivityResult under requestCode.
     */
    public static void startActivityForResult(Fragment fragment, boolean isShowNoticeDialog, @NonNull String patientId, @NonNull String name, @NonNull String gender, @NonNull String age
            , int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SomeoneHistorySchemeActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("isShowNoticeDialog", isShowNoticeDialog);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_someone_history_scheme;
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleText("选择历史方案");
        mToolbar.setOnLeftImagListener(this);
        tv_nothing = findViewById(R.id.tv_nothing);
        mTvName = findViewById(R.id.tv_name);
        mTvGender = findViewById(R.id.tv_gender);
        mTvAge = findViewById(R.id.tv_age);
        mRvList = findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.refreshLayout);
        // Asks for currentPage + 1 without changing currentPage; only the success callback in
        // getData moves the field forward.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getData(currentPage + 1, true);
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra defaults to true, so callers that omit it get the confirmation dialog.
        isShowNoticeDialog = getIntent().getBooleanExtra("isShowNoticeDialog",true);
        patientId = getIntent().getStringExtra("patientId");
        mTvName.setText(getIntent().getStringExtra("name"));
        mTvGender.setText(getIntent().getStringExtra("gender"));
        mTvAge.setText(getIntent().getStringExtra("age") + "岁");
        // Product definitions are read from a JSON string cached in shared preferences; if it is
        // empty, allHealthProductsBeanList stays null and InerListAdapter shows an empty type
        // name.
        String AllHealthProductsBeanJson = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(AllHealthProductsBeanJson)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(AllHealthProductsBeanJson, AllHealthProductsBean[].class);
        }
        // The first load passes isAddMore false, so refreshList replaces the data and may show the
        // empty view.
        getData(currentPage, false);
    }

    /**
     * 获取数据。
     */

    private void getData(int currentPage, final boolean isAddMore) {
        // The currentPage parameter shadows the field, so the page requested here is whatever the
        // caller passed.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("page", currentPage+"");
        params.put("row", row+"");
        // The signed map returned by ParamsSignUtils, not the raw params, is what gets posted.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);


        // Tagging the request with this activity groups it with the other requests from this
        // screen under one OkGo tag.
        OkGo.<BaseResponse<List<QueryPatientRecordsBean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryPatientRecords.action")
                .params(paramsSign)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<QueryPatientRecordsBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<QueryPatientRecordsBean>>> response) {
                        // The field is overwritten with each response page, but the adapter keeps
                        // its own list.
                        queryPatientRecordsBeanList = response.body().data;
                        // A response that arrives while the activity is finishing must not touch
                        // its views.
                        if (isFinishing()) {
                            return;
                        }
                        // Example: with currentPage 1, a load-more asks for page 2. If it returns
                        // 3 records, currentPage becomes 2. If it returns none, it stays 1.
                        if (isAddMore) {
                            if (queryPatientRecordsBeanList != null && queryPatientRecordsBeanList.size() > 0) {
                                SomeoneHistorySchemeActivity.this.currentPage++;
                            }
                        }
                        refreshList(queryPatientRecordsBeanList, isAddMore);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<QueryPatientRecordsBean>>> response) {
                        // Only the load-more spinner is stopped on failure; the initial load has
                        // no spinner to stop here.
                        super.onError(response);
                        if (isAddMore) {
                            refreshLayout.finishLoadmore();
                        }
                    }
                });
    }


    private void refreshList(List<QueryPatientRecordsBean> data, boolean isAddMore) {
        // The first successful response builds the adapter, whatever the mode, and later responses
        // reuse it.
        if (listAdapter == null) {
            listAdapter = new ListAdapter(data);
            mRvList.setAdapter(listAdapter);
        } else {
            if (isAddMore) {
                listAdapter.addData(data);
            } else {
                listAdapter.setData(data);
            }
            // setData and addData on ListAdapter do not notify, so this call is what redraws the
            // list.
            listAdapter.notifyDataSetChanged();
        }

        // The empty view appears only for a first-page load with no records. An empty load-more
        // page keeps the existing rows visible.
        if (!isAddMore && (data == null || data.size() <= 0)) {
            setIsShowNothingView(true);
        } else {
            setIsShowNothingView(false);
        }

        // Ends whichever SmartRefreshLayout indicator matches the request mode.
        if (isAddMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    private void setIsShowNothingView(boolean isShow) {
        // The two views always toggle in opposite directions, so exactly one of the empty text and
        // the list container is visible.
        tv_nothing.setVisibility(isShow ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the title bar's back arrow is routed here.
        if (i == R.id.image_left) {
            finish();

        }
    }

    /**
     * Outer list of past records. Each row shows the diagnosis text, creation time, a nested list
     * of schemes and a horizontal strip of product images.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListViewHolder> {

        private List<QueryPatientRecordsBean> queryPatientRecordsBeanList;
        /**
         * How many image slots fit across one row; fixed once at construction from the screen
         * width.
         */
        private int count;
        public ListAdapter(List<QueryPatientRecordsBean> queryPatientRecordsBeanList) {
            if (queryPatientRecordsBeanList == null) {
                this.queryPatientRecordsBeanList = new ArrayList<>();
            } else {
                this.queryPatientRecordsBeanList = queryPatientRecordsBeanList;
            }

            // 一行能放下的 77dp 图片数量
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            // Example: on a 1080 px wide screen, if 16dp is 48 px and 77dp is 231 px, then (1080 -
            // 48) / 231 = 4 slots.
            count = (widthPixels - Utils.dp2px(mContext, 16)) / Utils.dp2px(mContext, 77);
        }

        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ListViewHolder(LayoutInflater.from(SomeoneHistorySchemeActivity.this)
                    .inflate(R.layout.item_someone_history_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ListViewHolder listViewHolder, int i) {
            QueryPatientRecordsBean queryPatientRecordsBean = queryPatientRecordsBeanList.get(i);
            // The order number is stored on the row view so the click listener set in
            // ListViewHolder can read it at click time, even after the holder is rebound to
            // another record.
            listViewHolder.itemView.setTag(queryPatientRecordsBean.getOrderNo());
            listViewHolder.mTvTitle.setText(queryPatientRecordsBean.getOtherDia());
            listViewHolder.mTvTime.setText(TimeUtil.getCustomTiem(queryPatientRecordsBean.getCreateTime(), TimeUtil.dateFormatYMDHMS));
            final RecyclerView rvSchemeList = listViewHolder.mRvSchemeList;
            // Recycled holders keep their inner adapter and only swap its data, which avoids
            // building a new adapter on each bind.
            if (rvSchemeList.getAdapter() == null) {
                rvSchemeList.setAdapter(new InerListAdapter(queryPatientRecordsBean.getConditions()));
            } else {
                ((InerListAdapter) rvSchemeList.getAdapter()).setData(queryPatientRecordsBean.getConditions());
            }

            if(queryPatientRecordsBean.getHealthProImg()!=null && queryPatientRecordsBean.getHealthProImg().size() > 0){
                listViewHolder.tv_dingzhiyao_title.setVisibility(View.VISIBLE);
                listViewHolder.rv_customdrug_images.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                listViewHolder.rv_customdrug_images.setItemAnimator(null);
                listViewHolder.rv_customdrug_images.setVisibility(View.VISIBLE);
                // Touches on the image strip are also passed to the row view. Returning false lets
                // the strip keep handling them itself.
                listViewHolder.rv_customdrug_images.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        listViewHolder.itemView.onTouchEvent(event);
                        return false;
                    }
                });
                List<String> imgList;
                // Example: with count 4 and 6 images, the first 3 are shown and tv_diandian
                // becomes visible, which leaves the fourth slot for that view. With 4 or fewer
                // images, all are shown and tv_diandian is hidden.
                if(queryPatientRecordsBean.getHealthProImg().size()>count){
                    listViewHolder.tv_diandian.setVisibility(View.VISIBLE);
                    imgList =  queryPatientRecordsBean.getHealthProImg().subList(0, count-1);
                }else {
                    listViewHolder.tv_diandian.setVisibility(View.GONE);
                    imgList = queryPatientRecordsBean.getHealthProImg();
                }
                // The image adapter is created once per holder and then given new image lists on
                // later binds.
                CustomDrugImagesAdapter adapter = (CustomDrugImagesAdapter) listViewHolder.rv_customdrug_images.getAdapter();
                if(adapter == null){
                    CustomDrugImagesAdapter imagesAdapter = new CustomDrugImagesAdapter(mContext,imgList);
                    listViewHolder.rv_customdrug_images.setAdapter(imagesAdapter);
                }else {
                    adapter.setHealthProImg(imgList);
                }
            }else {
                // The title, overflow view and strip are all hidden, because a recycled holder may
                // still show them from an earlier record.
                listViewHolder.tv_dingzhiyao_title.setVisibility(View.GONE);
                listViewHolder.tv_diandian.setVisibility(View.GONE);
                listViewHolder.rv_customdrug_images.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return queryPatientRecordsBeanList.size();
        }

        public void addData(List<QueryPatientRecordsBean> data) {
            // A null page adds nothing; a non-null page is appended to the end of the current
            // list.
            if (data != null) {
                queryPatientRecordsBeanList.addAll(data);
            }
        }

        public void setData(List<QueryPatientRecordsBean> data) {
            // Null is replaced by an empty list so getItemCount never has to check for null.
            this.queryPatientRecordsBeanList = data == null ? new ArrayList<QueryPatientRecordsBean>() : data;
        }

        class ListViewHolder extends RecyclerView.ViewHolder {

            public TextView mTvTitle;
            public TextView mTvTime;
            public RecyclerView mRvSchemeList;
            public TextView tv_dingzhiyao_title;
            public RecyclerView rv_customdrug_images;
            public TextView tv_diandian;
            public ListViewHolder(@NonNull View itemView) {
                super(itemView);
                // The listener is set once per holder and reads the tag each time it fires, so it
                // always acts on the record bound most recently.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag =(String)v.getTag();
                        // The flag from the intent decides whether to confirm first or fetch the
                        // record at once.
                        if(isShowNoticeDialog){
                            showNoticeDialog(tag);
                        }else {
                            getOrderInfo(tag);
                        }
                    }
                });
                mTvTitle = itemView.findViewById(R.id.tv_title);
                mTvTime = itemView.findViewById(R.id.tv_time);
                mRvSchemeList = itemView.findViewById(R.id.rv_scheme_list);
                mRvSchemeList.setLayoutManager(new LinearLayoutManager(SomeoneHistorySchemeActivity.this));
                // Touches on the nested scheme list go to the row view, and its result is
                // returned, so tapping a scheme line acts like tapping the row.
                mRvSchemeList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return itemView.onTouchEvent(event);
                    }
                });

               tv_dingzhiyao_title =itemView.findViewById(R.id.tv_dingzhiyao_title);
               rv_customdrug_images =itemView.findViewById(R.id.rv_customdrug_images);
               tv_diandian =itemView.findViewById(R.id.tv_diandian);
            }
        }
    }

    /**
     * Lists the schemes of one record, each with a numbered title, a drug type name and the drug
     * text, with a divider between rows.
     */
    class InerListAdapter extends RecyclerView.Adapter<InerListAdapter.InerViewHolder> {

        private List<QueryPatientRecordsBean.ConditionsBean> conditions;

        public InerListAdapter(List<QueryPatientRecordsBean.ConditionsBean> conditions) {
            if (conditions == null) {
                this.conditions = new ArrayList<>();
            } else {
                this.conditions = conditions;
            }
        }

        @NonNull
        @Override
        public InerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new InerViewHolder(LayoutInflater.from(SomeoneHistorySchemeActivity.this)
                    .inflate(R.layout.item_in_item_someone_history_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull InerViewHolder inerViewHolder, int i) {
            QueryPatientRecordsBean.ConditionsBean conditionsBean = conditions.get(i);
            // Titles are numbered from 1 using the position, so position 0 is shown as scheme 1 in
            // NumberFormatUtil's format.
            inerViewHolder.mTvTitle.setText("方案" + NumberFormatUtil.formatInteger(i + 1));

            if(allHealthProductsBeanList!=null){
                // The agent type is mapped to a name through the cached product list loaded in
                // initData.
                String drugTypeNameByType = PrescribeOnlineBasicBean.getDrugTypeNameByType(conditionsBean.getAgentType(), allHealthProductsBeanList);
                inerViewHolder. mTvType.setText(drugTypeNameByType);
            }else {
                inerViewHolder. mTvType.setText("");
            }

            inerViewHolder.mTvContent.setText(conditionsBean.getDrug());
            // The divider is hidden only on the last row so there is none below the final scheme.
            if (i == getItemCount() - 1) {
                inerViewHolder.line.setVisibility(View.GONE);
            } else {
                inerViewHolder.line.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return this.conditions.size();
        }

        public void setData(List<QueryPatientRecordsBean.ConditionsBean> conditions) {
            // Unlike ListAdapter.setData, this setter notifies by itself, because ListAdapter's
            // bind calls it directly.
            this.conditions = conditions == null ? new ArrayList<QueryPatientRecordsBean.ConditionsBean>() : conditions;
            notifyDataSetChanged();
        }

        class InerViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvTitle;
            private TextView mTvType;
            private TextView mTvContent;
            private View line;

            public InerViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvTitle = itemView.findViewById(R.id.tv_title);
                mTvType = itemView.findViewById(R.id.tv_type);
                mTvContent = itemView.findViewById(R.id.tv_content);
                line = itemView.findViewById(R.id.line);
            }
        }
    }

    /**
     * Fetches the full record for one order number and returns it to the caller. The
     * DialogCallback is built with this activity while the request runs.
     */
    private void getOrderInfo(String orderNo) {

        Map<String,String> params =new HashMap<>();
        params.put("orderNo",orderNo);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryRecord.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<PreViewTonningSolutionsBean>>(this){

                    @Override
                    public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                        PreViewTonningSolutionsBean data = response.body().data;
                        // The bean is turned back into JSON so it can travel as a single String
                        // extra named "solutionsBean".
                        String string = new Gson().toJson(data);
                        Intent intent = new Intent();
                        intent.putExtra("solutionsBean", string);
                        // RESULT_OK with the JSON extra is the only result this screen sets before
                        // it finishes.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * Warns that importing will overwrite what was already entered. The import runs only through
     * the right-hand button.
     */
    private void showNoticeDialog(final String orderNo) {
        NoticeDialog.Builder builder = new NoticeDialog.Builder();
        builder.title("温馨提示")
                .leftBtnText("取消")
                .content("导入历史方案后，将覆盖您已输入的内容，请确认是否继续导入。")
                .rightBtnText("确认导入")
                .setRightTextColor(0xffDA0428)
                .setLeftTextColor(0xffDA0428)
                .rightClickListener(new NoticeDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        // The order number is captured from the tapped row when the dialog is
                        // built.
                        getOrderInfo(orderNo);
                    }
                }).build().show(getSupportFragmentManager());
    }
}
