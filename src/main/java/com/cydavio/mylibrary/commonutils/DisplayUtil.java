/*
 * Converts dp to pixels with the system display density, and reads screen width from a context's
 * display metrics.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸与 dp 换算
 */
public class DisplayUtil {

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5, so
        // 5px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
