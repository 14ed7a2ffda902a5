/*
 * Sends the app's merchant requests to one HTTPS service. Each public static method builds xUtils
 * RequestParams, usually with a JSON body made from a string map, then hands them to a new
 * HttpUtils with a 5000 ms timeout, which sends a POST or GET to BASE_URL plus a fixed endpoint
 * name. The call returns at once, and the response or failure reaches the caller only through the
 * RequestCallBack it passed in. Most calls also add an Authorization header "Token <t>", where
 * getToken decrypts the value SharedPrefUtil keeps under "token", so those calls depend on that
 * value having been stored first. No state is kept here except the base URL; every call builds its
 * own params and client.
 */
package com.lanrirel.littleborrowmc.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lanrirel.littleborrowmc.application.ConstValue;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class NetUtils {
	/**
	 * The trailing slash lets each method join an endpoint name by plain concatenation, so
	 * "traderlogin" becomes the base path followed directly by traderlogin.
	 */
	private final static String BASE_URL = "https://wallet-business.example/wallet/";

	/**
	 * Reads the stored token through SharedPrefUtil and runs it through UtilsEncryption.decrypt.
	 * If decryption throws, the stack trace is printed and the initial value is returned, so
	 * header-building callers still go ahead and send their request.
	 */
	public static String getToken() {
		String token = "";
		try {
			token = UtilsEncryption.decrypt(SharedPrefUtil.getToken());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	// 获取图片验证码
	public static void requestimgchecknum(RequestCallBack<String> requestimgchecknumCallBack) {
		String url = "requestimgchecknum";
		// The body is empty and no token is sent; only the JSON content-type header goes with the
		// POST.
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, requestimgchecknumCallBack);
	}

	// 获取验证码
	public static void requestchecknum(String type, String phone, String imgchecknum, RequestCallBack<String> requestchecknumCallBack) {

		// Both endpoints receive the same body; the type argument decides further down which one
		// is used.
		String url_register = "requestchecknum";
		String url_reset_pwd = "requestfindpwdchecknum";
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("imgchecknum", imgchecknum);
		// Example: phone "138..." and imgchecknum "ab12" give a body with exactly those two keys,
		// encoded as UTF-8 text.
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			// If building the entity throws, only the stack trace is printed and the request is
			// still sent without a body.
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		// This is the only request in this class that attaches the shared ConstValue.cookieStore,
		// so any cookies held there go out with the phone and image check number.
		httpUtils.configCookieStore(ConstValue.cookieStore);

		String url = "";
		// type is compared with two fixed strings written as Unicode escapes: the first picks the
		// register endpoint, the second the password-reset endpoint. A null type throws
		// NullPointerException here, before any request is made.
		if (type.equals("\u6ce8\u518c")) {
			url = BASE_URL + url_register;
		} else if (type.equals("\u627e\u56de\u5bc6\u7801")) {
			url = BASE_URL + url_reset_pwd;
		}
		httpUtils.send(HttpMethod.POST, url, requestParams, requestchecknumCallBack);
	}

	// 注册接口
	public static void traderregister(Context context, String username, String password, String checknum, RequestCallBack<String> traderregisterCallBack) {
		String url = "traderregister";
		// The Context is needed only to reach TelephonyManager. getDeviceId needs the phone-state
		// permission granted at run time, or the platform refuses the call.
		TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String identity = TelephonyMgr.getDeviceId();   // 获取设备唯一标识Imei
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", username);
		map.put("password", password);
		map.put("checknum", checknum);
		map.put("identity", identity);
		map.put("soure", "1");
		// The body holds five keys: the three user inputs, the device identity read above, and
		// "soure" with the fixed value "1".
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, traderregisterCallBack);
	}

	// 用户登录接口
	public static void login(String username, String password, RequestCallBack<String> requestCheckNumCallBack) {
		String url = "traderlogin";
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", username);
		map.put("password", password);
		JSONObject json = new JSONObject(map);
		// No Authorization header is added here; the username and password in the body are the
		// only credentials sent.
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, requestCheckNumCallBack);
	}

	// submit avatar to server
	public static void updateavatar(File file, RequestCallBack<String> updateavatarCallBack) {
		String url = "updatetraderavatar";
		RequestParams requestParams = new RequestParams();
		// Adding a File parameter makes xUtils send a multipart body with a part named "file",
		// which is why no JSON content type is set for this request.
		requestParams.addBodyParameter("file", file);
		// A null file fails here with NullPointerException, because getName is called on it.
		requestParams.addHeader("filename", file.getName());
		requestParams.addHeader("Content-Disposition", "attachment");
		requestParams.addHeader("Authorization", "Token " + getToken());
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, updateavatarCallBack);
	}

	// reset login password
	public static void resetloginpassword(String loginpassword, String newloginpassword, RequestCallBack<String> resetloginpasswordCallBack) {
		String url = "resetloginpassword";
		Map<String, String> map = new HashMap<String, String>();
		// Both the current and the new password travel in the body, next to the token header that
		// identifies the account.
		map.put("loginpassword", loginpassword);
		map.put("newloginpassword", newloginpassword);
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, resetloginpasswordCallBack);
	}

	// find login password by register mobile
	public static void findpassword(String phonenum, String password, String checknum, RequestCallBack<String> findpasswordCallBack) {
		String url = "findpassword";
		// No token is sent; the account is named by phonenum, and the request relies on checknum,
		// the code the user received from requestchecknum.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phonenum", phonenum);
		map.put("password", password);
		map.put("checknum", checknum);
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, findpasswordCallBack);
	}

	// request qr code
	public static void requestqrcode(String money, RequestCallBack<String> requestqrcodeCallBack) {
		String url = "requestqrcode";
		Map<String, String> map = new HashMap<String, String>();
		// The amount goes as a string exactly as the caller formatted it; nothing here checks or
		// converts it.
		map.put("money", money);
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, requestqrcodeCallBack);
	}

	// upload client info
	public static void uploadClientInfo(String data, int type, RequestCallBack<String> uploadClientInfoCallBack) {
		String url = null;
		String parameterName = null;
		// The type code selects both the endpoint and the single JSON key.
		switch (type) {
			case ConstValue.EDIT_STORE_NAME:
				url = "uploadshopname";
				parameterName = "shopname";
				break;
			case ConstValue.EDIT_STORE_KEEPER:
				url = "uploadsellername";
				parameterName = "sellername";
				break;
			case ConstValue.EDIT_STORE_TEL:
				url = "uploadphonenum";
				parameterName = "phonenum";
				break;
			case ConstValue.EDIT_CARD_NUMBER:
				url = "uploadselleridcardnum";
				parameterName = "selleridcardnum";
				break;
			default:
				break;
		}

		// Example: type EDIT_STORE_TEL with data "123" posts a body holding phonenum set to "123"
		// to the uploadphonenum endpoint.
		Map<String, String> map = new HashMap<String, String>();
		map.put(parameterName, data);
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, uploadClientInfoCallBack);
	}

	// upload location
	public static void uploadshoplocation(String address, String shopaddressdetail, String latitude, String longtitude, RequestCallBack<String> uploadshoplocationCallBack) {
		String url = "uploadshoplocation";
		// The coordinates travel as strings, so their precision and format are whatever the caller
		// passed. The key "longtitude" is sent spelled as written.
		Map<String, String> map = new HashMap<String, String>();
		map.put("address", address);
		map.put("shopaddressdetail", shopaddressdetail);
		map.put("latitude", latitude);
		map.put("longtitude", longtitude);
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, uploadshoplocationCallBack);
	}

	// upload card owner name
	public static void uploadCardOwnerName(String cardOwnerName, String cardNumber, RequestCallBack<String> uploadCardOwnerNameCallBack) {
		String url = "uploadcardownername";
		// The owner's name and the card number are sent together in one body.
		Map<String, String> map = new HashMap<String, String>();
		map.put("cardownername", cardOwnerName);
		map.put("cardnumber", cardNumber);
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, uploadCardOwnerNameCallBack);
	}

	// upload optional material
	public static void uploadOptionalMaterial(File file, RequestCallBack<String> uploadOptionalMaterialCallBack) {
		// Posts the file as a multipart part named "file" to the sendlicenseimage endpoint, with
		// the same headers as the avatar upload.
		String url = "sendlicenseimage";
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("file", file);
		requestParams.addHeader("filename", file.getName());
		requestParams.addHeader("Content-Disposition", "attachment");
		requestParams.addHeader("Authorization", "Token " + getToken());
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, uploadOptionalMaterialCallBack);
	}

	// upload shop image
	public static void uploadshopimage(File file, RequestCallBack<String> uploadshopimageCallBack) {
		// Uses the same multipart layout as the other file uploads, but posts to the
		// uploadshopimage endpoint.
		String url = "uploadshopimage";
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("file", file);
		requestParams.addHeader("filename", file.getName());
		requestParams.addHeader("Content-Disposition", "attachment");
		requestParams.addHeader("Authorization", "Token " + getToken());
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, uploadshopimageCallBack);
	}

	// get seller info
	public static void getsellerinfo(RequestCallBack<String> requestGetsellerinfoCallBack) {
		String url = "getsellerinfo";
		RequestParams requestParams = new RequestParams();
		// The POST has no body; the token header alone tells the server which seller's info to
		// return.
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		// Sets this client's xUtils response-cache lifetime to 1000 ms, so a repeated lookup
		// within that window may be answered from cache.
		httpUtils.configCurrentHttpCacheExpiry(1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, requestGetsellerinfoCallBack);
	}

	// check verion
	public static void checkverion(RequestCallBack<String> checkverionCallBack) {
		String url = "checkverion";
		// This is a plain GET with no token and no body.
		RequestParams requestParams = new RequestParams();
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		// The 100 ms cache lifetime means that only near-simultaneous repeats can reuse a cached
		// response.
		httpUtils.configCurrentHttpCacheExpiry(100);
		httpUtils.send(HttpMethod.GET, BASE_URL + url, requestParams, checkverionCallBack);
	}

	// get info num
	public static void getinfonum(RequestCallBack<String> getinfonumCallBack) {
		String url = "getinfonum";
		// A POST with only the token header and no body.
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, getinfonumCallBack);
	}

	// get info list
	public static void getinfonumlist(RequestCallBack<String> getinfonumlistCallBack) {
		String url = "getinfonumlist";
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		// This list is fetched with GET under the same 100 ms cache lifetime used for the version
		// check.
		httpUtils.configCurrentHttpCacheExpiry(100);
		httpUtils.send(HttpMethod.GET, BASE_URL + url, requestParams, getinfonumlistCallBack);
	}

	// update status of read info
	public static void updatereadinfo(String infoid, RequestCallBack<String> updatereadinfoCallBack) {
		String url = "updatereadinfo";
		Map<String, String> map = new HashMap<String, String>();
		// The caller's infoid is sent under the key "info".
		map.put("info", infoid);
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, updatereadinfoCallBack);
	}

	// update status of all infos to read
	public static void updateallinfo(RequestCallBack<String> updateallinfoCallBack) {
		String url = "updateallinfo";
		// There is no body; marking everything read applies to the account named by the token.
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, updateallinfoCallBack);
	}

	// get withdraw cash info
	public static void getwithdrawcashinfo(RequestCallBack<String> getwithdrawcashinfoCallBack) {
		String url = "getwithdrawcashinfo";
		// A POST with only the token header and no body.
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, getwithdrawcashinfoCallBack);
	}

	// get withdraw cash list
	public static void getwithdrawcashlist(RequestCallBack<String> getwithdrawcashlistCallBack) {
		String url = "getwithdrawcashlist";
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		// A cache lifetime of 0 ms keeps each list fetch from reusing an earlier cached response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpMethod.GET, BASE_URL + url, requestParams, getwithdrawcashlistCallBack);
	}

	// request withdraw cash
	public static void requestwithdrawcash(String money, RequestCallBack<String> requestwithdrawcashCallBack) {
		String url = "requestwithdrawcash";
		Map<String, String> map = new HashMap<String, String>();
		// The withdrawal amount is a caller-formatted string sent under "money", the same key
		// requestqrcode uses.
		map.put("money", money);
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, requestwithdrawcashCallBack);
	}


	// delete activity
	public static void delActivity(String activityid, RequestCallBack<String> delActivityCallBack) {
		String url = "deleteshopactivity";
		Map<String, String> map = new HashMap<String, String>();
		// The activity to remove is named only by its id string under "activityid".
		map.put("activityid", activityid);
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, delActivityCallBack);
	}

	// upload activity
	public static void uploadactivity(String activitytitle, String activitycontent, RequestCallBack<String> uploadactivityCallBack) {
		String url = "uploadactivity";
		// The title and content go as two separate keys in one JSON body.
		Map<String, String> map = new HashMap<String, String>();
		map.put("activitytitle", activitytitle);
		map.put("activitycontent", activitycontent);
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, uploadactivityCallBack);
	}

	// get seller bill info of month
	public static void getsellerbillinfo(String year, String month, String page, RequestCallBack<String> getsellerbillinfoCallBack) {
		String url = "getsellerbillinfo";
		// year, month and page all go as strings. For example, page "2" asks for the second page
		// of that month's bills, with the paging done by the server.
		Map<String, String> map = new HashMap<String, String>();
		map.put("year", year);
		map.put("month", month);
		map.put("page", page);
		JSONObject json = new JSONObject(map);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, getsellerbillinfoCallBack);
	}

	// send trader verify info
	public static void sendtraderverifyinfo(RequestCallBack<String> sendtraderverifyinfoCallBack) {
		String url = "sendtraderverifyinfo";
		// A POST with only the token header and no body.
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, sendtraderverifyinfoCallBack);
	}

	// delete shop image
	public static void deleteshopimage(String deleteshopimage,
			RequestCallBack<String> deleteshopimageCallBack) {
		String url = "deleteshopimage";
		RequestParams requestParams = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		// The caller's image name is sent under the key "imagename". Here the params object is
		// created before the map, which has no effect on the request.
		map.put("imagename", deleteshopimage);
		JSONObject json = new JSONObject(map);
		try {
			requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestParams.addHeader("Authorization", "Token " + getToken());
		requestParams.addHeader("Content-Type", "application/json");
		HttpUtils httpUtils = new HttpUtils(5 * 1000);
		httpUtils.send(HttpMethod.POST, BASE_URL + url, requestParams, deleteshopimageCallBack);

	}
}
