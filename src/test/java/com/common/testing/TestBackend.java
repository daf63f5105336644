package com.common.testing;

import android.os.Looper;

import com.common.bean.UserBean;
import com.common.net.CommonApp;
import com.common.utils.UserInfoUtils;
import com.google.gson.Gson;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** The backend stand-in started once in-process on a free port, with the app pointed at it; waits for Rx results. */
public final class TestBackend {
    private static Backend backend;

    private TestBackend() {
    }

    public static synchronized Backend get() {
        if (backend == null) {
            try {
                backend = Backend.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.base.url", backend.baseUrl());
            System.setProperty("oss.base.url", backend.baseUrl());
        }
        return backend;
    }

    /** Logs the stored user in as the app does after login: token in the session and in the request headers. */
    public static UserBean login(int userId) {
        String token = get().store().issueToken(userId);
        UserBean user = new Gson().fromJson(get().store().find("users", userId), UserBean.class);
        user.setToken(token);
        UserInfoUtils.saveUser(user);
        CommonApp.getHeader().put("authority-token", token);
        return user;
    }

    /** Runs the main looper (where Rx delivers results) until the condition holds, at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10_000;
        main.idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            main.poll(50);
            main.idle();
        }
    }
}
