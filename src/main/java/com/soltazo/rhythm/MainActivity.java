/*
 * Hosts three tabs as fragments kept in one container, switched by showing the chosen one and
 * hiding the previous one rather than replacing them. initView creates the fragments and the
 * navigation bar and refreshes the stored user. setData then adds the fragments, wires tab
 * selection, and asks the server for update info, whose no_vip_count goes into UserInfoManager.
 * mPreFragmentFlag holds the visible tab index and is shared by initLoadFragment and the selection
 * listener. Back must be pressed twice within two seconds to end the process.
 */
package com.soltazo.rhythm;

import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltazo.rhythm.Fragment.LrcFragment;
import com.soltazo.rhythm.Fragment.MineFragment;
import com.soltazo.rhythm.Fragment.SearchFragment;
import com.soltazo.rhythm.api.UserApi;
import com.soltazo.rhythm.base.ReqUtil;
import com.soltazo.rhythm.model.UpdateInfoBean;
import com.soltazo.rhythm.model.User;
import com.soltazo.rhythm.util.HttpResListener;
import com.soltazo.rhythm.util.JJUserDefult;
import com.soltazo.rhythm.util.UserInfoManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galmenex.baselib.http.bean.BaseEntity;
import com.galmenex.baselib.http.oberver.BaseObserver;
import com.galmenex.baselib.ui.BaseActivity;

public class MainActivity extends BaseActivity {


    private BottomNavigationView tabbar;
    /**
     * Index 0, 1 and 2 match the search, lrc and mine menu items in selectFragment.
     */
    private Fragment[] mFragments = new Fragment[3];

    /**
     * Index of the visible fragment; 0 matches the default index that setData passes to
     * initLoadFragment.
     */
    private int mPreFragmentFlag = 0;
    private boolean mIsExit;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mFragments[0] = new SearchFragment();
        mFragments[1] = new LrcFragment();
        mFragments[2] = new MineFragment();

        tabbar = findViewById(R.id.bottom_navigation);
        // A null tint list keeps each icon's own colours instead of tinting them.
        tabbar.setItemIconTintList(null);

        refreshUserInfo();
    }

    private void refreshUserInfo() {
        UserApi.userInfo(new HttpResListener() {
            @Override
            public void OnListener(Object obj) {
                // The stored user is replaced only when a user comes back; a null result leaves
                // the saved one as it is.
                if (obj != null) {
                    User user = (User) obj;
                    JJUserDefult.saveUser(user, getActivity());
                }
            }
        });
    }

    @Override
    public void setData() {
        // Depends on initView having filled mFragments; index 0 is the tab shown first.
        initLoadFragment(R.id.fl_content, 0, mFragments);
        selectFragment();

        // The result is read in onNext, which checks isSuccess and a non-null body itself; the
        // other callbacks are left empty.
        ReqUtil.instance().request(this, ReqUtil.api().checkUpdate("2.2.1"), new BaseObserver<UpdateInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResponseSuccess(BaseEntity baseEntity, UpdateInfoBean bean) {

            }

            @Override
            public void onNext(BaseEntity<UpdateInfoBean> bean) {
                if (bean.isSuccess()) {
                    UpdateInfoBean body = bean.getData();
                    if (body != null) {
                        UserInfoManager.setNoVipCount(body.no_vip_count);
                    }
                }
            }
        });
    }


    /**
     * 加载fragment布局
     */
    private void initLoadFragment(int containerId, int defaultFragmentIndex, Fragment... fragments) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            // After a recreate the manager has already restored this tab under its tag, shown or
            // hidden as it was: that one takes the new one's place and nothing is added twice.
            Fragment restored = fragmentManager.findFragmentByTag(fragment.getClass().getName());
            if (restored != null) {
                fragments[i] = restored;
                if (!restored.isHidden()) {
                    mPreFragmentFlag = i;
                }
                continue;
            }
            // The class name is the tag that findFragmentByTag looks up after a recreate, so each
            // tab needs a distinct fragment class.
            transaction.add(containerId, fragment, fragment.getClass().getName());
            // Every tab except the default starts hidden, so only one is visible after the commit.
            if (i != defaultFragmentIndex) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 底部导航切换fragment
     */
    private void selectFragment() {
        tabbar.setItemIconTintList(null);
        // Each branch shows the chosen tab, hides the last one and records the new index. From lrc
        // (1), tapping mine calls showAndHideFragment(mFragments[2], mFragments[1]) and sets the
        // flag to 2. Returning true lets the bar mark the item selected.
        tabbar.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.search:
                    showAndHideFragment(mFragments[0], mFragments[mPreFragmentFlag]);
                    mPreFragmentFlag = 0;
                    break;
                case R.id.lrc:
                    showAndHideFragment(mFragments[1], mFragments[mPreFragmentFlag]);
                    mPreFragmentFlag = 1;
                    break;
                case R.id.mine:
                    showAndHideFragment(mFragments[2], mFragments[mPreFragmentFlag]);
                    mPreFragmentFlag = 2;
                    break;
            }
            return true;
        });

    }

    /**
     * 用于选择显示哪一个及隐藏的内容
     */
    private void showAndHideFragment(Fragment showFragment, Fragment hideFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tapping the current tab passes the same fragment twice, and this guard keeps it from
        // being hidden.
        if (showFragment != hideFragment) {
            transaction.show(showFragment).hide(hideFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (mIsExit) {
            // A second press inside the two-second window ends the process directly.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mIsExit = true;
            // The flag clears after 2000 ms, so a press at 0 s and another at 2.5 s shows the
            // toast twice.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 2000);
        }
    }
}
