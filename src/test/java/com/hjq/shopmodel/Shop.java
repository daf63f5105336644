package com.hjq.shopmodel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;

import com.common.testing.Screens;
import com.common.testing.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Starting the shop's screens against the in-process backend and working them. */
final class Shop extends Screens {
    private Shop() {
    }

    private static int users;

    /** A new user (a phone of its own) with these points and this balance, logged in. */
    static int newUser(int integral, double balance) {
        JsonObject u;
        synchronized (TestBackend.get().store()) {
            u = TestBackend.get().store().insert("users", JsonParser.parseString("{\"phone\":\"" + String.format("1399%07d", ++users) + "\","
                    + "\"nickname\":\"测试用户\",\"integral\":" + integral + ",\"balance\":" + balance + "}").getAsJsonObject());
        }
        TestBackend.login(u.get("id").getAsInt());
        return u.get("id").getAsInt();
    }

    /** Starts the screen with these extras (name, value, name, value, ...). */
    static <T extends Activity> T launch(Class<T> screen, Object... extras) {
        Intent intent = intent(screen);
        for (int k = 0; k < extras.length; k += 2) {
            Object v = extras[k + 1];
            if (v instanceof Integer) intent.putExtra((String) extras[k], (int) v);
            else if (v instanceof Float) intent.putExtra((String) extras[k], (float) v);
            else if (v instanceof Boolean) intent.putExtra((String) extras[k], (boolean) v);
            else intent.putExtra((String) extras[k], (String) v);
        }
        return launch(screen, intent);
    }

    /** Starts the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Intent intent) {
        try {
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the activity opened next, waiting for it (for screens started for a result). */
    static Intent opened(Activity from) {
        Intent[] next = new Intent[1];
        TestBackend.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static List<JsonObject> where(String table, java.util.function.Predicate<JsonObject> p) {
        synchronized (TestBackend.get().store()) {
            return TestBackend.get().store().where(table, p);
        }
    }

    static JsonObject find(String table, int id) {
        synchronized (TestBackend.get().store()) {
            return TestBackend.get().store().find(table, id);
        }
    }

    /** What is posted on the bus from now on (each test has its own bus subscriber). */
    public static class Posted {
        final List<com.common.bean.EventBean<?>> events = new java.util.ArrayList<>();

        static Posted start() {
            Posted p = new Posted();
            org.greenrobot.eventbus.EventBus.getDefault().register(p);
            return p;
        }

        @org.greenrobot.eventbus.Subscribe
        public void on(com.common.bean.EventBean<?> event) {
            events.add(event);
        }

        boolean has(String action) {
            return events.stream().anyMatch(e -> action.equals(e.getAction()));
        }
    }

    static int i(JsonObject row, String key) {
        return row.get(key).getAsInt();
    }

    static double d(JsonObject row, String key) {
        return row.get(key).getAsDouble();
    }
}
