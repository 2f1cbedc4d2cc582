// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written from this app's callers.
package com.bigkoo.convenientbanner.listener;

/** A banner page was tapped; position indexes the banner's items. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
