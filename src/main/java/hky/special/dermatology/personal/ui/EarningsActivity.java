/*
 * Shows an earnings screen: after ButterKnife binds the layout's views to the fields, onCreate
 * makes the status and navigation bars transparent, builds one shared date picker and fills the
 * list through MonthDetailsAdapter. A click on the start or end date row points textView and
 * textViewbot at that row's two labels and then shows the picker. The picker's callback writes the
 * chosen date, formatted by getTime, into whichever pair was set last. The monthly statement
 * button opens MonthlystatementbillActivity.
 */
package hky.special.dermatology.personal.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cydavio.mylibrary.baseview.FillListView;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.adapter.MonthDetailsAdapter;
import hky.special.dermatology.personal.bean.MonthDetailsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 收益记录
 */
public class EarningsActivity extends AppCompatActivity {

    @BindView(R.id.earnings_today)
    TextView earningsToday;
    @BindView(R.id.revenue_earnings_pre_tax)
    TextView revenueEarningsPreTax;
    @BindView(R.id.earnings_pre_tax)
    TextView earningsPreTax;
    @BindView(R.id.earnings_pre_tax1)
    TextView earningsPreTax1;
    @BindView(R.id.earnings_monthly_statement)
    Button earningsMonthlyStatement;
    @BindView(R.id.earnings_withdrawal)
    Button earningsWithdrawal;
    @BindView(R.id.earnings_type)
    TextView earningsType;
    @BindView(R.id.earnings_type_shaixuan)
    RelativeLayout shaixuan;
    @BindView(R.id.earnings_start_date)
    TextView earningsStartDate;
    @BindView(R.id.earnings_start_date_rl)
    RelativeLayout earningsStartDateRl;
    @BindView(R.id.earnings_end_date)
    TextView earningsEndDate;
    @BindView(R.id.earnings_end_date_rl)
    RelativeLayout earningsEndDateRl;
    @BindView(R.id.earnings_select)
    TextView earningsSelect;
    @BindView(R.id.earnings_start_date_text)
    TextView earningsStartDateText;
    @BindView(R.id.earnings_end_date_text)
    TextView earningsEndDateText;
    @BindView(R.id.earnings_list)
    FillListView earnings_list;
    @BindView(R.id.top)
    ImageView topImage;
    @BindView(R.id.bot)
    ImageView botImage;
    /**
     * One picker serves both date rows; onViewClicked decides which labels it fills by setting
     * textView and textViewbot before calling show().
     */
    TimePickerView pvTime;
    /**
     * Backing data for the list adapter, filled in onCreate before the adapter is attached.
     */
    List<MonthDetailsBean> list = new ArrayList<>();
    /**
     * Target labels for the picker callback; null until a date row is clicked, and both date-row
     * branches set this pair before showing the picker, so the callback finds them set.
     */
    TextView textView;
    TextView textViewbot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings);

        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout; every bound field is null before this call.
        ButterKnife.bind(this);


        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These flags let content draw under the status and navigation bars, which the next
            // lines make transparent; the two color setters exist only from API 21, hence the
            // version guard.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            //导航栏颜色也可以正常设置
            getWindow().setNavigationBarColor(Color.TRANSPARENT);  //底部导航栏透明颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);      //顶部状态栏透明颜色
        }

        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // getTime runs three times on the same date, each with a fresh formatter, and
                // yields the same string each time.
                Toast.makeText(getApplicationContext(), getTime(date), Toast.LENGTH_LONG).show();
                textView.setText(getTime(date));
                textViewbot.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消")//取消按钮的文字
                .setSubmitText("确定")//确认按钮的文字

                .isCenterLabel(false)
                .build();

        //模拟listcontent数据
        MonthDetailsBean monthDetailsBean = new MonthDetailsBean();
        // Four beans with identical fields are added, so the list shows four equal rows.
        monthDetailsBean.setMoney("+123");
        monthDetailsBean.setName("张三");
        monthDetailsBean.setShouyitype("问诊收入");
        monthDetailsBean.setDate("2018.8.2");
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

        MonthDetailsAdapter monthDetailsAdapter = new MonthDetailsAdapter(this, list, R.layout.item_month_details);
        earnings_list.setAdapter(monthDetailsAdapter);
    }

    /**
     * A single handler serves all five click targets; the binding class installs a debounced
     * listener on each that forwards here, and the switch dispatches on the view id.
     */
    @OnClick({R.id.earnings_type_shaixuan, R.id.earnings_start_date_rl, R.id.earnings_end_date_rl, R.id.earnings_select, R.id.earnings_monthly_statement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.earnings_type_shaixuan:

                break;
            case R.id.earnings_start_date_rl:
                // The pair chosen here decides where the next picked date lands; picking for the
                // start row and then the end row overwrites only the end row's labels.
                textView = earningsStartDate;
                textViewbot = earningsStartDateText;
                pvTime.show();
                break;
            case R.id.earnings_end_date_rl:
                textView = earningsEndDate;
                textViewbot = earningsEndDateText;
                pvTime.show();
                break;
            case R.id.earnings_select:

                break;
            case R.id.earnings_monthly_statement:
                Intent intent = new Intent();
                intent.setClass(this, MonthlystatementbillActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The yyyy.MM.dd pattern pads month and day to two digits, so month 3, day 9 render as 03 and
     * 09; a new formatter per call avoids sharing one SimpleDateFormat, which is not thread-safe.
     */
    private String getTime(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        return sf.format(date);
    }

}
