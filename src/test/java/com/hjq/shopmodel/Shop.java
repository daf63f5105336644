package com.hjq.shopmodel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.testing.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Starting the shop's screens against the in-process backend and working them. */
final class Shop {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int k = 0; k < extras.length; k += 2) {
            Object v = extras[k + 1];
            if (v instanceof Integer) intent.putExtra((String) extras[k], (int) v);
            else if (v instanceof Float) intent.putExtra((String) extras[k], (float) v);
            else if (v instanceof Boolean) intent.putExtra((String) extras[k], (boolean) v);
            else intent.putExtra((String) extras[k], (String) v);
        }
        return launch(screen, intent);
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        routes();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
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

    /** Shows the fragment in a plain host, as its tab would. */
    static <F extends Fragment> F host(F fragment) {
        routes();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** ARouter keeps the Application of its first init (once per JVM); routes must start screens from this test's. */
    static void routes() {
        TestBackend.get();
        try {
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                    RuntimeEnvironment.getApplication());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The screen the app opened next (by route or intent), waiting for it. */
    static Intent opened() {
        Intent[] next = new Intent[1];
        TestBackend.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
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

    /** The rows a BRVAH list holds. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The view of adapter position i, laid out as on a tall screen. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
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
