/*
 * Shows the results of a club knowledge-post search in a pull-to-refresh list. When a search comes
 * back empty, the list instead shows a header plus a footer holding a nested list of suggested
 * articles. The query name, id and a type flag arrive as intent extras, and both lists page
 * through the server with signed POST requests, tracking their next page in currentPage and
 * currentFootPage. Collect, like and item taps record the touched row so that a later detail
 * request can replace just that row. Sharing builds a ShareBean from the tapped post.
 */
package hky.special.dermatology.club.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import hky.special.dermatology.club.adapter.ClubSerachDetailsHotAdapter;
import hky.special.dermatology.club.adapter.ClubSerachDetailsHotFootAdapter;
import hky.special.dermatology.club.bean.ClubAricleDetilBean;
import hky.special.dermatology.club.bean.ClubAricleListBean;
import hky.special.dermatology.club.bean.ClubSearchBean;
import hky.special.dermatology.club.view.ClubUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own pull-to-refresh listener, as the load-more listener for the main adapter, and as
 * the item-action listener for ClubSerachDetailsHotAdapter rows.
 */
public class ClubSerachDetailsNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ClubSerachDetailsHotAdapter.OnClickHotItemListener2 {
    @BindView(R.id.club_search_detail_cancleBtn)
    TextView clubSearchDetailCancleBtn;
    @BindView(R.id.club_search_detail_editText)
    TextView clubSearchDetailEditText;
    @BindView(R.id.club_serach_detail_recycview)
    RecyclerView clubSerachDetailRecycview;
    @BindView(R.id.search_detaile_lable_bar)
    NormalTitleBar searchDetaileLableBar;
    @BindView(R.id.club_search_details_refreshLayout)
    SwipeRefreshLayout clubSearchDetailsRefreshLayout;
    /**
     * Nested list that lives inside the footer view; it is created only by addFootView, so it
     * stays null until a search first comes back empty.
     */
    private RecyclerView clubSerachFootDetailRecycview;
    private String searchdocId;
    private String searchdocName;
    /**
     * Index of the main-list row opened from onItemClick, or -1 when no reload is pending.
     * onResume reads it together with beansItem, and it is reset to -1 once the detail reload
     * succeeds.
     */
    private int positions = -1;
    ClubSearchBean beansItem;
    /**
     * Footer-list counterpart of positions, paired with beansFootItem; -1 means no footer row
     * needs reloading.
     */
    private int positionsFoot = -1;
    private ClubAricleListBean.KnowledgelistBean beansFootItem;
    private ClubSerachDetailsHotFootAdapter footAdapter;
    /**
     * Next page to request from the search endpoint; it is set to 2 after page 1 fills the list
     * and incremented after each non-empty load-more page.
     */
    private int currentPage = 1;
    /**
     * Next page for the footer article list; it keeps its default value until addFootView's first
     * request returns items, and is then set to 2.
     */
    private int currentFootPage;
    private ClubSerachDetailsHotAdapter adapter;
    /**
     * Lets onCacheSuccess feed cached search results into the list at most once for this activity
     * instance.
     */
    private boolean isInitCache = false;
    /**
     * Intent extra: "1" makes the load-more request send the id, and any other value sends the
     * name.
     */
    private String type;


