/*
 * Plain bean for one pushed message (id, text, timestamp and read flag), built once per array
 * element by JsonParser.parseMyMessageList.
 */
package com.lanrirel.littleborrowmc.model;

/**
 * 消息Bean类
 * @ClassName: MyMessage
 *
 */
public class MyMessage {
	/**
	 * @Fields infoid :表示消息ID
	 */
	private String infoid;
	/**
	 * @Fields infocontent :表示消息内容
	 */
	private String infocontent;
	/**
	 * @Fields infodate :表示消息时间
	 */
	private long infodate;
	/**
	 * @Fields infoisread : 表示消息是否阅读  true为已阅读，false为未阅读
	 */
	private boolean infoisread;
	
	
	
	public MyMessage() {
		super();
	}
	public String getInfoid() {
		return infoid;
	}
	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}
	public String getInfocontent() {
		return infocontent;
	}
	public void setInfocontent(String infocontent) {
		this.infocontent = infocontent;
	}
	public long getInfodate() {
		return infodate;
	}
	public void setInfodate(long infodate) {
		this.infodate = infodate;
	}
	/**
	 * When JsonParser builds the message, a missing infoisread key counts as read, and a missing
	 * id or text becomes an empty string rather than null.
	 */
	public boolean isInfoisread() {
		return infoisread;
	}
	public void setInfoisread(boolean infoisread) {
		this.infoisread = infoisread;
	}
	
	
	

}
