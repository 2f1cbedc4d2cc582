/*
 * Handles push-service callbacks. A new token goes to the PushTokenChangeEvent singleton,
 * connection state is logged, and onEvent turns a notification event into a screen. onEvent first
 * cancels the tapped notification when its id is present. It then parses the "pushMsg" extra as a
 * JSON array of HaiWeiBean, reads a type string from the first entry and starts the matching
 * activity with the push bundle; chat and article screens also get an id from the data entry.
 * Earnings-related types go through entryEarningsWeb, which asks the server for the doctor's
 * password settings before choosing between the earnings page and a password screen.
 */
package hky.special.dermatology.app;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.login_module.SplashActivity;
import com.example.mine_module.activity.EarningsWebActivity;
import com.example.work_module.Hospital_service_set;
import com.example.work_module.activity.AnnouncementActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.huawei.hms.support.api.push.PushReceiver;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.club.ui.ClubMessageActivity;
import hky.special.dermatology.hospital.ui.Hospital_Evaluate_activity;
import hky.special.dermatology.hospital.ui.Hospital_Notice_Activity;
import hky.special.dermatology.hospital.ui.PtysActivity;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.personal.bean.SettingsBean;
import hky.special.dermatology.personal.ui.CertificationActivity;
import hky.special.dermatology.personal.ui.Open_Draw_PasswordActivity;
import hky.special.dermatology.personal.ui.Open_SecretActivity;
import hky.special.dermatology.personal.ui.Per_CenterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//接收服务器推送输出流而自动调用
public class HuaWeiPushEventReceiver extends PushReceiver {
    @Override
    public void onToken(Context context, String s, Bundle bundle) {
        // The token arrives as s and is stored in the shared PushTokenChangeEvent instance; the
        // bundle is not used.
        PushTokenChangeEvent.getInstance().setHuaWeiPushToke(s);
    }

    /**
     * Only open and button-click events cancel a notification, but the payload parsing below runs
     * for every event whose bundle carries a pushMsg string.
     */
    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        //华为清空通知栏
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // getInt returns the default 0 when the key is missing, so 0 doubles as "no id" and is
            // never passed to cancel.
            int notifyId = bundle.getInt("pushNotifyId", 0);
            LogUtils.e("收到通知栏消息点击事件,notifyId:" + notifyId);
            if (notifyId != 0) {
                // Cancelling by the pushed id removes the tapped notification from the shade; the
                // cast is needed because getSystemService returns Object.
                NotificationManager manager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }

