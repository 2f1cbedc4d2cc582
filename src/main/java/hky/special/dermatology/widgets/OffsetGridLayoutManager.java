/*
 * Lays every item out in a vertically scrolling two-column grid, with item i in column i % 2 and
 * row i / 2, and can widen one chosen item into its row neighbour. Each layout pass scraps all
 * children, then re-adds and measures every item. It places each one from a rectangle built on the
 * narrowed getWidth and shifts it up by offsetVertical. scrollVerticallyBy adds the scroll to
 * offsetVertical and lays out again; onLayoutByMe clamps the offset between 0 and the last row and
 * returns the distance it accepts.
 */
package hky.special.dermatology.widgets;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydavio.mylibrary.commonutils.Utils;

import hky.special.dermatology.app.MyApplication;

import java.util.List;

/**
 * @description: 自定义布局  
 */

public class OffsetGridLayoutManager extends RecyclerView.LayoutManager {


    static class ItemViewRect {
        int left;
        int top;
        int right;
        int bottom;
    }

    /**
     * 偏移的比例值
     */
    private final float offsetRatio = 1 / 7f;
    /**
     * 已偏移的距离
     */
    private int offsetVertical;
    /**
     * 当前偏移的Item
     */
    private int offsetItemPosition = -1;
    /**
     * 左右外间距
     */
    private int marginHorizontal;

    public OffsetGridLayoutManager() {
        // 10dp, converted through the application context; it is used as the left margin, the gap
        // between the columns and the right margin.
        marginHorizontal = Utils.dp2px(MyApplication.getContext(), 10);
    }

    /**
     * 默认方法
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, Utils.dp2px(MyApplication.getContext(), 60));
    }

    @Override
    public int getWidth() {
        // Subtracts the left margin, the column gap and the right margin, so getWidth() / 2 is one
        // column. With a 390px parent and 30px margins this gives 300, with columns 150 wide at
        // 30..180 and 210..360.
        return super.getWidth() - 3 * marginHorizontal;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        if ((heightMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.UNSPECIFIED) && getItemCount() > 0) {
            // Only with at least one item, since position 0 is fetched; without items the height is
            // 0 below. Height is the first item's height plus its vertical margins, times
            // ceil(count / 2) rows. For example, 5 items of 60px give 180.
            View itemView = recycler.getViewForPosition(0);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            int itemHeight = layoutParams.height + layoutParams.topMargin + layoutParams.bottomMargin;
            heightSize = itemHeight * (int)Math.ceil(getItemCount() / 2f);
        } else if (heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = 0;
        }
        setMeasuredDimension(widthSpec, View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Pre-layout passes are skipped, so predictive item animations get no pre-layout
        // positions.
        if (state.isPreLayout()) {
            return;
        }
        onLayoutByMe(recycler, state, 0);

    }

    /**
     * 自定义布局方法
     *
     * @param dy       竖直偏移距离，一般不用
     */
    private int onLayoutByMe(RecyclerView.Recycler recycler, RecyclerView.State state, int dy) {
        //将所有当前屏幕内显示的ItemView放入mAttachedScrap中
        detachAndScrapAttachedViews(recycler);

        if (offsetVertical < 0) {
            offsetVertical = 0;
        }
        if (offsetVertical <= 0 && dy < 0) {
            dy = 0;
        }

        int top = 0;

        // Every item is fetched, attached and laid out on each pass, whether it is on screen or
        // not.
        for (int i = 0; i < getItemCount(); i++) {
            View scrap = recycler.getViewForPosition(i);
            // On a downward scroll each view is inserted at child index 0 instead of being
            // appended, which reverses the child order.
            if (dy >= 0) {
                addView(scrap);
            } else {
                addView(scrap, 0);
            }

            // The second argument is the width already used: a normal item is measured against
            // what remains after half of getWidth, the widened one after 5/14 of it. The final
            // bounds come from the rectangle below; only the measured height carries over, as the
            // row height.
            if (i == offsetItemPosition) {
                //指定Item
                measureChildWithMargins(scrap, (int) (getWidth() * (double) (offsetRatio / 2 * 5)), 0);
            } else {
                measureChildWithMargins(scrap, getWidth() / 2, 0);
            }
            if (i == 0) {
                // Keeps the last row's bottom at or below the list's bottom, before any item is
                // placed. At the end, a downward scroll becomes 0, as at the top.
                int maxOffset = Math.max(0, (int) Math.ceil(getItemCount() / 2f) * getDecoratedMeasurementVertical(scrap) - getHeight());
                if (offsetVertical > maxOffset) {
                    offsetVertical = maxOffset;
                }
                if (offsetVertical >= maxOffset && dy > 0) {
                    dy = 0;
                }
            }

            ItemViewRect currentItemRect = new ItemViewRect();
            if (i % 2 == 0) {
                currentItemRect.left = marginHorizontal;
                currentItemRect.right = currentItemRect.left + getDecoratedMeasurementHorizontal(scrap);
                currentItemRect.top = top;
                currentItemRect.bottom = currentItemRect.top + getDecoratedMeasurementVertical(scrap);
            } else {
                currentItemRect.left = marginHorizontal * 2 + getDecoratedMeasurementHorizontal(scrap);
                currentItemRect.right = currentItemRect.left + getDecoratedMeasurementHorizontal(scrap);
                currentItemRect.top = top;
                currentItemRect.bottom = currentItemRect.top + getDecoratedMeasurementVertical(scrap);
            }

            //根据偏移Item的index判断左右
            if (offsetItemPosition != -1) {
                if (offsetItemPosition % 2 == 0) {
                    //左
                    if (offsetItemPosition == i) {
                        currentItemRect.right = (int) (currentItemRect.right + getWidth() * offsetRatio);
                    } else if (offsetItemPosition + 1 == i) {
                        //当前Item位于指定被偏移Item右侧
                        currentItemRect.left = (int) (currentItemRect.left + getWidth() * offsetRatio);
                        currentItemRect.right = (int) (currentItemRect.right + getWidth() * offsetRatio);
                    }
                } else {
                    //右
                    if (offsetItemPosition == i) {
                        currentItemRect.left = (int) (currentItemRect.left - getWidth() * offsetRatio);
                    } else if (offsetItemPosition - 1 == i) {
                        //当前Item位于指定被偏移Item左侧
                        currentItemRect.left = (int) (currentItemRect.left - getWidth() * offsetRatio);
                        currentItemRect.right = (int) (currentItemRect.right - getWidth() * offsetRatio);
                    }
                }
            }

            // Subtracting offsetVertical scrolls the whole grid; rows above the top get negative
            // positions but stay attached.
            layoutDecoratedWithMargins(scrap, currentItemRect.left, currentItemRect.top - offsetVertical, currentItemRect.right,
                    currentItemRect.bottom - offsetVertical);

            // Top of the next item is ceil(i / 2) rows down. After items 0, 1, 2 and 3 it becomes
            // 0, h, h and 2h, so each pair shares a row.
            top = (int) Math.ceil(i / 2f) * getDecoratedMeasurementVertical(scrap);
        }

        // The returned distance is what RecyclerView counts as scrolled; 0 at either end tells it
        // nothing moved.
        return dy;

    }


