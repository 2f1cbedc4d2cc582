/*
 * Shows paged search results for knowledge-circle articles from queryKnowledgeListByName, with
 * pull-to-refresh and load-more. initView reads searchdocName, searchdocId and type from the
 * intent, then initRecycleriew builds the adapter and layout manager that every network callback
 * writes to. getDetailsClubByName always loads page 1 and replaces the list, while
 * onLoadMoreRequested asks for currentPage and appends to it. Collect and like actions, and
 * returning from an opened article, refetch one article through getDetailDatas and swap it into
 * its row. Vertical scrolling is switched off while a refresh runs and switched back on when that
 * request finishes.
 */
package hky.special.dermatology.club.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.share.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubSerachDetailsAdapter;
import hky.special.dermatology.club.bean.ClubAricleDetilBean;
import hky.special.dermatology.club.bean.ClubSearchBean;
import hky.special.dermatology.club.view.ClubUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for refresh, load-more and row actions from its own adapter, so all list events come
 * back to this activity.
 */
public class ClubSerachDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ClubSerachDetailsAdapter.OnClickHotItemListener2 {

    @BindView(R.id.search_detaile_lable_bar)
    NormalTitleBar searchTitle;

    @BindView(R.id.club_search_detail_editText)
    TextView editText;
    @BindView(R.id.club_search_detail_cancleBtn)
    TextView backTv;

    @BindView(R.id.club_serach_detail_recycview)
    RecyclerView recyclerView;
    @BindView(R.id.club_search_details_refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Its scrolling is turned off by onRefresh and turned back on in the refresh request's
     * onFinish.
     */
    private CustomLinearLayoutManager linearLayoutManager;
    private String searchdocName = "";
    private String searchdocId = "";
    /**
     * Type "1" makes both page requests send an empty name instead of searchdocName.
     */
    private String type;
    private ClubSerachDetailsAdapter adapter;
    /**
     * Next page for load-more. It is set to 2 after a non-empty first page, goes up by one on each
     * non-empty later page, and goes back to 1 when the first page is empty.
     */
    private int currentPage = 1;
    /**
     * Lets only the first cache hit of a page-1 request be shown; nothing resets it, so later
     * cache hits in this activity are ignored.
     */
    private boolean isInitCache = false;
    /**
     * Row index of the article opened by onItemClick, or -1 when no row waits to be refreshed in
     * onResume.
     */
    private int positions = -1;
    /**
     * Bean of that row, used together with positions.
     */
    private ClubSearchBean openedBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_search_details;
    }

