/*
 * Lets a signed-in user type feedback and submit it as a JSON POST that carries the stored token.
 * onCreate inflates the layout, fills the annotated view fields through xUtils and wires the
 * clicks. onClick rejects empty text and otherwise calls saveFeedBack. The request callback closes
 * the screen when the server's state field is 1 and shows the server's msg otherwise. On an HTTP
 * 401 it wipes local login data, finishes the activities in MyApplication's list and returns to
 * HomeActivity.
 */
package com.lanrirel.littleborrowmc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.feedback)
	private EditText mFeedBackEditText;

	@ViewInject(R.id.title)
	private TextView mTitle;
	
	@ViewInject(R.id.top_right_text)
	private TextView mSave;

	@ViewInject(R.id.top_left_bg)
	private ImageButton backButton; //back imgButton
	
	@ViewInject(R.id.top_left_img)
	private ImageView mback;
	
	@ViewInject(R.id.button_submit)
	private Button button_submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		// Must run after setContentView and before any field is touched, because it assigns the
		// @ViewInject fields from the inflated layout; without it they stay null.
		ViewUtils.inject(this);
		mTitle.setText("用户反馈");
		mSave.setText("提交");
		// The header's text action is hidden, so submission goes through button_submit.
		mSave.setVisibility(View.GONE);
		initClickListener();
		Utils.ShowSoftMethod(mFeedBackEditText);
	}

	private void initClickListener() {

		mback.setOnClickListener(this);
		backButton.setOnClickListener(this);
		mSave.setOnClickListener(this);
		button_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_submit:
			// Only a completely empty string is rejected; whitespace-only text is still sent.
			if(mFeedBackEditText.getText().toString().equals("")){
				Utils.displayMessage(this, "反馈内容不能为空");
			}else {
				saveFeedBack(mFeedBackEditText.getText().toString(),NetUtils.getToken());
			}
			break;
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		}

	}
	
	private void saveFeedBack(String content,String token) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		// Builds the body {"content": text}; JSONObject escapes quotes and line breaks in what the
		// user typed.
		JSONObject json = new JSONObject(map);

		RequestParams requestParams = new RequestParams();
		try {
			// UTF-8 is given explicitly so the Chinese feedback text is encoded to match the JSON
			// Content-Type header added below. A failure here is only logged.
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Authorization", "Token " + token);
		requestParams.addHeader("Content-Type", "application/json");

		// Uses a 5000 ms timeout.
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://api.example/wallet/usersuggesttion",
				requestParams, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						Log.i("TAG", "onstart");

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonStr = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							// A state of 1 means the upload succeeded; any other value shows the
							// server's msg. A missing field or non-JSON reply throws and is only
							// logged, so the user sees no message.
							if (jsonObject.getInt("state") == 1) {
								Utils.displayMessage(FeedBackActivity.this,
										"反馈内容上传成功");
									finish();
							} else {

								Utils.displayMessage(FeedBackActivity.this,
										jsonObject.getString("msg"));

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						exception.printStackTrace();
						// 401 means the token was rejected: the message asks the user to log in
						// again, and the steps below clear every piece of login state before
						// returning to the start screen.
						if (exception.getExceptionCode() == 401) {
							Utils.displayMessage(FeedBackActivity.this, "登录已失效，请重新登录");
							setResult(Activity.RESULT_OK);
							// Clears the "strLock" preferences synchronously with commit() before
							// Logout.LogoutLocal runs.
							FeedBackActivity.this.getSharedPreferences("strLock", MODE_PRIVATE).edit().clear().commit();
							Logout.LogoutLocal(FeedBackActivity.this);
							for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
								MyApplication.getActivityList().get(i).finish();
							}

							// HomeActivity is started only after the listed activities are
							// finished, and this screen is then finished explicitly.
							startActivity(new Intent(FeedBackActivity.this, HomeActivity.class));
							FeedBackActivity.this.finish();
						} else {
							Utils.displayMessage(FeedBackActivity.this, "请检查网络是否连接正常");
						}
					}
				});

	}

	
}
