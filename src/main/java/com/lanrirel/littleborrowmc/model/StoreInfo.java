/*
 * Serializable snapshot of one shop's profile as JsonParser.parseStoreInfo builds it: flat text
 * fields, nested LocationInfo, BankInfo and ActivityInfo objects, and an array of shop image
 * entries. Each setter stores the given reference as is and each getter returns it, so callers
 * share the same array and nested objects.
 */
package com.lanrirel.littleborrowmc.model;

import java.io.Serializable;

public class StoreInfo implements Serializable{

	/**
	 * A fixed stream version keeps serialized instances readable for as long as this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 2370310799467179472L;
	private String certificated;//表示铺子是否通过认证 0,认证未通过  1,认证通过
	private String selleravatar;//铺子的户主照片URL
	private LocationInfo location;//商铺地理位置信息
	private String shopname;//商铺名称
	/**
	 * Filled by splitting the server's bracketed, comma-separated text, so an empty list arrives
	 * as a one-element array holding an empty string.
	 */
	private String[] shopimage;//商铺照片
	private String sellername;//商铺户主名字
	private String licenseimage;//商铺营业执照图片
	private String selleridcardnum;//商铺户主身份证号码
	private BankInfo bankcard;//商铺银行卡信息
	private ActivityInfo activityinfo;//商铺活动的信息
	private String phonenum;//商铺登录的手机账号
	private String traderstatus;//商铺的状态
	
	public String getCertificated() {
		return certificated;
	}
	public void setCertificated(String certificated) {
		this.certificated = certificated;
	}
	public String getSelleravatar() {
		return selleravatar;
	}
	public void setSelleravatar(String selleravatar) {
		this.selleravatar = selleravatar;
	}
	public LocationInfo getLocation() {
		return location;
	}
	public void setLocation(LocationInfo location) {
		this.location = location;
	}
	public String getShopname() {
		return shopname;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	/**
	 * Returns the stored array itself, so changing its elements changes what every other holder of
	 * this StoreInfo sees.
	 */
	public String[] getShopimage() {
		return shopimage;
	}
	public void setShopimage(String[] shopimage) {
		this.shopimage = shopimage;
	}
	public String getSellername() {
		return sellername;
	}
	public void setSellername(String sellername) {
		this.sellername = sellername;
	}
	public String getLicenseimage() {
		return licenseimage;
	}
	public void setLicenseimage(String licenseimage) {
		this.licenseimage = licenseimage;
	}
	public String getSelleridcardnum() {
		return selleridcardnum;
	}
	public void setSelleridcardnum(String selleridcardnum) {
		this.selleridcardnum = selleridcardnum;
	}
	public BankInfo getBankcard() {
		return bankcard;
	}
	public void setBankcard(BankInfo bankcard) {
		this.bankcard = bankcard;
	}
	public ActivityInfo getActivityinfo() {
		return activityinfo;
	}
	public void setActivityinfo(ActivityInfo activityinfo) {
		this.activityinfo = activityinfo;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public String getTraderstatus() {
		return traderstatus;
	}
	public void setTraderstatus(String traderstatus) {
		this.traderstatus = traderstatus;
	}
	
}