    /**
     * Pull-to-refresh handler, also called once from initRecycleriew. It builds a new adapter, so
     * any header, footer or rows from earlier loads are dropped before getDetailsClubByName
     * requests page 1 again.
     */
    @Override
    public void onRefresh() {

        adapter = new ClubSerachDetailsHotAdapter(R.layout.club_serach_detail_item, null);
        clubSerachDetailRecycview.setAdapter(adapter);
        clubSerachDetailRecycview.setLayoutManager(new LinearLayoutManager(mContext));
        clubSearchDetailsRefreshLayout.setOnRefreshListener(this);
        adapter.setListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.isFirstOnly(false);
        clubSerachDetailRecycview.setAdapter(adapter);
        clubSearchDetailsRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // Empty view that the adapter shows while it has no rows: an image and a no-data message,
        // with the third text view hidden.
        View view = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) clubSerachDetailRecycview.getParent(), false);
        ImageView clubListNoDoctorImg = (ImageView) view.findViewById(R.id.club_list_no_doctor_img);
        TextView clubListNoDoctorTv = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
        TextView clubListNoDoctor = (TextView) view.findViewById(R.id.club_list_no_doctor);
        clubListNoDoctor.setVisibility(View.GONE);
        clubListNoDoctorImg.setImageResource(R.drawable.nodata_wu);
        clubListNoDoctorTv.setText("暂无数据");
        adapter.setEmptyView(view);

        // Clears the spinner right away; the search's onFinish clears it again when the request
        // ends.
        setRefreshing(false);
        getDetailsClubByName();

    }

    /**
     * On return from ClubArticleActivity, each recorded row is fetched again and replaced in
     * place, since the post may have changed there. A failed reload leaves the index set, so the
     * next onResume tries again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 从详情页返回时刷新被点击的条目
        if (positions != -1) {
            // Relies on beansItem having been set together with positions in onItemClick.
            getDetailDatas(beansItem.getId(), positions, beansItem);
        }
        if (positionsFoot != -1) {
            getDetailFootDatas(beansFootItem.getId(), positionsFoot, beansFootItem);
        }
    }

    /**
     * Only the cancel button is bound, and it closes the screen.
     */
    @OnClick({R.id.club_search_detail_cancleBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.club_search_detail_cancleBtn://取消
                finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_club_search_details;
    }

    @Override
    public void initView() {
        searchDetaileLableBar.setTitleText("搜索结果");
        // Both the left title and a tap anywhere on the title bar close the screen.
        searchDetaileLableBar.setLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchDetaileLableBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // These extras must be read before initRecycleriew, because its final onRefresh call
        // starts the search that uses them.
        searchdocName = getIntent().getStringExtra("searchdocName");
        searchdocId = getIntent().getStringExtra("searchdocId");
        type = getIntent().getStringExtra("type");
        clubSearchDetailEditText.setText(searchdocName);
        initRecycleriew();
        // Tapping the shown query opens ClubSearchActivity so the search can be edited, and
        // finishes this result screen.
        clubSearchDetailEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ClubSearchActivity.class);
                finish();
            }
        });
    }

    /**
     * Sets up the main list, its empty view and its listeners, then calls onRefresh, which repeats
     * that setup with a new adapter and starts the first search.
     */
    private void initRecycleriew() {
        adapter = new ClubSerachDetailsHotAdapter(R.layout.club_serach_detail_item, null);
        clubSerachDetailRecycview.setAdapter(adapter);
        clubSerachDetailRecycview.setLayoutManager(new LinearLayoutManager(mContext));
        clubSearchDetailsRefreshLayout.setOnRefreshListener(this);
        adapter.setListener(this);
        adapter.setOnLoadMoreListener(this);
        // With isFirstOnly(false), BaseQuickAdapter replays the item animation each time a row
        // comes into view, not only the first time it is shown.
        adapter.isFirstOnly(false);
        clubSerachDetailRecycview.setAdapter(adapter);
        clubSearchDetailsRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        View view = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) clubSerachDetailRecycview.getParent(), false);
        ImageView clubListNoDoctorImg = (ImageView) view.findViewById(R.id.club_list_no_doctor_img);
        TextView clubListNoDoctorTv = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
        TextView clubListNoDoctor = (TextView) view.findViewById(R.id.club_list_no_doctor);
        clubListNoDoctor.setVisibility(View.GONE);
        clubListNoDoctorImg.setImageResource(R.drawable.nodata_wu);
        clubListNoDoctorTv.setText("暂无数据");
        adapter.setEmptyView(view);

        setRefreshing(false);
        onRefresh();
    }

    /**
     * 添加底部文章列表的脚布局并加载数据
     */
    private void addFootView() {
        // Inflated against the main list's parent so its layout params resolve, without being
        // attached there; it becomes the main adapter's footer instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_foot_view, (ViewGroup) clubSerachDetailRecycview.getParent(), false);
        clubSerachFootDetailRecycview = (RecyclerView) view.findViewById(R.id.club_serach_detail_recycview);
        adapter.addFooterView(view);

        footAdapter = new ClubSerachDetailsHotFootAdapter(R.layout.club_serach_detail_item, null);
        clubSerachFootDetailRecycview.setAdapter(footAdapter);
        clubSerachFootDetailRecycview.setLayoutManager(new LinearLayoutManager(mContext));
        // First footer page: page 1 with 2 rows of type "2" articles, sent with the member id
        // stored under "id" in shared preferences.
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("row", "2");
        map.put("type", "2");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ClubAricleListBean>> request = OkGo.<BaseResponse<ClubAricleListBean>>post("https://api.skinclub.example/dermatologyInterface/knowledgeCircle/queryKnowledgeList.action").params(paramsSign);
        request.execute(new DialogCallback<BaseResponse<ClubAricleListBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                ClubAricleListBean beans = response.body().data;
                List<ClubAricleListBean.KnowledgelistBean> knowledgelist = beans.getKnowledgelist();
                // An empty first page removes the whole footer again, so only the header remains.
                // Otherwise the items fill the nested list and the next footer page becomes 2.
                if (knowledgelist == null || knowledgelist.size() == 0) {
                    adapter.removeAllFooterView();
                } else {
                    currentFootPage = 2;
                    footAdapter.setNewData(knowledgelist);
                }
            }
        });

        // Paging for the footer list, with 2 rows a page. After the first load currentFootPage is
        // 2; a non-empty reply appends its items and moves the page to 3, while an empty reply
        // ends paging.
        footAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Map<String, String> map = new HashMap<>();
                map.put("type", "2");
                map.put("page", currentFootPage + "");
                map.put("row", "2");
                map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
                // NO_CACHE makes every footer page come from the network.
                PostRequest<BaseResponse<ClubAricleListBean>> request = OkGo.<BaseResponse<ClubAricleListBean>>post("https://api.skinclub.example/dermatologyInterface/knowledgeCircle/queryKnowledgeList.action").cacheMode(CacheMode.NO_CACHE).params(paramsSign);
                request.execute(new JsonCallback<BaseResponse<ClubAricleListBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                        ClubAricleListBean beans = response.body().data;
                        List<ClubAricleListBean.KnowledgelistBean> knowledgelist = beans.getKnowledgelist();
                        // No more items: loadComplete stops the loading row, and a
                        // no-more-articles footer is appended under the nested list.
                        if (knowledgelist == null || knowledgelist.size() <= 0) {
                            footAdapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) clubSerachFootDetailRecycview.getParent(), false);
                            TextView noMoreTv = (TextView) view.findViewById(R.id.no_more_tv);
                            view.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);

                            noMoreTv.setText("没有更多文章了");
                            footAdapter.addFooterView(view);
                        } else {
                            currentFootPage++;
                            footAdapter.addData(knowledgelist);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ClubAricleListBean>> response) {
                        super.onError(response);
                        // Shows the adapter's retry row; currentFootPage is left unchanged, so a
                        // retry asks for the same page.
                        footAdapter.showLoadMoreFailedView();
                    }
                });
            }
        });
        footAdapter.setListener(new ClubSerachDetailsHotFootAdapter.OnClickHotItemListener2() {
            @Override
            public void onNoFootFoucs(View view, ClubAricleListBean.KnowledgelistBean beansItem) {
            }

            @Override
            public void onFootReply(View view, ClubAricleListBean.KnowledgelistBean beansItem) {
            }

            @Override
            public void onColltionFootClick(int position, View view, ClubAricleListBean.KnowledgelistBean beansItem, boolean isClick) {
                // When ClubUtils.clootion reports a change through updataCollection, the footer
                // row at that position is reloaded from the detail endpoint.
                ClubUtils.clootion(mContext, beansItem.getId(), SPUtils.getSharedStringData(mContext, "id")
                        , view, isClick, beansItem.getCollectNum(), beansItem.getCollect() + "", new ClubUtils.CollectionUpData() {
                            @Override
                            public void updataCollection() {
                                getDetailFootDatas(beansItem.getId(), position, beansItem);
                            }
                        });
            }

            @Override
            public void onGiveLikeFootClick(int position, View view, ClubAricleListBean.KnowledgelistBean beansItem, boolean isClick) {
                // Like toggle for a footer row; it uses the same reload path as the collect
                // toggle.
                ClubUtils.givemeLike(mContext, beansItem.getId(), SPUtils.getSharedStringData(mContext, "id")
                        , view, isClick, beansItem.getPointNum(), beansItem.getPraise() + "", new ClubUtils.CollectionUpData() {
                            @Override
                            public void updataCollection() {
                                getDetailFootDatas(beansItem.getId(), position, beansItem);
                            }
                        });
            }

            @Override
            public void onShareFootClick(View view, ClubAricleListBean.KnowledgelistBean beansItem) {
                // Builds the share payload for a footer article, following the same content, image
                // and link rules as onShareClick.
                ShareBean bean = new ShareBean();
                bean.setId(beansItem.getId());
                bean.setType(2);
                bean.setTitle(beansItem.getTitle());
                if (ClubUtils.delHTMLTag(beansItem.getContent()).length() > 30) {
                    bean.setContent(ClubUtils.delHTMLTag(beansItem.getContent()).substring(0, 29) + "...");
                } else {
                    if (ClubUtils.delHTMLTag(beansItem.getContent()).length() > 0) {
                        bean.setContent("点击查看详情");
                    } else
                        bean.setContent(ClubUtils.delHTMLTag(beansItem.getContent()));
                }
                if (beansItem.getType() == 2) {
                    if (TextUtils.isEmpty(beansItem.getVideoShowUrl() + "") || "null".equals(beansItem.getVideoShowUrl() + "")) {
                        bean.setImageUrl("");
                        bean.setDrawable(R.mipmap.icon);
                    } else {
                        bean.setImageUrl(beansItem.getVideoShowUrl() + "");
                    }

                } else if (beansItem.getType() == 4) {
                    if (TextUtils.isEmpty(beansItem.getImgUrl() + "") || "null".equals(beansItem.getImgUrl() + "")) {
                        bean.setImageUrl("");
                        bean.setDrawable(R.mipmap.icon);
                    } else {
                        bean.setImageUrl(beansItem.getImgUrl() + "");
                    }
                } else {
                    bean.setImageUrl("");
                    bean.setDrawable(R.mipmap.icon);
                }
                bean.setUrl("https://api.skinclub.example/dermatologyInterface/weixin/knowledge/article_detail.html?circle=" + beansItem.getId());
                ShareUtils.showShare(mContext, bean);
            }

            @Override
            public void onItemFootClick(int positions, View view, ClubAricleListBean.KnowledgelistBean beansItem) {
                // Recorded so that onResume can reload this footer row after the article screen
                // closes.
                ClubSerachDetailsNewActivity.this.positionsFoot = positions;
                beansFootItem = beansItem;
                Intent intent = new Intent(mContext, ClubArticleActivity.class);
                intent.putExtra("articlid", beansItem.getId());
                startActivity(intent);
            }
        });
        footAdapter.isFirstOnly(false);
    }

    /**
     * Loads page 1 of the search with 10 rows, sending the search key, the id, the paging fields
     * and the member id.
     */
    private void getDetailsClubByName() {
        Map<String, String> map = new HashMap<>();
        if ("1".equals(type)) {
            map.put("id", searchdocId);
        } else {
            map.put("name", searchdocName);
        }
        map.put("id", searchdocId);
        map.put("page", "1");
        map.put("row", "10");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<ClubSearchBean>>> request = OkGo.<BaseResponse<List<ClubSearchBean>>>post("https://api.skinclub.example/dermatologyInterface/knowledgeCircle/queryKnowledgeListBySearch.action").params(paramsSign);
        request.execute(new DialogCallback<BaseResponse<List<ClubSearchBean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<ClubSearchBean>>> response) {
                List<ClubSearchBean> data = response.body().data;
                // An empty result adds a header view and the suggested-articles footer. A
                // non-empty result replaces the rows and sets the next page to 2.
                if (data == null || data.size() <= 0) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_heard_view, null);
                    adapter.addHeaderView(view);
                    addFootView();
                } else {
                    currentPage = 2;
                    adapter.setNewData(data);
                }
            }

            // Cached responses from OkGo are applied only while isInitCache is still false, so a
            // later cache hit cannot overwrite rows that are already shown.
            @Override
            public void onCacheSuccess(Response<BaseResponse<List<ClubSearchBean>>> response) {
                super.onCacheSuccess(response);
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            // onFinish runs after both success and failure, so the refresh spinner is cleared
            // either way.
            @Override
            public void onFinish() {
                super.onFinish();
                setRefreshing(false);
            }
        });
    }

    /**
     * Posting to the layout defers setRefreshing to the view's message queue, so it runs on the UI
     * thread after any pending layout pass.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            clubSearchDetailsRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    clubSearchDetailsRefreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main-list paging. Example: after page 1 has set currentPage to 2, this sends page 2 with 10
     * rows, appends the items and moves currentPage to 3. An empty page instead adds the
     * suggested-articles footer.
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> map = new HashMap<>();
        if ("1".equals(type)) {
            map.put("id", searchdocId);
        } else {
            map.put("name", searchdocName);
        }
        map.put("page", currentPage + "");
        map.put("row", "10");

        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        // NO_CACHE keeps load-more pages from being served out of OkGo's cache.
        PostRequest<BaseResponse<List<ClubSearchBean>>> request = OkGo.<BaseResponse<List<ClubSearchBean>>>post("https://api.skinclub.example/dermatologyInterface/knowledgeCircle/queryKnowledgeListBySearch.action").cacheMode(CacheMode.NO_CACHE).params(paramsSign);
        request.execute(new JsonCallback<BaseResponse<List<ClubSearchBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<ClubSearchBean>>> response) {
                List<ClubSearchBean> data = response.body().data;
                if (data == null || data.size() <= 0) {
                    addFootView();
                } else {
                    currentPage++;
                    adapter.addData(data);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<ClubSearchBean>>> response) {
                super.onError(response);
                // Shows the retry row; currentPage is kept, so a retry asks for the same page.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * Fetches one post's detail with type "1", writes it over the footer row at position, then
     * clears positionsFoot. The position must still index the footer adapter's data when the reply
     * arrives.
     */
    private void getDetailFootDatas(String id, final int position, final ClubAricleListBean.KnowledgelistBean beans) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "1");

        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ClubAricleDetilBean>> request = OkGo.<BaseResponse<ClubAricleDetilBean>>post("https://api.skinclub.example/dermatologyInterface/knowledgeCircle/queryCircleDetail.action").cacheMode(CacheMode.NO_CACHE).params(paramsSign);
        request.execute(new DialogCallback<BaseResponse<ClubAricleDetilBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                ClubAricleDetilBean detilBean = response.body().data;
                // The detail bean is wrapped with the list bean's constructor so it matches the
                // footer adapter's item type.
                ClubAricleListBean.KnowledgelistBean detailBeans = new ClubAricleListBean.KnowledgelistBean(detilBean);
                footAdapter.getData().set(position, detailBeans);
                footAdapter.notifyItemChanged(position);
                positionsFoot = -1;

            }
        });

    }

    /**
     * Main-list counterpart of getDetailFootDatas: it replaces the search row at position and
     * clears positions on success.
     */
    private void getDetailDatas(String id, final int position, final ClubSearchBean beans) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "1");

        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ClubAricleDetilBean>> request = OkGo.<BaseResponse<ClubAricleDetilBean>>post("https://api.skinclub.example/dermatologyInterface/knowledgeCircle/queryCircleDetail.action").cacheMode(CacheMode.NO_CACHE).params(paramsSign);
        request.execute(new DialogCallback<BaseResponse<ClubAricleDetilBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                ClubAricleDetilBean detilBean = response.body().data;
                ClubSearchBean detailBeans = new ClubSearchBean(detilBean);
                // Carries the old row's typesearch value over to the rebuilt bean.
                detailBeans.setTypesearch(beans.getTypesearch());
                adapter.getData().set(position, detailBeans);
                adapter.notifyItemChanged(position);
                ClubSerachDetailsNewActivity.this.positions = -1;

            }
        });

    }

    /**
     * Collect toggle for a main-list row; once ClubUtils.clootion calls back, the row is reloaded
     * so its counts and state come from the server.
     */
    @Override
    public void onColltionClick(final int position, View view, final ClubSearchBean beansItem, boolean isClick) {
        ClubUtils.clootion(mContext, beansItem.getId(), SPUtils.getSharedStringData(mContext, "id")
                , view, isClick, beansItem.getCollectNum(), beansItem.getCollect() + "", new ClubUtils.CollectionUpData() {
                    @Override
                    public void updataCollection() {
                        getDetailDatas(beansItem.getId(), position, beansItem);
                    }
                });
    }

    /**
     * Like toggle; it follows the same reload path as onColltionClick, using ClubUtils.givemeLike
     * with the post's like count and praise state.
     */
    @Override
    public void onGiveLikeClick(final int position, View view, final ClubSearchBean beansItem, boolean isClick) {
        ClubUtils.givemeLike(mContext, beansItem.getId(), SPUtils.getSharedStringData(mContext, "id")
                , view, isClick, beansItem.getPointNum(), beansItem.getPraise() + "", new ClubUtils.CollectionUpData() {
                    @Override
                    public void updataCollection() {
                        getDetailDatas(beansItem.getId(), position, beansItem);
                    }
                });
    }

    @Override
    public void onReply(View view, ClubSearchBean beansItem) {

    }

    @Override
    public void onNoFoucs(View view, ClubSearchBean beansItem) {
    }

    /**
     * Builds a ShareBean for the post and opens the share UI through ShareUtils.showShare. The
     * link it passes points at the article's web page, keyed by the post id.
     */
    @Override
    public void onShareClick(View view, ClubSearchBean beansItem) {
        ShareBean bean = new ShareBean();
        bean.setId(beansItem.getId());
        bean.setType(2);
        bean.setTitle(beansItem.getTitle());
        // Content with its tags stripped that is over 30 characters is cut to its first 29
        // characters plus "...", so a 45-character text becomes 32 characters. Text of 1 to 30
        // characters is replaced by a fixed prompt.
        if (ClubUtils.delHTMLTag(beansItem.getContent()).length() > 30) {
            bean.setContent(ClubUtils.delHTMLTag(beansItem.getContent()).substring(0, 29) + "...");
        } else {
            if (ClubUtils.delHTMLTag(beansItem.getContent()).length() > 0) {
                bean.setContent("点击查看详情");
            } else
                bean.setContent(ClubUtils.delHTMLTag(beansItem.getContent()));
        }
        // Picks the share image by post type: type 2 uses the video show URL, type 4 uses the
        // image URL, and any other type falls back to the app icon drawable.
        if (beansItem.getType() == 2) {
            // Concatenating with "" turns a null URL into the text "null", which is why that
            // string is checked besides the empty case.
            if (TextUtils.isEmpty(beansItem.getVideoShowUrl() + "") || "null".equals(beansItem.getVideoShowUrl() + "")) {
                bean.setImageUrl("");
                bean.setDrawable(R.mipmap.icon);
            } else {
                bean.setImageUrl(beansItem.getVideoShowUrl() + "");
            }

        } else if (beansItem.getType() == 4) {
            if (TextUtils.isEmpty(beansItem.getImgUrl() + "") || "null".equals(beansItem.getImgUrl() + "")) {
                bean.setImageUrl("");
                bean.setDrawable(R.mipmap.icon);
            } else {
                bean.setImageUrl(beansItem.getImgUrl() + "");
            }
        } else {
            bean.setImageUrl("");
            bean.setDrawable(R.mipmap.icon);
        }
        bean.setUrl("https://api.skinclub.example/dermatologyInterface/weixin/knowledge/article_detail.html?circle=" + beansItem.getId());
        ShareUtils.showShare(mContext, bean);
    }

    @Override
    public void initData() {


    }

    /**
     * Records the tapped row and its bean for onResume, then opens the article by its id.
     */
    @Override
    public void onItemClick(int positions, View view, ClubSearchBean beansItem) {
        this.positions = positions;
        this.beansItem = beansItem;
        Intent intent = new Intent(mContext, ClubArticleActivity.class);
        intent.putExtra("articlid", beansItem.getId());
        startActivity(intent);
    }


}
