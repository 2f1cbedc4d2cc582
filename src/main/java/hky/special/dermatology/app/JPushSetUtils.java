package hky.special.dermatology.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cydavio.mylibrary.commonutils.LogUtils;

import java.util.Set;

/**
 * Description 极光工具类
 */
public class JPushSetUtils {
	private static final int MSG_SET_ALIAS = 1001;
	private static boolean isSetAliasSuccessful;
	private static Context mContext;

	private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 marks success and calls bindXiaomiPushAlias. Code 6002 re-queues the same alias
			// every 60 s with no limit. Any other code is only logged and leaves the flag false.
			switch (code) {
				case 0:
					isSetAliasSuccessful = true;
					MyApplication.getInstance().bindXiaomiPushAlias();
					break;

				case 6002:
					// 超时，60 秒后重试
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					break;

				default:
					LogUtils.e("极光设置别名失败： = " + code);
			}
		}
	};

	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class, so
	 * that thread must have one.
	 */
	private static final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					JPushInterface.setAlias(mContext, (String) msg.obj, mAliasCallback);
					break;
			}
		}
	};

	/**
	 * 极光设置别名
	 * 确保别名不为空 不然会设置失败
	 *
	 * @param alias 别名
	 */
	public static void setAlias(String alias, Context context) {
		// The context is stored even for an empty alias, and delayed retries reuse it.
		mContext = context;
		if (TextUtils.isEmpty(alias)) {
			LogUtils.e("别名不能为空");
			return;
		}
		mHandler.removeMessages(MSG_SET_ALIAS);
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));

	}

	/**
	 * Stays true once set; nothing resets it.
	 */
	public static boolean isIsSetAliasSuccessful() {
		return isSetAliasSuccessful;
	}


}
