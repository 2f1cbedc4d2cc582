// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

/**
 * A picker shown at the bottom of its decor view over a dimmed layer (a tap on the layer closes
 * it): the custom layout if one was set, else a bar with cancel, title and submit, then a row of
 * wheels. Submit (or returnData) hands the chosen values to the listener.
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    private final FrameLayout mRootView;
    protected final LinearLayout mWheels;
    private View mSubmit;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        mRootView = new FrameLayout(context);
        mRootView.setBackgroundColor(0x60000000);
        mRootView.setClickable(true);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        mWheels = new LinearLayout(context);
        mWheels.setGravity(Gravity.CENTER);
        ViewGroup wheelParent = content;
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, content, false);
            content.addView(custom);
            int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View holder = id == 0 ? null : custom.findViewById(id);
            if (holder instanceof ViewGroup) wheelParent = (ViewGroup) holder;
            else if (custom instanceof ViewGroup) wheelParent = (ViewGroup) custom;
            if (options.customListener != null) options.customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(0xFFF5F5F5);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            TextView cancel = barText(context, options.textContentCancel, pad);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            TextView title = barText(context, options.textContentTitle, pad);
            title.setGravity(Gravity.CENTER);
            TextView submit = barText(context, options.textContentConfirm, pad);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSubmit = v;
                    returnData();
                    dismiss();
                }
            });
            bar.addView(cancel);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit);
            content.addView(bar);
        }
        wheelParent.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView barText(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xFF057DFF);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(mPickerOptions.context);
        wheel.setCyclic(mPickerOptions.cyclic);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** The view that asked for the data (the submit button), for the listener. */
    protected View clickView() {
        // Here this is the submit button that was tapped, or null before any tap. In the library
        // it is the view given to show(View), the one the picker was opened from.
        return mSubmit;
    }

    /** Hands the values on the wheels to the listener. */
    public abstract void returnData();

    /**
     * The overlay appears at once here, whereas the library slides the picker in from the bottom.
     * Likewise, dismiss removes it at once, where the library slides it out first.
     */
    public void show() {
        if (isShowing()) return;
        ViewGroup decor = mPickerOptions.decorView;
        if (decor == null) decor = (ViewGroup) ((Activity) mPickerOptions.context).getWindow().getDecorView().findViewById(android.R.id.content);
        decor.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return mRootView.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) ((ViewGroup) mRootView.getParent()).removeView(mRootView);
    }
}
