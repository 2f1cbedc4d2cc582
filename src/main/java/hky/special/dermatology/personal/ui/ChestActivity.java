/*
 * Shows one of three lists in a picker screen: the doctor's own articles, collected articles or
 * collected goods, chosen by three tab labels. Each tab fetches pages of ten items by a signed
 * POST, appends the results to a backing list and hands that list to a list adapter. One page
 * counter is shared by all tabs; tab switches, searches, refresh and later resumes reset it to 1,
 * and every successful response advances it. Pull-to-refresh clears and refetches, while load-more
 * fetches the next page. When the launching intent carries a non-empty "im" extra, items can be
 * checked, and the complete button returns the checked items to the caller as the activity result.
 */
package hky.special.dermatology.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.view.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.adapter.ChestLeftAdapter;
import hky.special.dermatology.personal.adapter.ChestRight0Adapter;
import hky.special.dermatology.personal.adapter.ChestRightGoodsAdapter;
import hky.special.dermatology.personal.bean.ChestGoodsBean;
import hky.special.dermatology.personal.bean.ChestRightBean;
import hky.special.dermatology.utils.CheckInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CheckInterface so the article and goods adapters can report check-box changes back
 * through getCheck.
 */
public class ChestActivity extends BaseActivity implements CheckInterface {

    ChestLeftAdapter adapter;
    /**
     * Backing list shared by both article tabs; it is cleared before every first-page request and
     * appended to by every article response, and getCheck and the complete button index into it.
     */
    List<ChestRightBean> knowledgelistBeen ;
    /**
     * Backing list for the goods tab, filled the same way and read by the complete button.
     */
    List<ChestGoodsBean> goodsBean ;

