package com.lanrirel.littleborrowmc;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 版本信息
 * */
public class VersionActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.top_left_bg)
	private ImageButton mBackImageButton;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.top_left_img)
	private ImageView mBackImageView;
	@ViewInject(R.id.text3)
	private TextView mVersionTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout is shared with the about page. Only the title and the version text are
		// changed here.
		setContentView(R.layout.activity_about_us);
		ViewUtils.inject(this);
		mTitle.setText("版本信息");
		mBackImageButton.setOnClickListener(this);
		mBackImageView.setOnClickListener(this);
		try {
			// If the package lookup fails, the version text keeps its layout text.
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_CONFIGURATIONS);
			String versionName = pInfo.versionName;
			// The build label is a fixed string and does not follow versionName.
			mVersionTextView.setText("FOR VERSIONNAME V"+versionName+" BUILD 217506");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back controls just close the screen.
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		}
	}
}
