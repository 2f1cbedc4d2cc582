// Stand-in for FlexboxLayout (com.google.android.flexbox), written from this app's callers.
package com.google.android.flexbox;

/** Main-axis placement of the items of a line. */
public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
