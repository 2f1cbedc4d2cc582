/*
 * Arranges RecyclerView items in a flow, placing them left to right and starting a new row when
 * the next item would pass the right padding. Every adapter item is fetched, measured and placed
 * on each layout pass, not just the visible ones. Auto-measure lets the RecyclerView size itself
 * around the rows when its size is wrap_content.
 */
package com.cydavio.mylibrary.commonwidget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    public AutoLineFeedLayoutManager() {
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
        detachAndScrapAttachedViews(recycler);//把所有的View先从RecyclerView中detach掉，然后标记为"Scrap"状态，表示这些View处于可被重用状态(非显示中)
        int offsetX = getPaddingLeft();
        int offsetY = getPaddingTop();
        int lineHeight = 0;
        // The loop uses the adapter's item count and not the attached child count, because every
        // view was scrapped just before.
        int childCount = getItemCount();
        for(int i = 0; i<childCount; i++){
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            addView(view);
            measureChildWithMargins(view,0,0);
            // Width and height include the item decorations and the margins. This lets offsetX and
            // offsetY step over whole cells while layoutDecorated insets the view by its margins.
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // Example: with a width of 300, right padding 10 and offsetX at 200, an item 100 wide
            // fails the check because 300 > 290, so it goes to the next row.
            if (offsetX + width <= getWidth() - getPaddingRight()){
                layoutDecorated(view,
                        offsetX + lp.leftMargin,
                        offsetY + lp.topMargin,
                        offsetX + width - lp.rightMargin,
                        offsetY + height - lp.bottomMargin);
                offsetX += width;
                // A row's height is its tallest cell, so shorter items in the same row leave a gap
                // beneath them.
                lineHeight = Math.max(lineHeight, height);
            } else { //换行
                offsetX = getPaddingLeft();
                offsetX += width;
                if (lineHeight == 0) {
                    lineHeight = height;
                }
                // Moves down by the finished row's height. The new row then starts with this
                // item's height, because it is the first cell in that row.
                offsetY += lineHeight;
                lineHeight = height;
                // offsetX has already moved past the item, so its left edge is offsetX - width.
                layoutDecorated(view,
                        offsetX - width + lp.leftMargin,
                        offsetY + lp.topMargin,
                        offsetX - lp.rightMargin,
                        offsetY + height - lp.bottomMargin);
            }
        }
    }
}
