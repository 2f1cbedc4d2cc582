// Stand-in for FlexboxLayout (com.google.android.flexbox), written from this app's callers.
package com.google.android.flexbox;

/** Main axis of the items (rows, left to right, are laid out). */
public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
