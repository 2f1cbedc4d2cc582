/*
 * Shows a one-field input dialog built through its Builder: texts, a prefilled value, a hint and
 * two callbacks are copied into the fragment, applied when the view is inflated, and each button
 * calls its callback before closing. The confirm callback receives the trimmed input, and a
 * counter shows the current length against a fixed 15. show and dismiss catch exceptions and retry
 * through the other commit path.
 */
package com.example.module_case_history.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.cydavio.mylibrary.TextWatcherAdaper;

/**
 * The no-argument constructor exists only so the framework can recreate the fragment; the lint
 * check for non-default constructors is suppressed. Texts and listeners exist only in the fields
 * copied from the Builder, so a recreated dialog closes itself.
 */
@SuppressLint("ValidFragment")
public class InputDataDialog extends AppCompatDialogFragment {

    private View rootView;
    private EditText et_data;
    private TextView tv_count;
    private TextView tv_left;
    private TextView tv_right;
    /**
     * Null or empty values leave the layout's own button text and hint in place, because initView
     * applies only non-empty ones.
     */
    private String leftText;
    private String rightText;
    private String editData;
    private String hint;

    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick(String editData);
    }

    /**
     * Copies the Builder's values, so later Builder changes do not reach this dialog; one Builder
     * can build several dialogs sharing the same listeners.
     */
    public InputDataDialog(Builder builder) {
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.editData = builder.editData;
        this.hint = builder.hint;
        this.onLeftClickListener = builder.onLeftClickListener;
        this.onRightClickListener = builder.onRightClickListener;
    }

    public InputDataDialog() {
    }

    public static class Builder {

        private String leftText;
        private String rightText;
        private String editData;
        private String hint;

        private OnLeftClickListener onLeftClickListener;
        private OnRightClickListener onRightClickListener;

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

        public Builder setData(String editData) {
            this.editData = editData;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public InputDataDialog build() {
            return new InputDataDialog(this);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, and onCreate runs ahead of
        // onCreateDialog, so the frameless style takes effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
        // Recreated by the framework, the dialog has no listeners to hand the input to, so it closes.
        if (savedInstanceState != null && onLeftClickListener == null && onRightClickListener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.input_data_dialog_layout, null);
        initView();
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void initView() {

        tv_left = rootView.findViewById(R.id.btn_left);
        if (!TextUtils.isEmpty(leftText)) tv_left.setText(leftText);

        tv_right = rootView.findViewById(R.id.btn_right);
        if (!TextUtils.isEmpty(rightText)) tv_right.setText(rightText);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, and a null listener still closes the dialog.
                if (onLeftClickListener != null) onLeftClickListener.onClick();
                dismiss();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text, so "  abc " arrives as "abc" although the counter showed
                // 6.
                if (onRightClickListener != null)
                    onRightClickListener.onClick(et_data.getText().toString().trim());
                dismiss();
            }
        });

        tv_count = rootView.findViewById(R.id.tv_count);
        et_data = rootView.findViewById(R.id.et_data);

        // Registered before the prefill below, so setText(editData) fires afterTextChanged and the
        // counter starts at the prefilled length, e.g. "hello" shows 5/15.
        et_data.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                setWordNumber(s.length());
            }
        });

        if (!TextUtils.isEmpty(editData)) et_data.setText(editData);
        if (!TextUtils.isEmpty(hint)) et_data.setHint(hint);
    }

    /**
     * Counts raw characters including spaces; zero is plain text, and any other count has just its
     * number wrapped in a font colour tag.
     */
    private void setWordNumber(int workCount) {
        if (tv_count == null) return;
        if (workCount == 0) {
            tv_count.setText(workCount + "/15");
        } else {
            tv_count.setText(Html.fromHtml("<font color='#73A0F8'>" + workCount + "</font>/15"));
        }
    }

    /**
     * Every close, including the button handlers and onCreate, comes through here; the state-loss
     * variant does not raise the exception a normal dismiss throws after state is saved, and plain
     * dismiss is tried only if it throws anyway.
     */
    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    /**
     * Uses the fixed tag "dialog", shared with SetFuZhenCountDialog.show(manager), so
     * findFragmentByTag("dialog") finds only one of them.
     */
    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

}