    @Override
    public void initView() {
        searchTitle.setTitleText("搜索结果");
        searchTitle.setLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubSerachDetailsActivity.this.finish();
            }
        });
        searchTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubSerachDetailsActivity.this.finish();
            }
        });
        // getStringExtra returns null for an absent extra, and that null replaces the "" default.
        searchdocName = getIntent().getStringExtra("searchdocName");
        searchdocId = getIntent().getStringExtra("searchdocId");
        type = getIntent().getStringExtra("type");
        editText.setText(searchdocName);
        // This request's callbacks use adapter and linearLayoutManager, which initRecycleriew
        // creates on the next line, so they must not run before it.
        getDetailsClubByName();
        initRecycleriew();
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getDetailsClubByName();
    }

    /**
     * Loads page 1 with 10 rows and replaces the list. A non-empty result sets currentPage to 2,
     * so the first load-more asks for page 2; an empty result shows the no-data view instead.
     */
    private void getDetailsClubByName() {
        Map<String, String> params = new HashMap<>();
        if ("1".equals(type)) {
            params.put("name", "");
        } else {
            params.put("name", searchdocName);
        }
        params.put("id", searchdocId);
        params.put("page", "1");
        params.put("row", "10");
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // No cacheMode is set here, unlike load-more, so OkGo's global cache mode decides whether
        // onCacheSuccess is called.
        PostRequest request = OkGo.<BaseResponse<List<ClubSearchBean>>>post("https://app.example/dermatologyInterface/knowledgeCircle/queryKnowledgeListByName.action")
                .params(paramsSign);
        request.execute(new JsonCallback<BaseResponse<List<ClubSearchBean>>>() {

            @Override
            public void onSuccess(Response<BaseResponse<List<ClubSearchBean>>> response) {
                List<ClubSearchBean> clubSearchBeans = response.body().data;
                if (clubSearchBeans != null && clubSearchBeans.size() > 0) {
                    // Both adapter fields are assigned before setNewData, so the new rows are
                    // bound with these values.
                    adapter.flag = 1;
                    adapter.flag1 = -1;
                    linearLayoutManager.setScrollEnabled(true);
                    currentPage = 2;
                    adapter.setNewData(clubSearchBeans);
                } else {
                    // An empty first page clears the list, shows the empty view and resets currentPage.
                    currentPage = 1;
                    adapter.setNewData(clubSearchBeans);
                    // Inflated against the RecyclerView's parent only for layout params, not
                    // attached (false); the adapter takes it as its empty view.
                    View no_data = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
                    ImageView idNoDataImg = no_data.findViewById(R.id.club_list_no_doctor_img);
                    TextView idNoDataTv = no_data.findViewById(R.id.club_list_no_doctor_tv);
                    TextView id_No_Doctor = no_data.findViewById(R.id.club_list_no_doctor);
                    // Only the image and the "暂无数据" text stay visible.
                    id_No_Doctor.setVisibility(View.GONE);
                    idNoDataImg.setImageResource(R.drawable.nodata_wu);
                    idNoDataTv.setText("暂无数据");
                    adapter.setEmptyView(no_data);
                    return;
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<ClubSearchBean>>> response) {
                super.onCacheSuccess(response);
                // The first cached response goes through onSuccess like a network one; network
                // responses reach onSuccess directly.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Removes the "没有更多文章了" footer that load-more adds, so a refreshed list can page
                // again.
                adapter.removeAllFooterView();
                setRefreshing(false);
                // Re-enables the scrolling that onRefresh disabled, whether the request succeeded
                // or failed.
                linearLayoutManager.setScrollEnabled(true);
            }
        });

    }

    /**
     * Creates the adapter with no data and wires the refresh, load-more and row-action listeners.
     * It then calls onRefresh, which sends another page-1 request.
     */
    private void initRecycleriew() {
        adapter = new ClubSerachDetailsAdapter(R.layout.club_serach_detail_item, null);
        recyclerView.setAdapter(adapter);
        linearLayoutManager = new CustomLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setOnRefreshListener(this);
        adapter.setListener(this);
        adapter.setOnLoadMoreListener(this);
        // Item animation plays each time a row enters view, not only the first time.
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        // Makes sure the spinner starts off; the request sent by onRefresh does not turn it on.
        setRefreshing(false);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Stops vertical dragging until the request's onFinish allows it again.
        linearLayoutManager.setScrollEnabled(false);
        getDetailsClubByName();
    }

    /**
     * Requests page currentPage and appends it. Example: after a full first page currentPage is 2,
     * so this sends page=2; a non-empty reply appends and makes it 3, and an empty reply ends
     * paging with a footer.
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = new HashMap<>();
        if ("1".equals(type)) {
            params.put("name", "");
        } else {
            params.put("name", searchdocName);
        }
        params.put("id", searchdocId);
        params.put("page", currentPage + "");
        params.put("row", "10");
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // NO_CACHE: pages after the first come only from the network.
        PostRequest request = OkGo.<BaseResponse<List<ClubSearchBean>>>post("https://app.example/dermatologyInterface/knowledgeCircle/queryKnowledgeListByName.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign);
        request.execute(new JsonCallback<BaseResponse<List<ClubSearchBean>>>() {

            @Override
            public void onSuccess(Response<BaseResponse<List<ClubSearchBean>>> response) {
                List<ClubSearchBean> data = response.body().data;
                if (data != null && data.size() > 0) {
                    currentPage++;
                    adapter.addData(data);
                } else {
                    // Ends the loading state; the footer added next stays until a refresh's
                    // onFinish removes all footers.
                    adapter.loadComplete();
                    View inflate = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                    inflate.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                    inflate.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                    TextView tv = inflate.findViewById(R.id.no_more_tv);
                    tv.setText("没有更多文章了");
                    adapter.addFooterView(inflate);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<ClubSearchBean>>> response) {
                super.onError(response);
                // currentPage is not advanced on failure, so the next request asks for the same
                // page again.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * @param refreshing flag to indicate whether is refreshing or stopping
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            // Posting to the view's queue runs the change on the UI thread after pending work,
            // whichever thread calls this.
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

    @OnClick(R.id.club_search_detail_cancleBtn)
    public void onViewClicked(View view) {
        // Reached through the generated view binding's debounced listener on the cancel button.
        switch (view.getId()) {
            case R.id.club_search_detail_cancleBtn:
                finish();
                break;
        }
    }

    @Override
    public void onColltionClick(int position, View view, ClubSearchBean clubSearchBean, boolean isSelect) {
        // The row's id, count and current state go to ClubUtils.clootion; once its callback fires,
        // the row is refetched so its counts come from the server.
        ClubUtils.clootion(mContext, clubSearchBean.getId(), SPUtils.getSharedStringData(mContext, "id"), view, isSelect, clubSearchBean.getCollectNum(), clubSearchBean.getCollect() + "",
                new ClubUtils.CollectionUpData() {
                    @Override
                    public void updataCollection() {
                        getDetailDatas(clubSearchBean.getId(), position, clubSearchBean);
                    }
                });
    }

    /**
     * Fetches one article's detail and replaces the row at positions with a ClubSearchBean built
     * from it. The parameter positions hides the field of the same name, so the reset below names
     * the field through ClubSerachDetailsActivity.this.
     */
    private void getDetailDatas(String articlId, int positions, ClubSearchBean oldBean) {
        Map<String, String> parms = new HashMap<>();
        parms.put("id", articlId);
        parms.put("type", "1");
        parms.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(parms);
        PostRequest request = OkGo.<BaseResponse<ClubAricleDetilBean>>post("https://app.example/dermatologyInterface/knowledgeCircle/queryCircleDetail.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign);
        request.execute(new DialogCallback<BaseResponse<ClubAricleDetilBean>>(mContext) {

            @Override
            public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                ClubAricleDetilBean ari = response.body().data;
                ClubSearchBean newBean = new ClubSearchBean(ari);
                // typesearch is carried over from the old bean rather than taken from the detail
                // reply.
                newBean.setTypesearch(oldBean.getTypesearch());
                // Writes straight into the adapter's list and rebinds only that row, so the rest
                // of the list and the scroll position stay as they are.
                adapter.getData().set(positions, newBean);
                adapter.notifyItemChanged(positions);
                // Clears the pending row so onResume does not fetch it again.
                ClubSerachDetailsActivity.this.positions = -1;
            }
        });
    }


    @Override
    public void onGiveLikeClick(int position, View view, ClubSearchBean clubSearchBean, boolean isSelect) {
        ClubUtils.givemeLike(mContext, clubSearchBean.getId(), SPUtils.getSharedStringData(mContext, "id"), view, isSelect, clubSearchBean.getPointNum(), clubSearchBean.getPraise() + "",
                new ClubUtils.CollectionUpData() {
                    @Override
                    public void updataCollection() {
                        getDetailDatas(clubSearchBean.getId(), position, clubSearchBean);
                    }
                });
    }

    @Override
    public void onShareClick(View view, ClubSearchBean clubSearchBean) {
        ShareBean shareBean = new ShareBean();
        shareBean.setId(clubSearchBean.getId());
        shareBean.setType(2);
        shareBean.setTitle(clubSearchBean.getTitle());
        // The share text is the content with HTML tags stripped. Over 30 chars keeps the first 29
        // plus "...", so 45 chars become 32; 1 to 30 chars are sent whole; empty text falls back
        // to "点击查看详情".
        if (ClubUtils.delHTMLTag(clubSearchBean.getContent()).length() > 30) {
            shareBean.setContent(ClubUtils.delHTMLTag(clubSearchBean.getContent()).substring(0, 29) + "...");
        } else if (ClubUtils.delHTMLTag(clubSearchBean.getContent()).length() > 0) {
            shareBean.setContent(ClubUtils.delHTMLTag(clubSearchBean.getContent()));
        } else {
            shareBean.setContent("点击查看详情");
        }
        if (clubSearchBean.getType() == 2) {
            // Appending "" turns a null URL into "null", which the second check rejects; without a
            // usable URL the app icon is shared instead.
            if (!TextUtils.isEmpty(clubSearchBean.getVideoShowUrl() + "") && !"null".equals(clubSearchBean.getVideoShowUrl() + "")) {
                shareBean.setImageUrl(clubSearchBean.getVideoShowUrl() + "");
            } else {
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.mipmap.icon);
            }
        } else if (clubSearchBean.getType() == 4) {
            if (!TextUtils.isEmpty(clubSearchBean.getImgUrl() + "") && !"null".equals(clubSearchBean.getImgUrl() + "")) {
                shareBean.setImageUrl(clubSearchBean.getImgUrl() + "");
            } else {
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.mipmap.icon);
            }
        } else {
            // Any other type always shares the app icon.
            shareBean.setImageUrl("");
            shareBean.setDrawable(R.mipmap.icon);
        }
        // The share link carries the article id as its circle query parameter.
        shareBean.setUrl("https://app.example/dermatologyInterface/weixin/knowledge/article_detail.html?circle=" + clubSearchBean.getId());
        ShareUtils.showShare(mContext, shareBean);
    }

    @Override
    public void onNoFoucs(View view, ClubSearchBean clubSearchBean) {

    }

    @Override
    public void onReply(View view, ClubSearchBean clubSearchBean) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from an article opened by onItemClick, refresh that row. openedBean holds the
        // clicked item.
        if (positions != -1) {
            // openedBean is set together with positions in onItemClick, so it is present whenever
            // positions is not -1.
            getDetailDatas(openedBean.getId(), positions, openedBean);
        }
    }


    /**
     * Remembers the row before opening the article so onResume can refresh it on return.
     */
    @Override
    public void onItemClick(int positions, View v, ClubSearchBean clubSearchBean) {
        this.positions = positions;
        openedBean = clubSearchBean;
        Intent intent = new Intent(mContext, ClubArticleActivity.class);
        intent.putExtra("articlid", clubSearchBean.getId());
        startActivity(intent);
    }

    /**
     * LinearLayoutManager whose vertical scrolling can be switched off; while canScrollVertically
     * returns false, the RecyclerView ignores vertical drags.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {
        private boolean isScrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return isScrollEnabled && super.canScrollVertically();
        }
    }
}
