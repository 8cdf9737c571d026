package com.ae.goodliving.main.Class;

/**
 * Plain holder for one notification; the id is a String.
 */
public class NotificationGetter{
	String notiid;
	/**
	 * The date is plain text; nothing here parses or orders it.
	 */
	String Date;
	String message;
	public String getnotiid() {
		return notiid;
	}
	public void setnotiid(String notiid) {
		this.notiid = notiid;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String Date) {
		this.Date = Date;
	}
	public String getmessage() {
		return message;
	}
	public void setmessage(String message) {
		this.message = message;
	}
}
