/*
 * First step of password recovery, where the user enters a phone number and an image captcha.
 * HeadImageLoader loads the captcha when the view is created, when the image is tapped, and again
 * after the server rejects a check. On confirm, the input is validated and written to
 * ForgetPasswordActivity's static userName and imgCode. It is then sent through
 * NetUtils.requestchecknum, and a state of 1 moves on to FragmentSendImgCode with isForward set.
 * ImageLoadingListenerImpl fades an image in only the first time its URI finishes loading.
 */
package com.lanrirel.littleborrowmc.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.lanrirel.littleborrowmc.utils.HeadImageLoader;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**找回密码_输入手机号与图片验证码界面_开始找回密码第一个Fragment
 * 
 *
 */
public class FragmentSendIndentify extends Fragment implements View.OnClickListener{

	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	@ViewInject(R.id.user_img)
	private ImageView mUserNameImg;
	@ViewInject(R.id.identify_img)
	private ImageView mIdentifyImg;
	@ViewInject(R.id.tel_num)
	private EditText mUserName;
	@ViewInject(R.id.identify_num)
	private EditText mIdentifyNum;
	@ViewInject(R.id.img_code)
	private ImageView mImageCodeImg;
	@ViewInject(R.id.register)
	private Button mSure;
	@ViewInject(R.id.title)
	private TextView mTitle;
	
	/**更新的图标*/
	public static Bitmap refresh;
	/**
	 * Inflates and injects the views, sets the shared title, wires the listeners, and starts the
	 * first captcha download.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_fgpw_sendindentify, null);
		ViewUtils.inject(this, view);
		
		mTitle.setText(ForgetPasswordActivity.titleStr);
		
		/**点击事件集合*/
		initClickListener();
		
		// Each call starts a new download into mImageCodeImg, so the same call also serves as the
		// refresh at the tap and rejection paths.
		new HeadImageLoader(mImageCodeImg, -1).execute("http://wallet-business.service.example/wallet/requestimgchecknum/code/","2");
		
		// Static field, so each new view overwrites the bitmap shared by every instance.
		refresh = BitmapFactory.decodeResource(getResources(), R.drawable.refresh);
		
		return view;
	}

	/**点击事件*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_code:
			new HeadImageLoader(mImageCodeImg, -1).execute("http://wallet-business.service.example/wallet/requestimgchecknum/code/","2");
			break;
		case R.id.register:
			// Emptiness is checked first, then Utils.isPhoneNumValid; the statics are written only
			// after both fields pass, so rejected input never reaches them.
			if(!mUserName.getText().toString().equals("")&&Utils.isPhoneNumValid(mUserName.getText().toString())){
				if(!mIdentifyNum.getText().toString().equals("")){
					
					/**将输入的信息放在静态变量中*/
					ForgetPasswordActivity.userName=mUserName.getText().toString();
					ForgetPasswordActivity.imgCode=mIdentifyNum.getText().toString();
					
					NetUtils.requestchecknum(ForgetPasswordActivity.titleStr, ForgetPasswordActivity.userName, ForgetPasswordActivity.imgCode, requestchecknumCallBack);
				}else{
					Utils.displayMessage(getActivity(), "请输入验证码");
				}
			}else{
				Utils.displayMessage(getActivity(), "请输入正确手机号");
			}
			break;
		case R.id.top_left_bg:
		case R.id.top_left_img:
			// This is the first step, so back closes the whole activity.
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	
	/**点击事件集合*/
	private void initClickListener() {
		mSure.setOnClickListener(this);
		mImageCodeImg.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		mUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						mUserNameImg.setImageResource(R.drawable.login_username_icon_selected);
					} else {
						mUserNameImg.setImageResource(R.drawable.login_username_icon_unselected);
					}
			}
		});
		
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
		
		Utils.ShowSoftMethod(mUserName);
	}
	
	/**校验用户名与图片验证码的回调*/
	private RequestCallBack<String> requestchecknumCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String jsonStr = responseInfo.result;
			try {
				// A missing "state" defaults to 2 and counts as failure; only 1 moves forward.
				int state = new JSONObject(jsonStr).optInt("state", 2);
				if (state == 1) {
					FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(R.anim.activity_translate_in, R.anim.activity_translate_still);
					ft.replace(R.id.container, new FragmentSendImgCode()).commit();
					// Setting the flag just after commit still works, because commit only
					// schedules the transaction, so FragmentSendImgCode's onCreateView runs later
					// and sees true.
					ForgetPasswordActivity.isForward = true;
				} else {
					Utils.displayMessage(getActivity(),new JSONObject(jsonStr).getString("msg"));
					
					// After a rejection, a new captcha is fetched and the input is cleared, so the
					// user must type the code from the new image.
					new HeadImageLoader(mImageCodeImg, -1).execute("http://wallet-business.service.example/wallet/requestimgchecknum/code/","2");
					mIdentifyNum.setText("");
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
	
	/**
	 * Keeps a static, synchronized list of URIs already shown, shared by every instance; a null
	 * bitmap records nothing, so a later successful load still fades in.
	 */
	public static class ImageLoadingListenerImpl extends SimpleImageLoadingListener {
		public final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades in over 500 ms only on a URI's first completed load; later loads of
					// the same URI show with no animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
