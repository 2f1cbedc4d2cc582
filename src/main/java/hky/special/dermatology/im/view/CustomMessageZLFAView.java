/*
 * Inflates a card layout with two texts, an inner click target and a vertical list, and renders a
 * list of MessageBean.ConditionsBean items through the inner ZlfaAdapter. Every constructor
 * inflates and binds the child views before returning, so callers can fill the card with setList,
 * setXm_zd_tv and setZlfa_time right after creating it. Click and long-click listeners set on the
 * card are passed on to the inner LinearLayout instead of the frame itself.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.im.ui.KaiFangActivity;

import java.util.List;

public class CustomMessageZLFAView extends FrameLayout {

    TextView xm_zd_tv;

    TextView zlfa_time;

    private RecyclerView zlfa_rec;

    LinearLayout ll;


    public CustomMessageZLFAView(Context context) {
        this(context, null);
    }

    public CustomMessageZLFAView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here. Inflating with this as root attaches the layout's
     * children directly to the frame, which is what lets initViews find them.
     */
    public CustomMessageZLFAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.custom_message_zlfa_view, this);
        initViews();
    }

    void initViews() {
        ll = (LinearLayout) findViewById(R.id.view_custom_message_ll);
        xm_zd_tv = (TextView) findViewById(R.id.xm_zd_tv);
        zlfa_time = (TextView) findViewById(R.id.zlfa_time);
        zlfa_rec = (RecyclerView) findViewById(R.id.zlfa_rec);
        zlfa_rec.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * Each call builds a new adapter instead of updating the previous one, so the rows show
     * exactly the list passed in the latest call.
     */
    public void setList(List<MessageBean.ConditionsBean> list) {
        ZlfaAdapter zlfaAdapter = new ZlfaAdapter(list);
        zlfa_rec.setAdapter(zlfaAdapter);
    }

    public void setXm_zd_tv(String str) {
        xm_zd_tv.setText(str);
    }

    public void setZlfa_time(String zlfa_time) {
        this.zlfa_time.setText(zlfa_time);
    }

    /**
     * The listener goes to the inner LinearLayout and super is not called, so the frame itself
     * never receives it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        ll.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        ll.setOnLongClickListener(l);
    }

    class ZlfaAdapter extends BaseQuickAdapter<MessageBean.ConditionsBean> {

        public ZlfaAdapter(List<MessageBean.ConditionsBean> list) {
            super(R.layout.im_zlfa_list_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageBean.ConditionsBean item) {
            // The title joins the row's layout position, passed through KaiFangActivity.schemeNum,
            // with the agent name. The first row has position 0.
            helper.setText(R.id.zlfa_title_tv, "方案" + KaiFangActivity.schemeNum(helper.getLayoutPosition()) + "·" + item.getAgentName());

            // There are three text forms. With a dose, a use-day value and agent type "3", it
            // shows doses, daily count and expected days. With a dose otherwise, it shows doses,
            // daily count and splits per dose. Without a dose, it shows daily count and a single
            // amount. Each number is wrapped in an orange font tag and the text is rendered as
            // HTML.
            if (!TextUtils.isEmpty(item.getDose())) {
                // equals is called on getAgentType() only when the use-day text is non-empty, so
                // such rows need a non-null agent type.
                if (!TextUtils.isEmpty(item.getUseDay()) && item.getAgentType().equals("3")) {
                    helper.setText(R.id.zlfa_fyfs_tv, Html.fromHtml(item.getOutOrIn() + ",共<font color='#F88537'>" + item.getDose() + "</font>付,每日<font color='#F88537'>" + item.getUseCount() + "</font>次,预计服用<font color='#F88537'>" + item.getUseDay() + "</font>天," + item.getDrugTime()));
                } else {
                    helper.setText(R.id.zlfa_fyfs_tv, Html.fromHtml(item.getOutOrIn() + ",共<font color='#F88537'>" + item.getDose() + "</font>付,每日<font color='#F88537'>" + item.getUseCount() + "</font>次,每付分<font color='#F88537'>" + item.getCustomUseAmount() + "</font>次服用," + item.getDrugTime()));
                }
            } else {
                helper.setText(R.id.zlfa_fyfs_tv, Html.fromHtml(item.getOutOrIn() + "每日<font color='#F88537'>" + item.getUseCount() + "</font>次,每次<font color='#F88537'>" + item.getOneTimeDose() + "</font>克 ," + item.getDrugTime()));
            }
            // Only the last row hides the separator, so the list does not end with a line. For
            // example, with 3 items that is position 2.
            if (helper.getLayoutPosition() == getData().size() - 1) {
                helper.setVisible(R.id.ishow_xuline, false);
            }
        }

    }
}
