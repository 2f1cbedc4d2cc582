// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written from this app's callers.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Makes any view a refresh header: the view is shown as it is, whatever the refresh state. */
public class RefreshHeaderWrapper implements RefreshHeader {
    private final View mWrapperView;

    public RefreshHeaderWrapper(View wrapper) {
        mWrapperView = wrapper;
    }

    @Override
    public View getView() {
        return mWrapperView;
    }

    @Override
    public void onPulling(boolean releaseToRefresh) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
    }
}
