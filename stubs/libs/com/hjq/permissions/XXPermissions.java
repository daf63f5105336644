// Stand-in for XXPermissions, old API (com.hjq:xxpermissions, not served here): XXPermissions.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the permissions with Android; when any is missing, asks Android for them through a
 * PermissionFragment and reports the answer to the OnPermission. All-files access
 * (MANAGE_EXTERNAL_STORAGE, Android 11 on) is a special permission: asked on its settings page.
 */
public final class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        mPermissions.add(permission);
        return this;
    }

    public void request(OnPermission callback) {
        for (String permission : mPermissions) {
            if (!isGranted(mActivity, permission)) {
                PermissionFragment.request(mActivity, mPermissions, callback);
                return;
            }
        }
        callback.hasPermission(new ArrayList<>(mPermissions), true);
    }

    static boolean isSpecial(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    static boolean isGranted(Activity activity, String permission) {
        if (isSpecial(permission)) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the system settings page of this app, where the user can grant the permissions. */
    public static void startPermissionActivity(Activity activity, List<String> denied) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
