package com.soltazo.rhythm;

import com.soltazo.rhythm.model.EventBusBean;
import com.soltazo.rhythm.util.AdLoadUtil;
import com.galmenex.baselib.ui.BaseActivity;
import com.galmenex.baselib.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The progress dialog stays up until AdLoadUtil posts an event. EVENT_AD_LOAD_FINISH dismisses it.
 * EVENT_AD_LOAD_ERR also shows a toast and closes the screen. Other values are ignored.
 */
public class RewardVideoActivity extends BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean bean) {
        int event = bean.getEvent();
        if (event == EventBusBean.EVENT_AD_LOAD_FINISH) {
            dismissProgress();
        } else if (event == EventBusBean.EVENT_AD_LOAD_ERR) {
            dismissProgress();
            //广告加载失败
            ToastUtil.showShort("广告加载失败，请检查网络重试");
            finish();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_reward_video;
    }

    @Override
    public void initView() {
        showProgress();
        AdLoadUtil.showRewardVideo(this);
    }

    @Override
    public void setData() {

    }
}
