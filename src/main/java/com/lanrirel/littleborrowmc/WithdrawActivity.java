/*
 * Shows the user's withdrawable balance and masked bank card, and allows a withdrawal only when
 * the server marks today as allowed. Each time the screen comes to the front, onResume asks
 * NetUtils for this info. The callback fills the balance text, stores the day flag and masked
 * number in fields, and rebuilds the card list. onClick reads those fields to open the amount
 * screen or show a refusal. A 401 reply signs the user out and returns to the home screen.
 */
package com.lanrirel.littleborrowmc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.adapter.BankCardListAdapter;
import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.model.BankInfo;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//提现界面
public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	@ViewInject(R.id.top_right_bg)
	private TextView top_right_bg;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.withdraw_history)
	private Button mWithdrawHistory;
	@ViewInject(R.id.button_withdraw)
	private TextView button_withdraw;
	@ViewInject(R.id.bank_card_list)
	private ListView mBankCardList;
	
	@ViewInject(R.id.textView_money)
	private TextView textView_money;
	
	
	/**
	 * The adapter holds this same list object, so the callback refills it in place with clear and
	 * addAll rather than replacing it, then calls notifyDataSetChanged.
	 */
	private BankCardListAdapter mAdapter;
	private ArrayList<BankInfo> bankInfoList;
	
    /**
     * Set to "0" in onCreate, so the withdraw button refuses until a reply with withdrawtype "1"
     * arrives; the check is an exact string compare.
     */
    private String withdrawtype;
    private String banknum_display;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_withdraw);
		
		// Fills the @ViewInject fields from the layout; it must follow setContentView and precede
		// the listener and list setup, which read those fields.
		ViewUtils.inject(this);
		
		mTitle.setText("提现");
		
		initClickListener();
		initListView();
		
    	withdrawtype="0";
    	// Registers this screen in the shared list that a 401 reply walks to finish every screen.
    	MyApplication.getActivityList().add(this);
	}

	private RequestCallBack<String> getwithdrawcashinfoCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			Log.i("LittleBorrow",
					"----getwithdrawcashinfoCallBack--onSuccess------"
							+ response.result);
			try {
				JSONObject result = new JSONObject(response.result);
				int state = result.getInt("state");
				if (state == 1) {
					JSONObject data = result.getJSONObject("data");
					double withdrawmoney= data.getDouble("withdrawmoney");
					textView_money.setText(withdrawmoney+"");
					
					String banknum = data.getString("banknum");
					withdrawtype= data.getString("withdrawtype");//0本日不可提现，1本日可提现
					
					if(!banknum.equals("")){
						 // Keeps the first three and last four characters around eleven stars,
						 // e.g. 1234567890123456 becomes 123***********3456.
						 banknum_display=banknum.substring(0, 3)+"***********"+banknum.substring(banknum.length()-4, banknum.length());

						bankInfoList.clear();
						bankInfoList.addAll(getData(banknum_display));
						mAdapter.notifyDataSetChanged();
					}
				} else {
					Utils.displayMessage(WithdrawActivity.this,
							"获取提现信息失败" + result.getString("msg"));
				}
			} catch (JSONException e1) {
				// A malformed body or missing key is only printed, so the screen keeps its
				// previous values and shows no message.
				e1.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			Log.i("LittleBorrow",
					"----getwithdrawcashinfoCallBack--onFailure------"
							+ exception.getExceptionCode());
			// A 401 is handled as an expired session: the strLock preferences are cleared, local
			// logout runs, every registered screen is finished and the home screen is started;
			// other failures only show a network message.
			if (exception.getExceptionCode() == 401) {
				Utils.displayMessage(WithdrawActivity.this, "登录已失效，请重新登录");
				WithdrawActivity.this.setResult(RESULT_OK);
				SharedPreferences sharedPreferences = getSharedPreferences(
						"strLock", MODE_PRIVATE);
				sharedPreferences.edit().clear().commit();
				Logout.LogoutLocal(WithdrawActivity.this);

				for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
					MyApplication.getActivityList().get(i).finish();
				}
				WithdrawActivity.this.startActivity(new Intent(
						WithdrawActivity.this, HomeActivity.class));
				WithdrawActivity.this.finish();
			} else {
				Utils.displayMessage(WithdrawActivity.this,
						"请检查网络是否连接正常");
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the front, so the balance and flag are fetched again, e.g. after
		// the amount screen closes on a successful withdrawal.
		NetUtils.getwithdrawcashinfo(getwithdrawcashinfoCallBack);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		case R.id.withdraw_history://提现历史记录
			Intent intent = new Intent(this,WithdrawHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.button_withdraw://提现
			if(withdrawtype.equals("1")){
				Intent intent2 = new Intent(this,WithdrawInputSumActivity.class);
				intent2.putExtra("banknum_display", banknum_display);
				startActivity(intent2);
			}else{
				Utils.displayMessage(WithdrawActivity.this, "本日不可提现，请明日再来或联系客服");
			}
			
			break;
		}
	}

	private void initListView() {
		bankInfoList = new ArrayList<BankInfo>();
		mAdapter = new BankCardListAdapter(this, bankInfoList);
		mBankCardList.setAdapter(mAdapter);
	}
	
	/**
	 * Wraps the masked number in one BankInfo with an empty owner name, so each successful reply
	 * leaves exactly one card in the list.
	 */
	private List<BankInfo> getData(String banknum) {
		List<BankInfo> mData = new ArrayList<BankInfo>();
		BankInfo bankInfo = new BankInfo();
		bankInfo.setCardOwnerName("");
		bankInfo.setCardNumber(banknum);
		mData.add(bankInfo);
		return mData;
	}

	private void initClickListener() {
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		top_right_bg.setOnClickListener(this);
		button_withdraw.setOnClickListener(this);
		mWithdrawHistory.setOnClickListener(this);
	}
}
