/*
 * Shows a dialog offering more searches: its text fills in the count from
 * UserInfoManager.getNovipCount(), and its three buttons start a reward video through AdLoadUtil,
 * open VIPActivity, or just close. The constructor inflates the view and wires the buttons, and
 * onCreate later sizes the window and attaches that view.
 */
package com.soltazo.rhythm.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltazo.rhythm.R;
import com.soltazo.rhythm.activity.VIPActivity;
import com.soltazo.rhythm.util.AdLoadUtil;
import com.soltazo.rhythm.util.UserInfoManager;

/**
 * 查询次数用光的提示弹窗
 */
public class DialogSearhDisable extends AlertDialog {

	private final View mView;
	
	/**
	 * The context must be an Activity, since the ad and VIP handlers cast it to one.
	 */
	public DialogSearhDisable(final Context context) {
		super(context);

		mView = View.inflate(context, R.layout.dialog_search_disable, null);
		Button btn_watch_ad = mView.findViewById(R.id.btn_watch_ad);
		View btn_cancle= mView.findViewById(R.id.btn_cancle);
		TextView tv_info = mView.findViewById(R.id.tv_info);
		tv_info.setText("免费查询"+ UserInfoManager.getNovipCount()+"次");
		btn_watch_ad.setText("看广告（加"+ UserInfoManager.getNovipCount()+"次查询）");
		btn_watch_ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdLoadUtil.showRewardVideo((Activity) context);
				dismiss();
			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mView.findViewById(R.id.btn_vip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).startActivity(new Intent(context, VIPActivity.class));
				dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs when the dialog is first shown. The transparent background lets the layout's own
		// shape show, and the attributes make the dialog span the screen width, fit its content
		// height and sit centered.
		Window mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		onWindowAttributesChanged(layoutParams);
		setContentView(mView);

	}
}
