/*
 * Shows toasts through reused static Toast instances built on the application context. Each
 * instance is created on first use and restyled by customToastBg. After that, only its text and
 * duration change. One instance serves the plain short, long, centred and duration-given calls.
 * The other has its message view replaced by a CenterTextView for showCenterText.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavio.mylibrary.R;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.view.CenterTextView;

import java.lang.reflect.Field;

@SuppressWarnings("ALL")
/**
 *@function:Toast工具类 支持自定义显示的toast文字框
 */
public class ToastUitl {

    /**
     * Shared by every show method except showCenterText, and created lazily in initToast.
     */
    private static Toast toast;
    private static Toast toast2;
    /**
     * Kept apart from toast because its child views are replaced with a CenterTextView.
     */
    private static Toast toastCenterText;
    /**
     * On first use, builds the toast and, if restyling returned a view, turns its default message
     * text white. Later calls only update text and duration.
     */
    private static Toast initToast(CharSequence text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getAppContext(), text,
                    duration);
            LinearLayout toastView= customToastBg(toast);
            if (toastView != null) {
                TextView message = (TextView)toastView.findViewById(android.R.id.message);
                message.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        return toast;
    }

    /**
     * 修改Toast背景
     * 当前使用Radius Shape
     * @param mToast
     */
    private static LinearLayout customToastBg(Toast mToast) {
        // Reads Toast's private mNextView field by reflection, then gives it a rounded background
        // with 14dp side padding and 23dp top and bottom padding, and returns it. If the field is
        // missing or not accessible, the exception is printed and null is returned, so callers
        // skip their own styling.
        LinearLayout toastView=null;
        try {
            Field field = Toast.class.getDeclaredField("mNextView");
            field.setAccessible(true);
            int paddingRelative = Utils.dp2px(BaseApplication.getAppContext(), 14);
            int paddingRelativeTop = Utils.dp2px(BaseApplication.getAppContext(), 23);

            // 修改Toast的Padding
            toastView= (LinearLayout) field.get(mToast);
            // A text toast the system draws itself has no view here (null is returned then).
            if (toastView != null) {
                toastView.setBackgroundResource(R.drawable.toast_black_radius);
                toastView.setPadding(paddingRelative, paddingRelativeTop, paddingRelative, paddingRelativeTop);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return toastView;
    }

    /**
     *@param text
     *@param duration
     *@return
     */
    private static Toast initCenterTextToast(CharSequence text, int duration) {
        if (toastCenterText == null) {
            toastCenterText = Toast.makeText(BaseApplication.getAppContext(), text, duration);
            LinearLayout toastView= customToastBg(toastCenterText);
            if (toastView != null) {
            // The default children are replaced with a CenterTextView that gets the
            // android.R.id.message id. Toast.setText looks up that id, so the setText call in the else
            // branch below still reaches the new view.
            toastView.removeAllViews();
            LinearLayout.LayoutParams linearLayout=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.gravity=Gravity.CENTER_HORIZONTAL;  //使当前textView在布局中水平居中显示
            // Built on the application context with white text, to match the plain toast's
            // message.
            CenterTextView centerTextView=new CenterTextView(BaseApplication.getAppContext());
            centerTextView.setLayoutParams(linearLayout);
            centerTextView.setTextColor(Color.parseColor("#ffffff"));
            centerTextView.setId(android.R.id.message);   //给textview控件添加id
            centerTextView.setText(text);
            toastView.addView(centerTextView);
            }
        } else {
            toastCenterText.setText(text);
            toastCenterText.setDuration(duration);
        }
        return toastCenterText;
    }

    /**
     *@param text
     */
    public static void showShort(CharSequence text) {
        initToast(text, Toast.LENGTH_SHORT).show();
    }

    /**
     *@param text
     */
    public static void showShort(int text) {
        // Resolves the string resource id through the application's resources.
        initToast(
                BaseApplication.getAppContext().getResources().getText(text),
                Toast.LENGTH_SHORT).show();
    }

    /**
     *@param text
     */
    public static void showLong(CharSequence text) {
        initToast(text, Toast.LENGTH_LONG).show();
    }

    /**
     *@param text
     */
    public static void showLong(int text) {
        initToast(
                BaseApplication.getAppContext().getResources().getText(text),
                Toast.LENGTH_LONG).show();
    }


    /**
     * Uses the shared toast with short duration, placed at the screen centre with zero offsets.
     */
    public static void showCenter(CharSequence text){
        Toast toast = initToast(text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Shows the centred-text instance, always with the long duration.
     */
    public static void showCenterText(CharSequence text){
        Toast toast = initCenterTextToast(text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     *@param text
     *@param duration  {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static void show(CharSequence text,int duration) {
        // The caller's duration goes straight to the shared toast.
        initToast(text, duration).show();
    }

    /**
     *@param context
     *@param text
     *@param duration
     */
    public static void show(Context context, int text,int duration) {
        // The given context is only used to resolve the resource. The toast itself still uses the
        // application context.
        initToast(context.getResources().getText(text), duration).show();
    }

}
