/*
 * Custom title bar that inflates its own layout into itself and exposes a left back icon or back
 * text, a centre title and a right text or icon. Title and right text can be set from XML
 * attributes or later by code, and the setters that show a view return it for further styling.
 */
package com.cydavio.mylibrary.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.R;

/**
 * 通用标题栏：左侧返回图标（或返回文字）、居中标题、右侧文字或图标
 */
public class NormalTitleBar extends RelativeLayout {

    private ImageView ivLeft;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views inside this RelativeLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ui_bar_normal, this, true);
        // A background from XML takes precedence; the default colour applies only when none is
        // given.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.ui_title_bg));
        }
        ivLeft = findViewById(R.id.image_left);
        tvBack = findViewById(R.id.tv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.image_right);
        // Screens whose code sets no title give it, and the right-hand text, in their layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NormalTitleBar);
        // Setting from attributes only when present keeps any title from the inflated layout
        // otherwise.
        if (a.hasValue(R.styleable.NormalTitleBar_ntb_title)) {
            setTitleText(a.getString(R.styleable.NormalTitleBar_ntb_title));
        }
        if (a.hasValue(R.styleable.NormalTitleBar_ntb_right_text)) {
            // setRightTitle also makes the right text visible.
            setRightTitle(a.getString(R.styleable.NormalTitleBar_ntb_right_text));
        }
        // The TypedArray must be recycled after reading.
        a.recycle();
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * Only the left icon gets this listener, not the back text from setLeftTitle.
     */
    public void setOnLeftImagListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setOnRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setLeftImagVisibility(boolean visible) {
        ivLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ImageView setLeftImagSrc(int resId) {
        ivLeft.setImageResource(resId);
        // Setting an image also shows the icon, so a hidden icon reappears.
        ivLeft.setVisibility(View.VISIBLE);
        return ivLeft;
    }

    /**
     * 左侧显示文字（代替返回图标）
     */
    public TextView setLeftTitle(String text) {
        tvBack.setText(text);
        tvBack.setVisibility(View.VISIBLE);
        // The back text replaces the icon, so both are never shown together.
        ivLeft.setVisibility(View.GONE);
        return tvBack;
    }

    public TextView setRightTitle(String text) {
        tvRight.setText(text);
        // Setting text makes it visible even if the layout starts it hidden.
        tvRight.setVisibility(View.VISIBLE);
        return tvRight;
    }

    /**
     * color is a colour value, not a resource id.
     */
    public void setRightTitleColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setRightImagVisibility(boolean visible) {
        ivRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ImageView setRightImagSrc(int resId) {
        ivRight.setImageResource(resId);
        // The right icon is shown whenever an image is set.
        ivRight.setVisibility(View.VISIBLE);
        return ivRight;
    }
}