    /**
     * 偏移某个View
     */
    public void offsetItemIndex(int index) {
        // Only stores the index; the next layout or scroll applies it.
        offsetItemPosition = index;
    }

    public void clearOffsetItemIndex() {
        offsetItemPosition = -1;
    }

    /**
     * 获取某个childView在水平方向所占的空间
     */
    public int getDecoratedMeasurementHorizontal(View view) {
        // Ignores the view: every item, widened or not, counts as one column, half of getWidth.
        return getWidth() / 2;
    }

    /**
     * 获取某个childView在竖直方向所占的空间
     */
    public int getDecoratedMeasurementVertical(View view) {
        //通过getLayoutParams获取LayoutParams，再计算包含ItemDecorator在内的所占空间

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Decorated height plus vertical margins; this row height drives both placement and the
        // scroll limit.
        return getDecoratedMeasuredHeight(view) + params.topMargin
                + params.bottomMargin;
    }

    /**
     * 回收不需要的Item
     */
    private void recycleChildren(RecyclerView.Recycler recycler) {
        // Views still in the scrap list after a pass were not re-added, so they are removed and
        // recycled here.
        List<RecyclerView.ViewHolder> scrapList = recycler.getScrapList();
        for (int i = 0; i < scrapList.size(); i++) {
            RecyclerView.ViewHolder holder = scrapList.get(i);
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {


        // The offset accumulates before layout, and onLayoutByMe clamps it at zero and at the last row.
        offsetVertical += dy;
        //dy为负值，表示手指向下滑动，dy为正值，表示手指向上滑动
        //当dy为负值时，会触发recycler加载before的View，这时，需要修正dy再执行下一步操作
        int travel = onLayoutByMe(recycler, state, dy);

        recycleChildren(recycler);
        return travel;
    }

    /**
     * 返回当前能否水平滚动
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    /**
     * 返回当前能否垂直滚动
     */
    @Override
    public boolean canScrollVertically() {
        return true;
    }

}
