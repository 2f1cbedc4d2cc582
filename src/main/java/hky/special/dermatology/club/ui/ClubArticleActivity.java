/*
 * Shows one club article. It loads the detail for the id passed in the intent, fills the header,
 * the counters and either a rich-text body or a video player, and loads the first page of
 * comments. Like, collect, follow, share and comment actions mostly check that the stored "type"
 * preference equals "1" and that the article state is not 4, then post a signed request and
 * refresh from the server. The field data holds the latest detail response and stays null until a
 * detail request succeeds. The commentOnArticle flag decides whether sending posts a top-level
 * comment or a reply to commentsId. Releasing a touch at the bottom of the scroll view fetches the
 * next comment page.
 */
package hky.special.dermatology.club.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.login_module.AdwareWebActivity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.MaxLengthWatcher;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.share.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.AricleDetailsAdapter;
import hky.special.dermatology.club.adapter.ClubArticeReaplyAdapter;
import hky.special.dermatology.club.adapter.ClubOpertionAdapter;
import hky.special.dermatology.club.bean.ClubAricleDetilBean;
import hky.special.dermatology.club.bean.ClubArticleReplyBean;
import hky.special.dermatology.club.bean.ClubOperationBean;
import hky.special.dermatology.club.view.ClubUtils;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.im.view.ProgressUtil;
import hky.special.dermatology.utils.SoftKeyboardListener;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文章详情
 */
