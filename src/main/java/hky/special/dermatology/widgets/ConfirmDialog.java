/*
 * Confirmation dialog fragment with an optional title and one action button, configured through
 * Builder. Tapping the button calls the optional listener and then dismisses; tapping elsewhere on
 * the root view dismisses without a callback. show falls back to a state-loss commit when the
 * normal show throws, and dismiss tries dismissAllowingStateLoss first.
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

@SuppressLint("ValidFragment")
public class ConfirmDialog extends DialogFragment {

    private TextView tv_left, tv_right;

    private View rootView;
    private String title;
    private String rightText;
    private OnRightClickListener onRightClickListener;
    /**
     * ARGB color ints copied from the Builder.
     */
    private int rightTextColor;
    private int rightBtBgColor;

    public ConfirmDialog() {
    }

    /**
     * Create instances through Builder.build(); the no-argument constructor is for the framework
     * rebuilding the dialog.
     */
    public ConfirmDialog(Builder builder) {
        this.title = builder.title;
        this.rightText = builder.rightText;
        this.onRightClickListener = builder.onRightClickListener;
        this.rightTextColor = builder.rightTextColor;
        this.rightBtBgColor = builder.rightBtBgColor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style combined with style_dialog1 for the window.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container supplies layout params for the layout's root.
        rootView = inflater.inflate(R.layout.confirm_dialog_layout, null);
        initView();
        return rootView;
    }

    private void initView() {
        // Clicks on the root that no child consumes dismiss the dialog without calling
        // onRightClickListener.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });


        TextView tv_title = rootView.findViewById(R.id.tv_title);
        // Visibility is changed only when a title is given; otherwise the layout's own setting for
        // tv_title stays.
        if (!StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        tv_right = rootView.findViewById(R.id.btn_right);
        // Empty text keeps the layout's default button label.
        if (!StringUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }
        // Colors are always applied; without the Builder setters they are the Builder defaults.
        tv_right.setTextColor(rightTextColor);
        tv_right.setBackgroundColor(rightBtBgColor);

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the dialog dismisses either way.
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }
                dismiss();
            }
        });
    }

    public interface OnRightClickListener {
        void onClick();
    }

    /**
     * Drops the view reference, then dismisses.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss also works after the host has saved its state; the plain
        // dismiss runs only if it throws.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager manager) {
        // Uses the fixed tag "dialog".
        show(manager, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // If the normal show throws, for example after the host's state is saved, the fragment
            // is added in a transaction committed with state loss allowed.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Each setter returns the builder for chaining, and build copies the values into a new
     * ConfirmDialog.
     */
    public static class Builder {
        private String title;
        private String rightText;
        private OnRightClickListener onRightClickListener;
        private int rightTextColor = 0xFF333333;
        private int rightBtBgColor = 0xFFFFFFFF;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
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

        public Builder setRightBtBgColor(int rightBtBgColor) {
            this.rightBtBgColor = rightBtBgColor;
            return this;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }
}
