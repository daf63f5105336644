package com.prirovio;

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
import com.common.testing.TestBackend;
import com.common.utils.UserInfoUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Store;

/** Starting the user tab's screens against the in-process backend, and looking at them. */
final class Ui {
    private Ui() {
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, intent(screen));
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        routeFromThisApp();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static <F extends Fragment> F host(F fragment) {
        routeFromThisApp();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** ARouter keeps the Application of its first init; routes must start screens from this test's. */
    private static void routeFromThisApp() {
        TestBackend.get();
        try {
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                    RuntimeEnvironment.getApplication());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void login(int userId) {
        TestBackend.get();
        TestBackend.login(userId);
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

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitFor(java.util.function.BooleanSupplier condition) {
        TestBackend.waitUntil(condition);
    }

    /** Waits for the toast with this text. */
    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen the app opened last (by route or intent). */
    static Intent opened() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    static String openedScreen() {
        return opened().getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /**
     * Lays the list out and returns its row i's view. The screens report appended pages as changed
     * ranges rather than inserts, so the list is rebound whole first.
     */
    static View row(RecyclerView list, int i) {
        list.getAdapter().notifyDataSetChanged();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static Store store() {
        return TestBackend.get().store();
    }

    /** Inserts a row (JSON text) into a table of the backend, as the other tabs' jobs would have. */
    static JsonObject insert(String table, String json) {
        synchronized (store()) {
            return store().insert(table, JsonParser.parseString(json).getAsJsonObject());
        }
    }
}
