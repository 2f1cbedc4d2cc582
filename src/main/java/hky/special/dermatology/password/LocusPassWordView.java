package hky.special.dermatology.password;

import android.content.Context;
import android.util.AttributeSet;

import hky.special.dermatology.personal.view.CustomLockView;

/**
 * Nine-dot gesture pad that hands each pattern of 4 or more dots to its listener as a string of
 * the dots' 1-based numbers (e.g. "1478"), the form the server stores; the screen compares.
 */
public class LocusPassWordView extends CustomLockView {

    public interface OnCompleteListener {
        void onComplete(String mPassword);
    }

    private OnCompleteListener listener;

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        clearDrawing();
    }

    public void markError() {
        showError();
    }

    @Override
    protected void onShortPattern() {
    }

    @Override
    protected void onPattern(int[] indexs) {
        StringBuilder pwd = new StringBuilder();
        for (int index : indexs) pwd.append(index + 1);
        if (listener != null) listener.onComplete(pwd.toString());
    }
}
