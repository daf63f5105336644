package com.common.testing;

import android.os.Looper;

import com.common.bean.UserBean;
import com.common.net.CommonApp;
import com.common.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** The backend stand-in started once in-process on a free port, with the app pointed at it; waits for Rx results. */
public final class TestBackend {
    private static Backend backend;
    private static Object application;

    private TestBackend() {
    }

    /**
     * Starts the backend once. The first call in a test also starts it as a new process would: ARouter, which keeps the first
     * test's Application, points at this test's; EventBus forgets the screens of earlier tests; the picker's
     * double-tap guard forgets their taps.
     */
    public static synchronized Backend get() {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
            try {
                ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                        application);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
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
