/*
 * Inflates a fixed layout and offers no data setters. Its only added behaviour is forwarding click
 * and long-click listeners to the inner row ll.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import hky.special.dermatology.R;

public class CustomMessageFanKuiView extends FrameLayout {

    private LinearLayout ll;

    public CustomMessageFanKuiView(Context context) {
        this(context, null);
    }

    public CustomMessageFanKuiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMessageFanKuiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated with this as the parent, so ll becomes a descendant of this frame and initViews
        // can find it.
        LayoutInflater.from(context).inflate(R.layout.custom_fankui_view, this);
        initViews();
    }

    void initViews() {
        ll = (LinearLayout)this.findViewById(R.id.view_custom_message_ll);
    }

    /**
     * The listener goes to ll, not the frame, so clicks are registered on the row from the
     * inflated layout.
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
