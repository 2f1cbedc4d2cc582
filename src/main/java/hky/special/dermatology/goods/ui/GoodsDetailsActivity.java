/*
 * Shows one product's detail page. After reading the product id, it fires signed POST requests for
 * the product, a preview of its evaluations, postage to the user's city, the area list for the
 * city picker and the positive-rating rate, and fills the views as each reply arrives. The loaded
 * GoodsDetailsBean and the keepId taken from it are shared state that sharing, the spec dialog,
 * customer service and collection depend on. The spec dialog reports back through three listener
 * callbacks for add-to-cart, buy-now and chosen spec. The city picker reports a new address, which
 * triggers a fresh postage query. Three title tabs follow the section on screen: one is
 * highlighted in color_f54842 and the others are grayed as the scroll view moves or a tab is
 * tapped.
 */
package hky.special.dermatology.goods.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.share.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.answer.ServiceActivity;
import hky.special.dermatology.goods.adapter.GoodsDetailsAdapter;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.goods.bean.GoodsDetailsBean;
import hky.special.dermatology.goods.bean.GoodsDetailsEvaBean;
import hky.special.dermatology.goods.view.GoodsTypeSelectDialog;
import hky.special.dermatology.goods.view.LocalImageHolderView;
import hky.special.dermatology.goods.view.MyScrollView;
import hky.special.dermatology.goods.view.SelectCityView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*商品详情*/
@Route(path = "/goods/GoodsDetailsActivity")
public class GoodsDetailsActivity extends BaseActivity implements GoodsTypeSelectDialog.IntoShoppingCar, GoodsTypeSelectDialog.ByReturnListener, SelectCityView.SelectCityListener, GoodsTypeSelectDialog.SendSpeListener, MyScrollView.OnScrollChangeListener,View.OnClickListener {
    @BindView(R.id.banner_view)
    ConvenientBanner bannerView;
    @BindView(R.id.goods_details_name)
    TextView goodsDetailsName;
    @BindView(R.id.goods_details_describe)
    TextView goodsDetailsDescribe;
    @BindView(R.id.goods_details_webView)
    WebView webView;
    @BindView(R.id.goods_details_share_imgbtn)
    ImageButton shareBtn;
    @BindView(R.id.goods_details_price_tv)
    TextView goodsDetailsPriceTv;
    /**
     * Filled from the "goodsIds" intent extra, both by ARouter injection and again in initView;
     * every request in this class sends it as the product id.
     */
    @Autowired
    public String goodsIds;
    GoodsDetailsAdapter adapter;
    @BindView(R.id.goods_details_evl_fillListView)
    FillListView fillListView;
    @BindView(R.id.goods_details_evl_more)
    TextView goodsDetailsEvlMore;
    @BindView(R.id.goods_details_ziYing)
    TextView goodsDetailsZiYing;
    @BindView(R.id.image_left)
    ImageView imageLeft;
    //活动类型
    @BindView(R.id.goods_details_linear_layout)
    LinearLayout goods_details_linear_layout;
    //活动内容类型
    @BindView(R.id.goods_details_activity_layout)
    LinearLayout goods_details_activity_layout;
    //促销活动
    @BindView(R.id.ll_cxhd)
    LinearLayout ll_cxhd;
    //优惠保证
    @BindView(R.id.goods_details_promise_layout)
    LinearLayout goods_details_promise_layout;
    @BindView(R.id.goods_details_have_layout)
    LinearLayout goods_details_have_layout;
    @BindView(R.id.goods_details_no_layout)
    LinearLayout goods_details_no_layout;
    @BindView(R.id.goods_details_from_address_value)
    TextView goods_details_from_address_value;
    @BindView(R.id.goods_details_address_value)
    TextView goods_details_address_value;
    @BindView(R.id.goods_detailes_kefu_ll)
    LinearLayout goods_detalis_kefu_layout;
    @BindView(R.id.goods_detailes_colltion_ck)
    CheckBox goods_detalis_coolltion_ck;
    //评论列表
    @BindView(R.id.goods_detalis_evl_layout)
    LinearLayout goods_detalis_evl_layout;
    @BindView(R.id.good_details_scrollView)
    MyScrollView good_details_scrollView;
    @BindView(R.id.goods_details_title_left)
    TextView goodsDetailsTitleLeft;
    @BindView(R.id.goods_details_title_center)
    TextView goodsDetailsTitleCenter;
    @BindView(R.id.goods_details_title_right)
    TextView goodsDetailsTitleRight;
    @BindView(R.id.goods_details_yunFei_value)
    TextView goods_details_yunFei_value;
    @BindView(R.id.goods_details_evl_no)
    TextView goodsDetailsEvlNo;
    @BindView(R.id.goods_details_evl_more_layout)
    RelativeLayout goodsDetailsEvlMoreLayout;
    @BindView(R.id.goods_haopinglv)
    TextView goods_details_haoping_value;
    //活动优惠券
    @BindView(R.id.ll_cxmk)
    LinearLayout ll_cxmk;
    /**
     * City picker; it receives the area JSON from getAddressData and reports the chosen address
     * back through onSelectCity.
     */
    SelectCityView cityView;
    /**
     * Spec dialog, built only inside the details request's success callback, so it stays null
     * until that reply arrives.
     */
    GoodsTypeSelectDialog dialog;
    /**
     * Collection record id. It holds the text "null" when the product isn't collected, is sent as
     * "id" by coolectionGoods, and is replaced by the server's result there.
     */
    private String keepId;
    /**
     * Null until the details request succeeds; the share button, the service link and the spec
     * dialog all read from it.
     */
    GoodsDetailsBean goodsDetailsBean;
    @BindView(R.id.goods_detalis_default_spe_value)
    TextView goods_detalis_default_spe_value;
    /**
     * Makes the first-focus tab check in onWindowFocusChanged run only once.
     */
    private Boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    public void onStart() {
        // Banner pages advance every 3000 ms only between onStart and onStop, so the carousel does
        // not keep turning while the screen is hidden.
        super.onStart();
        //开始轮播
        bannerView.startTurning(3000);
    }

