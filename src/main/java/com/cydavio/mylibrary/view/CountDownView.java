/*
 * A text view that counts down the seconds until a code can be resent. start turns off clicks,
 * shows the count and runs a timer that updates the text once per second. When the timer finishes,
 * the view is clickable and enabled again and shows the final label. Only one timer runs at a
 * time: a new start cancels the old one, and detaching the view from its window cancels the timer
 * and drops it.
 */
package com.cydavio.mylibrary.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountDownView extends AppCompatTextView {

    private final long Default_Interval = 1000L;
    private final int Default_Seconds = 60;
    private String defaultShowString;
    private CountDownTimer countDownTimer;

    public CountDownView(Context context) {
        super(context);
        init(null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void start() {
        start(Default_Seconds);
    }

    public void start(int seconds) {
        // The text is set right away, so the full count shows as soon as the countdown starts.
        setClickable(false);
        String text = "重发验证码 (" + seconds + defaultShowString;
        setText(text);
        // The default 60 seconds gives 60000 ms at 1000 ms steps, so the timer ticks about once
        // per second.
        long countDown = 1000L * seconds;
        long countDownInterval = Default_Interval;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new ImplCountDownTimer(countDown, countDownInterval);
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer is cancelled before super runs, so no later tick or finish updates a view that
        // has left its window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    private void init(@Nullable AttributeSet attrs) {
        // This suffix closes the parenthesis opened before the number, so a count of 60 ends in
        // "(60s)".
        defaultShowString = "s)";
    }

    class ImplCountDownTimer extends CountDownTimer {

        public ImplCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 59400 ms left shows 59.
            setText("重发验证码 (" + millisUntilFinished / 1000L + defaultShowString);
        }

        @Override
        public void onFinish() {
            setClickable(true);
            setText("重新获取验证码");
            setEnabled(true);
        }
    }
}
