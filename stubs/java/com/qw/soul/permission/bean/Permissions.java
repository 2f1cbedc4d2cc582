// Stand-in for SoulPermission's com.qw.soul.permission.bean.Permissions: the runtime permissions
// (android.Manifest.permission names) to check and request together.
package com.qw.soul.permission.bean;

public class Permissions {
    private final String[] permissions;

    private Permissions(String[] permissions) {
        this.permissions = permissions;
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions);
    }

    public String[] getPermissionsString() {
        return permissions.clone();
    }
}
