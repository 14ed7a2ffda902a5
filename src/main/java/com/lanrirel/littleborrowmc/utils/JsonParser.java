/*
 * Turns server JSON text into the app's model objects. The list parsers expect a top-level JSON
 * array and build one bean per element. parseStoreInfo expects one object and assembles a
 * StoreInfo with nested location, bank card and activity objects. Missing keys fall back to empty
 * strings, zero or true through the opt getters. Malformed JSON, a non-object array element, or a
 * missing shopimage key throws JSONException to the caller.
 */
package com.lanrirel.littleborrowmc.utils;

import com.lanrirel.littleborrowmc.model.ActivityInfo;
import com.lanrirel.littleborrowmc.model.BankInfo;
import com.lanrirel.littleborrowmc.model.BillDetail;
import com.lanrirel.littleborrowmc.model.LocationInfo;
import com.lanrirel.littleborrowmc.model.MyMessage;
import com.lanrirel.littleborrowmc.model.StoreInfo;
import com.lanrirel.littleborrowmc.model.WithdrawHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * Example: [{"infoid":"7","infocontent":null}] yields one message with id "7", empty content,
	 * date 0 and read flag true.
	 */
	public static ArrayList<MyMessage> parseMyMessageList(String result) throws JSONException {
		ArrayList<MyMessage> myMessageList = new ArrayList<MyMessage>();
		JSONArray data = new JSONArray(result);
		for(int i=0;i<data.length();i++){
			MyMessage myMessage = new MyMessage();
			JSONObject myMessageJsonObject = data.getJSONObject(i);
			String infoid = myMessageJsonObject.optString("infoid", "");
			String infocontent = myMessageJsonObject.optString("infocontent", "");
			long infodate = myMessageJsonObject.optLong("infodate", 0);
			// The default is true, so a message without infoisread is treated as already read.
			boolean infoisread = myMessageJsonObject.optBoolean("infoisread", true);

			//设置为 myMessage
			if(infoid.equals("null")){
				myMessage.setInfoid("");
			}else{
				myMessage.setInfoid(infoid);
			}
			
			if(infocontent.equals("null")){
				myMessage.setInfocontent("");
			}else{
				myMessage.setInfocontent(infocontent);
			}
			
			myMessage.setInfodate(infodate);
			myMessage.setInfoisread(infoisread); 
			
			//添加到 myMessageList
			myMessageList.add(myMessage);
		}
		return myMessageList;
	}

	public static List<WithdrawHistory> parseWithdrawHistoryList(String result) throws JSONException{
		List<WithdrawHistory> withdrawHistoryList = new ArrayList<WithdrawHistory>();
		JSONArray data = new JSONArray(result);
		for(int i=0;i<data.length();i++){
			WithdrawHistory withdrawHistory = new WithdrawHistory();
			JSONObject withdrawHistoryJsonObject = data.getJSONObject(i);

			// Every field is copied as text, so a numeric money value such as 12.5 arrives as
			// "12.5".
			String add_date = withdrawHistoryJsonObject.optString("add_date", "");
			String withdraw_id = withdrawHistoryJsonObject.optString("withdraw_id", "");
			String money = withdrawHistoryJsonObject.optString("money", "");
			String withdrawcashstate = withdrawHistoryJsonObject.optString("withdrawcashstate", "");
			
			withdrawHistory.setAdd_date(add_date);
			withdrawHistory.setMoney(money);
			withdrawHistory.setWithdraw_id(withdraw_id);
			withdrawHistory.setWithdrawcashstate(withdrawcashstate);
			
			withdrawHistoryList.add(withdrawHistory);
		}
		return withdrawHistoryList;
	}


	public static List<BillDetail> parseBillDetail(String result) throws JSONException {
		List<BillDetail> billDetailList = new ArrayList<BillDetail>();
		JSONArray data = new JSONArray(result);
		for(int i=0;i<data.length();i++){
			BillDetail billDetail = new BillDetail();
			JSONObject billJsonObject = data.getJSONObject(i);
			// Missing or non-numeric spending becomes 0, and so does a missing date, so callers
			// cannot tell an absent field from a real zero.
			double spending = billJsonObject.optDouble("spending", 0);
			long date = billJsonObject.optLong("date", 0);
			String payeename = billJsonObject.optString("payeename", "");
			String aid = billJsonObject.optString("aid", "");
			String billtype = billJsonObject.optString("billtype", "");
			String payername = billJsonObject.optString("payername", "");
			
			billDetail.setAid(aid);
			billDetail.setBilltype(billtype);
			billDetail.setDate(date);
			billDetail.setPayeename(payeename);
			billDetail.setPayername(payername);
			billDetail.setSpending(spending);
			billDetailList.add(billDetail);
		}
		return billDetailList;
	}

	/**
	 * The nested objects are created up front, so a missing location, bankcard or activityinfo key
	 * still yields a non-null empty object in the result.
	 */
	public static StoreInfo parseStoreInfo(String result) throws JSONException {
		StoreInfo storeInfo = new StoreInfo();
		LocationInfo location = new LocationInfo();
		BankInfo bankcard = new BankInfo();
		ActivityInfo activityinfo = new ActivityInfo();
		
		// The top level must be a JSON object, not an array as in the list parsers.
		JSONObject json = new JSONObject(result);
		String certificated = json.optString("certificated", "");
		String selleravatar = json.optString("selleravatar", "");
		String shopname = json.optString("shopname", "");
		// Unlike the opt calls, getString throws JSONException when shopimage is absent, which
		// aborts the whole parse.
		String shopimage = json.getString("shopimage");
		String sellername = json.optString("sellername", "");
		String licenseimage = json.optString("licenseimage", "");
		String selleridcardnum = json.optString("selleridcardnum", "");
		String phonenum = json.optString("phonenum", "");
		String traderstatus = json.optString("traderstatus", "");
		
		JSONObject locationJson = json.optJSONObject("location");
		JSONObject bankcardJson = json.optJSONObject("bankcard");
		JSONObject activityinfoJson = json.optJSONObject("activityinfo");
		
		if(locationJson != null){
			double latitude = locationJson.optDouble("latitude", 0l);
			double longtitude = locationJson.optDouble("longtitude", 0l);
			String addressdetail = locationJson.optString("addressdetail", "");
			String shopaddress = locationJson.optString("shopaddress", "");
			
			location.setLatitude(latitude);
			location.setLongtitude(longtitude);
			// The same "null" text check as in parseMyMessageList, applied to both address
			// strings.
			if(addressdetail.equals("null")){
				location.setAddressdetail("");
			}else{
				location.setAddressdetail(addressdetail);
			}
			if(shopaddress.equals("null")){
				location.setShopaddress("");
			}else{
				location.setShopaddress(shopaddress);
			}
			
		}
		
		// Only the card number and owner name are read; any other keys inside bankcard are
		// ignored.
		if(bankcardJson != null){
			String cardnumber = bankcardJson.optString("cardnumber", "");
			String cardownername = bankcardJson.optString("cardownername", "");
			
			bankcard.setCardNumber(cardnumber);
			bankcard.setCardOwnerName(cardownername);
			
		}
		
		if(activityinfoJson != null){
			String activitycontent = activityinfoJson.optString("activitycontent", "");
			String activityid = activityinfoJson.optString("activityid", "");
			String activitytype = activityinfoJson.optString("activitytype", "");
			String activitytitle = activityinfoJson.optString("activitytitle", "");
			
			activityinfo.setActivitycontent(activitycontent);
			activityinfo.setActivityid(activityid);
			activityinfo.setActivitytitle(activitytitle);
			activityinfo.setActivitytype(activitytype);
		}
		
		storeInfo.setActivityinfo(activityinfo);
		storeInfo.setBankcard(bankcard);
		storeInfo.setCertificated(certificated);
		storeInfo.setLicenseimage(licenseimage);
		storeInfo.setLocation(location);
		storeInfo.setPhonenum(phonenum);
		storeInfo.setSelleravatar(selleravatar);
		storeInfo.setSelleridcardnum(selleridcardnum);
		storeInfo.setSellername(sellername);
		storeInfo.setTraderstatus(traderstatus);
		
		//去掉首尾的方括号后按逗号拆分
		String shopimage_temp = shopimage.substring(1, (shopimage.length()-1));
		String shopimages[] = shopimage_temp.split(",");
		
		// Elements are not trimmed, so any space after a comma stays part of its entry.
		storeInfo.setShopimage(shopimages);
		storeInfo.setShopname(shopname);
		
		return storeInfo;
	}
	
}
