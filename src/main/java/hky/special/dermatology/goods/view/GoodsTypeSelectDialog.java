/*
 * A bottom sheet for choosing a specification combination and a count. onCreate turns each
 * specification's "@"-separated "id,name" string into option beans, preselects the first pricenum
 * combination with stock above zero and shows the options through the adapter. Each option change
 * calls updatePrice, which joins the ticked ids with "-" into a pricenum key and from that
 * combination sets priceNumId, the unit price, the count's upper bound and the shown total. Either
 * button passes goods id, priceNumId and count to its listener if set, then closes the dialog.
 */
package hky.special.dermatology.goods.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.google.gson.Gson;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.adapter.GoodsTypeSelectAdapter;
import hky.special.dermatology.goods.bean.GoodsDetailsBean;
import hky.special.dermatology.goods.bean.GoodsTypeSelectTypeBean;
import hky.special.dermatology.goods.interface_.AddSubStractBtnListtener;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * The goods' specification sheet: one option per specification, the count, and the price of the
 * chosen combination (pricenum key "optionId-optionId"). "加入购物车" and "立即购买" hand the
 * combination's priceNumId and the count to the listeners.
 */
public class GoodsTypeSelectDialog extends Dialog implements AddSubStractBtnListtener, GoodsTypeSelectAdapter.TypeSelectListener, View.OnClickListener {
    private final GoodsDetailsBean goodsDetailsBean;
    private TextView price;
    private GoodsTypeSelectAdapter selectAdapter;
    private AddSubtractBtnView addSubtractBtnView;
    /**
     * Empty while no in-stock combination is chosen; onClick refuses to go on in that state.
     */
    private String priceNumId = "";
    /**
     * Price of one unit of the chosen combination, 0 when none is chosen; the shown total is this
     * times the count.
     */
    private double unitPrice;
    private IntoShoppingCar intoShoppingCar;
    private ByReturnListener byReturnListener;
    private SendSpeListener sendSpeListener;

    public GoodsTypeSelectDialog(Context context, GoodsDetailsBean goodsDetailsBean) {
        super(context, R.style.TableDialog);
        this.goodsDetailsBean = goodsDetailsBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_type_select);
        price = (TextView) findViewById(R.id.dialog_price_tv);
        findViewById(R.id.dialog_ok_btn).setOnClickListener(this);
        findViewById(R.id.dialog_car_btn).setOnClickListener(this);
        addSubtractBtnView = (AddSubtractBtnView) findViewById(R.id.dialog_add_sub);
        addSubtractBtnView.setAddSubStractBtnListtener(this);
        addSubtractBtnView.setNum(1);
        // The whole goods' stock caps the count only until updatePrice replaces it with the chosen
        // combination's stock.
        addSubtractBtnView.setMaxNum(goodsDetailsBean.getStock());
        List<GoodsDetailsBean.SpecificationsBean> specifications = goodsDetailsBean.getSpecifications();
        // specificationsDetail holds "id,name" entries separated by "@".
        for (GoodsDetailsBean.SpecificationsBean spe : specifications) {
            // Clearing first keeps the options from doubling when another dialog is built over the
            // same GoodsDetailsBean.
            spe.getList().clear();
            for (String entry : spe.getSpecificationsDetail().split("@")) {
                // Each entry needs an id and a name split by a comma, e.g. "12,Red" gives id 12
                // and name Red; an entry without a comma makes idName[1] throw.
                String[] idName = entry.split(",");
                GoodsTypeSelectTypeBean bean = new GoodsTypeSelectTypeBean();
                bean.setId(idName[0]);
                bean.setName(idName[1]);
                spe.getList().add(bean);
            }
        }
        // The first combination with stock is chosen at the start.
        Map<String, Object> pricenum = pricenum();
        // First means first in the iteration order of the map pricenum returns; if no key has
        // stock, nothing is ticked. Example: key "3-7" ticks option 3 of the first specification
        // and option 7 of the second and unticks the rest of each, and the size guard lets a key
        // with more ids than specifications tick only the ones that exist.
        for (String key : pricenum.keySet()) {
            if (combination(key).getStock() > 0) {
                String[] ids = key.split("-");
                for (int i = 0; i < ids.length && i < specifications.size(); i++) {
                    for (GoodsTypeSelectTypeBean bean : specifications.get(i).getList()) {
                        bean.setSelect(bean.getId().equals(ids[i]) ? 1 : 0);
                    }
                }
                break;
            }
        }
        selectAdapter = new GoodsTypeSelectAdapter(getContext(), specifications, R.layout.goods_type_select_item);
        selectAdapter.setSelectListener(this);
        ((ListView) findViewById(R.id.goods_type_select_listview)).setAdapter(selectAdapter);
        updatePrice();
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;
        window.setAttributes(p);
        setCanceledOnTouchOutside(true);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> pricenum() {
        // pricenum is held as untyped parsed JSON; the cast treats it as an object keyed by
        // combination.
        return (Map<String, Object>) goodsDetailsBean.getPricenum();
    }