    @Override
    public void onStop() {
        // Pairs with the startTurning call in onStart.
        super.onStop();
        //停止轮播
        bannerView.stopTurning();
    }

    @Override
    public void initView() {
        // The picker is built before any request starts, so getAddressData's callback always has a
        // target for the JSON.
        cityView = new SelectCityView(mContext);
        cityView.setSelectCityListener(this);
        // Reads the same extra that ARouter injects, so goodsIds holds it however the activity was
        // started.
        goodsIds = getIntent().getStringExtra("goodsIds");
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter starts with no data; getEvaluateData adds the first evaluations once its
        // reply arrives.
        adapter = new GoodsDetailsAdapter(mContext, null, R.layout.goods_details_item);
        fillListView.setAdapter(adapter);
        //默认地址为用户默认收获地址
        goods_details_address_value.setText(SPUtils.getSharedStringData(mContext, "userPrivince") + " " + SPUtils.getSharedStringData(mContext, "userCity") + " " + SPUtils.getSharedStringData(mContext, "userDistrict"));
        // This activity's scroll callbacks drive the tab highlighting, and its onClick handles
        // taps on the three title tabs.
        good_details_scrollView.setOnScrollChangeListener(this);
        goodsDetailsTitleLeft.setOnClickListener(this);
        goodsDetailsTitleCenter.setOnClickListener(this);
        goodsDetailsTitleRight.setOnClickListener(this);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing until the details request has stored goodsDetailsBean. The
                // title is the product name, the text names the signed-in doctor from the
                // "userName" preference, and the link ends with the product id; concatenating a
                // null picture gives the text "null".
                if (goodsDetailsBean != null) {
                    ShareBean bean = new ShareBean();
                    bean.setTitle(goodsDetailsBean.getName());
                    bean.setContent("来自"+SPUtils.getSharedStringData(mContext, "userName")+"医生的推荐");
                    bean.setImageUrl(goodsDetailsBean.getPicture() + "");
                    bean.setUrl("https://shop.example/dermatologyInterface/weixin/goods/commodity_details.html?goodsId=" + goodsDetailsBean.getId());
                    ShareUtils.showShare(mContext, bean);
                }
            }
        });
    }

    /**
     * On the first focus gain only, highlights the right tab if the evaluation list is already on
     * screen. The check waits for focus because getLocalVisibleRect needs views that have been
     * laid out, and they are by the time the window first gains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFirst) {
            Boolean b = checkIsVisible(this, webView);
            if (b) {
            }
            //评论区可见时改变标题的字体颜色
                if (checkIsVisible(this, goods_detalis_evl_layout)) {
                    goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_444444));
                    goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_444444));
                    goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_f54842));
                }
            // Cleared after the first check, so later focus changes, such as returning from
            // another screen, leave the tabs as scrolling set them.
            isFirst = false;
        }
    }

    /**
     * Runs on every scroll step. The evaluation check comes after the web view check, so when both
     * sections are partly on screen the right tab wins; when neither is, the tabs keep their last
     * colors.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    public void onScrollChange(MyScrollView view, int l, int t, int oldl, int oldt) {
        //webView可见时高亮中间标题
        Boolean b = checkIsVisible(this, webView);
        if (b) {
            goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_444444));
            goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_f54842));
            goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_444444));
        }
            //评论区可见时高亮右侧标题
                if (checkIsVisible(this, goods_detalis_evl_layout)) {
                    goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_444444));
                    goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_444444));
                    goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_f54842));
                }

    }

    /**
     * Called when the scroll view reports reaching the top; it highlights the left tab, as tapping
     * that tab does.
     */
    @Override
    public void onScrollTopListener() {
        goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_f54842));
        goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_444444));
        goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_444444));
    }

    @Override
    public void onScrollBottomListener() {

    }

    /**
     * 判断view是否可见
     *
     * @param context
     * @param view    判断的view
     * @return true:可视  false:不可见
     */
    public Boolean checkIsVisible(Context context, View view) {
        int W = getScreenMetrics(context).x;
        int H = getScreenMetrics(context).y;

        //手机屏幕范围
        Rect rect = new Rect(0, 0, W, H);

        //当前view范围
        int[] local = new int[2];
        view.getLocationInWindow(local);//在手机屏幕的绝对位置
        // getLocalVisibleRect overwrites rect with the view's visible part in its own coordinates
        // and returns true when any part is on screen, so the screen-sized starting value does not
        // change the answer.
        if (view.getLocalVisibleRect(rect)) {
            //view 至少部分可见
            return true;
        } else {
            //view  完全不可见
            return false;
        }
    }

    /**
     * 获得屏幕的宽高
     *
     * @param mContext
     * @return
     */
    public static Point getScreenMetrics(Context mContext) {
        // Width and height in pixels come from the resources' display metrics and are packed into
        // a Point as x and y.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        return new Point(w_screen, h_screen);

    }

    /**
     * Starts up to five independent requests that may complete in any order. Each callback touches
     * only its own views, while the share, spec and service actions wait on the details reply.
     */
    @Override
    public void initData() {
        Map<String, String> params = new HashMap<String, String>();
        //参数
        params.put("goodsIds", goodsIds + "");
        //用户ID
        params.put("memberId", SPUtils.getSharedStringData(this, "id"));
        // Parameters pass through ParamsSignUtils before posting, and tag(this) labels the request
        // with this activity; goodsIds + "" sends the text "null" when no id was passed.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<GoodsDetailsBean>> request = OkGo.<BaseResponse<GoodsDetailsBean>>post("https://shop.example/dermatologyInterface/goods/queryGoodsById.action").params(paramsSign).tag(this);
        request.execute(new DialogCallback<BaseResponse<GoodsDetailsBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<GoodsDetailsBean>> response) {
                LogUtils.d(response.body().toString());
                // Stored for the share button, the service link and the spec dialog built below.
                goodsDetailsBean = response.body().data;
                //做基本的配置
                if (goodsDetailsBean.getIsProprietary() == 1) {
                    goodsDetailsZiYing.setVisibility(View.VISIBLE);
                }
                // Zero or negative stock swaps the in-stock layout for the sold-out one; for
                // example, stock 0 shows goods_details_no_layout.
                if (goodsDetailsBean.getStock() <= 0) {
                    goods_details_no_layout.setVisibility(View.VISIBLE);
                    goods_details_have_layout.setVisibility(View.GONE);
                } else {
                    goods_details_no_layout.setVisibility(View.GONE);
                    goods_details_have_layout.setVisibility(View.VISIBLE);
                }
                // Concatenation turns a null id into the text "null", which is why the next check
                // tests both the string and the raw value; in either case the box shows as not
                // collected.
                keepId = goodsDetailsBean.getKeepId() + "";
                if ("null".equals(keepId)||goodsDetailsBean.getKeepId()==null) {
                    goods_detalis_coolltion_ck.setChecked(false);
                    goods_detalis_coolltion_ck.setText("收藏");
                } else {
                    goods_detalis_coolltion_ck.setChecked(true);
                    goods_detalis_coolltion_ck.setText("已收藏");
                }
                // The original price is shown as the price text, and the origin city gets a
                // trailing " 至" in front of the destination address.
                goodsDetailsPriceTv.setText(goodsDetailsBean.getOriginalPrice());
                goods_details_from_address_value.setText(goodsDetailsBean.getCity() + " 至");
                goodsDetailsName.setText("【" + goodsDetailsBean.getName() + "】");
                goodsDetailsDescribe.setText(goodsDetailsBean.getDescription());
                //设置bannerData
                initBanner(goodsDetailsBean.getBanner());
                //创建规格Dialog
                dialog = new GoodsTypeSelectDialog(mContext, goodsDetailsBean);
                //加入购物车
                dialog.setIntoShoppingCar(GoodsDetailsActivity.this);
                //立即购买回调
                dialog.setByReturnListener(GoodsDetailsActivity.this);
                //当选择类型回调设置默认规格
                dialog.setSendSpeListener(GoodsDetailsActivity.this);
                //webView 拼接字符串
                String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />" +
                        //HTML代码段 其中可以设置图片样式等
                        "<style>img{max-width:100% !important;height:auto !important;}</style>" +
                        "<style>body{max-width:100% !important;}</style>" +
                        "</head><body>" + goodsDetailsBean.getRemark();
                // The remark HTML is wrapped in a page whose viewport and styles cap images and
                // body at the screen width, then loaded as UTF-8 text/html with no base URL.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                //判断活动有不有
                List<GoodsDetailsBean.ActivityBean> activity = goodsDetailsBean.getActivity();
                // Each activity adds its label as a red tag to one row and its name in gray to the
                // layout below; an empty or missing list hides the whole promotion block instead.
                if (activity != null && activity.size() > 0) {
                    ll_cxhd.setVisibility(View.VISIBLE);
                    for (int i = 0; i < activity.size(); i++) {
                        TextView textView = getTextView(activity.get(i).getLabel());
                        goods_details_linear_layout.addView(textView);
                        TextView textView1 = getPromisTextView(activity.get(i).getName());
                        goods_details_activity_layout.addView(textView1);
                    }
                } else {
                    ll_cxhd.setVisibility(View.GONE);
                }
                List<GoodsDetailsBean.PromiseBean> promise = goodsDetailsBean.getPromise();
                // Each promise adds an icon sized by dimen x20 and then its name, so the layout
                // alternates icon and text; two promises give icon, text, icon, text.
                if (promise != null && promise.size() > 0) {
                    goods_details_promise_layout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < promise.size(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setImageResource(R.drawable.goods_remark);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x20), (int) getResources().getDimension(R.dimen.x20)));
                        goods_details_promise_layout.addView(imageView);
                        TextView textView1 = getPromisTextView1(promise.get(i).getName());
                        goods_details_promise_layout.addView(textView1);
                    }
                } else {
                    goods_details_promise_layout.setVisibility(View.GONE);
                }
                // The outer promotion section is hidden only when both the promotion and the
                // promise blocks are gone; if either one shows, the section stays as laid out.
                if (goods_details_promise_layout.getVisibility() == View.GONE && ll_cxhd.getVisibility() == View.GONE) {
                    ll_cxmk.setVisibility(View.GONE);
                }
            }
        });
        //获取评论列表
        getEvaluateData();
        //获取运费
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "userCity")) && !TextUtils.equals(SPUtils.getSharedStringData(mContext, "userCity"), "全国")) {
            getYouFei(SPUtils.getSharedStringData(mContext, "userCity") + "");
        } else {
            goods_details_yunFei_value.setText("￥ 0.00");
        }
        //获取地址数据
        getAddressData();
        //获取好评率
        getRate();

    }

    /**
     * Builds a gray 11sp text for a promotion name. Margins are in pixels, and the 10 px top
     * margin spaces the stacked names apart.
     */
    @NonNull
    private TextView getPromisTextView(String s) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 0);
        TextView textView1 = new TextView(mContext);
        textView1.setLayoutParams(layoutParams);
        textView1.setText(s);
        textView1.setTextSize(11);
        textView1.setTextColor(mContext.getResources().getColor(R.color.color_838383));
        return textView1;
    }

    /**
     * Same as getPromisTextView but with no top margin, so the promise name lines up with the icon
     * added just before it.
     */
    @NonNull
    private TextView getPromisTextView1(String s) {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(10, 0, 10, 0);
        TextView textView1 = new TextView(mContext);
        textView1.setLayoutParams(layoutParams1);
        textView1.setText(s);
        textView1.setTextSize(11);
        textView1.setTextColor(mContext.getResources().getColor(R.color.color_838383));
        return textView1;
    }

    /**
     * Builds the red tag for an activity label, with 2 px by 1 px padding inside its background
     * drawable.
     */
    @NonNull
    private TextView getTextView(String s) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 0, 10, 0);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParams);
        textView.setText(s);
        textView.setPadding(2, 1, 2, 1);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_f54842));
        textView.setBackgroundResource(R.drawable.goods_type_select_item_bg1);
        return textView;
    }

    /**
     * Posts a signed request with no extra parameters for the area list. A plain StringCallback is
     * used, with no progress dialog, so the body text is parsed by hand below.
     */
    private void getAddressData() {
        Map<String, String> map = ParamsSignUtils.getParamsSign();
        PostRequest<String> request = OkGo.<String>post("https://shop.example/dermatologyInterface/queryAreas.action").params(map).tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s= response.body();
                //截取返回内容中的JSON数组部分
                int start = s.indexOf("[");
                int end = s.lastIndexOf("]");
                // The span runs from the first '[' to the last ']'. A body like
                // {"code":1,"data":[{...},{...}]} gives the picker [{...},{...}]; a body with no
                // '[', or with ']' only before it, leaves the picker without data.
                if (start < 0 || end < start) {
                    return;
                }
                String json = s.substring(start, end + 1);
                cityView.setAddressJson(json);
            }
        });
    }

    /**
     * Queries postage for a city name and this product. It is called from initData with the stored
     * city and from onSelectCity with a newly picked one, and each reply overwrites the shown
     * charge.
     */
    private void getYouFei(String cityName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("city", cityName);
        params.put("goodsId", goodsIds);
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post("https://shop.example/dermatologyInterface/goodsShopCart/queryPostageByCityName.action").params(map).tag(this);
        request.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                CommStringBean bean = response.body().data;
                // The server's result is shown after a yen sign and a space, unformatted.
                goods_details_yunFei_value.setText("￥ " + bean.getResult());
            }
        });
    }

    /**
     * Fetches this product's positive-rating text for the current member and shows the result
     * string as returned.
     */
    private void getRate() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsIds);
        params.put("memberId", SPUtils.getSharedStringData(GoodsDetailsActivity.this, "id"));
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<CommStringBean>> request = OkGo.<BaseResponse<CommStringBean>>post("https://shop.example/dermatologyInterface/evaluate/queryEvaluateRate.action").params(map).tag(this);
        request.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {

                CommStringBean commStringBean = response.body().data;
                goods_details_haoping_value.setText(commStringBean.getResult());
            }
        });
    }

    /**
     * Requests page 1 with 2 rows of type 1 evaluations and an empty level filter, a short preview
     * of the product's evaluations.
     */
    private void getEvaluateData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("goodsId", goodsIds);
        map.put("page", "1");
        map.put("row", "2");
        map.put("type", "1");
        map.put("level", "");
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<GoodsDetailsEvaBean>>> post = OkGo.<BaseResponse<List<GoodsDetailsEvaBean>>>post("https://shop.example/dermatologyInterface/evaluate/queryEvaluateList.action").params(params).tag(this);
        post.execute(new DialogCallback<BaseResponse<List<GoodsDetailsEvaBean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<GoodsDetailsEvaBean>>> response) {
                List<GoodsDetailsEvaBean> list = response.body().data;
                // A non-empty page reveals the section with the more link and fills the list; an
                // empty page reveals it with the no-evaluation text instead.
                if (list.size() > 0) {
                    goodsDetailsEvlMoreLayout.setVisibility(View.VISIBLE);
                    goodsDetailsEvlMore.setVisibility(View.VISIBLE);
                    adapter.addData(list);
                }
                else {
                    goodsDetailsEvlMoreLayout.setVisibility(View.VISIBLE);
                    goodsDetailsEvlNo.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Handles the bottom bar and section taps that ButterKnife binds to this method.
     */
    @OnClick({R.id.goods_details_select_type, R.id.goods_details_car, R.id.goods_details_buy, R.id.goods_details_car_layout, R.id.goods_details_address_layout, R.id.goods_detailes_kefu_ll, R.id.goods_detailes_colltion_ck, R.id.goods_details_evl_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_details_select_type:
            case R.id.goods_details_car:
            case R.id.goods_details_buy:
                // The spec, cart and buy buttons all open the same spec dialog, which exists only
                // after the details load; taps before that do nothing.
                if (dialog != null) {
                    dialog.show();
                }
                break;
            //购物车
            case R.id.goods_details_car_layout:
                startActivity(ShoppingCarActivity.class);
                break;
            //修改地址
            case R.id.goods_details_address_layout:
                // The picker opens only once its area data is loaded, preselecting the address
                // currently shown.
                if (cityView.isLoaded) {
                    cityView.setIndexStr(goods_details_address_value.getText().toString());
                    cityView.showPickerView();
                }
                break;
            case R.id.goods_detailes_kefu_ll:
                // Each extra is a ready query fragment that starts with its own ? or & and key,
                // for example ?goodsReqUrl=...goodsId=12 followed by &goodsPrice=...; type "2" is
                // sent with them.
                String goodsReqUrl = "?goodsReqUrl=shop/weixin/goods/commodity_details.html?goodsId=" + goodsDetailsBean.getId();
                String goodsPrice = "&goodsPrice=" + goodsDetailsBean.getOriginalPrice();
                String gooodsName = "&goodsName=" + goodsDetailsBean.getName();
                String goodsImg = "&goodsImg=" + goodsDetailsBean.getPicture();
                Intent intent = new Intent(GoodsDetailsActivity.this, ServiceActivity.class);
                intent.putExtra("goodsReqUrl", goodsReqUrl);
                intent.putExtra("goodsPrice", goodsPrice);
                intent.putExtra("goodsName", gooodsName);
                intent.putExtra("goodsImg", goodsImg);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.goods_detailes_colltion_ck:
                coolectionGoods();
                break;
            // Opens the full evaluation list, passing the same product id in a bundle.
            case R.id.goods_details_evl_more:
                Bundle bundle = new Bundle();
                bundle.putString("goodsIds", goodsIds);
                startActivity(GoodsEvaluateListActivity.class, bundle);
                break;
        }
    }

    /**
     * Sends the current keepId as "id" together with the product and member ids; the checkbox text
     * and state are then set from the reply.
     */
    private void coolectionGoods() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("goodsId", goodsIds);
        map.put("memberId", SPUtils.getSharedStringData(this, "id"));
        map.put("id", keepId);
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CommStringBean>> post = OkGo.<BaseResponse<CommStringBean>>post("https://shop.example/dermatologyInterface/keep/addKeep.action").params(params).tag(this);
        post.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                CommStringBean bean = response.body().data;
                // Only respCode 1001 updates the state. A result of "1" is treated as not
                // collected; any other result becomes the new keepId, checks the box, and is sent
                // as "id" on the next tap.
                if (response.body().respCode == 1001) {
                    keepId = bean.getResult();
                    if ("1".equals(keepId)) {
                        goods_detalis_coolltion_ck.setChecked(false);
                        goods_detalis_coolltion_ck.setText("收藏");
                    } else {
                        goods_detalis_coolltion_ck.setChecked(true);
                        goods_detalis_coolltion_ck.setText("已收藏");
                    }
                }
            }
        });
    }

    /*设置bannerData*/
    private void initBanner(List<GoodsDetailsBean.BannerBean> list) {
        // Only an empty, non-null list hides the banner; a null list still leaves it visible.
        if (list != null && list.size() == 0) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
        }
        //设置数据
        bannerView.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, list)
                //设置其内部切换按钮
                .setPageIndicator(new int[]{R.drawable.indicator_noselect, R.drawable.indicator_select})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Sets the off-screen page limit to the image count, so banner pages stay built while
        // turning; this step is skipped for a null list.
        if (list != null) {
            bannerView.getCbLoopViewPager().setOffscreenPageLimit(list.size());
        }
        // Taps on banner images are accepted but do nothing.
        bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /*加入购物车的回调*/
    @Override
    public void intoShopping(String goodsId, String priceNumId, String buyCount) {
        // Called by the spec dialog with the chosen spec id and count. It posts them with the
        // member id to add the item to the cart and shows a toast on success.
        Map<String, String> map = new HashMap<String, String>();
        map.put("goodsId", goodsId);
        map.put("priceNumId", priceNumId);
        map.put("buyCount", buyCount);
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<CommStringBean>> post = OkGo.<BaseResponse<CommStringBean>>post("https://shop.example/dermatologyInterface/goodsShopCart/addGoodsShopCart.action").params(params).tag(this);
        post.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext, "加入购物车") {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                ToastUitl.showShort("加入购物车成功");
            }
        });
    }

    @Override
    public void byListener(String goodsId, String priceNumId, String buyCount) {
        // Opens order confirmation. TAG names this screen as the source, next to the chosen spec,
        // product and count.
        Bundle bundle = new Bundle();
        bundle.putString("TAG", "GoodsDetailsActivity");
        bundle.putString("priceNumId", priceNumId);
        bundle.putString("goodsId", goodsId);
        bundle.putString("buyCount", buyCount);
        startActivity(ConfrimOrderActivity.class, bundle);
    }

    @Override
    public void onSelectCity(String[] selectAddress) {
        // Expects province, city and district at indexes 0 to 2; the city at index 1 drives the
        // new postage query.
        goods_details_address_value.setText(selectAddress[0] + " " + selectAddress[1] + " " + selectAddress[2]);
        //获取全新的地快运费
        getYouFei(selectAddress[1]);
    }

    @Override
    public void sendSpe(String goodsSpe) {
        // Shows the spec text that the dialog reports as chosen.
        goods_detalis_default_spe_value.setText(goodsSpe);
    }

    @Override
    public void onClick(View v) {
        // Handles the three title tabs: each one highlights itself and moves the scroll view to
        // its section.
        switch (v.getId()) {
//商品详情
            case R.id.goods_details_title_left:
                goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_f54842));
                goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_444444));
                goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_444444));
                good_details_scrollView.fullScroll(View.FOCUS_UP);
                break;
//点评介绍
            case R.id.goods_details_title_center:
                goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_444444));
                goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_f54842));
                goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_444444));
                // Scrolls to the top first and then to the fixed 1200 px offset; the second call
                // sets the final position.
                good_details_scrollView.scrollTo(0, 0);
                good_details_scrollView.scrollTo(0, 1200);
                break;
//商品评价
            case R.id.goods_details_title_right:
                goodsDetailsTitleLeft.setTextColor(getResourcesColor(R.color.color_444444));
                goodsDetailsTitleCenter.setTextColor(getResourcesColor(R.color.color_444444));
                goodsDetailsTitleRight.setTextColor(getResourcesColor(R.color.color_f54842));
                // fullScroll with FOCUS_DOWN moves to the end of the scroll content.
                good_details_scrollView.fullScroll(View.FOCUS_DOWN);
                break;
        }
    }
}
