/*
 * Scales a 3x3 grid of dots to the view, records the dots a finger passes in order, and on lift
 * hands the indexes to onShortPattern or onPattern. onSizeChanged must run before touches or
 * drawing, because dotAt and onDraw read the centre arrays it fills. The drawing state (current,
 * touch point, error) is reset on each new touch, while first outlives it until clearCurrent.
 * Subclasses may override the two pattern hooks and so replace the listener calls.
 */
package hky.special.dermatology.personal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Nine-dot gesture lock. A finger joins dots (indexes 0..8, row by row); lifting it ends the
 * pattern. Fewer than 4 dots: onShort. The first pattern is kept: a later one that differs from it
 * gives onError, an equal one (or the first itself) gives onComplete. clearCurrent forgets both
 * the drawing and the kept pattern.
 */
public class CustomLockView extends View {
    /**
     * Four dots count as a full pattern; three or fewer go to the short path.
     */
    private static final int MIN_DOTS = 4;

    public interface OnCompleteListener {
        void onComplete(int[] indexs);

        void onError();

        void onShort();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dots in the order they were joined, each at most once; this order drives both the lines
     * drawn and the array reported.
     */
    private final List<Integer> current = new ArrayList<>();
    /**
     * Dot centres filled by onSizeChanged; they are all 0 before the first layout.
     */
    private final float[] cx = new float[9];
    private final float[] cy = new float[9];
    private float radius;
    /**
     * -1 means no finger is down, so onDraw skips the line that follows the finger.
     */
    private float touchX = -1, touchY = -1;
    /**
     * The first accepted pattern; null until one is drawn and again after clearCurrent.
     */
    private int[] first;
    private boolean error;
    private OnCompleteListener onCompleteListener;

    public CustomLockView(Context context) {
        this(context, null);
    }

    public CustomLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /** Clears the drawing and the kept first pattern, ready for a fresh try. */
    public void clearCurrent() {
        first = null;
        clearDrawing();
    }

    protected void clearDrawing() {
        current.clear();
        error = false;
        touchX = touchY = -1;
        invalidate();
    }

    /** Shows the drawing in the error colour until the next touch. */
    protected void showError() {
        error = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: with w=1080 and h=1200, cell=360, left=0, top=60 and radius=72, so the centre
        // dot (index 4) sits at (540, 600).
        float cell = Math.min(w, h) / 3f;
        float left = (w - cell * 3) / 2, top = (h - cell * 3) / 2;
        radius = cell / 5;
        for (int i = 0; i < 9; i++) {
            cx[i] = left + cell * (i % 3) + cell / 2;
            cy[i] = top + cell * (i / 3) + cell / 2;
        }
    }

    private int dotAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - cx[i], dy = y - cy[i];
            // The 2.25 factor makes the hit reach 1.5 x radius = 0.3 cell, which is less than half
            // the 1 cell spacing, so hit areas never overlap and a point matches at most one dot.
            if (dx * dx + dy * dy <= radius * radius * 2.25f) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break follows, on purpose: after the reset, the down point itself is tested
                // as a dot by the move code below.
                clearDrawing();
            case MotionEvent.ACTION_MOVE:
                int dot = dotAt(event.getX(), event.getY());
                // A dot already in current is skipped, so passing back over it neither repeats it
                // nor ends the pattern.
                if (dot >= 0 && !current.contains(dot)) current.add(dot);
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = touchY = -1;
                int[] indexs = new int[current.size()];
                for (int i = 0; i < indexs.length; i++) indexs[i] = current.get(i);
                // A touch that joined no dot reports nothing and leaves the view as it is.
                if (indexs.length == 0) return true;
                if (indexs.length < MIN_DOTS) {
                    showError();
                    onShortPattern();
                } else {
                    onPattern(indexs);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    protected void onShortPattern() {
        if (onCompleteListener != null) onCompleteListener.onShort();
    }

    /** A pattern of at least 4 dots was drawn. */
    protected void onPattern(int[] indexs) {
        // Compares by content: if first is [0,1,2,5], drawing [0,1,2,5] passes and [0,1,2,4]
        // fails.
        if (first != null && !Arrays.equals(first, indexs)) {
            showError();
            if (onCompleteListener != null) onCompleteListener.onError();
            return;
        }
        // A new array is built on every lift, so keeping this reference cannot be changed by later
        // touches.
        if (first == null) first = indexs;
        if (onCompleteListener != null) onCompleteListener.onComplete(indexs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Red while error is set, otherwise the normal colour, for both the outlines and the path.
        int on = error ? Color.RED : Color.parseColor("#73A0F8");
        // Needed on every draw, because the loop below leaves the paint in FILL from the last
        // frame.
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 9; i++) {
            paint.setColor(current.contains(i) ? on : Color.LTGRAY);
            canvas.drawCircle(cx[i], cy[i], radius, paint);
        }
        paint.setColor(on);
        for (int i = 0; i < current.size(); i++) {
            int d = current.get(i);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx[d], cy[d], radius / 3, paint);
            if (i > 0) {
                int p = current.get(i - 1);
                canvas.drawLine(cx[p], cy[p], cx[d], cy[d], paint);
            }
        }
        // The rubber band is drawn only while a finger is down and at least one dot is joined.
        if (!current.isEmpty() && touchX >= 0) {
            int last = current.get(current.size() - 1);
            canvas.drawLine(cx[last], cy[last], touchX, touchY, paint);
        }
    }
}
