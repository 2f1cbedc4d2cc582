/*
 * A message card with two outcomes chosen by message type. Type 46 labels the action for binding
 * and opens a web page route with the doctor id. Any other type labels it for re-certification and
 * opens the certification route. Navigation goes through ARouter paths instead of explicit
 * intents.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public class CustomZhuLiMsgRenZhengView extends CustomZhuLiMsgBaseView {

    public CustomZhuLiMsgRenZhengView(Context context, String data) {
        super(context, data);
    }

    @Override
    protected void initView(final Context context) {
        super.initView(context);

        tv_action.setText(zhuLiImMessageData.getMsgType() == 46 ? "去绑定" : "请重新认证");

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same type test as the label, so the label and the destination
                // always match. The page address gets doctorId as its only query parameter and is
                // passed in a Bundle under the key url.
                if (zhuLiImMessageData.getMsgType() == 46) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://service.example/dermatologyInterface/weixin/pkPages/binding_card.html"
                            + "?doctorId=" +
                            zhuLiImMessageData.getDoctorId());
                    ARouter.getInstance().build("/mine/BindBandCardActivity").with(bundle).navigation();

                } else {
                    ARouter.getInstance().build("/personal/CertificationActivity").navigation();
                }
            }
        });
    }
}
