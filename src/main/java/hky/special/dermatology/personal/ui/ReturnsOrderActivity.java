/*
 * Shows an earnings-order screen: a title bar whose left image finishes the activity, and a
 * ListView backed by ReturnsAdapter over the list field. initView creates the adapter with that
 * same list instance. initData then builds one ReturnsBean carrying four identically filled
 * ReturnsListBean line items and adds it to the list without notifying the adapter. The views are
 * assigned by ReturnsOrderActivity_ViewBinding.
 */
package hky.special.dermatology.personal.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.adapter.ReturnsAdapter;
import hky.special.dermatology.personal.bean.ReturnsBean;
import hky.special.dermatology.personal.bean.ReturnsListBean;

import java.util.ArrayList;
import java.util.List;

public class ReturnsOrderActivity extends BaseActivity {
    @BindView(R.id.returns_order_titlebar)
    NormalTitleBar titleBar;
    ImageView imageView;
    @BindView(R.id.returns_order_listview)
    ListView listView;
    /**
     * list holds the orders shown by the adapter; lists holds the line items attached to the
     * single order.
     */
    List<ReturnsBean> list = new ArrayList<>();
    List<ReturnsListBean> lists = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_returns_order;
    }

    @Override
    public void initView() {
        titleBar.setTitleText("收益订单");
        titleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter takes the layout returuns_list for each row and the list instance that
        // initData fills later.
        ReturnsAdapter adapter = new ReturnsAdapter(ReturnsOrderActivity.this, list, R.layout.returuns_list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Each of the four line items gets the same money, name, count, image, scheme and position
        // values.
        ReturnsListBean bean = new ReturnsListBean();
        bean.setMoney("123");
        bean.setName("李明");
        bean.setCount("x1");
        bean.setImageView("123");
        bean.setFangan("问诊");
        bean.setZhiwei("主任医师");
        lists.add(bean);

        ReturnsListBean bean1 = new ReturnsListBean();
        bean1.setMoney("123");
        bean1.setName("李明");
        bean1.setCount("x1");
        bean1.setImageView("123");
        bean1.setFangan("问诊");
        bean1.setZhiwei("主任医师");
        lists.add(bean1);

        ReturnsListBean bean2 = new ReturnsListBean();
        bean2.setMoney("123");
        bean2.setName("李明");
        bean2.setCount("x1");
        bean2.setImageView("123");
        bean2.setFangan("问诊");
        bean2.setZhiwei("主任医师");
        lists.add(bean2);

        ReturnsListBean bean3 = new ReturnsListBean();
        bean3.setMoney("123");
        bean3.setName("李明");
        bean3.setCount("x1");
        bean3.setImageView("123");
        bean3.setFangan("问诊");
        bean3.setZhiwei("主任医师");
        lists.add(bean3);

        // The order's number, status, amount and rebate are fixed strings, and the four line items
        // are attached through setList.
        ReturnsBean returnsBean = new ReturnsBean();
        returnsBean.setDingdanhao("123456789");
        returnsBean.setJiaoyi("交易成功");
        returnsBean.setJine("订单金额￥1245");
        returnsBean.setFanli("返利￥156");
        returnsBean.setList(lists);
        list.add(returnsBean);

    }


}
