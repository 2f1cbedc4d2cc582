/*
 * Builds a header for an evaluation list with four clickable filter tabs, each with a label and a
 * count, plus a separate rate text. The constructor inflates the layout and fills three lists in
 * the same tab order, so index i links a tab layout, its label, its count and levelArr[i]. A tap
 * highlights that tab's texts, resets the others and passes the tab's level string to the
 * registered listener. Counts and rate are pushed in from outside through setEvaluateNum and
 * setHpl.
 */
package hky.special.dermatology.goods.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.GoodsEvaluateNumBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListTopView extends FrameLayout implements View.OnClickListener {

    /**
     * Labels, counts and layouts are index-aligned lists; onClick relies on all three having the
     * same order.
     */
    private List<TextView> textViews = new ArrayList<>();

    private List<TextView> textViewsValues = new ArrayList<>();

    private List<LinearLayout> layouts = new ArrayList<>();

    private LinearLayout allLayout, goodLayout, middleLayout, badLayout;

    private TextView allText, goodsText, middleText, badText;

    private TextView allTextValue, goodsTextValue, middleTextValue, badTextValue, rateTextValue;

    private SendLevelStrListener sendLevelStrListener;

    /**
     * The string sent for tab i; the first tab sends an empty string, the other three send "1",
     * "2" and "3".
     */
    private String[] levelArr = new String[]{"", "1", "2", "3"};

    public EvaluateListTopView(@android.support.annotation.NonNull Context context) {
        this(context, null);
    }

    public EvaluateListTopView(@android.support.annotation.NonNull Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateListTopView(@android.support.annotation.NonNull Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.evaluate_list_top_view, this);

        allLayout = view.findViewById(R.id.evaluate_list_top_all_layout);
        goodLayout = view.findViewById(R.id.evaluate_list_top_good_layout);
        middleLayout = view.findViewById(R.id.evaluate_list_top_middle_layout);
        badLayout = view.findViewById(R.id.evaluate_list_top_bad_layout);

        allLayout.setOnClickListener(this);
        goodLayout.setOnClickListener(this);
        middleLayout.setOnClickListener(this);
        badLayout.setOnClickListener(this);

        // The order of these adds fixes the tab indexes: all is 0, good 1, middle 2 and bad 3.
        layouts.add(allLayout);
        layouts.add(goodLayout);
        layouts.add(middleLayout);
        layouts.add(badLayout);

        allText = view.findViewById(R.id.evaluate_list_top_all_text);
        goodsText = view.findViewById(R.id.evaluate_list_top_good_text);
        middleText = view.findViewById(R.id.evaluate_list_top_middle_text);
        badText = view.findViewById(R.id.evaluate_list_top_bad_text);
        textViews.add(allText);
        textViews.add(goodsText);
        textViews.add(middleText);
        textViews.add(badText);

        allTextValue = view.findViewById(R.id.evaluate_list_top_all_text_value);
        goodsTextValue = view.findViewById(R.id.evaluate_list_top_good_text_value);
        middleTextValue = view.findViewById(R.id.evaluate_list_top_middle_text_value);
        badTextValue = view.findViewById(R.id.evaluate_list_top_bad_text_value);
        // The rate text is kept out of the lists, so tab clicks never recolor it.
        rateTextValue = view.findViewById(R.id.evaluate_list_top_rate_text_value);

        textViewsValues.add(allTextValue);
        textViewsValues.add(goodsTextValue);
        textViewsValues.add(middleTextValue);
        textViewsValues.add(badTextValue);

    }

    public void setHpl(String rate) {
        rateTextValue.setText(rate);
    }

    /**
     * Each count falls back to "" when its getter returns null or an empty string, so a missing
     * count never reaches setText. For example, a null getHp() leaves the good count blank.
     */
    public void setEvaluateNum(GoodsEvaluateNumBean bean) {
        if (TextUtils.isEmpty(bean.getQb())) {
            allTextValue.setText("");
        } else {
            allTextValue.setText(bean.getQb());
        }
        if (TextUtils.isEmpty(bean.getHp())) {
            goodsTextValue.setText("");
        } else {
            goodsTextValue.setText(bean.getHp());
        }
        if (TextUtils.isEmpty(bean.getZp())) {
            middleTextValue.setText("");
        } else {
            middleTextValue.setText(bean.getZp());
        }
        if (TextUtils.isEmpty(bean.getCp())) {
            badTextValue.setText("");
        } else {
            badTextValue.setText(bean.getCp());
        }
    }

    /**
     * setSendLevelStrListener must be called before any tab can be tapped, since the listener is
     * used here without a null check.
     */
    @Override
    public void onClick(View v) {
        // Every tab is visited, so exactly one tab ends up highlighted and the rest reset. Tapping
        // the middle tab (index 2) colors its label and count, resets the other three and sends
        // levelArr[2], which is "2".
        for (int i = 0; i < layouts.size(); i++) {
            // Tabs are matched by view id, so the clicked view must be one of the four tab layouts
            // for anything to be sent.
            if (layouts.get(i).getId() == v.getId()) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.color_f54842));
                textViewsValues.get(i).setTextColor(getResources().getColor(R.color.color_f54842));
                sendLevelStrListener.setSendLevelStrListener(levelArr[i]);
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.color_444444));
                textViewsValues.get(i).setTextColor(getResources().getColor(R.color.color_444444));
            }
        }
    }

    public void setSendLevelStrListener(SendLevelStrListener sendLevelStrListener) {
        this.sendLevelStrListener = sendLevelStrListener;
    }

    /**
     * Receives the level string of the tab that was tapped.
     */
    public interface SendLevelStrListener {

        void setSendLevelStrListener(String level);
    }
}
