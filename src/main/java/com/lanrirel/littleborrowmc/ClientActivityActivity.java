/*
 * Lets a merchant edit, replace or clear the store's activity, starting from the StoreInfo passed
 * in the launching intent. onCreate fills the title and content fields from any existing
 * ActivityInfo. Clearing calls delActivity; saving uploads directly when no activity exists and
 * otherwise deletes the old one first, with the isAdd flag telling delActivityCallBack to chain
 * the upload. A 401 on the upload, or on a save's delete, runs the shared logout sequence and then
 * opens HomeActivity.
 */
package com.lanrirel.littleborrowmc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.model.ActivityInfo;
import com.lanrirel.littleborrowmc.model.StoreInfo;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

public class ClientActivityActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	
	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	
	@ViewInject(R.id.button_save)
	private Button mSaveButton;
	
	@ViewInject(R.id.button_clear)
	private Button mClearButton;
	
	@ViewInject(R.id.title)
	private TextView mTitle;

	@ViewInject(R.id.editText_content)
	private TextView editText_content;
	
	@ViewInject(R.id.editText_title)
	private TextView editText_title;
	
	private StoreInfo storeInfo;
	private String titleString;
	private String content;
	/**
	 * delActivityCallBack reads this flag to decide whether a successful delete should be followed
	 * by an upload.
	 */
	private boolean isAdd = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_client_activity);
		
		ViewUtils.inject(this);
		
		mTitle.setText("商家活动");
		
		initClickListener();
		 
		// The StoreInfo arrives serialized in the intent extra; initView and both buttons
		// dereference it, so the launching screen must supply it.
		storeInfo = (StoreInfo) getIntent().getSerializableExtra("com.zn2.littleborrow.clientcentral.ser");
		
		initView();
	}

	private void initView() {
		// When no activity exists, the fields keep whatever the layout gives them.
		if (storeInfo.getActivityinfo()!=null) {
			ActivityInfo activityInfo = storeInfo.getActivityinfo();
			editText_title.setText(activityInfo.getActivitytitle());
			editText_content.setText(activityInfo.getActivitycontent());
		}
	}

	private void initClickListener() {
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		mClearButton.setOnClickListener(this);
		mSaveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		case R.id.button_clear:
			// With no existing activity, clearing does nothing, because there is no activity id to
			// delete.
			if (storeInfo.getActivityinfo()!=null) {
				NetUtils.delActivity(storeInfo.getActivityinfo().getActivityid(), delActivityCallBack);
			}
			break;
		case R.id.button_save:
			// These are stored in fields rather than locals because the upload may run later, from
			// delActivityCallBack, once the delete has finished.
			titleString = editText_title.getText().toString();
			content = editText_content.getText().toString();
			if (titleString.equals("")) {
				Utils.displayMessage(ClientActivityActivity.this, "活动标题不能为空");
			}else if (content.equals("")) {
				Utils.displayMessage(ClientActivityActivity.this, "活动内容不能为空");
			}else if (storeInfo.getActivityinfo()==null) {
				// 没有旧活动可删除，直接上传
				NetUtils.uploadactivity(titleString, content, uploadactivityCallBack);
			}else {
				// 先删除旧活动，删除后再上传新活动
				isAdd = true;
				NetUtils.delActivity(storeInfo.getActivityinfo().getActivityid(), delActivityCallBack);
			}
			break;
		default:
			break;
		}
	}
	private RequestCallBack<String> delActivityCallBack = new RequestCallBack<String>() {
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String jsonStr = responseInfo.result;

			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				int state = jsonObject.getInt("state");
				// On success, a save's delete moves on to the upload with the captured title and
				// content, while a plain clear empties both fields and confirms the deletion.
				if (state==1) {
					if (isAdd) {
						isAdd = false;
						NetUtils.uploadactivity(titleString, content, uploadactivityCallBack);
					}else {
						editText_title.setText("");
						editText_content.setText("");
						Utils.displayMessage(ClientActivityActivity.this, "活动删除成功");
					}
				}else {
					// A state other than 1 shows the server's msg, worded as an upload failure
					// when the delete was part of a save; no upload follows in that case.
					if (isAdd) {
						Utils.displayMessage(ClientActivityActivity.this, "活动上传失败"+jsonObject.getString("msg"));
						isAdd = false;
					}else {
						Utils.displayMessage(ClientActivityActivity.this, "活动删除失败"+jsonObject.getString("msg"));						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		};
		// If a save's delete fails, nothing is uploaded, so the old activity is not left beside the
		// new one: a 401 gets the upload's expiry handling, any other failure a network message. A
		// failed plain clear shows no message.
		public void onFailure(HttpException error, String msg) {
			if (isAdd) {
				isAdd = false;
				if (error.getExceptionCode()==401) {
					uploadactivityCallBack.onFailure(error, msg);
				}else {
					Utils.displayMessage(ClientActivityActivity.this, "活动上传失败，请检查网络是否连接正常");
				}
			}
		};
	};
	
	/**
	 * Handles the upload reply, whether the save uploaded directly or after a chained delete.
	 */
	private RequestCallBack<String> uploadactivityCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			super.onStart();
		}
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String jsonStr = responseInfo.result;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				int state = jsonObject.getInt("state");
				// Success closes the screen. A state other than 1 appends the server's msg to the
				// failure toast and leaves the form open for another try.
				if (state==1) {
					
					Utils.displayMessage(ClientActivityActivity.this, "活动上传成功");
					finish();
				}else {
					Utils.displayMessage(ClientActivityActivity.this, "活动上传失败"+jsonObject.getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		};
		public void onFailure(HttpException error, String msg) {
			// This is the session-expiry sequence: clear the strLock preferences, log out locally,
			// finish the listed activities, then open HomeActivity. delActivityCallBack forwards a
			// save's 401 here so that it gets the same handling.
			if (error.getExceptionCode()==401) {
				Utils.displayMessage(ClientActivityActivity.this, "登录已失效，请重新登录");
				ClientActivityActivity.this.setResult(RESULT_OK);
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear()
						.commit();
				Logout.LogoutLocal(ClientActivityActivity.this);
				for (int i = 0; i < MyApplication.getActivityList()
						.size(); i++) {
					MyApplication.getActivityList().get(i).finish();
				}
				Intent intent = new Intent(ClientActivityActivity.this,HomeActivity.class);
				startActivity(intent);
				ClientActivityActivity.this.finish();
			}else {
				Utils.displayMessage(ClientActivityActivity.this, "请检查网络是否连接正常");
			}
		};
	};
}
