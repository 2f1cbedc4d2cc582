/*
 * Two-button ask dialog set up through a builder. Each builder call writes straight into one
 * AskDialog, and the base class reads those fields when it builds its view. The builder sets the
 * title, both button texts, both text colors, the right button's background color and the divider
 * lines. It has no content setter, so the content line is never filled from here.
 */
package com.cydavio.mylibrary.dialog;

/**
 * 询问框：标题 + 左右两个按钮，按钮文字、颜色、中间分隔线可设置
 */
public class AskDialog extends BaseConfirmDialogFragment {

    public static class Builder {
        /**
         * Created once per builder, and build returns this same instance. Calling build twice
         * gives one dialog, and setters called after build still change it until its view is
         * created.
         */
        private final AskDialog dialog = new AskDialog();

        public Builder title(String title) {
            dialog.title = title;
            return this;
        }

        public Builder leftBtnText(String leftText) {
            dialog.leftText = leftText;
            return this;
        }

        public Builder rightBtnText(String rightText) {
            dialog.rightText = rightText;
            return this;
        }

        public Builder setLeftTextColor(int color) {
            dialog.leftTextColor = color;
            return this;
        }

        public Builder setRightTextColor(int color) {
            dialog.rightTextColor = color;
            return this;
        }

        public Builder setRightBtBgColor(int color) {
            dialog.rightBgColor = color;
            return this;
        }

        /**
         * False hides both dividers in the base view: the vertical one becomes GONE and the
         * horizontal one INVISIBLE.
         */
        public Builder setLine_IsShow(boolean isShow) {
            dialog.lineShow = isShow;
            return this;
        }

        public Builder leftClickListener(OnLeftClickListener listener) {
            dialog.onLeftClickListener = listener;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener listener) {
            dialog.onRightClickListener = listener;
            return this;
        }

        public AskDialog build() {
            return dialog;
        }
    }
}
