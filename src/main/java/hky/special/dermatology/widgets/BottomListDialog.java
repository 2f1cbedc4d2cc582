/*
 * Shows a full-width dialog at the bottom of the screen with one tappable text row per given
 * string. init opens the dialog and then builds the rows in code; a tap reports the row's index to
 * the listener and dismisses. isWenZhenDan, called before init, switches the row text color and
 * adds a trailing cancel row that only dismisses.
 */
package hky.special.dermatology.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.decoration.ScreenUtils;

/**
 * 底部列表样式的Dialog
 */
@SuppressLint("ValidFragment")
public class BottomListDialog extends Dialog {
    /**
     * Found in onCreate, so it is only usable after the dialog has been shown once.
     */
    private LinearLayout linearlayout;// 布局内容
    private OnItemClickListener mOnItemClickListener;
    private String[] mStringItems;// 列表项
    private boolean wenzhendan = false;
    private Context mContext;

    public BottomListDialog(@NonNull Context context) {
        // Uses the R.style.dialog theme; the second constructor takes any theme.
        super(context, R.style.dialog);
        mContext = context;
    }

    public BottomListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_list_dialog_layout);

        // The back key and taps outside the window both dismiss without calling the listener.
        setCancelable(true);//可取消
        setCanceledOnTouchOutside(true);//可触摸消失

        Window window = this.getWindow();
        if (window!= null) {
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        // Stretches across the screen while the height wraps the rows added later.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        initView();
    }

    private void initView() {
        linearlayout = (LinearLayout) findViewById(R.id.ll_layout);
    }

    /**
     * Read only inside init, so it must be set before init to have any effect.
     */
    public void isWenZhenDan(boolean b){
        this.wenzhendan = b;
    }

    public void init(String[] stringItems, OnItemClickListener onItemClickListener) {
        // show() comes first because the first show runs onCreate, which sets the layout and finds
        // linearlayout; the rows below are added into it.
        show();
        mStringItems = stringItems;
        mOnItemClickListener = onItemClickListener;
        // Rows are appended after any existing ones; nothing here removes rows from an earlier
        // call.
        for (int i = 0; i < mStringItems.length; i++) {
            TextView mTextView = new TextView(mContext);
            mTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin is in pixels, while the height below is converted from 50dp.
            lParams.bottomMargin = 2;
            mTextView.setLayoutParams(lParams);
            mTextView.setHeight(ScreenUtils.dp2px(mContext, 50));
            mTextView.setText(mStringItems[i]);
            // setTextSize with a single argument uses sp units.
            mTextView.setTextSize(17);
            mTextView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            if (wenzhendan){
                // Overrides the default color set just above.
                mTextView.setTextColor(mContext.getResources().getColor(R.color.color_da0428));
            }
            mTextView.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));

            // A final copy of the loop counter is captured so each row reports its own index.
            final int index = i;
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dialog is dismissed.
                    mOnItemClickListener.onClick(index);
                    dismiss();

                }
            });

            linearlayout.addView(mTextView);

        }
        if (wenzhendan){
            // Gets the same size and background as the item rows, but keeps the default text color
            // and calls no listener.
            TextView mTextView_cancel = new TextView(mContext);
            mTextView_cancel.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lParams.bottomMargin = 2;
            mTextView_cancel.setLayoutParams(lParams);
            mTextView_cancel.setHeight(ScreenUtils.dp2px(mContext, 50));
            mTextView_cancel.setText("取消");
            mTextView_cancel.setTextSize(17);
            mTextView_cancel.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mTextView_cancel.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));

            mTextView_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            linearlayout.addView(mTextView_cancel);
        }
    }

    /**
     * item点击事件回调
     */
    public interface OnItemClickListener {
        void onClick(int index);
    }

}
