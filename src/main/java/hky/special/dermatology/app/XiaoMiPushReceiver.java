/*
 * Receives callbacks from the Xiaomi push SDK and turns a clicked notification into an activity
 * launch. Arrival and pass-through messages are only logged, command results record the
 * registration id and the confirmed alias, and a click hands the message extras to
 * startMyActivity, which picks a screen from the "type" extra and, for most types, parses the
 * "data" extra as JSON into JpushBean to pass an id on. For some types the screen is chosen only
 * after a signed POST request returns (getDocType, entryEarningsWeb). Registration stores the reg
 * id in shared preferences under "xiao_mi_push_reg_id", and setMiPushAlias then binds the stored
 * user id as the push alias, using the static setMiPushAlias field to skip a repeat call for a
 * user already confirmed.
 */
package hky.special.dermatology.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.login_module.SplashActivity;
import com.example.mine_module.activity.EarningsWebActivity;
import com.example.work_module.Hospital_service_set;
import com.example.work_module.activity.AnnouncementActivity;
import com.google.gson.Gson;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import hky.special.dermatology.club.bean.JpushBean;
import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.club.ui.ClubMessageActivity;
import hky.special.dermatology.hospital.ui.Hospital_Evaluate_activity;
import hky.special.dermatology.hospital.ui.Hospital_Notice_Activity;
import hky.special.dermatology.hospital.ui.PtysActivity;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.personal.bean.DoctorTypeBean;
import hky.special.dermatology.personal.bean.SettingsBean;
import hky.special.dermatology.personal.ui.CertificateActivity;
import hky.special.dermatology.personal.ui.CertificationActivity;
import hky.special.dermatology.personal.ui.Open_Draw_PasswordActivity;
import hky.special.dermatology.personal.ui.Open_SecretActivity;
import hky.special.dermatology.personal.ui.Per_CenterActivity;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every intent started here carries FLAG_ACTIVITY_NEW_TASK, which Android requires when an
 * activity is started from a context that is not an activity, as the receiver's context is.
 */
public class XiaoMiPushReceiver extends PushMessageReceiver {
    private static final String TAG = "小米";
    /**
     * Alias from the last successful set-alias result, empty until one arrives. It is static so
     * the static setMiPushAlias() can read it and all receiver instances share it, but it lives
     * only as long as the process, so after a restart the alias is sent again once.
     */
    private static String setMiPushAlias = "";
    /**
     * Registration id from the latest successful register result; only onReceiveRegisterResult
     * also writes it to shared preferences, and setMiPushAlias reads the preference, not this
     * field.
     */
    private String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        LogUtils.e(TAG, "onReceivePassThroughMessage 透传消息 " + miPushMessage.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        LogUtils.e(TAG, "onNotificationMessageClicked 通知点击 " + miPushMessage.toString());
        // The extras map carries the routing keys "type" and, for most types, "data"; a null map
        // is handled inside startMyActivity.
        startMyActivity(context, miPushMessage.getExtra());
    }

