/*
 * Shows a seller's bill list for one chosen month, fetched page by page through
 * NetUtils.getsellerbillinfo, with the month's total and a matching date range. onCreate builds
 * the list and loads the current month, and the month picker, pull-down refresh and pull-up paging
 * all send requests to the same callback. That callback either replaces or appends rows, depending
 * on pageIndex when the response arrives. SlideAdapter draws each BillDetail as a swipeable
 * SlideView, and onSlide keeps track of the expanded row. A 401 failure clears the login state and
 * restarts at HomeActivity.
 */
package com.lanrirel.littleborrowmc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.model.BillDetail;
import com.lanrirel.littleborrowmc.utils.JsonParser;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lanrirel.littleborrowmc.view.PullUpDownListView;
import com.lanrirel.littleborrowmc.view.SlideView;
import com.lanrirel.littleborrowmc.view.WheelView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易明细
 *
 */

public class TransactionDetailActivity extends BaseActivity implements
		View.OnClickListener, SlideView.OnSlideListener,
		PullUpDownListView.OnPullUpRefreshListener,
		PullUpDownListView.OnRefreshListener {

	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	@ViewInject(R.id.date_range)
	private TextView mDateRange;
	@ViewInject(R.id.bill_date)
	private TextView mBillDate;
	@ViewInject(R.id.transaction_detail_lv)
	private PullUpDownListView transaction_detail_lv;
	@ViewInject(R.id.total_sum_tv)
	private TextView total_sum_tv;

	private SlideAdapter adapter;
	private ArrayList<BillDetail> billDetailList;
	private SlideView mLastSlideViewWithStatusOn;
	/**
	 * Index into the year wheel. getYearData lists years newest first, so 0 is the current year
	 * and the index equals current year minus the chosen year.
	 */
	private int currentSelectYear;
	/**
	 * Index into the month wheel, which equals the zero-based month (for example 4 for "05月").
	 */
	private int currentSelectMonth;
	/**
	 * Calendar year and one-based month of the bill currently being queried; both paging callbacks
	 * resend them.
	 */
	private int currnetYear;
	private int currnetMonth;
	/**
	 * Zero-based page of the current query. A response that arrives while it is 0 replaces the
	 * list; any other value appends to it.
	 */
	private int pageIndex;
	/**
	 * Set by the pull-down and pull-up handlers so the shared callback knows which list indicator
	 * to finish and reset.
	 */
	private boolean isRefreshing;
	private boolean isUpRefreshing;
	/**
	 * Row position confirmed in the refund dialog; -1 until a refund is confirmed.
	 */
	private int removeIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_transaction_detail);
		// Injection must run before any @ViewInject field is used below.
		ViewUtils.inject(this);
		mTitle.setText("交易明细");

		initClickListener();
		// Must run before initView, because initView starts a request whose callback writes into
		// billDetailList and the adapter.
		initListView();
		initView();

		isRefreshing = false;
		isUpRefreshing = false;
	}

	@Override
	public void onPullUpRefresh() {
		pageIndex++;
		isUpRefreshing = true;
		NetUtils.getsellerbillinfo("" + currnetYear, "" + currnetMonth, ""
				+ pageIndex, getsellerbillinfoCallBack);
		Log.i("LittleBorrow", "onPullUpRefresh--------------------------"
				+ pageIndex);
	}

	@Override
	public void onRefresh() {
		isRefreshing = true;
		pageIndex = 0;
		NetUtils.getsellerbillinfo("" + currnetYear, "" + currnetMonth, ""
				+ pageIndex, getsellerbillinfoCallBack);
		Log.i("LittleBorrow", "onRefresh--------------------------"
				+ pageIndex);
	}

	/**
	 * Shared by the initial load, the month picker and both pull gestures. A response carries no
	 * page number, so the current pageIndex decides whether rows are replaced or appended.
	 */
	private RequestCallBack<String> getsellerbillinfoCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			transaction_detail_lv.onRefreshComplete();// 刷新完成
			transaction_detail_lv.onPullUpRefreshComplete();

			if (isRefreshing) {
				transaction_detail_lv.onRefreshComplete();// 刷新完成
				Log.i("LittleBorrow",
						"onRefresh-----------------onSuccess---------");
				isRefreshing = false;
			}
			if (isUpRefreshing) {
				transaction_detail_lv.onPullUpRefreshComplete();// 刷新完成
				Log.i("LittleBorrow",
						"onPullUpRefresh---------------onSuccess-----------");
				isUpRefreshing = false;
			}
			try {
				JSONObject jsonObject = new JSONObject(responseInfo.result);
				// State 1 means success. Any other state shows the server's "msg" text, and the
				// list and total stay unchanged.
				if (jsonObject.getInt("state") == 1) {
					JSONObject data = jsonObject.getJSONObject("data");
					String amount = data.getString("amount");
					total_sum_tv.setText(amount);
					List<BillDetail> billDetailList_temp = JsonParser
							.parseBillDetail(data.getString("billdetails"));
					// A null parse result leaves the list as it was, even on page 0.
					if (billDetailList_temp != null) {
						if (pageIndex == 0) {
							billDetailList.clear();
						}
						billDetailList.addAll(billDetailList_temp);
						adapter.notifyDataSetChanged();
					}

				} else {
					Utils.displayMessage(TransactionDetailActivity.this,
							new JSONObject(responseInfo.result)
									.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			if (isRefreshing) {
				transaction_detail_lv.onRefreshComplete();// 刷新完成
				Log.i("LittleBorrow",
						"onRefresh-----------------onFailure---------");
				isRefreshing = false;
			}
			if (isUpRefreshing) {
				transaction_detail_lv.onPullUpRefreshComplete();// 刷新完成
				Log.i("LittleBorrow",
						"onPullUpRefresh---------------onFailure-----------");
				isUpRefreshing = false;
				// The page did not load, so the next pull-up asks for it again.
				pageIndex--;
			}
			// A 401 means the login has expired. Saved "strLock" preferences and the local login
			// are cleared, every activity tracked by MyApplication is finished, and the user goes
			// back to HomeActivity.
			if (exception.getExceptionCode() == 401) {
				Utils.displayMessage(TransactionDetailActivity.this,
						"登录已失效，请重新登录");
				setResult(RESULT_OK);

				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear()
						.commit();
				Logout.LogoutLocal(TransactionDetailActivity.this);
				for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
					MyApplication.getActivityList().get(i)
							.finish();
				}
				startActivity(new Intent(TransactionDetailActivity.this,
						HomeActivity.class));
				finish();
			} else {
				Utils.displayMessage(TransactionDetailActivity.this,
						"请检查网络是否连接正常");
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		case R.id.bill_date:
			showDateDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSlide(View view, int status) {
		// Any slide on a different row collapses the row that was expanded before, so at most one
		// row stays open.
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// 2: 滑动展开状态
		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	/**
	 * 转换是手机号
	 * 
	 * @param phoneStr
	 * @return
	 */
	private String handlerPhoneStr(String phoneStr) {
		String headStr = phoneStr.substring(0, 2);
		String endStr = phoneStr.substring(phoneStr.length() - 3,
				phoneStr.length());
		return headStr + "******" + endStr;
	}

	/**
	 * 自定义时间选择dialog
	 */
	private void showDateDialog() {
		// The dialog is shown before setContentView is called on its window, so the custom picker
		// layout replaces the default alert content.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setCancelable(false);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_date_picker);
		final WheelView mWheelYear = (WheelView) window.findViewById(R.id.year);
		final WheelView mWheelMonth = (WheelView) window
				.findViewById(R.id.month);
		final Calendar date = Calendar.getInstance();
		date.setTimeInMillis(System.currentTimeMillis());
		mWheelYear.setData(getYearData());
		// Restores the wheels to the last confirmed year and month indices, or to the current
		// month on first use.
		mWheelYear.setDefault(currentSelectYear);
		mWheelMonth.setData(getMonthData());
		mWheelMonth.setDefault(currentSelectMonth);

		TextView mSure = (TextView) window.findViewById(R.id.sure);
		TextView mCancel = (TextView) window.findViewById(R.id.cancel);
		mSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joined wheel text looks like "yyyy年MM月". Characters 0–3 are the year, character
				// 4 is "年", and characters 5–6 are the two-digit month, which the substrings below
				// pick out.
				String str = mWheelYear.getSelectedText()
						+ mWheelMonth.getSelectedText();

				String year = str.substring(0, 4);
				String month = str.substring(5, 7);

				Calendar calendar = Calendar.getInstance();

				// Converts the chosen year back into its wheel index. This works because the year
				// list counts down from the current year.
				currentSelectYear = calendar.get(Calendar.YEAR)
						- Integer.parseInt(year);
				currentSelectMonth = Integer.parseInt(month) - 1;
				currnetYear = Integer.parseInt(year);
				currnetMonth = Integer.parseInt(month);
				// A new month always starts again at page 0, so its first response replaces the
				// previous month's rows.
				pageIndex = 0;
				NetUtils.getsellerbillinfo(year, month, "" + pageIndex,
						getsellerbillinfoCallBack);
				Log.i("LittleBorrow", "---------str----" + str);
				String strFormal = year + " 年" + month + " 月" + "   ";
				Log.i("LittleBorrow", "---------str----" + str);
				Log.i("LittleBorrow", "---------strFormal----" + strFormal);
				// Only the "年" and "月" characters get the 20dp size; the digits keep the
				// TextView's own size.
				SpannableString msp = new SpannableString(str);
				msp.setSpan(new AbsoluteSizeSpan(20, true),
						str.indexOf("年"), str.indexOf("年") + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new AbsoluteSizeSpan(20, true),
						str.indexOf("月"), str.indexOf("月") + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				mBillDate.setText(msp);
				// The range ends on today's day of the month inside the chosen month, or on the
				// month's last day when it is shorter.
				calendar.set(currnetYear, currnetMonth - 1, 1);
				int day = Math.min(date.get(Calendar.DAY_OF_MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
				// Day values come from the wheels' text ("yyyy年" and "MM月") and are passed to
				// setDateRange, which needs two-digit month and day strings.
				setDateRange(mWheelYear.getSelectedText().substring(0, 4),
						mWheelMonth.getSelectedText().substring(0, 2), String.format(Locale.getDefault(), "%02d", day));
				dlg.cancel();
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/**
	 * 获取1951年到当前年数据
	 * 
	 * @return
	 */
	private ArrayList<String> getYearData() {
		// Counts down from the current year to 1951, so list position i holds current year minus
		// i.
		ArrayList<String> list = new ArrayList<>();
		int curYear = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = curYear; i > 1950; i--) {
			list.add((String.valueOf(i) + "年"));
		}
		return list;
	}

	/**
	 * 获取12个月
	 * 
	 * @return
	 */
	private ArrayList<String> getMonthData() {
		ArrayList<String> list = new ArrayList<>();
		// Months are padded to two digits ("01月" … "12月") so the fixed substring offsets in
		// showDateDialog stay valid. List position i holds month i+1.
		for (int i = 1; i <= 12; i++) {
			if (i < 10) {
				list.add("0" + String.valueOf(i) + "月");
			} else {
				list.add(String.valueOf(i) + "月");
			}
		}
		return list;
	}

	/**
	 * 设置该年月日期范围
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	private void setDateRange(String year, String month, String day) {
		// Builds a text range that starts one month before the given day and ends on it.
		// Calendar.add clamps the day if needed, so a range ending on the 31st of a month whose
		// previous month has 30 days starts on the 30th.
		Date temp_date = null;
		String safedate = year + "-" + month + "-" + day;
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		try {
			Date d = format.parse(safedate);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			c.add(Calendar.MONTH, -1);
			temp_date = c.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The yyyy-MM-dd format always gives three parts, which are joined back with slashes.
		String[] times = format.format(temp_date).split("-");

		mDateRange.setText(times[0] + "/" + times[1] + "/" + times[2] + " - "
				+ year + "/" + month + "/" + day);
	}

	/**
	 * 初始化点击事件
	 */
	private void initClickListener() {
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		mBillDate.setOnClickListener(this);
	}

	/**
	 * 初始化listview
	 */
	private void initListView() {
		billDetailList = new ArrayList<BillDetail>();
		adapter = new SlideAdapter();
		transaction_detail_lv.setAdapter(adapter);
		transaction_detail_lv.setOnRefreshListener(this);
		transaction_detail_lv.setOnPullUpRefreshListener(this);
	}

	/**
	 * 初始化界面数据
	 */
	private void initView() {
		// Sets the picker to the current month and shows today's range and month label before the
		// first request.
		Calendar c = Calendar.getInstance();
		currentSelectYear = 0;// 0表示第一个从本年开始
		// Calendar.MONTH is zero-based, which matches the month wheel's index.
		currentSelectMonth = c.get(Calendar.MONTH);
		Date date = new Date();

		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		date = calendar.getTime();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd", Locale.getDefault());
		String dateString = formatter.format(date);
		// In "yyyy年MM月dd" the year is at 0–3 and the month at 5–6, and the day is the last two
		// characters.
		String year = dateString.substring(0, 4);
		String month = dateString.substring(5, 7);
		String day = dateString.substring(dateString.length() - 2,
				dateString.length());
		setDateRange(year, month, day);
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
		dateString = formatter1.format(date);

		SpannableString msp = new SpannableString(dateString);
		msp.setSpan(new AbsoluteSizeSpan(20, true),
				dateString.indexOf("年"), dateString.indexOf("年") + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(
				new AbsoluteSizeSpan(20, true),
				dateString.indexOf("月"), dateString.indexOf("月") + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mBillDate.setText(msp);

		currnetYear = Integer.parseInt(year);
		currnetMonth = Integer.parseInt(month);
		// Page 0 so that the first response fills an empty list.
		pageIndex = 0;
		NetUtils.getsellerbillinfo(year, month, "" + pageIndex,
				getsellerbillinfoCallBack);
	}

	/**
	 * 退款的弹出框
	 */
	private void showExitDialog(Context context, final int position,
			BillDetail billDetail) {
		// Confirming only records the row in removeIndex and closes the dialog; this method sends
		// no request.
		final Dialog lDialog = new Dialog(context);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.alertdialog);
		TextView mes = ((TextView) lDialog.findViewById(R.id.dialog_message));

		mes.setText("是否确认退款？");
		((Button) lDialog.findViewById(R.id.cancel))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						lDialog.dismiss();
					}
				});
		((Button) lDialog.findViewById(R.id.ok))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						removeIndex = position;
						lDialog.dismiss();

					}
				});

		// An empty BitmapDrawable makes the window background transparent, so only the layout's
		// own shape shows.
		lDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		Window dialogWindow = lDialog.getWindow();

		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;

		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.height = height;
		// The width is 80% of the screen width, for example 864 px on a 1080 px screen. The height
		// is set to the full screen height.
		p.width = (int) (width * 0.8);
		dialogWindow.setAttributes(p);

		lDialog.show();
	}

	/**
	 * Caches the row's child views and is stored as the SlideView's tag, so recycled rows skip
	 * findViewById.
	 */
	private static class ViewHolder {
		public TextView mMonth;
		public TextView mDay;
		public TextView mMoney;
		public TextView textView_user_name;
		public TextView textView_time;
		public LinearLayout mItemLayout;

		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			mMonth = (TextView) view.findViewById(R.id.month);
			mDay = (TextView) view.findViewById(R.id.day);
			mMoney = (TextView) view.findViewById(R.id.money);
			textView_user_name = (TextView) view
					.findViewById(R.id.textView_user_name);
			textView_time = (TextView) view.findViewById(R.id.textView_time);
			mItemLayout = (LinearLayout) view.findViewById(R.id.item_ly);
			// The holder view is the swipe-revealed area whose click opens the refund dialog.
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}

	private class SlideAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		SlideAdapter() {
			super();
			mInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return billDetailList.size();
		}

		@Override
		public Object getItem(int position) {
			return billDetailList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are always SlideViews, because only SlideViews are created and
			// returned below.
			SlideView slideView = (SlideView) convertView;
			ViewHolder holder;
			if (slideView == null) {
				View itemView = mInflater
						.inflate(R.layout.bill_detail_item, null);

				slideView = new SlideView(TransactionDetailActivity.this);
				slideView.setContentView(itemView);

				holder = new ViewHolder(slideView);

				slideView.setOnSlideListener(TransactionDetailActivity.this);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			final BillDetail billDetail = billDetailList.get(position);

			// Recycled rows are collapsed and linked to their new BillDetail, so a row expanded
			// for an earlier item does not stay open.
			billDetail.slideView = slideView;
			billDetail.slideView.shrink();

			// Alternates row backgrounds: even positions are transparent and odd ones use
			// bill_item_bg.
			if (position % 2 == 0) {
				holder.mItemLayout.setBackgroundColor(0);
			} else {
				holder.mItemLayout.setBackgroundResource(R.drawable.bill_item_bg);
			}
			// Incoming bills ("+") show the payer and outgoing ones ("-") show the payee. Valid
			// phone numbers are masked by handlerPhoneStr.
			if (billDetail.getBilltype().equals("+")) {
				if (Utils.isPhoneNumValid(billDetail.getPayername())) {
					holder.textView_user_name.setText(handlerPhoneStr(billDetail.getPayername()));
				} else {
					holder.textView_user_name.setText(billDetail.getPayername()
							+ "");
				}
			} else if (billDetail.getBilltype().equals("-")) {
				if (Utils.isPhoneNumValid(billDetail.getPayeename())) {
					holder.textView_user_name.setText(handlerPhoneStr(billDetail.getPayeename()));
				} else {
					holder.textView_user_name.setText(billDetail.getPayeename()
							+ "");
				}
			}

			String monryStr = billDetail.getSpending() + "";
			Log.i("money", monryStr);
			// Values with a decimal point get exactly two decimals, so "12.5" becomes "12.50".
			// Whole values keep their text as it is.
			if (monryStr.indexOf('.') != -1) {
				double money = Double.parseDouble(monryStr);
				DecimalFormat decimalFormatAg = new DecimalFormat("0.00");
				monryStr = decimalFormatAg.format(money);
			}

			holder.mMoney.setText(monryStr);
			// The font shrinks with length: up to 6 characters is 25sp, 7 is 20sp, 8 is 18sp and 9
			// or more is 16sp. For example, "1234.50" (7 characters) is shown at 20sp.
			if (monryStr.length() > 6) {
				holder.mMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
				if (monryStr.length() > 7) {
					holder.mMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
					if (monryStr.length() > 8) {
						holder.mMoney
								.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
					}
				}
			} else {
				holder.mMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
			}
			// getDate is in seconds and is turned into milliseconds. The dash-separated string
			// must have at least five fields, with month, day, hour and minute at indices 1 to 4.
			String dataString = Utils.getDateToDetailString(billDetail
					.getDate() * 1000L);
			String[] times = dataString.split("-");
			String monthString = times[1];
			String dayString = times[2];

			int month = Integer.parseInt(monthString);
			holder.mDay.setText(dayString);
			holder.mMonth.setText(monthString + "月");
			holder.textView_time.setText(times[3] + ":" + times[4]);
			// The day badge background alternates by month parity, so neighbouring months look
			// different.
			if (month % 2 == 0) {
				holder.mDay.setBackgroundResource(R.drawable.bill_date_bg);
			} else {
				holder.mDay.setBackgroundResource(R.drawable.bill_date_bg1);
			}
			// 删除 自定义对话框
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The final position and billDetail captured here tie the dialog to this row's
					// current item.
					showExitDialog(TransactionDetailActivity.this, position,
							billDetail);
				}
			});
			return slideView;
		}

	}
}
