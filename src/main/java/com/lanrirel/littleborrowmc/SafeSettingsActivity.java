/*
 * Shows a security settings menu with three rows. Login-password opens ResetLoginPasswordActivity
 * and pay-password opens LockSetupActivity. The gesture-password row clears the "strLock"
 * preferences on the spot, without confirmation, and shows a toast. The screen adds itself to
 * MyApplication's activity list so a forced sign-out elsewhere can close it.
 */
package com.lanrirel.littleborrowmc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SafeSettingsActivity extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.top_left_bg)
	private ImageButton mBackImageButton;
	@ViewInject(R.id.top_left_img)
	private ImageView mBackImageView;
	@ViewInject(R.id.rl_reset_login_password)
	RelativeLayout mResetLoginPass;
	@ViewInject(R.id.rl_reset_pay_password)
	RelativeLayout mResetPayPass;
	@ViewInject(R.id.rl_reset_gesture_password)
	RelativeLayout mResetGesturePass;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe_settings);
		ViewUtils.inject(this);
		// Registering here lets the 401 handling in ResetLoginPasswordActivity finish this screen
		// as well.
		MyApplication.getActivityList().add(this);
		initView();
	}

	private void initView() 
	{
		mTitle.setText("安全设置");
		mBackImageButton.setOnClickListener(this);
		mBackImageView.setOnClickListener(this);
		mResetLoginPass.setOnClickListener(this);
		mResetPayPass.setOnClickListener(this);
		mResetGesturePass.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.top_left_bg:
			case R.id.top_left_img:
				this.finish();
				break;
			case R.id.rl_reset_login_password:
				Intent intent_reset=new Intent(SafeSettingsActivity.this,ResetLoginPasswordActivity.class);
				startActivity(intent_reset);
				break;
			case R.id.rl_reset_pay_password:
				Intent intent_pay=new Intent(SafeSettingsActivity.this,LockSetupActivity.class);
				startActivity(intent_pay);
				break;
			case R.id.rl_reset_gesture_password:
				// Clears every key in the "strLock" file, not just one entry. This matches what a
				// forced sign-out clears.
				getSharedPreferences("strLock",
						Activity.MODE_PRIVATE).edit().clear().commit();
				Utils.displayMessage(SafeSettingsActivity.this, "手势密码已取消");
				break;
		}
	}
}
