// Stand-in for XXPermissions, old API (com.hjq:xxpermissions, not served here): PermissionFragment,
// the headless fragment that asks Android (or the special permission's settings page) for the permissions and
// receives the answer.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1024;

    private List<String> mPermissions;
    private OnPermission mCallback;

    static void request(Activity activity, List<String> permissions, OnPermission callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = new ArrayList<>(permissions);
        fragment.mCallback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing special permission is asked first, on its settings page; the answer comes when the user is back.
        for (String permission : mPermissions) {
            if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(getActivity(), permission)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.fromParts("package", getActivity().getPackageName(), null)), REQUEST_CODE);
                return;
            }
        }
        requestRuntimePermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            requestRuntimePermissions();
        }
    }

    private void requestRuntimePermissions() {
        List<String> runtime = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!XXPermissions.isSpecial(permission)) {
                runtime.add(permission);
            }
        }
        if (runtime.isEmpty()) {
            onRequestPermissionsResult(REQUEST_CODE, new String[0], new int[0]);
        } else {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = getActivity();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Asked again of Android, so an interrupted request counts as nothing granted.
        for (String permission : mPermissions) {
            if (XXPermissions.isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            mCallback.hasPermission(granted, true);
            return;
        }
        // Denied for good: Android no longer shows its dialog, so no rationale is offered either.
        boolean quick = false;
        for (String permission : denied) {
            if (!XXPermissions.isSpecial(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                quick = true;
            }
        }
        mCallback.noPermission(denied, quick);
        if (!granted.isEmpty()) {
            mCallback.hasPermission(granted, false);
        }
    }
}
