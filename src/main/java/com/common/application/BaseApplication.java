package com.common.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The application base: keeps the instance and the list of open screens, starts the router every
 * route relies on and gives PictureSelector the application context (it reads picked content://
 * files through it; SelectPicUtils sets the engines on each call).
 */
public class BaseApplication extends Application implements IApp {

    private static BaseApplication application;
    private final ActivityManage activityManage = new ActivityManage();

    @Override
    public void onCreate() {
        application = this;
        super.onCreate();
        ARouter.init(this);
        PictureAppMaster.getInstance().setApp(this);
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        return null;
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
