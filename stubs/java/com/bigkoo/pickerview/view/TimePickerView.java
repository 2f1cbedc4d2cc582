// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * Date and time picker: one wheel for each of year, month, day, hours, minutes, seconds that
 * setType turns on. returnData gives the date on the wheels, kept within the range.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] mWheelViews = new WheelView[6];
    private final Calendar mDate = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            mWheelViews[i] = addWheel();
            // The month and day wheels always span 1 to 12 and 1 to 31, and a date outside the
            // start and end dates is snapped back by showDate. Android-PickerView instead narrows
            // the month and day wheels in the start and end years, so those out-of-range values
            // never show.
            mWheelViews[i].setRange(ranges[i][0], ranges[i][1]);
            mWheelViews[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    readWheels();
                    showDate();
                }
            });
        }
        if (options.date != null) mDate.setTimeInMillis(options.date.getTimeInMillis());
        showDate();
    }

    /** Puts the wheels on this date. */
    public void setDate(Calendar date) {
        mDate.setTimeInMillis(date.getTimeInMillis());
        showDate();
    }

    private void readWheels() {
        int day = mDate.get(Calendar.DAY_OF_MONTH);
        mDate.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (mWheelViews[i] == null || i == 2) continue;
            mDate.set(FIELDS[i], mWheelViews[i].getValue() - (i == 1 ? 1 : 0));
        }
        if (mWheelViews[2] != null) day = mWheelViews[2].getValue();
        mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void showDate() {
        if (mPickerOptions.startDate != null && mDate.before(mPickerOptions.startDate)) mDate.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        if (mPickerOptions.endDate != null && mDate.after(mPickerOptions.endDate)) mDate.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        if (mWheelViews[2] != null) mWheelViews[2].setMaxValue(mDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < 6; i++) {
            if (mWheelViews[i] != null) mWheelViews[i].setValue(mDate.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    @Override
    public void returnData() {
        readWheels();
        showDate();
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(mDate.getTime(), clickView());
    }
}
