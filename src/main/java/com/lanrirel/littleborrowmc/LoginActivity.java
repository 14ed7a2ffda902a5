/*
 * Signs a store user in with phone number and password, then loads the store profile to choose the
 * next screen. onClick checks both fields and passes them to NetUtils.login with
 * requestLoginCallBack. When state is 1, that callback saves the encrypted username and token and
 * then starts NetUtils.getsellerinfo. requestGetsellerinfoCallBack parses the store, sends
 * uncertified stores to ClientInfoActivity, and otherwise subscribes to push messages under the
 * username and opens MainActivity. formal_username carries state from the first callback to the
 * second.
 */
package com.lanrirel.littleborrowmc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.model.StoreInfo;
import com.lanrirel.littleborrowmc.utils.JsonParser;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lanrirel.littleborrowmc.utils.UtilsEncryption;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import io.yunba.android.manager.YunBaManager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set by the login callback and read later in the seller-info callback for the push
	 * subscription; null until a login succeeds.
	 */
	private String formal_username;
	private String formal_token;

	@ViewInject(R.id.title)
	private TextView mTitle;

	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;

	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;

	@ViewInject(R.id.tel_num)
	private EditText mPhoneNumber;

	@ViewInject(R.id.password)
	private EditText mPassword;

	@ViewInject(R.id.login)
	private Button mLogin;

	@ViewInject(R.id.show_password)
	private ImageView mShowPassword;

	@ViewInject(R.id.tel_img)
	private ImageView mTelImageView;

	@ViewInject(R.id.password_img)
	private ImageView mPwdImageView;

	@ViewInject(R.id.forget_password)
	private Button mForgetPassword;

	private StoreInfo storeInfo;
	/**
	 * True while the password is shown as plain text; only showPassword changes it.
	 */
	private boolean isShowPassword = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		mTitle.setText("登录");
		initClickListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_password:
			showPassword();
			break;
		case R.id.forget_password:
			Intent intentForgetPassword = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
			intentForgetPassword.putExtra("title", "找回密码");
			startActivity(intentForgetPassword);
			break;
		case R.id.login:
			// The phone number is checked first, so when both fields are empty only the phone
			// message appears.
			if (mPhoneNumber.getText().toString().equals("")) {
				Utils.displayMessage(this, "手机号不能为空");
			} else if (mPassword.getText().toString().equals("")) {
				Utils.displayMessage(this, "密码不能为空");
			} else {
				NetUtils.login(mPhoneNumber.getText().toString(), mPassword.getText().toString(),requestLoginCallBack);
			}
			break;
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		}
	}

	/**
	 * A single instance is reused for every login attempt. progressDialog is created in onStart,
	 * and both onFailure and onSuccess depend on onStart having run first so that dismiss has a
	 * dialog to close.
	 */
	private RequestCallBack<String> requestLoginCallBack = new RequestCallBack<String>() {
		ProgressDialog progressDialog;

		@Override
		public void onStart() {
			super.onStart();
			progressDialog = ProgressDialog.show(LoginActivity.this, null, "正在登录……");
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			progressDialog.dismiss();
			Utils.displayMessage(LoginActivity.this, "登录失败，请检查网络是否连接正常");
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			progressDialog.dismiss();
			String jsonStr = responseInfo.result;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.getInt("state") == 1) {

					JSONObject jsonDataObject = jsonObject.getJSONObject("data");
					formal_username = jsonDataObject.getString("username");
					formal_token = jsonDataObject.getString("token");

					// Only encrypted forms are persisted; the plain username stays in
					// formal_username for the later push subscription.
					SharedPrefUtil.setLittleBorrow(UtilsEncryption.encrypt(formal_username));
					SharedPrefUtil.setToken(UtilsEncryption.encrypt(formal_token));
                    // The seller-info request is issued only after the token has been stored,
                    // which chains the two calls in a fixed order.
                    NetUtils.getsellerinfo(requestGetsellerinfoCallBack);
				} else {
					// Re-parses jsonStr to read msg; this gives the same content as jsonObject.
					Utils.displayMessage(LoginActivity.this, "登录失败，"+new JSONObject(jsonStr).getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

    private RequestCallBack<String> requestGetsellerinfoCallBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String strResult = responseInfo.result;
			try {
				JSONObject jsonObject = new JSONObject(strResult);
				if(jsonObject.getInt("state") == 1) {
					String storeJson = jsonObject.getString("data");
					storeInfo = JsonParser.parseStoreInfo(storeJson);

					// If parsing yields null, nothing is shown and the user stays on the login
					// screen.
					if (storeInfo != null) {
						Utils.displayMessage(LoginActivity.this, "登录成功");

						// "0" marks an uncertified store: the user goes to ClientInfoActivity with
						// from=login, and no push subscription is made. Any other value counts as
						// certified.
						if (storeInfo.getCertificated().equals("0")) {
							Intent intent = new Intent(LoginActivity.this,ClientInfoActivity.class);
							intent.putExtra("from", "login");
							startActivity(intent);
							finish();
						} else {
							bindYunBa(formal_username);
							Intent intent = new Intent(LoginActivity.this,
									MainActivity.class);
							startActivity(intent);
							finish();
						}
					}

				}else {
					Utils.displayMessage(LoginActivity.this,"登录失败，"+new JSONObject(strResult).getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			Utils.displayMessage(LoginActivity.this,
					"请检查网络是否连接正常");
		}
	};

	private void initClickListener() {
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		mLogin.setOnClickListener(this);
		mForgetPassword.setOnClickListener(this);
		mShowPassword.setOnClickListener(this);

		// These focus listeners only swap each field's icon between its selected and unselected
		// drawable.
		mPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mTelImageView.setImageResource(R.drawable.login_username_icon_selected);
				} else {
					mTelImageView.setImageResource(R.drawable.login_username_icon_unselected);
				}
			}
		});

		mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mPwdImageView.setImageResource(R.drawable.login_password_icon_selected);
				} else {
					mPwdImageView.setImageResource(R.drawable.login_password_icon_unselected);
				}
			}
		});
	}

	/**
	 * Subscribes to a push topic named after the username. The result is only logged, so a failed
	 * subscription does not stop the move to MainActivity.
	 */
	private void bindYunBa(String littleborrow) {
		IMqttActionListener listener = new IMqttActionListener() {
			@Override
			public void onSuccess(IMqttToken asyncActionToken) {
				Log.d("LittleBorrow","Subscribe succeed : " + asyncActionToken.getTopics());
			}
			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
				String msg = "Subscribe failed : " + exception.getMessage();
				Log.d("LittleBorrow",msg);
			}
		};
		YunBaManager.subscribe(getApplicationContext(), new String[] {littleborrow }, listener);
	}

	/**
	 * Does nothing while the field is empty. Otherwise it switches between plain and masked text
	 * and moves the cursor to the end after each swap. For example, the first tap on a filled
	 * field reveals the text and sets isShowPassword to true, and the next tap masks it again.
	 */
	private void showPassword() {
		if (!mPassword.getText().toString().equals("")) {
			if (!isShowPassword) {
				mPassword.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				CharSequence charSequence = mPassword.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
				isShowPassword = true;
			} else {
				mPassword.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				CharSequence charSequence = mPassword.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
				isShowPassword = false;
			}
		}
	}
}
