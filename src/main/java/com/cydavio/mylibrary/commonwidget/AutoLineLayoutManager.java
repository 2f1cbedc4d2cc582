/*
 * Uses the same flow layout as AutoLineFeedLayoutManager but stops placing items once a new row
 * would go past the configured row count. Each layout pass first tells the listener "not
 * exceeded". It then reports "exceeded" at the moment an item would need an extra row and returns
 * at once, so later items are never fetched or added.
 */
package com.cydavio.mylibrary.commonwidget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AutoLineLayoutManager extends RecyclerView.LayoutManager {
    /**
     * May be null. Each use is guarded.
     */
    private AutoLineLayoutListener lineLayoutListener;
    /**
     * This is the highest row number that may be laid out. Row numbers start at 1.
     */
    private int lines;

    public AutoLineLayoutManager(int lineNum, AutoLineLayoutListener lineLayoutListener) {
        this.lines = lineNum;
        this.lineLayoutListener = lineLayoutListener;
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int currentLine = 1;
        // The flag is reset to false at the start of every pass, so the listener sees the right
        // state after the data changes and fewer rows are needed.
        if (null != lineLayoutListener)
            lineLayoutListener.onLinsOverstepStatusChange(false);
        detachAndScrapAttachedViews(recycler);//把所有的View先从RecyclerView中detach掉，然后标记为"Scrap"状态，表示这些View处于可被重用状态(非显示中)
        int offsetX = getPaddingLeft();
        int offsetY = getPaddingTop();
        int lineHeight = 0;
        int childCount = getItemCount();
        for(int i = 0; i<childCount; i++){
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            addView(view);
            measureChildWithMargins(view,0,0);
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (offsetX + width <= getWidth() - getPaddingRight()){
                layoutDecorated(view,
                        offsetX + lp.leftMargin,
                        offsetY + lp.topMargin,
                        offsetX + width - lp.rightMargin,
                        offsetY + height - lp.bottomMargin);
                offsetX += width;
                lineHeight = Math.max(lineHeight, height);
            } else { //换行
                // Example: with lines = 2, the item that would begin the third row raises
                // currentLine to 3. Since 3 > 2, the listener is told true and layout ends.
                if (++currentLine > lines){
                    if (null != lineLayoutListener)
                        lineLayoutListener.onLinsOverstepStatusChange(true);
                    return;
                }
                offsetX = getPaddingLeft();
                offsetX += width;
                if (lineHeight == 0) {
                    lineHeight = height;
                }
                // offsetY moves down by the tallest cell of the finished row. The new row then
                // starts with this item's height.
                offsetY += lineHeight;
                lineHeight = height;
                layoutDecorated(view,
                        offsetX - width + lp.leftMargin,
                        offsetY + lp.topMargin,
                        offsetX - lp.rightMargin,
                        offsetY + height - lp.bottomMargin);
            }
        }
    }

    /**
     * In a pass that overflows, the callback is called twice: first with false, then with true. In
     * a pass that does not overflow, it receives only false.
     */
    public interface AutoLineLayoutListener{
        void onLinsOverstepStatusChange(boolean isLinsOverstep);
    }
}
