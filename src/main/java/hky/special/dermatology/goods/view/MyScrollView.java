/*
 * A ScrollView that passes every scroll change to a single listener and adds top and bottom
 * signals on top of it; with no listener set it behaves as a plain ScrollView.
 */
package hky.special.dermatology.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll, and reaching the top or the bottom, to its listener.
 */
public class MyScrollView extends ScrollView {
    private OnScrollChangeListener onScrollChangeListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null) {
            return;
        }
        onScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        // Top and bottom are exclusive in one call, and top wins when the content is no taller
        // than the view. Bottom means offset plus visible height reaches the first child's
        // measured height, e.g. t 1200 with height 800 against a child of 2000; either signal
        // fires again on every further scroll event in that position.
        if (t == 0) {
            onScrollChangeListener.onScrollTopListener();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            onScrollChangeListener.onScrollBottomListener();
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChange(MyScrollView view, int l, int t, int oldl, int oldt);

        void onScrollTopListener();

        void onScrollBottomListener();
    }
}
