// Stand-in for XXPermissions, old API (com.hjq:xxpermissions, not served here): PermissionFragment,
// the headless fragment that asks Android for the permissions and receives the answer.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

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
        requestPermissions(mPermissions.toArray(new String[0]), REQUEST_CODE);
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
        // An interrupted request comes back with empty arrays: then nothing was granted.
        for (int i = 0; i < mPermissions.size(); i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(mPermissions.get(i));
            } else {
                denied.add(mPermissions.get(i));
            }
        }
        if (denied.isEmpty()) {
            mCallback.hasPermission(granted, true);
            return;
        }
        // Denied for good: Android no longer shows its dialog, so no rationale is offered either.
        boolean quick = false;
        for (String permission : denied) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                quick = true;
            }
        }
        mCallback.noPermission(denied, quick);
        if (!granted.isEmpty()) {
            mCallback.hasPermission(granted, false);
        }
    }
}
