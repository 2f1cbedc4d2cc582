// Stand-in for LoopView (com.weigan.loopview), written from this app's callers.
package com.weigan.loopview;

/** The wheel came to rest on the item at this index. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
