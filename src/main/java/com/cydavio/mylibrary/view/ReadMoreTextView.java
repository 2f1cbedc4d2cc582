/*
 * Keeps the whole text it is given and shows either its first TRIM_LENGTH characters with a
 * tappable MORE label, or all of it with a tappable LESS label. setText stores the text and buffer
 * type and starts collapsed, displayText builds the shown text from that state, and a tap on the
 * label flips readMore and rebuilds it.
 */
package com.cydavio.mylibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * 长文字只显示前 TRIM_LENGTH 个字，末尾“...全文”点开显示全部，全部时末尾“收起”
 */
public class ReadMoreTextView extends AppCompatTextView {

    private static final int TRIM_LENGTH = 100;
    private static final String MORE = "...全文";
    private static final String LESS = " 收起";

    private CharSequence fullText;
    private BufferType bufferType;
    private boolean readMore = true;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without LinkMovementMethod the ClickableSpan label would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        bufferType = type;
        readMore = true;
        super.setText(displayText(), type);
    }

    private CharSequence displayText() {
        // A null text, or one of 100 characters, is shown as is with no label; a 101-character
        // text shows its first 100 characters plus the label.
        if (fullText == null || fullText.length() <= TRIM_LENGTH) {
            return fullText;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(readMore ? fullText.subSequence(0, TRIM_LENGTH) : fullText);
        int start = text.length();
        text.append(readMore ? MORE : LESS);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                readMore = !readMore;
                // Calls the superclass setText directly, because this class's setText would
                // replace fullText with the shortened text and reset readMore to true.
                ReadMoreTextView.super.setText(displayText(), bufferType);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#73A0F8"));
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
