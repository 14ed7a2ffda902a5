/*
 * Edits the bank-card holder name and card number. Both fields are prefilled from the intent
 * extras "name" and "number"; submitting trims and checks them, then sends them through
 * NetUtils.uploadCardOwnerName. A state-1 reply returns both values to the caller with RESULT_OK,
 * and a 401 failure logs the user out and restarts at HomeActivity.
 */
package com.lanrirel.littleborrowmc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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

/**
 * 编辑银行卡信息
 * 
 */
public class EditMyCardActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.top_right_bg)
	private TextView top_right_bg;// 右上角提交按钮
	@ViewInject(R.id.editText_name)
	private EditText editText_name;
	@ViewInject(R.id.editText_number)
	private EditText editText_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView((R.layout.activity_edit_my_card));
		// Fills the @ViewInject fields before the title, texts and listeners below use them.
		ViewUtils.inject(this);
		mTitle.setText("银行卡");
		top_right_bg.setVisibility(View.VISIBLE);
		
		String name = getIntent().getStringExtra("name");	
		editText_name.setText(name);
		String number = getIntent().getStringExtra("number");	
		editText_number.setText(number);

		initClickListener();
		Utils.ShowSoftMethod(editText_name);
	}

	private void initClickListener() {
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		top_right_bg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		case R.id.top_right_bg:
			// Trimming first makes a whitespace-only field count as empty in uploadBankCard.
			uploadBankCard(editText_name.getText().toString().trim(), editText_number.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	/**
	 * 上传银行卡信息
	 */
	private void uploadBankCard(String name,String number) {
		// Checks run in order and only the first failing one shows its message: name, then number
		// present, then Utils.isBankCardValid; nothing is sent unless all pass.
		if(TextUtils.isEmpty(name)){
			Utils.displayMessage(this, "姓名不能为空");
		}else if(TextUtils.isEmpty(number)){
			Utils.displayMessage(this, "银行卡号不能为空");
		}else if(!Utils.isBankCardValid(number)){
			Utils.displayMessage(this, "请输入正确的银行卡号");
		}else{
			NetUtils.uploadCardOwnerName(name,number, uploadCardOwnerNameCallBack);
		}
	}

	private RequestCallBack<String> uploadCardOwnerNameCallBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String jsonStr = responseInfo.result;
			Log.i("LittleBorrow", jsonStr);
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// state 1 returns the fields' current, untrimmed text as bank_card_name and
				// bank_card_number; any other state shows the server's msg, and JSON errors are
				// only printed.
				if (jsonObject.getInt("state") == 1) {
					Utils.displayMessage(EditMyCardActivity.this, "银行卡信息上传成功");
					Intent intent = new Intent();
					intent.putExtra("bank_card_name", editText_name.getText().toString());
					intent.putExtra("bank_card_number", editText_number.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Utils.displayMessage(
							EditMyCardActivity.this,
							"银行卡信息上传失败,"
									+ new JSONObject(jsonStr)
											.getString("msg"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			Log.i("LittleBorrow", arg0.getExceptionCode()+"---------");
			// 401 clears the strLock preferences, logs out locally, finishes every activity in
			// MyApplication's list and opens HomeActivity; any other code shows the network
			// message.
			if (arg0.getExceptionCode() == 401) {
				Utils.displayMessage(EditMyCardActivity.this, "登录已失效，请重新登录");
				setResult(RESULT_OK);
				// 清除登录信息
				getSharedPreferences("strLock", MODE_PRIVATE)
						.edit().clear().commit();
				Logout.LogoutLocal(EditMyCardActivity.this);
				for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
					MyApplication.getActivityList().get(i).finish();
				}
				startActivity(new Intent(EditMyCardActivity.this,
						HomeActivity.class));
				finish();
			} else {
				Utils.displayMessage(EditMyCardActivity.this, "请检查网络是否连接正常");
			}
		}
	};

}
