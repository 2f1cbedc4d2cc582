/*
 * Two-button risk list: initView shows a container and adds one numbered HTML line per list entry.
 * The left button keeps the base behavior of closing with the cancel callback, since its builder
 * sets no left listener. The right button calls the right listener.
 */
package com.cydavio.mylibrary.dialog;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.R;

import java.util.List;

/**
 * 用药风险提示：逐条列出风险（html），“返回修改”关闭，“继续”回调 OnRightClickListener
 */
public class UseDrugRiskDialog extends BaseConfirmDialogFragment {

    private List<String> list;

    public UseDrugRiskDialog() {
        // Default labels set in the constructor; the builder has no setters to change them.
        leftText = "返回修改";
        rightText = "继续";
    }

    @Override
    protected void initView() {
        LinearLayout llList = rootView.findViewById(R.id.ll_list);
        // Shown even when the list is null, leaving an empty block.
        llList.setVisibility(View.VISIBLE);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                TextView item = new TextView(getContext());
                item.setTextSize(14);
                item.setTextColor(0xFF666666);
                // Numbering starts at 1, so ["a","<b>b</b>"] gives "1.a" and a bold "2.b"; the
                // number is inside the HTML string that is parsed.
                item.setText(Html.fromHtml((i + 1) + "." + list.get(i)));
                llList.addView(item);
            }
        }
    }

    public static class Builder {
        private final UseDrugRiskDialog dialog = new UseDrugRiskDialog();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setList(List<String> list) {
            dialog.list = list;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener listener) {
            dialog.onRightClickListener = listener;
            return this;
        }

        public UseDrugRiskDialog build() {
            return dialog;
        }
    }
}
