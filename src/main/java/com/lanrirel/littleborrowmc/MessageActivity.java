/*
 * Message list screen: the list is loaded on every onResume, on pull-down refresh and after the
 * mark-all-read request succeeds, each time through getinfonumlistCallBack. messageList is the one
 * list object given to MessageAdapter, so each load refills it in place. Tapping a row opens
 * MessageDetailActivity with that message's id and content. isRefresh records that a load came
 * from a pull-down, so that load ends the refresh animation when it finishes. A 401 from either
 * request clears stored login data, finishes every registered activity and returns to
 * HomeActivity.
 */
package com.lanrirel.littleborrowmc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.adapter.MessageAdapter;
import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.model.MyMessage;
import com.lanrirel.littleborrowmc.utils.JsonParser;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lanrirel.littleborrowmc.view.PullDownListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullDownListView.OnRefreshListener {

	@ViewInject(R.id.title) private TextView textView_title;	
	@ViewInject(R.id.top_left_bg) private ImageButton mBack;
	@ViewInject(R.id.top_left_img) private ImageView mBack_img;
	@ViewInject(R.id.top_right_bg) private TextView top_right_bg;
	

	
	@ViewInject(R.id.listView_message) private PullDownListView listView_message;
	
	
	private List<MyMessage> messageList;
	private MessageAdapter messageAdapter;
	
	/**
	 * Set in onRefresh and cleared by whichever list callback arrives next, on success or failure.
	 */
	private boolean isRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message);
		ViewUtils.inject(this);
		
		textView_title.setText("消息");

        // The right title button doubles as the mark-all-read action handled in onClick.
        top_right_bg.setText("全部已读");        
        top_right_bg.setVisibility(View.VISIBLE);     
		
		initClickListener();	
		initListView();
		
		MyApplication.getActivityList().add(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//获取消息列表
		NetUtils.getinfonumlist(getinfonumlistCallBack);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.top_left_bg:
			case R.id.top_left_img:
				finish();
				break;
			
			case R.id.top_right_bg:				
				// The list is not touched here; the success callback fetches it again.
				NetUtils.updateallinfo(updateallinfoCallBack);				
				break;

			default:
				break;
		}

	}

	@Override
	public void onRefresh() {
		
		isRefresh = true;//标记 刷新列表
	
		//获取消息列表
		NetUtils.getinfonumlist(getinfonumlistCallBack);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Rows are offset by one from messageList, so position 1 opens the first message;
		// positions past the end of the list are ignored.
		if ((position-1)<messageList.size()) {			
			Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
			intent.putExtra("infoid", messageList.get(position-1).getInfoid());
			intent.putExtra("infocontent", messageList.get(position-1).getInfocontent());
			startActivity(intent);
		}
		
	}
	
	private void initClickListener(){
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		top_right_bg.setOnClickListener(this);
	}
	
	private void initListView(){
		messageList = new ArrayList<MyMessage>();
		// The adapter is given this list object, so the load callback refills it with clear and
		// addAll instead of assigning a new list.
		messageAdapter = new MessageAdapter(MessageActivity.this, messageList);

		listView_message.setOnItemClickListener(this);
		listView_message.setOnRefreshListener(this);
		listView_message.setAdapter(messageAdapter);
		
	}
	
	//消息全部已读
	private RequestCallBack<String> updateallinfoCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException httpException, String msg) {
			
			// Same 401 handling as the list callback below.
			if(httpException.getExceptionCode()==401){
				Utils.displayMessage(MessageActivity.this,"登录已失效，请重新登录");
				setResult(RESULT_OK);
				//清空sharepreference
				SharedPreferences pSharedPreferences = MessageActivity.this.getSharedPreferences("strLock", Context.MODE_PRIVATE);
				pSharedPreferences.edit().clear().commit();
				
				Logout.LogoutLocal(MessageActivity.this);
				
				for(int i=0;i<MyApplication.getActivityList().size();i++){
		    		MyApplication.getActivityList().get(i).finish();
		    	}
				
		        Intent intent = new Intent(MessageActivity.this,HomeActivity.class);
		        startActivity(intent);	
		        finish();
			}else {
				Utils.displayMessage(MessageActivity.this,"请检查网络是否连接正常");
			}
			
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			
			JSONObject result;
			
			try {
				result = new JSONObject(responseInfo.result);
				if (result.getInt("state") == 1) {//响应成功
					
					// Marking all read leaves the local rows unchanged; the fresh copy from the
					// server carries the new read state.
					NetUtils.getinfonumlist(getinfonumlistCallBack);//获取消息列表
					
				}
				else {
					Utils.displayMessage(MessageActivity.this, ""+result.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	};
	
	private RequestCallBack<String> getinfonumlistCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException httpException, String msg) {
			
			// Ends the refresh indicator first so it also stops when the failure leads to logout.
			if (isRefresh) {//下拉刷新
				listView_message.onRefreshComplete();
				isRefresh = false;
			}
			
			if(httpException.getExceptionCode()==401){
				
				Utils.displayMessage(MessageActivity.this,"登录已失效，请重新登录");
				setResult(RESULT_OK);
				//清空sharepreference
				SharedPreferences pSharedPreferences = MessageActivity.this.getSharedPreferences("strLock", Context.MODE_PRIVATE);
				pSharedPreferences.edit().clear().commit();
				
				Logout.LogoutLocal(MessageActivity.this);
				
				for(int i=0;i<MyApplication.getActivityList().size();i++){
		    		MyApplication.getActivityList().get(i).finish();
		    	}
				
		        Intent intent = new Intent(MessageActivity.this,HomeActivity.class);
		        startActivity(intent);	
		        finish();
			}else {
				Utils.displayMessage(MessageActivity.this,"请检查网络是否连接正常");
			}
			
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			
			if (isRefresh) {//下拉刷新
				listView_message.onRefreshComplete();
				isRefresh = false;
			}
	
			JSONObject result;
			
			try {
				
				result = new JSONObject(responseInfo.result);
				if (result.getInt("state") == 1) {	//响应成功
			
					ArrayList<MyMessage> messageList_temp = JsonParser.parseMyMessageList(result.getString("data"));
					
					// A null parse result keeps the current rows; a non-null empty list clears
					// them.
					if (messageList_temp != null) {			
						messageList.clear();
						messageList.addAll(messageList_temp);
						messageAdapter.notifyDataSetChanged();
					}

				}
				else {
					
					// A state other than 1 keeps the current rows and shows the server's reason.
					Utils.displayMessage(MessageActivity.this, "消息列表获取失败，" + result.getString("msg"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	};
		
}
