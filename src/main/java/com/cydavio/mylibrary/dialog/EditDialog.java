/*
 * Input dialog: initView reveals the edit field and applies the hint and an optional length limit.
 * The right button's onRightClick is overridden to pass the trimmed text to this class's own
 * one-argument listener. The base class still shows the title, the right label and the left cancel
 * button, and it dismisses after the click.
 */
package com.cydavio.mylibrary.dialog;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cydavio.mylibrary.R;

/**
 * 输入框：标题、输入提示、最大字数，按确定把输入的文字回调给 OnRightClickListener
 */
public class EditDialog extends BaseConfirmDialogFragment {

    private String hint;
    private String maxLength;
    /**
     * Separate from the base onRightClickListener, which this builder never sets; onRightClick
     * below calls this one instead.
     */
    private OnRightClickListener onEditClickListener;
    private EditText etInput;

    /**
     * Inside this class this interface hides the base one of the same name, so the builder takes
     * the one-argument version.
     */
    public interface OnRightClickListener {
        void onClick(String editMsg);
    }

    @Override
    protected void initView() {
        etInput = rootView.findViewById(R.id.et_input);
        etInput.setVisibility(View.VISIBLE);
        etInput.setHint(hint);
        // A null or empty value sets no limit; "20" caps input at 20 characters. A non-numeric
        // value makes Integer.parseInt throw NumberFormatException during onCreateView.
        if (!TextUtils.isEmpty(maxLength)) {
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
        }
    }

    @Override
    protected void onRightClick() {
        // The text is trimmed before it is passed, so "  abc " arrives as "abc". etInput is
        // assigned in initView, which runs before any click is possible.
        if (onEditClickListener != null) onEditClickListener.onClick(etInput.getText().toString().trim());
    }

    public static class Builder {
        private final EditDialog dialog = new EditDialog();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            dialog.hint = hint;
            return this;
        }

        public Builder setMaxLength(String maxLength) {
            dialog.maxLength = maxLength;
            return this;
        }

        public Builder rightBtnText(String rightText) {
            dialog.rightText = rightText;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener listener) {
            dialog.onEditClickListener = listener;
            return this;
        }

        public EditDialog build() {
            return dialog;
        }
    }
}
