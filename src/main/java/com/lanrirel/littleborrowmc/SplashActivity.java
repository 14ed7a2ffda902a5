/*
 * Shows the splash layout and picks the next screen after a 3000 ms delay. Every route posts a
 * delayed message to mHandler, whose branch starts the target activity and finishes the splash. If
 * the user has a saved password and a token, seller info is fetched first and the certification
 * flag picks MainActivity or HomeActivity. Any failure along that path falls back to HomeActivity.
 */
package com.lanrirel.littleborrowmc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanrirel.littleborrowmc.model.StoreInfo;
import com.lanrirel.littleborrowmc.utils.JsonParser;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity 
{
	// 延迟3秒
	private static final long SPLASH_DELAY_MILLIS = 3000;

	/**
	 * Message codes for mHandler. In handleMessage, GO_HOME and GO_GUIDE both lead to goHome, and
	 * GO_MAIN leads to goMain.
	 */
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	private static final int GO_MAIN=1002;
	private StoreInfo storeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		init();
	}

	private void init() 
	{
		boolean isFirstIn = SharedPrefUtil.getIsFirstRun();
		
		// On a first run no network call is made, and the delay starts at once.
		if (isFirstIn) 
		{
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		} 
		else 
		{
			// Both the saved password and the token must be non-empty. If either is empty the app
			// goes straight to the signed-out home screen.
			if(!SharedPrefUtil.getLittleBorrow().equals("")&&!SharedPrefUtil.getToken().equals(""))
			{
				//如果当前保存了登录密码以及token，则获取商家信息以决定进入的界面
				NetUtils.getsellerinfo(requestGetsellerinfoCallBack);
			}
			else 
			{
				//未保存密码或token，进入未登录主界面
				mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
			}
		}
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and can start activities.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GO_HOME:
				goHome();
				break;
			case GO_GUIDE:
				goHome();
				break;
			case GO_MAIN:
				goMain();
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	private void goHome() {
		Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	private void goGuide() {
		Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void goMain() 
	{
		Intent intent=new Intent(SplashActivity.this,MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	// 获取商家信息的回调
	private RequestCallBack<String> requestGetsellerinfoCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			String strResult = arg0.result;
			try {
				JSONObject jsonObject = new JSONObject(strResult);
				// On this path the delay starts only when the reply arrives. A reply taking 1000
				// ms keeps the splash up for about 4000 ms.
				if (jsonObject.getInt("state") == 1) {
					String str = jsonObject.getString("data");
					// 解析数据
					storeInfo = JsonParser
							.parseStoreInfo(str);
					if (storeInfo != null) {
						// 成功取得数据之后
						if (storeInfo.getCertificated().equals("0")) {
							// 未认证过的商家
							mHandler.sendEmptyMessageDelayed(GO_HOME,
									SPLASH_DELAY_MILLIS);
						} else {
							// 已认证过的商家
							mHandler.sendEmptyMessageDelayed(GO_MAIN,
									SPLASH_DELAY_MILLIS);
						}
					}
				} else {
					// 请求未成功，进入未登录主界面
					mHandler.sendEmptyMessageDelayed(GO_HOME,
							SPLASH_DELAY_MILLIS);
				}
			} catch (JSONException e) {
				// Reply text that can't be parsed takes the same fallback to HomeActivity as a
				// non-1 state.
				e.printStackTrace();
				// 数据无法解析，进入未登录主界面
				mHandler.sendEmptyMessageDelayed(GO_HOME,
						SPLASH_DELAY_MILLIS);
			}
		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			// A network failure of any kind, including 401, goes to the signed-out home screen
			// after the usual delay.
			mHandler.sendEmptyMessageDelayed(GO_HOME,
					SPLASH_DELAY_MILLIS);
		}
	};
}
