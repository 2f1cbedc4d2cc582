// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written from this app's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/** What listeners get back to end a refresh or a load-more. */
public interface RefreshLayout {
    /** The layout view itself. */
    ViewGroup getLayout();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
