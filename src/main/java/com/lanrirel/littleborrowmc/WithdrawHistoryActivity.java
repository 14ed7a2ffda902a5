/*
 * Lists the user's past withdrawals. onCreate wires the back buttons, binds an adapter to an empty
 * list and sends one request through NetUtils. The callback parses the data field with JsonParser
 * and refills that list in place. The list is fetched once per creation and not again on resume. A
 * 401 reply signs the user out and returns to the home screen.
 */
package com.lanrirel.littleborrowmc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.adapter.WithdrawHistoryAdapter;
import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.model.WithdrawHistory;
import com.lanrirel.littleborrowmc.utils.JsonParser;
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

//提现历史记录
public class WithdrawHistoryActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.listView)
	private ListView mHistoryList;

	private WithdrawHistoryAdapter mAdapter;
	private ArrayList<WithdrawHistory> withdrawHistoryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_withdraw_history);
		// Injection must follow setContentView; the listener and list setup after it read the
		// injected views.
		ViewUtils.inject(this);
		mTitle.setText("提现记录");
		initClickListener();
		initListView();
		// The request is sent after initListView, so the callback finds the list and adapter
		// already built.
		NetUtils.getwithdrawcashlist(getwithdrawcashlistCallBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		}
	}

	private RequestCallBack<String> getwithdrawcashlistCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			try {
				JSONObject result = new JSONObject(response.result);
				int state = result.getInt("state");
				if (state == 1) {
					List<WithdrawHistory> WithdrawHistoryList_temp = JsonParser
							.parseWithdrawHistoryList(result.getString("data"));
					// Cleared and refilled rather than replaced, because the adapter keeps a
					// reference to this very list object.
					withdrawHistoryList.clear();
					withdrawHistoryList.addAll(WithdrawHistoryList_temp);
					mAdapter.notifyDataSetChanged();

				} else {
					Utils.displayMessage(
							WithdrawHistoryActivity.this,
							"获取体现记录失败，" + result.getString("msg"));

				}

			} catch (JSONException e) {
				// A malformed body or missing key is only printed; the list keeps its previous
				// rows and no message is shown.
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			// On 401 the strLock preferences are cleared, local logout runs and every screen in
			// the shared list is finished. This screen is not added to that list in onCreate, so
			// it finishes itself after starting the home screen.
			if (exception.getExceptionCode() == 401) {
				Utils.displayMessage(WithdrawHistoryActivity.this, "登录已失效，请重新登录");
				WithdrawHistoryActivity.this.setResult(RESULT_OK);
				SharedPreferences sharedPreferences = getSharedPreferences(
						"strLock", MODE_PRIVATE);
				sharedPreferences.edit().clear().commit();
				Logout.LogoutLocal(WithdrawHistoryActivity.this);

				for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
					MyApplication.getActivityList().get(i)
							.finish();
				}
				WithdrawHistoryActivity.this.startActivity(new Intent(
						WithdrawHistoryActivity.this, HomeActivity.class));
				WithdrawHistoryActivity.this.finish();
			} else {
				// Any other failure code only shows a message asking the user to check the
				// network.
				Utils.displayMessage(WithdrawHistoryActivity.this,
						"请检查网络是否连接正常");
			}
		}
	};

	private void initListView() {
		withdrawHistoryList = new ArrayList<WithdrawHistory>();
		mAdapter = new WithdrawHistoryAdapter(this, withdrawHistoryList);
		mHistoryList.setAdapter(mAdapter);
	}

	private void initClickListener() {
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
	}
}
