package com.common.application;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The application base: keeps the instance and the list of open screens, and starts the router
 * every route relies on.
 */
public class BaseApplication extends Application {

    private static BaseApplication application;
    private final ActivityManage activityManage = new ActivityManage();

    @Override
    public void onCreate() {
        application = this;
        super.onCreate();
        ARouter.init(this);
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public ActivityManage getActivityManage() {
        return activityManage;
    }

    /**
     * The screens now open, in the order they were created.
     */
    public static class ActivityManage {
        private final List<Activity> activities = new ArrayList<>();

        public void addActivity(Activity activity) {
            activities.add(activity);
        }

        public void removeActivity(Activity activity) {
            activities.remove(activity);
        }
    }
}
