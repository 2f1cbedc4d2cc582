/*
 * Lists goods that match a search key taken from the launching Intent, and lets the user re-sort
 * them and narrow them with a side panel of service tags, brand tags and a price range. initView
 * reads the Intent, sets up the list and its empty view and starts the first refresh, while
 * initData fetches the tags for the panel. onRefresh loads the first page and replaces the list,
 * and onLoadMoreRequested appends the page in currentPage and then advances it. Both requests send
 * the same shared filter fields (order, serviceId, brandId, lowPrice, highPrice), so every page
 * carries the last applied filters. Confirm, a tap on the mask, or back while the panel is open
 * copies the panel state into those fields and refreshes.
 */
package hky.special.dermatology.goods.ui;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.adapter.SearchAdapter;
import hky.special.dermatology.goods.bean.GoodsSearceAttrBean;
import hky.special.dermatology.goods.bean.SearchBean;
import hky.special.dermatology.goods.view.SearchView;
import hky.special.dermatology.utils.EditInputFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own pull-to-refresh, load-more and sort-order listener, so the list, the adapter and
 * the SearchView all call back into the methods below.
 */
public class GoodsSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, SearchView.SendOrderStrListener {

    @BindView(R.id.searhc_title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.search_listView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.goods_search_tagFlowLayout1)
    TagFlowLayout       servicesFlowLayout;
    @BindView(R.id.goods_search_tagFlowLayout2)
    TagFlowLayout       brandsFlowLayout;
    @BindView(R.id.goods_search_searchText)
    TextView            searchText;
    @BindView(R.id.goods_search_view)
    SearchView          searchView;
    @BindView(R.id.goods_search_Edit1)
    EditText lowPriceEt;
    @BindView(R.id.goods_search_Edit2)
    EditText highPriceEt;
    @BindView(R.id.goods_search_right_layout)
    RelativeLayout  rightLayout;
    private SearchAdapter adapter;
    /**
     * The refresh request always asks for mStartPage (1). currentPage is the next page load-more
     * asks for: it is set back to 2 after each refresh that returns data and goes up by one after
     * each non-empty page.
     */
    private int           mStartPage = 1;
    private int           currentPage = 2;
    /**
     * Sent as the "row" parameter, so each page asks for 10 goods.
     */
    private static          int    SIZE        = 10;
    private                 String goodsName;
    /**
     * shopName and shopValue are the second name=value pair of the "data" extra. shopValue heads
     * the result count when TAG is ShoppingFragment.
     */
    private                 String shopName;
    private                 String shopValue;
    private                 String goodsTypeId;
    /**
     * zdName and zdValue are the first pair of the "data" extra, sent as a query parameter of that
     * name when TAG is ShoppingFragment.
     */
    private                 String zdName;
    private                 String zdValue;
    /**
     * Comes from the Intent and chooses which search key the queries send.
     */
    private String TAG;
    /**
     * Lets a cached refresh response fill the list only once for the life of the activity.
     */
    private boolean isInitCache = false;
    /**
     * Applied filters sent with every query. An empty string sends the filter as empty. serviceId
     * and brandId hold comma-joined ids of the selected tags.
     */
    private String  order       = "";
    private String  serviceId   = "";
    private String  brandId     = "";
    private String  lowPrice   = "";
    private String  highPrice   = "";

