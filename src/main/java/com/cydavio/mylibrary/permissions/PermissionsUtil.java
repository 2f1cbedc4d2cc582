/*
 * Runtime permission helper. hasPermission checks each permission against the granted state.
 * requestPermission reports at once when all are granted; otherwise it adds a headless
 * PermissionFragment that carries the listener and the permissions. That fragment asks the system
 * in onCreate, reports the result through PermissionListener, and then removes itself.
 */
package com.cydavio.mylibrary.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：查询是否已授予；申请时在页面上挂一个无界面的 Fragment 调用系统申请，结果回调 PermissionListener
 */
public class PermissionsUtil {

    private static final String TAG = "PermissionsUtil";

    /**
     * Stops at the first permission not granted. An empty list returns true.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(FragmentActivity activity, PermissionListener listener, String[] permissions) {
        // When all are granted already, the listener is called synchronously with the same array
        // and no fragment is added.
        if (hasPermission(activity, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        // The fields are set before the fragment is added, so its onCreate sees them.
        fragment.permissions = permissions;
        // Added with no view under TAG; commitNow runs the transaction right away rather than
        // queueing it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        private PermissionListener listener;
        private String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated by the framework (e.g. on rotation), the fragment has neither the permissions
            // nor the listener, so it removes itself instead of asking.
            if (listener == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The request code is fixed at 1 and is not read back in the result callback.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Collects only the refused entries. For [CAMERA, STORAGE] with results [GRANTED,
            // DENIED], permissionDenied gets [STORAGE].
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (denied.isEmpty()) {
                listener.permissionGranted(permissions);
            } else {
                listener.permissionDenied(denied.toArray(new String[0]));
            }
            // Removed after every result, granted or not, so each request adds and removes its own
            // fragment.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
