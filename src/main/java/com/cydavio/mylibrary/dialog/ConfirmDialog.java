/*
 * One-button notice with a title and HTML content. It can also show an extra phone entry whose
 * click calls OnPhoneClickListener and closes the dialog. The base class draws the title, content
 * and right button from the fields its builder fills. initView adds only the phone entry.
 */
package com.cydavio.mylibrary.dialog;

import android.text.Html;
import android.view.View;

import com.cydavio.mylibrary.R;

/**
 * 单按钮提示框：标题、内容（可含 html），可显示“联系客服”，点击回调 OnPhoneClickListener
 */
public class ConfirmDialog extends BaseConfirmDialogFragment {

    /**
     * When true, initView shows tv_phone and wires its click; when false, that view is left as
     * inflated.
     */
    private boolean isShowSever;
    private OnPhoneClickListener onPhoneClickListener;

    public interface OnPhoneClickListener {
        void onClick();
    }

    public ConfirmDialog() {
        // Single-button layout: hiding the left button also removes the vertical divider in the
        // base view.
        showLeft = false;
    }

    @Override
    protected void initView() {
        if (isShowSever) {
            View phone = rootView.findViewById(R.id.tv_phone);
            phone.setVisibility(View.VISIBLE);
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A phone click runs only its own listener, not the shared confirm callback,
                    // and then dismisses.
                    if (onPhoneClickListener != null) onPhoneClickListener.onClick();
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    public static class Builder {
        private final ConfirmDialog dialog = new ConfirmDialog();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setContent(String content) {
            // Content is parsed as HTML, so tags such as <b> or <br> show as styling and line
            // breaks rather than literal text.
            dialog.content = Html.fromHtml(content);
            return this;
        }

        public Builder rightBtnText(String rightText) {
            dialog.rightText = rightText;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener listener) {
            dialog.onRightClickListener = listener;
            return this;
        }

        public Builder setIsShowSever(boolean isShowSever) {
            dialog.isShowSever = isShowSever;
            return this;
        }

        public Builder phoneClickListener(OnPhoneClickListener listener) {
            dialog.onPhoneClickListener = listener;
            return this;
        }

        public ConfirmDialog build() {
            return dialog;
        }
    }
}
