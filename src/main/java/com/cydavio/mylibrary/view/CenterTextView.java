/*
 * TextView that centers its text both ways, so each line of multi-line text is centered.
 */
package com.cydavio.mylibrary.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 多行文字时每一行都居中显示的 TextView（居中提示框用）
 */
public class CenterTextView extends AppCompatTextView {

    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any gravity given in XML attributes.
        setGravity(Gravity.CENTER);
    }
}