        //解析其他返回值
        String str = bundle.getString("pushMsg");
        // Gson returns null for a null input string, so a bundle without pushMsg ends with nothing
        // opened; the payload must be a top-level JSON array, because a JSON object there makes
        // fromJson throw.
        Gson gson = new Gson();
        ArrayList<HaiWeiBean> entries = gson.fromJson(str, new TypeToken<ArrayList<HaiWeiBean>>() {
        }.getType());
        // Logs the entry count, using 0 when parsing gave null so the log line itself cannot
        // throw.
        LogUtils.e("qwer", (entries == null ? 0 : entries.size()) + "");
        if (entries != null && entries.size() > 0) {
            // Entry 0 supplies the message type that picks the screen; entry 1 (or entry 0 when
            // only one is sent) supplies the data (patient id or article id) that the chat and
            // article branches read.
            HaiWeiBean taskInfoBean = entries.get(0);
            HaiWeiBean taskInfoBean1 = entries.size() > 1 ? entries.get(1) : taskInfoBean;
            String type = taskInfoBean.getType();
            // The first two checks return at once. The later checks are separate ifs, but each
            // compares against a different literal, so at most one of them starts a screen for a
            // given type.
            if (TextUtils.equals("docNotice", type)) { //APP推送

                Intent intent = new Intent(context, AnnouncementActivity.class);
                // A receiver context is not an activity, so starting an activity from it requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            if (TextUtils.equals("pkDrugPaySuccess", type)) { // 支付成功(包裹开发)
                // This type only brings up the launch screen, with no extras, instead of a
                // specific page.
                Intent intent = new Intent(context, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }

            if (TextUtils.equals("docauthfail", type)) { //认证不通过
                Intent intent = new Intent(context, CertificationActivity.class);
                // The int 3 goes in before putExtras(bundle), and putExtras copies entries in
                // afterwards, so a "type" key in the push bundle would replace it.
                intent.putExtra("type", 3);
                intent.putExtras(bundle);
                // setFlags replaces all existing flags, so CLEAR_TOP and NEW_TASK are set
                // together. CLEAR_TOP closes anything above an existing instance of the target in
                // its task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
            if (TextUtils.equals("docauthsuc", type)) { //认证成功
                // Opens the same service-settings screen as the docassistantsuc branch further
                // down.
                Intent intent = new Intent(context, Hospital_service_set.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docpaysuczxtl", type)) { //（线下）预约成功后患者支付陆续问诊
                // Any chat screen still open is finished first, so the chat started below is a new
                // instance for this push's patient rather than the old conversation.
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Gson gson1 = new Gson();
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                // patientId is read from the data entry (entry 1, or entry 0 when only one
                // exists), not from the entry that supplied the type.
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docpaysucdhtl", type)) { //（电话）预约成功后患者支付陆续问诊
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Gson gson1 = new Gson();
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docpaysuctwzx", type)) { //（图文）预约成功后患者支付陆续问诊
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Gson gson1 = new Gson();
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // This branch opens the chat without finishing an already open chat screen first,
            // unlike the other consultation branches around it.
            if (TextUtils.equals("docpaysucdhzx", type)) { //（电话）预约成功后患者支付陆续问诊
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            // Two types share this branch; both open the chat for the patient in the data entry.
            if (TextUtils.equals("doctlservice", type) || TextUtils.equals("reportKeep", type)) { //（电话）续方跳转上次续方信息
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docpaytlsuc", type)) {  //陆续问诊转账成功
                // Both transfer types and docmonthbill open earnings through entryEarningsWeb.
                // That call is asynchronous: onEvent returns before any screen opens, and nothing
                // opens if the request fails or the reply code is not 1001.
                entryEarningsWeb(context);
            }
            if (TextUtils.equals("docpayspsuc", type)) {  //视频转账成功
                entryEarningsWeb(context);
            }
            if (TextUtils.equals("docapplyrefund", type)) { //申请退款
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docrefundsuc", type)) { //退款成功
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docmtodmsg", type)) { //推送(订单开始给医生发陆续问诊的消息提醒//医生收到这条推送后跳转订单详情内的消息窗口)
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
            if (TextUtils.equals("docfinishzzms", type)) { //自主视频（电话）时间截止）跳转到订单详情消息窗口
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docfinishwzd", type)) { //问诊单剩余30分钟问诊关闭医生退款跳转订单详情huanzhe消息 窗口
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docfzalert", type)) { //复诊提醒
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("patientDoctorChant", type)) {//医生收到(患者和医生聊天)消息跳转到对应订单详情huanzhe
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docreceivepj", type)) { //APP推送
                // Review and notice types open their hospital screens with the push bundle only;
                // they read no id from the data entry.
                Intent intent = new Intent(context, Hospital_Evaluate_activity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docnoticefail", type)) { //APP推送
                Intent intent = new Intent(context, Hospital_Notice_Activity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docintrofail", type)) { //APP推送
                // This branch sends its own bundle holding empty docUrl and personal_profile
                // strings instead of the push extras.
                Intent it = new Intent(context, Per_CenterActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("docUrl", "");
                bundle1.putString("personal_profile", "");
                it.putExtras(bundle1);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }

            if (TextUtils.equals("docarticlefail", type)) { //APP推送
                Intent intent = new Intent(context, ClubArticleActivity.class);
                intent.putExtras(bundle);
                // The article id comes from getData().getId() of the data entry and is passed
                // under the key "articlid" exactly as spelled.
                intent.putExtra("articlid", taskInfoBean1.getData().getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docassistantmsg", type)) { //APP推送  //医生被后台加到医助群组
                // This type is only logged; no screen is opened.
                LogUtils.e("TAG", "医助交流页++++docassistantmsg");

            }
            if (TextUtils.equals("docassistantsuc", type)) { //APP推送  //后台审核添加至医助组成功
                // Opens the same target as docauthsuc, with the push bundle as extras.
                Intent intent = new Intent(context, Hospital_service_set.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docassistantfail", type)) { //APP推送  //后台审核添加至医助组失败
                // Same target, int type 3 and flags as the docauthfail branch.
                Intent intent = new Intent(context, CertificationActivity.class);
                intent.putExtra("type", 3);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docbindsuc", type)) { //APP推送  //患者绑卡成功跳转到对应的聊天（订单详情）页面
                if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                    AppManager.getAppManager().finishActivity(IMChatActivity.class);
                }
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("patientId", taskInfoBean1.getData().getPatientId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docmcomment", type)) { //被人评论回复
                // Opens the club message screen with the push extras; no id from the data entry is
                // added.
                Intent intent = new Intent(context, ClubMessageActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (TextUtils.equals("docmonthbill", type)) { //跳转我的收益界面
                entryEarningsWeb(context);
            }
            if (TextUtils.equals("docPlatform", type)) { //总平台跳转
                // Opens PtysActivity without copying the push bundle.
                Intent intent = new Intent(context, PtysActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }
    }

    @Override
    public void onPushState(Context context, boolean b) {
        // The state is only logged; nothing is reconnected or retried here.
        LogUtils.e("Push连接状态为:" + b);
    }

    /**
     * Fetches the doctor's settings for the id stored under "id" in shared preferences. On a 1001
     * reply it opens EarningsWebActivity either directly or through a password screen, choosing by
     * the returned flags and passwords.
     */
    public void entryEarningsWeb(Context mContext) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        // The signed mparams, not the raw map, is what gets posted.
        Map<String, String> mparams = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<SettingsBean>>post("https://api.service.example/dermatologyInterface/appDoctor/queryDoctorSetById.action")//
                .params(mparams)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<SettingsBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                        // Only respCode 1001 opens anything; any other code, or a failed request,
                        // ends with no screen shown.
                        if (response.body().respCode == 1001) {
                            Intent intent = new Intent(mContext, EarningsWebActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Without settings data the earnings page opens directly.
                            if (response.body().data != null) {
                                int IsSecret = response.body().data.getIsSecret();//密码状态：1开 0关
                                int IsGesture = response.body().data.getIsGesture();
                                String gas = response.body().data.getGesturePassword();//手势
                                String sas = response.body().data.getSecretPassword();//是否设置密码

                                // Order matters: with neither password set, the lock is skipped;
                                // otherwise the text password (IsSecret 1) wins over the gesture.
                                // Example: gas "x", sas null, IsSecret 0, IsGesture 1 opens the
                                // gesture screen; with both switches 0 the last else opens
                                // earnings directly.
                                if (TextUtils.isEmpty(gas) && TextUtils.isEmpty(sas)) {
                                    mContext.startActivity(intent);
                                } else if (IsSecret == 1) {
                                    Intent intent1 = new Intent(mContext, Open_SecretActivity.class);
                                    // Only NEW_TASK is added here; the password screens do not get
                                    // CLEAR_TOP, unlike the earnings intent.
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.putExtra("type", "EarningsWebActivity");
                                    mContext.startActivity(intent1);
                                } else if (IsGesture == 1) {
                                    Intent intent1 = new Intent(mContext, Open_Draw_PasswordActivity.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.putExtra("type", "EarningsWebActivity");
                                    mContext.startActivity(intent1);
                                } else {
                                    mContext.startActivity(intent);
                                }
                            } else {
                                mContext.startActivity(intent);
                            }

                        }
                    }
                });
    }


}