    private GoodsDetailsBean.PriceNumComBean combination(String key) {
        Gson gson = new Gson();
        // The raw map value is written back to JSON and read as a PriceNumComBean, so each call
        // builds a new bean from the stored value.
        return gson.fromJson(gson.toJson(pricenum().get(key)), GoodsDetailsBean.PriceNumComBean.class);
    }

    /** Finds the chosen combination; without one (or out of stock) nothing can be bought. */
    private void updatePrice() {
        // Ids and names are taken in specification order, e.g. ticked ids 3 and 7 give key "3-7",
        // and spe lists the ticked names each followed by two spaces.
        String key = "";
        String spe = "";
        for (GoodsDetailsBean.SpecificationsBean s : goodsDetailsBean.getSpecifications()) {
            for (GoodsTypeSelectTypeBean bean : s.getList()) {
                if (bean.getSelect() == 1) {
                    key += (key.isEmpty() ? "" : "-") + bean.getId();
                    spe += bean.getName() + "  ";
                }
            }
        }
        // A key not in pricenum, e.g. when some specification has no ticked option, gives no
        // combination and so leads to the cleared state below.
        GoodsDetailsBean.PriceNumComBean combination = pricenum().containsKey(key) ? combination(key) : null;
        if (combination == null || combination.getStock() <= 0) {
            priceNumId = "";
            unitPrice = 0;
        } else {
            priceNumId = combination.getId();
            unitPrice = combination.getPrice();
            // Only an in-stock combination moves the bound, and the count is pulled down to that
            // stock when higher, e.g. count 5 with stock 3 becomes 3 before the total is drawn;
            // setNum does not call back, so the total is set just below.
            addSubtractBtnView.setMaxNum(combination.getStock());
            if (addSubtractBtnView.getNum() > combination.getStock()) addSubtractBtnView.setNum(combination.getStock());
        }
        price.setText(new DecimalFormat("#0.00").format(unitPrice * addSubtractBtnView.getNum()));
        // The listener receives the ticked names even when no combination matched.
        if (sendSpeListener != null) sendSpeListener.sendSpe(spe);
    }

    @Override
    public void selectListener(GoodsTypeSelectTypeBean item) {
        updatePrice();
    }

    @Override
    public void getNumListtener(AddSubtractBtnView view, int num) {
        // A count change reuses unitPrice from the last updatePrice, e.g. 12.5 with count 3 shows
        // "37.50".
        price.setText(new DecimalFormat("#0.00").format(unitPrice * num));
    }

    @Override
    public void onClick(View v) {
        // Without an in-stock combination neither listener is called and the dialog stays open.
        if (priceNumId.length() == 0) {
            ToastUitl.showShort("请选择商品规格");
            return;
        }
        String count = String.valueOf(addSubtractBtnView.getNum());
        if (v.getId() == R.id.dialog_car_btn && intoShoppingCar != null) {
            intoShoppingCar.intoShopping(goodsDetailsBean.getId(), priceNumId, count);
        } else if (v.getId() == R.id.dialog_ok_btn && byReturnListener != null) {
            byReturnListener.byListener(goodsDetailsBean.getId(), priceNumId, count);
        }
        // The dialog closes after either button even when the matching listener was never set.
        dismiss();
    }

    public void setIntoShoppingCar(IntoShoppingCar intoShoppingCar) {
        this.intoShoppingCar = intoShoppingCar;
    }

    public void setByReturnListener(ByReturnListener byReturnListener) {
        this.byReturnListener = byReturnListener;
    }

    public void setSendSpeListener(SendSpeListener sendSpeListener) {
        this.sendSpeListener = sendSpeListener;
    }

    public interface IntoShoppingCar {
        void intoShopping(String goodsId, String priceNumId, String buyCount);
    }

    public interface ByReturnListener {
        void byListener(String goodsId, String priceNumId, String buyCount);
    }

    public interface SendSpeListener {
        void sendSpe(String goodsSpe);
    }
}
