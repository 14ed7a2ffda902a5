/*
 * Handles broadcasts from the YunBa push client. A received message is parsed as JSON and branched
 * on its type field. A "receive" payment notice, only while the app runs, posts a notification and
 * shows a top-anchored dialog that a timer closes after three seconds. A "message" posts a
 * notification and shows a centred NormalMessageDialog. Each received message then reports to
 * YunBa whether the notification was shown, and the Timer thread reaches the dialog only through
 * mHandler.
 */
package com.lanrirel.littleborrowmc.receiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.R;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.zn2.littleborrow.clientcentral.view.NormalMessageDialog;

import io.yunba.android.manager.YunBaManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类用于接收通过云巴推送过来的消息，并做出相应的处理
 * @ClassName: YunBaReceiver
 *
 */
public class YunBaReceiver extends BroadcastReceiver {

	private static final String REPORT_MSG_SHOW_NOTIFICARION = "1000";
	private static final String REPORT_MSG_SHOW_NOTIFICARION_FAILED = "1001";
	private Dialog dialog;
	private Activity activity;
	/**
	 * Holds the result of Utils.showNotifation for the current message. It is reset to false on
	 * each receive, so an unknown type or a parse error is reported as failed.
	 */
	private boolean flag;
	private final Timer timer = new Timer();
	private TimerTask task;
	private String type;
	private JSONObject msgJson;
	private NormalMessageDialog normalMessageDialog;
	@Override
	public void onReceive(Context context, Intent intent) {

		// 接收到消息后将消息展示出来
		if (YunBaManager.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
			// A fresh task is needed each time, since Timer.schedule rejects a TimerTask that was
			// already scheduled.
			initTimerTask();
			// If the JSON is malformed or lacks a type key, type stays empty and matches neither
			// branch below.
			type = "";
			flag = false;//默认通知栏失败
			String topic = intent.getStringExtra(YunBaManager.MQTT_TOPIC);
			String msg = intent.getStringExtra(YunBaManager.MQTT_MSG);

			StringBuilder showMsg = new StringBuilder();
			showMsg.append("Received message from server: ")
					.append(YunBaManager.MQTT_TOPIC)
					.append(" = ").append(topic)
					.append(" ")
					.append(YunBaManager.MQTT_MSG)
					.append(" = ").append(msg);
			try {
				msgJson = new JSONObject(msg);
				type = msgJson.getString("type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(type.equals("receive")){
				/*
				* app运行时收到收款通知，弹出通知栏并显示收款Dialog
				* */
				if(MyApplication.isRunning()){
					/*
					* 如果当前页面是CollectSumActivity，则finish掉
					* */
					if(MyApplication.getActivityList().size()>0){
						// Takes the most recently added activity from MyApplication's list. That
						// activity is finished before the dialog appears only if the top running
						// task's activity is CollectSumActivity.
						activity = MyApplication.getActivityList().get(MyApplication.getActivityList().size()-1);
						if(activity!=null&&getRunningActivityName(context).equals("com.lanrirel.littleborrowmc.CollectSumActivity")) {
							activity.finish();
						}
					}
					/*
					* 显示收款Dialog
					* */
					String payer="";
					String money="";
					// If the payer or money key is missing, the empty defaults stay, so the text
					// shows blanks instead of the dialog being aborted.
					try {
						payer = msgJson.getString("payer");
						money = msgJson.getString("money");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String displayStr = "用户"+payer+"向您支付"+money+"元";
					flag = Utils.showNotifation(context, topic, displayStr);
					View view = LayoutInflater.from(context).inflate(R.layout.dialog_yunba,null);
					TextView textView_yunba = (TextView) view.findViewById(R.id.textView_yunba);
					textView_yunba.setText(displayStr);
					dialog = new Dialog(context, R.style.common_dialog);
					dialog.setContentView(view);
					Window window = dialog.getWindow();
					window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialog.show();
					// Dismiss runs three seconds after show; the window is then widened to full
					// width, pinned to the top and shown without the dimmed background.
					timer.schedule(task,3000);
					window.getDecorView().setPadding(0, 0, 0, 0);
					window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					WindowManager.LayoutParams params = window.getAttributes();
					params.width = WindowManager.LayoutParams.MATCH_PARENT;
					params.gravity = Gravity.TOP;
					window.setAttributes(params);
				}
			}else if(type.equals("message")){
				/*
				* 显示Dialog
				* */
				try {
					String message = msgJson.getString("message");
					// The notification is posted before the dialog. If the message key is missing,
					// the exception skips both and flag stays false.
					flag = Utils.showNotifation(context,topic,message);
					setTextMessageDialog(message,context);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


			// Example: a payment notice that arrives while the app is not running shows nothing,
			// leaves flag false and reports code 1001.
			if (flag) {
				YunBaManager.report(context, REPORT_MSG_SHOW_NOTIFICARION, topic);
			} else {
				YunBaManager.report(context, REPORT_MSG_SHOW_NOTIFICARION_FAILED, topic);
			}
		} else if (YunBaManager.PRESENCE_RECEIVED_ACTION.equals(intent.getAction())) {
			String topic = intent.getStringExtra(YunBaManager.MQTT_TOPIC);
			String payload = intent.getStringExtra(YunBaManager.MQTT_MSG);

			StringBuilder showMsg = new StringBuilder();
			showMsg.append("Received message presence: ")
					.append(YunBaManager.MQTT_TOPIC).append(" = ").append(topic)
					.append(" ")
					.append(YunBaManager.MQTT_MSG).append(" = ").append(payload);

		}

	}

	/*
	* 显示Dialog
	* */
	private void setTextMessageDialog(String message,Context context){
		normalMessageDialog = new NormalMessageDialog(context,R.style.mystyle,R.layout.dialog_normal_message);

		Window dialogWindow = normalMessageDialog.getWindow();
		dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		normalMessageDialog.show();
		normalMessageDialog.setMessage(message);
	}

    /*
    * 3秒后隐藏Dialog
    * */
	private void initTimerTask(){
		// Runs on the Timer's own thread, so it only posts message 1 to mHandler instead of
		// touching the dialog directly.
		task = new TimerTask(){
			public void run(){
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		};
	}

	/**
	 * Bound to the looper of the thread that constructs the receiver. A message with what equal to
	 * 1 dismisses the latest payment dialog, if there is one.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 1:
				if(dialog != null){
					dialog.dismiss();
				}
			default:
				break;
			}
			
			
		}
	};
	
	
	/**
	 * Asks ActivityManager for the single most recent task and returns the fully qualified class
	 * name of its top activity; it assumes at least one task is returned.
	 */
	private String getRunningActivityName(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity
				.getClassName();
		return runningActivity;
	}
}
