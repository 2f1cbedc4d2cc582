/*
 * A numeric keypad. Each constructor inflates the keypad layout as a child, wires every key to
 * this view's onClick and makes the view visible. onClick sends digit keys as their displayed
 * text, the delete key and the confirm key to the CallBackNumClick set through
 * setCallBackNumClick, and the confirm key also hides the keypad. setCallBackNumClick must be
 * called before any key is pressed, since onClick calls the callback without checking it.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hky.special.dermatology.R;

/**
 * 数字键盘view
 */
public class Number_Key_View extends LinearLayout implements View.OnClickListener {
    View rootView;
    CallBackNumClick callBackNumClick;

    public Number_Key_View(Context context) {
        super(context);
        // The layout is inflated with no parent and added afterwards, so its root's layout
        // attributes are not applied. The root is added with this LinearLayout's default layout
        // params.
        rootView= View.inflate(context, R.layout.number_jianpan_view,null);
        initView(rootView);
        this.setVisibility(VISIBLE);
        this.addView(rootView);
    }

    public Number_Key_View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rootView= View.inflate(context, R.layout.number_jianpan_view,null);
        initView(rootView);
        this.setVisibility(VISIBLE);
        this.addView(rootView);
    }

    public Number_Key_View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView= View.inflate(context, R.layout.number_jianpan_view,null);
        initView(rootView);
        this.setVisibility(VISIBLE);
        this.addView(rootView);
    }

    private void initView(View view){
        view.findViewById(R.id.one_tv).setOnClickListener(this);
        view.findViewById(R.id.two_tv).setOnClickListener(this);
        view.findViewById(R.id.three_tv).setOnClickListener(this);
        view.findViewById(R.id.four_tv).setOnClickListener(this);
        view.findViewById(R.id.five_tv).setOnClickListener(this);
        view.findViewById(R.id.sex_tv).setOnClickListener(this);
        view.findViewById(R.id.seven_tv).setOnClickListener(this);
        view.findViewById(R.id.eight_tv).setOnClickListener(this);
        view.findViewById(R.id.nine_tv).setOnClickListener(this);
        view.findViewById(R.id.nine_tv).setOnClickListener(this);
        view.findViewById(R.id.zero_tv).setOnClickListener(this);
        view.findViewById(R.id.cofirm_tv).setOnClickListener(this);
        view.findViewById(R.id.delete_number_ig).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any id other than the confirm and delete keys is treated as a digit key, and its
        // TextView text, such as "7", is sent as the number.
        if (id == R.id.cofirm_tv) {
            callBackNumClick.clickCallBackConfirm();
            // The keypad is hidden after the callback returns, so a callback that makes the keypad
            // visible again is overridden.
            setViewIsVisible(false);
        } else if (id == R.id.delete_number_ig) {
            callBackNumClick.clickCallBackDelete();
        } else {
            callBackNumClick.clickCallBackNum(getTextViewText(id));
        }

    }

    //是否显示
    public void setViewIsVisible(boolean isVisi){
        if (isVisi){
            this.setVisibility(VISIBLE);
        }else {
            this.setVisibility(GONE);
        }
    }
    //获取数字
    public String getTextViewText(int viewId){

       // The id must belong to a TextView inside rootView. The delete key never reaches this
       // method because onClick handles it first.
       return ((TextView)rootView.findViewById(viewId)).getText().toString();
    }

    //设置确认按键是否可点击
    public void setConfirmEnable(boolean isEnab){
        // A disabled confirm key receives no clicks, so neither the confirm callback nor the hide
        // runs.
        rootView.findViewById(R.id.cofirm_tv).setEnabled(isEnab);
    }

    public void setCallBackNumClick(CallBackNumClick callBackNumClick) {
        this.callBackNumClick = callBackNumClick;
    }

    //回调
    public interface CallBackNumClick {
        //数字点击回调
        void clickCallBackNum(String num);
        //删除按键点击回调
        void clickCallBackDelete();
        //确认回调
        void clickCallBackConfirm();
    }
}
