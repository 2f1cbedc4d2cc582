/*
 * Collapsible text: setOriginalText stores the text and calls render. render measures it with
 * StaticLayout at the usable width and shows it whole when it fits in maxLines. Otherwise it shows
 * a truncated version ending in "..." and a clickable open suffix, or the full text with a close
 * suffix when expanded. Clicking a suffix flips expanded and renders again. Width comes from
 * initWidth when set, otherwise from the laid-out width.
 */
package com.cydavio.mylibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可展开的文字：超过 maxLines 行时截断并在末尾显示“展开”，点开后显示全文和“收起”。
 * 行宽取 initWidth 设置的宽度（列表里控件尚未测量时由调用方给出）。
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String OPEN_SUFFIX = " 展开";
    private static final String CLOSE_SUFFIX = " 收起";

    /**
     * Never null: setOriginalText turns null into "".
     */
    private CharSequence originalText = "";
    private int maxLines = 3;
    /**
     * 0 or less means use getWidth(); set it when the view has not been measured yet.
     */
    private int initWidth;
    private boolean hasAnimation;
    private boolean closeInNewLine;
    private int openSuffixColor = Color.parseColor("#F23030");
    private int closeSuffixColor = Color.parseColor("#F23030");
    /**
     * Reset to collapsed on each setOriginalText and flipped by suffix clicks.
     */
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ClickableSpan only receives taps with a link movement method, and the transparent
        // highlight stops a colored flash on tap.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void initWidth(int width) {
        this.initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Only stores the count that render uses. It does not call super, so TextView's own line
        // limit is not changed by this call.
        this.maxLines = maxLines;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int color) {
        this.openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        this.closeSuffixColor = color;
    }

    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        // New text always starts collapsed.
        expanded = false;
        render();
    }

    private void render() {
        // Padding comes off the chosen width, so initWidth 300 with 16 px padding on each side
        // measures at 268.
        int width = initWidth > 0 ? initWidth - getPaddingLeft() - getPaddingRight()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        // A width of 0 or less (not yet laid out, no initWidth) or text within maxLines shows the
        // plain text with no suffix.
        if (width <= 0 || lineCount(originalText, width) <= maxLines) {
            setText(originalText);
            return;
        }
        SpannableStringBuilder text;
        if (expanded) {
            text = new SpannableStringBuilder(originalText);
            // With closeInNewLine the close suffix starts on its own line instead of following the
            // last word.
            if (closeInNewLine) {
                text.append("\n");
            }
            appendSuffix(text, CLOSE_SUFFIX, closeSuffixColor);
        } else {
            Layout layout = makeLayout(originalText, width);
            // Index just past the last character of line maxLines; with maxLines 3 that is the end
            // of the third line.
            int end = layout.getLineEnd(maxLines - 1);
            // Tries ever shorter prefixes until the prefix plus "..." plus the open suffix fits in
            // maxLines. If the third line ends at 60, it tries 60, 59, 58 and so on. end is
            // decremented after text is built, so the kept text uses the last end tried. The loop
            // stops once end reaches 0.
            do {
                text = new SpannableStringBuilder(originalText.subSequence(0, end)).append(ELLIPSIS);
                appendSuffix(text, OPEN_SUFFIX, openSuffixColor);
                end--;
            } while (end > 0 && lineCount(text, width) > maxLines);
        }
        setText(text);
        // Each render, including each expand or collapse, fades the text in from transparent over
        // 200 ms.
        if (hasAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }

    /**
     * The span covers only the suffix characters, and EXCLUSIVE_EXCLUSIVE keeps it from spreading
     * to text appended later.
     */
    private void appendSuffix(SpannableStringBuilder text, String suffix, final int color) {
        int start = text.length();
        text.append(suffix);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Toggles the state and rebuilds, so the same method serves both open and close.
                expanded = !expanded;
                render();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                // Suffix color is applied on each draw, and the default link underline is removed.
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private int lineCount(CharSequence text, int width) {
        return makeLayout(text, width).getLineCount();
    }

    /**
     * Measured with the view's own paint, line spacing and font padding, so line counts match what
     * the TextView will show.
     */
    private Layout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