    /**
     * Chooses the screen by exact match on the "type" extra. Only the first two types form an
     * if/else-if pair; every later check is a separate if, so all comparisons run, but since type
     * is one string only the branches equal to it fire. A type with no branch, such as an unknown
     * value, opens nothing, and "docassistantmsg" only logs.
     */
    private void startMyActivity(Context context, Map<String, String> map) {
        // The null check on map must come before get, otherwise a message without extras would
        // throw here instead of falling back to the splash screen.
        String type = map == null ? null : map.get("type");
        // Example: extras without a "type" key give get() == null, isEmpty(null) is true, and the
        // app opens at SplashActivity.
        if (map == null || TextUtils.isEmpty(type)) {
            Intent mIntent = new Intent(context, SplashActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
            return;
        }

        //药品订单付款成功
        if (TextUtils.equals("pkDrugPaySuccess", type)) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (TextUtils.equals("docNotice", type)) {//公告信息推送
            Intent intent = new Intent(context, AnnouncementActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        //用户认证失败
        if (TextUtils.equals("docauthfail", type)) {
            getDocType(context);
        }
        //医生认证成功
        if (TextUtils.equals("docauthsuc", type)) {
            Intent intent = new Intent(context, Hospital_service_set.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        //医患交流页
        if (TextUtils.equals("docpaysuczxtl", type)) {
            LogUtils.e("TAG", "医患交流页++++docpaysuczxtl");
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            // Finishing the open chat first means the next chat screen is a new instance built for
            // the patient in this message rather than the one already showing.
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        //点击进入调理方预览页
        if (TextUtils.equals("docreciperecord", type)) {
            LogUtils.e("TAG", "调理方预览++++docpaysucdhtl");
            String json = map.get("data");
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, PrescribeActivity.class);
            intent.putExtra("orderNo", jpushBean.getOrderNo());
            // Note that this "type" extra key is the same key name as the push type but carries a
            // different value.
            intent.putExtra("type", "5");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        //点击进入医患交流页
        if (TextUtils.equals("docpaysucdhtl", type)) {
            LogUtils.e("TAG", "医患交流页++++docpaysucdhtl");
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // "docCf" reuses the chat pattern above, including its log text, and opens the chat for
        // the patient in "data".
        if (TextUtils.equals("docCf", type)) {
            LogUtils.e("TAG", "医患交流页++++docpaysucdhtl");
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // "patientDoctorChant" follows the same chat pattern, with the same finish-then-open
        // order.
        if (TextUtils.equals("patientDoctorChant", type)) {
            LogUtils.e("TAG", "医患交流页++++docpaysucdhtl");
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        //点击进入图文咨询页
        if (TextUtils.equals("docpaysuctwzx", type) || TextUtils.equals("reportKeep", type)) {
            LogUtils.e("TAG", "医患交流页++++docpaysuctwzx");
            String json = map.get("data");
            // Here the open chat is closed before the JSON is logged and parsed; the order differs
            // from the other branches but the result is the same.
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            LogUtils.e("TAG", "json++++" + json);
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

        }
        //点击进入电话咨询页
        if (TextUtils.equals("docpaysucdhzx", type)) {
            LogUtils.e("TAG", "医患交流页++++docpaysucdhzx");
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        //点患者发来服务

        if (TextUtils.equals("doctlservice", type)) {
            LogUtils.e("TAG", "医患交流页++++doctlservice");

            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        //点击进入收益管理
        if (TextUtils.equals("docpaytlsuc", type)) {
            entryEarningsWeb(context);

        }
        //收益推送
        if (TextUtils.equals("docpayspsuc", type)) {
            entryEarningsWeb(context);
        }
        //申请退款,信息推送
        if (TextUtils.equals("docapplyrefund", type)) {
            LogUtils.e("TAG", "医患交流页++++docapplyrefund");
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        //退款成功,信息推送
        if (TextUtils.equals("docrefundsuc", type)) {
            LogUtils.e("TAG", "医患交流页++++docrefundsuc");
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        //医患交流未回复,信息推送
        if (TextUtils.equals("docmtodmsg", type)) {
            LogUtils.e("TAG", "医患交流页++++docmtodmsg");
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        //问诊完成 信息推送 点击进入专诊秘书问诊页面
        if (TextUtils.equals("docfinishzzms", type)) {
            LogUtils.e("TAG", "医患交流页++++docfinishzzms");
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        //问诊完成,信息推送
        if (TextUtils.equals("docfinishwzd", type)) {
            LogUtils.e("TAG", "医患交流页++++docfinishwzd");
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        //医生复诊提醒,信息推送
        if (TextUtils.equals("docfzalert", type)) {
            LogUtils.e("TAG", "医患交流页++++docfzalert");
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        //医院评价通知推送
        if (TextUtils.equals("docreceivepj", type)) {
            // Evaluation and notice review messages open their screens with no extras from the
            // push.
            Intent intent = new Intent(context, Hospital_Evaluate_activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        //医院公告审核通知推送
        if (TextUtils.equals("docnoticefail", type)) {
            Intent intent = new Intent(context, Hospital_Notice_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        //个人简介审核通知推送
        if (TextUtils.equals("docintrofail", type)) {
            // The profile screen receives empty strings for "docUrl" and "personal_profile" in a
            // Bundle, so it gets both keys present but blank.
            Intent intent = new Intent(context, Per_CenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("docUrl", "");
            bundle.putString("personal_profile", "");
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        //我的点滴(文章)审核通知推送
        if (TextUtils.equals("docarticlefail", type)) {
            // Unlike the chat branches, this reads the article id from JpushBean.getId() and
            // passes it under the key "articlid"; no open screen is closed first.
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, ClubArticleActivity.class);
            intent.putExtra("articlid", jpushBean.getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        //医助交流页++++docassistantmsg
        if (TextUtils.equals("docassistantmsg", type)) {
            // This type has a branch but only logs, so clicking such a notification opens no
            // screen.
            LogUtils.e("TAG", "医助交流页++++docassistantmsg");
        }
        //医助申请通过++++docassistantsuc
        if (TextUtils.equals("docassistantsuc", type)) {
            // An approved assistant application opens the same service settings screen as a
            // successful doctor authentication.
            Intent intent = new Intent(context, Hospital_service_set.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        //医助申请驳回++++docassistantfail
        if (TextUtils.equals("docassistantfail", type)) {
            // A rejected assistant application uses the same server lookup as a failed doctor
            // authentication.
            getDocType(context);
        }
        //绑定医助成功++++docbindsuc
        if (TextUtils.equals("docbindsuc", type)) {
            // Binding an assistant opens the chat for the patientId in "data", with the same
            // finish-then-open order.
            LogUtils.e("TAG", "医助交流页++++docbindsuc");
            String json = map.get("data");
            LogUtils.e("TAG", "json++++" + json);
            if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                AppManager.getAppManager().finishActivity(IMChatActivity.class);
            }
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(json, JpushBean.class);
            Intent intent = new Intent(context, IMChatActivity.class);
            intent.putExtra("patientId", jpushBean.getPatientId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        //我的评论
        if (TextUtils.equals("docmcomment", type)) {
            // Comment notifications open the club message list with no extras.
            Intent intent = new Intent(context, ClubMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        //月账单
        if (TextUtils.equals("docmonthbill", type)) {
            // The monthly bill uses the same earnings entry as the other income types.
            entryEarningsWeb(context);
        }
        if (TextUtils.equals("docPlatform", type)) {
            // "docPlatform" opens PtysActivity with no extras.
            Intent intent = new Intent(context, PtysActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        // Arrival is only logged; the routing happens only when the user taps the notification.
        LogUtils.e(TAG, "onNotificationMessageArrived 收到推送 " + miPushMessage.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        LogUtils.e(TAG, "onCommandResult 命令 " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Example: a set-alias result with arguments ["57"] gives cmdArg1 "57"; a null or empty
        // argument list gives null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0)
                ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                // Only kept in memory here; onReceiveRegisterResult is the path that persists the
                // id and triggers the alias.
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                // Recording the confirmed alias lets later setMiPushAlias() calls for the same
                // user return early without another SDK request.
                setMiPushAlias = cmdArg1;
                LogUtils.e(TAG, "onCommandResult 别名设置成功: " + cmdArg1);
            } else {
                // On failure the field keeps its previous value, so the next setMiPushAlias() call
                // sends the alias again.
                LogUtils.e(TAG, "onCommandResult 别名设置失败: " + cmdArg1);
            }

        } else if ("accept-time".equals(command)) {
            // Accepted push time results are only logged; no state changes either way.
            if (miPushCommandMessage.getResultCode() == 0L) {
                LogUtils.e(TAG, "onCommandResult 设置推送时段成功: " + miPushCommandMessage.toString());
            } else {
                LogUtils.e(TAG, "onCommandResult 设置推送时段失败: " + miPushCommandMessage.toString());
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        LogUtils.e(TAG, "onReceiveRegisterResult 注册码 " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0)
                ? arguments.get(0) : null);
        if ("register".equals(command)) {//只处理注册命令的结果
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // The id must be written to preferences before setMiPushAlias() runs, because that
                // method reads the reg id from preferences; with the order swapped, the first
                // registration would find it empty and skip the alias.
                SPUtils.setSharedStringData(context, "xiao_mi_push_reg_id", mRegId);
                setMiPushAlias();
                LogUtils.e(TAG, "onReceiveRegisterResult regId: " + mRegId);
            }
        }
    }


    /**
     * Static so it can be called without a receiver instance; it reads everything it needs from
     * shared preferences through the application context. It does nothing on devices whose
     * Build.BRAND is not "XIAOMI" (ignoring case), or when the stored user id "id" or the stored
     * reg id is empty. Example: confirmed alias "42" and user id "42" returns early; user id "57"
     * calls setAlias.
     */
    public static void setMiPushAlias() {
        if (!"XIAOMI".equalsIgnoreCase(Build.BRAND)) {
            return;
        }
        String userId = SPUtils.getSharedStringData(MyApplication.getContext(), "id");
        String regId = SPUtils.getSharedStringData(MyApplication.getContext(), "xiao_mi_push_reg_id");
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(regId)) {
            if (!TextUtils.isEmpty(setMiPushAlias)
                    && TextUtils.equals(setMiPushAlias, userId)) {//不需要重复设置
                return;
            }
            // The outcome arrives later in onCommandResult as a "set-alias" command, which updates
            // the static field.
            MiPushClient.setAlias(MyApplication.getContext(), userId, null);
        }
    }

    /**
     * Asks the server for this doctor's application state and opens a certification screen based
     * on the reply. Only onSuccess is overridden here, so a failed request opens nothing from this
     * method.
     */
    private void getDocType(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(context, "id"));
        // The map returned by ParamsSignUtils, not the plain params map, is what gets posted.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<DoctorTypeBean>>post("https://app.example/dermatologyInterface/appDoctor/queryDoctorApplyData.action")
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<DoctorTypeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                        // A null data field in an otherwise successful reply ends here with no
                        // screen opened and nothing stored.
                        DoctorTypeBean data = response.body().data;
                        if (data != null) {
                            String basicIsOn = data.getBasicIsOn();
                            String picIsOn = data.getPicIsOn();
                            // Both flags are saved before choosing the screen, so other code
                            // reading "basic_is_on" and "pic_is_on" sees the server's latest
                            // values even if the branch below changes.
                            SPUtils.setSharedStringData(context, "basic_is_on", basicIsOn);
                            SPUtils.setSharedStringData(context, "pic_is_on", picIsOn);
                            // Example: basicIsOn "1" and picIsOn "2" opens CertificateActivity;
                            // basicIsOn "1" and picIsOn "0", or any null flag, opens
                            // CertificationActivity. Both receive the int extra "type" = 3.
                            if ("1".equals(basicIsOn) && "2".equals(picIsOn)) {
                                Intent intent = new Intent(context, CertificateActivity.class);
                                intent.putExtra("type", 3);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, CertificationActivity.class);
                                intent.putExtra("type", 3);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }
                        }


                    }
                });

    }


    /**
     * Fetches the doctor's settings and opens the earnings web screen, first routing through a
     * privacy password or gesture screen when one is configured. Nothing opens unless the reply's
     * respCode is 1001.
     */
    public void entryEarningsWeb(Context mContext) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        // tag(this) ties the request to this receiver instance so OkGo can cancel it by that tag.
        OkGo.<BaseResponse<SettingsBean>>post("https://app.example/dermatologyInterface/appDoctor/queryDoctorSetById.action")//医生个人的所有设置信息
                .tag(this)
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<SettingsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                        if (response.body().respCode == 1001) {
                            Intent intent = new Intent(mContext, EarningsWebActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // With no settings data the earnings screen opens directly.
                            if (response.body().data != null) {
                                int isSecret = response.body().data.getIsSecret();//是否开启隐私密码
                                int isGesture = response.body().data.getIsGesture();//是否开启隐私手势
                                String gesturePassword = response.body().data.getGesturePassword();//手势密码
                                String secretPassword = response.body().data.getSecretPassword();//隐私密码
                                // When neither password is set the earnings screen opens directly,
                                // whatever the isSecret and isGesture flags say.
                                if (TextUtils.isEmpty(gesturePassword) && TextUtils.isEmpty(secretPassword)) {
                                    mContext.startActivity(intent);
                                } else {
                                    // The secret password takes priority: with isSecret 1 and
                                    // isGesture 1 the password screen opens. Example:
                                    // secretPassword "x", isSecret 0, isGesture 1 opens the
                                    // gesture screen.
                                    if (isSecret == 1) {
                                        Intent intentPassword = new Intent(mContext, Open_SecretActivity.class);
                                        // The lock screen receives the String
                                        // "EarningsWebActivity" under "type", naming where the
                                        // user is headed after unlocking.
                                        intentPassword.putExtra("type", "EarningsWebActivity");
                                        intentPassword.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intentPassword);
                                    } else if (isGesture == 1) {
                                        Intent intentGesture = new Intent(mContext, Open_Draw_PasswordActivity.class);
                                        intentGesture.putExtra("type", "EarningsWebActivity");
                                        intentGesture.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intentGesture);
                                    } else {
                                        // A password exists but neither flag is 1, so the lock is
                                        // treated as off and the earnings screen opens directly.
                                        mContext.startActivity(intent);
                                    }
                                }
                            } else {
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
    }
}
