/*
 * Shows a monthly statement list. initData fills the shared list field with three sample MonthBean
 * entries that hold identical values. initView puts a MonthAdapter over that same list into the
 * ListView, makes the title bar close the screen, and opens MonthDetailsActivity when any row is
 * tapped. The two view fields are only non-null after the ButterKnife.bind call in initData has
 * run.
 */
package hky.special.dermatology.personal.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.adapter.MonthAdapter;
import hky.special.dermatology.personal.bean.MonthBean;

import java.util.ArrayList;
import java.util.List;

public class MonthlystatementbillActivity extends BaseActivity {


    @BindView(R.id.month_list)
    ListView monthList;
    /**
     * Backing list given to the adapter; the entries added in initData go into this same list
     * object.
     */
    List<MonthBean> list = new ArrayList<>();
    @BindView(R.id.month_title_bar)
    NormalTitleBar monthTitleBar;
    @Override
    public void initView() {
        monthTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Title text: "Monthly statement bill".
        monthTitleBar.setTitleText("月结账单");
        MonthAdapter adapter = new MonthAdapter(MonthlystatementbillActivity.this, list, R.layout.item_month);
        monthList.setAdapter(adapter);
        monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position and id are ignored, so every row opens the same details screen
                // with no extras.
                startActivity(MonthDetailsActivity.class);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monthlystatementbill;
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        // The bean variable is reassigned for each entry, so each row is a separate object even
        // though all the field values match.
        MonthBean bean = new MonthBean();
        bean.setBeizhu("啥备注");
        bean.setDate("2018.1.1");
        bean.setGongsi("红河");
        bean.setJiesuan("2018.1.1");
        bean.setMoney("+10000");
        list.add(bean);

        bean = new MonthBean();
        bean.setBeizhu("啥备注");
        bean.setDate("2018.1.1");
        bean.setGongsi("红河");
        bean.setJiesuan("2018.1.1");
        bean.setMoney("+10000");
        list.add(bean);

        bean = new MonthBean();
        bean.setBeizhu("啥备注");
        bean.setDate("2018.1.1");
        bean.setGongsi("红河");
        bean.setJiesuan("2018.1.1");
        bean.setMoney("+10000");
        list.add(bean);
    }
}
