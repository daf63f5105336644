package com.pelvatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.bean.UserBean;
import com.common.utils.UserInfoUtils;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Helpers of com.pelvatix's tests. */
final class Pel {
    private Pel() {
    }

    /**
     * The class a route path opens. A path of a package that is not in this build gets a
     * placeholder target, so what the code sends there can still be checked.
     */
    static String target(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path, RouteMeta.build(RouteType.ACTIVITY,
                    Activity.class, path, postcard.getGroup(), null, -1, Integer.MIN_VALUE)));
            LogisticsCenter.completion(postcard);
        }
        return postcard.getDestination().getName();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in a user with this id (only the id matters to these screens). */
    static void user(int id) {
        UserInfoUtils.saveUser(new Gson().fromJson("{\"id\":" + id + "}", UserBean.class));
    }

    /** The view under root showing this text, or null. */
    static TextView text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** Taps the next row below (rows > 0) or above the middle of a laid-out wheel, |rows| times. */
    static void tap(WheelView wheel, int rows) {
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + Integer.signum(rows) * wheel.getHeight() / 7f;
        for (int i = 0; i < Math.abs(rows); i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        }
    }
}
