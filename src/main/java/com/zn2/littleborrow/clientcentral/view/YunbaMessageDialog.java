/*
 * Shows a payment-result dialog that starts with a progress bar while it waits for the outcome.
 * onCreate binds the views and schedules a 15-second timer. If neither setMessage nor
 * setFailMessage arrives first, the timer's task posts to a handler that swaps the progress bar
 * for the message view under a result title. setMessage fills in the store, the amount and a
 * styled discount line, setFailMessage shows a failure text, and both cancel the timer. Both must
 * follow onCreate, since the views are null before it.
 */
package com.zn2.littleborrow.clientcentral.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.R;

import java.util.Timer;
import java.util.TimerTask;

public class YunbaMessageDialog extends Dialog implements View.OnClickListener {
	Context context;
	int layoutRes;
	private TextView message;
	private TextView title;
	private TextView yunba_money;
	private ImageView cancelBtn;
	private ImageView cancelBg;
	private ProgressBar mProgressBar;
	private TextView textView_discount;
	private RelativeLayout layout_one;
	private View line;
	/**
	 * The result setters, close buttons and any dismissal cancel this timer. A cancelled Timer
	 * cannot schedule again, so the timeout runs once per dialog.
	 */
	private final Timer timer=new Timer();
	private TimerTask task;
	public static boolean falg=false;
	public static PopupWindow pop=null;

	/**
	 * Created when the dialog is constructed, so it delivers to that thread's looper. The timer
	 * task runs on the Timer's own thread and must route its view changes through here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				title.setText("支付结果");
				mProgressBar.setVisibility(View.GONE);
				message.setVisibility(View.VISIBLE);
				}
		}
	};
	
	private void initTimerTask(){
		task= new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		};
	}
	public YunbaMessageDialog(Context context) {
		super(context);
		this.context = context;
		layoutRes = R.layout.dialog_yunba_message;
	}

	public YunbaMessageDialog(Context context, int resLayout) {
		super(context);
		this.context = context;
		layoutRes = resLayout;
	}

	public YunbaMessageDialog(Context context, int theme, int resLayout) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;
	}

	/**
	 * 设置提示信息
	 */
 
	public void setMessage(String store,String money,String discount) {
		
		title.setText("支付结果");
		// A zero amount with a nonzero discount, e.g. money "0" and discount "10", shows the
		// free-order label and leaves the message view's text as the layout set it. The
		// comparisons are exact string matches, so "0.00" takes the other branch.
		if (money.equals("0")&&!discount.equals("0")) {
			yunba_money.setText("免单优惠");
		}else{
			message.setText("您成功向"+store+"支付:");
			yunba_money.setText(money);
		}
		handlerTextView(discount);
		textView_discount.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		message.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		layout_one.setVisibility(View.VISIBLE);
		timer.cancel();
	}
	public void setFailMessage(String msg) {

		title.setText("支付结果");
		mProgressBar.setVisibility(View.GONE);
		message.setText(msg);
		message.setVisibility(View.VISIBLE);
		timer.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		setCanceledOnTouchOutside(false);

		message = (TextView) this.findViewById(R.id.yunba_msg);
		yunba_money = (TextView) this.findViewById(R.id.yunba_money);
		textView_discount= (TextView) this.findViewById(R.id.textView_discount);
		line=this.findViewById(R.id.line);
		layout_one= (RelativeLayout) this.findViewById(R.id.layout_one);
		mProgressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
		title = (TextView) this.findViewById(R.id.title);
		
		cancelBtn = (ImageView) this.findViewById(R.id.cancel);
		cancelBg = (ImageView) this.findViewById(R.id.cancel_bg);

		cancelBg.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		initTimerTask();
		// 15000 ms: after 15 seconds without a result, the handler shows the message view in place
		// of the progress bar.
		timer.schedule(task, 15000);
	}

	@Override
	protected void onStop() {
		super.onStop();
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
		int view_id = v.getId();
		switch (view_id) {

		case R.id.cancel:
		case R.id.cancel_bg:
			timer.cancel();
			this.dismiss();
			break;
		}
	}
	private void handlerTextView(String discount){
		SpannableString styledText = new SpannableString("菠萝钱包已减   "+discount+" 元");
		// Greys the first six characters, the label before the padding spaces, and the last
		// character. E.g. discount "5" gives a 12-character string with spans [0,6) and [11,12),
		// leaving the amount in the default style.
		styledText.setSpan(new TextAppearanceSpan(context, R.style.textView_font_grey), 0, 6, styledText.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new TextAppearanceSpan(context, R.style.textView_font_grey), styledText.length()-1, styledText.length(), styledText.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView_discount.setText(styledText, TextView.BufferType.SPANNABLE);
	}
}
