/*
 * Draws an image with an optional number badge. When the text given to setNum is non-empty, onDraw
 * paints a filled red circle in the top-right corner, inside the padding, and writes the text in
 * white over it. Every constructor runs initPaint once to set up the two paints, and setNum stores
 * the text and invalidates so the badge is redrawn.
 */
package hky.special.dermatology.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cydavio.mylibrary.commonutils.Utils;

public class CountImageView extends AppCompatImageView {
    private String promptString = "";
    private TextPaint paintPrompt = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CountImageView(Context context) {
        super(context);
        initPaint(context);
    }

    public CountImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CountImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    //画笔初始化
    private void initPaint(Context context) {
        //标题
        paintPrompt.setStyle(Paint.Style.FILL);//填充
        paintPrompt.setColor(Color.WHITE);//设置画笔的颜色为白色
        paintPrompt.setStrokeWidth(2);//边框宽度
        paintPrompt.setTextSize(Utils.sp2px(context, 10));//设置字体大小
        //背景
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setColor(0xffda0428);
    }

    /**
     * A null or empty value hides the badge, since onDraw draws nothing when TextUtils.isEmpty is
     * true.
     */
    public void setNum(@Nullable String num) {
        this.promptString = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //在右上角绘制圆形背景和数字
        if (!TextUtils.isEmpty(promptString)) {
            int p_left = getPaddingLeft();
            int p_right = getPaddingRight();
            int p_top = getPaddingTop();
            int p_bottom = getPaddingBottom();
            int p = Utils.dp2px(getContext(), 3);
            int w = getWidth();
            Paint.FontMetrics fontMetrics = paintPrompt.getFontMetrics();
            float fontWidth = paintPrompt.measureText(promptString);
            float fontHeight = fontMetrics.descent - fontMetrics.ascent;
            // Diameter of the badge: the larger of text width and text height, plus p on each
            // side. For example, text 12px wide and 14px tall with p of 6px gives v = 26.
            float v = Math.max(fontWidth, fontHeight) + p * 2;
            canvas.drawCircle(w - v / 2 - p_right, p_top + v / 2, v / 2, paintBg);//实心圆
            // (v - fontWidth)/2 centres the text across the circle, so with v 26 and width 12 the
            // text starts 7px inside its left edge. The baseline p_top + fontHeight + p - descent
            // puts the top of the font box p pixels below the circle's top.
            canvas.drawText(promptString, w - (v / 2) * 2 - p_right + (v - fontWidth) / 2, p_top + fontHeight + p - fontMetrics.descent, paintPrompt);
        }
    }
}
