/*
 * Lays the bar out in code rather than from a layout: the back text, a stretching spacer, then the
 * right-hand text, all in one vertically centred row.
 */
package com.tencent.qcloud.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: a back text that closes the screen and, on the right, a text action ("发送") that
 * the screen sets with setMoreTextAction.
 */
public class TemplateTitle extends LinearLayout {

    private final TextView moreText;

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setPadding(30, 30, 30, 30);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast is guarded because the view may be built with a context that is not an
                // Activity; in that case the back tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        moreText = new TextView(context);
        moreText.setText("发送");
        moreText.setPadding(30, 30, 30, 30);
        addView(back);
        // Zero width with weight 1 makes the empty view take all spare width, which pushes
        // moreText to the far right.
        addView(new View(context), new LayoutParams(0, 1, 1));
        addView(moreText);
    }

    /**
     * Until this runs, taps on the right text do nothing; a second call replaces the earlier
     * listener.
     */
    public void setMoreTextAction(View.OnClickListener listener) {
        moreText.setOnClickListener(listener);
    }
}
