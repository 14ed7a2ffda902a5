/*
 * Cashier screen where a merchant types an amount to collect: a TextWatcher keeps the amount field
 * to at most two decimals, no leading zeros and no more than 10000, and the confirm button hands
 * the amount to CollectSumActivity. Merchant info is fetched again on every onResume into
 * storeInfo. The confirm button only proceeds once that response has arrived and reports the
 * merchant as certified and active. A version check runs once in onCreate and may open the app
 * market page. A 401 from the merchant-info request logs the user out, and two back presses within
 * two seconds finish every registered activity.
 */
package com.lanrirel.littleborrowmc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.model.StoreInfo;
import com.lanrirel.littleborrowmc.utils.JsonParser;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Zero until the first back press, so the first press always falls outside the two-second
	 * window checked in onKeyDown.
	 */
	private long mExitTime;	//上次按返回键的时间
	
	@ViewInject(R.id.top_left_img) private ImageView mBack;
	@ViewInject(R.id.title) private TextView mTitle;
	@ViewInject(R.id.input_sum_et) private EditText mInputSum;
	@ViewInject(R.id.sure_btn) private Button mCollect;
	@ViewInject(R.id.client_center_tv) private TextView mClientCenter;
	
	/**
	 * Null until requestGetsellerinfoCallBack parses a successful response; while it is null the
	 * confirm button does nothing at all.
	 */
	private StoreInfo storeInfo;
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Must follow setContentView so the @ViewInject fields can be found in the inflated
		// layout; they are null before this call.
		ViewUtils.inject(this);
		
		mBack.setVisibility(View.GONE);
		mTitle.setText("收银台");
				
		mInputSum.addTextChangedListener(new TextWatcher() {	
			private boolean isChanged = false;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {				
				
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
				
			}			
			@Override
			public void afterTextChanged(Editable s) {
		
				if (isChanged) {//返回,不执行
					return;
				}
				if (s == null||s.toString().equals("")) {//返回，不执行
					return;
				}
				
				String str = s.toString();
				
				if (str.contains(".")) {
					
					// Digits after the dot are length minus one minus the dot's index; for "3.456"
					// that is 5-1-1 = 3, so the text is cut to substring(0, 4) = "3.45".
					if (str.length()-1-str.indexOf(".") > 2) {//"."后面的数字只能是两位
						
						str = str.substring(0,str.indexOf(".")+3);//从索引0提取子字串至索引str.indexOf(".")+3的字串(包含头不包含尾)
						
						// Calling setText from inside afterTextChanged runs this watcher again on
						// the new text; str was shortened too, so the checks below see the same
						// value.
						mInputSum.setText(str);
						mInputSum.setSelection(str.length());//光标放到最后
					}				
				}
				// substring(0) is the whole string, so this only matches input that is exactly
				// "."; it becomes "0." with the cursor placed after the dot.
				if (str.substring(0).equals(".")) {//只输入"."，则前面添加0
					str = "0"+str;
					mInputSum.setText(str);
					mInputSum.setSelection(2);//光标放到"."后
				}
				            
                // A leading 0 followed by a digit keeps only the 0, so "07" becomes "0"; "0.5"
                // passes because its second character is the dot.
                if (str.startsWith("0")
                		&&str.length()>1
                		&&!str.substring(1, 2).equals(".")) {// 0打头且后面不是"."，只保留0
                	mInputSum.setText(str.subSequence(0, 1));
                	mInputSum.setSelection(1);// 光标放到0后
                }		
                else if (Double.parseDouble(str)>10000) {//单次金额不超过10000
                	mInputSum.setText("10000");
                	mInputSum.setSelection(5);// 光标放到后面
                	Utils.displayMessage(getApplicationContext(), "单次收款金额不得超过10000");
                }
			}
		});
		
		initClickListener();
		// Registers this screen in the shared list that the logout path and the double back press
		// walk to finish every screen.
		MyApplication.getActivityList().add(this);
		
		//版本更新
		NetUtils.checkverion(checkverionCallBack);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Utils.ShowSoftMethod(mInputSum);
		
		// Runs on every return to this screen, so the merchant status checked by the confirm
		// button is refreshed each time.
		NetUtils.getsellerinfo(requestGetsellerinfoCallBack);
	}

	
	private void initClickListener(){
		mCollect.setOnClickListener(this);
		mClientCenter.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		
		Intent intent;
		
		switch (v.getId()) {
			
			case R.id.sure_btn:			
				
				if (storeInfo != null) {
					
					// Both checks compare against the string "1"; any other value shows its own
					// toast and stops before the amount is read.
					if (storeInfo.getCertificated().equals("1")) {//审核通过
						
						if (storeInfo.getTraderstatus().equals("1")) {//商家状态正常
							
							if (Utils.isEmpty(mInputSum.getText().toString().trim())) {
								Utils.displayMessage(this, "请输入金额");
								break;
							}
							
							// Only digit strings with at most two decimals get through; anything
							// else gets the same error toast as a zero amount.
							if (isPositive(mInputSum.getText().toString().trim())) {
								
								String inputMoney = mInputSum.getText().toString().trim();
								// Only input with a dot is reformatted, so "12.5" is sent as
								// "12.50" while "12" is sent unchanged.
								if (inputMoney.indexOf(".") != -1) {//有小数点时格式化为两位小数
									
									double money = Double.parseDouble(inputMoney);
									java.text.DecimalFormat df_ag=new java.text.DecimalFormat("0.00");
									inputMoney = df_ag.format(money);
								}
								
								// Any zero amount, "0" or "0.00", is refused.
								if (Double.parseDouble(mInputSum.getText().toString()) == 0) {//输入0，金额不正确
									Utils.displayMessage(this, "请输入正确的金额");
									break;
								}
								
								// The amount travels to CollectSumActivity as the string extra
								// "money".
								intent = new Intent(MainActivity.this, CollectSumActivity.class);
								intent.putExtra("money", inputMoney);
								startActivity(intent);
							}
							else {
								Utils.displayMessage(this, "请输入正确的金额");
								break;
							}
						
						}
						else {
							Utils.displayMessage(this, "商家状态异常，请稍后再试");
							break;
						}						
						
					}
					else {
						Utils.displayMessage(this, "审核未通过，不能使用收款功能");
					}
					
				}
				
				// Also reached silently when storeInfo is still null, and after the uncertified
				// toast.
				break;
			
			case R.id.client_center_tv:
				
				intent = new Intent(MainActivity.this, ClientCenterActivity.class);
				startActivity(intent);
				
				break;
			
			default:
				break;
			
		}
	}
	
	/**
	 * 
	 * 说明 验证是否为整数或最多两位小数
	 * @param str
	 * @return
	 */
	private static boolean isPositive(String str) {  
        // Matches digit strings, or digits followed by one character and one or two digits: "12",
        // "12.5" and "12.50" pass, "12.555" and "-3" fail. The empty case is already refused in
        // onClick.
        Pattern pattern = Pattern.compile("[0-9]*|[\\d]+(.[0-9]{1,2})?$");

           Matcher isNum = pattern.matcher(str);
          
           return isNum.matches();//返回
	}
	
	//获取商家信息
	private RequestCallBack<String> requestGetsellerinfoCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			
			String strResult = responseInfo.result;
			JSONObject jsonObject;
			
			try {
				
				jsonObject = new JSONObject(strResult);
				// Any other state, or a JSON error, leaves storeInfo unchanged, so the value from
				// an earlier response stays in use.
				if (jsonObject.getInt("state") == 1) {	//响应成功
			
					String str = jsonObject.getString("data");
					storeInfo = JsonParser.parseStoreInfo(str);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}			
			
		}
		
		
		@Override
		public void onFailure(HttpException httpException, String msg) {	
			
			// A 401 means the session is gone: the "strLock" preferences are cleared, local logout
			// runs, every registered activity is finished and HomeActivity is started; other
			// failures only show a network toast.
			if(httpException.getExceptionCode()==401){
				
				Utils.displayMessage(MainActivity.this,"登录已失效，请重新登录");
				setResult(RESULT_OK);

				//清空sharepreference
				SharedPreferences pSharedPreferences = MainActivity.this.getSharedPreferences("strLock", Context.MODE_PRIVATE);
				pSharedPreferences.edit().clear().commit();
				
				Logout.LogoutLocal(MainActivity.this);
				
				for(int i=0;i<MyApplication.getActivityList().size();i++){
		    		MyApplication.getActivityList().get(i).finish();
		    	}
				
		        Intent intent = new Intent(MainActivity.this,HomeActivity.class);
		        startActivity(intent);	
		        finish();
				
			}else {
				Utils.displayMessage(MainActivity.this, "请检查网络是否连接正常");
			}
			
			
		}
		
	};
	
	private RequestCallBack<String> checkverionCallBack = new RequestCallBack<String>() {
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			
			String jsonStr = responseInfo.result;
			JSONObject jsonObject;
			
			try {
				
				jsonObject = new JSONObject(jsonStr);
				
				if (jsonObject.getInt("state") == 1) {	//响应成功
					
					// Any exception in this block, including a non-numeric version from the
					// server, is caught below and the version check is dropped without notice.
					PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
					int verionCode = pInfo.versionCode;
					
					String currentVersion = jsonObject.getString("androidtraderversion");
					String forceupdate = jsonObject.getString("forceupdate");
					
					int cVersion = Integer.parseInt(currentVersion);
					
					// An update is offered only when the installed versionCode is lower than the
					// server's number, e.g. installed 7 against server 8.
					if (verionCode < cVersion) {				
						
						if (forceupdate.equals("1")) {		//1强制升级,非强制时随机提示
							updateApplication();
						}
						else {
							
							//0-9随机数
							int random = (int)(Math.random() * 10);
							
							if (random<=5&&random>=1) {
								showCustomDialog(MainActivity.this);
							}							
						}					
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onFailure(HttpException httpException, String msg) {			
			
		}
		
	};
	
	//显示升级对话框
	private void showCustomDialog(Context context){
		
		final Dialog lDialog = new Dialog(context);		    
		
	    lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
		lDialog.setContentView(R.layout.alertdialog);
		
		TextView dialog_message = ((TextView)lDialog.findViewById(R.id.dialog_message));
		dialog_message.setText("有最新的软件包,是否升级到最新版本 ？");
		
		Button cancel =  ((Button)lDialog.findViewById(R.id.cancel));
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});
		
		Button ok =  ((Button)lDialog.findViewById(R.id.ok));
		
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				updateApplication();
				lDialog.dismiss();
			}
		});
		
		//设置透明背景
		lDialog.getWindow().setBackgroundDrawable(new BitmapDrawable()); 
		
		//调整dialog背景大小
	    Window dialogWindow = lDialog.getWindow();    
	    int width = context.getResources().getDisplayMetrics().widthPixels;
	    int height = context.getResources().getDisplayMetrics().heightPixels;
	    
	    WindowManager.LayoutParams p = dialogWindow.getAttributes();
	    p.height=height;
	    // The dialog takes 80% of the screen width and the full height: on a 1080 by 1920 display
	    // that is 864 by 1920 pixels.
	    p.width=(int)(width*0.8); 
	    
	    dialogWindow.setAttributes(p);
		
		lDialog.show();
	}

	//进入应用市场升级应用
	private void updateApplication() {
    	String str = "market://details?id=com.lanrirel.littleborrowmc";
		Uri uri = Uri.parse(str);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		// NEW_TASK lets the market page open in a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	
	//监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean isTrue = false;
		
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 截获后退键
			
			// The first press stores its time and shows a hint; a second press within 2000 ms
			// finishes every registered activity and this one.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Utils.displayMessage(this, "再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			}
			else {
		    	for(int i=0;i<MyApplication.getActivityList().size();i++){
		    		MyApplication.getActivityList().get(i).finish();
		    	}
		    	finish();
			}
			
			// The back key is always consumed here, so the default back handling never runs for
			// it.
			isTrue = true;
						
		}
		else {
			isTrue = super.onKeyDown(keyCode, event);
		}
		
		return isTrue;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.setRunning(false);
	}
	
	
}
