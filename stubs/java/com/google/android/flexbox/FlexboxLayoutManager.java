// Stand-in for FlexboxLayout (com.google.android.flexbox), written from this app's callers.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView layout manager that places items left to right in rows, wrapping to a new row when
 * one is full (one row only with FlexWrap.NOWRAP), and scrolls vertically. With AlignItems.STRETCH
 * the items of a row take the row's height.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int mFlexWrap = FlexWrap.WRAP;
    private int mFlexDirection = FlexDirection.ROW;
    private int mAlignItems = AlignItems.STRETCH;
    private int mJustifyContent = JustifyContent.FLEX_START;
    private final List<Rect> mFrames = new ArrayList<>();
    private int mContentHeight;
    private int mScrollY;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    /** Only FlexDirection.ROW is laid out. */
    public void setFlexDirection(int flexDirection) {
        mFlexDirection = flexDirection;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        mAlignItems = alignItems;
        requestLayout();
    }

    /** Only JustifyContent.FLEX_START is laid out. */
    public void setJustifyContent(int justifyContent) {
        mJustifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // This stub gives items plain RecyclerView.LayoutParams, which carry no flexGrow,
        // flexShrink or alignSelf. FlexboxLayoutManager uses its own LayoutParams with those
        // attributes, so there items can grow or shrink within their line.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        mFrames.clear();
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        boolean wrap = mFlexWrap != FlexWrap.NOWRAP && getWidthMode() != View.MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, lineStart = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view) + margins(view, true);
            int h = getDecoratedMeasuredHeight(view) + margins(view, false);
            removeAndRecycleView(view, recycler);
            // Items keep their measured widths in this stub, and a row only wraps. With
            // FlexWrap.NOWRAP, items that overflow the single row are not shrunk to fit.
            if (wrap && x > 0 && x + w > maxWidth) {
                stretch(lineStart, i, lineHeight);
                y += lineHeight;
                x = 0;
                lineHeight = 0;
                lineStart = i;
            }
            mFrames.add(new Rect(x, y, x + w, y + h));
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        stretch(lineStart, mFrames.size(), lineHeight);
        mContentHeight = y + lineHeight;
        mScrollY = Math.max(0, Math.min(mScrollY, mContentHeight - visibleHeight()));
        fill(recycler);
    }

    private static int margins(View view, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    private void stretch(int from, int to, int lineHeight) {
        if (mAlignItems != AlignItems.STRETCH) return;
        for (int i = from; i < to; i++) mFrames.get(i).bottom = mFrames.get(i).top + lineHeight;
    }

    private int visibleHeight() {
        if (getHeightMode() == View.MeasureSpec.UNSPECIFIED) return Integer.MAX_VALUE / 2;
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int visible = visibleHeight();
        for (int i = 0; i < mFrames.size(); i++) {
            Rect frame = mFrames.get(i);
            if (frame.bottom <= mScrollY || frame.top >= mScrollY + visible) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            Rect insets = new Rect();
            calculateItemDecorationsForChild(view, insets);
            view.measure(View.MeasureSpec.makeMeasureSpec(frame.width() - lp.leftMargin - lp.rightMargin - insets.left - insets.right, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(frame.height() - lp.topMargin - lp.bottomMargin - insets.top - insets.bottom, View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + frame.left;
            int top = getPaddingTop() + frame.top - mScrollY;
            layoutDecoratedWithMargins(view, left, top, left + frame.width(), top + frame.height());
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - visibleHeight());
        int target = Math.max(0, Math.min(mScrollY + dy, max));
        int consumed = target - mScrollY;
        if (consumed == 0) return 0;
        mScrollY = target;
        fill(recycler);
        return consumed;
    }
}
