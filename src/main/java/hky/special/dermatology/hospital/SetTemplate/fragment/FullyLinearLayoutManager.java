/*
 * Measures the list as tall as all its rows together, so a list placed inside a scrolling parent
 * shows every row instead of none.
 */
package hky.special.dermatology.hospital.SetTemplate.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A vertical LinearLayoutManager whose list takes the full height of all its rows, for lists placed
 * inside a scrolling parent (which would otherwise give them no height).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = 0;
        // Every item is built, measured and handed back to the recycler here, so the cost of
        // measuring grows with the item count.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            // An UNSPECIFIED parent height lets each row take its natural height unless its layout
            // params set a fixed one.
            int childHeight = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidth, childHeight);
            height += view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            recycler.recycleView(view);
        }
        // An exact height from the parent wins over the summed rows. Example: three rows of 40 px
        // with 4 px top and bottom margins sum to 144; with 10 px padding at top and bottom the
        // list measures 164, unless the parent fixed the size.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom();
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }
}
