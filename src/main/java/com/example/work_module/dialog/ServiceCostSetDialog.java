/*
 * A dialog fragment where a value, such as a service fee, is entered, with a title, a unit label,
 * an optional prefilled value and hint, and left and right buttons. The Builder gathers texts and
 * listeners, and the constructor copies them into fields. initView applies those fields to the
 * inflated layout and wires both buttons, and each button dismisses the dialog after its listener
 * runs. Unlike the other dialogs here it does not call setCancelable(false), so it stays
 * cancellable by default.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.work_module.R;

/**
 * The builder constructor sits beside the no-argument one, so the fragment constructor lint check
 * is suppressed.
 */
@SuppressLint("ValidFragment")
public class ServiceCostSetDialog extends AppCompatDialogFragment {
    private View rootView;
    private TextView tv_left, tv_right, tv_unit, tv_title;
    private String leftText, rightText, title, unit;
    private EditText et_data;
    private String editData, hint;
    private ServiceCostSetDialog.OnLeftClickListener onLeftClickListener;
    private ServiceCostSetDialog.OnRightClickListener onRightClickListener;

    public ServiceCostSetDialog() {
    }

    /**
     * Copies every builder value; a later change to the builder does not affect this instance.
     */
    public ServiceCostSetDialog(Builder build) {
        this.leftText = build.leftText;
        this.rightText = build.rightText;
        this.title = build.title;
        this.editData = build.editData;
        this.unit = build.unit;
        this.hint = build.hint;
        this.onLeftClickListener = build.onLeftClickListener;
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
        rootView = inflater.inflate(R.layout.service_cost_set_dialog, null);
        initView();
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Adds nothing to the default dialog, so back presses and outside touches can still cancel
        // it.
        return super.onCreateDialog(savedInstanceState);
    }

    private void initView() {
        tv_left = (TextView) rootView.findViewById(R.id.btn_left);
        if (!TextUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
        }

        tv_right = (TextView) rootView.findViewById(R.id.btn_right);
        if (!TextUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }

        // The left button calls its listener, if any, and always dismisses.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick();
                }
                dismiss();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input decides the outcome: exactly "0" skips the listener, empty
                // input sends the literal "其他", and anything else is sent trimmed. So " 120 "
                // sends "120", while "00" or "0.5" still pass. The dialog dismisses in every case.
                if (onRightClickListener != null && !"0".equalsIgnoreCase(et_data.getText().toString().trim())) {
                    onRightClickListener.onClick(TextUtils.isEmpty(et_data.getText().toString().trim()) ? "其他" : et_data.getText().toString().trim());
                }
                dismiss();
            }
        });

        // et_data is looked up after the click listeners are set, but clicks can only arrive after
        // onCreateView returns, by which time it is assigned.
        et_data = (EditText) rootView.findViewById(R.id.et_data);
        if (!TextUtils.isEmpty(editData)) {
            et_data.setText(editData);
        }

        tv_unit = (TextView) rootView.findViewById(R.id.tv_unit);
        if (!TextUtils.isEmpty(unit)) {
            tv_unit.setText(unit);
        }

        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        // The hint only shows while the field is empty, so it matters when no prefilled data was
        // given.
        if (!TextUtils.isEmpty(hint)) {
            et_data.setHint(hint);
        }
    }

    @Override
    public void dismiss() {
        // Prefers dismissing with state loss allowed, which does not throw after the host saved
        // its state; the plain dismiss is the fallback.
        try {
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
        // If the normal show throws, the fragment is added in a manual transaction committed with
        // state loss allowed.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Fluent builder; each setter returns the same Builder, and fields left unset stay null so the
     * layout's defaults remain.
     */
    public static class Builder {
        private ServiceCostSetDialog.OnLeftClickListener onLeftClickListener;
        private ServiceCostSetDialog.OnRightClickListener onRightClickListener;
        private String leftText, rightText, title, editData, unit, hint;

        public Builder() {
        }

        /**
         * @param leftClickListener 左边按钮监听
         */
        public ServiceCostSetDialog.Builder leftClickListener(ServiceCostSetDialog.OnLeftClickListener leftClickListener) {
            this.onLeftClickListener = leftClickListener;
            return this;

        }

        /**
         * @param rightClickListener 右边按钮监听
         */
        public ServiceCostSetDialog.Builder rightClickListener(ServiceCostSetDialog.OnRightClickListener rightClickListener) {
            this.onRightClickListener = rightClickListener;
            return this;
        }

        /**
         * @param leftBtnText 左边按钮文本
         */
        public ServiceCostSetDialog.Builder leftBtnText(String leftBtnText) {
            this.leftText = leftBtnText;
            return this;
        }

        /**
         * @param rightBtnText 右边按钮文本
         */
        public ServiceCostSetDialog.Builder rightBtnText(String rightBtnText) {
            this.rightText = rightBtnText;
            return this;
        }

        /**
         * @param title 标题
         */
        public ServiceCostSetDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ServiceCostSetDialog.Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * Prefills the input field; an empty string leaves the field as the layout defines it.
         */
        public ServiceCostSetDialog.Builder setData(String data) {
            this.editData = data;
            return this;
        }

        public ServiceCostSetDialog.Builder setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public ServiceCostSetDialog build() {
            return new ServiceCostSetDialog(this);
        }
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        /**
         * data is the trimmed input, or "其他" when the input was empty; it is never "0".
         */
        void onClick(String data);
    }
}
