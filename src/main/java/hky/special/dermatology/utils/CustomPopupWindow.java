/*
 * Wraps a PopupWindow that is configured once through the nested Builder. builder() hands the
 * Builder to the private constructor, which inflates the content layout and creates the window
 * with the chosen size, focus and outside-touch setting. After that, showAtLocation places the
 * popup, getItemView finds views inside the inflated content, and dismiss closes it.
 */
package hky.special.dermatology.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup built from a layout: the builder sets its content, size, focus and whether a touch
 * outside closes it; getItemView finds a view of the content.
 */
public class CustomPopupWindow {

    private final Context context;
    private final PopupWindow popupWindow;
    private final View contentView;

    private CustomPopupWindow(Builder builder) {
        context = builder.context;
        // Inflated with no parent, so the layout's root gets no layout params from a container;
        // the popup's size comes from the width and height passed to the PopupWindow.
        contentView = LayoutInflater.from(context).inflate(builder.contentViewId, null);
        popupWindow = new PopupWindow(contentView, builder.width, builder.height, builder.fouse);
        popupWindow.setOutsideTouchable(builder.outsideCancel);
        // Color 0 is fully transparent, so the popup shows only what its content draws.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Shows the popup over the screen whose layout is rootviewId (the activity's own window). */
    public CustomPopupWindow showAtLocation(int rootviewId, int gravity, int x, int y) {
        // With an Activity context, the window's decor view is the anchor and rootviewId is not
        // used; any other context inflates rootviewId only to have a view to pass as the anchor.
        View parent = context instanceof Activity ? ((Activity) context).getWindow().getDecorView()
                : LayoutInflater.from(context).inflate(rootviewId, null);
        popupWindow.showAtLocation(parent, gravity, x, y);
        // Returns this so the call can be chained straight after builder().
        return this;
    }

    public View getItemView(int viewId) {
        return contentView.findViewById(viewId);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Any field left unset keeps its Java default: width and height 0, no focus, and an outside
     * touch that does not close the popup. contentViewId must be set, because the constructor
     * inflates it.
     */
    public static class Builder {
        private final Context context;
        private int contentViewId;
        private int width;
        private int height;
        private boolean fouse;
        private boolean outsideCancel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFouse(boolean fouse) {
            this.fouse = fouse;
            return this;
        }

        public Builder setOutSideCancel(boolean outsideCancel) {
            this.outsideCancel = outsideCancel;
            return this;
        }

        public CustomPopupWindow builder() {
            return new CustomPopupWindow(this);
        }
    }
}
