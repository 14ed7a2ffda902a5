/*
 * Serializable holder for a bank card's owner name and card number, filled by
 * JsonParser.parseStoreInfo and carried inside StoreInfo.
 */
package com.lanrirel.littleborrowmc.model;

import java.io.Serializable;

public class BankInfo implements Serializable{

	private static final long serialVersionUID = 1988874320125277637L;
	private String cardownername;//借款人的银行卡用户名
	private String cardnumber;//银行卡的卡号
	
	/**
	 * The no-arg constructor leaves both fields null until the setters run, and parseStoreInfo
	 * relies on that to build an empty card first.
	 */
	public BankInfo(){};
	public BankInfo(String cardownername,String cardnumber){
		this.cardownername = cardownername;
		this.cardnumber = cardnumber;
	}
	public String getCardOwnerName() {
		return cardownername;
	}
	public void setCardOwnerName(String cardownername) {
		this.cardownername = cardownername;
	}
	public String getCardNumber() {
		return cardnumber;
	}
	public void setCardNumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}
	
}
