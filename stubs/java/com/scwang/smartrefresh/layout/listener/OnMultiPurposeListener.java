// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written from this app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** Told of the header's progress; onHeaderStartAnimator comes when a refresh starts. */
public interface OnMultiPurposeListener {
    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight);
}
