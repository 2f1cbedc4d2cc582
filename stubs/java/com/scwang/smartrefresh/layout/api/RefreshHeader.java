// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written from this app's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while it is pulled down and while it refreshes. */
public interface RefreshHeader {
    View getView();

    /** The header is pulled; releaseToRefresh once it is pulled past its own height. */
    void onPulling(boolean releaseToRefresh);

    /** The refresh starts. */
    void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight);

    /** The refresh has ended. */
    void onFinish(RefreshLayout layout, boolean success);
}
