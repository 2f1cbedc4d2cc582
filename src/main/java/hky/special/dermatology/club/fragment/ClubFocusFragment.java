/*
 * Shows a paged list of type-1 knowledge-circle posts for the member whose id is stored in shared
 * preferences under "id", and keeps single rows current after the user acts on them. Page one is
 * loaded by onRefresh, which runs when the list is set up and whenever the fragment is shown
 * again. Load-more then fetches page currentPage and advances it. Collect, like, follow and
 * returning from the article screen all end in getDetailDatas, which refetches one post and swaps
 * it in at its adapter position; the positions and id fields carry the opened row across the
 * article screen until onResume refreshes it.
 */
package hky.special.dermatology.club.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubFoucsAdapter;
import hky.special.dermatology.club.bean.ClubAricleDetilBean;
import hky.special.dermatology.club.bean.ClubAricleListBean;
import hky.special.dermatology.club.bean.KnowledgelistBean;
import hky.special.dermatology.club.bean.ResultBean;
import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.club.ui.ClubSerachDetailsActivity;
import hky.special.dermatology.club.view.ClubUtils;
import hky.special.dermatology.goods.bean.CommSearchBean;
import hky.special.dermatology.main.fragment.ClubNewFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh, load-more and row-action listener, so every callback from the list and
 * its adapter lands in a method of this class.
 */
public class ClubFocusFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ClubFoucsAdapter.OnClickItemListener {


    @BindView(R.id.club_foucs_no_doctor_img)
    ImageView clubNoDoctorImg;
    @BindView(R.id.club_foucs_no_doctor_tv)
    TextView clubNoDoctorTv;
    @BindView(R.id.club_foucs_no_doctor)
    TextView clubNoTv;
    @BindView(R.id.club_foucs_list_recyclerView)
    RecyclerView clubFoucsRecycView;

