package hky.special.dermatology.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.commonutils.GlideImageLoader;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.example.login_module.ForceOfflineActivity;
import com.example.login_module.LoginActivity;
import com.lzy.imagepicker.ImagePicker;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserStatusListener;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Method;

/**
 * The app's entry: registers ARouter's route tables and starts it, gives the image picker its
 * loader, counts the activities on the screen (isBackground), binds the Xiaomi push alias
 * (bindXiaomiPushAlias), and hears the IM service's "signed in on another device" event, which
 * signs the doctor out to the forced-offline notice.
 */
public class MyApplication extends BaseApplication {

    private static MyApplication instance;
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initRouter();
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle bundle) { }
            @Override public void onActivityStarted(Activity activity) { startedActivities++; }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { startedActivities--; }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        // 帐号在其他设备登录：清除数据，打开登录页并提示
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                ForceOfflineActivity.forceOfflineClearData();
                LoginActivity.startActivityForForceOffline(MyApplication.this);
            }
        });
    }

    /**
     * ARouter finds its tables by scanning the APK's dex files, or through the register calls that
     * its Gradle plugin writes into LogisticsCenter. Where neither is there, the tables that the
     * route processors generated are registered the plugin's way, before ARouter starts.
     */
    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String module : new String[]{"app", "arouterapi"}) {
                for (String table : new String[]{"Root", "Providers", "Interceptors"}) {
                    String name = "com.alibaba.android.arouter.routes.ARouter$$" + table + "$$" + module;
                    try {
                        Class.forName(name);
                    } catch (ClassNotFoundException none) {
                        continue;
                    }
                    register.invoke(null, name);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return getAppContext();
    }

    /**
     * Called once JPush has bound its alias to the signed-in doctor: on Xiaomi phones, whose pushes
     * come through MiPush, that channel is bound to the same doctor.
     */
    public void bindXiaomiPushAlias() {
        if ("XIAOMI".equalsIgnoreCase(Build.BRAND)) {
            MiPushClient.setAlias(this, SPUtils.getSharedStringData(this, "id"), null);
        }
    }

    /** Whether no activity of the app is on the screen. */
    public boolean isBackground() {
        return startedActivities <= 0;
    }
}
