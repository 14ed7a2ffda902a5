/*
 * Static helpers shared across screens. initUtils must run once with the Application before
 * ScreenWidth or dp2px are used, since both rely on the values it stores; until then ScreenWidth
 * is 0 and dp2px assumes density 1. The other helpers stand alone: messages, the keyboard, text
 * checks, date formatting and notifications with their own rising id.
 */
package com.lanrirel.littleborrowmc.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrirel.littleborrowmc.R;
import com.lanrirel.littleborrowmc.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 工具类: screen size, messages, the soft keyboard, input checks, dates and notifications.
 */
public class Utils {

	/** Screen width in pixels, set by initUtils. */
	public static int ScreenWidth;

	private static float density = 1f;

	private static int notificationId = 0;

	public static void initUtils(Application application) {
		ScreenWidth = application.getResources().getDisplayMetrics().widthPixels;
		density = application.getResources().getDisplayMetrics().density;
	}

	public static int dp2px(float dp) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * density + 0.5f);
	}

	public static void displayMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** Focuses the field and opens the soft keyboard on it. */
	public static void ShowSoftMethod(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 中国大陆手机号: 11 digits starting with 1 and a second digit from 3 to 9. */
	public static boolean isPhoneNumValid(String phoneNum) {
		// matches requires the whole string to fit, so spaces or a country prefix fail, while
		// "13900000000" passes.
		return phoneNum != null && phoneNum.matches("1[3-9]\\d{9}");
	}

	/** 身份证号: 15 digits, or 17 digits and a digit or X. */
	public static boolean isIDCardValis(String idCard) {
		return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	/** 银行卡号: 16 to 19 digits that pass the Luhn check. */
	public static boolean isBankCardValid(String cardNumber) {
		if (cardNumber == null || !cardNumber.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		// Counting from the right, every second digit is doubled, and 9 is taken off when the
		// result exceeds 9. For "0000000000000018", for example, 8 + 1 * 2 = 10, which passes.
		for (int i = 0; i < cardNumber.length(); i++) {
			int digit = cardNumber.charAt(cardNumber.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}

	/** Formats milliseconds as "yyyy-MM-dd-HH-mm". */
	public static String getDateToDetailString(long time) {
		// Uses the device's default time zone, so the same instant reads differently on devices
		// set to other zones.
		return new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault()).format(new Date(time));
	}

	/** Posts a notification that opens the app; returns whether it was posted. */
	public static boolean showNotifation(Context context, String title, String text) {
		try {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Request code 0 with the same intent each time, so every notification shares one
			// PendingIntent that opens SplashActivity.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(title)
					.setContentText(text)
					.setContentIntent(pendingIntent)
					.setAutoCancel(true)
					.build();
			// Pre-increment gives each notification a new id counting from 1, so a new one sits
			// beside earlier ones instead of replacing them; the counter starts again at 0 with
			// each new process.
			notificationManager.notify(++notificationId, notification);
			return true;
		} catch (Exception e) {
			Log.e("Utils", "notification not shown", e);
			return false;
		}
	}
}
