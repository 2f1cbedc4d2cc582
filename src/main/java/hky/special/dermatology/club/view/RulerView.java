package hky.special.dermatology.club.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A horizontal ruler of days (1..max) scrolled by dragging: the day under the centre line is the
 * value, and each change hands that day's ScaleBean to the listener. Days marked selectable are
 * drawn taller and red.
 */
public class RulerView extends View {

    /** Told the tick now under the centre line. */
    public interface OnValueChangeListener {
        void onValueChange(ScaleBean bean);
    }

    private static final float SPACE = 24f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ScaleBean> listData = new ArrayList<>();
    private OnValueChangeListener listener;
    private String ymd = "";
    private int value = 1, min = 1, max = 365, step = 1;
    private float lastX;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(28f);
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** The value shown first and the range (min..max, in steps) it may take. */
    public void setValue(int value, int min, int max, int step) {
        this.min = min;
        this.max = max;
        this.step = step;
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setListData(List<ScaleBean> listData) {
        this.listData = listData;
        invalidate();
    }

    public List<ScaleBean> getListData() {
        return listData;
    }

    /** Moves to the day of the year of date ("yyyy-M-d") and tells the listener. */
    public void setDate(String date) {
        String[] p = date.split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()) - 1, Integer.parseInt(p[2].trim()));
        moveTo(c.get(Calendar.DAY_OF_YEAR));
    }

    private void moveTo(int newValue) {
        newValue = Math.max(min, Math.min(max, newValue));
        value = newValue;
        invalidate();
        if (listener != null && value - 1 < listData.size()) listener.onValueChange(listData.get(value - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int days = (int) ((lastX - event.getX()) / SPACE);
                if (days != 0) {
                    lastX -= days * SPACE;
                    moveTo(value + days * step);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        int h = getHeight();
        for (int day = min; day <= max; day++) {
            float x = centre + (day - value) * SPACE;
            if (x < 0 || x > getWidth()) continue;
            boolean marked = day - 1 < listData.size() && listData.get(day - 1).isSelector();
            paint.setColor(marked ? Color.RED : Color.GRAY);
            canvas.drawLine(x, 0, x, marked ? h / 2f : h / 4f, paint);
        }
        paint.setColor(Color.BLACK);
        canvas.drawLine(centre, 0, centre, h * 0.6f, paint);
        canvas.drawText(ymd, 8f, h - 8f, paint);
    }
}
