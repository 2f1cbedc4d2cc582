/*
 * Shows a paged list of hot articles in a pull-to-refresh RecyclerView and handles each row's
 * actions: collect, like, follow or unfollow the author, share, open, and search by tag. The first
 * page comes from getHotListData, and later pages come from onLoadMoreRequested, with currentPage
 * tracking the next page number. Collect, like and follow each post to the server and then call
 * getDetailDatas, which fetches that one article again and swaps it into its row. The positions
 * and id fields hold the row that was opened, so onResume can refresh that row after the article
 * screen closes.
 */
package hky.special.dermatology.club.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.share.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubHotAdapter;
import hky.special.dermatology.club.bean.ClubAricleDetilBean;
import hky.special.dermatology.club.bean.ClubAricleListBean;
import hky.special.dermatology.club.bean.ResultBean;
import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.club.ui.ClubSerachDetailsActivity;
import hky.special.dermatology.club.view.ClubUtils;
import hky.special.dermatology.goods.bean.CommSearchBean;
import hky.special.dermatology.goods.bean.CommStringBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the refresh listener, the load-more listener and the row-action listener, so
 * every server call and list update in this screen is made here.
 */
public class ClubHotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ClubHotAdapter.OnClickHotItemListener {
    @BindView(R.id.club_hot_recycview)
    RecyclerView recyclerView;
    private ClubHotAdapter adapter;
    /**
     * Set once the first cached response has been shown, so later cache hits in the same fragment
     * do not overwrite the list.
     */
    private boolean isInitCache = false;
    /**
     * Next page to request on load-more; the first page sets it to 2 and each non-empty extra page
     * adds one.
     */
    private int currentPage = 1;
    /**
     * Adapter index of the article last opened from the list, or -1 when no row is waiting to be
     * refreshed; onResume reads it and getDetailDatas clears it.
     */
    private int positions = -1;
    /**
     * Article id paired with positions, used by onResume to refetch the row that was opened.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_hot;
    }

    @Override
    public void initView() {
        initRecycleriew();
    }


    private void initRecycleriew() {
        // The adapter starts with no data; rows arrive only through setNewData or addData in the
        // request callbacks.
        adapter = new ClubHotAdapter(R.layout.club_hot_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);

        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
            }
        });
        adapter.setOnClickItemListener(this);
        // Loads page 1 as soon as the view is built, so the list is not empty before the user
        // pulls to refresh.
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // A refresh always reloads from page 1 and resets currentPage through getHotListData.
        getHotListData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Drops any earlier end-of-list footer first, so a second exhausted load does not stack
        // two footers.
        adapter.removeAllFooterView();
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");//2：圈爱文章
        // Sends the current page number; after the first load this is 2, so page 1 is not fetched
        // twice.
        map.put("page", currentPage + "");
        map.put("row", "10");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        // Each request in this class passes its raw map through getParamsSign and sends the map
        // that comes back, not the raw one.
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ClubAricleListBean>>post("https://api.dermatology.example/dermatologyInterface/knowledgeCircle/queryKnowledgeList.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<BaseResponse<ClubAricleListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                        List<ClubAricleListBean.KnowledgelistBean> data = response.body().data.getKnowledgelist();
                        // A non-empty page advances currentPage and appends the rows. An empty or
                        // null list ends paging and adds the end-of-list footer instead.
                        if (data != null && data.size() > 0) {
                            //加载过来的数据不为空则继续加载
                            currentPage++;
                            adapter.addData(data);
                        } else {
                            //加载过来的数据为空
                            adapter.loadComplete();
                            View footview = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            TextView no_more_tv = (TextView) footview.findViewById(R.id.no_more_tv);
                            footview.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                            footview.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                            no_more_tv.setText("没有更多文章了");
                            adapter.addFooterView(footview);
                        }


                    }

                    @Override
                    public void onError(Response<BaseResponse<ClubAricleListBean>> response) {
                        super.onError(response);
                        // On failure currentPage is left unchanged, so a retry from the failed
                        // view asks for the same page again.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }


    /**
     * Loads page 1 with a DialogCallback and no explicit cache mode, replacing everything in the
     * adapter with setNewData.
     */
    private void getHotListData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("row", "10");
        map.put("type", "2");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ClubAricleListBean>>post("https://api.dermatology.example/dermatologyInterface/knowledgeCircle/queryKnowledgeList.action")
                .params(params)
                .execute(new DialogCallback<BaseResponse<ClubAricleListBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                        List<ClubAricleListBean.KnowledgelistBean> data = response.body().data.getKnowledgelist();
                        if (data != null && data.size() != 0) {
                            // Page 1 was just loaded, so the next load-more must ask for page 2.
                            currentPage = 2;
                            adapter.setNewData(data);
                        } else {
                            // When page 1 is empty, an empty-state view is built with an article
                            // image and message, its extra element is hidden, and the list is
                            // cleared to null so the empty view shows.
                            View emptyView = inflater.inflate(R.layout.club_nodata_list_doctor_new, (ViewGroup) recyclerView.getParent(), false);
                            ImageView img = (ImageView) emptyView.findViewById(R.id.club_list_no_doctor_img);
                            img.setImageResource(R.drawable.no_article);
                            TextView noDataTv = (TextView) emptyView.findViewById(R.id.club_list_no_doctor_tv);
                            noDataTv.setText("暂无热门文章！");
                            emptyView.findViewById(R.id.club_list_no_doctor).setVisibility(View.GONE);
                            adapter.setEmptyView(emptyView);
                            adapter.setNewData(null);
                        }

                    }


