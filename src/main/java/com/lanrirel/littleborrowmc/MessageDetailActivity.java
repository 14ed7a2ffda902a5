/*
 * Shows one message's text, passed in the "infocontent" extra, and right away in onCreate reports
 * it as read to the server using the "infoid" extra. The read request's success response is
 * ignored. On a 401 failure stored login data is cleared, every registered activity is finished
 * and HomeActivity is started, while other failures show a network toast with the error code
 * appended.
 */
package com.lanrirel.littleborrowmc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.title) private TextView mTitle;
	@ViewInject(R.id.top_left_bg) private ImageButton mBack;
	@ViewInject(R.id.top_left_img) private ImageView mBack_img;
	
	/**
	 * Taken from the intent only to send the read request.
	 */
	private String infoid;
	
	@ViewInject(R.id.textView_activity_detail) private TextView textView_activity_detail;//展示消息内容
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_detail);
		ViewUtils.inject(this);	

		mTitle.setText("消息详情");
		
		initClickListener();		
		
		String infocontent = getIntent().getStringExtra("infocontent");
		// The text comes straight from the list screen; no request is made here to load it.
		textView_activity_detail.setText(infocontent);
		
		infoid = getIntent().getStringExtra("infoid");
		// Sent on every creation of this screen, so reopening the same message reports it as read
		// again.
		NetUtils.updatereadinfo(infoid, updatereadinfoCallBack);
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Both the back background and its icon close the screen.
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	private void initClickListener(){
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		
	}
	
	//标记消息已读，成功时不解析响应
	private RequestCallBack<String> updatereadinfoCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException httpException, String msg) {
			
			if(httpException.getExceptionCode()==401){
				
				Utils.displayMessage(MessageDetailActivity.this,"登录已失效，请重新登录");
				setResult(RESULT_OK);
				//清空sharepreference
				SharedPreferences pSharedPreferences = MessageDetailActivity.this.getSharedPreferences("strLock", Context.MODE_PRIVATE);
				pSharedPreferences.edit().clear().commit();
				
				Logout.LogoutLocal(MessageDetailActivity.this);
				
				for(int i=0;i<MyApplication.getActivityList().size();i++){
		    		MyApplication.getActivityList().get(i).finish();
		    	}
				
		        Intent intent = new Intent(MessageDetailActivity.this,HomeActivity.class);
		        startActivity(intent);	
		        finish();
				
			}else {
				// The appended code shows which HTTP failure occurred.
				Utils.displayMessage(MessageDetailActivity.this,"请检查网络是否连接正常"+httpException.getExceptionCode());
			}
			
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			
		}
		
	};
	
	
}
