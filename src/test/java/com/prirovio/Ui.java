package com.prirovio;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.testing.Screens;
import com.common.testing.TestBackend;
import com.common.utils.UserInfoUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowToast;

/** Starting the user tab's screens against the in-process backend, and looking at them. */
final class Ui extends Screens {
    private Ui() {
    }

    static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, intent(screen));
    }

    static void login(int userId) {
        TestBackend.get();
        TestBackend.login(userId);
    }

    static void logout() {
        UserInfoUtils.cleanUser();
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

    /**
     * Lays the list out and returns its row i's view. The screens report appended pages as changed
     * ranges rather than inserts, so the list is rebound whole first.
     */
    public static View row(RecyclerView list, int i) {
        list.getAdapter().notifyDataSetChanged();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Inserts a row (JSON text) into a table of the backend, as the other tabs' jobs would have. */
    static JsonObject insert(String table, String json) {
        synchronized (store()) {
            return store().insert(table, JsonParser.parseString(json).getAsJsonObject());
        }
    }
}
