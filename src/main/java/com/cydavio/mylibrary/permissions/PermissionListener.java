package com.cydavio.mylibrary.permissions;

import android.support.annotation.NonNull;

/**
 * 运行时权限申请结果
 */
public interface PermissionListener {
    /**
     * 全部授予
     */
    void permissionGranted(@NonNull String[] permission);

    /**
     * 有被拒绝的权限（参数为被拒绝的那些）
     */
    void permissionDenied(@NonNull String[] permission);
}
