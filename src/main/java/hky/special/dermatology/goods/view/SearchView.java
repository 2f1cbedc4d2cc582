/*
 * Builds a sort-and-filter bar from the search_view layout with four tabs (default order, sales,
 * price, filter) and turns taps on them into order strings for a listener. The constructor
 * inflates the layout, wires every tab to this view's onClick, and keeps the three sort tabs and
 * their labels in two parallel lists, so index i of one matches index i of the other. onClick
 * highlights the tapped tab in red and greys the rest. It flips the price or sales direction held
 * in priceArrows and xlArrows, resets the other direction and its arrow icon, and reports the
 * chosen order string. The listener has to be set before the first tap, since onClick calls it
 * without a null check.
 */
package hky.special.dermatology.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hky.special.dermatology.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */

public class SearchView extends FrameLayout implements View.OnClickListener {

    //    排序
    private LinearLayout searchViewDefaultLayout;
    //    销量
    private LinearLayout searchViewNumLayout;
    //    价格
    private LinearLayout searchViewPriceLayout;
    //    价格之后的图标
    private ImageView searchViewPriceArrows;
    //   销量之后的图标
    private ImageView searchViewxlArrows;
    //   筛选
    private LinearLayout searchViewScreenLayout;

    private TextView searchViewDefaultText;
    private TextView searchViewNumText;
    private TextView searchViewPriceText;
    private TextView searchViewScreenText;

    private Context context;

    /**
     * Labels of the default, sales and price tabs, in the same order as layouts; onClick relies on
     * this index pairing to recolor the label of the tapped container.
     */
    private List<TextView> textViews = new ArrayList<>();
    //    排序，价格，销量三个容器
    private List<LinearLayout> layouts = new ArrayList<>();

    //    0 默认/升序  1 降序
    private int priceArrows = 0;
    //    0 默认/升序  1 降序
    private int xlArrows = 0;

    public SearchView(Context context) {
        this(context, null);


    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as root attaches the layout's children to this FrameLayout and
        // returns this view, so the lookups below search the inflated children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.search_view, this);
        searchViewDefaultLayout = inflate.findViewById(R.id.search_view_default_layout);
        searchViewNumLayout = inflate.findViewById(R.id.search_view_num_layout);
        searchViewPriceLayout = inflate.findViewById(R.id.search_view_price_layout);
        searchViewPriceArrows = inflate.findViewById(R.id.search_view_price_arrows);
        searchViewxlArrows = inflate.findViewById(R.id.search_view_xl_arrows);
        searchViewScreenLayout = inflate.findViewById(R.id.search_view_screen_layout);

//        点击事件
        searchViewDefaultLayout.setOnClickListener(this);
        searchViewNumLayout.setOnClickListener(this);
        searchViewPriceLayout.setOnClickListener(this);
        searchViewScreenLayout.setOnClickListener(this);

        // The order here must match textViews below: default, sales, price.
        layouts.add(searchViewDefaultLayout);
        layouts.add(searchViewNumLayout);
        layouts.add(searchViewPriceLayout);

        searchViewDefaultText = inflate.findViewById(R.id.search_view_default_text);
        searchViewNumText = inflate.findViewById(R.id.search_view_num_text);
        searchViewPriceText = inflate.findViewById(R.id.search_view_price_text);
        searchViewScreenText = inflate.findViewById(R.id.search_view_screen_text);

        textViews.add(searchViewDefaultText);
        textViews.add(searchViewNumText);
        textViews.add(searchViewPriceText);
        searchViewPriceArrows = inflate.findViewById(R.id.search_view_price_arrows);
    }

    @Override
    public void onClick(View v) {
        // The filter tab is handled apart from the loop. It turns red, reports "筛选" with isFilter
        // true, greys the three sort labels, and puts both arrows back to the neutral icon with
        // their states at 0, so the next price or sales tap starts with descending.
        if (v.getId() == R.id.search_view_screen_layout) {
            searchViewScreenText.setTextColor(getResources().getColor(R.color.color_f54842));
            sendOrderStrListener.sendOrderListener("筛选", true);
            searchViewNumText.setTextColor(getResources().getColor(R.color.color_444444));
            searchViewPriceText.setTextColor(getResources().getColor(R.color.color_444444));
            searchViewDefaultText.setTextColor(getResources().getColor(R.color.color_444444));
            searchViewxlArrows.setImageResource(R.drawable.arrows_top_down);
            searchViewPriceArrows.setImageResource(R.drawable.arrows_top_down);
            xlArrows = 0;
            priceArrows = 0;
            return;
        }
        // Any sort-tab tap clears the filter highlight; the loop then matches the tapped view by
        // id against the three containers.
        searchViewScreenText.setTextColor(getResources().getColor(R.color.color_444444));
        for (int i = 0; i < layouts.size(); i++) {

            if (layouts.get(i).getId() == v.getId()) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.color_f54842));
                // Price toggles between descending and ascending. From state 0 a tap shows the
                // down arrow, stores 1 and sends "pdesc"; the next tap shows the up arrow, stores
                // 0 and sends "pasc". Tapping price also resets the sales arrow and state, so a
                // sort tab starts fresh when switched to.
                if (layouts.get(i).getId() == R.id.search_view_price_layout) {
//                    当前非降序，改为降序
                    if (priceArrows == 0) {
                        searchViewPriceArrows.setImageResource(R.drawable.arrows_bootom);
                        priceArrows = 1;
                        sendOrderStrListener.sendOrderListener("pdesc", false);

                    } else {
//                        当前降序，改为升序
                        searchViewPriceArrows.setImageResource(R.drawable.arrows_top);
                        priceArrows = 0;
                        sendOrderStrListener.sendOrderListener("pasc", false);
                    }
                    searchViewxlArrows.setImageResource(R.drawable.arrows_top_down);

                    xlArrows = 0;
                } else if (layouts.get(i).getId() == R.id.search_view_num_layout) {
                    // Sales flips its own arrow and the xlArrows state between down (1) and up (0)
                    // the same way, then resets the price arrow and state to neutral.
                    if (xlArrows == 0) {
                        searchViewxlArrows.setImageResource(R.drawable.arrows_bootom);
                        xlArrows = 1;
                        sendOrderStrListener.sendOrderListener("sdesc", false);

                    } else {
                        searchViewxlArrows.setImageResource(R.drawable.arrows_top);
                        xlArrows = 0;
                        sendOrderStrListener.sendOrderListener("sdesc", false);
                    }
                    searchViewPriceArrows.setImageResource(R.drawable.arrows_top_down);
                    priceArrows = 0;

                } else if (layouts.get(i).getId() == R.id.search_view_default_layout) {
                    // The default tab sends an empty order string and returns both arrows and both
                    // states to neutral.
                    sendOrderStrListener.sendOrderListener("", false);
                    searchViewPriceArrows.setImageResource(R.drawable.arrows_top_down);
                    priceArrows = 0;
                    searchViewxlArrows.setImageResource(R.drawable.arrows_top_down);
                    xlArrows = 0;
                }

            } else {
                // Containers that were not tapped get the grey label color.
                textViews.get(i).setTextColor(getResources().getColor(R.color.color_444444));
            }
        }
    }

    private SendOrderStrListener sendOrderStrListener;

    /**
     * orderStr is one of "pdesc", "pasc", "sdesc", "" or "筛选"; isFilter is true only for the
     * filter tab.
     */
    public interface SendOrderStrListener {
        void sendOrderListener(String orderStr, boolean isFilter);
    }

    public void setSendOrderStrListener(SendOrderStrListener sendOrderStrListener) {
        this.sendOrderStrListener = sendOrderStrListener;
    }

}
