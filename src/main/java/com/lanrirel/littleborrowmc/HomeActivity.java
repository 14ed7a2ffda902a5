/*
 * Start screen that offers registration and login. It records itself in the shared activity list
 * and marks the app as past its first run. Registration reuses ForgetPasswordActivity and tells it
 * which mode to use through the "title" extra.
 */
package com.lanrirel.littleborrowmc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.store_register_btn)
	private Button store_register_button;
	@ViewInject(R.id.login_btn)
	private Button login_button;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		ViewUtils.inject(this);
        initClickListener();
        // Being in this list lets logout paths, such as FeedBackActivity's 401 handler, finish
        // this screen together with the others.
        MyApplication.getActivityList().add(HomeActivity.this);
        SharedPrefUtil.setIsFirstRun(false);
	}

	private void initClickListener() {
		store_register_button.setOnClickListener(this);
		login_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_register_btn:
			Intent intentRegister = new Intent(HomeActivity.this, ForgetPasswordActivity.class);
			// The title 注册 (register) makes the shared screen act as sign-up; LoginActivity sends
			// 找回密码 (recover password) to the same activity.
			intentRegister.putExtra("title", "注册");
			startActivity(intentRegister);
			break;
        case R.id.login_btn:
        	startActivity(new Intent(HomeActivity.this,LoginActivity.class));
			break;
		default:
			break;
		}
	}
}
