/*
 * Sets up drag-only reordering for a RecyclerView through ItemTouchHelper and reports each move to
 * a listener given at construction. Swiping is never enabled. The allowed drag directions depend
 * on whether the layout manager is a grid.
 */
package com.example.patient_module;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallBack extends ItemTouchHelper.Callback {

    private OnItemTouchListener onItemTouchListener;


    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // A holder whose layout position equals the number of attached children gets no flags, so
        // it can't be dragged.
        if (viewHolder.getLayoutPosition() == recyclerView.getChildCount()) {
            return 0;
        }
        // Grid and staggered-grid layouts allow dragging in all four directions; any other layout
        // allows only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Adapter positions are passed on as they are; nothing here reorders the data.
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        if (onItemTouchListener != null) {
            onItemTouchListener.onMove(sourcePosition, targetPosition);
        }
        // Returning true accepts every move, even when no listener is set.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    public ItemTouchCallBack(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }


    public interface OnItemTouchListener {
        void onMove(int sourcePosition, int targetPosition);
    }
}
