/*
 * A vertical index bar that draws short labels in equal rows and reports which label a finger is
 * over. The labels are the default A to Z plus #, a comma-separated XML attribute, an empty list
 * when a real index is requested, or a list passed to setIndexDatas. onSizeChanged and
 * setIndexDatas set mGapHeight, and onDraw and onTouchEvent both use it to map rows to y
 * positions. When a listener is set, a touch highlights the row, moves and fills an optional popup
 * text view, and calls the listener only when the label changes. Any other action clears the
 * background and hides the popup.
 */
package com.cydavio.mylibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomIndexBar extends View {

    private Paint mPaint;
    private Paint mCheckPaintText;
    private Paint mCheckPaintBg;
    /**
     * The value -1 means no row is drawn highlighted. Only onTouchEvent assigns a row here.
     */
    private int pressIndex = -1;

    private int mWidth;
    private int mHeight;
    private int mGapHeight;

    private Rect indexBounds = new Rect();
    /**
     * These default labels are replaced when the indexString attribute is present.
     */
    private String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private List<String> mIndexDatas;
    private String preIndex;
    private TextView mPressedShowTextView;
    private boolean isNeedRealIndex;
    private int mPressedBackground;

    public CustomIndexBar(Context context) {
        this(context, null);
    }

    public CustomIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final int DEFAULT_TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());

        mPressedBackground = Color.WHITE;
        // With no XML attributes, the defaults hold: 14sp text and a white pressed background.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomIndexBar);
        int textSize = ta.getDimensionPixelSize(R.styleable.CustomIndexBar_textSize, DEFAULT_TEXT_SIZE);
        mPressedBackground = ta.getColor(R.styleable.CustomIndexBar_pressBackground, mPressedBackground);
        String indexString = ta.getString(R.styleable.CustomIndexBar_indexString);
        ta.recycle();

        if (indexString != null) {
            // "A,B,C" gives three labels. split does not trim, so " B" keeps its space when drawn,
            // while the touch code trims it before comparing.
            INDEX_STRING = indexString.split(",");
        }
        // This must run before the first measure, because onMeasure walks mIndexDatas.
        initIndexDatas();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(Color.parseColor("#777777"));

        mCheckPaintText = new Paint();
        mCheckPaintText.setAntiAlias(true);
        mCheckPaintText.setTextSize(textSize);
        mCheckPaintText.setColor(Color.parseColor("#ffffff"));

        mCheckPaintBg = new Paint();
        mCheckPaintBg.setAntiAlias(true);
        mCheckPaintBg.setColor(Color.parseColor("#73A0F8"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxTextWidth = 0;
        int maxTextHeight = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int wantWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int wantHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The desired size comes from the widest and tallest label. For example, 27 labels with a
        // tallest height of 14 px ask for 378 px.
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String text = mIndexDatas.get(i);
            mPaint.getTextBounds(text, 0, text.length(), indexBounds);
            int width = indexBounds.width();
            int height = indexBounds.height();
            maxTextWidth = Math.max(width, maxTextWidth);
            maxTextHeight = Math.max(height, maxTextHeight);
        }
        int heigth = maxTextHeight * mIndexDatas.size();
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST takes the smaller of the text width and the allowed width, and EXACTLY
                // keeps the given size.
                wantWidth = Math.min(maxTextWidth, wantWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
                wantWidth = maxTextWidth;
                break;
            default:
                break;
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                wantHeight = Math.min(heigth, wantHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
                wantHeight = heigth;
                break;
            default:
                break;
        }
        setMeasuredDimension(wantWidth, wantHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = mPaint;
        int paddingTop = getPaddingTop();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String text = mIndexDatas.get(i);
            if (pressIndex == i) {
                // The circle is centred in the row with a radius of half the view width. It is
                // drawn before the text, so the white text sits on top.
                canvas.drawCircle(mWidth / 2, i * mGapHeight + paddingTop + mGapHeight / 2, mWidth / 2, mCheckPaintBg);
                paint = mCheckPaintText;
            } else {
                paint = mPaint;
            }
            // mPaint is used for measuring in both cases. Both paints share a text size, so the
            // width and metrics match.
            float textWidth = mPaint.measureText(text);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // This centres the text in its row. With a gap of 18, a top of -13 and a bottom of 3:
            // (18 - 3 + 13) / 2 = 14.
            int baseLine = (int) ((mGapHeight - fm.bottom - fm.top) / 2);
            canvas.drawText(text, mWidth / 2 - textWidth / 2, i * mGapHeight + paddingTop + baseLine, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break here, so ACTION_DOWN falls through and picks a row at once.
                setBackgroundColor(mPressedBackground);
            case MotionEvent.ACTION_MOVE:
                // Y values outside the rows are clamped to the first or last entry. With no
                // entries yet nothing is picked.
                int index = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= mIndexDatas.size()) {
                    index = mIndexDatas.size() - 1;
                }
                String curIndex = mIndexDatas.isEmpty() ? null : mIndexDatas.get(index).trim();
                if (mOnIndexPressedListener != null) {
                    // Comparing with preIndex skips repeated moves inside the same row, and "a"
                    // and "A" count as the same label. With an empty list, clamping leaves index
                    // at -1 and curIndex null, so the index > -1 test stops the evaluation before
                    // equalsIgnoreCase runs.
                    if (index > -1 && index < mIndexDatas.size()&&!curIndex.equalsIgnoreCase(preIndex)) {
                        pressIndex = index;
                        invalidate();
                        // The y passed on is the row centre, leaving out padding: with index 2 and
                        // a gap of 18, it is 36 + 9 = 45.
                        onIndexPressed(index, curIndex, index * mGapHeight + mGapHeight/2);
                    }
                }
                // preIndex is updated even when no listener is set.
                preIndex = curIndex;
                break;
            default:
                // ACTION_UP, ACTION_CANCEL and every other action end the press.
                setBackgroundResource(android.R.color.transparent);
                onMotionEventEnd();
                break;
        }
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }

    private void onMotionEventEnd() {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.GONE);
        }
    }

    private void onIndexPressed(int index, String s,int eventY) {
        if (mPressedShowTextView != null) {
            // The bar needs LinearLayout params. A popup in a LinearLayout is centred on eventY:
            // margin 10, height 60 and eventY 70 give 10 - 30 + 70 = 50. A popup in any other
            // parent stays where its layout puts it.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(s);
            if (mPressedShowTextView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams pressedParams = (LinearLayout.LayoutParams) mPressedShowTextView.getLayoutParams();
                pressedParams.topMargin = layoutParams.topMargin - pressedParams.height / 2+eventY;
                mPressedShowTextView.setLayoutParams(pressedParams);
            }
        }
        // The listener is called after the popup has been updated.
        if (mOnIndexPressedListener != null) {
            mOnIndexPressedListener.onIndexPressed(index, s);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        // computeGapHeight reads mHeight, and onDraw reads mWidth for centring.
        this.mHeight = h;

        // An empty list returns early, which avoids dividing by zero in computeGapHeight.
        if (mIndexDatas == null || mIndexDatas.isEmpty()) {
            return;
        }
        // 计算每一个字母的高度
        computeGapHeight();
    }

    public interface OnIndexPressedListener {
        void onIndexPressed(int index, String word);
    }

    private OnIndexPressedListener mOnIndexPressedListener;

    public OnIndexPressedListener getOnIndexPressedListener() {
        return mOnIndexPressedListener;
    }

    public void setOnIndexPressedListener(OnIndexPressedListener mOnIndexPressedListener) {
        this.mOnIndexPressedListener = mOnIndexPressedListener;
    }

    /**
     * Returns this so the setters can be chained.
     */
    public CustomIndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    /**
     * true swaps in an empty list until setIndexDatas fills it, and false goes back to the array
     * labels.
     */
    public CustomIndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    private void initIndexDatas() {
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
        } else {
            // Arrays.asList gives a fixed-size list backed by INDEX_STRING.
            mIndexDatas = Arrays.asList(INDEX_STRING);
        }
    }

    public void setIndexDatas(List<String> indexDatas) {
        if (indexDatas == null) {
            return;
        }
        // The list is stored as given. The gap height is recomputed for it here, and again in
        // onSizeChanged when the relayout changes the size.
        this.mIndexDatas = indexDatas;
        if (!indexDatas.isEmpty()) {
            computeGapHeight();
        }
        // requestLayout is needed because the measured size depends on the labels.
        requestLayout();
        invalidate();
    }

    private void computeGapHeight() {
        // The row height is the padded height over the entry count. For 540 px with 20 px padding
        // top and bottom and 27 entries: 500 / 27 = 18.
        mGapHeight = (mHeight - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
    }
}
