/*
 * One-button notice with an optional top image. The constructor fills default texts and hides the
 * left button, and the builder, created with that instance, overrides any of them. So unset
 * builder values keep the constructor defaults.
 */
package com.cydavio.mylibrary.dialog;

/**
 * 认证相关提示框：顶部图标、标题、内容和一个按钮；未设置时提示医生去认证
 */
public class DoAfterIdentificationDialogFrg extends BaseConfirmDialogFragment {

    public DoAfterIdentificationDialogFrg() {
        showLeft = false;
        title = "您还未完成医生认证";
        content = "完成认证后即可接诊患者\n并使用全部功能";
        rightText = "立即认证";
    }

    public static class Builder {
        /**
         * The constructor runs first, so builder setters replace its defaults rather than the
         * other way round.
         */
        private final DoAfterIdentificationDialogFrg dialog = new DoAfterIdentificationDialogFrg();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setContent(String content) {
            dialog.content = content;
            return this;
        }

        public Builder setTopResId(int resId) {
            // Only a value above 0 makes the base view show the top image.
            dialog.topResId = resId;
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

        public DoAfterIdentificationDialogFrg build() {
            return dialog;
        }
    }
}
