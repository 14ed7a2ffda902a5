/*
 * Second step of password recovery, where the user types the code they received and moves on to
 * FragmentResetPassword. It reads and writes shared static fields on ForgetPasswordActivity:
 * titleStr, userName and imgCode set by the first step, and numberCode set here. When isForward is
 * true on entry, a 60-second countdown starts at once and locks the resend button. Resending calls
 * NetUtils.requestchecknum, and any non-success reply sends the user back to
 * FragmentSendIndentify. The one Timer is shared by all countdowns and is cancelled in onDestroy.
 */
package com.lanrirel.littleborrowmc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.ForgetPasswordActivity;
import com.lanrirel.littleborrowmc.R;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**找回密码_输入验证码界面_找回密码第二个Fragment
 * 
 *
 */
public class FragmentSendImgCode extends Fragment implements View.OnClickListener{

	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	@ViewInject(R.id.identify_img)
	private ImageView mIdentifyImg;
	@ViewInject(R.id.identify_num)
	private EditText mIdentifyNum;
	@ViewInject(R.id.register)
	private Button mSure;
	@ViewInject(R.id.send_identify_btn)
	private Button mSendIndentifyCode;
	@ViewInject(R.id.title)
	private TextView mTitle;
	
	/**
	 * Created lazily as a daemon timer (new Timer(true)), so its thread does not keep the process
	 * alive; it is reused by later countdowns and cancelled and nulled in onDestroy.
	 */
	private Timer timer;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_img_code, null);
		// Must run before mTitle and the listeners are used below, or those fields are still null.
		ViewUtils.inject(this,view);
		
		mTitle.setText(ForgetPasswordActivity.titleStr);
		
		initClickListener();
		
		// FragmentSendIndentify sets isForward only after its check request succeeds, so the code
		// has already been sent: the countdown and success message start here without a second
		// request.
		if(ForgetPasswordActivity.isForward == true){
			timer = timer == null ? new Timer(true) : timer;
			// Delay 0 and period 1000 ms: the first run drops 60 to 59 at once, so the button
			// shows "(59)" down to "(0)", and the run at about 60 s restores it.
			timer.schedule(new VerifyCooldownTask(60), 0, 1000);
			mSendIndentifyCode.setBackgroundResource(R.drawable.forget_pwd_btn_selected);
			Utils.displayMessage(getActivity(), "验证码发送成功，请注意查收");
		}
		
		return view;
	}

	/** 点击事件*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.register:
			// Any non-empty text is accepted with no format check; it is stored in the shared
			// static before the container is replaced.
			if(!mIdentifyNum.getText().toString().equals("")){
					
					/**将输入的信息放在静态变量中*/
					ForgetPasswordActivity.numberCode=mIdentifyNum.getText().toString();
					
					/**跳转下一个界面*/
					FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(R.anim.activity_translate_in, R.anim.activity_translate_still);
					ft.replace(R.id.container, new FragmentResetPassword()).commit();
				
			}else{
				Utils.displayMessage(getActivity(), "请输入验证码");
			}
			break;
		case R.id.send_identify_btn:
			// Both values come from the first step; the countdown starts before the reply arrives,
			// so the button stays locked even if the request fails.
			if (!ForgetPasswordActivity.userName.equals("")&&!ForgetPasswordActivity.imgCode.equals("")) {
				timer = timer == null ? new Timer(true) : timer;
				timer.schedule(new VerifyCooldownTask(60), 0, 1000);
				mSendIndentifyCode.setBackgroundResource(R.drawable.forget_pwd_btn_selected);
				NetUtils.requestchecknum(ForgetPasswordActivity.titleStr, ForgetPasswordActivity.userName, ForgetPasswordActivity.imgCode, requestchecknumCallBack);
			}else{
				Utils.displayMessage(getActivity(), "请输入用户名和图片验证码");
			}
			break;
		// Both back views replace the container with the first step rather than popping a back
		// stack, and no transaction here is added to one.
		case R.id.top_left_bg:
		case R.id.top_left_img:
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.activity_translate_show, R.anim.activity_translate_out);
			ft.replace(R.id.container, new FragmentSendIndentify()).commit();
			break;
		default:
			break;
		}
	}
	
	/**点击事件集合*/
	private void initClickListener() {
		mSure.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mSendIndentifyCode.setOnClickListener(this);
		
		mIdentifyNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mIdentifyImg.setImageResource(R.drawable.register_identify_icon_selected);
				} else {
					mIdentifyImg.setImageResource(R.drawable.register_identify_icon_unselected);
				}
			}
		});
		
		Utils.ShowSoftMethod(mIdentifyNum);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**倒计时方法*/
	private class VerifyCooldownTask extends TimerTask {
		private int verifyCooldownTime;
		
		public VerifyCooldownTask(int verifyCooldownTime) {
			this.verifyCooldownTime = verifyCooldownTime;
		}
		@Override
		public void run() {
			if (verifyCooldownTime <= 0) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mSendIndentifyCode.setText("发送验证码");
						mSendIndentifyCode.setClickable(true);
						mSendIndentifyCode.setBackgroundResource(R.drawable.forget_pwd_btn_normal);
					}
				});
				// Cancels only this task, not the Timer, so the same timer can run the next
				// countdown.
				cancel();
			} else {
				// Decremented before posting, so the posted runnable shows the new value, e.g. 60
				// becomes "(59)".
				verifyCooldownTime--;
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mSendIndentifyCode.setText("发送验证码(" + verifyCooldownTime + ")");
						mSendIndentifyCode.setClickable(false);
					}
				});
			}
		}
	}
	
	/**请求发送验证码的回调*/
	private RequestCallBack<String> requestchecknumCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String jsonStr = responseInfo.result;
			try {
				// A missing "state" defaults to 2 and counts as failure; only 1 is success.
				int state = new JSONObject(jsonStr).optInt("state", 2);
				if (state == 1) {
					Utils.displayMessage(getActivity(), "验证码发送成功，请注意查收");
				} else {
					// Throws if "msg" is missing, and then the catch shows the generic failure
					// text instead.
					Utils.displayMessage(getActivity(),new JSONObject(jsonStr).getString("msg"));
					
					/**发送失败返回FragmentSendIndentify*/
					FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(R.anim.activity_translate_show, R.anim.activity_translate_out);
					ft.replace(R.id.container, new FragmentSendIndentify()).commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.displayMessage(getActivity(), "验证码发送失败");
			}
		}
		
		@Override
		public void onFailure(HttpException httpException, String errorInfo) {
			httpException.printStackTrace();
			Utils.displayMessage(getActivity(), "请检查网络是否连接正常");
		}
	};
}
