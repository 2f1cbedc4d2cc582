/*
 * Pairs an inflated EditTextInScrollView with a counter TextView showing typed length against an
 * optional maximum. Each constructor runs init, which wires a text watcher to the counter and to
 * an optional listener, then reads max length and hint from XML attributes. A maxLength of -1
 * means no limit: no length filter is installed and the counter stays hidden.
 */
package com.example.module_case_history.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.cydavio.mylibrary.TextWatcherAdaper;

/**
 * 带计数的输入框，会进行长度限制
 */
public class InputWithCounterView extends LinearLayout {

    private EditTextInScrollView mEtInput;
    private TextView mTvWordCount;
    /**
     * -1 marks no limit and is kept when no attributes are given or inputMaxLength is absent.
     */
    private int maxLength = -1;
    private OnTextChangerListener listener;

    public InputWithCounterView(Context context) {
        super(context);
        init(null);
    }

    public InputWithCounterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public InputWithCounterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_input_with_counter_layout, this);
        mEtInput = (EditTextInScrollView) findViewById(R.id.et_input);
        mTvWordCount = (TextView) findViewById(R.id.tv_word_count);

        // Runs after every change, including text set through setContent, so the listener also
        // hears programmatic updates.
        mEtInput.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                setWordNumber(s.length());
                if (listener != null) {
                    listener.onTextChnage(s.toString());
                }
            }
        });

        // 获取相应属性
        String hint = "";
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InputWithCounterView);
            maxLength = a.getInteger(R.styleable.InputWithCounterView_inputMaxLength, -1);
            hint = a.getString(R.styleable.InputWithCounterView_hintString);
            a.recycle();
        }
        // input属性
        if (maxLength != -1) {
            // LengthFilter caps typed or set text at maxLength characters.
            mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // 设置计数是否显示
            mTvWordCount.setVisibility(VISIBLE);
        } else {
            mTvWordCount.setVisibility(GONE);
        }

        // A missing hint attribute yields null, which isEmpty treats like an empty string, so the
        // layout's own hint stays.
        if (!TextUtils.isEmpty(hint)) mEtInput.setHint(hint);

        // Shows the count for any text already present from the layout before the user types.
        setWordNumber(mEtInput.length());
    }

    public String getContent() {
        // The returned text is trimmed, so surrounding spaces are dropped even though they still
        // count toward the shown length.
        return mEtInput.getText().toString().trim();
    }

    public void setContent(String txt) {
        mEtInput.setText(txt);
    }

    /**
     * 更新字数显示
     *
     * @param number
     */
    private void setWordNumber(int number) {
        if (mTvWordCount == null || maxLength == -1) return;
        // With maxLength 200, empty text shows plain "0/200", while 15 characters show "15/200"
        // with the 15 in a highlight colour.
        if (number == 0) {
            mTvWordCount.setText(number + "/" + maxLength);
        } else {
            mTvWordCount.setText(Html.fromHtml(
                    "<font color=" + "'#73A0F8'>" + number + "</font>/" + maxLength));
        }
    }

    public interface OnTextChangerListener {
        void onTextChnage(String txt);
    }

    /**
     * 设置textChangeListener
     */
    public void setOnTextChangeListener(OnTextChangerListener listener) {
        this.listener = listener;
    }
}
