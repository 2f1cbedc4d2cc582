package hky.special.dermatology.im.utils;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Where a popup sits against its anchor view: flags combine a horizontal and a vertical place,
 * and getOffset gives the x/y offsets for PopupWindow.showAsDropDown.
 */
public class LayoutGravity {
    public static final int ALIGN_LEFT = 0x1;
    public static final int ALIGN_ABOVE = 0x2;
    public static final int ALIGN_RIGHT = 0x4;
    public static final int ALIGN_BOTTOM = 0x8;
    public static final int TO_LEFT = 0x10;
    public static final int TO_ABOVE = 0x20;
    public static final int TO_RIGHT = 0x40;
    public static final int TO_BOTTOM = 0x80;
    public static final int CENTER_HORI = 0x100;
    public static final int CENTER_VERT = 0x200;

    private int layoutGravity;

    public LayoutGravity(int gravity) {
        layoutGravity = gravity;
    }

    /**
     * Offsets from the anchor's bottom-left corner (where showAsDropDown puts the popup) to the place the flags ask for.
     */
    public int[] getOffset(View anchor, PopupWindow window) {
        View content = window.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int anchorWidth = anchor.getWidth(), anchorHeight = anchor.getHeight();
        int winWidth = content.getMeasuredWidth(), winHeight = content.getMeasuredHeight();
        int x = 0, y = 0;
        if (isSet(ALIGN_LEFT)) x = 0;
        if (isSet(ALIGN_RIGHT)) x = anchorWidth - winWidth;
        if (isSet(TO_LEFT)) x = -winWidth;
        if (isSet(TO_RIGHT)) x = anchorWidth;
        if (isSet(CENTER_HORI)) x = (anchorWidth - winWidth) / 2;
        if (isSet(ALIGN_ABOVE)) y = -anchorHeight;
        if (isSet(ALIGN_BOTTOM)) y = -winHeight;
        if (isSet(TO_ABOVE)) y = -anchorHeight - winHeight;
        if (isSet(TO_BOTTOM)) y = 0;
        if (isSet(CENTER_VERT)) y = -(anchorHeight + winHeight) / 2;
        return new int[]{x, y};
    }

    private boolean isSet(int flag) {
        return (layoutGravity & flag) == flag;
    }
}
