/*
 * Shows the about screen, with rows for calling the merchant, viewing version history, checking
 * for updates, sending feedback and logging out. onCreate injects the views with ViewUtils and
 * routes every tappable row through the single onClick switch. The update check is started through
 * NetUtils and answered in checkverionCallBack, which compares the server's version number with
 * the installed versionCode and may open the store listing. Logging out, whether chosen in the
 * exit dialog or forced by a 401 reply, clears the strLock preferences, logs out locally, finishes
 * the activities in MyApplication's list and then starts HomeActivity.
 */
package com.lanrirel.littleborrowmc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.top_left_bg)
	private ImageButton mBackImageButton;
	
	@ViewInject(R.id.title)
	private TextView mTitle;
	
	@ViewInject(R.id.version)
	private TextView mVersionTextView;
	
	@ViewInject(R.id.top_left_img)
	private ImageView mBackImageView;
	
	@ViewInject(R.id.rl_borrow_tel)
	private RelativeLayout mTelephoneLayout;
	
	@ViewInject(R.id.logout)
	private Button mLogout;
	
	@ViewInject(R.id.borrow_tel)
	private TextView mTelephone;
	
	@ViewInject(R.id.rl_feedback)
	private RelativeLayout mFeedBack;
	
	@ViewInject(R.id.rl_version)
	private RelativeLayout mVersionLayout;

	@ViewInject(R.id.rl_update)
	private RelativeLayout mUpdateLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Injection must come after setContentView because the @ViewInject fields are looked up in
		// the inflated layout; until then they stay null, and mTitle.setText would throw.
		ViewUtils.inject(this);
		mTitle.setText("关于我们");
		
		initClickListener();
		 
	}
	private void initClickListener(){
		mFeedBack.setOnClickListener(this);
		mBackImageButton.setOnClickListener(this);
		mBackImageView.setOnClickListener(this);
		mLogout.setOnClickListener(this);
		mTelephoneLayout.setOnClickListener(this);
		mVersionLayout.setOnClickListener(this);
		mUpdateLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_borrow_tel://拨打商家电话
			// The number is whatever borrow_tel shows at the moment of the tap; an empty text is
			// handled inside the dialog, not here.
			showCustomDialog(this, mTelephone.getText().toString());
			break;
		case R.id.rl_version://版本记录
			Intent intent = new Intent(AboutActivity.this, VersionActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_update:
			// This only starts the request; the result, whether a latest-version toast or an
			// update prompt, arrives later in checkverionCallBack.
			NetUtils.checkverion(checkverionCallBack);
			break;
		case R.id.rl_feedback://意见反馈
			Intent feedBackIntent = new Intent(AboutActivity.this, FeedBackActivity.class);
			startActivity(feedBackIntent);
			break;
		case R.id.logout:
			showExitDialog(this);
			break;
		// The back button's background and its icon both close the screen, so either tap target
		// works.
		case R.id.top_left_bg://返回-关于我们
		case R.id.top_left_img:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Handles the version-check reply; a JSON or number-parse error, such as a non-numeric
	 * androidtraderversion, is caught and only printed, so the user sees no message.
	 */
	private RequestCallBack<String> checkverionCallBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String jsonStr = responseInfo.result;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				int state = jsonObject.getInt("state");
				// A state other than 1 is ignored, and no message is shown.
				if (state == 1) {
					PackageInfo pInfo = AboutActivity.this.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
					int verionCode = pInfo.versionCode;
					String currentVersion = jsonObject.getString("androidtraderversion");
					String forceupdate = jsonObject.getString("forceupdate");
					// The server value must be an integer string comparable with versionCode: with
					// installed 12 and server "13" an update is offered, while "12" or lower gives
					// the latest-version toast.
					int cVersion = Integer.parseInt(currentVersion);
					if (verionCode < cVersion) {
						// A forced update skips the prompt and opens the store listing straight
						// away.
						if (forceupdate.equals("1")) {
							updateApplication();
						}else {
							// random falls in 0..9 and only values 1 through 5 show the prompt, so
							// an optional update is offered on about half of the checks; on the
							// other half nothing is shown at all.
							int random =(int) (Math.random() * 10);
							if (random>=1&&random<=5) {
								showCustomDialog(AboutActivity.this);
							}
						}
					}else {
						Utils.displayMessage(AboutActivity.this, "已是最新版本");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException httpException, String msg) {
			// A 401 is treated as an expired session and runs the same logout sequence as the exit
			// dialog; any other code is reported as a network problem.
			if (httpException.getExceptionCode()==401) {
				Utils.displayMessage(AboutActivity.this, "登录已失效，请重新登录");
				AboutActivity.this.setResult(RESULT_OK);
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear()
						.commit();
				Logout.LogoutLocal(AboutActivity.this);
				// Each activity in the list is finished before HomeActivity starts, so Back does
				// not lead to those screens of the ended session.
				for (int i = 0; i < MyApplication.getActivityList()
						.size(); i++) {
					MyApplication.getActivityList().get(i).finish();
				}
				Intent intent = new Intent(AboutActivity.this,HomeActivity.class);
				startActivity(intent);
				AboutActivity.this.finish();
			}else {
				Utils.displayMessage(AboutActivity.this, "请检查网络是否连接正常");
			}
		}
	};

	
	private void updateApplication() {
		// The market: URI asks the system to open this package's store page;
		// FLAG_ACTIVITY_NEW_TASK launches it in its own task.
		Uri uri = Uri.parse("market://details?id="+"com.lanrirel.littleborrowmc");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 升级对话框
	 */
	private void showCustomDialog(Context context) {

		// The three dialog methods share one pattern: the alertdialog layout supplies the message,
		// cancel and ok views, and each method sets its own text and ok action.
		final Dialog lDialog = new Dialog(context);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.alertdialog);
		TextView dialogMessage = (TextView) lDialog
				.findViewById(R.id.dialog_message);
		dialogMessage.setText("有最新的软件包,是否升级到最新版本 ？");
		Button cancel = (Button) lDialog.findViewById(R.id.cancel);
		Button ok = (Button) lDialog.findViewById(R.id.ok);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lDialog.dismiss();

			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateApplication();
				lDialog.dismiss();
			}
		});
		// An empty BitmapDrawable replaces the default window background, so only the layout's own
		// styling shows.
		lDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		Window dialogWindow = lDialog.getWindow();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = height; // 高度
		// The width is 80 percent of the screen, for example 864 px on a display 1080 px wide,
		// while the height takes the full screen height.
		p.width = (int) (width * 0.8); // 宽度
		dialogWindow.setAttributes(p);
		lDialog.show();
	}
	
	/**
	 * 退出登录对话框
	 */
	private void showExitDialog(Context context) {

		final Dialog lDialog = new Dialog(context);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.alertdialog);
		TextView dialogMessage = (TextView) lDialog
				.findViewById(R.id.dialog_message);
		dialogMessage.setText("是否确认退出？");
		Button cancel = (Button) lDialog.findViewById(R.id.cancel);
		Button ok = (Button) lDialog.findViewById(R.id.ok);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lDialog.dismiss();

			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_OK is set before finish() so that the activity that started this one
				// receives it.
				AboutActivity.this.setResult(RESULT_OK);
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear()
						.commit();
				Logout.LogoutLocal(AboutActivity.this);
				for (int i = 0; i < MyApplication.getActivityList()
						.size(); i++) {
					MyApplication.getActivityList().get(i).finish();
				}
				lDialog.dismiss();
				Intent intent = new Intent(AboutActivity.this,HomeActivity.class);
				startActivity(intent);
				AboutActivity.this.finish();
			}
		});
		lDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		Window dialogWindow = lDialog.getWindow();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = height; // 高度
		p.width = (int) (width * 0.8); // 宽度
		dialogWindow.setAttributes(p);
		lDialog.show();
	}
	
	/**
	 * Asks for confirmation before calling the merchant number; phoneNum is the text that was
	 * captured when the row was tapped.
	 */
	private void showCustomDialog(final Context context,final String phoneNum) {

		final Dialog lDialog = new Dialog(context);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.alertdialog);
		TextView dialogMessage = (TextView) lDialog
				.findViewById(R.id.dialog_message);
		dialogMessage.setText("是否拨打商家电话？");
		Button cancel = (Button) lDialog.findViewById(R.id.cancel);
		Button ok = (Button) lDialog.findViewById(R.id.ok);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lDialog.dismiss();

			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly with no dialer step, so this dialog is the
				// only confirmation. An empty number shows a toast instead of starting a call to a
				// bare tel: URI, and the dialog is dismissed either way.
				if (!phoneNum.equals("")) {
					// 用intent启动拨打电话  
	                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phoneNum));
	                startActivity(intent);
	                lDialog.dismiss();
				}else {
					Utils.displayMessage(context, "您拨打的电话是空号");
					lDialog.dismiss();
				}
			}
		});
		lDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		Window dialogWindow = lDialog.getWindow();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = height; // 高度
		p.width = (int) (width * 0.8); // 宽度
		dialogWindow.setAttributes(p);
		lDialog.show();
	}

}
