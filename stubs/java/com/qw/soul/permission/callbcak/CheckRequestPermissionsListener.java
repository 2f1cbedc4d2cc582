// Stand-in for SoulPermission's com.qw.soul.permission.callbcak.CheckRequestPermissionsListener: the
// outcome of checking and requesting a set of runtime permissions.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
