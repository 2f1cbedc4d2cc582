/*
 * Lets the user browse a server-side goods list page by page, pick specifications through
 * ChestGoodsDialog, and build up a selection in list, which is finally sent back to the caller as
 * JSON. The selection arrives as JSON in the "list" extra. byListener merges each choice from the
 * dialog into it. The cart image opens a bottom dialog where HasChonesAdapter edits it, and the OK
 * button returns it through setResult. When a page loads, a choice is merged or the cart dialog is
 * confirmed, the code sums num times price over list and shows the count and sumPrice*fanli/100 in
 * chestBaibaoSelectnumTv.
 */
package hky.special.dermatology.club.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.cydavio.mylibrary.commonutils.MaxLengthWatcher;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ChestGoodsAdapter;
import hky.special.dermatology.club.adapter.HasChonesAdapter;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;
import hky.special.dermatology.club.bean.HasChosenBean;
import hky.special.dermatology.club.view.ChestGoodsDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself for swipe refresh, load-more, the adapter's spec button and the dialog
 * callbacks; lookSelectGoods and intoShopping have empty bodies.
 */
public class ChestGoodsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        ChestGoodsAdapter.ChestGoodsListener, ChestGoodsDialog.IntoShoppingCar, ChestGoodsDialog.ByReturnListener,
        ChestGoodsDialog.SendSpeListener, ChestGoodsDialog.LookSelectGoods {

    @BindView(R.id.chest_baibao_title_bar)
    NormalTitleBar chestBaibaoTitleBar;
    @BindView(R.id.chest_baibao_search_searchText)
    EditText goodsSearchSearchText;
    @BindView(R.id.chest_baibao_refreshLayout)
    SwipeRefreshLayout chestBaibaoRefreshLayout;
    /**
     * Not bound by ButterKnife; it is looked up in initView, so it is null until then.
     */
    private RecyclerView chestBaibaoSearchListView;
    @BindView(R.id.chest_baibao_car_img)
    ImageView chestBaibaoCarImg;
    @BindView(R.id.chest_baibao_selectnum_tv)
    TextView chestBaibaoSelectnumTv;
    @BindView(R.id.chest_baibao_ok_btn)
    Button chestBaibaoOkBtn;

    /**
     * Makes onCacheSuccess apply a cached response at most once per activity instance.
     */
    private boolean isInitCache = false;
    /**
     * Next page that onLoadMore asks for; a refresh sets it to 2 and each non-empty load-more adds
     * one.
     */
    private int currentPage = 1;

    /**
     * Search keyword, sent as the "name" parameter only when non-empty; both the text watcher and
     * the Enter key update it.
     */
    private String name = "";
    private String patientId = "";
    private ChestGoodsAdapter adapter;
    private HasChonesAdapter hasChonesAdapter;

    /**
     * Selected items, keyed by goods id plus typeId. initView replaces it with the parsed extra,
     * and the cart dialog replaces it with the adapter's list.
     */
    private ArrayList<HasChosenBean> list = new ArrayList<>();
    /**
     * Last spec text passed to sendSpe; byListener copies it into new entries, so it must arrive
     * before the matching byListener call.
     */
    private String specText;
    /**
     * Used as a percentage: every total is multiplied by it and divided by 100. A sum of 200.00
     * with fanli 15 shows 30.00. It is overwritten by each server response and is 0 before the
     * first one.
     */
    private double fanli = 0.00;
    private ChestGoodsDialog dialog1;
    /**
     * Pattern "#0.00" gives two decimals and at least one integer digit, so 0.5 prints as "0.50".
     */
    private DecimalFormat df;

    @Override
    public void lookSelectGoods() {

    }

    @Override
    public void guiGe(ChestGoodsBaibaoBean.GoodsBean bean) {
        // A new dialog is made on every tap. It gets the current count and total from list, and
        // this activity is registered for three of its callbacks.
        dialog1 = new ChestGoodsDialog(mContext,bean);
        double  sumPrice = 0.00;
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            double m = list.get(i).getNum();
            double price = list.get(i).getPrice();
            sumPrice = sumPrice + m * price;
            num = num + list.get(i).getNum();
        }
        dialog1.setNums(num,fanli);
        dialog1.setSumPrice(sumPrice*fanli/100);
        dialog1.setIntoShoppingCar(this);
        dialog1.setByReturnListener(this);
        dialog1.setSendSpeListener(this);
        dialog1.show();
    }

    boolean flag = true;
    @Override
    public void byListener(ChestGoodsBaibaoBean.GoodsBean bean1, String typeId, int amount, double price) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // Both ids must match, so the same goods with a different spec becomes its own
                // row.
                if (bean1.getId().equals(list.get(i).getId()) && typeId.equals(list.get(i).getTypeId())) {
                    list.get(i).setNum(list.get(i).getNum() + amount);
                    // flag is a field; it ends false only when the scan found a match and stopped
                    // there.
                    flag = false;
                    break;
                } else {
                    flag = true;
                }
            }
            if (flag) {
                HasChosenBean bean = new HasChosenBean();
                bean.setId(bean1.getId());
                String activity = "";
                for (int i = 0; i < bean1.getActivity().size(); i++) {
                    // Labels are joined with no separator.
                    activity += bean1.getActivity().get(i).getLabel();
                }
                bean.setLable(activity);
                bean.setName(bean1.getName());
                // The unit price comes from the dialog's argument, not from bean1.
                bean.setPrice(price);
                bean.setType(specText);
                bean.setTypeId(typeId);
                bean.setBean(bean1);
                bean.setNum(amount);
                bean.setFanli(fanli);
                list.add(bean);
            }
        } else {
            HasChosenBean bean = new HasChosenBean();
            bean.setId(bean1.getId());
            String activity = "";
            for (int i = 0; i < bean1.getActivity().size(); i++) {
                activity += bean1.getActivity().get(i).getLabel();
            }
            bean.setNum(amount);
            bean.setLable(activity);
            bean.setName(bean1.getName());
            bean.setPrice(price);
            bean.setType(specText);
            bean.setFanli(fanli);
            bean.setTypeId(typeId);
            bean.setBean(bean1);
            list.add(bean);
        }
        // Totals are recomputed over the whole list, not just the changed row.
        double sumPrice = 0.00;
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            double m = list.get(i).getNum();
            double unitPrice = list.get(i).getPrice();
            sumPrice = sumPrice + m * unitPrice;
            num = num + list.get(i).getNum();
        }

        // Count and fanli-scaled total, formatted with df.
        chestBaibaoSelectnumTv.setText("已选择"+num+"个,预计返利 ￥ "+df.format(sumPrice*fanli/100));
    }

    @Override
    public void sendSpe(String typeStr) {
        specText = typeStr;
    }

    @Override
    public void intoShopping(ChestGoodsBaibaoBean.GoodsBean bean, String specifications, String totalSales) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chest_goods;
    }

    @Override
    public void initView() {
        // Looked up by hand because this view has no @BindView field.
        chestBaibaoSearchListView = (RecyclerView)findViewById(R.id.chest_baibao_search_listView);
        chestBaibaoTitleBar.setTitleText("百宝箱");
        chestBaibaoTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created before the first onRefresh, so every response handler has a formatter.
        df = new DecimalFormat("#0.00");
        // Starts with no data; the first successful response fills it through setNewData.
        adapter = new ChestGoodsAdapter(R.layout.chest_baibao_goods_item, null);
        chestBaibaoSearchListView.setLayoutManager(new LinearLayoutManager(mContext));

        //得到数据
        String chosenJson = getIntent().getStringExtra("list");
        Gson gson = new Gson();
        // A TypeToken is needed because the generic element type is erased at runtime; without it
        // Gson could not build HasChosenBean items.
        list = gson.fromJson(chosenJson,new TypeToken<ArrayList<HasChosenBean>>(){}.getType());

        adapter.isFirstOnly(false);
        chestBaibaoSearchListView.setAdapter(adapter);
        chestBaibaoRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        chestBaibaoRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setIstener(this);

        // Shown by the adapter whenever it holds no goods; the third text line is hidden.
        View noDoctorView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) chestBaibaoSearchListView.getParent(), false);
        ImageView clubListNoDoctorImg = (ImageView) noDoctorView.findViewById(R.id.club_list_no_doctor_img);
        TextView clubListNoDoctorTv = (TextView) noDoctorView.findViewById(R.id.club_list_no_doctor_tv);
        TextView clubListNoDoctor = (TextView) noDoctorView.findViewById(R.id.club_list_no_doctor);
        clubListNoDoctorImg.setImageResource(R.drawable.nodata_wu);
        clubListNoDoctorTv.setText("暂无商品");
        clubListNoDoctor.setVisibility(View.GONE);
        adapter.setEmptyView(noDoctorView);
        // The spinner is shown before the first load, and the request's onFinish hides it.
        setRefreshing(true);
        onRefresh();

        //输入框回车事件
        goodsSearchSearchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter counts, so one press starts one refresh rather than
                // two. Returning false lets the EditText still receive the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    name = goodsSearchSearchText.getText().toString().trim();
                    onRefresh();
                }
                return false;
            }
        });

        goodsSearchSearchText.addTextChangedListener(new MaxLengthWatcher(20, goodsSearchSearchText) {
            @Override
            public void editChangeTextStr(String str) {
                    // Keeps name in step with every edit, untrimmed, so a swipe refresh also uses
                    // the typed keyword without Enter.
                    name = str;
            }

            @Override
            public void editTextStr(String str) {

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * chest_baibao_selectnum_tv is registered here but matches no case, so clicking it does
     * nothing.
     */
    @OnClick({R.id.chest_baibao_car_img, R.id.chest_baibao_ok_btn,  R.id.chest_baibao_selectnum_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.chest_baibao_car_img:
                // Bottom sheet: full width, 800 px high, padding removed from the decor view so
                // the content reaches the screen edges.
                final Dialog dialog = new Dialog(ChestGoodsActivity.this, R.style.BottomDialogTheme);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.PopupAnimation);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = 800;
                window.setAttributes(params);

                View view1 = View.inflate(ChestGoodsActivity.this, R.layout.has_chonesn, null);
                ListView listView = (ListView)view1.findViewById(R.id.chest_baibao_goods_type_select_listview2);
                TextView searchNodataTv = (TextView) view1.findViewById(R.id.chest_baibao_articl_no_tv);
                Button okBtn = (Button) view1.findViewById(R.id.dialog_ok_btn2);
                ImageView carImg = (ImageView) view1.findViewById(R.id.dialog_car_img2);
                final TextView selectnumTv = (TextView) view1.findViewById(R.id.dialog_selectnum_tv2);

                double sumPrice = 0.00;
                int num = 0;
                for (int i = 0; i < list.size(); i++) {
                    double m = list.get(i).getNum();
                    double price = list.get(i).getPrice();
                    sumPrice = sumPrice + m * price;
                    num = num + list.get(i).getNum();
                }

                // The dialog opens with the same count and total as the main label.
                selectnumTv.setText("已选择"+num+"个,预计返利 ￥ "+df.format(sumPrice*fanli/100));

                // Whether the list or the no-data text is shown is decided once, when the dialog
                // opens.
                if (list.size() == 0) {
                    listView.setVisibility(View.GONE);
                    searchNodataTv.setVisibility(View.VISIBLE);
                } else {
                    searchNodataTv.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

                // The adapter edits the rows, and both callbacks below read its list back with
                // getListData.
                hasChonesAdapter = new HasChonesAdapter(this, list, R.layout.has_chonesn_item);
                hasChonesAdapter.setNumAdd(new HasChonesAdapter.NumAdd() {
                    @Override
                    public void numAddJ(int num) {
                        // Only the dialog label changes here, and the count shown is the adapter's
                        // num argument; the main label waits for OK.
                        list = hasChonesAdapter.getListData();
                        double sumPrice = 0.00;
                        for(int i = 0;i<list.size();i++){
                            double m = list.get(i).getNum();
                            double price = list.get(i).getPrice();
                            sumPrice = sumPrice + m * price;
                        }
                        selectnumTv.setText("已选择"+num+"个,预计返利 ￥ "+df.format(sumPrice*fanli/100));
                    }
                });
                listView.setAdapter(hasChonesAdapter);

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        double sumPrice = 0.00;
                        int num = 0;
                        // OK copies the adapter's list back and refreshes the main label. Closing
                        // the dialog with back or outside touch skips this step, though list may
                        // already have been replaced by numAddJ.
                        list = hasChonesAdapter.getListData();
                        for (int i = 0; i < list.size(); i++) {
                            double m = list.get(i).getNum();
                            double price = list.get(i).getPrice();
                            sumPrice = sumPrice + m * price;
                            num = num + list.get(i).getNum();
                        }
                        chestBaibaoSelectnumTv.setText("已选择"+num+"个,预计返利 ￥ "+df.format(sumPrice*fanli/100));
                        list = hasChonesAdapter.getListData();
                        dialog.dismiss();
                    }
                });



                dialog.setContentView(view1);
                dialog.setCancelable(true);
                dialog.show();
                break;

            case R.id.chest_baibao_ok_btn:
                Intent intent = new Intent();
                // The selection goes back as JSON under "bb" with result code 10001.
                intent.putExtra("bb",new Gson().toJson(list));
                setResult(10001, intent);
                finish();



                break;

        }
    }

    @Override
    public void onRefresh() {
        // Always reloads from page 1; paging resumes from currentPage only in onLoadMoreRequested.
        getGGoodsListData();
    }



    /**
     * Requests the first page of 10 goods, filtered by name and patientId when set, for the doctor
     * id stored in preferences.
     */
    private void getGGoodsListData() {
        Map<String, String> params = new HashMap<>();
        if (name != null && name.length() != 0)
            params.put("name", name);
        if (patientId != null && patientId.length() != 0)
            params.put("patientId", patientId);
        params.put("page", "1");
        params.put("doctorId",  SPUtils.getSharedStringData(mContext, "id"));
        params.put("row",  "10");

        // Runs after every parameter is in the map, so the signed map includes them all.
        params = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<ChestGoodsBaibaoBean>>post("https://shop.example/dermatologyInterface/appDoctor/queryMyGoods.action")
                .params(params)
                .execute(new DialogCallback<BaseResponse<ChestGoodsBaibaoBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                        ChestGoodsBaibaoBean data = response.body().data;
                        // fanli is updated before the totals so the label uses the new proportion.
                        fanli = data.getDividedProportion();
                        double sumPrice = 0.00;
                        int num = 0;
                        for (int i = 0; i < list.size(); i++) {
                            double m = list.get(i).getNum();
                            double price = list.get(i).getPrice();
                            sumPrice = sumPrice + m * price;
                            num = num + list.get(i).getNum();
                        }
                        chestBaibaoSelectnumTv.setText("已选择"+num+"个,预计返利 ￥ "+df.format(sumPrice*fanli/100));

                        // Replaces the list rather than appending, and points the next load-more
                        // at page 2.
                        adapter.setNewData(data.getGoods());
                        currentPage = 2;
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                        super.onCacheSuccess(response);
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = new HashMap<>();
        if (name != null && name.length() != 0)
            params.put("name", name);
        if (patientId != null && patientId.length() != 0)
            params.put("patientId", patientId);
        params.put("page", currentPage + "");
        params.put("doctorId",  SPUtils.getSharedStringData(mContext, "id"));
        params.put("row",  "10");

        params = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<ChestGoodsBaibaoBean>>post("https://shop.example/dermatologyInterface/appDoctor/queryMyGoods.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<BaseResponse<ChestGoodsBaibaoBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                        ChestGoodsBaibaoBean data = response.body().data;
                        fanli = data.getDividedProportion();
                        // A non-empty page is appended and currentPage advances, e.g. 2 becomes 3.
                        // An empty or null page ends loading and adds the no-data footer instead.
                        if (data.getGoods() != null && data.getGoods().size() > 0) {
                            adapter.addData(data.getGoods());

                            double sumPrice = 0.00;
                            int num = 0;

                            for (int i = 0; i < list.size(); i++) {
                                double m = list.get(i).getNum();
                                double price = list.get(i).getPrice();
                                sumPrice = sumPrice + m * price;
                                num = num + list.get(i).getNum();
                            }

                            chestBaibaoSelectnumTv.setText("已选择"+num+"个,预计返利 ￥ "+df.format(sumPrice*fanli/100));


                            currentPage++;
                        } else {
                            adapter.loadComplete();
                            // A new footer is inflated for each empty result; the next refresh's
                            // onFinish removes it.
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) chestBaibaoSearchListView.getParent(), false);
                            adapter.addFooterView(view);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ChestGoodsBaibaoBean>> response) {
                        super.onError(response);
                        // Shows the adapter's failed load-more view; currentPage is unchanged, so
                        // another attempt asks for the same page.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    public void setRefreshing(final boolean refreshing) {
        try {
            // Posting runs the change on the layout's message queue, which lets it work even
            // before the layout is first drawn.
            chestBaibaoRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    chestBaibaoRefreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
