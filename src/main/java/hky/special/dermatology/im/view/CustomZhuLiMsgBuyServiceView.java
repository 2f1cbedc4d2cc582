/*
 * A message card whose action label depends on getModelNum(). A click opens IMChatActivity for the
 * message's patient, and any chat activity already open is finished first, so the new one starts
 * fresh instead of stacking on the old one.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydavio.mylibrary.baseapp.AppManager;

import hky.special.dermatology.im.ui.IMChatActivity;

public class CustomZhuLiMsgBuyServiceView extends CustomZhuLiMsgBaseView {

    public CustomZhuLiMsgBuyServiceView(Context context, String data) {
        super(context, data);
    }

    /**
     * This runs from the base constructor before this class's constructor body. It therefore uses
     * only the parsed data and the views prepared by super.initView.
     */
    @Override
    protected void initView(final Context context) {
        super.initView(context);

        // Model number 1 selects the reply label, and any other value selects the contact-patient
        // label.
        tv_action.setText(zhuLiImMessageData.getModelNum() == 1 ? "立即回复" : "立即联系患者");

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭聊天页面跳转
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                // The patient id is passed under the key patientId, taken from the parsed message
                // data.
                intent.putExtra("patientId", zhuLiImMessageData.getPatientId());
                context.startActivity(intent);
            }
        });
    }
}
