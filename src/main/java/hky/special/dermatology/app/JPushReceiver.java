/*
 * Handles JPush broadcasts. onReceive logs every intent's extras through printBundle, then
 * branches on the action string. A notification that arrives is announced on the default EventBus.
 * A notification the user opens goes to startactivity, which parses the EXTRA JSON, passes its
 * "type" and "data" to openScreenForType, and then reports the data's id through updataNum.
 * openScreenForType and entryEarningsWeb are public static, so they can run without a receiver
 * instance. The receiver keeps no state of its own, and the doctor id is read from shared
 * preferences on each request.
 */
package hky.special.dermatology.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.example.login_module.SplashActivity;
import com.example.mine_module.activity.EarningsWebActivity;
import com.example.work_module.Hospital_service_set;
import com.example.work_module.activity.AnnouncementActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.club.bean.JpushBean;
import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.club.ui.ClubMessageActivity;
import hky.special.dermatology.hospital.bean.PlatformAssistantMessageBean;
import hky.special.dermatology.hospital.ui.Hospital_Evaluate_activity;
import hky.special.dermatology.hospital.ui.Hospital_Notice_Activity;
import hky.special.dermatology.hospital.ui.PtysActivity;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.personal.bean.SettingsBean;
import hky.special.dermatology.personal.ui.CertificationActivity;
import hky.special.dermatology.personal.ui.Open_Draw_PasswordActivity;
import hky.special.dermatology.personal.ui.Open_SecretActivity;
import hky.special.dermatology.personal.ui.Per_CenterActivity;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	/**
	 * Runs once per broadcast. The actions are compared as plain strings and no two branches share
	 * one, so the order of the else-if chain does not change the result. Only
	 * NOTIFICATION_RECEIVED and NOTIFICATION_OPENED do more than log.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// printBundle walks every extra before the action is checked, so its EXTRA parsing runs
		// for every broadcast, even one that is only logged.
		com.cydavio.mylibrary.commonutils.LogUtils.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			// The registration id is only logged here; nothing in this class stores it.
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			com.cydavio.mylibrary.commonutils.LogUtils.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			com.cydavio.mylibrary.commonutils.LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

			com.cydavio.mylibrary.commonutils.LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
			// Posts an EventBusBean carrying "1" on the default bus for any subscriber registered
			// elsewhere. Nothing opens when a notification merely arrives.
			EventBus.getDefault().post(new EventBusBean("1"));

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			com.cydavio.mylibrary.commonutils.LogUtils.d(TAG, "[JPushReceiver] 用户点击打开了通知");

			// Only a tap on the notification leads to navigation and to the server report.
			startactivity(context, bundle);

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

			com.cydavio.mylibrary.commonutils.LogUtils.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// getBooleanExtra falls back to false when the extra is absent.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			com.cydavio.mylibrary.commonutils.LogUtils.d(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			com.cydavio.mylibrary.commonutils.LogUtils.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Reads the JSON in EXTRA. Its "type" picks the screen; then its "data" part is parsed into
	 * JpushBean and the bean's id is reported to the server. A missing or empty EXTRA does neither.
	 */
	private void startactivity(Context context, Bundle bundle) {
		// TextUtils.isEmpty treats a missing key (null) and an empty value alike, so the
		// JSONObject below is never built from null.
		if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
			com.cydavio.mylibrary.commonutils.LogUtils.i(TAG, "This message has no Extra data");
		} else {
			try {
				JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
				Iterator<String> it = json.keys();
				// optString gives "" when "data" is missing, and the text form of the value
				// otherwise. str is therefore always a String, which openScreenForType and Gson
				// parse again.
				String str = json.optString("data");
				// JSON keys are unique, so this loop calls openScreenForType at most once, with
				// the value of "type".
				while (it.hasNext()) {
					String myKey = it.next().toString();
					if (TextUtils.equals("type", myKey)) {
						// The type is read with optString, so a non-string type value is compared
						// as its text form.
						openScreenForType(context, str, json.optString(myKey));
					}
				}
				// Gson parses str again here, separately from any parse inside openScreenForType.
				// A syntax error is a JsonParseException and lands in the catch below, which skips
				// the report.
				JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
				// The report is asynchronous and comes after the screen has opened, so a data part
				// that is empty or not a JpushBean stops no screen.
				if (jpushBean != null) {
					updataNum(jpushBean.getId());
				}
			} catch (JSONException | JsonParseException e) {
				Log.e(TAG, "Get message extra JSON error!");
			}
		}
	}

	/**
	 * Maps the push "type" to a screen. The checks are separate ifs, but type can equal only
	 * one of the strings, so at most one screen opens. Unknown types open nothing. str is the
	 * "data" JSON, and each branch that needs a field from it parses it again.
	 */
	public static void openScreenForType(Context context, String str, String type) {
		// Only the first two branches return early; the later ones rely on the type matching
		// nothing else. FLAG_ACTIVITY_NEW_TASK is needed throughout because a receiver's context
		// is not an Activity.
		if (TextUtils.equals("docNotice", type)) {//公告
			Intent i = new Intent(context, AnnouncementActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			return;
		}
		if (TextUtils.equals("pkDrugPaySuccess", type)) {//打包成功
			Intent i = new Intent(context, SplashActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			return;
		}

		if (TextUtils.equals("docassistantfail", type)||TextUtils.equals("docauthfail", type)) {//认证失败
			Intent intent = new Intent(context, CertificationActivity.class);
			// "type" is put as the int 3, so the target has to read it as an int.
			intent.putExtra("type", 3);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docauthsuc", type)) {//认证成功
			Intent i = new Intent(context, Hospital_service_set.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		}
		if (TextUtils.equals("docpaysuczxtl", type)) {//患者支付成功
			// An open chat screen is closed first, and the new one then opens for the patientId
			// carried in this push.
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docreciperecord", type)) {//我有一个处方要你签名
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, PrescribeActivity.class);
			intent.putExtra("orderNo", jpushBean.getOrderNo());
			// Here "type" is put as the String "5", so the target has to read it with
			// getStringExtra.
			intent.putExtra("type", "5");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}

		// This branch and the chat branches after it repeat the same steps: close an open chat,
		// parse str, pass patientId and start IMChatActivity. A change to one usually needs the
		// same change in all of them.
		if (TextUtils.equals("docpaysucdhtl", type)) {//患者支付成功
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("patientDoctorChant", type)) {//患者开始对话
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docCf", type)) {//开处方
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}

		if (TextUtils.equals("docpaysuctwzx", type)) {//图文支付成功
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docpaysucdhzx", type)) {//患者图文对话
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("doctlservice", type)) {// 开通特色服务
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}

		if (TextUtils.equals("docpaytlsuc", type)) {//我的特色服务
			// entryEarningsWeb is asynchronous, so this returns before any screen opens. Nothing
			// opens if the settings request fails or answers with a code other than 1001.
			entryEarningsWeb(context);
		}

		// docpaytlsuc, docpayspsuc and docmonthbill all take the same route through
		// entryEarningsWeb.
		if (TextUtils.equals("docpayspsuc", type)) {//我的视频服务
			entryEarningsWeb(context);
		}
		if (TextUtils.equals("docapplyrefund", type)) {//退款申请成功
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docrefundsuc", type)) {//退款成功
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docmtodmsg", type)) {//医养——群组开启对话
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docfinishzzms", type)) {//结束在看诊间续方
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docfinishwzd", type)) {//结束问诊单
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docfzalert", type)) {//开始在看诊间复诊
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}

		// This branch and the notice, intro and assistant-success branches below open their
		// screens without reading str.
		if (TextUtils.equals("docreceivepj", type)) {//收到新评价
			Intent intent = new Intent(context, Hospital_Evaluate_activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docnoticefail", type)) {//开始公告已拒绝通过
			Intent intent = new Intent(context, Hospital_Notice_Activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docintrofail", type)) {//擅长被拒绝主动
			Intent intent = new Intent(context, Per_CenterActivity.class);
			Bundle extras = new Bundle();
			extras.putString("docUrl", "");
			extras.putString("personal_profile", "");
			intent.putExtras(extras);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docarticlefail", type)) {//文章被拒绝通过
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, ClubArticleActivity.class);
			// The bean's id goes under the key "articlid". It is the same id that startactivity
			// later sends to updataNum.
			intent.putExtra("articlid", jpushBean.getId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docassistantmsg", type)) {//有新的消息等待确认来自平台小助手
		}
		// Opens the same screen as the docauthsuc branch.
		if (TextUtils.equals("docassistantsuc", type)) {//服务开通成功提示
			Intent i = new Intent(context, Hospital_service_set.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		}
		if (TextUtils.equals("docbindsuc", type)) {//绑定成功
			if (AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
				AppManager.getAppManager().finishActivity(IMChatActivity.class);
			}
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		if (TextUtils.equals("docmcomment", type)) {
			Intent i = new Intent(context, ClubMessageActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		}
		if (TextUtils.equals("docmonthbill", type)) {
			entryEarningsWeb(context);
		}
		if (TextUtils.equals("docPlatform", type)) {//平台小助手推送
			Intent intent = new Intent(context, PtysActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		// Unlike the other chat branches, this one does not close an open IMChatActivity first, so
		// FLAG_ACTIVITY_CLEAR_TOP alone decides what happens to an existing one.
		if (TextUtils.equals("reportKeep", type)) {//医技报告结果分享
			JpushBean jpushBean = new Gson().fromJson(str, JpushBean.class);
			Intent intent = new Intent(context, IMChatActivity.class);
			intent.putExtra("patientId", jpushBean.getPatientId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	/**
	 * Sends models (the pushed bean's id) together with the user id stored under "id".
	 * ParamsSignUtils turns the plain map into the signed map that is actually posted. The
	 * callbacks only log or call through to the base class, so the caller never learns the result
	 * and a failed report is not sent again.
	 */
	private void updataNum(String models) {
		Map<String, String> requestParams = new HashMap<>();
		requestParams.put("userId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
		requestParams.put("models", models);
		Map paramsAdd = ParamsSignUtils.getParamsSign(requestParams);
		// JsonCallback converts the response body into BaseResponse<PlatformAssistantMessageBean>,
		// though onSuccess does not read it.
		OkGo.<com.cydavio.mylibrary.basebean.BaseResponse<PlatformAssistantMessageBean>>post("https://api.service.example/dermatologyInterface/appDoctor/updateSendMode.action")
				.params(paramsAdd)
				.execute(new JsonCallback<com.cydavio.mylibrary.basebean.BaseResponse<PlatformAssistantMessageBean>>() {
					@Override
					public void onSuccess(Response<com.cydavio.mylibrary.basebean.BaseResponse<PlatformAssistantMessageBean>> response) {
						com.cydavio.mylibrary.commonutils.LogUtils.e("", "");
					}

					@Override
					public void onCacheSuccess(Response<com.cydavio.mylibrary.basebean.BaseResponse<PlatformAssistantMessageBean>> response) {
						// Keeps the default cache handling; no cached response is used here.
						super.onCacheSuccess(response);
					}

					@Override
					public void onError(Response<com.cydavio.mylibrary.basebean.BaseResponse<PlatformAssistantMessageBean>> response) {
						super.onError(response);
						com.cydavio.mylibrary.commonutils.LogUtils.e("", "");
					}
				});
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Each extra becomes a line "key:…, value:…". The notification id and connection flag are
		// read with getInt and getBoolean because getString returns null for non-string values.
		// EXTRA is expanded one line per JSON key: {"type":"docNotice","data":"{}"} adds
		// "key:cn.jpush.android.EXTRA, value: [type - docNotice]" and "… value: [data - {}]".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty EXTRA is logged and adds no line; continue moves on to the next key.
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// An EXTRA that is not JSON is logged and adds no line, but the remaining keys
					// are still printed.
					Log.e(TAG, "Get message extra JSON error!");
				}
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

/**
 * Asks the server for this doctor's settings before opening the earnings page. The page opens
 * directly unless a password is set, in which case a lock screen is chosen. Everything happens in
 * the callback, so callers get control back at once. The doctor id comes from the shared
 * preferences of the given context, and the request parameters are signed the same way as in
 * updataNum.
 */
public static void entryEarningsWeb(Context mContext){
	Map<String, String> requestParams = new HashMap<>();
	requestParams.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
	Map paramsAdd = ParamsSignUtils.getParamsSign(requestParams);
	OkGo.<com.cydavio.mylibrary.basebean.BaseResponse<SettingsBean>>post("https://api.service.example/dermatologyInterface/appDoctor/queryDoctorSetById.action")
			.params(paramsAdd)
			.execute(new JsonCallback<com.cydavio.mylibrary.basebean.BaseResponse<SettingsBean>>() {
				@Override
				public void onSuccess(Response<com.cydavio.mylibrary.basebean.BaseResponse<SettingsBean>> response) {
					// Only respCode 1001 opens anything. Any other code, or a failed request that
					// never reaches onSuccess, ends without a screen.
					if (response.body().respCode == 1001) {
						Intent intent = new Intent(mContext, EarningsWebActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// When the settings carry no data, the earnings page opens without a lock.
						if (response.body().data != null) {
							int isSecret = response.body().data.getIsSecret();//是否设置加密 1 为设置
							int isGesture = response.body().data.getIsGesture();//是否设置手势 1 为设置
							String gesturePassword = response.body().data.getGesturePassword();
							String secretPassword = response.body().data.getSecretPassword();
							// If both passwords are null or empty, the lock is skipped even when a
							// flag is 1. With isSecret 1 and both passwords empty, the earnings
							// page opens directly.
							if (TextUtils.isEmpty(gesturePassword) && TextUtils.isEmpty(secretPassword)) {
								mContext.startActivity(intent);
							} else {
								// isSecret is checked before isGesture. With isSecret 1, isGesture
								// 1 and a gesture password set, Open_SecretActivity opens. With a
								// password set but neither flag equal to 1, the else below opens
								// the earnings page.
								if (isSecret == 1) {
									Intent intents = new Intent(mContext, Open_SecretActivity.class);
									intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									// Both lock screens receive the string "EarningsWebActivity"
									// under "type" instead of the earnings intent built above.
									intents.putExtra("type","EarningsWebActivity");
									mContext.startActivity(intents);
								} else if (isGesture == 1) {
									Intent intents = new Intent(mContext, Open_Draw_PasswordActivity.class);
									intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intents.putExtra("type","EarningsWebActivity");
									mContext.startActivity(intents);
								} else {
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