    @Override
    public void initView() {
        lowPriceEt.setInputType(InputType.TYPE_CLASS_PHONE);//弹出数字键盘
        highPriceEt.setInputType(InputType.TYPE_CLASS_PHONE);//弹出数字键盘
        //设置输入限制
        InputFilter[] filters = {new EditInputFilter()};
        lowPriceEt.setFilters(filters);
        highPriceEt.setFilters(filters);
        // Missing extras stay null. Only the key chosen by TAG is used in a query.
        goodsTypeId = getIntent().getStringExtra("goodsTypeId");
        goodsName = getIntent().getStringExtra("goodsName");
        TAG = getIntent().getStringExtra("TAG");
        String data = getIntent().getStringExtra("data");
        // The extra is split on "&" and then "=". For example, "typeId=5&shop=Cream" gives zdName
        // "typeId", zdValue "5", shopName "shop" and shopValue "Cream".
        if(data != null && data.length() != 0){
            String[] strings = data.split("&");
            String[] zd = strings[0].split("=");
            zdName = zd[0];
            zdValue = zd[1];
            String[] sp = strings[1].split("=");
            shopName = sp[0];
            shopValue = sp[1];
        }
        //页头相关配置
        titleBar.setTitleText("商城");
        // The whole title bar acts as a back button and closes the screen.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //初始化适配器
        adapter = new SearchAdapter(R.layout.search_item, null);
        //初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        //设置转圈圈的颜色，SwipeRefreshLayout监听事件
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);

