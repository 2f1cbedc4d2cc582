// Stand-in for SoulPermission's com.qw.soul.permission.bean.Permission: one runtime permission with
// its grant result, whether Android would show a rationale for it, and its readable name (the
// com.qw.soul.R strings).
package com.qw.soul.permission.bean;

import android.Manifest;
import android.content.Context;

import com.qw.soul.R;

/**
 * Keeps the three values as given; getPermissionNameDesc maps the name to a string resource, with
 * related permissions sharing one (READ_CONTACTS, WRITE_CONTACTS and GET_ACCOUNTS all give
 * permission_contact), any other name giving permission_undefined, and a null name throwing
 * NullPointerException.
 */
public class Permission {
    public final String permissionName;
    public final int grantResult;
    public final boolean shouldRationale;

    public Permission(String permissionName, int grantResult, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        this.shouldRationale = shouldRationale;
    }

    /** The permission's readable name, e.g. the camera's. */
    public String getPermissionNameDesc(Context context) {
        switch (permissionName) {
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                return context.getString(R.string.permission_calender);
            case Manifest.permission.CALL_PHONE:
                return context.getString(R.string.permission_call);
            case Manifest.permission.CAMERA:
                return context.getString(R.string.permission_camera);
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
                return context.getString(R.string.permission_contact);
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return context.getString(R.string.permission_location);
            case Manifest.permission.RECORD_AUDIO:
                return context.getString(R.string.permission_microphone);
            case Manifest.permission.READ_PHONE_STATE:
                return context.getString(R.string.permission_phone_status);
            case Manifest.permission.BODY_SENSORS:
                return context.getString(R.string.permission_sensor);
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
                return context.getString(R.string.permission_sms);
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return context.getString(R.string.permission_storage);
            default:
                return context.getString(R.string.permission_undefined);
        }
    }
}
