// Stand-in for FlycoDialog (com.flyco.dialog), written from this app's callers.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Sheet at the bottom of the screen: an optional title, the items in a list and a cancel button.
 * A pressed item goes to the OnOperItemClickL with its index; the cancel button closes the sheet.
 */
public class ActionSheetDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mCancel;
    private final ArrayAdapter<String> mAdapter;
    private OnOperItemClickL mOnOperItemClickL;
    private int mItemTextColor = Color.parseColor("#44A2FF");
    private float mItemTextSize = 17.5f;
    private float mItemHeight = 48;

    /**
     * animateView is ignored in this stub, while FlycoDialog animates that view as the sheet shows
     * and hides.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        // This stub gives the sheet a plain square background, while FlycoDialog draws the sheet
        // and the cancel button with rounded corners.
        sheet.setBackgroundColor(Color.WHITE);
        mTitle = new TextView(context);
        mTitle.setText("提示");
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.parseColor("#8F8F8F"));
        mTitle.setMinHeight((int) (48 * dp));
        sheet.addView(mTitle);
        mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(mItemTextColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
                tv.setMinHeight((int) (mItemHeight * dp));
                return tv;
            }
        };
        ListView list = new ListView(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) mOnOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        sheet.addView(list);
        root.addView(sheet);
        mCancel = new TextView(context);
        mCancel.setText("取消");
        mCancel.setGravity(Gravity.CENTER);
        mCancel.setBackgroundColor(Color.WHITE);
        mCancel.setTextColor(mItemTextColor);
        mCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp));
        lp.topMargin = (int) (8 * dp);
        root.addView(mCancel, lp);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mTitle.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ActionSheetDialog itemTextColor(int itemTextColor) {
        mItemTextColor = itemTextColor;
        mAdapter.notifyDataSetChanged();
        return this;
    }

    /** In sp. */
    public ActionSheetDialog itemTextSize(float itemTextSize) {
        mItemTextSize = itemTextSize;
        mAdapter.notifyDataSetChanged();
        return this;
    }

    /** In dp. */
    public ActionSheetDialog itemHeight(float itemHeight) {
        mItemHeight = itemHeight;
        mAdapter.notifyDataSetChanged();
        return this;
    }

    /** Text size of the cancel button, in sp. */
    public ActionSheetDialog cancelTextSize(float cancelTextSize) {
        mCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);
        return this;
    }

    /** Text colour of the cancel button. */
    public ActionSheetDialog cancelText(int cancelTextColor) {
        mCancel.setTextColor(cancelTextColor);
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }
}
