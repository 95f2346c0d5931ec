package com.soltazo.rhythm.base;

import android.app.Application;

import com.galmenex.baselib.http.HttpManager;
import com.galmenex.baselib.util.Utils;
import com.soltazo.rhythm.R;
import com.soltazo.rhythm.util.AdLoadUtil;
import com.soltazo.rhythm.util.DBManager;
import com.soltazo.rhythm.util.JJNetWork;
import com.soltazo.rhythm.util.JJUserDefult;

/**
 * Starts the app's parts before any screen: the base library, the server address (R.string.base_url),
 * the saved login token, the word database and the return-from-background monitor.
 */
public class MyApplication extends Application {
    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
        HttpManager.instance().init(getString(R.string.base_url));
        // Requests of the last session carry its token again; without one they carry none.
        String token = JJUserDefult.getToken(this);
        JJNetWork.getInstance().token = token;
        HttpManager.instance().putHeader("token", token);
        DBManager.getInstance().setContext(this);
        AdLoadUtil.startMonitor(this);
    }
}
