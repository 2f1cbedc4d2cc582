// Stand-in for FlexboxLayout (com.google.android.flexbox), written from this app's callers.
package com.google.android.flexbox;

/** Whether flex items wrap into further lines. */
public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
