// Stand-in for FlycoDialog (com.flyco.dialog), written from this app's callers.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Message dialog: a title, the content and a row of one to three buttons (two by default,
 * "取消" and "确定"). A pressed button calls its listener, or closes the dialog when it has none.
 * Setters may be called before or after show().
 */
public class NormalDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView[] mBtns = new TextView[3];
    private final OnBtnClickL[] mListeners = new OnBtnClickL[3];

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(5 * dp);
        root.setBackground(bg);
        mTitle = text(context, 17, Color.parseColor("#32333c"));
        mTitle.setText("温馨提示");
        mTitle.setPadding((int) (15 * dp), (int) (15 * dp), (int) (15 * dp), 0);
        root.addView(mTitle);
        mContent = text(context, 15, Color.parseColor("#383838"));
        mContent.setPadding((int) (15 * dp), (int) (15 * dp), (int) (15 * dp), (int) (15 * dp));
        mContent.setMinHeight((int) (60 * dp));
        root.addView(mContent);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout btns = new LinearLayout(context);
        String[] texts = {"取消", "确定", "继续"};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            mBtns[i] = text(context, 15, Color.parseColor("#8a000000"));
            mBtns[i].setText(texts[i]);
            mBtns[i].setGravity(Gravity.CENTER);
            mBtns[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListeners[index] != null) mListeners[index].onBtnClick();
                    else dismiss();
                }
            });
            btns.addView(mBtns[i], new LinearLayout.LayoutParams(0, (int) (45 * dp), 1));
        }
        root.addView(btns);
        btnNum(2);
        setContentView(root, new ViewGroup.LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView text(Context context, float sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    public NormalDialog title(String title) {
        mTitle.setText(title);
        return this;
    }

    public NormalDialog isTitleShow(boolean isTitleShow) {
        mTitle.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public NormalDialog content(String content) {
        mContent.setText(content);
        return this;
    }

    /** Number of buttons shown, 1 to 3, taken from the left. */
    public NormalDialog btnNum(int btnNum) {
        // This stub does not check the count: 0 hides every button and anything above 3 shows all
        // three. FlycoDialog throws IllegalStateException for counts outside 1 to 3.
        for (int i = 0; i < 3; i++) mBtns[i].setVisibility(i < btnNum ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Button texts, from the left. */
    public NormalDialog btnText(String... btnTexts) {
        // In this stub, entries past the third are dropped and an empty array changes nothing,
        // while FlycoDialog throws IllegalStateException for lengths outside 1 to 3. btnTextColor
        // and setOnBtnClickL below differ in the same way.
        for (int i = 0; i < btnTexts.length && i < 3; i++) mBtns[i].setText(btnTexts[i]);
        return this;
    }

    public NormalDialog btnTextColor(int... btnTextColors) {
        for (int i = 0; i < btnTextColors.length && i < 3; i++) mBtns[i].setTextColor(btnTextColors[i]);
        return this;
    }

    /** Listeners of the buttons, from the left. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        for (int i = 0; i < onBtnClickLs.length && i < 3; i++) mListeners[i] = onBtnClickLs[i];
    }
}
