/*
 * Shows the reviews for one product, named by the "goodsIds" intent extra, as a filter bar above a
 * paged list. initView wires the views and starts the first list load, while initData separately
 * fetches the review counts (for the top view and the title) and the positive-review rate. The
 * chosen filter is kept in level and sent with every list request, so a new filter from the top
 * view's callback reloads from page 1. Refresh always asks for page 1 and resets currentPage to 2,
 * and load more asks for currentPage and advances it only when rows come back. mListGeneration
 * ties each load-more reply to the refresh that was current when it was sent.
 */
package hky.special.dermatology.goods.ui;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.adapter.GoodsEvaluateListAdapter;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.goods.bean.GoodsDetailsEvaBean;
import hky.special.dermatology.goods.bean.GoodsEvaluateNumBean;
import hky.special.dermatology.goods.view.EvaluateListTopView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsEvaluateListActivity extends BaseActivity implements EvaluateListTopView.SendLevelStrListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.goods_evaluate_list_titleBar)
    NormalTitleBar goodsEvaluateListTitleBar;
    @BindView(R.id.evaluate_list_topView)
    EvaluateListTopView evaluateListTopView;
    @BindView(R.id.goods_evaluate_list_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private String goodsIds;
    /**
     * Page asked for by every refresh; nothing here changes it, so a refresh always restarts the
     * list.
     */
    private int mStartPage = 1;
    //加载更多时请求的页码
    private int currentPage = 2;
    //每次刷新递增，用于丢弃刷新前发出的加载更多结果
    private int mListGeneration = 0;
    /**
     * Rows per page, sent as "row" by both refresh and load more.
     */
    private static int SIZE = 10;
    //缓存相关
    private boolean isInitCache = false;

    /**
     * Review level filter set by the top view; it stays an empty string until a level is picked,
     * and is sent as is.
     */
    private String level = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_evaluate_list;
    }

    GoodsEvaluateListAdapter adapter;

    @Override
    public void initView() {
        goodsIds = getIntent().getStringExtra("goodsIds");
        goodsEvaluateListTitleBar.setTitleText("评价");
        // A click anywhere on the title bar closes the screen.
        goodsEvaluateListTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Filter selections made in the top view arrive in setSendLevelStrListener.
        evaluateListTopView.setSendLevelStrListener(this);
        initRecycleriew();
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsIds);
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        // The returned signed map is what gets sent, so every parameter has to be put in before
        // this call.
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<GoodsEvaluateNumBean>>post("https://api.dermashop.example/dermatologyInterface/evaluate/queryEvaluateNum.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<GoodsEvaluateNumBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<GoodsEvaluateNumBean>> response) {
                        // If data is null, neither the top view nor the title changes.
                        GoodsEvaluateNumBean body = response.body().data;
                        if (body != null) {
                            evaluateListTopView.setEvaluateNum(body);
                            // When qb is "25" the title becomes "评价（25）"; when qb is empty the
                            // plain title from initView stays.
                            if (!TextUtils.isEmpty(body.getQb())) {
                                goodsEvaluateListTitleBar.setTitleText("评价（" + body.getQb() + "）");
                            }
                        }
                    }
                });

        // Sent right after the count request, not after its reply, so the two replies can arrive
        // in either order.
        getRate();
    }

    private void getRate() {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsIds);
        params.put("memberId", SPUtils.getSharedStringData(this, "id"));
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post("https://api.dermashop.example/dermatologyInterface/evaluate/queryEvaluateRate.action")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        CommStringBean coommBean = response.body().data;
                        if (coommBean != null) {
                            evaluateListTopView.setHpl(coommBean.getResult());
                        }
                    }
                });
    }

    @Override
    public void setSendLevelStrListener(String levelStr) {
        level = levelStr;
        // A load-more still in flight for the old level is dropped, because onRefresh bumps
        // mListGeneration before sending.
        onRefresh();
    }

    private void initRecycleriew() {
        // The adapter starts empty; the onRefresh at the end of this method fills it.
        adapter = new GoodsEvaluateListAdapter(R.layout.goods_evaluate_list_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        // refreshLayout
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);

        // 列表为空时显示的视图
        View view = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView clubListNoDoctorImg = (ImageView) view.findViewById(R.id.club_list_no_doctor_img);
        TextView clubListNoDoctorTv = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
        TextView clubListNoDoctor = (TextView) view.findViewById(R.id.club_list_no_doctor);
        clubListNoDoctorImg.setImageResource(R.drawable.no_article);
        clubListNoDoctorTv.setText("暂无评论");
        clubListNoDoctorImg.setVisibility(View.GONE);
        clubListNoDoctor.setVisibility(View.GONE);
        adapter.setEmptyView(view);
        // onRefresh is called directly here rather than by a swipe, so the spinner is switched on
        // by hand; onFinish turns it off.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Any load-more sent before this point now carries an older generation and its rows will
        // be ignored.
        mListGeneration++;
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsIds);
        params.put("type", "1");
        params.put("level", level);
        params.put("page", mStartPage + "");
        params.put("row", SIZE + "");
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<GoodsDetailsEvaBean>>>post("https://api.dermashop.example/dermatologyInterface/evaluate/queryEvaluateList.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<GoodsDetailsEvaBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<GoodsDetailsEvaBean>>> response) {
                        List<GoodsDetailsEvaBean> mlist = response.body().data;
                        if (mlist != null) {
                            // After a refresh the next load more asks for page 2, whatever page
                            // the previous list had reached.
                            currentPage = 2;
                            // Replaces all rows, so results of an earlier filter disappear; a null
                            // list keeps the old rows and page count.
                            adapter.setNewData(mlist);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<GoodsDetailsEvaBean>>> response) {
                        // A cached reply is applied only the first time any refresh gets one;
                        // isInitCache is never reset, so later refreshes show only network
                        // results.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure; clears the no-more-data footer that load
                        // more may have added, so a new list does not inherit it.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Generation at send time, compared with the current one when the reply comes back.
        final int generation = mListGeneration;
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsIds);
        params.put("type", "1");
        params.put("level", level);
        params.put("page", currentPage + "");
        params.put("row", SIZE + "");
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        params = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<List<GoodsDetailsEvaBean>>>post("https://api.dermashop.example/dermatologyInterface/evaluate/queryEvaluateList.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<BaseResponse<List<GoodsDetailsEvaBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<GoodsDetailsEvaBean>>> response) {
                        // Example: a load more sent at generation 3, then a filter change makes it
                        // 4; the reply sees 3 != 4 and returns, so old-level rows are not appended
                        // to the new list.
                        if (generation != mListGeneration) {
                            return;
                        }
                        List<GoodsDetailsEvaBean> mlist = response.body().data;
                        if (mlist != null && mlist.size() > 0) {
                            // Example: after a refresh currentPage is 2; a non-empty reply makes
                            // it 3, so the next load more asks for page 3.
                            currentPage++;
                            adapter.addData(mlist);
                        } else {
                            // A null or empty page ends loading and appends the no-data footer,
                            // which stays until the next refresh finishes.
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            adapter.addFooterView(view);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<GoodsDetailsEvaBean>>> response) {
                        super.onError(response);
                        // currentPage is left unchanged, so the next load-more request asks for
                        // the same page again.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    public void setRefreshing(final boolean refreshing) {
        try {
            // The change is queued on the layout's message queue rather than applied at once; it
            // is used both while setting up the list and from onFinish.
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
}
