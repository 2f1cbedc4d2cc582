/*
 * Compound view that inflates a layout with two image buttons and a count text, all bound by
 * ButterKnife. The view handles both button clicks itself. Plus always raises the count, while
 * minus lowers it only while it is above 1, and only an actual change is reported to the listener.
 * setNum writes the count and its text directly and never notifies the listener.
 */
package hky.special.dermatology.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hky.special.dermatology.R;

/**
 * Quantity control of a chosen goods row: minus, count, plus. The count stays at least 1; each
 * change is reported to the listener.
 */
public class HasAddSubtractBtnView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.has_add)
    ImageView iv_add;
    @BindView(R.id.has_substract)
    ImageView iv_substract;
    @BindView(R.id.has_substract_num)
    TextView shopp_num;

    /** Told the new count after each change. */
    public interface OnNumChangeListener {
        void onNumChange(int num);
    }

    /**
     * Starts at 1, but the text keeps whatever the layout gives it until setNum is first called.
     */
    private int num = 1;
    private OnNumChangeListener listener;

    public HasAddSubtractBtnView(Context context) {
        this(context, null);
    }

    public HasAddSubtractBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.has_add_subtract_btn_view, this);
        // Binding must come before the click listeners are set, since the three view fields stay
        // null until ButterKnife.bind fills them.
        ButterKnife.bind(this);
        iv_add.setOnClickListener(this);
        iv_substract.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares view identity, so only the two bound buttons can reach the branches below.
        if (v == iv_add) {
            setNum(num + 1);
        } else if (v == iv_substract && num > 1) {
            setNum(num - 1);
        } else {
            // A minus tap at count 1 ends here, so the listener is not called.
            return;
        }
        if (listener != null) listener.onNumChange(num);
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.listener = listener;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        shopp_num.setText(String.valueOf(num));
    }
}
