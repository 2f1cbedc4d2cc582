/*
 * Turns incoming chat messages into system notifications while the app runs in the background. A
 * single instance registers itself with MessageEvent when it is created. update() passes each
 * TIMMessage to PushNotify, which filters the message and picks the notification text. On Android
 * O and later it first checks the channel made in the constructor, then createNotification builds
 * and posts the notification. pushId gives each notification its own id and request code, and the
 * static pushNum counts notifications until resetPushNum() clears it.
 */
package hky.special.dermatology.im.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.presentation.event.MessageEvent;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.im.model.CustomMessage;
import hky.special.dermatology.im.model.Message;
import hky.special.dermatology.im.model.MessageFactory;
import hky.special.dermatology.im.ui.IMChatActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * Push usage
 */
public class PushUtil implements Observer {
    /**
     * Created eagerly when the class loads, so observer registration and channel creation in the
     * constructor run once.
     */
    private static PushUtil instance = new PushUtil();
    private NotificationManager mNotificationManager;
    /**
     * Incremented after each notify, so each notification gets a new id and does not replace the
     * previous one.
     */
    private int pushId = 0;
    /**
     * Shared count shown through setNumber; it grows by one per notification until resetPushNum
     * sets it back to 0.
     */
    private static int pushNum;

    public static PushUtil getInstance() {
        return instance;
    }

    private PushUtil() {
        MessageEvent.getInstance().addObserver(this);
        mNotificationManager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // PushNotify later looks this channel up, and the builder binds to it, by the same id
            // string, so all three literals must match.
            createNotificationChannel("chatChanneDt", "聊天消息通知", NotificationManager.IMPORTANCE_HIGH);
        }
    }

    private void PushNotify(TIMMessage message) {
        // Compared with the sender below to choose which of the two fixed texts is the default.
        String Id = SPUtils.getSharedStringData(MyApplication.getContext(),"zhuli_id");
        // Notifications are raised only for messages from others, in non-group conversations, that
        // arrive while the app is in the background.
        if (null == message ||
                message.isSelf() ||
                !MyApplication.getInstance().isBackground() ||
                message.getConversation().getType() == TIMConversationType.Group) {
            return;
        }

        // Messages that MessageFactory cannot map return without a notification.
        Message mMessage = MessageFactory.getMessage(message);
        if (null == mMessage) {
            return;
        }
        String appName = MyApplication.getContext().getResources().getString(R.string.app_name);

        //消息的内容
        String desc = "";
        if (TextUtils.equals(Id, message.getSender())) {
            desc = "您的助理发来一条新的消息，请及时回复";
        } else {
            desc = "您的患者发来一条新的消息，请及时回复";
        }
        // Custom messages carry JSON in their first element. Only msgType 3 is notified, with a
        // fixed label, and any other custom type returns without a notification. Image messages
        // get a label, and text messages show their own text in place of the default.
        if (mMessage instanceof CustomMessage) {
            TIMCustomElem e = (TIMCustomElem) message.getElement(0);
            String str = new String(e.getData());
            Gson gson = new Gson();
            MessageBean bean = gson.fromJson(str, MessageBean.class);
            int type = bean.getMsgType();
            if (type!=3){
                //不是语音
                return;
            }
            desc = "[语音]";
        } else if (message.getElement(0) instanceof TIMImageElem) {
            desc = "[图片]";
        } else if (message.getElement(0) instanceof TIMTextElem) {
            desc = ((TIMTextElem) message.getElement(0)).getText();
        }

        NotificationCompat.Builder builder;
        //收到消息时，创建 Notification.Builder 存储通知的各种信息
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            // If the user has turned this channel off (importance NONE), a toast asks them to turn
            // it on again and nothing is posted.
            NotificationChannel chatChannel = mNotificationManager.getNotificationChannel("chatChanneDt");
            if(chatChannel.getImportance()==NotificationManager.IMPORTANCE_NONE){
                ToastUitl.showCenter("请在通知管理中打开聊天通知");
                return;
            }
            // Both branches post the same way; only the O+ builder is bound to the channel id.
            builder = new NotificationCompat.Builder(MyApplication.getContext(),"chatChanneDt");
            createNotification(builder,appName,desc,message);
        }else {
            builder = new NotificationCompat.Builder(MyApplication.getContext());
            createNotification(builder,appName,desc,message);
        }

    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String id , String name , int importance){
        NotificationChannel channel = new NotificationChannel(id,name,importance );
        mNotificationManager.createNotificationChannel(channel);
    }
    /**
     * Builds the tap action and the notification, posts it under the current pushId, then advances
     * pushId.
     */
    private void createNotification(NotificationCompat.Builder builder,String appName,String desc,TIMMessage message){
        Intent intent = new Intent(MyApplication.getContext(), IMChatActivity.class);
        // The conversation peer is passed as patientId, so a tap opens the chat with that peer.
        // SINGLE_TOP with CLEAR_TOP reuses an open chat screen instead of stacking another.
        intent.putExtra("patientId", message.getConversation().getPeer());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each notification uses its own id as the request code, so every one keeps its own
        // PendingIntent and opens the peer of its own message.
        PendingIntent pi = PendingIntent.getActivity(MyApplication.getContext(), pushId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(appName)
                .setContentText(desc)
                .setContentIntent(pi)
                .setNumber(++pushNum)
                .setTicker(appName + ":" + desc)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getAppResources(), R.mipmap.icon))
                .setSmallIcon(R.mipmap.icon)
                .setVisibility(Notification.VISIBILITY_PUBLIC);
        Notification notification = builder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags|=Notification.FLAG_AUTO_CANCEL;
        // 将此通知放到通知栏
        mNotificationManager.notify(pushId++, notification);
    }

    /**
     * Clears only the count; notifications already posted stay.
     */
    public static void resetPushNum(){
        pushNum = 0;
    }
    /**
     * Cancels the notification whose id equals the current pushId value.
     */
    public void reset(){
        NotificationManager mNotificationManager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(pushId);
    }
    @Override
    public void update(Observable o, Object arg) {
        // Only TIMMessage arguments from MessageEvent are handled; other observables or arguments
        // are ignored.
        if (o instanceof MessageEvent) {
            if (arg instanceof TIMMessage) {
                TIMMessage message = (TIMMessage) arg;
                if (null != message) {
                    PushNotify(message);
                }
            }
        }
    }
}
