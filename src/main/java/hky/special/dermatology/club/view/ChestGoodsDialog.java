/*
 * Bottom-anchored dialog for choosing a specification combination and a quantity of one goods
 * item, and handing the chosen price entry to a ByReturnListener on OK. The goods bean holds
 * option groups, parsed from "id,name@id,name" strings into per-group option lists, and a price
 * map keyed by option ids joined with "-", one id per group in group order. On creation the dialog
 * parses the groups, runs the first group's options through upDataView and upDataView1 to set
 * haveSelect and select flags, and prices the first stocked combination found. Later option clicks
 * go through selectListener and count changes through getNumListtener. All of them share
 * priceNumId, price1 and the option flags, which live on the bean and are changed in place.
 */
package hky.special.dermatology.club.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cydavio.mylibrary.commonutils.ToastUitl;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ChestGoodsTypeAdapter;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;
import hky.special.dermatology.goods.bean.GoodsDetailsBean;
import hky.special.dermatology.goods.bean.GoodsTypeSelectTypeBean;
import hky.special.dermatology.goods.interface_.AddSubStractBtnListtener;
import hky.special.dermatology.goods.view.AddSubtractBtnView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Implements the count-button, option-click and view-click callbacks itself, so the adapter and
 * AddSubtractBtnView call back into this instance.
 */
public class ChestGoodsDialog extends Dialog implements AddSubStractBtnListtener, ChestGoodsTypeAdapter.TypeSelectListener, View.OnClickListener {

    ListView listView;
    TextView price;
    ChestGoodsTypeAdapter selectAdapter;
    Button okBtn;
    AddSubtractBtnView addSubtractBtnView;
    String priceNum = "";
    /**
     * Id of the priced combination currently chosen; empty means none, and the OK button then
     * refuses to return.
     */
    String priceNumId = "";
    /**
     * Price of one unit of the chosen combination, set in initView and selectListener; it is
     * multiplied by the count only for display.
     */
    private double price1;
    Context context;
    private LookSelectGoods selectGoods;
    ImageView cartImg;
    private SendSpeListener sendSpeListener;
    private IntoShoppingCar intoShoppingCar;
    /**
     * Shared mutable model: initView rebuilds each group's option list on it, and the upDataView
     * methods change select and haveSelect flags on those options directly.
     */
    ChestGoodsBaibaoBean.GoodsBean goodsDetailsBean;
    private ByReturnListener byReturnListener;

