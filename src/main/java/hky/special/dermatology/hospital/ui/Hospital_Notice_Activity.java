/*
 * Shows the doctor's notice list with pull-to-refresh and paging, a counter of group sends, and a
 * button that opens Hospital_Notice_Add_Activity. initView reads the doctor id from shared
 * preferences, sets up the title bar, fetches the send count and builds the list; onResume repeats
 * the count request and the list setup. onRefresh loads the first page into a new adapter, and
 * onLoadMoreRequested appends later pages. The two paging calls share currentPage and adapter.
 * Every request sends doctorId and passes its parameters through ParamsSignUtils before posting
 * with OkGo.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.Hospital_Notice_List_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_Notice_Bean;
import hky.special.dermatology.hospital.bean.Hospital_Notice_ListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Notice_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    //列表分页所需字段
    private int mStartPage = 1;//开始页数
    /**
     * Sent as the "row" parameter, so each request asks for at most 10 notices.
     */
    private static int SIZE = 10;//每页显示的条目数
    /**
     * Starts at 2 because page 1 always comes from onRefresh; only a load-more that returns rows
     * advances it.
     */
    private int currentPage = mStartPage + 1; //加载更多的页码

    //标题栏
    @BindView(R.id.hospital_notice_titlebar)
    NormalTitleBar TitleBar;
    //群发次数
    @BindView(R.id.hospital_notce_qunfacishu)
    TextView hospital_notce_qunfacishu;
    @BindView(R.id.hospital_notice_adds)
    TextView noticeadds;
    @BindView(R.id.hospital_notice_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hospital_notice_refreshLayout)
    SwipeRefreshLayout refreshLayout;


    Hospital_Notice_List_Adapter adapter;

    /**
     * Read in initView before any request is made; each request sends it as "doctorId".
     */
    String doctorId;
    /**
     * Holds the most recent send-count response and stays null until the first one succeeds.
     */
    Hospital_Notice_Bean bean;
    /**
     * Lets only the first cached list response fill the adapter; later cache hits from refreshes
     * are ignored, so only network results replace the list.
     */
    private boolean isInitCache = false;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_notice_activity;
    }


    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        TitleBar.setTitleText("编辑公告");
        // A click anywhere on the title bar closes the screen.
        TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noticeadds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Hospital_Notice_Activity.this, Hospital_Notice_Add_Activity.class);
                // If the count has not loaded yet, the add screen opens without the "qunfacishu"
                // extra.
                if (bean != null) {
                    intent.putExtra("qunfacishu", bean.getResult());
                }
                startActivity(intent);

            }
        });

        // The count request is started before the list is built; the two requests run
        // independently.
        qunfacishu();


        initRecycleriew();
    }


    public void qunfacishu() {
        Map<String, String> forms = new HashMap<>();
        forms.put("doctorId", doctorId);
        // The map returned by the signer is the one that gets posted, so every parameter has to be
        // added before this call.
        forms = ParamsSignUtils.getParamsSign(forms);
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryDoctorSendNotice.action")
                .params(forms)
                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        // bean is replaced on each success. The null check on the view skips the
                        // update once unbind has cleared the field; for example, a result of 3
                        // shows as "3" followed by the unit suffix.
                        bean = response.body().data;
                        if (hospital_notce_qunfacishu != null) {
                            hospital_notce_qunfacishu.setText(bean.getResult() + "次");
                        }
                    }
                });
    }

    /**
     * 刷新事件
     */
    @Override
    public void onRefresh() {
        // The list stays hidden while the request runs and is shown again in onFinish.
        recyclerView.setVisibility(View.GONE);
        Map<String, String> forms = new HashMap<>();
        forms.put("doctorId", doctorId);
        forms.put("page", mStartPage + "");
        forms.put("row", SIZE + "");
        forms = ParamsSignUtils.getParamsSign(forms);
        OkGo.<BaseResponse<List<Hospital_Notice_ListBean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryNoticeList.action")
                .params(forms)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Notice_ListBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Notice_ListBean>>> response) {
                        List<Hospital_Notice_ListBean> msgBean = response.body().data;
                        // Null data leaves the current list and page counter as they are. An empty
                        // list replaces the rows, so the adapter's empty view appears.
                        if (msgBean != null) {
                            // Resets paging so the next load-more asks for page 2 after page 1 has
                            // been reloaded.
                            currentPage = 2;
                            adapter.setNewData(msgBean);

                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<Hospital_Notice_ListBean>>> response) {
                        if (isInitCache == false) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after both success and error. It also removes the
                        // end-of-list footer that load-more adds, so a refreshed list can page
                        // again.
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.removeAllFooterView();
                            setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 通过 post 设置下拉刷新状态
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            // Posting to the layout's queue lets the spinner change take effect after any pending
            // layout pass.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载更多事件
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> forms = new HashMap<>();
        forms.put("doctorId", doctorId);
        forms.put("page", currentPage + "");
        forms.put("row", SIZE + "");
        forms = ParamsSignUtils.getParamsSign(forms);
        OkGo.<BaseResponse<List<Hospital_Notice_ListBean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryNoticeList.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(forms)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Notice_ListBean>>>() {


                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Notice_ListBean>>> response) {
                        List<Hospital_Notice_ListBean> msgBean = response.body().data;
                        // A null or empty page ends paging. With SIZE 10, if pages 2 and 3 return
                        // 10 and 4 rows, currentPage goes 2→3→4; an empty page 4 then calls
                        // loadComplete and adds the footer.
                        if (msgBean != null && msgBean.size() > 0) {
                            currentPage++;
                            adapter.addData(msgBean);
                        } else {
                            adapter.loadComplete();
                            if (recyclerView != null) {
                                View view = inflater.inflate(R.layout.item_no_no_data1, (ViewGroup) recyclerView.getParent(), false);
                                adapter.addFooterView(view);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Hospital_Notice_ListBean>>> response) {
                        super.onError(response);
                        // currentPage is left unchanged on failure, so a retry asks for the same
                        // page again.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }


    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from the add screen rebuilds the list and
        // reloads the count. On first launch it runs right after initView, so both requests are
        // sent a second time.
        initRecycleriew();
        qunfacishu();
    }



    /**
     * 初始化RecyclerView
     */
    private void initRecycleriew() {
        if (recyclerView != null) {
            // Each call makes a new adapter with no data, which drops any rows loaded so far; the
            // list is filled again by the onRefresh call at the end.
            adapter = new Hospital_Notice_List_Adapter(R.layout.hospital_notice_list_item, null);
            recyclerView.setAdapter(adapter);

            //设置列表属性
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.isFirstOnly(false);
            recyclerView.setAdapter(adapter);

            // 初始化下拉刷新控件属性
            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            refreshLayout.setOnRefreshListener(this);
            // 设置加载更多
            adapter.setOnLoadMoreListener(this);

            // The empty view reuses a shared no-data layout; its third text line is hidden and the
            // image and message are set for notices.
            View view = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
            ImageView noDataImg = (ImageView) view.findViewById(R.id.club_list_no_doctor_img);
            TextView noDataText = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
            TextView noData = (TextView) view.findViewById(R.id.club_list_no_doctor);
            noData.setVisibility(View.GONE);
            noDataImg.setImageResource(R.drawable.nodata_wu);
            noDataText.setText("暂无公告");
            adapter.setEmptyView(view);

            // Calling setRefreshing does not trigger the listener, so onRefresh is called directly
            // to start the load while the spinner is showing.
            setRefreshing(true);
            onRefresh();

        }
    }

}
