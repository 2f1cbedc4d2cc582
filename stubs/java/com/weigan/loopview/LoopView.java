// Stand-in for LoopView (com.weigan.loopview), written from this app's callers.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Wheel of text items (built on NumberPicker); it goes round from the last item to the first
 * until setNotLoop. The outer text colour, divider colour and visible count are kept as given.
 */
public class LoopView extends NumberPicker {
    private OnItemSelectedListener mListener;
    private boolean mLoop = true;
    private int mOuterTextColor;
    private int mDividerColor;
    private int mItemsVisibleCount = 7;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mListener != null) mListener.onItemSelected(newVal);
            }
        });
    }

    public void setItems(List<String> items) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? new String[]{""} : items.toArray(new String[0]));
        setWrapSelectorWheel(mLoop);
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setInitPosition(int initPosition) {
        setValue(initPosition);
    }

    public int getSelectedItem() {
        return getValue();
    }

    public void setNotLoop() {
        mLoop = false;
        setWrapSelectorWheel(false);
    }

    /** In sp. */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
    }

    public void setCenterTextColor(int centerTextColor) {
        setTextColor(centerTextColor);
    }

    /**
     * This colour, the divider colour and the visible count below are only stored and never
     * applied, while the library's LoopView draws its wheel with all three.
     */
    public void setOuterTextColor(int outerTextColor) {
        mOuterTextColor = outerTextColor;
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
    }

    public void setItemsVisibleCount(int visibleNumber) {
        mItemsVisibleCount = visibleNumber;
    }
}
