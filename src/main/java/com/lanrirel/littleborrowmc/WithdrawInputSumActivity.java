/*
 * Takes the withdrawal amount and sends it to the server. onCreate shows the masked card number
 * passed by the withdraw screen and opens the soft keyboard. It also attaches a TextWatcher that
 * keeps the field a plain decimal with at most two places. The confirm button disables itself and
 * sends the text through NetUtils; the callback re-enables it. A state of 1 closes the screen,
 * which lets the withdraw screen refetch its balance on resume. A 401 reply signs the user out and
 * returns to the home screen.
 */
package com.lanrirel.littleborrowmc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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

import org.json.JSONException;
import org.json.JSONObject;

//提现输入提现金额界面
public class WithdrawInputSumActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "WithdrawInputSumActivity";

	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.button_sure)
	private Button button_sure;
	@ViewInject(R.id.editText_input_sum)
	private EditText editText_input_sum;
	
	@ViewInject(R.id.textView_bank_num)
	private TextView textView_bank_num;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_withdraw_inputsum);
		
		ViewUtils.inject(this);
		
		mTitle.setText("提现");
		// Read from the intent that started this screen; nothing about the card is fetched here.
		String banknum_display=getIntent().getStringExtra("banknum_display");
		textView_bank_num.setText("银行卡号:"+banknum_display);
		
		initClickListener();
		Utils.ShowSoftMethod(editText_input_sum);
		
		editText_input_sum.addTextChangedListener(new TextWatcher() {
					private boolean isChanged = false;

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

						// Each setText below fires this method again with the corrected text,
						// which then passes every check unchanged; empty text is left alone.
						if (isChanged || s == null || s.toString().equals("")) {
							return;
						} else {

							String str = s.toString();
							if (str.contains(".")) {
								// Counts digits after the point. For example, "12.345" has length
								// 6 and its point at index 2, and 6-1-2 = 3 > 2, so the text is
								// cut to "12.34" and the cursor moves to the end.
								if (str.length() - 1 - str.indexOf(".") > 2) {//“.”后面的小数点位数超过2 
									str = str.substring(0, str.indexOf(".")+ 3);
									editText_input_sum.setText(str);
									editText_input_sum.setSelection(str.length());
								}
							}
							// substring(0) is the whole text, so this matches only when the field
							// holds exactly "."; it becomes "0." with the cursor after the point.
							if (str.substring(0).equals(".")) {//第一个字符串为“.”，在其前面加一个“0”
								str = "0" + str;
								editText_input_sum.setText(str);
								editText_input_sum.setSelection(2);
							} 
							// A leading zero not followed by a point discards everything after the
							// zero, e.g. "05" or "0123" becomes "0", while "0.5" is kept.
							if (str.startsWith("0")&& str.length() > 1) {
								if (!str.substring(1, 2).equals(".")) {
									editText_input_sum.setText(str.subSequence(0, 1));
									editText_input_sum.setSelection(1);
								}
							}
						}
					}

				});
		
	}
	private void initClickListener() {
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		button_sure.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		case R.id.button_sure://确定
			// Only emptiness is checked here; the watcher limits the format, and any other
			// rejection comes back as the server's msg.
			if(editText_input_sum.getText().toString().equals("")){
				Utils.displayMessage(WithdrawInputSumActivity.this, "请输入提现金额");
			}else{
				// The amount goes to the server as the raw field string. The button waits for the
				// reply, so one tap sends one request.
				button_sure.setEnabled(false);
				NetUtils.requestwithdrawcash(editText_input_sum.getText().toString(), requestwithdrawcashCallBack);
			}
			
			break;
		}
	}
	
	private RequestCallBack<String> requestwithdrawcashCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			// Re-enabled on both success and failure so a rejected or failed request can be sent
			// again.
			button_sure.setEnabled(true);
			Log.i(TAG, "--------onSuccess-----------"+response.result);
			try {
				JSONObject result = new JSONObject(response.result);
				int state = result.getInt("state");
				if (state == 1) {
					Utils.displayMessage(WithdrawInputSumActivity.this, "提现成功");
					WithdrawInputSumActivity.this.finish();
				} else {
					// A state other than 1 shows the server's msg and keeps the screen open with
					// the entered amount.
					Utils.displayMessage(WithdrawInputSumActivity.this,result.getString("msg"));
				}
			} catch (JSONException e1) {
				// A malformed reply is only printed; the button was already re-enabled above.
				e1.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			button_sure.setEnabled(true);
			// On 401 the strLock preferences are cleared, local logout runs, registered screens
			// are finished and the home screen is opened, then this screen finishes itself.
			if (exception.getExceptionCode() == 401) {
				Utils.displayMessage(WithdrawInputSumActivity.this, "登录已失效，请重新登录");
				WithdrawInputSumActivity.this.setResult(RESULT_OK);
				SharedPreferences sharedPreferences = getSharedPreferences(
						"strLock", MODE_PRIVATE);
				sharedPreferences.edit().clear().commit();
				Logout.LogoutLocal(WithdrawInputSumActivity.this);

				for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
					MyApplication.getActivityList().get(i).finish();
				}
				WithdrawInputSumActivity.this.startActivity(new Intent(WithdrawInputSumActivity.this,
								HomeActivity.class));
				WithdrawInputSumActivity.this.finish();
			} else {
				Utils.displayMessage(WithdrawInputSumActivity.this,"请检查网络是否连接正常");
			}
		}
	};
	
}
