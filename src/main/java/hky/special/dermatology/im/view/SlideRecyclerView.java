/*
 * Touch handling is split in two. onInterceptTouchEvent records the down point, finds the touched
 * row and closes any other open row, then claims the gesture once the finger moves mostly
 * sideways, past the touch slop, over a row that has a menu. After that, onTouchEvent scrolls that
 * row's content with scrollTo, clamped between 0 and the menu width, and snaps it on release.
 * downX, downY, lastX, touchedRow and sliding carry one gesture from down to up, while openRow
 * lasts between gestures so that the next down can close it.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A RecyclerView whose rows slide left to show a menu: a row is a horizontal layout whose last
 * child (e.g. a delete button) lies beyond the screen edge. Dragging a row left scrolls that menu
 * in; on release the row snaps open when more than half of the menu shows, else closed. Touching
 * another row closes the open one.
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Minimum sideways travel, in pixels, before a drag counts as a slide rather than a tap.
     */
    private final int touchSlop;
    /**
     * The row under the last ACTION_DOWN, or null when the finger landed outside every child.
     */
    private View touchedRow;
    /**
     * The row left snapped open at full menu width by the last gesture, or null.
     */
    private View openRow;
    /**
     * downX and downY anchor the slop test; lastX is the previous move's x, used for step-by-step
     * scrolling.
     */
    private float downX, downY, lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastX starts at the down point, so the first scroll step is measured from where
                // the finger landed.
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                touchedRow = rowAt((int) e.getX(), (int) e.getY());
                // The other row closes at once on down, before it is known whether this is a tap.
                // Touching the open row itself leaves it open so it can be dragged back.
                if (openRow != null && openRow != touchedRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX, dy = e.getY() - downY;
                // The test uses abs(dx), so a rightward drag is claimed too, which lets an open
                // row be dragged shut. With a slop of 8, dx=-20 and dy=5 starts a slide, while
                // dx=20 and dy=30 is left to the list's own scroll.
                if (touchedRow != null && menuWidth(touchedRow) > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    // Returning true routes the rest of the gesture to onTouchEvent and sends the
                    // row's children a cancel.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without a claimed slide, the list scrolls and flings as usual.
        if (!sliding || touchedRow == null) {
            return super.onTouchEvent(e);
        }
        int menu = menuWidth(touchedRow);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A leftward move makes lastX minus x positive and raises scrollX. For example,
                // scrollX 30, lastX 200 and x 180 give 50, which stays 50 when the menu is 120
                // wide.
                int x = touchedRow.getScrollX() + (int) (lastX - e.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(menu, x)), 0);
                lastX = e.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Uses integer half and a strict comparison: with a 120-pixel menu, a scrollX of
                // 61 snaps open to 120, while 60 snaps closed to 0.
                boolean open = touchedRow.getScrollX() > menu / 2;
                touchedRow.scrollTo(open ? menu : 0, 0);
                openRow = open ? touchedRow : null;
                sliding = false;
                return true;
        }
        // During a slide, other actions such as extra pointers are consumed and ignored.
        return true;
    }

    private View rowAt(int x, int y) {
        Rect rect = new Rect();
        // Scans from the last child down, so the child drawn on top wins where hit rectangles
        // overlap.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    private int menuWidth(View row) {
        // A row needs at least two children before its last one counts as a menu. Before layout
        // that child's width is 0, which turns sliding off for the row.
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }
}
