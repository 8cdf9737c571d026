/*
 * Keeps one event invite as eleven strings and a list of image strings, each read and written
 * through its own accessor pair with no checks or conversion. The fields have package access, so
 * other classes in this package can also read or assign them without the accessors.
 */
package com.ae.goodliving.main.Class;

import java.util.ArrayList;

/**
 * Plain holder for one event invite; every value is null until set.
 */
public class EventListGetContents{
	/**
	 * The id keeps the giftid name and accessors that GiftOfWeek uses.
	 */
	String giftid;
	String Name;
	/**
	 * Both dates stay as text; nothing here parses them, so their format is whatever the setter
	 * was given.
	 */
	String Lastdate;
	String Winnerdate;
	String Descp;
	String Logo;
	String Merdesc;
	String Prevwin;
	String eventsmscode;
	String eventsmsto;
	String eventterms;
	ArrayList<String> eventimgs;
	public String getgiftid() {
		return giftid;
	}
	public void setgiftid(String giftid) {
		this.giftid = giftid;
	}
	public String getName() {
		return Name;
	}
	public void setName(String Name) {
		this.Name = Name;
	}
	public String getLastdate() {
		return Lastdate;
	}
	public void setLastdate(String Lastdate) {
		this.Lastdate = Lastdate;
	}
	public String getWinnerdate() {
		return Winnerdate;
	}
	public void setWinnerdate(String Winnerdate) {
		this.Winnerdate = Winnerdate;
	}
	public String getDescp() {
		return Descp;
	}
	public void setDescp(String Descp) {
		this.Descp = Descp;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String Logo) {
		this.Logo = Logo;
	}
	public String getMerdesc() {
		return Merdesc;
	}
	public void setMerdesc(String Merdesc) {
		this.Merdesc = Merdesc;
	}
	public String getPrevwin() {
		return Prevwin;
	}
	public void setPrevwin(String Prevwin) {
		this.Prevwin = Prevwin;
	}
	public String geteventsmscode() {
		return eventsmscode;
	}
	public void seteventsmscode(String eventsmscode) {
		this.eventsmscode = eventsmscode;
	}
	public String geteventsmsto() {
		return eventsmsto;
	}
	public void seteventsmsto(String eventsmsto) {
		this.eventsmsto = eventsmsto;
	}
	public String geteventterms() {
		return eventterms;
	}
	public void seteventterms(String eventterms) {
		this.eventterms = eventterms;
	}
	public ArrayList<String> geteventimgs() {
		return eventimgs;
	}
	/**
	 * Keeps the caller's list itself, so later changes to that list show through geteventimgs.
	 */
	public void seteventimgs(ArrayList<String> eventimgs) {
		this.eventimgs = eventimgs;
	}
}
