// Stand-in for SoulPermission (com.qw.soul.permission.SoulPermission): checks runtime permissions
// with Android's own API and asks the user for the missing ones from the activity in front,
// through a headless fragment (PermissionFragment), then reports the outcome. It follows the
// activities itself from its first use (as the library does from start-up); before any activity
// has resumed since then, the one in front is the running activity that is not paused.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();

    private Application application;
    private Activity resumedActivity;

    public static SoulPermission getInstance() {
        INSTANCE.init();
        return INSTANCE;
    }

    private synchronized void init() {
        if (application != null) {
            return;
        }
        try {
            application = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("SoulPermission needs the running application", e);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        String[] names = permissions.getPermissionsString();
        List<String> missing = new ArrayList<>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(application, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(granted(names));
            return;
        }
        Activity top = topActivity();
        if (top instanceof FragmentActivity && !top.isFinishing()) {
            PermissionFragment.request((FragmentActivity) top, names, missing.toArray(new String[0]), listener);
        } else {
            // No activity in front to ask the user from: the missing permissions stay refused.
            listener.onPermissionDenied(refused(top, missing));
        }
    }

    static Permission[] granted(String[] names) {
        Permission[] result = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = new Permission(names[i], PackageManager.PERMISSION_GRANTED, false);
        }
        return result;
    }

    static Permission[] refused(Activity activity, List<String> names) {
        Permission[] result = new Permission[names.size()];
        for (int i = 0; i < result.length; i++) {
            String name = names.get(i);
            result[i] = new Permission(name, PackageManager.PERMISSION_DENIED,
                    activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, name));
        }
        return result;
    }

    private Activity topActivity() {
        if (resumedActivity != null) {
            return resumedActivity;
        }
        try {
            Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
            Field activities = thread.getClass().getDeclaredField("mActivities");
            activities.setAccessible(true);
            for (Object record : ((Map<?, ?>) activities.get(thread)).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                Field activity = record.getClass().getDeclaredField("activity");
                paused.setAccessible(true);
                activity.setAccessible(true);
                Activity a = (Activity) activity.get(record);
                if (a != null && !paused.getBoolean(record) && !a.isFinishing()) {
                    return a;
                }
            }
        } catch (ReflectiveOperationException e) {
            return null;
        }
        return null;
    }
}
