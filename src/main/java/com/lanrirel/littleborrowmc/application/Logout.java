/*
 * Ends a user session on the server and on the device. LogoutTrue posts the given token to the
 * logout endpoint. A response with state 1, or any network failure, leads to LogoutLocal. Any
 * other state only shows the server's msg and keeps local data. LogoutLocal unsubscribes the push
 * topic named by the decrypted stored user name, then empties the stored name, second value and
 * token.
 */
package com.lanrirel.littleborrowmc.application;

import android.content.Context;
import android.util.Log;

import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lanrirel.littleborrowmc.utils.UtilsEncryption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.yunba.android.manager.YunBaManager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONObject;

public class Logout {
	
	public static void LogoutTrue(final Context context,String token) {
		RequestParams requestParams = new RequestParams();

		// The token is sent as given, after the literal prefix "Token ".
		requestParams.addHeader("Authorization", "Token " + token);
		requestParams.addHeader("Content-Type", "application/json");
		// The constructor argument gives the client a 5000 ms timeout.
		HttpUtils	httpUtils = new HttpUtils(5000);
		String logoutUrl = ConstValue.BASE_URL + ConstValue.LOGOUT;
		httpUtils.send(HttpRequest.HttpMethod.POST, logoutUrl, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						Log.i("TAG", "onstart");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonStr = responseInfo.result;
						Log.i("TAG", "successs2");

						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							int value = jsonObject.getInt("state");
							// Only state 1 counts as success; a non-JSON body or a missing state
							// or msg key throws and is only printed, leaving the session
							// untouched.
							if (value == 1) {
								LogoutLocal(context);
							} else {
								String str = jsonObject.getString("msg");
								Utils.displayMessage(context, str);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException httpException, String s) {
						Log.i("fail", "code====" + httpException.getExceptionCode());
						httpException.printStackTrace();
						// A network failure still clears local state, so the user is logged out
						// even when the server cannot be reached.
						LogoutLocal(context);
						Log.i("TAG","onfailure" + s);
					}
				});

	
	}

	public static void LogoutLocal(final Context context) {
		// An empty stored name means no user, so there is no topic to unsubscribe.
		if (!SharedPrefUtil.getLittleBorrow().equals("")) {
			final String littleBorrow = UtilsEncryption
					.decrypt(SharedPrefUtil.getLittleBorrow());
			Log.i("dev_user", "----yunba---unsubscribe----" + littleBorrow);
			YunBaManager.unsubscribe(context, littleBorrow,
					new IMqttActionListener() {

						@Override
						public void onSuccess(IMqttToken arg0) {
							Log.d("dev_user", "unsubscribe succeed : "
									+ arg0.getTopics());

						}

						@Override
						public void onFailure(IMqttToken arg0, Throwable arg1) {
							String msg = "unsubscribe failed : "
									+ arg1.getMessage();
							Log.d("dev_user", msg);

						}
					});
		}
		// These run right away, before the asynchronous unsubscribe reports back, and they run
		// whether or not a name was stored.
		SharedPrefUtil.setLittleBorrow("");
		SharedPrefUtil.setBorrowLittle("");
		SharedPrefUtil.setToken("");

	}

}
