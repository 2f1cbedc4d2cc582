/*
 * Shows a small bubble holding a note next to an anchor view. The constructor inflates the bubble
 * layout and works out screen coordinates from the anchor. It then displays the popup at once and
 * only afterwards fills in the note text, so creating the object is enough to show it.
 */
package com.example.work_module.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.work_module.R;
import com.cydavio.mylibrary.commonutils.Utils;

/***********************************
 * 跟单号费备注气泡
 */
public class CostNotePopupWindow extends PopupWindow {

    public CostNotePopupWindow(Context context, View view, View v, String note) {
        super(LayoutInflater.from(context).inflate(R.layout.dialog_cost_note_layout, null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int[] locations = new int[2];
        v.getLocationInWindow(locations);
        v.getLocationOnScreen(locations);
        // The bubble sits above the anchor's right end: x is the anchor's left plus its width
        // minus 28dp, and y is its top minus 42dp. For example, an anchor at (100, 500) px, 200 px
        // wide at density 2, gives x = 100 + 200 - 56 = 244 and y = 500 - 84 = 416.
        initPopupWindow(view,locations[0] + v.getWidth() - Utils.dp2px(context, 28), locations[1] - Utils.dp2px(context, 42));

        // The text can be set after showing because the content view already exists from the super
        // constructor.
        TextView tv_note = (TextView) getContentView().findViewById(R.id.tv_note);
        tv_note.setText(note);
    }

    private void initPopupWindow(View view, int x, int y) {
        // A non-null background is needed for outside touches to dismiss the popup; a transparent
        // one leaves the bubble looking unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // The bubble itself takes no touches and no focus, so it never blocks input to the screen
        // beneath it.
        setTouchable(false);
        setFocusable(false);

        // NO_GRAVITY makes x and y absolute screen coordinates; view is only used to find the
        // window to attach to.
        showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }
}
