/*
 * Prompts the user to get certified. onCreate inflates the layout at full device width, centres
 * the window on a transparent background and wires two views. The close icon dismisses, and the
 * other view runs toRZ, which opens CertificationActivity and then dismisses.
 */
package hky.special.dermatology.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.Utils;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.ui.CertificationActivity;

public class RenzhengDialog extends Dialog {

    /**
     * Kept both for inflating the layout and for starting the activity in toRZ.
     */
    private Context mContext;
    private TextView mRenzheng;
    private ImageView mClose;

    public RenzhengDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public RenzhengDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected RenzhengDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the width comes from the params passed to setContentView
        // below.
        View root = LayoutInflater.from(mContext).inflate(R.layout.renzheng_dialog, null);
        int deviceWidth = Utils.getDeviceWidth(mContext);
        setContentView(root, new ViewGroup.LayoutParams(deviceWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // With a transparent window background, only the layout's own drawing shows around the
            // content.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        mRenzheng = findViewById(R.id.renzheng);
        mClose = findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRZ();
            }
        });
    }


    /**
     * 跳转去认证
     */
    public void toRZ() {
        Bundle bundle = new Bundle();
        // CertificationActivity gets the int extra "type". It is started from the context given to
        // the constructor, and the dialog is dismissed right after the start call returns.
        bundle.putInt("type", 4);
        Intent it = new Intent();
        it.setClass(mContext, CertificationActivity.class);
        it.putExtras(bundle);
        mContext.startActivity(it);
        dismiss();
    }
}
