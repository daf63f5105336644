/*
 * Dials a number directly with ACTION_CALL; the new-task flag lets a non-activity context start
 * the call screen.
 */
package com.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

    /**
     * Calls the number; callers ask for CALL_PHONE first.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
