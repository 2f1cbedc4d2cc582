// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written from this app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view with a refresh header above it and a load-more footer below it.
 * Pulling the content down past the header's height (or autoRefresh) starts a refresh; pulling it
 * up at its end, or a RecyclerView content scrolled to its end, starts a load-more. Each stays on
 * until finishRefresh / finishLoadmore. A header given as a child in XML is used as the header.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /**
     * Moves the header, content and footer by a plain relayout on each touch or state change, with
     * no animation and no nested scrolling, where SmartRefreshLayout animates its header and
     * footer back and supports nested scrolling.
     */
    private static final int STATE_NONE = 0, STATE_REFRESHING = 1, STATE_LOADING = 2;

    private RefreshHeader mRefreshHeader;
    private View mContent;
    private final TextView mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private int mState = STATE_NONE;
    private int mOffset;
    private float mDownY;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.parseColor("#666666"));
        // The footer is a plain text view that always shows this loading text, with no setter to
        // replace it, unlike the library, whose footer is a replaceable RefreshFooter that is told
        // of each pull state.
        mFooter.setText("正在加载...");
        mFooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * context.getResources().getDisplayMetrics().density)));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) mRefreshHeader = (RefreshHeader) child;
            else if (mContent == null) mContent = child;
        }
        if (mRefreshHeader == null) setRefreshHeader(new ClassicsHeader(getContext()));
        addView(mFooter);
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) startLoadmore();
                }
            });
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        return setRefreshHeader(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header, int width, int height) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        addView(header.getView(), new LayoutParams(width, height));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /** Starts a refresh as if the header had been pulled, once the layout has been shown. */
    public boolean autoRefresh() {
        if (mState != STATE_NONE || !mEnableRefresh) return false;
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    private void startRefresh() {
        if (mState != STATE_NONE) return;
        mState = STATE_REFRESHING;
        mOffset = 0;
        int height = mRefreshHeader.getView().getMeasuredHeight();
        mRefreshHeader.onStartAnimator(this, height, height);
        requestLayout();
        // This layout makes no other call on the multi-purpose listener, while the library also
        // reports header and footer pulling, releasing and finishing, and state changes, to it.
        if (mMultiPurposeListener != null) mMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, height, height);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        if (mState != STATE_NONE || !mEnableLoadmore || mLoadmoreListener == null) return;
        mState = STATE_LOADING;
        mOffset = 0;
        requestLayout();
        mLoadmoreListener.onLoadmore(this);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Ends the refresh and snaps the content back at once, unlike the library, which animates
        // the header back after the finish.
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            mRefreshHeader.onFinish(this, true);
            requestLayout();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            requestLayout();
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mState != STATE_NONE) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mOffset = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mEnableRefresh && !mContent.canScrollVertically(-1)) return true;
            if (dy < -mTouchSlop && mEnableLoadmore && mLoadmoreListener != null && !mContent.canScrollVertically(1)) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != STATE_NONE) return false;
        int headerHeight = mRefreshHeader.getView().getMeasuredHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ((ev.getY() - mDownY) / 2);
                mOffset = offset > 0 ? (mEnableRefresh ? Math.min(offset, headerHeight * 2) : 0)
                        : (mEnableLoadmore && mLoadmoreListener != null ? Math.max(offset, -mFooter.getMeasuredHeight() * 2) : 0);
                if (mOffset > 0) mRefreshHeader.onPulling(mOffset >= headerHeight);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int released = mOffset;
                mOffset = 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && released >= headerHeight && headerHeight > 0) startRefresh();
                else if (ev.getActionMasked() == MotionEvent.ACTION_UP && released <= -mFooter.getMeasuredHeight()) startLoadmore();
                else requestLayout();
                return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == mContent) {
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int headerHeight = mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
        int shift = mState == STATE_REFRESHING ? headerHeight : mState == STATE_LOADING ? -mFooter.getMeasuredHeight() : mOffset;
        int contentBottom = top + shift;
        if (mContent != null) {
            mContent.layout(left, top + shift, left + mContent.getMeasuredWidth(), top + shift + mContent.getMeasuredHeight());
            contentBottom = mContent.getBottom();
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top + shift - headerHeight, left + header.getMeasuredWidth(), top + shift);
        }
        mFooter.layout(left, contentBottom, left + mFooter.getMeasuredWidth(), contentBottom + mFooter.getMeasuredHeight());
    }
}
