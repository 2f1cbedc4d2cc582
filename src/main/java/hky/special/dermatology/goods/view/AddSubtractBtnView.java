/*
 * A horizontal view inflated from its own layout with minus and plus images around a count text. A
 * click moves num by one within 1..maxNum and then reports the new count to the listener; setNum
 * writes num and the text together and never notifies. maxNum starts as Integer.MAX_VALUE, so the
 * count is unbounded until a caller sets a limit.
 */
package hky.special.dermatology.goods.view;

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
import hky.special.dermatology.goods.interface_.AddSubStractBtnListtener;

/**
 * Quantity control: minus, count, plus. The count stays between 1 and maxNum; each change is
 * reported to the listener.
 */
public class AddSubtractBtnView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.shopping_add)
    ImageView iv_add;
    @BindView(R.id.shopping_substract)
    ImageView iv_substract;
    @BindView(R.id.shopping_substract_num)
    TextView shopp_num;

    private int num = 1;
    private int maxNum = Integer.MAX_VALUE;
    private AddSubStractBtnListtener listtener;

    public AddSubtractBtnView(Context context) {
        this(context, null);
    }

    public AddSubtractBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.add_subtract_btn_view, this);
        ButterKnife.bind(this);
        iv_add.setOnClickListener(this);
        iv_substract.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // At a bound the click does nothing: with num 1 a minus click returns early, and with num
        // equal to maxNum a plus click returns early, so the listener hears only real changes.
        if (v == iv_add && num < maxNum) {
            setNum(num + 1);
        } else if (v == iv_substract && num > 1) {
            setNum(num - 1);
        } else {
            return;
        }
        if (listtener != null) {
            listtener.getNumListtener(this, num);
        }
    }

    public void setAddSubStractBtnListtener(AddSubStractBtnListtener listtener) {
        this.listtener = listtener;
    }

    public int getNum() {
        return num;
    }

    /**
     * No range check is made here, and setMaxNum does not adjust num either, so lowering maxNum
     * below the current count leaves the count as it is.
     */
    public void setNum(int num) {
        this.num = num;
        shopp_num.setText(String.valueOf(num));
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public ImageView getAdd() {
        return iv_add;
    }

    public ImageView getJian() {
        return iv_substract;
    }
}