        // Inflated against the list's parent for layout params but not attached to it. The adapter
        // shows it whenever it holds no items.
        View empty_view = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView imageView = (ImageView) empty_view.findViewById(R.id.club_list_no_doctor_img);
        TextView noDataTv = (TextView) empty_view.findViewById(R.id.club_list_no_doctor_tv);
        TextView noDoctorTv = (TextView) empty_view.findViewById(R.id.club_list_no_doctor);
        imageView.setImageResource(R.drawable.no_article);
        noDataTv.setText("暂无商品");
        noDoctorTv.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.nodata_wu);
        adapter.setEmptyView(empty_view);
        // The spinner is shown before the first query starts, and that query's onFinish hides it
        // again.
        setRefreshing(true);
        onRefresh();
        // Registered after the first refresh, so only later sort or panel actions reach
        // sendOrderListener.
        searchView.setSendOrderStrListener(this);
    }

    /**
     * Starts as an empty bean so reset, confirm and back have an object to read before initData
     * answers. A successful response replaces it only when its data is non-null.
     */
    GoodsSearceAttrBean goodsSearceAttrBean = new GoodsSearceAttrBean();
    @Override
    public void initData() {
        // Loads the service and brand lists for the filter tags. Until they come, or if they never
        // do, the filters have no tags and reset, confirm and back work on the price range alone.
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<GoodsSearceAttrBean>>post("https://shop.example/dermatologyInterface/goods/queryService.action").params(paramsSign).tag(this).execute(new JsonCallback<BaseResponse<GoodsSearceAttrBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<GoodsSearceAttrBean>> response) {
                // A null data keeps the previous bean and leaves the tag layouts as they were.
                goodsSearceAttrBean = response.body().data;
                if(goodsSearceAttrBean != null){
                    setServicesFlowLayoutData(servicesFlowLayout,goodsSearceAttrBean.getServices());
                    setBrandsFlowLayoutData(brandsFlowLayout,goodsSearceAttrBean.getBrands());
                }
            }
        });
    }
    /**
     * Each tag's selected state lives in its bean's select flag (0 or 1), not in the layout.
     * Confirm reads those flags to build serviceId. Setting a new adapter draws every tag with the
     * layout's default look, which is why reset clears the flags before calling this.
     */
    private void setServicesFlowLayoutData(final TagFlowLayout flowLayout, final List<GoodsSearceAttrBean.ServicesBean> servicesBeanList) {
        flowLayout.setAdapter(new TagAdapter<GoodsSearceAttrBean.ServicesBean>(servicesBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsSearceAttrBean.ServicesBean s) {
                TextView tvTag = (TextView) inflater.inflate(R.layout.search_dialog_view,
                        flowLayout, false);
                tvTag.setText(s.getName());
                return tvTag;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same list that was handed to the adapter, so the bean and
                // the tapped view always match.
                GoodsSearceAttrBean.ServicesBean tagBean = servicesBeanList.get(position);
                TextView tvTag = (TextView) view.findViewById(R.id.my_info_tag_text);
                // Toggles the flag and recolours the tag. Returning true consumes the click, so
                // the layout does no selection handling of its own.
                if (tagBean.getSelect() == 0) {
                    tagBean.setSelect(1);
                    tvTag.setTextColor(getResourcesColor(R.color.color_f54842));
                    tvTag.setBackgroundResource(R.drawable.search_dialog_tag_item_bg1);
                } else {
                    tagBean.setSelect(0);
                    tvTag.setTextColor(getResourcesColor(R.color.color_444444));
                    tvTag.setBackgroundResource(R.drawable.search_dialog_tag_item_bg);
                }
                return true;
            }
        });
    }
    /**
     * Same tag setup as for services, but for brands. The select flags here become brandId on
     * confirm.
     */
    private void setBrandsFlowLayoutData(final TagFlowLayout flowLayout, final List<GoodsSearceAttrBean.BrandsBean> brandsBeanList) {
        flowLayout.setAdapter(new TagAdapter<GoodsSearceAttrBean.BrandsBean>(brandsBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsSearceAttrBean.BrandsBean s) {
                TextView tvTag = (TextView) inflater.inflate(R.layout.search_dialog_view,
                        flowLayout, false);
                tvTag.setText(s.getName());
                return tvTag;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggles this brand between selected (1) and unselected (0), recolours its text
                // and background, and consumes the click.
                GoodsSearceAttrBean.BrandsBean tagBean = brandsBeanList.get(position);
                TextView tvTag = (TextView) view.findViewById(R.id.my_info_tag_text);
                if (tagBean.getSelect() == 0) {
                    tagBean.setSelect(1);
                    tvTag.setTextColor(getResourcesColor(R.color.color_f54842));
                    tvTag.setBackgroundResource(R.drawable.search_dialog_tag_item_bg1);
                } else {
                    tagBean.setSelect(0);
                    tvTag.setTextColor(getResourcesColor(R.color.color_444444));
                    tvTag.setBackgroundResource(R.drawable.search_dialog_tag_item_bg);
                }
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list stays hidden until onFinish, which runs whether the request succeeds or fails.
        recyclerView.setVisibility(View.GONE);
        final Map<String, String> params = new HashMap<>();
        // GoodsRightAdapter sends goodsTypeId, ShoppingFragment sends the parsed pair from "data",
        // and SearchActivity sends the name. Any other TAG sends no search key.
        if (TextUtils.equals(TAG, "GoodsRightAdapter")) {
            params.put("goodsTypeId", goodsTypeId);
        } else if (TextUtils.equals(TAG, "ShoppingFragment")) {
            params.put(zdName, zdValue);
        } else if (TextUtils.equals(TAG, "SearchActivity")) {
            params.put("name", goodsName);
        }
        params.put("page", mStartPage  + "");
        params.put("row", SIZE + "");
        params.put("order", order);
        params.put("serviceId", serviceId);
        params.put("brandId", brandId);
        params.put("lowPrice", lowPrice);
        params.put("highPrice", highPrice);
        // The member id comes from shared preferences. The whole map is passed through
        // ParamsSignUtils, and the signed map is what gets posted.
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // No cache mode is set here, unlike load-more, which forces NO_CACHE, so this request may
        // also report through onCacheSuccess.
        OkGo.<BaseResponse<SearchBean>>post("https://shop.example/dermatologyInterface/goods/queryGoods.action").params(paramsSign).tag(this).execute(new JsonCallback<BaseResponse<SearchBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SearchBean>> response) {
                SearchBean searchBean = response.body().data;
                // Only a non-null list replaces the shown data, and only then is paging reset.
                // Example: goodsName "cream" and a total of 23 give the header "cream 共23个结果".
                if (searchBean.getData() != null) {
                    currentPage = 2;
                    if (TextUtils.equals(TAG,"ShoppingFragment")){
                        searchText.setText(shopValue + " " + "共" + searchBean.getTotal() + "个结果");
                    }else {
                        searchText.setText((goodsName == null ? "":goodsName) + " " + "共" + searchBean.getTotal() + "个结果");
                    }
                    adapter.setNewData(searchBean.getData());
                }
            }
            @Override
            public void onCacheSuccess(Response<BaseResponse<SearchBean>> response) {
                // The first cached response is handled like a network one, and later cached
                // responses are ignored.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }
            @Override
            public void onFinish() {
                // Besides showing the list again, this removes the no-more footer added by
                // load-more, so a new query starts without it.
                recyclerView.setVisibility(View.VISIBLE);//启用
                adapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Unlike onRefresh, any TAG other than the two named sends the name key.
        final Map<String, String> params = new HashMap<>();
        if (TextUtils.equals(TAG, "GoodsRightAdapter")) {
            params.put("goodsTypeId", goodsTypeId);
        } else if (TextUtils.equals(TAG, "ShoppingFragment")) {
            params.put(zdName, zdValue);
        } else {
            params.put("name", goodsName);
        }
        params.put("page", currentPage + "");
        params.put("row", SIZE + "");
        params.put("order", order);
        params.put("serviceId", serviceId);
        params.put("brandId", brandId);
        params.put("lowPrice", lowPrice);
        params.put("highPrice", highPrice);
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // NO_CACHE makes every page come from the network.
        OkGo.<BaseResponse<SearchBean>>post("https://shop.example/dermatologyInterface/goods/queryGoods.action").cacheMode(CacheMode.NO_CACHE).params(paramsSign).tag(this).execute(new JsonCallback<BaseResponse<SearchBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SearchBean>> response) {
                SearchBean searchBean = response.body().data;
                // A non-empty page is appended and the page number advances. A null or empty one
                // ends loading and adds a no-more footer. Example: after a refresh currentPage is
                // 2, a full page 2 moves it to 3, and an empty page 3 adds the footer.
                if (searchBean.getData() != null && searchBean.getData().size() > 0) {
                    currentPage++;
                    adapter.addData(searchBean.getData());
                } else {
                    adapter.loadComplete();
                    View emptyView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                    adapter.addFooterView(emptyView);
                }
            }

            @Override
            public void onError(Response<BaseResponse<SearchBean>> response) {
                super.onError(response);
                // currentPage is not advanced on failure, so a retry asks for the same page again.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * The change is posted to the layout's message queue instead of applied at once, so it runs on
     * the UI thread after the view's pending work.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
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

    @OnClick({R.id.goods_search_searchText, R.id.goods_search_reset, R.id.goods_search_confirm, R.id.goods_search_right_view, R.id.goods_search_right_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_search_searchText:
                // Opens the keyword search screen.
                startActivity(SearchActivity.class);
                break;
            // Reset clears the applied filters, the tag flags and the price boxes but sends no
            // query. The list keeps its results until confirm or back applies the empty filters.
            case R.id.goods_search_reset:
                serviceId = "";
                brandId = "";
                lowPrice = "";
                highPrice = "";
                List<GoodsSearceAttrBean.ServicesBean> services = goodsSearceAttrBean.getServices();
                for (int i = 0; i < services.size(); i++) {
                    GoodsSearceAttrBean.ServicesBean servicesBean = services.get(i);
                    servicesBean.setSelect(0);
                }
                setServicesFlowLayoutData(servicesFlowLayout,services);

                List<GoodsSearceAttrBean.BrandsBean> brands = goodsSearceAttrBean.getBrands();
                for (int i = 0; i < brands.size(); i++) {
                    GoodsSearceAttrBean.BrandsBean brandsBean = brands.get(i);
                    brandsBean.setSelect(0);
                }
                setBrandsFlowLayoutData(brandsFlowLayout,brands);
                lowPriceEt.setText("");
                highPriceEt.setText("");
                break;
            // 点击遮罩与点击确定相同：应用筛选并关闭
            case R.id.goods_search_right_view:
            case R.id.goods_search_confirm:
                // The range is checked only when both boxes have text. For example, low 50 and
                // high 20 shows a toast and returns, leaving the panel open and the old filters in
                // place.
                lowPrice = lowPriceEt.getText().toString();
                highPrice = highPriceEt.getText().toString();
                if (!TextUtils.isEmpty(lowPrice) &&!TextUtils.isEmpty(highPrice)) {
                    if (Double.parseDouble(lowPrice) > Double.parseDouble(highPrice)) {
                        ToastUitl.showShort("最低价不能大于最高价");
                        return;
                    }
                }
                // From here on the panel state becomes the applied filter.
                rightLayout.setVisibility(View.GONE);
                StringBuilder builder = new StringBuilder();
                List<GoodsSearceAttrBean.ServicesBean> service1 = goodsSearceAttrBean.getServices();
                for (int i = 0; i < service1.size(); i++) {
                    GoodsSearceAttrBean.ServicesBean servicesBean = service1.get(i);
                    if (servicesBean.getSelect() == 1) {
                        builder.append(servicesBean.getId() + ",");
                    }
                }
                // The trailing comma is cut off: selected ids 3 and 7 give "3,7," and then "3,7".
                // No selection leaves an empty string.
                serviceId = builder.toString();
                if (serviceId.length() > 0) {
                    serviceId = serviceId.substring(0,serviceId.length()-1);
                }

                StringBuilder builder1 = new StringBuilder();
                List<GoodsSearceAttrBean.BrandsBean> brands1 = goodsSearceAttrBean.getBrands();
                for (int i = 0; i < brands1.size(); i++) {
                    GoodsSearceAttrBean.BrandsBean brandsBean = brands1.get(i);
                    if (brandsBean.getSelect() == 1) {
                        builder1.append(brandsBean.getId() + ",");
                    }
                }
                brandId = builder1.toString();
                if (brandId.length() > 0) {
                    brandId = brandId.substring(0,brandId.length()-1);
                }
                // The refresh sends the new filters and starts again from page 1.
                onRefresh();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back while the panel is open applies its state exactly as confirm does, and a failed
        // price check keeps the screen open. Back with the panel closed leaves the screen as
        // usual.
        if (rightLayout.getVisibility() == View.VISIBLE){
            lowPrice = lowPriceEt.getText().toString();
            highPrice = highPriceEt.getText().toString();
            if (!TextUtils.isEmpty(lowPrice) &&!TextUtils.isEmpty(highPrice)) {
                if (Double.parseDouble(lowPrice) > Double.parseDouble(highPrice)) {
                    ToastUitl.showShort("最低价不能大于最高价");
                    return;
                }
            }
            rightLayout.setVisibility(View.GONE);
            StringBuilder builder = new StringBuilder();
            List<GoodsSearceAttrBean.ServicesBean> service1 = goodsSearceAttrBean.getServices();
            for (int i = 0; i < service1.size(); i++) {
                GoodsSearceAttrBean.ServicesBean servicesBean = service1.get(i);
                if (servicesBean.getSelect() == 1) {
                    builder.append(servicesBean.getId() + ",");
                }
            }
            serviceId = builder.toString();
            if (serviceId.length() > 0) {
                serviceId = serviceId.substring(0,serviceId.length()-1);
            }

            StringBuilder builder1 = new StringBuilder();
            List<GoodsSearceAttrBean.BrandsBean> brands1 = goodsSearceAttrBean.getBrands();
            for (int i = 0; i < brands1.size(); i++) {
                GoodsSearceAttrBean.BrandsBean brandsBean = brands1.get(i);
                if (brandsBean.getSelect() == 1) {
                    builder1.append(brandsBean.getId() + ",");
                }
            }
            brandId = builder1.toString();
            if (brandId.length() > 0) {
                brandId = brandId.substring(0,brandId.length()-1);
            }
            onRefresh();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void sendOrderListener(String str, boolean showRight) {
        if (showRight) {
            rightLayout.setVisibility(View.VISIBLE);//启用
        } else {
            order = str;
            onRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_search;
    }
}
