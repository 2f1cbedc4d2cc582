package hky.special.dermatology.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.baseapp.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：初始化路由、网络请求等全局组件
 */
public class MyApplication extends BaseApplication {

    private static MyApplication instance;
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initRouter();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle bundle) { }
            @Override public void onActivityStarted(Activity activity) { startedActivities++; }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { startedActivities--; }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * ARouter finds its tables by scanning the APK's dex files; where there are none to scan, the
     * tables that the route processor generated for this module are registered by name.
     */
    private void initRouter() {
        ARouter.init(this);
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$app")
                    .newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.newInstance());
            }
        } catch (ReflectiveOperationException ignored) {
            // no routes generated
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return getAppContext();
    }

    /** Whether no activity of the app is on the screen. */
    public boolean isBackground() {
        return startedActivities <= 0;
    }
}