    /**
     * The context must be an Activity, since initEvent casts it to reach the window manager.
     */
    public ChestGoodsDialog(Context context, ChestGoodsBaibaoBean.GoodsBean goodsBean) {
        super(context, R.style.TableDialog);
        this.context = context;
        this.goodsDetailsBean = goodsBean;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    /**
     * sumPrice is the rebate already accumulated, shown beside the selected count; set it and
     * setNums before the dialog is first shown, because onCreate reads both.
     */
    public void setSumPrice(double sumPrice) {
        this.sumPrice = sumPrice;
    }

    private double sumPrice;
    private int nums;

    public int getNums() {
        return nums;
    }

    private double fanli;

    /**
     * nums is the count already chosen and fanli a rebate percentage; getNumListtener adds the
     * current count and its rebate to them for the summary text.
     */
    public void setNums(int nums, double fanli) {
        this.nums = nums;
        this.fanli = fanli;
    }

    private TextView selectTv;

    /**
     * Runs on first show: builds the views, parses the options, preselects a combination, then
     * sizes the window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chest_goods_select);
        initView();
        initEvent();
    }

    private void initView() {
        price = (TextView) findViewById(R.id.dialog_price_tv);
        selectTv = (TextView) findViewById(R.id.dialog_selectnum_tv);
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // Shows only the values from setNums and setSumPrice; the current count is added in later
        // by getNumListtener.
        selectTv.setText("已选择" + nums + "个,预计返利 ￥ " + decimalFormat.format(sumPrice));
        selectTv.setOnClickListener(this);
        okBtn = (Button) findViewById(R.id.dialog_ok_btn);
        cartImg = (ImageView) findViewById(R.id.dialog_car_img);
        cartImg.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.chest_baibao_goods_type_select_listview);
        // The adapter receives the same specification list that the loop below rebuilds, so the
        // notifyDataSetChanged at the end shows the parsed options.
        selectAdapter = new ChestGoodsTypeAdapter(context, goodsDetailsBean.getSpecifications(), R.layout.goods_type_select_item);
        listView.setAdapter(selectAdapter);
        selectAdapter.setSelectListener(this);
        initAddSubtractBtnView();

        // Each group's detail string is "id,name" pairs joined by "@"; "11,Red@12,Blue" becomes
        // two beans, 11/Red and 12/Blue. Clearing first leaves only the parsed options in the
        // list, and an entry without a comma throws at index 1.
        List<ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean> specifications = goodsDetailsBean.getSpecifications();
        for (int i = 0; i < specifications.size(); i++) {
            String[] split = specifications.get(i).getSpecificationsDetail().split("@");
            specifications.get(i).getList().clear();
            for (int j = 0; j < split.length; j++) {
                GoodsTypeSelectTypeBean bean = new GoodsTypeSelectTypeBean();
                String[] split1 = split[j].split(",");
                bean.setId(split1[0]);
                bean.setName(split1[1]);
                specifications.get(i).getList().add(bean);
            }
        }

        // Preselection starts from the first group, so at least one specification group is
        // required here.
        List<GoodsTypeSelectTypeBean> list = specifications.get(0).getList();


        // The first pass only sets haveSelect flags for the combinations containing each
        // first-group option.
        for (int i = 0; i < list.size(); i++) {
            upDataView(list.get(i).getId());
        }


        // The second pass stops at the first option for which upDataView1 finds a stocked
        // combination and a price is found. If none qualifies, no price is shown and priceNumId
        // stays empty.
        for (int i = 0; i < list.size(); i++) {
            boolean b = upDataView1(list.get(i).getId());
            if (b){
                String specText = "";
                String priceKey = "";
                List<ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean> specifications1 =
                        goodsDetailsBean.getSpecifications();
                // Takes the first selected option of each group in order: selected 11 and 22 build
                // "11-22-", which the substring below trims to "11-22". k indexes both lists, and
                // both come from getSpecifications().
                for (int k = 0; k < specifications1.size(); k++) {
                    List<GoodsTypeSelectTypeBean> list1 = specifications.get(k).getList();
                    for (int j = 0; j < list1.size(); j++) {
                        GoodsTypeSelectTypeBean select_goods_bean = list1.get(j);
                        if (select_goods_bean.getSelect() == 1) {
                            specText += select_goods_bean.getName() + "   ";
                            priceKey += select_goods_bean.getId() + "-";
                            break;
                        }
                    }
                }
                // An empty price map or an empty key does not break, so the loop moves on to the
                // next first-group option.
                Map pricenum1 = (Map) goodsDetailsBean.getPricenum();
                if (pricenum1.size() != 0) {
                    if (!TextUtils.equals("", priceKey)) {
                        // The map value is serialized back to JSON with Gson and parsed as
                        // PriceNumComBean, so whatever object the map holds becomes a typed bean.
                        Object o = pricenum1.get(priceKey.substring(0, priceKey.length() - 1));

                        String s1 = new Gson().toJson(o);
                        GoodsDetailsBean.PriceNumComBean priceNumComBean = new Gson().fromJson(s1, GoodsDetailsBean.PriceNumComBean.class);
                        price1 = priceNumComBean.getPrice();
                        int stock = priceNumComBean.getStock();
                        // The count is 1 here, as set in initAddSubtractBtnView, so price1 still
                        // equals the unit price.
                        price1 = price1 * addSubtractBtnView.getNum();
                        priceNumId = priceNumComBean.getId();
                        DecimalFormat df = new DecimalFormat("#0.00");
                        String s2 = df.format(price1);
                        price.setText(s2);
                        // sendSpeListener must be set before the dialog is first shown whenever a
                        // stocked combination can be found, or this call throws.
                        sendSpeListener.sendSpe(specText);
                        break;
                    }
                }
            }
        }


        selectAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the count at 1 with a greyed minus icon and caps it at the smallest activityNum among
     * type-1 activities, limited by stock.
     */
    private void initAddSubtractBtnView() {
        addSubtractBtnView = (AddSubtractBtnView) findViewById(R.id.dialog_add_sub);
        addSubtractBtnView.setAddSubStractBtnListtener(this);
        addSubtractBtnView.setNum(1);
        addSubtractBtnView.getJian().setImageResource(R.drawable.zjkf_jianhao_hui);
        int m = 0;

        List<ChestGoodsBaibaoBean.GoodsBean.ActivityBean> list = goodsDetailsBean.getActivity();

        // The minimum is seeded only when the first activity has type 1. Otherwise m stays 0 and,
        // unless some activityNum is negative, the cap falls back to stock.
        if (list.size() > 0) {
            if (list.get(0).getType()==1) {
                m = list.get(0).getActivityNum();
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 1) {
                if (list.get(i).getActivityNum() < m) {
                    m = list.get(i).getActivityNum();
                }
            }
        }
        // Example: type-1 activities with 5 and 3 and stock 4 give m = 3 and a cap of 3. With
        // stock 2 the cap is 2, and with no type-1 activity the cap is the stock.
        if (m != 0) {
            if (goodsDetailsBean.getStock() < m) {
                addSubtractBtnView.setMaxNum(goodsDetailsBean.getStock());
            } else {
                addSubtractBtnView.setMaxNum(m);
            }
        } else {
            addSubtractBtnView.setMaxNum(goodsDetailsBean.getStock());
        }
    }


    //初始化进入时规格的变化
    private void upDataView(String select) {
        // Collects every price entry whose key has select as one of its "-" parts: "11" matches
        // "11-21" and "12-11" but not "111-21". Each entry's keyList holds the parts in group
        // order.
        List<GoodsDetailsBean.PriceNumComBean> goods_list = new ArrayList<>();
        Map<String, GoodsDetailsBean.PriceNumComBean> priceNumMap = (Map) goodsDetailsBean.getPricenum();

        for (String key : priceNumMap.keySet()) {
            if (Arrays.asList(key.split("-")).contains(select)) {
                Object o = priceNumMap.get(key);

                String json = new Gson().toJson(o);
                GoodsDetailsBean.PriceNumComBean p = new Gson().fromJson(json, GoodsDetailsBean.PriceNumComBean.class);

                // A key without "-" belongs to a single-group item; its keyList has one part, so
                // the flag loops below run zero times.
                if (key.contains("-")) {

                    String[] split = key.split("-");

                    for (int i = 0; i < split.length; i++) {

                        p.getKeyList().add(split[i]);

                    }

                } else {
                    p.getKeyList().add(key);
                }
                goods_list.add(p);

            }
        }
        // Sorted in PriceNumComBean's natural order. Later entries overwrite flags that earlier
        // ones set on the same option, so this order decides the final flags.
        Collections.sort(goods_list);

        for (int i = 0; i < goods_list.size(); i++) {


            GoodsDetailsBean.PriceNumComBean priceNumComBean = goods_list.get(i);

            // Flags come only from key positions 1 onwards, since part j+1 is looked up in group
            // j+1; group 0 is never flagged here. An out-of-stock entry sets haveSelect to 1 on
            // its options.
            if (priceNumComBean.getStock() <= 0) {

                priceNumComBean.setHaveStock(false);
                List<String> keyList = priceNumComBean.getKeyList();

                for (int j = 0; j < keyList.size() - 1; j++) {
                    String s = keyList.get(j + 1);
                    List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(j + 1).getList();
                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getId().equals(s)) {
                            list.get(k).setHaveSelect(1);
                            break;
                        }
                    }

                }

            } else {
                // A stocked entry clears haveSelect on its options at the same positions.
                priceNumComBean.setHaveStock(true);

                List<String> keyList = priceNumComBean.getKeyList();

                for (int j = 0; j < keyList.size() - 1; j++) {


                    String s = keyList.get(j + 1);
                    List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(j + 1).getList();

                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getId().equals(s)) {
                            list.get(k).setHaveSelect(0);
                            break;
                        }
                    }
                }


            }
        }

        // m counts the out-of-stock entries. When every matching entry is out of stock, or none
        // matches (0 == 0), the two loops below rewrite the flags.
        int m = 0;

        for (int i = 0; i < goods_list.size(); i++) {

            if (goods_list.get(i).isHaveStock() == false) {

                m++;
            }
        }
        if (m == goods_list.size()) {

            // First clears haveSelect on the options at positions 1 and later, undoing the
            // per-entry marks made above.
            for (int i = 0; i < goods_list.size(); i++) {

                GoodsDetailsBean.PriceNumComBean p = goods_list.get(i);
                List<String> keyList = p.getKeyList();


                for (int j = 0; j < keyList.size() - 1; j++) {


                    String s = keyList.get(j + 1);
                    List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(j + 1).getList();

                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getId().equals(s)) {
                            list.get(k).setHaveSelect(0);
                            break;
                        }
                    }
                }
            }



            // Then sets haveSelect to 1 on the options at positions 0 to size-2 of each key: for
            // "11-21-31" on 11 and 21 but not 31. Single-part keys are skipped.
            for (int i = 0; i < goods_list.size(); i++) {
                GoodsDetailsBean.PriceNumComBean p = goods_list.get(i);


                List<String> keyList = p.getKeyList();




                for (int j = 0; j < keyList.size() - 1; j++) {


                    String s = keyList.get(j);
                    List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(j).getList();

                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getId().equals(s)) {
                            list.get(k).setHaveSelect(1);
                            break;
                        }
                    }
                }
            }
        }
    }

    //初始化调用---规格变化
    private boolean upDataView1(String select) {
        // Same collection and sort as upDataView, but this one also sets select flags and reports
        // whether any entry containing select has stock.
        List<GoodsDetailsBean.PriceNumComBean> goods_list = new ArrayList<>();
        Map<String, GoodsDetailsBean.PriceNumComBean> priceNumMap = (Map) goodsDetailsBean.getPricenum();
        for (String key : priceNumMap.keySet()) {
            if (Arrays.asList(key.split("-")).contains(select)) {
                Object o = priceNumMap.get(key);

                String json = new Gson().toJson(o);
                GoodsDetailsBean.PriceNumComBean p = new Gson().fromJson(json, GoodsDetailsBean.PriceNumComBean.class);

                if (key.contains("-")) {

                    String[] split = key.split("-");

                    for (int i = 0; i < split.length; i++) {

                        p.getKeyList().add(split[i]);

                    }

                } else {
                    p.getKeyList().add(key);
                }
                goods_list.add(p);

            }
        }
        Collections.sort(goods_list);


        // m counts the stocked entries seen so far, so m <= 1 holds only while handling the first
        // stocked entry.
        int m = 0;


        for (int i = 0; i < goods_list.size(); i++) {


            GoodsDetailsBean.PriceNumComBean priceNumComBean = goods_list.get(i);

            // Out-of-stock handling matches upDataView: options at key positions 1 and later get
            // haveSelect 1.
            if (priceNumComBean.getStock() <= 0) {

                priceNumComBean.setHaveStock(false);
                List<String> keyList = priceNumComBean.getKeyList();

                for (int j = 0; j < keyList.size() - 1; j++) {
                    String s = keyList.get(j + 1);
                    List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(j + 1).getList();
                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getId().equals(s)) {
                            list.get(k).setHaveSelect(1);
                            break;
                        }
                    }

                }

            } else {
                m=m+1;
                priceNumComBean.setHaveStock(true);

                List<String> keyList = priceNumComBean.getKeyList();

                for (int j = 0; j < keyList.size() - 1; j++) {


                    String s = keyList.get(j + 1);

                    List<ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean> specifications = goodsDetailsBean.getSpecifications();
                    List<GoodsTypeSelectTypeBean> list = specifications.get(j + 1).getList();

                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getId().equals(s)) {
                            list.get(k).setHaveSelect(0);

                            //默认商品选择有库存的第一个

                            if (m <= 1) {
                                list.get(k).setSelect(1);
                            }

                            // This step runs for every stocked entry, not only the first. The
                            // price key is later built from the first selected option per group in
                            // list order.
                            List<GoodsTypeSelectTypeBean> list1 = specifications.get(j).getList();


                            for (int l = 0; l < list1.size(); l++) {
                                if (keyList.get(j).equals(list1.get(l).getId())) {
                                    list1.get(l).setHaveSelect(0);
                                    list1.get(l).setSelect(1);
                                    break;
                                }
                            }

                            break;
                        }
                    }
                }
            }

            // Returns true only at the last entry, and only when at least one entry had stock; no
            // matching entry or no stocked entry gives false. Example, in this sorted order: for
            // select "11", keys "11-21" (stock 0) then "11-22" (stock 5) flag 21 with haveSelect
            // 1, select 22 and 11, and return true.
            if (i == goods_list.size() - 1) {

                if (m > 0) {

                    return true;
                }
            }
        }

        return false;
    }

    //点击规格调用--规格选择
    private void upDataViewClick(String select) {
        // Runs when the user clicks option select. It gathers and sorts the price entries
        // containing select as upDataView does, then resets and reflags the options that appear
        // with it.
        List<GoodsDetailsBean.PriceNumComBean> goods_list = new ArrayList<>();
        Map<String, GoodsDetailsBean.PriceNumComBean> priceNumMap = (Map) goodsDetailsBean.getPricenum();


        for (String key : priceNumMap.keySet()) {
            if (Arrays.asList(key.split("-")).contains(select)) {
                Object o = priceNumMap.get(key);

                String json = new Gson().toJson(o);
                GoodsDetailsBean.PriceNumComBean p = new Gson().fromJson(json, GoodsDetailsBean.PriceNumComBean.class);

                if (key.contains("-")) {

                    String[] split = key.split("-");

                    for (int i = 0; i < split.length; i++) {

                        p.getKeyList().add(split[i]);

                    }

                } else {
                    p.getKeyList().add(key);
                }
                goods_list.add(p);

            }
        }
        Collections.sort(goods_list);
        //判断价格列表下规格是否包含已选择的规格

        for (int i = 0; i < goods_list.size(); i++) {

            // For each option at key position 1 or later, m counts the options in its group whose
            // id differs from select. m equal to the group size means select is not in that group,
            // and only then are the option's haveSelect and select cleared; the clicked group's
            // own flags are left alone.
            List<String> keyList = goods_list.get(i).getKeyList();

            for (int j = 0; j < keyList.size() - 1; j++) {

                String s = keyList.get(j + 1);
                List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(j + 1).getList();

                for (int k = 0; k < list.size(); k++) {

                    if (s.equals(list.get(k).getId())) {

                        int m = 0;
                        for (int l = 0; l < list.size(); l++) {
                            if (!list.get(l).getId().equals(select)) {
                                m++;
                            }
                        }
                        if (m == list.size()) {
                            list.get(k).setHaveSelect(0);
                            list.get(k).setSelect(0);

                        }

                    }

                }
            }
        }

        // This m becomes 1 after the first stocked match, so at most one option is selected in
        // this pass.
        int m = 0;

        for (int i = 0; i < goods_list.size(); i++) {


            GoodsDetailsBean.PriceNumComBean priceNumComBean = goods_list.get(i);

            // An out-of-stock entry sets haveSelect 1 on its options, but only in groups that do
            // not contain select.
            if (priceNumComBean.getStock() <= 0) {
                List<String> keyList = priceNumComBean.getKeyList();

                for (int j = 0; j < keyList.size() - 1; j++) {
                    String s = keyList.get(j + 1);
                    List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(j + 1).getList();
                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getId().equals(s)) {
                            int e = 0;
                            for (int l = 0; l < list.size(); l++) {
                                if (!list.get(l).getId().equals(select)) {
                                    e++;
                                }
                            }
                            if (e == list.size()) {
                                list.get(k).setHaveSelect(1);

                            }
                            break;
                        }
                    }
                }
            } else {

                List<String> keyList = priceNumComBean.getKeyList();

                for (int j = 0; j < keyList.size() - 1; j++) {


                    String s = keyList.get(j + 1);
                    List<GoodsTypeSelectTypeBean> list = goodsDetailsBean.getSpecifications().get(j + 1).getList();

                    for (int k = 0; k < list.size(); k++) {
                        // Example: clicking 11 with "11-21-31" first among stocked entries after
                        // sorting selects 21 and clears its haveSelect. Group 2 and every later
                        // entry are skipped.
                        if (m == 0) {
                            if (list.get(k).getId().equals(s)) {
                                list.get(k).setHaveSelect(0);
                                //默认商品选择有库存的第一个
                                list.get(k).setSelect(1);
                                m++;
                                break;
                            }
                        }


                    }
                }
            }
        }

    }

    /**
     * Docks the dialog to the bottom at full width and lets a back press or an outside touch close
     * it. The cast fails unless the dialog was built with an Activity.
     */
    private void initEvent() {
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    /**
     * Called by the adapter on an option click. It reflags options through upDataViewClick,
     * redraws the list, then prices the combination made of the first selected option in each
     * group.
     */
    @Override
    public void selectListener(GoodsTypeSelectTypeBean goods_bean) {
        //更新规格Adapter


        upDataViewClick(goods_bean.getId());
        selectAdapter.notifyDataSetChanged();


        String specText = "";
        String priceKey = "";
        List<ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean> specifications =
                goodsDetailsBean.getSpecifications();
        for (int i = 0; i < specifications.size(); i++) {
            List<GoodsTypeSelectTypeBean> list = specifications.get(i).getList();
            for (int j = 0; j < list.size(); j++) {
                GoodsTypeSelectTypeBean select_goods_bean = list.get(j);
                if (select_goods_bean.getSelect() == 1) {
                    specText += select_goods_bean.getName() + "  ";
                    priceKey += select_goods_bean.getId() + "-";
                    break;
                }
            }
        }

        Map pricenum = (Map) goodsDetailsBean.getPricenum();
        // Needs at least one selected option; with none, priceKey is empty and substring throws.
        Object o = pricenum.get(priceKey.substring(0, priceKey.length() - 1));
        // A combination the server does not price cannot be bought: OK asks for a specification.
        if (o == null) {
            priceNumId = "";
            return;
        }
        String json = new Gson().toJson(o);
        GoodsDetailsBean.PriceNumComBean priceNumComBean = new Gson().fromJson(json, GoodsDetailsBean.PriceNumComBean.class);
        price1 = priceNumComBean.getPrice();
        int stock = priceNumComBean.getStock();

        // price1 stays the unit price; getNumListtener and the chosen list multiply it by the count.


        priceNumId = priceNumComBean.getId();
        // Example: a unit price of 12.5 with a count of 3 shows "37.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        String s1 = df.format(price1 * addSubtractBtnView.getNum());
        price.setText(s1);

        sendSpeListener.sendSpe(specText);


    }


    /**
     * Only the OK button acts; without a ByReturnListener the click does nothing and the dialog
     * stays open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok_btn:
                if (byReturnListener != null) {
                    if (priceNumId.length() > 0) {
                        // Passes the price entry id, the current count and the unit price; the
                        // dialog closes only after the listener returns.
                        byReturnListener.byListener(goodsDetailsBean, priceNumId, addSubtractBtnView.getNum(), price1);

                        dismiss();

                    } else {
                        ToastUitl.show("请选择商品规格", Toast.LENGTH_SHORT);
                    }

                }
                break;
        }

    }


    public void setIntoShoppingCar(IntoShoppingCar intoShoppingCar) {
        this.intoShoppingCar = intoShoppingCar;
    }

    /**
     * Called on each count change. It greys the minus icon at 1 and the plus icon at the cap, then
     * redraws the total and the rebate summary.
     */
    @Override
    public void getNumListtener(AddSubtractBtnView addSubtractBtnView, int num) {
        double p = price1;


        if (num == 1) {
            addSubtractBtnView.getJian().setImageResource(R.drawable.zjkf_jianhao_hui);

        } else {
            addSubtractBtnView.getJian().setImageResource(R.drawable.zjkf_jianhao);
        }
        if (num == addSubtractBtnView.getMaxNum()) {
            addSubtractBtnView.getAdd().setImageResource(R.drawable.zjkf_jiahao_hui);

        } else {
            addSubtractBtnView.getAdd().setImageResource(R.drawable.zjkf_jiahao);
        }
        p = p * num;
        DecimalFormat df = new DecimalFormat("#0.00");
        String s1 = df.format(p);
        price.setText(s1);
        // The rebate is sumPrice + price1 × num × fanli / 100, concatenated without the
        // two-decimal format used in initView. Example: nums 2, num 3, price1 10, fanli 5 and
        // sumPrice 1.5 give 5 items and 3.0.
        selectTv.setText("已选择" + (nums + num) + "个,预计返利 ￥ " + (sumPrice + price1 * num * fanli / 100));
    }

    public void setByReturnListener(ByReturnListener byReturnListener) {
        this.byReturnListener = byReturnListener;

    }


    public interface IntoShoppingCar {

        void intoShopping(ChestGoodsBaibaoBean.GoodsBean goodsDetailsBean, String selectIds, String cont);
    }

    public interface LookSelectGoods {

        void lookSelectGoods();
    }


    /**
     * Receives the selected option names, each followed by spaces, whenever a priced combination
     * is chosen.
     */
    public interface SendSpeListener {

        void sendSpe(String specText);
    }

    public interface ByReturnListener {

        /**
         * Receives the goods, the selected price entry id, the count and the unit price when OK
         * succeeds.
         */
        void byListener(ChestGoodsBaibaoBean.GoodsBean goodsDetailsBean, String selectIds, int count, double price);
    }

    public void setSelectGoods(LookSelectGoods selectGoods) {
        this.selectGoods = selectGoods;
    }


    public void setSendSpeListener(SendSpeListener sendSpeListener) {
        this.sendSpeListener = sendSpeListener;
    }
}
