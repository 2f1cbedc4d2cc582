// Stand-in for FlexboxLayout (com.google.android.flexbox), written from this app's callers.
package com.google.android.flexbox;

/** Cross-axis alignment of items in a line. */
public final class AlignItems {
    public static final int FLEX_START = 0;
    public static final int STRETCH = 4;

    private AlignItems() {
    }
}
