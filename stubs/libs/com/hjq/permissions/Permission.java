// Stand-in for XXPermissions, old API (com.hjq:xxpermissions, not served here): Permission.
package com.hjq.permissions;

public final class Permission {
    public static final String CALL_PHONE = "android.permission.CALL_PHONE";
}
