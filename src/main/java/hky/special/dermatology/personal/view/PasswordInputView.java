/*
 * Builds a four-digit PIN entry from two stacked layers. Underneath is a transparent EditText that
 * holds the real digits, and on top is a row of four grey boxes that only displays them. Taps on
 * the row move focus to the EditText, and a TextWatcher on it redraws the boxes after every edit,
 * reporting the digits once the text reaches four characters.
 */
package hky.special.dermatology.personal.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Four-box digit password input. The digits go into a hidden EditText (mHintEditText, which the
 * screens focus to raise the keyboard); each box shows a dot per digit typed. When the fourth
 * digit is in, onInputComplete gets the whole password.
 */
public class PasswordInputView extends FrameLayout {
    /**
     * Sets both the EditText's length cap and the number of boxes, so changing it keeps the two in
     * step.
     */
    private static final int LENGTH = 4;

    public interface OnInputCallback {
        void onInputComplete(String text);
    }

    public EditText mHintEditText;
    private final TextView[] boxes = new TextView[LENGTH];
    private OnInputCallback onInputCallback;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHintEditText = new EditText(context);
        mHintEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the text at four digits, so afterTextChanged never sees more than LENGTH
        // characters.
        mHintEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mHintEditText.setCursorVisible(false);
        // Transparent text and background hide the real digits, so only the dots in the boxes show
        // what was typed.
        mHintEditText.setTextColor(Color.TRANSPARENT);
        mHintEditText.setBackgroundColor(Color.TRANSPARENT);
        addView(mHintEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(24);
            boxes[i].setTextColor(Color.BLACK);
            boxes[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(8, 0, 8, 0);
            row.addView(boxes[i], lp);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHintEditText.requestFocus();
            }
        });
        // Added after the EditText, so the row is drawn over it and gets the taps that its click
        // listener turns into focus on the EditText.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHintEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With two digits typed, boxes 0 and 1 get a dot and boxes 2 and 3 are cleared, so
                // deleting a digit also empties its box.
                for (int i = 0; i < LENGTH; i++) boxes[i].setText(i < s.length() ? "●" : "");
                // Fires each time the length becomes four, so deleting a digit and typing it again
                // reports the password again.
                if (s.length() == LENGTH && onInputCallback != null) {
                    onInputCallback.onInputComplete(s.toString());
                }
            }
        });
    }

    public void setOnInputCallback(OnInputCallback onInputCallback) {
        this.onInputCallback = onInputCallback;
    }
}
