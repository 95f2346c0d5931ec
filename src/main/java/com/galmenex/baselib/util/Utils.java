/*
 * Keeps the Application and a list of live activities, updated by lifecycle callbacks registered
 * in init. An activity joins the list in onActivityCreated and leaves it in onActivityDestroyed,
 * so finishAll reaches exactly the activities created and not yet destroyed since init. No
 * callbacks fire before init, so activities created earlier are not tracked.
 */
package com.galmenex.baselib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Application and the activities that are alive, in the order they were created. init
 * must run in Application.onCreate.
 */
public class Utils {
    private static Application sApp;
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void init(Application app) {
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities are appended, so the list stays in creation order.
                sActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
            }
        });
    }

    public static Application getApp() {
        // Null until init has run.
        return sApp;
    }

    /**
     * Finishes every live activity, the caller included.
     */
    public static void finishAll() {
        // The loop walks a copy, so removals by onActivityDestroyed cannot change the list while
        // it is being read.
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }
}
