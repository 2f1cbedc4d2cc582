/*
 * Lets a multi-line edit field scroll its own text while it sits inside a scrolling parent. During
 * a move it compares the finger with where the touch began and, while the text can still scroll
 * that way, asks the parent not to intercept, handing the gesture back once the text reaches its
 * end.
 */
package com.example.module_case_history.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 在ScrollView中的EditText，可以进行滑动
 */
public class EditTextInScrollView extends AppCompatEditText {

    /**
     * Y of the last ACTION_DOWN, used as the reference for drag direction.
     */
    private float downY;

    public EditTextInScrollView(Context context) {
        super(context);
    }

    public EditTextInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextInScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return super.onTouchEvent(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            boolean top = canScrollVertically(-1);
            boolean bottom = canScrollVertically(1);
            // For example, with the finger above downY and room left to scroll down, the field
            // keeps the gesture; once at the bottom, the parent may take it.
            if ((event.getY() <= downY && bottom) || (event.getY() >= downY && top)) {
                // 向上滑动且具有向下滑动的空间 || 向下滑动且具有向上滑动的空间
                getParent().requestDisallowInterceptTouchEvent(true);
                return super.onTouchEvent(event);
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
                return super.onTouchEvent(event);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            boolean top = canScrollVertically(-1);
            boolean bottom = canScrollVertically(1);
            // On release super runs first so clicks and cursor placement still happen; with any
            // scroll room left the event is reported as consumed.
            super.onTouchEvent(event);
            if (top || bottom) {
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            return super.onTouchEvent(event);
        }
        // Reached by a release without scroll room and by any action other than down, move, up and
        // cancel; those others skip super entirely.
        return false;
    }

    /**
     * Compares scrollY with content height minus visible height: with 500 px of content and 300
     * visible, diffY is 200, so scrollY 0 with up or 200 without up gives true, the opposite ends
     * give false, and positions between give true.
     */
    public boolean canVerticalScroll(EditText editText, boolean up) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight()
                - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int diffY = scrollRange - scrollExtent;
        if (diffY <= 0) return false;

        if (scrollY == 0 && up) {
            return true;
        }

        if (scrollY == diffY && !up) {
            return true;
        }

        if (scrollY == diffY || scrollY == 0) {
            return false;
        }

        return true;
    }
}
