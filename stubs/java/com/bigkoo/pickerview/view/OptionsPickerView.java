// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of up to three linked option lists: the second wheel shows the list for the first
 * wheel's choice, the third the list for the first two. An item shows its getPickerViewText(), or
 * its text. returnData gives the three chosen indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] mWheelViews = new WheelView[3];
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private final int[] mSelected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected[0] = option1;
        mSelected[1] = option2;
        mSelected[2] = option3;
        if (mOptions1 != null) showOptions();
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mWheels.removeAllViews();
        int count = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        for (int i = 0; i < count; i++) {
            final int level = i;
            mWheelViews[i] = addWheel();
            mWheelViews[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mSelected[level] = newVal;
                    // Changing a wheel here always sends every wheel after it back to its first
                    // item. In Android-PickerView this happens only when isRestoreItem(true) is
                    // set; otherwise the library keeps the lower wheels' current indexes, cut down
                    // to fit the new lists.
                    for (int j = level + 1; j < 3; j++) mSelected[j] = 0;
                    showOptions();
                }
            });
        }
        showOptions();
    }

    private List<T> items(int level) {
        if (level == 0) return mOptions1;
        if (level == 1) return mOptions2 != null && mSelected[0] < mOptions2.size() ? mOptions2.get(mSelected[0]) : null;
        if (mOptions3 == null || mSelected[0] >= mOptions3.size()) return null;
        List<List<T>> byFirst = mOptions3.get(mSelected[0]);
        return mSelected[1] < byFirst.size() ? byFirst.get(mSelected[1]) : null;
    }

    private void showOptions() {
        for (int level = 0; level < 3; level++) {
            if (mWheelViews[level] == null) continue;
            List<T> items = items(level);
            List<String> texts = new ArrayList<>();
            if (items != null) {
                for (T item : items) texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
            mSelected[level] = Math.max(0, Math.min(mSelected[level], texts.size() - 1));
            mWheelViews[level].setItems(texts);
            mWheelViews[level].setValue(mSelected[level]);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) mPickerOptions.optionsSelectListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], clickView());
    }
}
