/*
 * Every variant builds an ARouter postcard for the path. The map variants copy each entry on as a
 * typed extra, and navigation then opens the screen, either plainly or for a result.
 */
package com.common.utils;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.Map;

/**
 * Opens screens by ARouter path. Each map value goes in as an extra of its own type, so the
 * target reads it with the matching getter (an Integer with getIntExtra, a String with
 * getStringExtra, ...).
 */
public class ActivityToActivity {

    public static void toActivity(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void toActivity(String path, Map<?, ?> map) {
        build(path, map).navigation();
    }

    public static void toActivity(Activity activity, String path, Map<?, ?> map, int requestCode) {
        // Opens the screen for a result, so the result comes back to this activity's
        // onActivityResult with this request code.
        build(path, map).navigation(activity, requestCode);
    }

    private static Postcard build(String path, Map<?, ?> map) {
        Postcard postcard = ARouter.getInstance().build(path);
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Keys are turned into text, so a non-String key is sent under its toString text and a
            // null key under "null".
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            // The boxed number types are checked before Serializable because they are all
            // Serializable; in a different order an Integer would be sent as a Serializable and
            // getIntExtra would not find it.
            if (value instanceof Integer) {
                postcard.withInt(key, (Integer) value);
            } else if (value instanceof String) {
                postcard.withString(key, (String) value);
            } else if (value instanceof Long) {
                postcard.withLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                postcard.withBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                postcard.withDouble(key, (Double) value);
            } else if (value instanceof Float) {
                postcard.withFloat(key, (Float) value);
            } else if (value instanceof Serializable) {
                postcard.withSerializable(key, (Serializable) value);
            }
        }
        return postcard;
    }
}
