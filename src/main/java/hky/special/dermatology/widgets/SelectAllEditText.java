package hky.special.dermatology.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An edit field whose whole text is selected when it gets the focus, so typing replaces the
 * number in it (counts, weights, fees).
 */
public class SelectAllEditText extends AppCompatEditText {

    public SelectAllEditText(Context context) {
        super(context);
        setSelectAllOnFocus(true);
    }

    public SelectAllEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectAllOnFocus(true);
    }

    public SelectAllEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSelectAllOnFocus(true);
    }

    /** Selects the whole text, so what is typed next replaces it. */
    public void selectAllSb() {
        selectAll();
    }
}
