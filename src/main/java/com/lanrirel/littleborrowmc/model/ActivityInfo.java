/*
 * Holds one store activity's id, title, content and type as strings. It is Serializable with a
 * fixed serialVersionUID, so it can travel inside a serialized StoreInfo; renaming or removing
 * fields changes that serialized form.
 */
package com.lanrirel.littleborrowmc.model;

import java.io.Serializable;

/**
 * 商家活动信息, filled by JsonParser.parseStoreInfo and serialized along with StoreInfo.
 */
public class ActivityInfo implements Serializable {

	private static final long serialVersionUID = 6034285713466093712L;
	private String activityid;//活动ID
	private String activitytitle;//活动标题
	private String activitycontent;//活动内容
	private String activitytype;//活动类型

	public String getActivityid() {
		return activityid;
	}
	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}
	public String getActivitytitle() {
		return activitytitle;
	}
	public void setActivitytitle(String activitytitle) {
		this.activitytitle = activitytitle;
	}
	public String getActivitycontent() {
		return activitycontent;
	}
	public void setActivitycontent(String activitycontent) {
		this.activitycontent = activitycontent;
	}
	public void setActivitytype(String activitytype) {
		this.activitytype = activitytype;
	}

}
