/*
 * Shows the member's saved articles as a paged list. Its empty text says none are collected yet,
 * and uncollecting a row removes it. The fragment handles each row's actions: uncollect, like,
 * follow, share, tag search and opening the article. getHotListData loads page 1 and rewinds
 * currentPage to 2, and onLoadMoreRequested appends one page at a time until an empty page adds an
 * end-of-list footer. Row changes are refreshed by re-fetching that article's detail in
 * getDetailDatas and writing it over the row. positions and id remember the last opened row so
 * onResume can refresh it when the user returns.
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.share.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubCollectionAdapter;
import hky.special.dermatology.club.adapter.ClubHotAdapter;
import hky.special.dermatology.club.bean.ClubAricleDetilBean;
import hky.special.dermatology.club.bean.ClubAricleListBean;
import hky.special.dermatology.club.bean.ResultBean;
import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.club.ui.ClubSerachDetailsActivity;
import hky.special.dermatology.club.view.ClubUtils;
import hky.special.dermatology.goods.bean.CommSearchBean;
import hky.special.dermatology.main.fragment.ClubNewFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubCollectionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ClubHotAdapter.OnClickHotItemListener {
    @BindView(R.id.club_collection_recycview)
    RecyclerView recyclerView;
    @BindView(R.id.club_no_collection_img)
    ImageView noCollectionImg;/*无文章*/
    @BindView(R.id.club_no_collection_tv)
    TextView noCollectionTv;
    @BindView(R.id.club_collection_toviewmore)//查看更多热门推荐
    TextView toViewMoreTv;


    private ClubCollectionAdapter adapter;
    /**
     * Guards onCacheSuccess so only the first cached page for this fragment instance is shown.
     */
    private boolean isInitCache = false;
    /**
     * Parent fragment whose SwitchTo(1) both see-more links call; it is set from outside through
     * setFragement.
     */
    private ClubNewFragment fragement;
    /**
     * Next page for load-more. getHotListData sets it to 2 after loading page 1, and each
     * non-empty load-more page increments it, so a refresh followed by two scrolls requests pages
     * 2 and then 3.
     */
    private int currentPage = 1;

    /**
     * -1 means nothing is pending. getDetailDatas resets it only on success, so a failed refresh
     * is tried again on the next resume.
     */
    private int positions=-1;//点击的条目位置,返回时刷新该条目


    /**
     * Article id paired with positions, used by onResume to re-fetch that row.
     */
    private String id;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_collection;
    } @Override
    public void initView() {
        initRecycleriew();
    }

    private void initRecycleriew() {
        // Row actions from the adapter come back to this fragment through setOnClickItemListener,
        // and scrolling to the end calls onLoadMoreRequested.
        adapter = new ClubCollectionAdapter(R.layout.club_hot_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);


        // Empty view shown when no saved articles are loaded; its link calls
        // fragement.SwitchTo(1), the same as toViewMoreTv.
        View view = inflater.inflate(R.layout.club_nodata_list_doctor_new, (ViewGroup) recyclerView.getParent(), false);
        ImageView noImg = (ImageView) view.findViewById(R.id.club_list_no_doctor_img);
        TextView noTv = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
        TextView more = (TextView) view.findViewById(R.id.club_list_no_doctor);
        noImg.setImageResource(R.drawable.no_article);
        noTv.setText("您还没收藏任何文章哦");
        more.setText("查看更多热门健康内容");

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              //跳转到热门推荐
                fragement.SwitchTo(1);
            }
        });
        adapter.setEmptyView(view);
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
            }
        });
        adapter.setOnClickItemListener(this);
        // Loads the first page as soon as setup is done.
        onRefresh();

    }

    @Override
    public void initData() {

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the list restarts from page 1.
        if (!hidden){
            onRefresh();
        }
    }
    @Override
    public void onRefresh() {
        getHotListData();

    }
    @Override
    public void onLoadMoreRequested() {
        // Removes the end-of-list footer left by an earlier empty page so that two footers do not
        // pile up.
        adapter.removeAllFooterView();
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        // Requests the page after the last one loaded, ten rows at a time, with the same type and
        // member id as getHotListData.
        map.put("page", currentPage + "");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("row", "10");
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        //OkGo糖网络请求
        OkGo.<BaseResponse<ClubAricleListBean>>post("https://api.skinclinic.example/dermatologyInterface/knowledgeCircle/queryKnowledgeList.action")
                .cacheMode(CacheMode.NO_CACHE)//不使用缓存
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<ClubAricleListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                        List<ClubAricleListBean.KnowledgelistBean> listBeans= response.body().data.getKnowledgelist();
                        // currentPage advances only on a non-empty page. A null or empty page
                        // stops load-more and adds a "no more articles" footer instead, leaving
                        // currentPage unchanged.
                        if(listBeans!=null&&listBeans.size()>0){
                            currentPage++;
                            adapter.addData(listBeans);

                        }else {
                            //没有更多数据
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            TextView more = (TextView) view.findViewById(R.id.no_more_tv);
                            view.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                            more.setText("没有更多文章了");
                            adapter.addFooterView(view);
                        }
                    }
                    @Override
                    public void onError(Response<BaseResponse<ClubAricleListBean>> response) {
                        super.onError(response);
                        // A network failure shows the adapter's retry view and keeps currentPage,
                        // so the retry asks for the same page.
                        adapter.showLoadMoreFailedView();
                    }

                });
    }


    /**
     * Replaces the whole list with page 1 (ten rows, type 3) and rewinds paging, so the next
     * load-more asks for page 2.
     */
    private void getHotListData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("row", "10");
        map.put("type","3");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        //OkGo糖网络请求
        OkGo.<BaseResponse<ClubAricleListBean>>post("https://api.skinclinic.example/dermatologyInterface/knowledgeCircle/queryKnowledgeList.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<ClubAricleListBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                        List<ClubAricleListBean.KnowledgelistBean> listBeans = response.body().data.getKnowledgelist();
                        currentPage = 2;
                        adapter.setNewData(listBeans);
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                        super.onCacheSuccess(response);
                        if (!isInitCache) {
                            onSuccess(response);//缓存数据处理和网络请求成功处理方式
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clears any end-of-list footer after a refresh, whether it succeeded or
                        // failed, so a reloaded list does not keep an old footer.
                        adapter.removeAllFooterView();
                    }
                });
    }
    //获取详情
    private void getDetailDatas(String articleId, final int position) {

        // Fetches one article's detail with type 1 and the member id without cache, then
        // overwrites the row at position with a list item built from that detail.
        Map<String, String> map = new HashMap<>();
        map.put("id", articleId);
        map.put("type", "1");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        //OkGo糖网络请求
        OkGo.<BaseResponse<ClubAricleDetilBean>>post("https://api.skinclinic.example/dermatologyInterface/knowledgeCircle/queryCircleDetail.action")
                .cacheMode(CacheMode.NO_CACHE)//不使用缓存
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<ClubAricleDetilBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        ClubAricleDetilBean clubAricleDetilBean = response.body().data;
                        //详情转成列表索引的对象
                        ClubAricleListBean.KnowledgelistBean  bean = new ClubAricleListBean.KnowledgelistBean(clubAricleDetilBean);
                        // Swapping the item and calling notifyItemChanged redraws only that row;
                        // position must still lie inside the list when the response arrives.
                        adapter.getData().set(position,bean);
                        adapter.notifyItemChanged(position);
                        // Clears the pending marker so onResume does not fetch this row again.
                        positions=-1;
                    }
                });
    }

    /**
     * 收藏点击
     *
     * @param position
     * @param view
     * @param bean
     */
    @Override
    public void onColltionClick(final int position,View view, final ClubAricleListBean.KnowledgelistBean bean,boolean isCollect) {
        // ClubUtils gets the article id, member id, tapped view, current state and counts. The
        // callback it runs on update removes the row outright, because this list shows only
        // collected items.
        ClubUtils.clootion(mContext, bean.getId(), SPUtils.getSharedStringData(mContext, "id"), view, isCollect, bean.getCollectNum(), bean.getCollect(), new ClubUtils.CollectionUpData() {
            @Override
            public void updataCollection() {
               adapter.getData().remove(position);
               // A full refresh is used because the removal shifts the position of every later
               // row.
               adapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public void onGiveLikeClick(final int position, View view, final ClubAricleListBean.KnowledgelistBean bean, boolean isGiveMeLike) {
      
        // After a like change, the row is re-fetched from the server rather than patched locally,
        // so its counts and flags match the detail response.
        ClubUtils.givemeLike(mContext, bean.getId(), SPUtils.getSharedStringData(mContext, "id"), view, isGiveMeLike, bean.getPointNum(), bean.getPraise(), new ClubUtils.CollectionUpData() {
            @Override
            public void updataCollection() {
                getDetailDatas(bean.getId(),position);
            }
        });
    }

    @Override
    public void onShareClick(View view, ClubAricleListBean.KnowledgelistBean bean) {
        ShareBean shareBean = new ShareBean();
        shareBean.setId(bean.getId());
        shareBean.setType(2);
        shareBean.setTitle(bean.getTitle());
        // Share text is the content with HTML stripped. Text over 30 characters is cut to the
        // first 29 plus "...", so a 40-character text becomes 29 characters followed by "...".
        // Text of 1 to 30 characters is used whole, and empty content falls back to a fixed
        // prompt.
        if (ClubUtils.delHTMLTag(bean.getContent()).length() > 30) {
            shareBean.setContent(ClubUtils.delHTMLTag(bean.getContent()).substring(0, 29) + "...");
        } else if (ClubUtils.delHTMLTag(bean.getContent()).length() > 0) {
            shareBean.setContent(ClubUtils.delHTMLTag(bean.getContent()));
        } else {
            shareBean.setContent("点击查看详情");
        }
        // Type 2 uses the video preview URL and type 4 the image URL as the share image. Any other
        // type, or a missing URL, falls back to the app icon with an empty image URL.
        if (bean.getType() == 2) {
            // Concatenating with "" turns a null URL into the text "null", hence the extra
            // comparison against "null".
            if (!TextUtils.isEmpty("" + bean.getVideoShowUrl()) && !"null".equals("" + bean.getVideoShowUrl())) {
                shareBean.setImageUrl("" + bean.getVideoShowUrl());
            } else {
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.mipmap.icon);
            }
        } else if (bean.getType() == 4) {
            if (!TextUtils.isEmpty("" + bean.getImgUrl()) && !"null".equals("" + bean.getImgUrl())) {
                shareBean.setImageUrl("" + bean.getImgUrl());
            } else {
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.mipmap.icon);
            }
        } else {
            shareBean.setImageUrl("");
            shareBean.setDrawable(R.mipmap.icon);
        }


        // The shared link is built from the article id alone.
        shareBean.setUrl("https://api.skinclinic.example/dermatologyInterface/weixin/knowledge/article_detail.html?circle=" + bean.getId());
        ShareUtils.showShare(mContext, shareBean);

    }

    @Override
    public void onItemClick(int position, View view, ClubAricleListBean.KnowledgelistBean bean) {
        // Remembers the row so onResume re-fetches it when the user comes back from the article
        // screen.
        positions=position;
        id=bean.getId();
        Intent intent = new Intent(mContext, ClubArticleActivity.class);
        intent.putExtra("articlid", bean.getId());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while a row has been opened and its refresh has not yet succeeded.
        if (positions!=-1){
            getDetailDatas(id,positions);
        }

    }

    /**
     * 关注点击
     *
     * @param postion
     * @param view
     * @param bean
     */
    @Override
    public void onNoFoucs(final int postion, final View view, final ClubAricleListBean.KnowledgelistBean bean) {
        // The current label decides the direction: the followed label sends num 1 to unfollow, and
        // any other label sends num 2 to follow. view must be a TextView, both for this cast and
        // for the label update.
        if ("已关注".equals(((TextView) view).getText())) {
            //点击则取消
            Map<String, String> map = new HashMap<>();
            map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            map.put("num", "1");
            // The follow target is the doctor's id, not the article's; concatenation turns a null
            // id into the text "null".
            map.put("id", bean.getDoctorId() + "");
            Map paramsSign = ParamsSignUtils.getParamsSign(map);
            //OkGo糖网络请求
            OkGo.<BaseResponse<ResultBean>>post("https://api.skinclinic.example/dermatologyInterface/knowledgeCircle/updateFollow.action")
                    .cacheMode(CacheMode.NO_CACHE)//不使用缓存
                    .params(paramsSign)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                            // Only respCode 1001 counts as success. On success the label and
                            // colour flip locally and the row is re-fetched; otherwise a toast
                            // reports the failure and nothing changes.
                            if (1001 == response.body().respCode) {
                                ((TextView) view).setText("+关注");
                                ((TextView) view).setTextColor(0xffcc0422);
                                getDetailDatas(bean.getId(),postion);

                            } else {
                                ToastUitl.show("取消失败!!!", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            //点击加入
            Map<String, String> map = new HashMap<>();
            map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            map.put("num", "2");
            map.put("id", bean.getDoctorId() + "");
            Map paramsSign = ParamsSignUtils.getParamsSign(map);
            //OkGo糖网络请求
            OkGo.<BaseResponse<ResultBean>>post("https://api.skinclinic.example/dermatologyInterface/knowledgeCircle/updateFollow.action")
                    .cacheMode(CacheMode.NO_CACHE)//不使用缓存
                    .params(paramsSign)
                    .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                            if (1001 == response.body().respCode) {
                                ((TextView) view).setText("已关注");
                                ((TextView) view).setTextColor(0xff999999);
                                getDetailDatas(bean.getId(),postion);

                            } else {
                                ToastUitl.show("关注失败!!!", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    @Override
    public void onReply(View view, ClubAricleListBean.KnowledgelistBean  bean) {
        ToastUitl.show("分享", Toast.LENGTH_SHORT);
    }

    /**
     * 标签的点击监听
     *
     * @param searchBean
     */
    @Override
    public void onTagClick(CommSearchBean searchBean) {
        // Tag taps search by the tag name only, with type 2.
        Intent intent = new Intent(mContext, ClubSerachDetailsActivity.class);
        intent.putExtra("searchdocName", searchBean.getName());
        intent.putExtra("type", "2");
        startActivity(intent);
    }




    @OnClick(R.id.club_collection_toviewmore)
    public void onViewClicked(View view) {
        // Only the see-more view is bound to this handler; like the empty view's link, it calls
        // fragement.SwitchTo(1).
        switch (view.getId()) {
            //跳转到热门推荐
            case R.id.club_collection_toviewmore:
                fragement.SwitchTo(1);
                break;
            default:
                break;
        }
    }


    public ClubNewFragment getFragement() {
        return fragement;
    }

    /**
     * Must run before either see-more link is tapped, because fragement is used without a null
     * check.
     */
    public void setFragement(ClubNewFragment fragement) {
        this.fragement = fragement;
    }
}
