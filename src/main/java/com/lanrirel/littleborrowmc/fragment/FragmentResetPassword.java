/*
 * Final step of registration or password recovery. The user enters one password, and the title
 * taken from ForgetPasswordActivity picks the request: "注册" registers, "找回密码" resets. A successful
 * registration logs in at once with the same name and password. A successful login stores the
 * encrypted name and token, subscribes to the user's push topic and opens ClientInfoActivity. A
 * successful reset opens LoginActivity. A failed server state restarts the flow. The user name and
 * verification code come from static fields of ForgetPasswordActivity, so the earlier steps must
 * fill them first.
 */
package com.lanrirel.littleborrowmc.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.ClientInfoActivity;
import com.lanrirel.littleborrowmc.ForgetPasswordActivity;
import com.lanrirel.littleborrowmc.LoginActivity;
import com.lanrirel.littleborrowmc.R;
import com.lanrirel.littleborrowmc.application.ConstValue;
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
import org.json.JSONObject;

public class FragmentResetPassword extends Fragment implements View.OnClickListener {

	@ViewInject(R.id.img_show_pwd_one)
	private ImageView img_show_pwd_one;

	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;

	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;

	@ViewInject(R.id.editText_pwd_one)
	private EditText editText_pwd_one;

	@ViewInject(R.id.img_pwd_one)
	private ImageView img_pwd_one;

	@ViewInject(R.id.sure)
	private Button mSure;

	@ViewInject(R.id.title)
	private TextView mTitle;

	/**
	 * Copied from ForgetPasswordActivity.titleStr when the view is created, and passed back
	 * unchanged when that activity is relaunched.
	 */
	private String title;

