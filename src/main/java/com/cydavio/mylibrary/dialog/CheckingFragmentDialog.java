/*
 * Fixed one-button notice whose constructor hides the left button and fills in the title, content
 * and right text. Its builder has no options and makes a fresh instance on each build.
 */
package com.cydavio.mylibrary.dialog;

/**
 * 认证审核中提示框
 */
public class CheckingFragmentDialog extends BaseConfirmDialogFragment {

    public CheckingFragmentDialog() {
        showLeft = false;
        title = "认证审核中";
        content = "您提交的认证信息正在审核中\n请耐心等待";
        rightText = "我知道了";
    }

    public static class Builder {
        public CheckingFragmentDialog build() {
            return new CheckingFragmentDialog();
        }
    }
}
