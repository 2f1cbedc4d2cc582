/*
 * Lays out RecyclerView items left to right and wraps to a new line when the next item would pass
 * the right padding. Layout first measures every item into a list of content-space rectangles and
 * the total height. Drawing and scrolling then place views from those rectangles shifted up by the
 * scroll offset, skipping off-screen ones when allowed.
 */
package com.cydavio.mylibrary.commonwidget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：item 从左到右排列，放不下时换行；内容高于控件时可上下滑动。
 * isFullyLayout 为 false 时只摆放当前可见区域内的 item（高度由内容决定时全部摆放）。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * When true, every item is laid out even outside the visible area.
     */
    private final boolean isFullyLayout;
    /**
     * One rectangle per adapter position, in unscrolled coordinates including margins' offsets.
     */
    private final List<Rect> frames = new ArrayList<>();
    /**
     * Content height including top and bottom padding; scrolling is possible only when it exceeds
     * the view height.
     */
    private int totalHeight;
    /**
     * Distance scrolled down, kept within 0 to totalHeight minus view height.
     */
    private int scrollOffset;

    public FlowLayoutManager(Context context, boolean isFullyLayout) {
        this.isFullyLayout = isFullyLayout;
        // Auto-measure lets the RecyclerView size itself to wrap_content by running this layout.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        frames.clear();
        // Lines break against the inner right edge.
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            // Each item is measured here only to find its size; it is recycled after.
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // The x check stops wrapping when an item is first on its line, so an item wider than
            // the line gets a line of its own and overflows. With right 300 and widths 120, 120,
            // 120, the third starts at 240, 240 + 120 > 300, so it moves down by the tallest
            // height on the line so far.
            if (x + width > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            frames.add(new Rect(x + lp.leftMargin, y + lp.topMargin, x + width - lp.rightMargin, y + height - lp.bottomMargin));
            x += width;
            // A line is as tall as its tallest item, and the next line starts below it.
            lineHeight = Math.max(lineHeight, height);
            // The measuring view goes back to the pool so fill can reuse it.
            recycler.recycleView(view);
        }
        // totalHeight is the bottom of the last line plus bottom padding.
        totalHeight = y + lineHeight + getPaddingBottom();
        // The offset is clamped again since new data may be shorter; when content is shorter than
        // the view the upper bound goes negative and max gives 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, totalHeight - getHeight()));
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every placement starts from an empty layout, so views that scrolled away are not left
        // behind.
        detachAndScrapAttachedViews(recycler);
        // With a height that is not exact the view is being sized to its content, so all items
        // must be placed.
        boolean all = isFullyLayout || getHeightMode() != View.MeasureSpec.EXACTLY;
        for (int i = 0; i < frames.size(); i++) {
            Rect frame = frames.get(i);
            // A rectangle is skipped only when it lies wholly above or below the visible band
            // after shifting by scrollOffset.
            if (!all && (frame.bottom - scrollOffset < 0 || frame.top - scrollOffset > getHeight())) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            // Views taken again from the recycler may be new, so they are measured before layout.
            measureChildWithMargins(view, 0, 0);
            layoutDecorated(view, frame.left, frame.top - scrollOffset, frame.right, frame.bottom - scrollOffset);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return totalHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // dy is clamped to what is left: with totalHeight 1000, height 400, offset 550 and dy 100,
        // only 50 is taken; scrolling up never goes below offset 0.
        int consumed = Math.max(-scrollOffset, Math.min(dy, totalHeight - getHeight() - scrollOffset));
        scrollOffset += consumed;
        // Views are placed again at the new offset after the change.
        fill(recycler);
        // Returning less than dy tells RecyclerView the edge was reached.
        return consumed;
    }
}
