/*
 * Lets a signed-in user change the login password and keeps the locally saved copy in step with
 * it. The old-password field gets focus and the keyboard when the screen opens. The confirm button
 * checks that both trimmed fields are non-empty, then sends old and new through
 * NetUtils.resetloginpassword with resetloginpasswordCallBack. The new password is also kept in
 * mPasswordString, so that on success the callback can save an encrypted copy through
 * SharedPrefUtil. A 401 reply signs the user out, closes the listed activities and opens
 * HomeActivity.
 */
package com.lanrirel.littleborrowmc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lanrirel.littleborrowmc.utils.UtilsEncryption;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetLoginPasswordActivity extends BaseActivity implements View.OnClickListener 
{
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.top_left_bg)
	private ImageButton mBackImageButton;
	@ViewInject(R.id.top_left_img)
	private ImageView mBackImageView;
	@ViewInject(R.id.editText_pwd_new)
	private EditText editText_pwd_new;
	@ViewInject(R.id.img_pwd_new)
	private ImageView img_pwd_new;
	@ViewInject(R.id.editText_pwd_old)
	private EditText editText_pwd_old;
	@ViewInject(R.id.img_pwd_old)
	private ImageView img_pwd_old;
	@ViewInject(R.id.img_show_pwd_new)
	private ImageView img_show_pwd_new;
	@ViewInject(R.id.img_show_pwd_old)
	private ImageView img_show_pwd_old;
	@ViewInject(R.id.sure)
	private Button mSure;
	/**
	 * Whether each field shows plain text. The flags start false, which matches the masked input,
	 * and change only when a toggle actually switches the field.
	 */
	private boolean isShowPwdOld = false;
	private boolean isShowPwdNew = false;
	/**
	 * Holds the trimmed new password from the last request sent. onSuccess reads it to save the
	 * password, so it must be set in the same click that sends the request.
	 */
	private String mPasswordString="";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_login_password);
		// Must follow setContentView so the @ViewInject fields resolve to views in this layout;
		// initView and initClickListener both use those fields.
		ViewUtils.inject(this);
		initView();
		initClickListener();
	}
	
	private void initView() 
	{
		mTitle.setText("修改登录密码");
	}
	
	private void initClickListener()
	{
		mBackImageButton.setOnClickListener(this);
		mBackImageView.setOnClickListener(this);
		mSure.setOnClickListener(this);
		// Each password field lights its own icon while it has focus and dims it when focus
		// leaves.
		editText_pwd_new.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(hasFocus)
				{
					img_pwd_new.setImageResource(R.drawable.login_password_icon_selected);
				}
				else
				{
					img_pwd_new.setImageResource(R.drawable.login_password_icon_unselected);
				}
			}
		});
		editText_pwd_old.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(hasFocus)
				{
					img_pwd_old.setImageResource(R.drawable.login_password_icon_selected);
				}
				else
				{
					img_pwd_old.setImageResource(R.drawable.login_password_icon_unselected);
				}
			}
		});
		//点击EditText之后显示输入键盘
		Utils.ShowSoftMethod(editText_pwd_old);
		//显示密码
		img_show_pwd_new.setOnClickListener(this);
		img_show_pwd_old.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			// Both the back background and the back arrow finish the screen with no result.
			case R.id.top_left_bg:
			case R.id.top_left_img:
				finish();
				break;
			case R.id.sure:
				//验证密码
			    if(isPasswordValid(editText_pwd_new.getText().toString().trim(), editText_pwd_old.getText().toString().trim()))
			    {
			    	// The request takes the old password first, then the new one.
			    	NetUtils.resetloginpassword(editText_pwd_old.getText().toString().trim(), editText_pwd_new.getText().toString().trim(), resetloginpasswordCallBack);
			    	mPasswordString=editText_pwd_new.getText().toString().trim();
			    }
				break;
			case R.id.img_show_pwd_new:
				showPasswordNew(editText_pwd_new);
				break;
			case R.id.img_show_pwd_old:
				showPasswordOld(editText_pwd_old);
				break;
		}
	}
	
	//密码验证
	private boolean isPasswordValid(String newPasswordStr,String oldPasswordStr) 
	{
		boolean isInputValid = false;
		// The new field is checked first, so only one message appears. With both fields empty,
		// only the empty-new-password message is shown.
		if (newPasswordStr.equals("")) 
		{
			Utils.displayMessage(this, "新密码不能为空");
		}
		else if (oldPasswordStr.equals("")) 
		{
			Utils.displayMessage(this, "旧密码不能为空");
		} 
		else 
		{
			isInputValid = true;
		}
		return isInputValid;
	}
	//显示明文字符
	private void showPasswordNew(EditText editText) 
	{  
        String pwd = editText.getText().toString();  
        // An empty field is left as it is and the flag is not flipped. The next tap on a filled
        // field therefore always reveals the text first.
        if(!pwd.equals("")){  
            if (!isShowPwdNew) 
            {  
                //如果选中，显示密码  
                editText.setTransformationMethod(  
                HideReturnsTransformationMethod.getInstance());  
                // After the transformation changes, the caret is put back at the end of the text
                // so typing continues from there.
                CharSequence text = editText.getText();  
                if (text instanceof Spannable) {  
                Spannable spanText = (Spannable) text;  
                Selection.setSelection(spanText, text.length());  
                }  
                isShowPwdNew = true;  
            }else{  
                //否则隐藏密码  
                editText.setTransformationMethod(  
                PasswordTransformationMethod.getInstance());  
                CharSequence text = editText.getText();  
                if (text instanceof Spannable) {  
                Spannable spanText = (Spannable) text;  
                Selection.setSelection(spanText, text.length());  
                }  
                isShowPwdNew = false;  
            }  
        }  
    }
	//显示明文字符
	private void showPasswordOld(EditText editText) 
	{  
        String pwd = editText.getText().toString();  
        if(!pwd.equals("")){  
            if (!isShowPwdOld) 
            {  
                //如果选中，显示密码  
                editText.setTransformationMethod(  
                HideReturnsTransformationMethod.getInstance());  
                // Same caret handling as in showPasswordNew. The code mirrors it, using the old
                // field's flag.
                CharSequence text = editText.getText();  
                if (text instanceof Spannable) {  
                Spannable spanText = (Spannable) text;  
                Selection.setSelection(spanText, text.length());  
                }  
                isShowPwdOld = true;  
            }else{  
                //否则隐藏密码  
                editText.setTransformationMethod(  
                PasswordTransformationMethod.getInstance());  
                CharSequence text = editText.getText();  
                if (text instanceof Spannable) {  
                Spannable spanText = (Spannable) text;  
                Selection.setSelection(spanText, text.length());  
                }  
                isShowPwdOld = false;  
            }  
        }  
    }
	//网络请求
	private RequestCallBack<String> resetloginpasswordCallBack=new RequestCallBack<String>() {

		// The same callback object is used for every request from this screen. Only HTTP code 401
		// is treated as an expired login.
		@Override
		public void onFailure(HttpException exception, String msg) 
		{
			if (exception.getExceptionCode()==401) 
			{
				Utils.displayMessage(ResetLoginPasswordActivity.this, "登录已失效，请重新登录");
				// RESULT_OK is set before finishing, so a caller started for a result sees it
				// after the forced sign-out.
				setResult(RESULT_OK);
		    	//清除手势密码
		    	getSharedPreferences("strLock",
							Activity.MODE_PRIVATE).edit().clear().commit();
		    	//退出登录
		    	Logout.LogoutLocal(ResetLoginPasswordActivity.this);
		    	// 完全退出,关闭所有activity
		    	for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
		    		// Finishes every activity in MyApplication's list, so the back stack is empty
		    		// when HomeActivity starts.
		    		MyApplication.getActivityList().get(i).finish();
		    	}
		    	Intent intent=new Intent(ResetLoginPasswordActivity.this,HomeActivity.class);
		    	startActivity(intent);
		    	// This activity is finished as well after HomeActivity is launched.
		    	ResetLoginPasswordActivity.this.finish();
			}
			else {
				Utils.displayMessage(ResetLoginPasswordActivity.this, "获取商家信息失败，请检查网络是否连接正常");
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) 
		{
			try {
				JSONObject jsonObject=new JSONObject(responseInfo.result);
				// The server signals success with state equal to 1. Any other state shows the
				// server's "msg" text after the failure prefix.
				if (jsonObject.getInt("state")==1) 
				{
					// The new password is stored only after the server confirms it, encrypted
					// through UtilsEncryption, and the screen then closes.
					Utils.displayMessage(ResetLoginPasswordActivity.this, "重置密码成功");
					//保存当前登录密码
					SharedPrefUtil.setBorrowLittle(UtilsEncryption.encrypt(mPasswordString));
					ResetLoginPasswordActivity.this.finish();
				}
				else
				{
					Utils.displayMessage(ResetLoginPasswordActivity.this, "重置密码失败"+jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				// A reply that isn't valid JSON, or that lacks "state", is only logged. The user
				// gets no message and the screen stays open.
				e.printStackTrace();
			}
		}
	};
}
