package com.example.livemodel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.common.bean.UserBean;
import com.common.testing.TestBackend;
import com.common.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Starting this package's screens against the in-process backend, and looking at them. */
final class Screens extends com.common.testing.Screens {
    private Screens() {
    }

    /**
     * Starts the screen and lays it out before the backend may answer its first requests (the
     * store's lock holds the answers back), as on a device, where the first frame comes first.
     */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity;
        synchronized (store()) {
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idle();
        return activity;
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

    /** Taps row i of a list as the user would. */
    static void tapRow(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        tap(list.findViewHolderForAdapterPosition(i).itemView);
    }

    static JsonObject row(String table, int id) {
        synchronized (store()) {
            return store().find(table, id).deepCopy();
        }
    }
}
