/*
 * A reward dialog fragment with a title, an optional icon above the title, body text and a single
 * right button. The Builder collects the texts, the icon resource and the click listener, and
 * build() copies them into the fragment. They are applied when onCreateView inflates the layout.
 * The dialog cannot be cancelled, so the right button, which runs the listener and then dismisses,
 * is the only way it closes. Both show and dismiss fall back to state-loss-tolerant variants if
 * the normal call throws.
 */
package com.example.work_module.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.work_module.R;

/**
 * A builder constructor is used alongside the no-argument one, so this lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class RewardDialogFrg extends AppCompatDialogFragment {
    private View rootView;
    private TextView tv_right, tv_title, tv_content;
    private String rightText, title, content;
    private int topResID;
    private OnRightClickListener onRightClickListener;

    public RewardDialogFrg() {
    }

    /**
     * Values live only in instance fields, not in arguments, so an instance made with the
     * no-argument constructor has null texts and a zero icon and shows the layout's defaults.
     */
    private RewardDialogFrg(Builder builder) {
        this.rightText = builder.rightText;
        this.title = builder.title;
        this.content = builder.content;
        this.topResID = builder.topResID;
        this.onRightClickListener = builder.onRightClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with the module's own dialog style, so the inflated layout alone defines the
        // look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.reward_dialog_layout, null);
        initView();
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches cannot close the dialog; only the right button does.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void initView() {
        tv_right = (TextView) rootView.findViewById(R.id.btn_right);
        // An empty or null text keeps whatever the layout defines; the title and content follow
        // the same rule.
        if (!TextUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissal, while the fragment is still attached.
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }
                dismiss();
            }
        });

        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        // The default of 0 means no icon; only a positive resource id is drawn.
        if (topResID  > 0) {
            Drawable drawable= getResources().getDrawable(topResID);
            // setCompoundDrawables draws with the bounds as given, so without explicit bounds the
            // icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_title.setCompoundDrawables(null, drawable, null, null);
        }

        tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing while allowing state loss avoids an exception when the host's state has
            // already been saved; the plain dismiss is the fallback.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager manager) {
        // Uses the fixed tag "dialog" for the fragment transaction.
        show(manager, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // If the normal show throws, for instance after the host saved its state, the fragment
            // is added in a transaction committed with state loss allowed.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    public interface OnRightClickListener {
        /**
         * Called when the right button is tapped, just before the dialog dismisses itself.
         */
        void onClick();
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    /**
     * Fluent builder; every setter returns the same Builder, and unset values stay null or 0 and
     * fall back to layout defaults.
     */
    public static class Builder {
        private OnRightClickListener onRightClickListener;
        private String rightText, title, content;
        private int topResID;

        public Builder() {
        }

        /**
         * @param rightClickListener 右边按钮监听
         */
        public Builder rightClickListener(OnRightClickListener rightClickListener) {
            this.onRightClickListener = rightClickListener;
            return this;
        }

        /**
         * @param rightBtnText 右边按钮文本
         */
        public Builder rightBtnText(String rightBtnText) {
            this.rightText = rightBtnText;
            return this;
        }

        /**
         * @param title 标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * @param content 内容
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTopResId(int resId) {
            this.topResID = resId;
            return this;
        }

        public RewardDialogFrg build() {
            return new RewardDialogFrg(this);
        }
    }
}
