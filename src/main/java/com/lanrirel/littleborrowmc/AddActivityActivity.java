/*
 * Shows a form for a merchant activity's name and details, where the back targets close the screen
 * and the right-hand header item closes it only when both fields are filled. The entered text is
 * checked locally for emptiness in isHandlerActivitySuccess before the screen closes.
 */
package com.lanrirel.littleborrowmc;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class AddActivityActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	
	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	
	@ViewInject(R.id.title)
	private TextView mTitle;
	
	@ViewInject(R.id.top_right_bg)
	private TextView top_right_bg;
	
	@ViewInject(R.id.editText_activity_detail)
	private EditText editText_activity_detail;
	
	@ViewInject(R.id.editText_activity_name)
	private EditText editText_activity_name;

	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to run before setContentView, because Android throws if a
		// feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_add_activity);
		
		ViewUtils.inject(this);
		
		mTitle.setText("商家活动");
		
		// The right header item is made visible here because it acts as this screen's confirm
		// action.
		top_right_bg.setVisibility(View.VISIBLE);
		
	
		initClickListener();
		 
	}

	private void initClickListener() {
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		top_right_bg.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		 super.onResume();
		 // MobclickAgent's resume and pause calls are paired so that the analytics library can
		 // time each visit to this screen.
		 MobclickAgent.onResume(this);
	 }
	  @Override
	 public void onPause() {
		 super.onPause();
		 MobclickAgent.onPause(this);
	 }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		case R.id.top_right_bg:
			if (isHandlerActivitySuccess(editText_activity_name.getText(), editText_activity_detail.getText())) {
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true only when both texts are non-empty. The name is checked first, so when both are
	 * empty only the name message appears. Whitespace counts as content, so a name made of one
	 * space passes.
	 */
	private boolean isHandlerActivitySuccess(CharSequence name,CharSequence detail){
		boolean isSuccess =false;
		if (name.toString().equals("")) {
			Utils.displayMessage(this, "活动名称不能为空");
		}else if (detail.toString().equals("")){
			Utils.displayMessage(this, "活动详情不能为空");
		}else {
			isSuccess = true;
		}
		return isSuccess;
	}
}
