/*
 * Two-button confirm/cancel dialog configured through a builder. It adds nothing to the base
 * class's behavior. Its builder writes the title, content, both labels, both text colors, both
 * button background drawables and both click listeners into one instance, and the base class
 * applies them when the view is created.
 */
package com.cydavio.mylibrary.dialog;

/**
 * 确认/取消框：标题、内容，左右两个按钮（文字、文字颜色、背景可设置）
 */
public class ConfirmOrCancelDialog extends BaseConfirmDialogFragment {

    public static class Builder {
        /**
         * One instance per builder, and build returns it unchanged, so setters called after build
         * still take effect before the view is created.
         */
        private final ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setContent(String content) {
            dialog.content = content;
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

        /**
         * @param resId 左按钮背景（drawable）
         */
        public Builder setLeftBtColor(int resId) {
            // Stored as a drawable resource, not a color; 0 keeps the layout's background.
            dialog.leftBgRes = resId;
            return this;
        }

        public Builder setLeftBtTextColor(int color) {
            // Autoboxed into the base's Integer field, so any value given here, 0 included,
            // replaces the layout's text color.
            dialog.leftTextColor = color;
            return this;
        }

        /**
         * @param resId 右按钮背景（drawable）
         */
        public Builder setRightBtColor(int resId) {
            dialog.rightBgRes = resId;
            return this;
        }

        public Builder setRightBtTextColor(int color) {
            dialog.rightTextColor = color;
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

        public ConfirmOrCancelDialog build() {
            return dialog;
        }
    }
}
