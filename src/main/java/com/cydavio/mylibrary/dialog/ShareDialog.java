/*
 * Bottom share panel with two share entries and a cancel entry that can be hidden. Each click is
 * turned into a position, the panel is closed, and the position is passed to OnClickMode.
 */
package com.cydavio.mylibrary.dialog;

import android.content.Context;
import android.view.View;

import com.cydavio.mylibrary.R;

/**
 * 分享面板：0 微信好友，1 朋友圈，2 取消（showCancel 为 true 时显示），点击后回调 OnClickMode 并关闭
 */
public class ShareDialog extends BaseChooseDialog implements View.OnClickListener {

    private OnClickMode onClickMode;

    public interface OnClickMode {
        void click(int position);
    }

    public ShareDialog(Context context, boolean showCancel) {
        super(context, R.style.style_dialog1);
        setContentView(R.layout.ui_dialog_share);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_moments).setOnClickListener(this);
        View cancel = findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(this);
        // GONE removes the cancel entry from the layout entirely, not just from view.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(OnClickMode onClickMode) {
        this.onClickMode = onClickMode;
    }

    @Override
    public void onClick(View v) {
        // Share entries map to 0 and 1; any other clicked view, which here is only the cancel
        // entry, maps to 2.
        int position = v.getId() == R.id.tv_share_wechat ? 0 : v.getId() == R.id.tv_share_moments ? 1 : 2;
        dismiss();
        // The callback is optional; with none set, a click just closes the panel.
        if (onClickMode != null) onClickMode.click(position);
    }
}
