/*
 * Holds one bill row: the amount, the time, the payer and payee names, the id and a "+" or "-"
 * type string, plus the SlideView row that currently shows it. Unlike the other models it is not
 * Serializable.
 */
package com.lanrirel.littleborrowmc.model;

import com.lanrirel.littleborrowmc.view.SlideView;

/**
 * 账单明细, filled by JsonParser.parseBillDetail. The date is in seconds.
 */
public class BillDetail {

	private double spending;//金额
	/**
	 * Utils.getDateToDetailString takes milliseconds, so multiply this value by 1000 first; 1000
	 * s, for example, becomes 1000000 ms.
	 */
	private long date;//交易时间(秒)
	private String payeename;//收款人
	private String aid;//账单ID
	private String billtype;//"+"收入 "-"支出
	private String payername;//付款人
	/**
	 * The row view this bill is bound to, so an open row can be shrunk.
	 */
	public SlideView slideView;

	public double getSpending() {
		return spending;
	}
	public void setSpending(double spending) {
		this.spending = spending;
	}
	public long getDate() {
		return date;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public String getPayeename() {
		return payeename;
	}
	public void setPayeename(String payeename) {
		this.payeename = payeename;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getBilltype() {
		return billtype;
	}
	public void setBilltype(String billtype) {
		this.billtype = billtype;
	}
	public String getPayername() {
		return payername;
	}
	public void setPayername(String payername) {
		this.payername = payername;
	}

}
