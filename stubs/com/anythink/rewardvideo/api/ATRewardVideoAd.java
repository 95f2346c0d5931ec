/*
 * Stand-in for the ad SDK's rewarded video (com.anythink, an ad service that is not served here
 * and is not rebuilt): there is no ad network, so a load is ready at once, and showing "plays" an
 * empty video at once: play start, play end, the reward, then the close, in that order. Callbacks
 * arrive on the main thread, as the SDK's do.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private ATRewardVideoListener mListener;
    private boolean mReady;

    public ATRewardVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void load() {
        mHandler.post(() -> {
            mReady = true;
            if (mListener != null) {
                mListener.onRewardedVideoAdLoaded();
            }
        });
    }

    /**
     * Uses up the loaded ad; the listener set now gets the whole playback.
     */
    public void show(Activity activity) {
        if (!mReady) {
            return;
        }
        mReady = false;
        ATRewardVideoListener listener = mListener;
        ATAdInfo info = new ATAdInfo(mPlacementId);
        mHandler.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdPlayStart(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