	/**
	 * True while the password is shown in plain text; only showPasswordOne changes it.
	 */
	private boolean isShowPwdOne = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reset_password, null);
		// The annotated view fields stay null until this injection, so it must come before
		// initClickListener.
		ViewUtils.inject(FragmentResetPassword.this, view);

		title = ForgetPasswordActivity.titleStr;
		// The heading is the same fixed text for both registration and recovery.
		mTitle.setText("设置密码");
		initClickListener();
		return view;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.sure:
			// Only an empty password is rejected. A title other than the two below makes the
			// button do nothing.
			if (isPasswordValid(editText_pwd_one.getText())) {
				if (title.equals("注册")) {
					NetUtils.traderregister(getActivity(),
							ForgetPasswordActivity.userName, editText_pwd_one
									.getText().toString(),
							ForgetPasswordActivity.numberCode,
							traderregisterCallBack);
				} else if (title.equals("找回密码")) {
					// 找回密码
					NetUtils.findpassword(ForgetPasswordActivity.userName,
							editText_pwd_one.getText().toString(),
							ForgetPasswordActivity.numberCode,
							findpasswordCallBack);

				}

			}
			break;
		case R.id.img_show_pwd_one:
			showPasswordOne(editText_pwd_one);
			break;
		case R.id.top_left_bg:
		case R.id.top_left_img:
			// Back replaces this fragment with FragmentSendImgCode using slide animations, and
			// clears ForgetPasswordActivity.isForward.
			FragmentTransaction ft = getActivity()
					.getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.activity_translate_show,
					R.anim.activity_translate_out);
			ft.replace(R.id.container, new FragmentSendImgCode()).commit();
			ForgetPasswordActivity.isForward = false;
			break;
		default:
			break;
		}

	}

	/**
	 * 注册 请求
	 */
	private RequestCallBack<String> traderregisterCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String jsonStr = responseInfo.result;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				int value = jsonObject.getInt("state");
				// On state 1 registration is done; any other state shows the server's msg and
				// swaps back to FragmentSendIndentify.
				if (value == 1) {

					String str = "注册成功";
					Utils.displayMessage(getActivity(), str);
					// Logs in at once with the just-registered name and the password still in the
					// field.
					NetUtils.login(ForgetPasswordActivity.userName,
							editText_pwd_one.getText().toString(),
							requestLoginCallBack);
				} else {
					JSONObject jsonObject2 = new JSONObject(jsonStr);
					String msg = jsonObject2.getString("msg");
					Utils.displayMessage(getActivity(), msg);
					FragmentTransaction ft = getActivity()
							.getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(
							R.anim.activity_translate_show,
							R.anim.activity_translate_out);
					ft.replace(R.id.container, new FragmentSendIndentify())
							.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Reached on a non-JSON body or a missing state or msg key.
				Utils.displayMessage(getActivity(), "注册失败");
			}
		}

		@Override
		public void onFailure(HttpException httpException, String s) {
			Utils.displayMessage(getActivity(), "注册失败，请检查网络是否连接正常");
		}
	};

	/**
	 * 自动登陆 请求
	 */
	private RequestCallBack<String> requestLoginCallBack = new RequestCallBack<String>() {
		// Shown in onStart and dismissed in both outcomes, so onStart must run before either.
		ProgressDialog progressDialog;

		@Override
		public void onStart() {
			super.onStart();
			progressDialog = ProgressDialog.show(getActivity(), null,
					"正在登录……");
		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			progressDialog.dismiss();
			Utils.displayMessage(getActivity(), "登录失败，请检查网络是否连接正常"
					+ arg0.getExceptionCode());
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			progressDialog.dismiss();
			String jsonStr = arg0.result;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				int value = jsonObject.getInt("state");
				if (value == 1) {
					JSONObject jsonDataObject = jsonObject
							.getJSONObject("data");
					String username = jsonDataObject.getString("username");
					String token = jsonDataObject.getString("token");

					// subscribe littleborrow
					if (!username.equals("")) {
						// An empty name gets no subscription, but it is still stored below.
						bindYunBa(username);
					}
					// The name and token are stored encrypted; MyApplication and Logout decrypt
					// the name to find the push topic at startup and at logout.
					SharedPrefUtil.setLittleBorrow((UtilsEncryption
							.encrypt(username)));
					SharedPrefUtil.setToken(UtilsEncryption.encrypt(token));
					Intent intent = new Intent(getActivity(),
							ClientInfoActivity.class);
					// The extra "from" = "login" tells ClientInfoActivity how it was opened.
					intent.putExtra("from", "login");
					startActivity(intent);
					getActivity().finish();
				} else {
					JSONObject jsonObject2 = new JSONObject(jsonStr);
					String msg = jsonObject2.getString("msg");
					Utils.displayMessage(getActivity(), msg);
					// On a failed login the activity is relaunched with the same title, so the
					// same flow starts over, and this one finishes.
					startActivity(new Intent(getActivity(),ForgetPasswordActivity.class).putExtra("title", title));
					getActivity().finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.displayMessage(getActivity(), "登录失败");
			}

		}
	};

	/**
	 * 找回密码请求
	 */
	private RequestCallBack<String> findpasswordCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String jsonStr = responseInfo.result;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				int value = jsonObject.getInt("state");
				if (value == 1) {
					String str = "重置密码成功";
					Utils.displayMessage(getActivity(), str);
					// After a reset the user must log in again by hand; no automatic login is made
					// here.
					startActivity(new Intent(getActivity(),LoginActivity.class));
					getActivity().finish();
				} else {
					JSONObject jsonObject2 = new JSONObject(jsonStr);
					String msg = jsonObject2.getString("msg");
					// The server's msg is shown after a fixed prefix, then the recovery flow
					// restarts with the same title.
					Utils.displayMessage(getActivity(), "重置密码失败，" + msg);
					startActivity(new Intent(getActivity(),ForgetPasswordActivity.class).putExtra("title", title));
					getActivity().finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.displayMessage(getActivity(), "重置密码失败");
			}
		}

		@Override
		public void onFailure(HttpException httpException, String s) {
			Utils.displayMessage(getActivity(), "重置密码失败，请检查网络是否连接正常");
		}
	};

	/**
	 * yunba绑定subscribe;
	 * 
	 * @param littleborrow
	 */
	private void bindYunBa(String littleborrow) {

		final IMqttActionListener listener = new IMqttActionListener() {

			@Override
			public void onSuccess(IMqttToken asyncActionToken) {
				Log.d(ConstValue.TAG,
						"Subscribe succeed : " + asyncActionToken.getTopics());

			}

			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
				String msg = "Subscribe failed : " + exception.getMessage();
				Log.d(ConstValue.TAG, msg);
			}
		};

		// Subscribes a single topic named after the user name; the result is only logged.
		YunBaManager.subscribe(getActivity().getApplicationContext(),
				new String[] { littleborrow }, listener);
	}

	private void initClickListener() {

		mSure.setOnClickListener(this);
		img_show_pwd_one.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		mBack.setOnClickListener(this);

		editText_pwd_one.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Swaps the lock icon between selected and unselected as the field gains
						// or loses focus.
						if (hasFocus == true) {
							img_pwd_one
									.setImageResource(R.drawable.login_password_icon_selected);
						} else {
							img_pwd_one
									.setImageResource(R.drawable.login_password_icon_unselected);
						}
					}
				});

		// Opens the soft keyboard for the password field as soon as the listeners are set.
		Utils.ShowSoftMethod(editText_pwd_one);
	}

	/**
	 * Returns false and shows a message only for an empty entry; length and content are not
	 * checked.
	 */
	private boolean isPasswordValid(CharSequence pwdOne) {
		if (pwdOne.toString().equals("")) {
			Utils.displayMessage(getActivity(), "密码不能为空");
			return false;
		}
		return true;
	}

	private void showPasswordOne(EditText editText) {
		// Does nothing while the field is empty, so the flag changes only when there is text to
		// show or hide.
		if (!editText.getText().toString().equals("")) {
			if (!isShowPwdOne) {
				// 如果选中，显示密码
				editText.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				// After the transformation is switched, the cursor is put after the last character
				// when the text is Spannable.
				CharSequence charSequence = editText.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
				isShowPwdOne = true;
			} else {
				editText.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				CharSequence charSequence = editText.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
				isShowPwdOne = false;
			}
		}
	}

}