                    @Override
                    public void onCacheSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                        super.onCacheSuccess(response);
                        // Only the first cached response is passed to onSuccess; after that, cache
                        // callbacks in this fragment do nothing to the list.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure, clearing any end-of-list footer left from
                        // earlier paging, because the list has just been reset to page 1.
                        adapter.removeAllFooterView();
                    }
                });
    }


    @Override
    public void initData() {

    }

    @Override
    public void onColltionClick(int position, View view, ClubAricleListBean.KnowledgelistBean item, boolean flag) {
        Map<String, String> map = new HashMap<>();
        map.put("id", item.getId());
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        // Type 2 is sent here and in the list requests, while getDetailDatas sends type 1.
        map.put("type", "2");//圈爱-type=2
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<CommStringBean>>post("https://api.dermatology.example/dermatologyInterface/knowledgeCircle/knowledgeCollect.action")
                .params(params)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        getDetailDatas(item.getId(), position);

                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads page 1 each time the fragment becomes visible again, for example when switching
        // tabs.
        if (!hidden) {//判断当前fragment是否隐藏
            onRefresh();//如果为false的话，表示这个fragment显示的时候就刷新数据
        }
    }

    @Override
    public void onNoFoucs(int position, View view, ClubAricleListBean.KnowledgelistBean bean) {
        // If the label reads as already followed, the request unfollows (num 1); any other text,
        // including the "+" follow label, sends a follow (num 2).
        if ("已关注".equals(((TextView) view).getText())) {
            //----去关注化--------
            Map<String, String> params = new HashMap<>();
            params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));//观察者id(必传)
            params.put("num", "1");// 1:取关,2:关注(必传)
            params.put("id", bean.getDoctorId() + "");//被观察者id(必传)
            Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
            OkGo.<BaseResponse<ResultBean>>post("https://api.dermatology.example/dermatologyInterface/knowledgeCircle/updateFollow.action")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(stringStringMap)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                            // A respCode of 1001 is treated as success. The label then switches to
                            // the follow text in red, and the row is refetched using the article
                            // id, not the doctor id.
                            if (1001 == response.body().respCode) {
                                ((TextView) view).setText("+关注");
                                ((TextView) view).setTextColor(0xffcc0422);
                                getDetailDatas(bean.getId(), position);
                            } else {
                                ToastUitl.show("取消失败!!!", Toast.LENGTH_SHORT);
                            }
                        }
                    });

        } else {
            //------去关注--------
            Map<String, String> params = new HashMap<>();
            params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));//观察者id(必传)
            params.put("num", "2");// 1:取关,2:关注(必传)
            params.put("id", bean.getDoctorId() + "");//被观察者id(必传)
            Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
            OkGo.<BaseResponse<ResultBean>>post("https://api.dermatology.example/dermatologyInterface/knowledgeCircle/updateFollow.action")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(stringStringMap)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                            // On 1001 the label switches to the followed text in grey and the row
                            // is refetched; any other code only shows a toast and leaves the label
                            // unchanged.
                            if (1001 == response.body().respCode) {
                                ((TextView) view).setText("已关注");
                                ((TextView) view).setTextColor(0xff999999);
                                getDetailDatas(bean.getId(), position);
                            } else {
                                ToastUitl.show("关注失败!!!", Toast.LENGTH_SHORT);
                            }

                        }
                    });

        }
    }

    @Override
    public void onGiveLikeClick(int position, View view, ClubAricleListBean.KnowledgelistBean bean, boolean flag) {//圈爱-文章-点赞
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<CommStringBean>>post("https://api.dermatology.example/dermatologyInterface/knowledgeCircle/knowledgePraise.action")
                .params(params)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        getDetailDatas(bean.getId(), position);
                    }
                });
    }

    /**
     * Fetches one article's detail and turns it into a list bean through the KnowledgelistBean
     * constructor that takes the detail data. It then replaces the entry at position and redraws
     * only that row. The position must still index the same article in the adapter, because the
     * list may have been reloaded since the tap.
     */
    private void getDetailDatas(String id, int position) {
        Map<String, String> map = new HashMap<>();//查找文章详情
        map.put("id", id);
        map.put("type", "1");//圈爱-type=1
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ClubAricleDetilBean>>post("https://api.dermatology.example/dermatologyInterface/knowledgeCircle/queryCircleDetail.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new DialogCallback<BaseResponse<ClubAricleDetilBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        ClubAricleListBean.KnowledgelistBean knowledgelistBean = new ClubAricleListBean.KnowledgelistBean(response.body().data);
                        adapter.getData().set(position, knowledgelistBean);
                        adapter.notifyItemChanged(position);
                        // Clears the pending row, so onResume does not refetch the same article
                        // again.
                        positions = -1;
                    }
                });
    }

    @Override
    public void onReply(View view, ClubAricleListBean.KnowledgelistBean item) {

    }

    @Override
    public void onShareClick(View view, ClubAricleListBean.KnowledgelistBean item) {
        ShareBean shareBean = new ShareBean();
        shareBean.setId(item.getId());
        shareBean.setType(2);
        shareBean.setTitle(item.getTitle());
        LogUtils.e("share", ClubUtils.delHTMLTag(item.getContent()) + ".......");
        // The share text is the article content with HTML tags removed. Text over 30 characters is
        // cut to its first 29 plus "...": 40 characters become 29 + 3 = 32. Exactly 30 characters
        // are kept whole, and empty text falls back to a fixed prompt.
        if (ClubUtils.delHTMLTag(item.getContent()).length() > 30) {
            shareBean.setContent(ClubUtils.delHTMLTag(item.getContent()).substring(0, 29) + "...");
        } else {
            if (ClubUtils.delHTMLTag(item.getContent()).length() > 0) {
                shareBean.setContent(ClubUtils.delHTMLTag(item.getContent()));
            } else {
                shareBean.setContent("点击查看详情");
            }
        }
        // Type 2 shares the video cover URL and type 4 shares the article image. Every other type,
        // or a missing URL, shares an empty image URL with the app icon drawable instead.
        if (item.getType() == 2) {//视频
            // Appending "" turns a null URL into the text "null", so both the empty check and the
            // "null" comparison are needed to detect a missing image.
            if (!TextUtils.isEmpty(item.getVideoShowUrl() + "") && !"null".equals(item.getVideoShowUrl() + "")) {
                shareBean.setImageUrl(item.getVideoShowUrl() + "");
            } else {
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.mipmap.icon);
            }
        } else if (item.getType() == 4) {//单图(文章)
            if (!TextUtils.isEmpty(item.getImgUrl() + "") && !"null".equals(item.getImgUrl() + "")) {
                shareBean.setImageUrl(item.getImgUrl() + "");
            } else {
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.mipmap.icon);
            }

        } else {//纯文本
            shareBean.setImageUrl("");
            shareBean.setDrawable(R.mipmap.icon);
        }
        // The shared link is a web article page with the article id added as the circle query
        // value.
        shareBean.setUrl("https://api.dermatology.example/dermatologyInterface/weixin/knowledge/article_detail.html?circle=" + item.getId());
        ShareUtils.showShare(mContext, shareBean);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only refetches when a row was opened from this list, keeping it in step with changes
        // made on the article screen.
        if (positions != -1) {
            getDetailDatas(id, positions);
        }
    }

    @Override
    public void onItemClick(int position, View view, final ClubAricleListBean.KnowledgelistBean item) {
        // Remembers which row and article were opened, so onResume can refresh them on return.
        positions = position;
        id = item.getId();
        Intent intent = new Intent(mContext, ClubArticleActivity.class);
        // The article screen receives the id under the key "articlid".
        intent.putExtra("articlid", item.getId());
        startActivity(intent);
    }

    @Override
    public void onTagClick(CommSearchBean item) {
        Intent intent = new Intent(mContext, ClubSerachDetailsActivity.class);
        intent.putExtra("searchdocName", item.getName());
        intent.putExtra("type", "2");
        startActivity(intent);
    }
}
