/*
 * Holds shared constants for the app: the wallet server base URL and the endpoint names appended
 * to it, a log tag, preference key names, and small integer codes, plus one process-wide mutable
 * cookie store.
 */
package com.lanrirel.littleborrowmc.application;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

public class ConstValue {

	/**
	 * Endpoint names are appended directly to this, so it must keep its trailing slash.
	 */
	public static final String BASE_URL = "https://wallet.shop.example/wallet/";

	public static final String IMAGE_URL = "http://wallet.shop.example/";// images unity link

	public static final String HOST_POST = "wallet.shop.example";

	public static final String CHECK_VERSION = "checkverion";

	public static final String FEED_BACK = "usersuggesttion";

	public static final String LOGOUT = "loginout";

	public static final String TAG = "LittleBorrow";

	/**
	 * Not final and static, so one instance is shared by every user and can be replaced at run
	 * time.
	 */
	public static CookieStore cookieStore = new BasicCookieStore();

	public static final String LOCK = "strLock";

	public static final String LOCK_KEY = "lock_key";

	public static final int EDIT_STORE_NAME = 0;

	public static final int EDIT_STORE_LOCATION = 1;

	public static final int EDIT_STORE_KEEPER = 2;

	public static final int EDIT_CARD_NUMBER = 3;

	public static final int EDIT_BANK_CARD = 4;

	public static final int EDIT_STORE_TEL = 5;

	/**
	 * Equal to EDIT_CARD_NUMBER, so code that gets both must tell them apart by context.
	 */
	public static final int BACK_FROM_LOGIN = 3;

}
