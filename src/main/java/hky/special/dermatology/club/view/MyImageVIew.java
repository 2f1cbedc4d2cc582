/*
 * Draws a filled circular badge with a count over the image's top-right corner whenever num is
 * above zero. The chained setters only store values, so a caller must invalidate the view, for
 * example through invalidateimg, before a change shows. In onDraw, any setting left at zero or
 * below falls back to a default taken from the view's width or padding.
 */
package hky.special.dermatology.club.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MyImageVIew extends AppCompatImageView {
    private int num = 0;

    private int paddingRight;
    private int paddingTop;

    //设置画笔
    private Paint paint;
    //设置半径
    private float radius;
    //设置文字大小
    private float  textSize;
    //设置背景颜色
    private int color;
    //设置文字颜色
    private int colornum;
    public MyImageVIew(Context context) {
        super(context);
        initPaint();
    }

    public MyImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyImageVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        //抗锯齿，使线条圆滑
        paint.setAntiAlias(true);
        //设置画笔的填充效果
        paint.setStyle(Paint.Style.FILL);
    }

    public MyImageVIew setNum(int num){
        this.num = num;
        return this;
    }
    public MyImageVIew setRadius(float radius){
        this.radius = radius;
        return this;
    }
    public MyImageVIew setTextSize(float textSize){
        this.textSize = textSize;
        return this;
    }
    public MyImageVIew setColor(int color){
        this.color = color;
        return this;
    }
    public MyImageVIew setColornum(int colornum){
        this.colornum = colornum;
        return this;
    }
    public MyImageVIew setPaddingRight(int paddingRight){
        this.paddingRight = paddingRight;
        return this;
    }
    public MyImageVIew setPaddingTop(int paddingTop){
        this.paddingTop = paddingTop;
        return this;
    }
    public void invalidateimg(){
        this.invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num > 0) {
            //设置背景颜色
            float radius = this.radius > 0 ? this.radius : getWidth() / 4;
            // The default text is larger for one digit: a radius of 25 gives size 30 for num 5 but
            // 22 for num 42.
            float textSize = this.textSize > 0 ? this.textSize : (num < 10 ? radius + 5 : radius - 3);
            int paddingRight = this.paddingRight > 0 ? this.paddingRight : getPaddingRight();
            int paddingTop = this.paddingTop > 0 ? this.paddingTop : getPaddingTop();

            paint.setColor(this.color);
            // The circle's right edge sits half the right padding in from the view's edge, and its
            // centre is radius plus half the top padding down.
            canvas.drawCircle(getWidth() - radius - paddingRight/2, radius + paddingTop/2, radius, paint);


            // 设置文字颜色
            paint.setColor(this.colornum);
            paint.setTextSize(textSize);
            //位置重新计算
            if (num < 100) {
                // One-digit counts shift left by a quarter of the text size and two-digit counts
                // by half, to roughly centre them; the baseline drops a third of the text size
                // below the circle's centre.
                canvas.drawText("" + num, num < 10 ? getWidth() - radius - textSize / 4 - paddingRight/2 : getWidth() - radius - textSize / 2 - paddingRight/2, radius + textSize / 3 + paddingTop/2, paint);
            } else {
                // Counts of 100 or more show an ellipsis instead of digits.
                canvas.drawText("...", getWidth() - radius - textSize / 2 - paddingRight/2, radius + textSize / 3 + paddingTop/2, paint);
            }
        }
    }
}
