/*
 * Inflates a layout holding a clickable row and a status text, and offers one setter for that
 * text. Click and long-click listeners given to this view are attached to the inner row ll instead
 * of the frame itself.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import hky.special.dermatology.R;

/**
 * 消息界面自定义消息
 */
public class CustomMessageAnnouncementStatusView extends FrameLayout {

    private LinearLayout ll;
    private TextView ann_status_tv;

    public CustomMessageAnnouncementStatusView(Context context) {
        this(context, null);
    }

    public CustomMessageAnnouncementStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMessageAnnouncementStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as the parent attaches the children to the frame, so initViews can
        // find them right away.
        LayoutInflater.from(context).inflate(R.layout.custom_ann_view, this);
        initViews();
    }

    void initViews() {
        ll = (LinearLayout) this.findViewById(R.id.view_custom_message_ll);
        ann_status_tv = (TextView) this.findViewById(R.id.ann_status_tv);
    }

    public void setAnn_status_tv(String ann_status_tv) {
        this.ann_status_tv.setText(ann_status_tv);
    }


    /**
     * Forwards the listener to ll rather than registering it on the frame, and the long-click
     * override below does the same.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        ll.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        ll.setOnLongClickListener(l);
    }
}
