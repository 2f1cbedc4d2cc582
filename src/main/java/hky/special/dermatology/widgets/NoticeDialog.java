/*
 * Two-button notice shown as a DialogFragment. A Builder collects title, content, button texts,
 * colours and the two callbacks, and build copies them into a new dialog's fields. onCreateView
 * inflates the layout and initView applies those values, showing title and content only when they
 * are non-empty. Either button runs its callback, if set, and then dismisses; a tap that reaches
 * the root view also dismisses. show and dismiss each catch an exception from their first call,
 * print it and retry by a second route.
 */
package hky.special.dermatology.widgets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hky.special.dermatology.R;

import org.apache.commons.lang.StringUtils;

/**
 * Settings come only through the Builder and are held in fields, not in an arguments Bundle, so a
 * dialog the framework restores has none of them and closes itself.
 */
@SuppressLint("ValidFragment")
public class NoticeDialog extends DialogFragment {
    private String title;
    private String content;
    private String leftText;
    private String rightText;
    private View rootView;
    private TextView tv_left;
    private TextView tv_right;
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;
    /**
     * Colours are ARGB ints passed straight to setTextColor and setBackgroundColor; the Builder
     * supplies a default for each of the three.
     */
    private int rightTextColor;
    private int leftTextColor;
    private int rightBtBgColor;
    
    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    /**
     * Builder 构造器 ，提供对对象属性的初始化方式
     */
    public static class Builder {
        private String title;
        private String content;
        private String leftText;
        private String rightText;
        private int rightTextColor = 0xff333333;
        private int rightBtBgColor = 0xffffffff;
        private int leftTextColor = 0xff333333;
        private OnLeftClickListener onLeftClickListener;
        private OnRightClickListener onRightClickListener;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder leftClickListener(OnLeftClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }

        public Builder leftBtnText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder rightBtnText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setRightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        public Builder setLeftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
            return this;
        }

        public Builder setRightBtBgColor(int rightBtBgColor) {
            this.rightBtBgColor = rightBtBgColor;
            return this;
        }

        /**
         * Each call makes a new dialog from the Builder's current values; dialogs built from the
         * same Builder share the callback objects.
         */
        public NoticeDialog build() {
            return new NoticeDialog(this);
        }
    }

    /**
     * The framework uses this constructor when it recreates the fragment; texts and callbacks then
     * stay null and all colours 0.
     */
    public NoticeDialog() {
    }

    public NoticeDialog(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.onLeftClickListener = builder.onLeftClickListener;
        this.onRightClickListener = builder.onRightClickListener;
        this.rightTextColor = builder.rightTextColor;
        this.rightBtBgColor = builder.rightBtBgColor;
        this.leftTextColor = builder.leftTextColor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME draws no dialog frame, so the layout and the given theme decide the whole
        // look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied.
        rootView = inflater.inflate(R.layout.notice_dialog_layout, null);
        initView();
        return rootView;
    }

    private void initView() {
        // Taps that reach the root rather than a button close the dialog without running either
        // callback.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });

        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        // StringUtils.isEmpty is true for both null and "", so a missing title leaves the view at
        // the visibility set in the layout.
        if (!StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        TextView tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        if (!StringUtils.isEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }

        tv_left = (TextView) rootView.findViewById(R.id.btn_left);
        // Without leftText the button keeps its text from the layout; its colour is set either
        // way.
        if (!StringUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
        }
        tv_left.setTextColor(leftTextColor);

        tv_right = (TextView) rootView.findViewById(R.id.btn_right);
        if (!StringUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }
        tv_right.setTextColor(rightTextColor);
        tv_right.setBackgroundColor(rightBtBgColor);
        
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still showing.
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick();
                }
                dismiss();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Drops the inflated view before dismissing, so a later onCreateView inflates a fresh one.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the exception a normal dismiss throws after the host has
        // saved its state. If it fails anyway, the stack trace is printed and plain dismiss is
        // tried.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager fm) {
        show(fm, "dialog");
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            // super.show commits normally and throws IllegalStateException once the host's state
            // is saved. The fallback adds the fragment with commitAllowingStateLoss so the dialog
            // still appears.
            super.show(fm, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

}
