/*
 * Bean for one withdrawal record. Every field, the amount and date included, is kept as the raw
 * string the server sent, so any arithmetic or date handling happens elsewhere.
 */
package com.lanrirel.littleborrowmc.model;

/**
 * 提现历史类
 * @ClassName: WithdrawHistory
 *
 */
public class WithdrawHistory {
	private String add_date;
	private String withdraw_id;
	private String money;
	private String withdrawcashstate;  //'提现状态,可取值：process(等待审核),pass(通过审核),reject(驳回),template(模板)',
	public String getAdd_date() {
		return add_date;
	}
	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}
	public String getWithdraw_id() {
		return withdraw_id;
	}
	public void setWithdraw_id(String withdraw_id) {
		this.withdraw_id = withdraw_id;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	/**
	 * Holds whatever text the server sent; JsonParser does not check it against the listed states.
	 */
	public String getWithdrawcashstate() {
		return withdrawcashstate;
	}
	public void setWithdrawcashstate(String withdrawcashstate) {
		this.withdrawcashstate = withdrawcashstate;
	}
	
	
	
}
