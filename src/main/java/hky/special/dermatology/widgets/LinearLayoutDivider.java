/*
 * Item decoration that gives each item the same fixed pixel offsets on its four sides, as passed
 * to the constructor.
 */
package hky.special.dermatology.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ListView分割线
 */

public class LinearLayoutDivider extends RecyclerView.ItemDecoration {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public LinearLayoutDivider(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * @param outRect outRect表示一个Item外边的分割线的具体范围
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both branches set the same rectangle, so any item gets left, top, right, bottom
        // unchanged. When the parent has no children the loop doesn't run, and outRect keeps the
        // values it came in with.
        int itemCount = parent.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            if (i == itemCount - 1) {
                outRect.set(left, top, right, bottom);
            } else {
                outRect.set(left, top, right, bottom);
            }
        }
    }
}
