// Part of the SoulPermission stand-in: the headless fragment that asks the user for the missing
// permissions from the activity in front and reports the outcome to the listener, then removes
// itself.
package com.qw.soul.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private String[] names;
    private CheckRequestPermissionsListener listener;

    static void request(FragmentActivity activity, String[] names, String[] missing, CheckRequestPermissionsListener listener) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.names = names;
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "soul_permission").commitNowAllowingStateLoss();
        fragment.requestPermissions(missing, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        List<String> refused = new ArrayList<>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                refused.add(name);
            }
        }
        activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(SoulPermission.granted(names));
        } else {
            listener.onPermissionDenied(SoulPermission.refused(activity, refused));
        }
    }
}
