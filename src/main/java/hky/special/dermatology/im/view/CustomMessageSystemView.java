/*
 * System notice card whose constructors each inflate a layout with a title, a content line and a
 * bottom text. Three setters write plain strings into those views.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import hky.special.dermatology.R;

public class CustomMessageSystemView extends LinearLayout {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvBlow;

    public CustomMessageSystemView(Context context) {
        super(context);
        // Each constructor calls initView after super, so the child views exist as soon as
        // construction returns and the setters can be used right away.
        initView(context);
    }

    public CustomMessageSystemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomMessageSystemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_message_system_view,this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvBlow = (TextView) findViewById(R.id.tv_blow);
    }
    public void setTitle(String title){
        mTvTitle.setText(title);
    }
    public void setContent(String content){
        mTvContent.setText(content);
    }
    /**
     * Sets the text of mTvBlow. Unlike the content setter in CustomMessageView, it never hides its
     * view when the text is empty.
     */
    public void setBlow(String blow){
        mTvBlow.setText(blow);
    }
}
