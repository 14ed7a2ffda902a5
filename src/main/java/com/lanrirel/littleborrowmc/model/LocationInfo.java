/*
 * Holds a store's latitude and longitude and two address strings. It is Serializable with a fixed
 * serialVersionUID, so it travels inside a serialized StoreInfo; renaming a field such as
 * longtitude changes the serialized form.
 */
package com.lanrirel.littleborrowmc.model;

import java.io.Serializable;

/**
 * 商铺地理位置信息, filled by JsonParser.parseStoreInfo and serialized along with StoreInfo.
 */
public class LocationInfo implements Serializable {

	private static final long serialVersionUID = 4417203598841267110L;
	private double latitude;//纬度
	private double longtitude;//经度
	private String shopaddress;//商铺地址
	private String addressdetail;//详细地址

	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongtitude() {
		return longtitude;
	}
	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}
	public String getShopaddress() {
		return shopaddress;
	}
	public void setShopaddress(String shopaddress) {
		this.shopaddress = shopaddress;
	}
	public String getAddressdetail() {
		return addressdetail;
	}
	public void setAddressdetail(String addressdetail) {
		this.addressdetail = addressdetail;
	}

}
