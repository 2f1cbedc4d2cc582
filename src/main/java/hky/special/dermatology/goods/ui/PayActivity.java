package hky.special.dermatology.goods.ui;

import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

/**
 * Stand-in for the shop's payment service screen, which is not rebuilt: it shows the order number
 * ConfrimOrderActivity sends and answers unpaid. There is no way to pay here; the order stays
 * unpaid (paymentStatus 1) in the backend.
 */
public class PayActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        NormalTitleBar titleBar = (NormalTitleBar) findViewById(R.id.pay_titleBar);
        titleBar.setTitleText("支付");
        ((TextView) findViewById(R.id.pay_order_no)).setText(getIntent().getStringExtra("orderNo"));
        ((TextView) findViewById(R.id.pay_state)).setText("未支付");
    }

    @Override
    public void initData() {
    }
}
