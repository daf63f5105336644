package com.example.livemodel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.bean.UserBean;
import com.common.testing.TestBackend;
import com.common.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import backend.Store;

/** Starting this package's screens against the in-process backend, and looking at them. */
final class Screens {
    private Screens() {
    }

    /**
     * Starts the screen and lays it out before the backend may answer its first requests (the
     * store's lock holds the answers back), as on a device, where the first frame comes first.
     */
    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        routeFromThisApp();
        T activity;
        synchronized (store()) {
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idle();
        return activity;
    }

    /** Shows the fragment in a plain host, as a tab would. */
    static <F extends Fragment> F host(F fragment) {
        routeFromThisApp();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /**
     * ARouter keeps the Application of its first init (each test has a new one, and init runs once
     * per process), so routes would start screens from an old test's context: point it at this one.
     */
    private static void routeFromThisApp() {
        TestBackend.get();
        try {
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                    RuntimeEnvironment.getApplication());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs the stored user in; realNameStatus as the login answer would carry it. */
    static void login(int userId, int realNameStatus) {
        UserBean user = TestBackend.login(userId);
        JsonObject json = new Gson().toJsonTree(user).getAsJsonObject();
        json.addProperty("realNameStatus", realNameStatus);
        UserInfoUtils.saveUser(new Gson().fromJson(json, UserBean.class));
    }

    static void logout() {
        UserInfoUtils.cleanUser();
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

    /** The screen the app opened last (by route or intent), waiting for it. */
    static Intent opened() {
        Intent[] next = new Intent[1];
        TestBackend.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    static String openedScreen() {
        return opened().getComponent().getClassName();
    }

    /** The rows a BRVAH list holds (its adapter's data). */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Taps row i of a list as the user would. */
    static void tapRow(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        tap(list.findViewHolderForAdapterPosition(i).itemView);
    }

    static Store store() {
        return TestBackend.get().store();
    }

    static JsonObject row(String table, int id) {
        synchronized (store()) {
            return store().find(table, id).deepCopy();
        }
    }

    static int count(String table, Predicate<JsonObject> p) {
        synchronized (store()) {
            return store().where(table, p).size();
        }
    }
}
