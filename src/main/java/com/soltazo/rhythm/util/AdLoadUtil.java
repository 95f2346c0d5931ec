/*
 * Shows ads at two moments: a lifecycle watcher reopens FirstActivity in ad-only mode when the app
 * comes back after more than two minutes away, and showRewardVideo plays a rewarded video on
 * request. Static state links the parts: backHomeTime carries the stop time to the next resume,
 * and one rewarded ad object is reused across calls. Ad progress reaches the rest of the app only
 * as EventBus events for load start, load finish, load error and reward, so screens react by
 * subscribing.
 */
package com.soltazo.rhythm.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.soltazo.rhythm.FirstActivity;
import com.soltazo.rhythm.model.EventBusBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdLoadUtil {
    private static final String TAG = "AdLoadUtil";

    /**
     * Time in milliseconds when the app was last seen leaving the foreground; 0 means no return
     * check is pending.
     */
    private static long backHomeTime;

    /**
     * Each call registers one more set of callbacks.
     */
    public static void startMonitor(Application context) {
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A resume of FirstActivity leaves backHomeTime as it is, so the check waits until
                // some other activity resumes.
                if (activity instanceof FirstActivity) {
                    return;
                }
                // Back from background for more than two minutes: show the splash ad again
                if (backHomeTime > 0) {
                    // Example: stopped at 1,000,000 ms and resumed at 1,130,000 ms gives 130,000,
                    // over the 120,000 limit, so the ad screen opens; resumed at 1,100,000 gives
                    // 100,000 and nothing opens.
                    if (System.currentTimeMillis() - backHomeTime > 120000) {
                        activity.startActivity(new Intent(activity, FirstActivity.class)
                                .putExtra("only_show_ad", true));
                    }
                    // Cleared whether or not the ad screen opened, so one return triggers at most
                    // one check.
                    backHomeTime = 0;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The stamp is set only when the process no longer reports foreground importance
                // at stop time, so moves between the app's own activities do not count as leaving.
                if (!isAppOnForeground(context)) {
                    backHomeTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * True only when a running process named exactly like the package has IMPORTANCE_FOREGROUND; a
     * null process list or no match gives false.
     */
    private static boolean isAppOnForeground(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getPackageName();

        List < ActivityManager.RunningAppProcessInfo > appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess: appProcesses) {

            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Created once with the application context and shared by every showRewardVideo call; each
     * call replaces its listener.
     */
    private static ATRewardVideoAd mRewardVideoAd;

    /**
     * Posts load start, then either shows a ready ad at once or loads one and shows it from
     * onRewardedVideoAdLoaded; both paths post load finish right after show.
     */
    public static void showRewardVideo(Activity activity) {
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new ATRewardVideoAd(activity.getApplicationContext(), "YOUR_PLACEMENT_ID");
        }
        EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_AD_LOAD_START));
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // 广告资源加载成功
                mRewardVideoAd.show(activity);
                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_AD_LOAD_FINISH));
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                // 广告资源加载失败
                Log.e(TAG, "onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
                // The static ad must not keep this listener, which holds the activity.
                mRewardVideoAd.setAdListener(null);
                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_AD_LOAD_ERR));
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                // 视频播放失败会调用此回调
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + errorCode.getFullErrorInfo());
                mRewardVideoAd.setAdListener(null);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // 视频关闭会调用此回调
                mRewardVideoAd.setAdListener(null);
                // The next ad loads with no listener attached, so it is not shown when it arrives;
                // a later call can then find isAdReady true and show it at once.
                mRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // 用户通过广告进入应用， 可能调用此回调
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // 用户观看视频完成后， 会调用此回调
                // 可根据回调内容给用户相应的奖励
                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_REWARD_SUCCES));
            }
        });
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
            EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_AD_LOAD_FINISH));
        } else {
            mRewardVideoAd.load();
        }
    }
}