@Route(path = "/club/ClubArticleActivity")
public class ClubArticleActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.club_articl_titleBar)
    NormalTitleBar activityDetailsTitleBar;
    @BindView(R.id.aricel_details_title_image)
    ImageView titiImg;
    @BindView(R.id.aricle_title_tv)
    TextView titleTv;

    //时间
    @BindView(R.id.aricle_realsetime_tv)
    TextView realseTimeTv;

    //点赞字段
    @BindView(R.id.aricle_givelike_tv)
    CheckBox giveLikeTv;
    @BindView(R.id.aricle_readnum_tv)
    TextView readNumTv;
    @BindView(R.id.aricle_share_tv)
    TextView shareTv;

    @BindView(R.id.aricle_header_img)
    ImageView docHeardImg;
    @BindView(R.id.aricle_doctor_name_tv)
    TextView donNameTv;
    @BindView(R.id.aricle_doctor_title_tv)
    TextView docTitleTv;
    @BindView(R.id.aricle_hospital_title_tv)
    TextView hosNameTv;
    @BindView(R.id.aricle_relativeLayout)
    RelativeLayout ariclReativeLayout;
    @BindView(R.id.aricel_details_goods_gridView)
    FillGridView fillGridView;
    @BindView(R.id.aricle_goods_tv)
    TextView goodsTv;
    @BindView(R.id.aricle_details_webView)
    WebView aricelDetailsWebView;
    //评论字段
    @BindView(R.id.aricel_comments_tv)
    TextView commmentsTv;
    @BindView(R.id.aricle_details_evl_more)
    TextView LookMoreTv;
    //回复列表
    @BindView(R.id.aricel_details_evl_fillListView1)
    FillListView replyListView;
    @BindView(R.id.aricle_details_evl_no)
    TextView noEvlTv;
    @BindView(R.id.aricel_detalis_evl_layout)
    LinearLayout linearLayout;
    @BindView(R.id.aricle_reply_message_et)
    EditText replyEt;
    //发送
    @BindView(R.id.aricel_start_btn)
    Button aricelStartBtn;
    //是否关注
    @BindView(R.id.aricel_yesfoucs_tv)
    TextView yesFoucs;
    //收藏
    @BindView(R.id.aricle_colltion_tv)
    CheckBox colltionTv;
    /**
     * Created with no data in initView and shown in a two-column grid.
     */
    private AricleDetailsAdapter adapter;

    @BindView(R.id.aricel_details_image_jk)
    JZVideoPlayerStandard jzVideoPlayerStandard;

    /**
     * Empty-comments block: made visible when the first comment page comes back empty, and hidden
     * again after a top-level comment is posted.
     */
    @BindView(R.id.aricle_details_evl_more_layout)
    RelativeLayout reltiveLayout;


    /**
     * Edit-history list, shown only when the current member id equals the article's doctor id;
     * filled by getDetailOperationDatas.
     */
    @BindView(R.id.club_arice_detail_pakealter_lv)
    FillListView alterLv;

    @BindView(R.id.club_arice_detail_morejilu)
    TextView moreTv;
    /**
     * Tapping it toggles alterLv and swaps its own icon and text between the expand and collapse
     * forms.
     */
    @BindView(R.id.club_arice_detail_alter)
    TextView alterTv;

    /**
     * Its touch listener drives comment paging when a touch is released at the bottom.
     */
    @BindView(R.id.club_ariticle_scrollview)
    ScrollView scrollView;

    @BindView(R.id.club_aritclesyrjyc)
    TextView syrjTv;

    /**
     * Read from the "articlid" intent extra; sent as "id" in the detail, comment-list and paging
     * requests.
     */
    private String articleId;
    /**
     * Replaced on every successful detail response, even with null when the body carries no data,
     * so handlers must check it before use.
     */
    private ClubAricleDetilBean data;

    /**
     * Id of the comment being replied to, set by the reply adapter callbacks and sent as "messId"
     * by yesPeopleReply.
     */
    private String commentsId;
    private String commentsName;

    private InputMethodManager imm;

    private boolean isInitCache = false;
    private String replyName;
    /**
     * Seeded from the detail's reply count and incremented locally after a top-level comment, so
     * the header updates without refetching the detail.
     */
    private int replyNum = 0;

    //评论列表数据
    private List<ClubArticleReplyBean> listDatas;
    private ClubArticeReaplyAdapter relpyAdapter;

    /**
     * Next page to request. It starts at 2 because page 1 comes from getDetailReplyDatas. The
     * post-increment sends 2 and leaves 3, and every release at the bottom advances it whether or
     * not the page had items.
     */
    private int pageMore = 2;
    /**
     * True means send posts a top-level comment. False means send replies to commentsId. The
     * adapter callbacks set it false; hiding the keyboard or a successful post sets it back to
     * true.
     */
    private boolean commentOnArticle = true;
    /**
     * Last keyboard state reported by SoftKeyboardListener; starts false, so before any hide event
     * the reply callbacks do not toggle the keyboard.
     */
    private boolean keyboardHidden = false;
    private String replyHint;

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // Looks up the same view id the field is bound to.
        alterLv = (FillListView) findViewById(R.id.club_arice_detail_pakealter_lv);

        activityDetailsTitleBar.setTitleText("文章详情");
        // A click anywhere on the title bar closes the screen.
        activityDetailsTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extra key must match what the caller puts in the intent, or articleId is null and
        // every request sends a null id.
        articleId = getIntent().getStringExtra("articlid");
        adapter = new AricleDetailsAdapter(mContext, null, R.layout.aricle_details_item2);
        fillGridView.setNumColumns(2);
        fillGridView.setAdapter(adapter);

        // A CheckBox toggles itself before this listener runs, so each early exit flips it back to
        // undo the tap. On success the true state is re-read via getDetailDatas instead of
        // trusting the local toggle.
        giveLikeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only members whose stored "type" is "1" may act; others get a "please get
                // verified first" toast.
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    giveLikeTv.setChecked(!giveLikeTv.isChecked());
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                // State 4 is treated as "article under review" and blocks the like.
                if (data != null && data.getState() == 4) {
                    ToastUitl.show("文章审核中", Toast.LENGTH_SHORT);
                    giveLikeTv.setChecked(!giveLikeTv.isChecked());
                    return;
                }
                if (data != null) {
                    // The progress indicator is closed in both onSuccess and onFinish, so it also
                    // goes away when the request fails.
                    ProgressUtil.show(mContext);
                    Map<String, String> params = new HashMap<>();
                    params.put("id", data.getId());
                    params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                    // Parameters are signed by ParamsSignUtils before posting; every request in
                    // this class follows the same build-sign-post pattern.
                    Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
                    OkGo.<BaseResponse<CommStringBean>>post("https://sp.dermatology.example/dermatologyInterface/knowledgeCircle/knowledgePraise.action")
                            .params(paramsSign)
                            .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                    ProgressUtil.close();
                                    getDetailDatas();
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    ProgressUtil.close();
                                }
                            });
                }
            }
        });

        // Any link tapped inside the article body opens in AdwareWebActivity with the url and
        // article id, and this screen finishes. Returning true stops the WebView from loading the
        // link itself.
        aricelDetailsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle b = new Bundle();
                b.putString("url", "" + url);
                b.putString("articlid", "" + articleId);
                startActivity(AdwareWebActivity.class, b);
                finish();
                return true;
            }
        });

        // Same flow as the like handler, except a null data also reverts the toggle here.
        colltionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否认证，如果未认证,提示先通过认证
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    colltionTv.setChecked(!colltionTv.isChecked());
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                if (data == null) {
                    colltionTv.setChecked(!colltionTv.isChecked());
                    return;
                }
                if (data.getState() == 4) {
                    ToastUitl.show("文章审核中", Toast.LENGTH_SHORT);
                    colltionTv.setChecked(!colltionTv.isChecked());
                } else {
                    ProgressUtil.show(mContext);
                    Map<String, String> params = new HashMap<>();
                    params.put("id", data.getId());
                    params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                    Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
                    OkGo.<BaseResponse<CommStringBean>>post("https://sp.dermatology.example/dermatologyInterface/knowledgeCircle/knowledgeCollect.action")
                            .params(paramsSign)
                            .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                    ProgressUtil.close();
                                    getDetailDatas();
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    ProgressUtil.close();
                                }
                            });
                }
            }
        });

        // Both watcher callbacks are empty, so only MaxLengthWatcher's own handling with the value
        // 200 applies.
        replyEt.addTextChangedListener(new MaxLengthWatcher(200, replyEt) {
            @Override
            public void editChangeTextStr(String str) {

            }

            @Override
            public void editTextStr(String s) {

            }
        });

        //设置软键盘监听
        SoftKeyboardListener.setListener(ClubArticleActivity.this, new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyboardHidden = false;
            }

            @Override
            public void keyBoardHide(int height) {
                replyEt.setHint("写评论");
                commentOnArticle = true;
                keyboardHidden = true;
            }
        });

        // Used by the reply callbacks to bring the keyboard back up.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Sends either a top-level comment or a reply, depending on commentOnArticle.
        aricelStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否认证，如果未认证,提示先通过认证
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                    return;
                }

                if (data == null) {
                    return;
                }
                // Articles in state 4 (under review) cannot receive comments.
                if (data.getState() == 4) {
                    ToastUitl.show("文章审核中", Toast.LENGTH_SHORT);
                } else {
                    //无人回复
                    if (commentOnArticle) {
                        //为空
                        if ("".equals(replyEt.getText().toString().trim())) {
                            ToastUitl.show("评论不能为空", Toast.LENGTH_SHORT);
                        } else {
                            // Trims, then strips newlines, carriage returns, "%" and "+" (escaped
                            // because replaceAll takes a regex). Example: " a+b%\n " trims to
                            // "a+b%" and is sent as "ab".
                            noPeopleReply(replyEt.getText().toString().trim().replaceAll("\n", "")
                                    .replaceAll("\r", "").replaceAll("%", "").replaceAll("\\+", ""));
                        }
                    } else {
                        //为空
                        if ("".equals(replyEt.getText().toString().trim())) {
                            ToastUitl.show("评论不能为空", Toast.LENGTH_SHORT);
                        } else {
                            yesPeopleReply(replyEt.getText().toString().trim().replaceAll("\n", "")
                                    .replaceAll("\r", "").replaceAll("%", "").replaceAll("\\+", ""));
                        }
                    }
                }
            }
        });

        // Pages in more comments when the user lifts a finger at the bottom of the scroll view.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        //判断是否滑动到底部
                        if (scrollView.getChildAt(0).getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
                            Map<String, String> params = new HashMap<>();
                            params.put("id", articleId);
                            // Sends the current pageMore, then advances it for the next
                            // bottom-reach.
                            params.put("page", "" + pageMore++);
                            params.put("row", "10");
                            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

                            OkGo.<BaseResponse<List<ClubArticleReplyBean>>>post("https://sp.dermatology.example/dermatologyInterface/knowledgeCircle/queryEvaList.action")
                                    .cacheMode(CacheMode.NO_CACHE)
                                    .params(paramsSign)
                                    .execute(new DialogCallback<BaseResponse<List<ClubArticleReplyBean>>>(mContext) {
                                        @Override
                                        public void onSuccess(Response<BaseResponse<List<ClubArticleReplyBean>>> response) {
                                            // New items go both into listDatas and into the
                                            // existing adapter, which getDetailReplyDatas created.
                                            List<ClubArticleReplyBean> list = response.body().data;
                                            if (list != null && list.size() > 0) {
                                                listDatas.addAll(list);
                                                relpyAdapter.addDatas(list);
                                            }
                                        }
                                    });
                        }
                        break;
                }
                // Returning false leaves the ScrollView to handle the touch and scroll normally.
                return false;
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Both requests run asynchronously, so the detail and the first comment page may arrive in
        // either order.
        getDetailDatas1();
        getDetailReplyDatas();
    }


    /**
     * Posts a top-level comment with the article id as "knowId"; the send handler has already made
     * sure data is not null.
     */
    private void noPeopleReply(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("knowId", data.getId());
        params.put("content", content);
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<CommStringBean>>post("https://sp.dermatology.example/dermatologyInterface/knowledgeCircle/addEvaReply.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Only response code 1001 counts as success. It hides the empty block,
                        // resets the mode, clears the input, reloads page 1 and bumps the
                        // displayed count; any other code is ignored.
                        if (1001 == response.body().respCode) {
                            ToastUitl.show("评论成功", Toast.LENGTH_SHORT);
                            reltiveLayout.setVisibility(View.GONE);
                            commentOnArticle = true;
                            replyEt.setText("");
                            getDetailReplyDatas();
                            commmentsTv.setText("评论 " + (++replyNum));
                        }
                    }
                });
    }

    /**
     * Posts a reply to the comment in commentsId. Unlike noPeopleReply, it does not change
     * replyNum.
     */
    private void yesPeopleReply(String content) {
        String contentStr = content.replace("", "");
        Map<String, String> params = new HashMap<>();
        params.put("messId", commentsId);
        params.put("content", content);
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<CommStringBean>>post("https://sp.dermatology.example/dermatologyInterface/knowledgeCircle/addReplyContent.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        if (1001 == response.body().respCode) {
                            ToastUitl.show("评论成功", Toast.LENGTH_SHORT);
                            commentOnArticle = true;
                            replyEt.setText("");
                            getDetailReplyDatas();
                        } else if (1107 == response.body().respCode) {
                            ToastUitl.show("无法回复自己的评论!", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                        super.onError(response);
                        // A request error shows the same "cannot reply to your own comment" toast.
                        ToastUitl.show("无法回复自己的评论", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 视频播放
     *
     * @param palyUrl
     * @param img
     */
    private void jkPlay(String palyUrl, String img) {
        // Sets up the player with the video url, 0 and an empty title; the thumbnail is then
        // loaded into the player's thumbImageView.
        jzVideoPlayerStandard.setUp(palyUrl, 0, "");
        ImageLoaderUtils.display(ClubArticleActivity.this, jzVideoPlayerStandard.thumbImageView, img);
    }


    /**
     * 获取详情信息
     */
    private void getDetailDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        params.put("type", "1");
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<ClubAricleDetilBean>>post("https://sp.dermatology.example/dermatologyInterface/knowledgeCircle/queryCircleDetail.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<ClubAricleDetilBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        data = response.body().data;

                        if (data != null) {
                            LogUtils.e("数据", data.getImgUrl() + "aaaaaaa" + data.getVideoUrl());

                            // Values are compared as strings via "" + value, so the "2" check
                            // works whatever type the getter returns; "2" means liked, followed or
                            // collected.
                            if ("2".equals("" + data.getPraise())) {
                                giveLikeTv.setChecked(true);
                            } else {
                                giveLikeTv.setChecked(false);
                            }

                            if ("2".equals("" + data.getFollow())) {
                                yesFoucs.setText("已关注");
                            } else {
                                yesFoucs.setText("+关注");
                            }

                            if ("2".equals("" + data.getCollect())) {
                                colltionTv.setChecked(true);
                            } else {
                                colltionTv.setChecked(false);
                            }

                            //评论
                            commmentsTv.setText("评论 " + data.getReplyNum());
                            // Re-syncs the local count with the server so later increments start
                            // from the real value.
                            replyNum = data.getReplyNum();
                            //点赞数
                            giveLikeTv.setText(data.getPointNum() + "点赞");
                            //分享数
                            shareTv.setText(TextUtils.isEmpty("" + data.getShareNum()) ? "0分享" : data.getShareNum() + "分享");
                            //收藏
                            colltionTv.setText(data.getCollectNum() + "收藏");
                        }
                    }
                });
    }

    /**
     * Initial full load: renders the video for type 2, fetches edit history, shows the author-only
     * controls, fills the header and loads the HTML body.
     */
    private void getDetailDatas1() {
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<ClubAricleDetilBean>>post("https://sp.dermatology.example/dermatologyInterface/knowledgeCircle/queryCircleDetail.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<ClubAricleDetilBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClubAricleDetilBean>> response) {
                        data = response.body().data;

                        if (data != null) {
                            LogUtils.e("数据", data.getImgUrl() + "aaaaaaa" + data.getVideoUrl());

                            //如果为视频，则加载数据
                            if (data.getType() == 2) {
                                jzVideoPlayerStandard.setVisibility(View.VISIBLE);
                                jkPlay(data.getVideoUrl() + "", data.getVideoShowUrl() + "");
                                titiImg.setVisibility(View.GONE);
                            }
                            getDetailOperationDatas(SPUtils.getSharedStringData(mContext, "id"), data.getId());

                            // When the viewer is the author, the edit-history list starts expanded
                            // with the collapse icon on its toggle.
                            if (SPUtils.getSharedStringData(mContext, "id").equals(data.getDoctorId())) {
                                alterLv.setVisibility(View.VISIBLE);
                                alterTv.setVisibility(View.VISIBLE);
                                Drawable drawable = getResources().getDrawable(R.drawable.club_shoqi);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                                alterTv.setCompoundDrawables(null, null, drawable, null);
                            }

                            setViewData();
                            //加载富文本
                            aricelDetailsWebView.loadDataWithBaseURL(null, "<html><head>" +
                                    "<meta name=\"viewport\" content=\"width=device-width, " +
                                    "initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, " +
                                    "user-scalable=yes\" /><style>img{width:100% !important;" +
                                    "height:auto !important;display:block!important;}</style>" +
                                    "<style>body{max-width:100% !important;word-wrap:break-word;" +
                                    "padding:0 10px;}</style></head><body>" + data.getContent(), "text/html", "utf-8", null);
                        }

                    }
                });
    }

    /**
     * Removes every tab, newline and whitespace run; the "\s*" branch also matches empty strings,
     * which replaceAll replaces with nothing. Example: "Skin care\n" becomes "Skincare"; null
     * gives "".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        } else {
            dest = "";
        }
        return dest;
    }

    /**
     * Fills the header and counters from data; it needs data to be non-null and, for the follow
     * check, a non-null doctor id.
     */
    private void setViewData() {
        // Title whitespace is stripped entirely through replaceBlank.
        titleTv.setText("" + (data.getTitle() == null ? "" : replaceBlank(data.getTitle())));
        donNameTv.setText("" + (data.getDocName() == null ? "" : data.getDocName()));
        ImageLoaderUtils.displayCircle(this, docHeardImg, "" + data.getDocUrl(), R.drawable.head_doctor_default);
        hosNameTv.setText("" + (data.getHosName() == null ? "" : data.getHosName()));

        docTitleTv.setText("" + (data.getDocPosition() == null ? "" : data.getDocPosition()));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            String times = TimeUtil.format(sdf.parse(data.getTimes()));
        } catch (Exception e) {
        }

        // The syrjTv label is shown only when getOriginal() returns 1.
        if (data.getOriginal() == 1) {
            syrjTv.setVisibility(View.VISIBLE);
        } else {
            syrjTv.setVisibility(View.GONE);
        }
        // Shows the times string exactly as the server sent it.
        realseTimeTv.setText("" + data.getTimes());

        if ("2".equals("" + data.getPraise())) {
            giveLikeTv.setChecked(true);
        } else {
            giveLikeTv.setChecked(false);
        }

        if ("2".equals("" + data.getFollow())) {
            yesFoucs.setText("已关注");
        } else {
            yesFoucs.setText("+关注");
        }
        // Authors do not see a follow button on their own article.
        if (data.getDoctorId().equals(SPUtils.getSharedStringData(ClubArticleActivity.this, "id"))) {
            yesFoucs.setVisibility(View.GONE);
        }

        //评论
        commmentsTv.setText("评论 " + data.getReplyNum());
        replyNum = data.getReplyNum();
        //点赞数
        giveLikeTv.setText(data.getPointNum() + "点赞");
        //阅读数
        readNumTv.setText("阅读数：" + data.getReadNum());
        //收藏
        if ("2".equals("" + data.getCollect())) {
            colltionTv.setChecked(true);
        } else {
            colltionTv.setChecked(false);
        }
        //分享
        shareTv.setText(TextUtils.isEmpty("" + data.getShareNum()) ? "0分享" : data.getShareNum() + "分享");
        colltionTv.setText(data.getCollectNum() + "收藏");
    }


    /**
     * 获取详情评论列表
     */
    private void getDetailReplyDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        params.put("page", "" + 1);
        params.put("row", "10");
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ClubArticleReplyBean>>>post("https://sp.dermatology.example/dermatologyInterface/knowledgeCircle/queryEvaList.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<List<ClubArticleReplyBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClubArticleReplyBean>>> response) {
                        List<ClubArticleReplyBean> list = response.body().data;
                        // On an empty page only the empty block is shown; listDatas and the
                        // adapter keep their previous values.
                        if (list != null && list.size() > 0) {
                            listDatas = list;
                            pageMore = 2;
                            relpyAdapter = new ClubArticeReaplyAdapter(list, mContext);
                            relpyAdapter.setOnItemNameAdaClickListener(new ClubArticeReaplyAdapter.OnItemNameAdaClickListener() {
                                @Override
                                public void onItemLongClick(ClubArticleReplyBean.PlcontentBean itemBean) {
                                    commentsId = itemBean.getId();
                                    commentsName = itemBean.getPlname();
                                    commentOnArticle = false;
                                    if (keyboardHidden) {
                                        // Toggling is done only while the keyboard is known to be
                                        // hidden, so here it opens the keyboard.
                                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                    replyHint = "回复 @" + (itemBean.getPlname() == null ? "匿名" : itemBean.getPlname());
                                    replyEt.setHint("回复 @" + (itemBean.getPlname() == null ? "匿名" : itemBean.getPlname()));
                                }

                                @Override
                                public void onListItemListener(ClubArticleReplyBean bean) {
                                    //回复人
                                    commentsId = bean.getId();
                                    commentsName = bean.getRealname();
                                    commentOnArticle = false;
                                    if (keyboardHidden) {
                                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    }

                                    replyHint = "回复" + (commentsName == null ? "匿名" : commentsName);
                                    replyEt.setHint("回复" + (commentsName == null ? "匿名" : commentsName));
                                }
                            });
                            replyListView.setAdapter(relpyAdapter);
                        } else {
                            //无评论
                            reltiveLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * Sends the article id and the current member id as "doctorId". The list is filled only when
     * the response has items; otherwise it is left unchanged.
     */
    private void getDetailOperationDatas(String memberId, String artiId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", artiId);
        params.put("doctorId", memberId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ClubOperationBean>>>post("https://sp.dermatology.example/dermatologyInterface/knowledgeCircle/queryKonwOperaRecord.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<List<ClubOperationBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClubOperationBean>>> response) {
                        List<ClubOperationBean> list = response.body().data;
                        if (list != null && list.size() != 0) {
                            alterLv.setAdapter(new ClubOpertionAdapter(mContext, list, R.layout.club_opertion_item));
                        }
                    }
                });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({2131296400, 2131296411, 2131296401, 2131296420, 2131296399, 2131296672})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.aricel_start_btn:
                ToastUitl.show("发送评论", Toast.LENGTH_SHORT);
                break;
            case R.id.aricel_yesfoucs_tv:
                //关注
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                // The choice follows the button's current text rather than data, so repeated taps
                // stay consistent with local updates. "Followed" sends num "1" to unfollow;
                // anything else sends "2" to follow.
                if ("已关注".equals(((TextView) view).getText())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                    params.put("num", "1");
                    params.put("id", data.getDoctorId() + "");
                    Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
                    OkGo.<BaseResponse<CommStringBean>>post("https://sp.dermatology.example/dermatologyInterface/knowledgeCircle/updateFollow.action")
                            .cacheMode(CacheMode.NO_CACHE)
                            .params(paramsSign)
                            .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                    // The label changes only on code 1001; other codes show an
                                    // "unfollow failed" toast.
                                    if (1001 == response.body().respCode) {
                                        ((TextView) view).setText("+关注");
                                    } else {
                                        ToastUitl.show("取消失败!!!", Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                    params.put("num", "2");
                    params.put("id", data.getDoctorId() + "");
                    Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
                    OkGo.<BaseResponse<CommStringBean>>post("https://sp.dermatology.example/dermatologyInterface/knowledgeCircle/updateFollow.action")
                            .cacheMode(CacheMode.NO_CACHE)
                            .params(paramsSign)
                            .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                                @Override
                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                    if (1001 == response.body().respCode) {
                                        ((TextView) view).setText("已关注");
                                    } else {
                                        ToastUitl.show("关注失败!!!", Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                }
                break;
            // Builds a share card from the article and opens the share dialog; verification and
            // state 4 block it as with the other actions.
            case R.id.aricle_share_tv:
                //分享
                //判断是否认证，如果未认证,提示先通过认证
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                if (data.getState() == 4) {
                    ToastUitl.show("文章审核中", Toast.LENGTH_SHORT);
                    return;
                } else {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setId(data.getId());
                    shareBean.setType(2);
                    shareBean.setTitle(data.getTitle());
                    // The HTML-stripped body is the summary. Over 30 chars, the first 29 plus
                    // "..." are used (40 chars gives 32). 1 to 30 chars are kept whole, and empty
                    // text falls back to "tap to view details".
                    if (ClubUtils.delHTMLTag(data.getContent()).length() > 30) {
                        shareBean.setContent(ClubUtils.delHTMLTag(data.getContent()).substring(0, 29) + "...");
                    } else if (ClubUtils.delHTMLTag(data.getContent()).length() > 0) {
                        shareBean.setContent(ClubUtils.delHTMLTag(data.getContent()));
                    } else {
                        shareBean.setContent("点击查看详情");
                    }
                    // Video articles (type 2) use the video cover, type 4 uses the image url, and
                    // any other type uses the app icon. The "null" comparison catches null urls
                    // turned into text by "" + value.
                    if (data.getType() == 2) {
                        //如果是视频
                        if (!TextUtils.isEmpty("" + data.getVideoShowUrl()) && !"null".equals("" + data.getVideoShowUrl())) {
                            shareBean.setImageUrl("" + data.getVideoShowUrl());
                        } else {
                            shareBean.setImageUrl("");
                            shareBean.setDrawable(R.mipmap.icon);
                        }
                    } else if (data.getType() == 4) {
                        if (!TextUtils.isEmpty("" + data.getImgUrl()) && !"null".equals("" + data.getImgUrl())) {
                            shareBean.setImageUrl("" + data.getImgUrl());
                        } else {
                            shareBean.setImageUrl("");
                            shareBean.setDrawable(R.mipmap.icon);
                        }
                    } else {
                        shareBean.setImageUrl("");
                        shareBean.setDrawable(R.mipmap.icon);
                    }
                    // The share link carries the article id as its "circle" parameter.
                    shareBean.setUrl("https://sp.dermatology.example/dermatologyInterface/weixin/knowledge/article_detail.html?circle=" + data.getId());
                    ShareUtils.showShare(mContext, shareBean);
                }
                break;
            case R.id.club_arice_detail_alter:
                // Switches between expanded and collapsed, and updates the icon and the expand or
                // collapse text to match.
                if (alterLv.getVisibility() == View.VISIBLE) {
                    alterLv.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.club_zhankai);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    alterTv.setCompoundDrawables(null, null, drawable, null);
                    alterTv.setText("展开修改记录");
                } else {
                    alterLv.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.club_shoqi);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    alterTv.setCompoundDrawables(null, null, drawable, null);
                    alterTv.setText("收起修改记录");
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_article;
    }

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Releases every player on stop, so playback ends when the screen goes to the background.
        JZVideoPlayer.releaseAllVideos();
        super.onStop();
    }

    /**
     * Both scroll callbacks are empty; comment paging runs from the ScrollView touch listener
     * instead.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
