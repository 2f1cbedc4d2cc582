/*
 * One-button notice that also fills a name line; the left button is hidden and the right label
 * defaults until the builder replaces it.
 */
package com.cydavio.mylibrary.dialog;

/**
 * 二维码名片的认证提示框：医生姓名、标题（可带样式）、内容和一个按钮
 */
public class QuickMarkIdentificationDialogFrg extends BaseConfirmDialogFragment {

    private String name;

    public QuickMarkIdentificationDialogFrg() {
        showLeft = false;
        rightText = "立即认证";
    }

    @Override
    protected void initView() {
        // Goes through the base setText, so a null or empty name leaves tv_name as inflated.
        setText(com.cydavio.mylibrary.R.id.tv_name, name);
    }

    public static class Builder {
        private final QuickMarkIdentificationDialogFrg dialog = new QuickMarkIdentificationDialogFrg();

        public Builder setName(String name) {
            dialog.name = name;
            return this;
        }

        /**
         * Takes a CharSequence, so a styled Spanned title keeps its spans.
         */
        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setContent(String content) {
            dialog.content = content;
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

        public QuickMarkIdentificationDialogFrg build() {
            return dialog;
        }
    }
}
