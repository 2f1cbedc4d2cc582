/*
 * Shows a two-button dialog whose title, message and button labels are stored by setters and
 * applied only when the dialog is created. onCreate inflates the layout, binds the four views,
 * copies any non-null stored text onto them and then wires each button to its listener interface.
 * Text set after onCreate only changes the stored strings, but listeners are read at click time,
 * so they can be swapped later.
 */
package hky.special.dermatology.im.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hky.special.dermatology.R;

public class CustomDialog extends Dialog {
    private Button rightBtn,leftBtn;
    private TextView titleTv,messageTv;
    private String titleStr,messageStr,rightStr,leftStr;

    private onRightOnClickListener rightOnClickListener;
    private  onLeftOnClickListener leftOnClickListener;

    /**
     * A null text keeps whatever label was stored before, or the layout's own label if none was. A
     * null listener is still stored and makes the left button do nothing.
     */
    public void setLeftOnClickListener(String text,onLeftOnClickListener leftOnClickListener) {
        if(text!=null){
            this.leftStr=text;
        }
        this.leftOnClickListener = leftOnClickListener;
    }

    public void setRightOnClickListener(String text,onRightOnClickListener rightOnClickListener) {
        if(text!=null){
            this.rightStr=text;
        }
        this.rightOnClickListener = rightOnClickListener;
    }

    public CustomDialog(Context context) {
        super(context, R.style.IMCustomDialog);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_im);
        // Neither button dismisses the dialog by itself, so a listener has to close it.
        setCanceledOnTouchOutside(false);
        // initView must run first, because initData and initEvent use the views it finds in the
        // layout set just above.
        initView();
        initData();
        initEvent();
    }

    private void initEvent(){
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read on each click, so a listener set after the dialog is shown
                // still takes effect.
                if (rightOnClickListener!=null){
                    rightOnClickListener.onRightClick();
                }
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftOnClickListener!=null){
                    leftOnClickListener.onLeftClick();
                }
            }
        });
    }

    private void initData(){
        // Only non-null strings replace the layout text, so any field never set keeps the layout's
        // default.
        if (titleStr!=null){
            titleTv.setText(titleStr);
        }
        if(messageStr!=null){
            messageTv.setText(messageStr);
        }
        if (rightStr!=null){
            rightBtn.setText(rightStr);
        }
        if (leftStr!=null){
            leftBtn.setText(leftStr);
        }
    }


    private void initView(){
        rightBtn= (Button) findViewById(R.id.right);
        leftBtn= (Button) findViewById(R.id.left);
        titleTv= (TextView) findViewById(R.id.title);
        messageTv= (TextView) findViewById(R.id.message);
    }

    public interface onRightOnClickListener{
        void onRightClick();
    }
    public interface onLeftOnClickListener{
        void onLeftClick();
    }




    /**
     * Overloads Dialog's setTitle with a String parameter and only stores the text, so it reaches
     * titleTv only if called before onCreate.
     */
    public void setTitle(String title){
        this.titleStr=title;
    }

    public void setMessage(String message){
        this.messageStr=message;
    }


}