    private ClubFoucsAdapter adapter;
    /**
     * Set after the first cached page-one response has been shown, so later cache hits are ignored
     * and only network results replace the list.
     */
    private boolean isInitCache = false;
    /**
     * Next page for load-more. It is set to 2 after page one loads and goes up by one for each
     * non-empty later page; e.g. after a refresh it is 2, and a second page with rows makes it 3.
     */
    private int currentPage = 1;
    /**
     * Adapter position of the row opened in the article screen, or -1 when no row waits for a
     * refresh. Any successful getDetailDatas resets it to -1.
     */
    private int positions = -1;
    /**
     * Post id paired with positions, used by onResume to refetch that post.
     */
    private String id;
    /**
     * Parent fragment set through setFragement. Both no-doctor buttons call its SwitchTo(1), so it
     * must be set before either can be clicked.
     */
    private ClubNewFragment fragement;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_focus;
    }

    @Override
    public void initView() {
        initRecycleriew();

    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only after onItemClick opened an article: the post is refetched so changes made there
        // show in its row. positions stays set until the fetch succeeds, so a failed fetch is
        // tried again on the next resume.
        if (positions != -1) {
            getDetailDatas(id, positions);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Page one is reloaded each time the fragment becomes visible again.
        if (!hidden) {
            onRefresh();
        }
    }

    public ClubNewFragment getFragement() {
        return fragement;
    }

    public void setFragement(ClubNewFragment fragement) {
        this.fragement = fragement;

    }

    /**
     * Loads page one with ten rows and replaces all adapter data. currentPage becomes 2, so the
     * next load-more asks for the second page.
     */
    private void getFoucsDoctorData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("row", "10");
        map.put("type", "1");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ClubAricleListBean>> foucsdoctor = OkGo.<BaseResponse<ClubAricleListBean>>post("https://api.example/dermatologyInterface/knowledgeCircle/queryKnowledgeList.action")
                .params(paramsSign);
        foucsdoctor.execute(new DialogCallback<BaseResponse<ClubAricleListBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                ClubAricleListBean data = response.body().data;
                List<ClubAricleListBean.KnowledgelistBean> knowledgelist = data.getKnowledgelist();
                currentPage =2;
                adapter.setNewData(knowledgelist);
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                super.onCacheSuccess(response);
                // A cached page one is shown at most once per fragment. Because onSuccess also
                // sets currentPage to 2, a cache hit acts like a fresh first page.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                // Because this runs after success or failure, any no-more-articles footer left by
                // an earlier load-more is dropped whenever page one is reloaded.
                super.onFinish();
                //加载完成后去掉底部加载更多
                adapter.removeAllFooterView();
            }
        });

    }

    private void initRecycleriew() {
        // Starts with no data, so the empty view set below is shown until page one arrives.
        adapter = new ClubFoucsAdapter(R.layout.club_foucs_item,null);
        clubFoucsRecycView.setAdapter(adapter);
        clubFoucsRecycView.setLayoutManager(new LinearLayoutManager(mContext));
        // Lets item animations run every time a row appears, not only the first time.
        adapter.isFirstOnly(false);
        clubFoucsRecycView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);

        // Empty view for a list with no posts. It is inflated against the RecyclerView's parent
        // without being attached, so its layout params suit that container.
        View parent = inflater.inflate(R.layout.club_nodata_list_doctor_new, (ViewGroup) clubFoucsRecycView.getParent(), false);
        ImageView no_img = parent.findViewById(R.id.club_list_no_doctor_img);
        TextView no_test_tv = parent.findViewById(R.id.club_list_no_doctor_tv);
        TextView no_tv = parent.findViewById(R.id.club_list_no_doctor);
        // Tapping the empty view's text calls SwitchTo(1) on the parent fragment.
        no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragement.SwitchTo(1);
            }
        });
        adapter.setEmptyView(parent);


        clubFoucsRecycView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {

            }
        });

        // Requests page one. The reply comes through a later callback, so rows only appear after
        // the item listener below is set.
        onRefresh();
        //添加item 点击事件
        adapter.setOnClickItemListener(this);
    }


    @Override
    public void onRefresh() {
        getFoucsDoctorData();
    }


    @Override
    public void onLoadMoreRequested() {

        //加载更多前移除底部视图
        adapter.removeAllFooterView();
        // Same query as page one, except the page number comes from currentPage and caching is
        // off, so each further page comes from the network.
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("page", "" + currentPage);
        map.put("row", "10");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ClubAricleListBean>> doctorClubAricle = OkGo.<BaseResponse<ClubAricleListBean>>post("https://api.example/dermatologyInterface/knowledgeCircle/queryKnowledgeList.action").cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign);

        doctorClubAricle.execute(new JsonCallback<BaseResponse<ClubAricleListBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ClubAricleListBean>> response) {
                ClubAricleListBean data = response.body().data;
                //服务器返回数据
                List<ClubAricleListBean.KnowledgelistBean> knowledgelist = data.getKnowledgelist();
                //服务器返回数据为空
                if (null == knowledgelist || knowledgelist.size() <= 0) {
                    adapter.loadComplete();
                    View inflate = inflater.inflate(R.layout.item_no_data, (ViewGroup) clubFoucsRecycView.getParent(), false);
                    TextView no_more_tv = inflate.findViewById(R.id.no_more_tv);
                    inflate.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                    inflate.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                    no_more_tv.setText("没有更多文章了");
                    adapter.addFooterView(inflate);

                } else {
                    //服务器返回数据不为空
                    currentPage++;
                    adapter.addData(knowledgelist);
                }
            }

            @Override
            public void onError(Response<BaseResponse<ClubAricleListBean>> response) {
                super.onError(response);
                //请求异常
                adapter.showLoadMoreFailedView();
            }
        });

    }


    @Override
    public void onColltionClick(int position, View view, ClubAricleListBean.KnowledgelistBean bean, boolean isCollect) {
        // ClubUtils.clootion gets the tapped view plus the current collect count and state. When
        // it calls back, the post is refetched so the row shows the server's values.
        ClubUtils.clootion(mContext, bean.getId(), SPUtils.getSharedStringData(mContext, "id"), view, isCollect, bean.getCollectNum(), bean.getCollect(), new ClubUtils.CollectionUpData() {
            @Override
            public void updataCollection() {
                getDetailDatas(bean.getId(), position);
            }
        });
    }

    /**
     * Fetches one post's detail, wraps it as a list item and replaces the entry at position,
     * redrawing only that row. position must still be a valid index in the adapter's data when the
     * reply arrives, because set() replaces by index. Any success clears positions, whichever
     * caller started the fetch.
     */
    private void getDetailDatas(String id, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "1");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ClubAricleDetilBean>> doctorClubAricle = OkGo.<BaseResponse<ClubAricleDetilBean>>post("https://api.example/dermatologyInterface/knowledgeCircle/queryCircleDetail.action").cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign);
        doctorClubAricle.execute(new DialogCallback<BaseResponse<ClubAricleDetilBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                ClubAricleDetilBean data = response.body().data;
                ClubAricleListBean.KnowledgelistBean knowledgelistBean = new ClubAricleListBean.KnowledgelistBean(data);
                adapter.getData().set(position, knowledgelistBean);
                adapter.notifyItemChanged(position);
                positions = -1;
            }
        });
    }

    @Override
    public void onGiveLikeClick(int position, View view, ClubAricleListBean.KnowledgelistBean bean, boolean isGiveMeLike) {
        // Same flow as onColltionClick, using the like count and praise state through
        // ClubUtils.givemeLike.
        ClubUtils.givemeLike(mContext, bean.getId(), SPUtils.getSharedStringData(mContext, "id"), view, isGiveMeLike, bean.getPointNum(), bean.getPraise(), new ClubUtils.CollectionUpData() {
            @Override
            public void updataCollection() {
                getDetailDatas(bean.getId(), position);
            }
        });
    }

    @Override
    public void onShareClick(View view, ClubAricleListBean.KnowledgelistBean bean) {

        // Builds the share card: type 2, the post title, a plain-text summary, a preview image and
        // a link to the post's web page.
        ShareBean shareBean = new ShareBean();
        shareBean.setId(bean.getId());
        shareBean.setType(2);
        shareBean.setTitle(bean.getTitle());
        // The summary is the content with HTML tags removed. Text longer than 30 characters is cut
        // to its first 29 plus "...", so 45 characters give 29 plus "...". Text of 1 to 30
        // characters is used whole, and empty text gets a fixed tap-for-details prompt.
        if (ClubUtils.delHTMLTag(bean.getContent()).length()>30) {
            shareBean.setContent(ClubUtils.delHTMLTag(bean.getContent()).substring(0, 29) +"...");
        }else if(ClubUtils.delHTMLTag(bean.getContent()).length()>0) {
            shareBean.setContent(ClubUtils.delHTMLTag(bean.getContent()));
        }else {
            shareBean.setContent("点击查看详情");
        }
        // Chooses the preview by post type: type 2 uses the video show URL, type 4 the image URL,
        // and any other type the app icon. Prefixing "" turns a null URL into the text "null",
        // which the inner check treats like an empty URL, falling back to the icon with an empty
        // image URL.
        if (bean.getType() == 2) {
            if (!("" + bean.getVideoShowUrl()).isEmpty()) {
                if (!"null".equals("" + bean.getVideoShowUrl())) {
                    shareBean.setImageUrl("" + bean.getVideoShowUrl());
                } else {
                    shareBean.setImageUrl("");
                    shareBean.setDrawable(R.mipmap.icon);
                }
            } else {
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.mipmap.icon);
            }
        } else if (bean.getType() == 4) {
            if (!("" + bean.getImgUrl()).isEmpty()) {
                if (!"null".equals("" + bean.getImgUrl())) {
                    shareBean.setImageUrl("" + bean.getImgUrl());
                } else {
                    shareBean.setImageUrl("");
                    shareBean.setDrawable(R.mipmap.icon);
                }
            } else {
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.mipmap.icon);
            }
        } else {
            shareBean.setImageUrl("");
            shareBean.setDrawable(R.mipmap.icon);
        }
        shareBean.setUrl("https://api.example/dermatologyInterface/weixin/knowledge/article_detail.html?circle=" + bean.getId());
        ShareUtils.showShare(mContext, shareBean);

    }


    @Override
    public void onReply(View view, ClubAricleListBean.KnowledgelistBean bean) {

    }

    /**
     * Remembers which row and post were opened, so onResume can refresh that row after the article
     * screen closes.
     */
    @Override
    public void onItemClick(int position, View view, ClubAricleListBean.KnowledgelistBean bean) {
        positions = position;
        id = bean.getId();
        Intent intent = new Intent(mContext, ClubArticleActivity.class);
        intent.putExtra("articlid", bean.getId());
        startActivity(intent);
    }

    @Override
    public void onNoFoucs(int position, View view, ClubAricleListBean.KnowledgelistBean bean) {

        // Chooses the action from the button text. "已关注" (followed) sends num 1 to unfollow, and
        // any other text sends num 2 to follow. On respCode 1001 the button's text and colour flip
        // and the post is refetched; any other code shows a failure toast and leaves the button
        // unchanged.
        if ("已关注".equals(((TextView) view).getText())) {
            //取消关注
            Map<String, String> map = new HashMap<>();
            map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            map.put("num", "1");
            map.put("id", "" + bean.getDoctorId());
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
            PostRequest<BaseResponse<ResultBean>> doctorClubAricle = OkGo.<BaseResponse<ResultBean>>post("https://api.example/dermatologyInterface/knowledgeCircle/updateFollow.action").cacheMode(CacheMode.NO_CACHE)
                    .params(paramsSign);

            doctorClubAricle.execute(new JsonCallback<BaseResponse<ResultBean>>() {
                @Override
                public void onSuccess(Response<BaseResponse<ResultBean>> response) {

                    if (1001 == response.body().respCode) {
                        //取消关注
                        ((TextView) view).setText("+关注");
                        ((TextView) view).setTextColor(0xFFCC0422);
                        getDetailDatas(bean.getId(), position);
                    } else {
                        ToastUitl.show("取消失败!!!", Toast.LENGTH_SHORT);
                    }

                }
            });
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            map.put("num", "2");
            map.put("id", "" + bean.getDoctorId());
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
            PostRequest<BaseResponse<ResultBean>> doctorClubAricle = OkGo.<BaseResponse<ResultBean>>post("https://api.example/dermatologyInterface/knowledgeCircle/updateFollow.action").cacheMode(CacheMode.NO_CACHE)
                    .params(paramsSign);

            doctorClubAricle.execute(new JsonCallback<BaseResponse<ResultBean>>() {
                @Override
                public void onSuccess(Response<BaseResponse<ResultBean>> response) {

                    if (1001 == response.body().respCode) {
                        //关注
                        ((TextView) view).setText("已关注");
                        ((TextView) view).setTextColor(0xFF999999);
                        getDetailDatas(bean.getId(), position);
                    } else {
                        ToastUitl.show("关注失败!!!", Toast.LENGTH_SHORT);
                    }

                }
            });
        }

    }


    /**
     * ButterKnife-bound click on the no-doctor text. Like the empty view's button, it calls
     * SwitchTo(1) on the parent fragment.
     */
    @OnClick(R.id.club_foucs_no_doctor)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.club_foucs_no_doctor:
                fragement.SwitchTo(1);
                break;

        }
    }


    /**
     * Static, so it can be used without an instance. num is the follow action code sent to the
     * server (1 and 2 as used in onNoFoucs).
     */
    public static void noFoucs(String id, String doctorId, int num) {
        // Sends the same follow request as onNoFoucs, but takes the member id as an argument
        // instead of reading preferences, and reports its result only by toast.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", id);
        map.put("num", "" + num);
        map.put("id", "" + doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<KnowledgelistBean>> doctorClubAricle = OkGo.<BaseResponse<KnowledgelistBean>>post("https://api.example/dermatologyInterface/knowledgeCircle/updateFollow.action").cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign);

        doctorClubAricle.execute(new JsonCallback<BaseResponse<KnowledgelistBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<KnowledgelistBean>> response) {
                // respCode 1001 counts as success. The message follows the action sent as num.
                if (1001 == response.body().respCode) {
                    ToastUitl.show(num == 1 ? "已取消关注" : "关注成功!", Toast.LENGTH_SHORT);
                } else {
                    ToastUitl.show(num == 1 ? "取消失败!!!" : "关注失败!!!", Toast.LENGTH_SHORT);
                }
            }
        });


    }

    @Override
    public void onTagClick(CommSearchBean commSearchBean) {
        // Opens the search details screen for the tapped tag's name, with search type "2".
        Intent intent = new Intent(mContext, ClubSerachDetailsActivity.class);
        intent.putExtra("searchdocName", commSearchBean.getName());
        intent.putExtra("type", "2");
        startActivity(intent);
    }
}
