/*
 * Stores and reads the merchant's settings and session token as key/value pairs, using
 * SharedPreferences obtained from the MyApplication singleton, with one getter and one setter per
 * key. Every method looks up the preferences again instead of keeping a reference, so
 * MyApplication.getInstance() must already be available whenever any of them is called. Getters
 * fall back to defaults for keys never written: true for isFirstRun, false for isNeedShowLock, and
 * the empty string for every string key. NetUtils decrypts whatever getToken returns, so setToken
 * has to be given the encrypted form.
 */
package com.lanrirel.littleborrowmc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrirel.littleborrowmc.application.MyApplication;

/**
 * All values live in the one preferences file "merchant_info", opened with MODE_PRIVATE.
 * commit writes synchronously on the calling thread, and its boolean result is ignored.
 */
public class SharedPrefUtil {

	public static void setIsFirstRun(boolean isFirstRun) {
		SharedPreferences merchantInfoShared = MyApplication.getInstance().getSharedPreferences("merchant_info", Context.MODE_PRIVATE);
		merchantInfoShared.edit().putBoolean("isFirstRun", isFirstRun).commit();
	}

	public static boolean getIsFirstRun() {
		SharedPreferences merchantInfoShared = MyApplication.getInstance().getSharedPreferences("merchant_info", Context.MODE_PRIVATE);
		// The default true means a fresh install reads as a first run until setIsFirstRun(false)
		// has been committed.
		return merchantInfoShared.getBoolean("isFirstRun", true);
	}

	public static void setLock(String strLock) {
		SharedPreferences merchantInfoShared = MyApplication.getInstance().getSharedPreferences("merchant_info", Context.MODE_PRIVATE);
		merchantInfoShared.edit().putString("strLock", strLock).commit();
	}

	public static String getLock() {
		SharedPreferences merchantInfoShared = MyApplication.getInstance().getSharedPreferences("merchant_info", Context.MODE_PRIVATE);
		return merchantInfoShared.getString("strLock", "");
	}

	public static void setIsNeedShowLock(boolean isNeedShowLock) {
		SharedPreferences merchantInfoShared = MyApplication.getInstance().getSharedPreferences("merchant_info", Context.MODE_PRIVATE);
		merchantInfoShared.edit().putBoolean("isNeedShowLock", isNeedShowLock).commit();
	}

	public static boolean getIsNeedShowLock() {
		SharedPreferences merchantInfoShared = MyApplication.getInstance().getSharedPreferences("merchant_info", Context.MODE_PRIVATE);
		// The default false means the lock screen is not requested until setIsNeedShowLock(true)
		// has been saved.
		return merchantInfoShared.getBoolean("isNeedShowLock", false);
	}

	// littleBorrow
	public static String getLittleBorrow() {
		SharedPreferences merchantInfoShared = MyApplication.getInstance().getSharedPreferences("merchant_info", Context.MODE_PRIVATE);
		return merchantInfoShared.getString("littleBorrow", "");
	}

	public static void setLittleBorrow(String littleBorrow) {
		SharedPreferences merchantInfoShared = MyApplication.getInstance().getSharedPreferences("merchant_info", Context.MODE_PRIVATE);
		merchantInfoShared.edit().putString("littleBorrow", littleBorrow).commit();
	}

	public static String getBorrowLittle() {
		SharedPreferences merchantInfoShared = MyApplication.getInstance().getSharedPreferences("merchant_info", Context.MODE_PRIVATE);
		return merchantInfoShared.getString("borrowLittle", "");
	}

	public static void setBorrowLittle(String borrowLittle) {
		SharedPreferences merchantInfoShared = MyApplication.getInstance().getSharedPreferences("merchant_info", Context.MODE_PRIVATE);
		merchantInfoShared.edit().putString("borrowLittle", borrowLittle).commit();
	}

	public static String getToken() {
		SharedPreferences merchantInfoShared = MyApplication.getInstance().getSharedPreferences("merchant_info", Context.MODE_PRIVATE);
		// Returns the stored string unchanged; NetUtils.getToken is the caller that decrypts it
		// before building request headers.
		return merchantInfoShared.getString("token", "");
	}

	public static void setToken(String token) {
		SharedPreferences merchantInfoShared = MyApplication.getInstance().getSharedPreferences("merchant_info", Context.MODE_PRIVATE);
		merchantInfoShared.edit().putString("token", token).commit();
	}

}