    /**
     * selectName holds the active tab ("myArticle", "article" or "goods") and drives every reload
     * branch; name is the current search keyword, null until a search or a cleared input sets it.
     */
    private String selectName,name;
    private SearchInputView siv_search;
    private NormalTitleBar titlebar;
    private TextView tvMyArticle;
    private TextView tvCollectionArticle;
    private TextView tvCollectionGoods;
    private SmartRefreshLayout refreshLayout;
    private TextView textView;
    private ListView chest_right_listView;
    private ListView lvGoods;
    private LinearLayout llBottom;
    /**
     * True when the screen is opened with a non-empty "im" extra; it is passed to each adapter
     * when that adapter is created.
     */
    private boolean isShow;
    private ChestRight0Adapter articleAdapter;
    private ChestRightGoodsAdapter goodsAdapter;
    /**
     * Coarser than selectName: both article tabs map to "article", so getCheck and the complete
     * button treat them alike.
     */
    private String type="article";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bbx;
    }

    /**
     * initId must run first because every later step uses the views it finds; selectLeftName(0)
     * then starts the first load of the my-articles tab with name still null, so no keyword
     * parameter is sent.
     */
    @Override
    public void initView() {
        knowledgelistBeen = new ArrayList<>();
        goodsBean = new ArrayList<>();
        initId();
        initTitle();
        initRefresh();
        selectLeftName(0);
        initEtSearch();

    }



    private void initId() {
        siv_search=(SearchInputView) findViewById(R.id.siv_search);
        titlebar=(NormalTitleBar)findViewById(R.id.chest_titleBar);
        tvMyArticle=(TextView)findViewById(R.id.tv_my_article);
        tvCollectionArticle=(TextView)findViewById(R.id.tv_collection_article);
        tvCollectionGoods=(TextView)findViewById(R.id.tv_collection_goods);
        refreshLayout=(SmartRefreshLayout)findViewById(R.id.refreshLayout);
        textView =(TextView)findViewById(R.id.chest_text);
        chest_right_listView =(ListView)findViewById(R.id.chest_right_listView);
        lvGoods =(ListView)findViewById(R.id.lv_goods);
        llBottom =(LinearLayout)findViewById(R.id.ll_bottom);
    }

    private void initTitle() {
        titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar.setTitleText("百宝箱");
    }

    /**
     * A search with a non-empty keyword restarts the active tab at page 1 with that keyword; an
     * empty search only shows a toast.
     */
    private void initEtSearch() {
        siv_search.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String keyword) {
                name = keyword;
                if(TextUtils.isEmpty(name)){
                    ToastUitl.showShort("搜索内容不能为空");
                }else {
                    // Resetting page and clearing the list makes the keyword results replace,
                    // rather than extend, what was shown.
                    page = 1;
                    if (selectName.equals("myArticle")) {
                        knowledgelistBeen.clear();
                        getMyArticleData(name,"https://api.dermaclinic.example/dermatologyInterface/knowledgeCircle/queryDoctorArticle.action");
                    } else if (selectName.equals("article")) {
                        knowledgelistBeen.clear();
                        getArticleData(name,"https://api.dermaclinic.example/dermatologyInterface/knowledgeCircle/queryDoctorCollectArticle.action");
                    } else if (selectName.equals("goods")) {
                        goodsBean.clear();
                        getGoodsData(name);
                    }
                }

            }

            @Override
            public void onSearchViewCancelInput() {

            }
        });

        //这几句代码的意思是监测输入框是否为空
        final EditText etInput = (EditText) siv_search.findViewById(R.id.et_input);
        // Once the input becomes empty, the keyword is set to "" and the active tab reloads from
        // page 1, so clearing the box restores the unfiltered list without pressing search.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    page = 1;
                    name="";
                    if (selectName.equals("myArticle")) {
                        knowledgelistBeen.clear();
                        getMyArticleData(name,"https://api.dermaclinic.example/dermatologyInterface/knowledgeCircle/queryDoctorArticle.action");
                    } else if (selectName.equals("article")) {
                        knowledgelistBeen.clear();
                        getArticleData(name,"https://api.dermaclinic.example/dermatologyInterface/knowledgeCircle/queryDoctorCollectArticle.action");

                    }else if (selectName.equals("goods")){
                        goodsBean.clear();
                        getGoodsData(name);
                    }
                }
            }
        });
    }

    /**
     * Switches tabs: index 0 is my articles, 1 is collected articles and 2 is collected goods. The
     * chosen label gets a white background and the others grey. selectName, type and page are then
     * reset before the list is cleared and refetched with the current keyword. Any other index
     * does nothing.
     */
    private void selectLeftName(int i) {
        switch (i) {
            case 0:
                tvMyArticle.setBackgroundResource(R.color.white);
                tvCollectionArticle.setBackgroundResource(R.color.color_eeeeee);
                tvCollectionGoods.setBackgroundResource(R.color.color_eeeeee);
                page =1;
                selectName ="myArticle";
                type="article";
                knowledgelistBeen.clear();
                getMyArticleData(name,"https://api.dermaclinic.example/dermatologyInterface/knowledgeCircle/queryDoctorArticle.action");
                break;
            case 1:
                tvMyArticle.setBackgroundResource(R.color.color_eeeeee);
                tvCollectionArticle.setBackgroundResource(R.color.white);
                tvCollectionGoods.setBackgroundResource(R.color.color_eeeeee);
                page =1;
                selectName ="article";
                type="article";
                knowledgelistBeen.clear();
                getArticleData(name,"https://api.dermaclinic.example/dermatologyInterface/knowledgeCircle/queryDoctorCollectArticle.action");
                break;
            case 2:
                tvMyArticle.setBackgroundResource(R.color.color_eeeeee);
                tvCollectionArticle.setBackgroundResource(R.color.color_eeeeee);
                tvCollectionGoods.setBackgroundResource(R.color.white);
                page =1;
                selectName ="goods";
                type="goods";
                goodsBean.clear();
                getGoodsData(name);
                break;


        }
    }
    /**
     * Both handlers wait one second on the layout's handler before acting, and they pick the
     * request from selectName the same way the search does.
     */
    private void initRefresh() {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (selectName.equals("myArticle")) {
                            knowledgelistBeen.clear();
                            getMyArticleData(name,"https://api.dermaclinic.example/dermatologyInterface/knowledgeCircle/queryDoctorArticle.action");
                        } else if (selectName.equals("article")) {
                            knowledgelistBeen.clear();
                            getArticleData(name,"https://api.dermaclinic.example/dermatologyInterface/knowledgeCircle/queryDoctorCollectArticle.action");

                        } else if (selectName.equals("goods")) {
                            goodsBean.clear();
                            getGoodsData(name);
                        }
                        // finishRefresh runs right after the request is issued, so the refresh
                        // indicator stops without waiting for the response.
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        //加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Load-more neither clears the list nor resets page; it relies on the counter the
                // previous success already advanced. For example, after the first page loads, page
                // is 2, so this requests page 2 and appends it.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (selectName.equals("myArticle")) {
                            getMyArticleData(name,"https://api.dermaclinic.example/dermatologyInterface/knowledgeCircle/queryDoctorArticle.action");
                        } else if (selectName.equals("article")) {
                            getArticleData(name,"https://api.dermaclinic.example/dermatologyInterface/knowledgeCircle/queryDoctorCollectArticle.action");

                        } else if (selectName.equals("goods")) {
                            getGoodsData(name);
                        }
                        refreshlayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Page counter shared by all three tabs and sent as the "page" parameter; each success handler
     * increments it, even when the page came back empty.
     */
    private int page = 1;
    /**
     * Loads one page of collected articles for the member id stored in shared preferences, adding
     * "name" only for a non-empty keyword. The parameters are signed by ParamsSignUtils and
     * posted, and the response arrives in a DialogCallback built on mContext.
     */
    public void getArticleData(String keyword, String url){
        Map<String, String> maps = new HashMap<>();
        maps.put("memberId", SPUtils.getSharedStringData(ChestActivity.this,"id"));
        maps.put("page",String.valueOf(page));
        // "row" is the page size, fixed at ten items.
        maps.put("row","10");
        if(!TextUtils.isEmpty(keyword)){
            maps.put("name",keyword);
        }
        Map<String, String> params = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<List<ChestRightBean>>>post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<ChestRightBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChestRightBean>>> response) {
                        // Only one list is visible at a time, so the goods list is hidden whenever
                        // article data arrives.
                        lvGoods.setVisibility(View.GONE);
                        if(response.body().data!=null&&response.body().data.size()>0){
                            chest_right_listView.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.GONE);
                            knowledgelistBeen.addAll(response.body().data);
                            // The adapter is built once around knowledgelistBeen with the isShow
                            // value of that moment; later pages only pass the grown list to
                            // setData.
                            if(articleAdapter==null){
                                articleAdapter = new ChestRight0Adapter(ChestActivity.this, knowledgelistBeen, isShow);
                                articleAdapter.setCheckeinterface(ChestActivity.this);
                                chest_right_listView.setAdapter(articleAdapter);
                            }else {
                                articleAdapter.setData(knowledgelistBeen);
                            }
                        }else {
                            // The empty-state message is shown only for the first page; an empty
                            // later page leaves the existing rows visible.
                            if(page==1){
                                chest_right_listView.setVisibility(View.GONE);
                                textView.setVisibility(View.VISIBLE);
                                textView.setText("暂无文章");
                            }
                        }
                        // Incremented in every case, so after an empty first page the next
                        // load-more asks for page 2.
                        page ++;
                }

        });
    }


    /**
     * Loads one page of the doctor's own articles, sending the stored id as doctorId rather than
     * memberId, then keeps only the items whose state is 1.
     */
    public void getMyArticleData(String keyword, String url){
        Map<String, String> maps = new HashMap<>();
        maps.put("doctorId",SPUtils.getSharedStringData(ChestActivity.this,"id"));
        maps.put("page",String.valueOf(page));
        maps.put("row","10");
        if(!TextUtils.isEmpty(keyword)){
            maps.put("name",keyword);
        }
        Map<String, String> params = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<List<ChestRightBean>>>post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<ChestRightBean>>>(mContext){
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChestRightBean>>> response) {
                        lvGoods.setVisibility(View.GONE);
                        if(response.body().data!=null&&response.body().data.size()>0){
                            chest_right_listView.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.GONE);
                            List<ChestRightBean> data = response.body().data;
                            // Filters by state: if a page of ten items holds three with state 1,
                            // only those three are appended, yet page still advances by one.
                            for (int i = 0; i < data.size(); i++) {
                                if(data.get(i).getState()==1){
                                    knowledgelistBeen.add(data.get(i));
                                }
                            }
                            // This tests the whole accumulated list, so on a later page with no
                            // state-1 items the earlier rows stay shown; the empty message appears
                            // only when the list is still empty on page 1.
                            if(knowledgelistBeen!=null&&knowledgelistBeen.size()>0){
                                if(articleAdapter==null){
                                    articleAdapter = new ChestRight0Adapter(ChestActivity.this, knowledgelistBeen, isShow);
                                    articleAdapter.setCheckeinterface(ChestActivity.this);
                                    chest_right_listView.setAdapter(articleAdapter);
                                }else {
                                    articleAdapter.setData(knowledgelistBeen);
                                }
                            }else {
                                if(page==1){
                                    chest_right_listView.setVisibility(View.GONE);
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText("暂无文章");
                                }
                            }

                        }else {
                            if(page==1){
                                chest_right_listView.setVisibility(View.GONE);
                                textView.setVisibility(View.VISIBLE);
                                textView.setText("暂无文章");
                            }
                        }
                        page ++;

                    }

                });
    }

    /**
     * Loads one page of collected goods for the stored member id, mirroring getArticleData but
     * filling goodsBean and the goods adapter.
     */
    public void getGoodsData(String name){
        Map<String, String> maps = new HashMap<>();
        maps.put("memberId", SPUtils.getSharedStringData(ChestActivity.this,"id"));
        maps.put("page",String.valueOf(page));
        maps.put("row","10");
        if(!TextUtils.isEmpty(name)){
            maps.put("name",name);
        }
        Map<String, String> params = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<List<ChestGoodsBean>>>post("https://api.dermaclinic.example/dermatologyInterface/centerCollect/queryCollectGoods.action")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<ChestGoodsBean>>>(mContext){
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChestGoodsBean>>> response) {
                        // The article list is hidden whenever goods data arrives, keeping just one
                        // list on screen.
                        chest_right_listView.setVisibility(View.GONE);
                        if(response.body().data!=null&&response.body().data.size()>0){
                            lvGoods.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.GONE);
                            goodsBean.addAll(response.body().data);
                            if(goodsAdapter==null){
                                goodsAdapter = new ChestRightGoodsAdapter(ChestActivity.this, goodsBean, isShow);
                                goodsAdapter.setCheckeinterface(ChestActivity.this);
                                lvGoods.setAdapter(goodsAdapter);
                            }else {
                                goodsAdapter.setData(goodsBean);
                            }
                        }else {
                            // Empty message for goods, again shown only on the first page.
                            if(page==1){
                                lvGoods.setVisibility(View.GONE);
                                textView.setVisibility(View.VISIBLE);
                                textView.setText("暂无商品");
                            }
                        }
                        page ++;

                    }

                });
    }

    /**
     * Value of the "im" extra; only whether it is empty is used, to decide isShow.
     */
    private String im = null;
    @Override
    public void initData() {
        // Requires the launching intent to carry extras; a missing or empty "im" value hides the
        // bottom bar and sets isShow false, and any other value shows the bar and sets it true.
        Bundle extras = getIntent().getExtras();
        im = extras.getString("im");
        if(TextUtils.isEmpty(im)){
            isShow =false;
            llBottom.setVisibility(View.GONE);
        }else {
            isShow =true;
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by an adapter when a row's check box changes; it marks the item at that position in
     * knowledgelistBeen and does nothing while the goods tab is active.
     */
    @Override
    public void getCheck(int position, boolean isCheck) {
        if(type.equals("article")){
            knowledgelistBeen.get(position).setCheke(isCheck);
        }

    }


    /**
     * Three ids switch tabs through selectLeftName; tv_complete gathers the checked items of the
     * current kind and finishes with them as the result.
     */
    @OnClick({R.id.tv_complete,R.id.tv_my_article, R.id.tv_collection_article, R.id.tv_collection_goods})
    public void onClick(View view) {
        Bundle bundle;
        Intent intent;
        ArrayList<ChestRightBean>beanArrayList;
        switch (view.getId()){
             case R.id.tv_my_article:
                selectLeftName(0);
                break;
             case R.id.tv_collection_article:
                selectLeftName(1);
                break;
             case R.id.tv_collection_goods:
                selectLeftName(2);
                break;
            case R.id.tv_complete:
                // For articles, the result code and the bundle's "type" are both 1; for goods,
                // both are 2. The checked items travel as an ArrayList under "chest", which is
                // empty if nothing was checked.
                if(type.equals("article")){
                    beanArrayList = new ArrayList<>();
                    for (int i = 0; i < knowledgelistBeen.size(); i++) {
                        if(knowledgelistBeen.get(i).isCheke()){
                            beanArrayList.add(knowledgelistBeen.get(i));
                        }
                    }
                    bundle = new Bundle();
                    bundle.putInt("type",1);
                    bundle.putSerializable("chest",beanArrayList);
                    intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(1,intent);
                    finish();
                }else if(type.equals("goods")){
                    ArrayList<ChestGoodsBean>beanArrayList1=new ArrayList<>();
                    for (int i = 0; i < goodsBean.size(); i++) {
                        if(goodsBean.get(i).isCheke()){
                            beanArrayList1.add(goodsBean.get(i));
                        }
                    }
                    bundle = new Bundle();
                    bundle.putInt("type",2);
                    bundle.putSerializable("chest",beanArrayList1);
                    intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(2,intent);
                    finish();
                }
                break;
        }
    }
    /**
     * Set to false on the first onResume, so only later resumes reload data.
     */
    private boolean isFirstShow=true;

    /**
     * On every resume after the first, the active article tab restarts from page 1 and refetches;
     * the goods tab is not reloaded here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstShow) {
            page =1;
            if (selectName.equals("myArticle")) {
                knowledgelistBeen.clear();
                getMyArticleData(name,"https://api.dermaclinic.example/dermatologyInterface/knowledgeCircle/queryDoctorArticle.action");
            } else if (selectName.equals("article")) {
                knowledgelistBeen.clear();
                getArticleData(name,"https://api.dermaclinic.example/dermatologyInterface/knowledgeCircle/queryDoctorCollectArticle.action");

            }
        }else {
            isFirstShow = false;
        }
    }
}
