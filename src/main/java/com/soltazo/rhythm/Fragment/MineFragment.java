/*
 * Profile tab that shows the signed-in user's nickname, how many days since the account was
 * created, a summary of unread messages and the VIP state, and links to other screens. initView
 * binds the views and fixes the message text colours; onViewCreated then attaches the click
 * handlers, so it relies on those fields already being set. onResume reads the user stored by
 * JJUserDefult, sends the user to LoginActivity if there is none, and fills in the name, day count
 * and message summary. refreshInfo fetches the user from the server, stores it and sets the VIP
 * line; it runs when the hidden state changes and when VIPActivity returns RESULT_OK, but not on
 * onResume.
 */
package com.soltazo.rhythm.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltazo.rhythm.AboutActivity;
import com.soltazo.rhythm.HelpActivity;
import com.soltazo.rhythm.LoginActivity;
import com.soltazo.rhythm.MsgActivity;
import com.soltazo.rhythm.R;
import com.soltazo.rhythm.SaveActivity;
import com.soltazo.rhythm.activity.VIPActivity;
import com.soltazo.rhythm.api.UserApi;
import com.soltazo.rhythm.base.ReqUtil;
import com.soltazo.rhythm.model.MsgHome;
import com.soltazo.rhythm.model.User;
import com.soltazo.rhythm.util.HttpResListener;
import com.soltazo.rhythm.util.JJUserDefult;
import com.galmenex.baselib.http.bean.BaseEntity;
import com.galmenex.baselib.http.oberver.BaseObserver;
import com.galmenex.baselib.ui.BaseFragment;
import com.galmenex.baselib.util.ToastUtil;
import com.lihang.ShadowLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MineFragment extends BaseFragment {

    private TextView nameLabel;
    private TextView msgLabel;
    private TextView countText;
    /**
     * The unread-count badge, shown and hidden through its alpha rather than its visibility, so it
     * keeps its place in the layout.
     */
    private ShadowLayout countContent;
    private View msgContent;
    private RelativeLayout saveCell;
    private RelativeLayout aboutCell;
    private RelativeLayout pingCell;
    private RelativeLayout helpCell;
    private View logoutCell;
    private TextView vipInfo;
    private View layoutVip;

    private TextView msgTitle;
    private TextView msgText;

    @Override
    public int getLayout() {
        return R.layout.fragement_mine;
    }

    @Override
    public void initView(View rootView) {
        nameLabel = rootView.findViewById(R.id.nameLabel);
        msgLabel = rootView.findViewById(R.id.msgLabel);
        countText = rootView.findViewById(R.id.countText);
        countContent = rootView.findViewById(R.id.countContent);
        msgContent = rootView.findViewById(R.id.msgContent);
        saveCell = rootView.findViewById(R.id.saveCell);
        aboutCell = rootView.findViewById(R.id.aboutCell);
        pingCell = rootView.findViewById(R.id.pingCell);
        helpCell = rootView.findViewById(R.id.helpCell);
        logoutCell = rootView.findViewById(R.id.logoutCell);
        vipInfo = rootView.findViewById(R.id.vip_info);
        layoutVip = rootView.findViewById(R.id.layout_vip);

        msgTitle = rootView.findViewById(R.id.msgTitle);
        msgText = rootView.findViewById(R.id.msgText);
        // Both lines are black; the alpha values of 0.9 and 0.4 make the title darker than the
        // message text below it.
        msgTitle.setTextColor(Color.BLACK);
        msgTitle.setAlpha(0.9f);
        msgText.setTextColor(Color.BLACK);
        msgText.setAlpha(0.4f);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        msgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),MsgActivity.class);
                startActivity(intent);
            }
        });
        saveCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),SaveActivity.class);
                startActivity(intent);
            }
        });
        aboutCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });
        pingCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        helpCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),HelpActivity.class);
                startActivity(intent);
            }
        });
        logoutCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] items = {"退出登录","取消"};
                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setTitle("确认要退出登录？")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int index) {
                                if (index == 0){
                                    // The stored user is overwritten with an empty User and the
                                    // token cleared before LoginActivity starts; finishing the
                                    // host activity keeps Back from returning to this screen.
                                    JJUserDefult.saveUser(new User(),getContext());
                                    JJUserDefult.saveToken(null,getContext());
                                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }
                        })
                        .create();
                dialog.show();
            }
        });

        // onActivityResult does not check the request code 9999; any RESULT_OK result triggers a
        // refresh.
        rootView.findViewById(R.id.layout_vip).setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(),VIPActivity.class);
            startActivityForResult(intent,9999);
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Called on both hiding and showing, so the user info is fetched in either direction.
        super.onHiddenChanged(hidden);
        refreshInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            refreshInfo();
        }
    }

    private void refreshInfo() {
        ReqUtil.instance().request(MineFragment.this,
                ReqUtil.api().getUserInfo(),
                new BaseObserver<User>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResponseSuccess(BaseEntity<User> baseEntity, User user) {
                // Storing the fresh user means the next onResume reads the updated nickname and
                // creation date.
                JJUserDefult.saveUser(user, getActivity());

                // An empty or null VIP type shows one fixed message and leaves the VIP row's
                // clickability as it was; the value alltime shows another fixed message and makes
                // the row unclickable; any other type shows the expiry time in the pattern
                // yyyy/MM/dd HH:mm and keeps the row clickable so the user can open VIPActivity
                // again.
                if (TextUtils.isEmpty(user.getVip_type())) {
                    vipInfo.setText("未开通韵律Plus");
                } else  if("alltime".equals(user.getVip_type())){
                    vipInfo.setText("已开通终身会员");
                    layoutVip.setClickable(false);
                } else {
                    vipInfo.setText("已开通韵律Plus " + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(user.getVip_timestamp()) + "过期");
                    layoutVip.setClickable(true);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null stored user is handled as signed out: the token is cleared, the login screen
        // opens and this activity finishes before any view is filled.
        User user = JJUserDefult.getUser(getContext());
        if (user == null){
            JJUserDefult.saveToken(null, getContext());
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
            ToastUtil.showShort("请重新登录");
            return;
        }
        nameLabel.setText(user.getNickname());
        //与韵律相遇的天数
        String create_date = user.getCreate_date();
        // The server string has a T between date and time and ends in .000+0800; removing both
        // leaves the yyyy-MM-dd HH:mm:ss form the formatter expects. The offset is dropped, so the
        // time is read in the device's default time zone.
        create_date = create_date.replace("T"," ");
        create_date = create_date.replace(".000+0800","");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = formatter.parse(create_date);
            // Adding 1 makes the creation day itself day 1: an account created today gives a gap
            // of 0 and the label shows 1.
            int gapCount = getGapCount(date,new Date()) + 1;
            msgLabel.setText("与韵律相遇的第" + gapCount + "天");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //消息
        UserApi.msgHome(new HttpResListener() {
            @Override
            public void OnListener(Object object) {
                // A tab that has already left its activity has nothing to show the answer on.
                Activity activity = getActivity();
                if (object == null || activity == null){
                    return;
                }
                MsgHome msgHome = (MsgHome) object;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A positive count shows the latest message content and the count in the
                        // badge; zero hides the badge with alpha 0 and shows a fixed no-messages
                        // text.
                        if(msgHome.getCount() > 0){
                            msgText.setText(msgHome.getContent());
                            countText.setText(msgHome.getCount().toString());
                            countContent.setAlpha(1);
                        }else{
                            msgText.setText("暂无新消息");
                            countContent.setAlpha(0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts calendar days, not 24-hour spans: both dates are cut back to midnight in the default
     * time zone, so 23:00 on one day to 01:00 the next gives 1, while 01:00 to 23:00 on the same
     * day gives 0. An end before the start gives a negative count.
     */
    public static int  getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        // Zeroing every field below the day means the time of day cannot change the result.
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        // 1000 * 60 * 60 * 24 = 86,400,000 ms per day, which fits in an int. The division is
        // rounded, so a span that crosses a daylight-saving change still counts whole days.
        return (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000.0 * 60 * 60 * 24));
    }

    @Override
    public void setData() {

    }
}
