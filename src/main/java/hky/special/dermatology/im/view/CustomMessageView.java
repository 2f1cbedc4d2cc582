/*
 * Generic message card with an icon, a title, an optional content line and a bottom text, all
 * styled through setters after construction. The constructor inflates the layout and binds its six
 * views. The setters then change text, image, backgrounds and colours one at a time, in any order.
 * Click and long-click listeners are forwarded to the inner row ll, the same view that
 * setViewBackground paints.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hky.special.dermatology.R;

/**
 * 消息界面自定义消息
 */
public class CustomMessageView extends FrameLayout {

    LinearLayout topLL;
    LinearLayout ll;
    ImageView imageView;
    TextView titleTV;
    TextView contentTV;
    TextView bottomTV;

    public CustomMessageView(Context context) {
        this(context, null);
    }

    public CustomMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.custom_message_view, this);
        initViews();
    }

    void initViews() {
        topLL = (LinearLayout) this.findViewById(R.id.view_custom_message_top_ll);
        ll = (LinearLayout) this.findViewById(R.id.view_custom_message_ll);
        imageView = (ImageView) this.findViewById(R.id.view_custom_message_image);
        titleTV = (TextView) this.findViewById(R.id.view_custom_message_title_tv);
        contentTV = (TextView) this.findViewById(R.id.view_custom_message_content_tv);
        bottomTV = (TextView) this.findViewById(R.id.view_custom_message_bottom_tv);
    }

    public void setImageView(int resId) {
        imageView.setImageResource(resId);
    }

    public void setTitleTV(String str) {
        titleTV.setText(str);
    }

    public void setContentTV(String str) {
        // Empty or null content hides the line with GONE, so it takes no space. Any non-empty
        // string makes it visible again, so a reused card restores the line for the next message.
        if(TextUtils.isEmpty(str)){
            contentTV.setVisibility(View.GONE);
        }else{
            contentTV.setVisibility(View.VISIBLE);
        }
        contentTV.setText(str);
    }

    public void setBottomTV(String str) {
        bottomTV.setText(str);
    }


    /**
     * The listener goes to ll rather than to the frame, and the long-click override does the same.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        ll.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        ll.setOnLongClickListener(l);
    }

    public void setTopBackground(int resId){
        topLL.setBackgroundResource(resId);
    }

    public void setViewBackground(int resId){
        ll.setBackgroundResource(resId);
    }

    /**
     * colorId must be a colour resource ID that is resolved through getResources, not a packed
     * ARGB colour value, and the other colour setters work the same way.
     */
    public void setTitleColor(int colorId){
        titleTV.setTextColor(getResources().getColor(colorId));
    }

    public void setContentColor(int colorId){
        contentTV.setTextColor(getResources().getColor(colorId));
    }

    public void setBottomTextColor(int colorId){
        bottomTV.setTextColor(getResources().getColor(colorId));
    }

    /**
     * Takes any background resource ID, either a colour or a drawable, because
     * setBackgroundResource accepts both.
     */
    public void setBottomBackground(int colorId){
        bottomTV.setBackgroundResource(colorId);
    }

}
