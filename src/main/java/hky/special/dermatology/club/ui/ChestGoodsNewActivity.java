/*
 * Shows a searchable, paged list of goods from the server in which the user marks items, and
 * returns the marked ones to the caller as JSON. Earlier choices arrive as a JSON list in the
 * "list" extra and are held in list. Each loaded page is checked against that list, so goods
 * chosen before show as selected. onRefresh and the search box fetch page 1 and replace the data,
 * while the adapter's load-more callback appends later pages using currentPage. Pressing the OK
 * button merges the loaded marks with the earlier choices and ends the screen with result code
 * 10001.
 */
package hky.special.dermatology.club.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ChestGoodsNewAdapter;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;
import hky.special.dermatology.club.bean.ClubHasChosenBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百宝箱界面
 *
 */
public class ChestGoodsNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.chest_baibao_articl_title_bar)
    NormalTitleBar chestBaibaoArticlTitleBar;
    @BindView(R.id.chest_baibao_articl_search_searchText)
    EditText chestBaibaoArticlSearchSearchText;
    @BindView(R.id.chest_baibao_articl_search_listView)
    RecyclerView chestBaibaoArticlSearchListView;
    @BindView(R.id.chest_baibao_articl_refreshLayout)
    SwipeRefreshLayout chestBaibaoArticlRefreshLayout;
    @BindView(R.id.chest_baibao_articl_ok_btn)
    Button chestBaibaoArticlOkBtn;

    /**
     * Holds the goods rows; its data list is what the OK button reads the marks from.
     */
    private ChestGoodsNewAdapter adapter;
    /**
     * Choices carried into and out of this screen; it starts empty, is replaced when the caller
     * passes a "list" extra, and is rebuilt on OK.
     */
    private ArrayList<ClubHasChosenBean> list = new ArrayList<>();
    /**
     * Search text; when it is empty no name parameter is sent, so the query is not filtered by
     * name.
     */
    private String name = "";
    private String patientId = "";
    /**
     * Set once the first cached response has been shown, so later cached deliveries do not
     * overwrite the list again.
     */
    private boolean isInitCache = false;
    private DecimalFormat df;
    /**
     * Latest dividedProportion from the server; each response overwrites it, so beans built on OK
     * take the value from the last response.
     */
    private double fanli = 0.00;


    @Override
    public int getLayoutId() {
        return R.layout.activity_chest_goods_new;
    }

    @Override
    public void initData() {

    }

    /**
     * Next page the load-more request asks for; a refresh resets it to 2 because page 1 was just
     * loaded, and each non-empty extra page adds one.
     */
    private int currentPage = 1;

    @Override
    public void initView() {
        chestBaibaoArticlTitleBar.setTitleText("百宝箱");
        // Any tap on the title bar, not only on a back icon, closes the screen without setting a
        // result.
        chestBaibaoArticlTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        df = new DecimalFormat("#0.00");
        adapter = new ChestGoodsNewAdapter(R.layout.item_chest_goods_new, null);
        chestBaibaoArticlSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        Gson gson = new Gson();
        // Without this extra, list stays the empty list set at declaration, so no goods are
        // pre-marked.
        String chosenJson = getIntent().getStringExtra("list");
        if (null != chosenJson) {
            list = gson.fromJson(chosenJson, new TypeToken<List<ClubHasChosenBean>>() {
            }.getType());
        }
        adapter.isFirstOnly(false);
        chestBaibaoArticlSearchListView.setAdapter(adapter);
        //刷新的颜色
        chestBaibaoArticlRefreshLayout
                .setColorSchemeColors(Color.RED,
                        Color.BLUE,
                        Color.GREEN);
        chestBaibaoArticlRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // The adapter shows this view when it has no rows; the second text line is hidden so only
        // the image and the no-data text remain.
        View notDoneView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) chestBaibaoArticlSearchListView.getParent(), false);
        ImageView nodataImg = (ImageView) notDoneView.findViewById(R.id.club_list_no_doctor_img);
        TextView nodataTv = (TextView) notDoneView.findViewById(R.id.club_list_no_doctor_tv);
        TextView nodata = (TextView) notDoneView.findViewById(R.id.club_list_no_doctor);
        nodataImg.setImageResource(R.drawable.nodata_wu);
        nodataTv.setText("暂无数据");
        nodata.setVisibility(View.GONE);
        nodataImg.setVisibility(View.VISIBLE);
        adapter.setEmptyView(notDoneView);
        // The spinner is switched off before the first load, and the initial fetch is started
        // directly rather than by a pull gesture.
        setRefreshing(false);
        onRefresh();
        chestBaibaoArticlSearchSearchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter on key-up starts a search, so one key press runs one query; returning
                // false does not consume the event, so the text field still handles it.
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    name = chestBaibaoArticlSearchSearchText.getText().toString().trim();
                    onRefresh();
                }
                return false;
            }
        });
    }

    /**
     * Posts the change to the layout's message queue so it applies once the view is ready, even
     * when called during setup; any exception is only printed.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            chestBaibaoArticlRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    chestBaibaoArticlRefreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.chest_baibao_articl_ok_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.chest_baibao_articl_ok_btn) {
            // The result keeps the earlier choices that are not loaded now; the loaded goods are
            // taken again below as they are marked.
            for (int i = list.size() - 1; i >= 0; i--) {
                // The outer loop runs from the end so that removing entry i does not shift entries
                // still to be checked; ids are compared as text, so ids of differing types match
                // by their digits.
                for (int j = 0; j < adapter.getData().size(); j++) {
                    if (("" + list.get(i).getBean().getId()).equals("" + adapter.getData().get(j).getId())) {
                        list.remove(i);
                        break;
                    }
                }
            }
            // Example: earlier choices have ids 3 and 9, and loaded rows 3 and 4 have only 4
            // marked; the first loop drops 3, this loop adds 4, and the result is 9 then 4, so
            // unmarking a loaded row removes it from the choices.
            for (int i = 0; i < adapter.getData().size(); i++) {
                ChestGoodsBaibaoBean.GoodsBean item = adapter.getData().get(i);
                if (item.isSelect()) {
                    ClubHasChosenBean bean = new ClubHasChosenBean();
                    bean.setId(item.getId());
                    String labels = "";
                    // Activity labels are joined with no separator, e.g. "A" and "B" give "AB".
                    for (int j = 0; j < item.getActivity().size(); j++) {
                        labels += item.getActivity().get(j).getLabel();
                    }
                    bean.setLable(labels);
                    bean.setName(item.getName());
                    bean.setBean(item);
                    // The activity price is used when it is present; otherwise the original price
                    // is stored. Both are stored as text.
                    if (item.getActivityPrice() == null) {
                        bean.setPrice(item.getOriginalPrice() + "");
                    } else {
                        bean.setPrice(item.getActivityPrice() + "");
                    }
                    // Every bean added here gets the same proportion, the one from the most recent
                    // response.
                    bean.setFanli(fanli);
                    list.add(bean);
                }
            }
            Intent intent = new Intent(this, ClubSelectLableGoodsActivity.class);
            Gson gson = new Gson();
            String json = gson.toJson(list);
            // The caller reads the merged list as JSON from the "bb" extra; result code 10001
            // marks this return.
            intent.putExtra("bb", json);
            setResult(10001, intent);
            finish();
        }
    }


    @Override
    public void onRefresh() {
        getGGoodsListData();
    }


    @Override
    public void onLoadMoreRequested() {
        // Builds the same query as a refresh, but with the page taken from currentPage and no
        // caching; the page size is fixed at 10 rows.
        Map<String, String> params = new HashMap<>();
        if (null != name && name.length() != 0) {
            params.put("name", name);
        }
        params.put("page", currentPage + "");
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("row", "10");
        // The map returned by ParamsSignUtils, not params, is what gets posted.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<ChestGoodsBaibaoBean>>post("https://api.example/dermatologyInterface/appDoctor/queryMyGoods.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<ChestGoodsBaibaoBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                        ChestGoodsBaibaoBean body = response.body().data;
                        fanli = body.getDividedProportion();
                        if (body.getGoods() != null) {
                            if (body.getGoods().size() > 0) {
                                // keep goods that were already chosen marked as selected
                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < body.getGoods().size(); j++) {
                                        if (("" + list.get(i).getBean().getId()).equals("" + body.getGoods().get(j).getId())) {
                                            body.getGoods().get(j).setSelect(true);
                                        }
                                    }
                                }
                                // Marked rows are appended, and currentPage advances only when the
                                // page had goods; e.g. after a refresh it is 2, and a page of 10
                                // goods moves it to 3.
                                adapter.addData(body.getGoods());
                                currentPage++;
                            } else {
                                // A null or empty page ends loading and adds a no-data footer; the
                                // next refresh clears all footers again in onFinish.
                                adapter.loadComplete();
                                View notDoneView = inflater.inflate(R.layout.item_no_data, (ViewGroup) chestBaibaoArticlSearchListView.getParent(), false);
                                adapter.addFooterView(notDoneView);
                            }
                        } else {
                            adapter.loadComplete();
                            View notDoneView = inflater.inflate(R.layout.item_no_data, (ViewGroup) chestBaibaoArticlSearchListView.getParent(), false);
                            adapter.addFooterView(notDoneView);
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                        super.onError(response);
                        // A failed page leaves currentPage unchanged, so a retry asks for the same
                        // page.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }


    /**
     * Fetches page 1 for the current name, marks goods whose id matches an earlier choice, and
     * replaces the adapter data. This request uses a DialogCallback built with mContext, while
     * load-more uses a plain JsonCallback.
     */
    private void getGGoodsListData() {
        Map<String, String> params = new HashMap<String, String>();
        if (null != name && name.length() != 0) {
            params.put("name", name);
        }
        params.put("page", "1");
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("row", "10");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ChestGoodsBaibaoBean>>post("https://api.example/dermatologyInterface/appDoctor/queryMyGoods.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<ChestGoodsBaibaoBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                        ChestGoodsBaibaoBean body = response.body().data;
                        fanli = body.getDividedProportion();
                        // The null check on goods sits in the loop condition, so a null goods list
                        // skips the marking and null is passed to setNewData.
                        for (int i = 0; body.getGoods() != null && i < list.size(); i++) {
                            for (int j = 0; j < body.getGoods().size(); j++) {
                                if (("" + list.get(i).getBean().getId()).equals("" + body.getGoods().get(j).getId())) {
                                    body.getGoods().get(j).setSelect(true);
                                }
                            }
                        }
                        adapter.setNewData(body.getGoods());
                        // Set to 2 because page 1 is now shown, so the next load-more asks for
                        // page 2.
                        currentPage = 2;
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                        super.onCacheSuccess(response);
                        // Only the first cached response is passed to onSuccess; the flag lives on
                        // the activity, so it also applies to every later refresh.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clears the no-data footers that load-more added, so a new search starts
                        // without them, and stops the spinner whether the request succeeded or
                        // failed.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }


}
