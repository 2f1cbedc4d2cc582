/*
 * A dialog fragment that points the user to the service settings. The content is a fixed HTML
 * message, and the only configurable parts, set through the Builder, are the right button's text
 * and click listener. The dialog cannot be cancelled, so tapping the right button, which runs the
 * listener and then dismisses, is the only way to close it. Show and dismiss fall back to
 * state-loss-tolerant variants when the normal calls throw.
 */
package com.example.work_module.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.work_module.R;

@SuppressLint("ValidFragment")
public class ToServiceSetDialogFrg extends AppCompatDialogFragment {
    private View rootView;
    private TextView tv_right, tv_content;
    private String rightText;
    private OnRightClickListener onRightClickListener;

    public ToServiceSetDialogFrg() {
    }

    /**
     * Only the button text and listener are copied; the no-argument constructor leaves both null,
     * giving the layout's button text and a button that only dismisses.
     */
    public ToServiceSetDialogFrg(Builder build) {
        this.rightText = build.rightText;
        this.onRightClickListener = build.onRightClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.to_service_dialog_layout, null);
        initView();
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches are ignored; the right button is the only exit.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void initView() {
        tv_right = (TextView) rootView.findViewById(R.id.btn_right);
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

        tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        // The message is fixed; Html.fromHtml turns the font tag into a colored span so the quoted
        // settings name stands out from the rest of the text.
        tv_content.setText(Html.fromHtml("请前往<font color='#7BA0F1'>“服务设置”</font>，确认设置信息"));
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing with state loss allowed avoids an exception after the host saved its
            // state; the plain dismiss is only a fallback.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A failed show is retried by adding the fragment with a commit that allows state loss.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    public interface OnRightClickListener {
        void onClick();
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    /**
     * Fluent builder holding only the button text and the listener; both stay null when not set.
     */
    public static class Builder {
        private OnRightClickListener onRightClickListener;
        private String rightText;

        public Builder() {
        }

        /**
         * @param rightClickListener 右边按钮监听
         */
        public ToServiceSetDialogFrg.Builder rightClickListener(OnRightClickListener rightClickListener) {
            this.onRightClickListener = rightClickListener;
            return this;
        }

        /**
         * @param rightBtnText 右边按钮文本
         */
        public ToServiceSetDialogFrg.Builder rightBtnText(String rightBtnText) {
            this.rightText = rightBtnText;
            return this;
        }

        public ToServiceSetDialogFrg build() {
            return new ToServiceSetDialogFrg(this);
        }
    }
}
