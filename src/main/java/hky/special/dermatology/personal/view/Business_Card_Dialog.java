/*
 * Shows the dialog_business_card layout in the TableDialog style, and its one wired control closes
 * it.
 */
package hky.special.dermatology.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hky.special.dermatology.R;

public class Business_Card_Dialog extends Dialog implements View.OnClickListener {

    Context context;
    TextView dialog_quxiao;



    public Business_Card_Dialog(Context context) {
        super(context, R.style.TableDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_business_card);


        initView();

    }

    /**
     * Views exist only after setContentView in onCreate, so this lookup must stay after that call.
     */
    private void initView() {

        dialog_quxiao = (TextView) findViewById(R.id.business_card_dialog_quxiao);
        dialog_quxiao.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cancel text view is the only view registered with this listener.
            case R.id.business_card_dialog_quxiao:
                dismiss();
                break;
        }
    }
}
