/*
 * Extends GridView so that it measures to the full height of all its rows. It also paints divider
 * lines in one fixed colour over its cells, after the normal child drawing.
 */
package hky.special.dermatology.club.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A grid that shows all its rows and draws a thin line around each cell, like a table.
 */
public class LineGridView extends GridView {

    private final Paint line = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.parseColor("#E5E5E5"));
        line.setStrokeWidth(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is passed down as AT_MOST with a very large size, so GridView measures every
        // row instead of a scrolling window. The size is shifted right by 2 because a MeasureSpec
        // keeps its mode in the top two bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn, so the lines lie on top of them. Each cell gets a
        // line on its right edge and one on its bottom edge, and neighbouring cells share these
        // lines.
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), line);
            canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), line);
        }
    }
}
