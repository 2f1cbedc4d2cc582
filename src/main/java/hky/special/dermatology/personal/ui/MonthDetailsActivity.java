/*
 * Shows a monthly statement detail list under a title bar that closes the screen when it is
 * clicked. initView sets the title and attaches a MonthDetailsAdapter to the list field, using the
 * item_month_details layout. initData calls ButterKnife.bind and then adds four MonthDetailsBean
 * entries with identical amount, name, income type and date. No data is loaded from anywhere else.
 */
package hky.special.dermatology.personal.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.adapter.MonthDetailsAdapter;
import hky.special.dermatology.personal.bean.MonthDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class MonthDetailsActivity extends BaseActivity {
    @BindView(R.id.month_details_title_bar)
    NormalTitleBar monthDetailsTitleBar;
    @BindView(R.id.month_details_list)
    ListView monthDetailsList;
    /**
     * The same list object is passed to the adapter in initView and filled in initData.
     */
    List<MonthDetailsBean> list = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_month_details;
    }

    @Override
    public void initView() {
        monthDetailsTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        monthDetailsTitleBar.setTitleText("月结账单详情");
        // The adapter gets the list before initData adds any entries; no change notification
        // follows in the code shown.
        MonthDetailsAdapter monthDetailsAdapter = new MonthDetailsAdapter(MonthDetailsActivity.this,list,R.layout.item_month_details);
        monthDetailsList.setAdapter(monthDetailsAdapter);

    }

    @Override
    public void initData() {
        // Binds the fields marked with @BindView, the title bar and the list view, to this
        // activity.
        ButterKnife.bind(MonthDetailsActivity.this);
        //测试数据
        MonthDetailsBean monthDetailsBean = new MonthDetailsBean();
        monthDetailsBean.setMoney("+123");
        monthDetailsBean.setName("张三");
        monthDetailsBean.setShouyitype("问诊收入");
        monthDetailsBean.setDate("2018.8.2");
        // Each entry is a separate object with the same values, so the list holds four rows that
        // look identical.
        list.add(monthDetailsBean);
        MonthDetailsBean monthDetailsBean1 = new MonthDetailsBean();
        monthDetailsBean1.setMoney("+123");
        monthDetailsBean1.setName("张三");
        monthDetailsBean1.setShouyitype("问诊收入");
        monthDetailsBean1.setDate("2018.8.2");
        list.add(monthDetailsBean1);
        MonthDetailsBean monthDetailsBean2 = new MonthDetailsBean();
        monthDetailsBean2.setMoney("+123");
        monthDetailsBean2.setName("张三");
        monthDetailsBean2.setShouyitype("问诊收入");
        monthDetailsBean2.setDate("2018.8.2");
        list.add(monthDetailsBean2);
        MonthDetailsBean monthDetailsBean3 = new MonthDetailsBean();
        monthDetailsBean3.setMoney("+123");
        monthDetailsBean3.setName("张三");
        monthDetailsBean3.setShouyitype("问诊收入");
        monthDetailsBean3.setDate("2018.8.2");
        list.add(monthDetailsBean3);
    }
}
