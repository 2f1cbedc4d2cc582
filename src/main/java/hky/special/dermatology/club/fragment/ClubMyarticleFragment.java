/*
 * Shows the signed-in doctor's own articles in a paged, pull-to-refresh list and handles the
 * actions on each row. initView builds the adapter and calls onRefresh, which fetches page 1 using
 * the doctor id from shared preferences. onLoadMoreRequested appends later pages using
 * currentPage, which each refresh resets to 2. Row callbacks from the adapter handle collect,
 * like, pin, delete, share and edit: collect and like re-fetch that one article and replace its
 * row, while pin and delete reload page 1. Opening an article records its row in positions so
 * onResume can re-fetch it when the user comes back.
 */
package hky.special.dermatology.club.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.baseview.DialogUtils;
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
import hky.special.dermatology.club.PublishedArticlesActivity;
import hky.special.dermatology.club.adapter.ClubMyArrticleAdapter;
import hky.special.dermatology.club.bean.ClubAricleDetilBean;
import hky.special.dermatology.club.bean.ClubMyarticleBean;
import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.club.ui.ClubSerachDetailsActivity;
import hky.special.dermatology.club.view.ClubUtils;
import hky.special.dermatology.goods.bean.CommSearchBean;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.main.fragment.ClubNewFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubMyarticleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ClubMyArrticleAdapter.OnClickMyItemListener {

    @BindView(R.id.club_my_recycview)
    RecyclerView recyclerView;
    @BindView(R.id.club_my_no_myarticle_img)
    ImageView noMyarticleImg;
    @BindView(R.id.club_my_no_myarticle_tv)
    TextView noMyarticleTv;
    @BindView(R.id.club_myarticle_look_doctor)
    TextView lookDoctorTv;
    /**
     * Lets the cached copy of page 1 fill the list at most once over the fragment's life; later
     * refreshes ignore cache hits and wait for the network result.
     */
    private boolean isInitCache = false;
    private ClubMyArrticleAdapter adapter;
    /**
     * Next page to request on load-more. getHotListData sets it to 2 once page 1 arrives, and each
     * non-empty load-more adds one, so after two extra pages it is 4.
     */
    private int currentPage = 1;
    /**
     * Row of the article last opened through onItemClick, or -1 when none is pending; onResume
     * re-fetches that row and getDetailDatas puts the value back to -1.
     */
    private int positions = -1;
    /**
     * Id of the article at positions, kept for the re-fetch in onResume.
     */
    private String id;


    /**
     * Parent fragment whose SwitchTo(1) is called by the empty-view button and by lookDoctorTv; it
     * must be set through setFragement before either is tapped.
     */
    private ClubNewFragment fragement;

    public void setFragement(ClubNewFragment fragement) {
        this.fragement = fragement;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_myarticle;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initRecycleriew();
    }

    private void initRecycleriew() {

        // Starts with no data; the onRefresh call at the end of this method fills it.
        adapter = new ClubMyArrticleAdapter(R.layout.club_myarticle_item, null);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);

        // The adapter shows this view in place of rows whenever it holds none, for example when
        // page 1 comes back empty; its button sends the user to the parent's page 1.
        View view = inflater.inflate(R.layout.club_nodata_list_doctor_new, (ViewGroup) recyclerView.getParent(), false);
        ImageView noDataImg = (ImageView) view.findViewById(R.id.club_list_no_doctor_img);
        TextView noDataTv = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
        TextView noDataBtn = (TextView) view.findViewById(R.id.club_list_no_doctor);
        noDataImg.setImageResource(R.drawable.no_article);
        noDataTv.setText("您还没写过任何文章哦");
        noDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragement.SwitchTo(1);

            }
        });
        adapter.setEmptyView(view);

        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
            }
        });
        // Loads page 1 only after the adapter, listeners and empty view are in place, so the
        // results land in a ready adapter.
        onRefresh();

    }

    @Override
    public void onReply(View view, ClubMyarticleBean bean) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads page 1 each time the fragment is shown again, so pins, deletions or edits made
        // elsewhere appear.
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        getHotListData();
    }

    @Override
    public void onLoadMoreRequested() {

        // Drops any earlier no-more footer so it does not stay below the newly appended rows.
        adapter.removeAllFooterView();
        Map<String, String> map = new HashMap<>();
        String sharedStringData = SPUtils.getSharedStringData(mContext, "id");
        map.put("doctorId", sharedStringData);
        map.put("page", currentPage + "");
        map.put("row", "10");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        // NO_CACHE makes appended pages come from the network.
        OkGo.<BaseResponse<List<ClubMyarticleBean>>>post("https://service.example/dermatologyInterface/knowledgeCircle/queryDoctorArticle.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<List<ClubMyarticleBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClubMyarticleBean>>> response) {
                        List<ClubMyarticleBean> articles = response.body().data;

                        // An empty or missing page marks the end: the load-more state is finished
                        // and a no-more footer is added, and currentPage is left unchanged.
                        if (articles == null || articles.size() <= 0) {
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            TextView morenodataTv = (TextView) view.findViewById(R.id.no_more_tv);
                            View nodata_lian = view.findViewById(R.id.nodata_lian);
                            View nodata_lian2 = view.findViewById(R.id.nodata_lian2);
                            nodata_lian.setVisibility(View.VISIBLE);
                            nodata_lian2.setVisibility(View.VISIBLE);
                            morenodataTv.setText("没有更多文章了");
                            adapter.addFooterView(view);
                        } else {
                            // Advances only when rows arrive, so an empty or failed request asks
                            // for the same page next time.
                            currentPage++;
                            adapter.addData(articles);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<ClubMyarticleBean>>> response) {
                        super.onError(response);
                        // Shows the adapter's retry state; currentPage is not advanced.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    private void getHotListData() {
        Map<String, String> map = new HashMap<>();
        String sharedStringData = SPUtils.getSharedStringData(mContext, "id");
        map.put("doctorId", sharedStringData);
        map.put("page", "1");
        map.put("row", "10");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<ClubMyarticleBean>>>post("https://service.example/dermatologyInterface/knowledgeCircle/queryDoctorArticle.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<List<ClubMyarticleBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClubMyarticleBean>>> response) {
                        List<ClubMyarticleBean> articles = response.body().data;
                        // Page 1 is now on screen, so the next load-more asks for page 2, whatever
                        // page the list had reached before.
                        currentPage = 2;
                        // setNewData replaces every row, dropping pages appended earlier.
                        adapter.setNewData(articles);
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<ClubMyarticleBean>>> response) {
                        super.onCacheSuccess(response);
                        // Applies a cache hit only the first time, so a cached copy cannot
                        // overwrite a list that has already been loaded.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clears any no-more footer left by load-more, since the list now starts
                        // again from page 1.
                        adapter.removeAllFooterView();
                    }
                });
    }

    @OnClick(R.id.club_myarticle_look_doctor)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.club_myarticle_look_doctor:
                fragement.SwitchTo(1);
                break;
        }
    }

    @Override
    public void onColltionClick(int position, View view, ClubMyarticleBean bean, boolean isCollect) {
        // ClubUtils.clootion sends the collect toggle; its callback re-fetches the article so the
        // row's collect state and count come from the server. The row index is the captured
        // position argument, not the positions field.
        ClubUtils.clootion(mContext, bean.getId(), SPUtils.getSharedStringData(mContext, "id"), view, isCollect, bean.getCollectNum(), bean.getCollect() + "", new ClubUtils.CollectionUpData() {
            @Override
            public void updataCollection() {
                getDetailDatas(bean.getId(), position);
            }
        });
    }


    /**
     * Fetches one article's detail (type 1, for the current member), replaces the row at positions
     * with a ClubMyarticleBean built from it, and redraws only that row. The positions parameter
     * shadows the field, and the field is reset to -1 afterwards so onResume does not fetch again.
     */
    private void getDetailDatas(String id, int positions) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "1");
        String sharedStringData = SPUtils.getSharedStringData(mContext, "id");
        map.put("memberId", sharedStringData);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ClubAricleDetilBean>>post("https://service.example/dermatologyInterface/knowledgeCircle/queryCircleDetail.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<ClubAricleDetilBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        ClubAricleDetilBean data = response.body().data;
                        ClubMyarticleBean bean1 = new ClubMyarticleBean(data);
                        adapter.getData().set(positions, bean1);
                        adapter.notifyItemChanged(positions);
                        ClubMyarticleFragment.this.positions = -1;
                    }
                });

    }

    @Override
    public void onGiveLikeClick(int position, View view, ClubMyarticleBean bean, boolean isDianzan) {
        // Same pattern as onColltionClick for the like toggle: after ClubUtils.givemeLike
        // finishes, the row at position is re-fetched.
        ClubUtils.givemeLike(mContext, bean.getId(), SPUtils.getSharedStringData(mContext, "id"), view, isDianzan, bean.getPointNum(), bean.getPraise() + "", new ClubUtils.CollectionUpData() {
            @Override
            public void updataCollection() {
                getDetailDatas(bean.getId(), position);
            }
        });
    }

    @Override
    public void onItemClick(int positions, View view, ClubMyarticleBean bean) {
        // Remembers the row and the id so onResume can refresh this article's counts after the
        // detail screen closes.
        this.positions = positions;
        this.id = bean.getId();
        Intent intent = new Intent(mContext, ClubArticleActivity.class);
        intent.putExtra("articlid", bean.getId());
        startActivity(intent);
    }


    @Override
    public void rightImg(View view, ClubMyarticleBean bean) {
        showDialog(bean.getId(), bean);
    }

    @Override
    public void onShareClick(View view, ClubMyarticleBean bean) {
        ShareBean sharebean = new ShareBean();
        sharebean.setId(bean.getId());
        sharebean.setType(2);
        sharebean.setTitle(bean.getTitle());
        // The shared text is the content with HTML tags stripped. Over 30 characters it is cut to
        // the first 29 plus '...', so 45 characters become 29 plus '...'. Content of 1 to 30
        // characters is used whole, and empty content gets a default prompt.
        if (ClubUtils.delHTMLTag(bean.getContent()).length() > 30) {
            sharebean.setContent(ClubUtils.delHTMLTag(bean.getContent()).substring(0, 29) + "...");
        } else if (ClubUtils.delHTMLTag(bean.getContent()).length() > 0) {

            sharebean.setContent(ClubUtils.delHTMLTag(bean.getContent()));
        } else {
            sharebean.setContent("点击查看详情");
        }
        // Type 2 shares the video cover URL and type 4 the image URL. Any other type, or a missing
        // URL, falls back to the app icon.
        if (bean.getType() == 2) {
            // Concatenating with an empty string turns a null URL into the text "null", so both
            // the empty text and "null" are checked.
            if (TextUtils.isEmpty(bean.getVideoShowUrl() + "") || "null".equals(bean.getVideoShowUrl() + "")) {
                sharebean.setImageUrl("");
                sharebean.setDrawable(R.mipmap.icon);
            } else {
                sharebean.setImageUrl(bean.getVideoShowUrl() + "");
            }

        } else if (bean.getType() == 4) {
            if (TextUtils.isEmpty(bean.getImgUrl() + "") || "null".equals(bean.getImgUrl() + "")) {
                sharebean.setImageUrl("");
                sharebean.setDrawable(R.mipmap.icon);
            } else {
                sharebean.setImageUrl(bean.getImgUrl() + "");
            }
        } else {
            sharebean.setImageUrl("");
            sharebean.setDrawable(R.mipmap.icon);
        }
        // The shared link points to the web page for this article id.
        sharebean.setUrl("https://service.example/dermatologyInterface/weixin/knowledge/article_detail.html?circle=" + bean.getId());
        ShareUtils.showShare(mContext, sharebean);
    }

    @Override
    public void onTagClick(CommSearchBean bean) {

        // Opens search results for the tag's name with search type 2.
        Intent intent = new Intent(mContext, ClubSerachDetailsActivity.class);
        intent.putExtra("searchdocName", bean.getName());
        intent.putExtra("type", "2");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the article opened last so its counts are current
        if (positions != -1) {
            getDetailDatas(id, positions);
        }
    }

    /**
     * Opens a three-item sheet for pin, edit and delete. The top value picks both the first item's
     * label and the flag sent to placTop: top 0 sends "1", and any other value sends "0". Items 1
     * and 2 act the same in both branches.
     */
    public void showDialog(final String id, final ClubMyarticleBean bean) {
        if (bean.getTop() == 0) {
            final String[] stringItems = {"取消置顶", "编辑文章", "删除文章"};
            final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
            dialog.isTitleShow(false)
                    .itemTextColor(Color.parseColor("#32333c"))
                    .itemTextSize(15)
                    .itemHeight(50)
                    .cancelTextSize(15)
                    .cancelText(Color.parseColor("#32333c"))
                    .show();

            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id1) {
                    if (position == 0) {
                        placTop(id, "1");
                    } else if (position == 1) {
                        editorArice(bean);
                    } else if (position == 2) {
                        deleteArice(id);
                    }
                    // The sheet is dismissed after any item, whichever action it starts.
                    dialog.dismiss();
                }
            });
        } else {
            final String[] stringItems = {"置顶文章", "编辑文章", "删除文章"};
            final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
            dialog.isTitleShow(false)
                    .itemTextColor(Color.parseColor("#32333c"))
                    .itemTextSize(15)
                    .itemHeight(50)
                    .cancelTextSize(15)
                    .cancelText(Color.parseColor("#32333c"))
                    .show();

            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id1) {
                    if (position == 0) {
                        placTop(id, "0");
                    } else if (position == 1) {
                        editorArice(bean);
                    } else if (position == 2) {
                        deleteArice(id);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    private void deleteArice(final String id) {
        // The first button only closes the dialog; the second sends the delete request.
        final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否确认删除该文章");
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
                OkGo.<BaseResponse<CommStringBean>>post("https://service.example/dermatologyInterface/doctorCenter/deleteKnowState.action")
                        .params(paramsSign)
                        .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                // Only respCode 1001 counts as success, and then page 1 is
                                // reloaded so the deleted row disappears.
                                if (1001 == response.body().respCode) {
                                    ToastUitl.show("删除成功", Toast.LENGTH_SHORT);
                                    getHotListData();
                                }
                            }
                        });

                // The dialog closes as soon as the request is sent, without waiting for the reply.
                dialog.dismiss();
            }
        });


    }


    /**
     * Opens the publishing screen in edit mode (EDITOR_PARAM 1) with blank title, content and url;
     * only the article id says which article to edit.
     */
    private void editorArice(ClubMyarticleBean bean) {
        Intent intent = new Intent(getActivity(), PublishedArticlesActivity.class);
        Bundle b = new Bundle();
        b.putString("TITLE_PARAM", "");
        b.putString("content", "");
        b.putString("TITLE_PLACEHOLDER_PARAM", "请输入标题");
        b.putInt("EDITOR_PARAM", 1);
        b.putString("url", "");
        b.putString("id", bean.getId());

        intent.putExtras(b);
        getActivity().startActivity(intent);
    }


    /**
     * Sends the top flag for an article. On respCode 1001 it shows a message chosen by the flag
     * ("0" gives the pin message, any other value the cancel message) and reloads page 1 so the
     * list order and labels follow the server.
     */
    private void placTop(String id, final String isplacetop) {
        String sharedStringData = SPUtils.getSharedStringData(mContext, "id");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("memberId", sharedStringData);
        map.put("top", isplacetop);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<CommStringBean>>post("https://service.example/dermatologyInterface/doctorCenter/updateKnowTop.action")
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        if (1001 == response.body().respCode) {
                            if ("0".equals(isplacetop)) {
                                ToastUitl.show("置顶成功", Toast.LENGTH_SHORT);
                                onRefresh();
                            } else {
                                ToastUitl.show("取消成功", Toast.LENGTH_SHORT);
                                onRefresh();
                            }
                        }
                    }
                });

    }
}
