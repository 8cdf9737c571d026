/*
 * Keeps one gift of the week as eleven strings and a list of image strings behind plain accessor
 * pairs, with no checks or conversion. GLTravellergetter, GLTreasuregetter and MegaOfferGetter
 * extend it without adding anything, so a change to a field or accessor here changes those three
 * entries as well.
 */
package com.ae.goodliving.main.Class;

import java.util.ArrayList;

/**
 * Plain holder for one gift of the week entry; every value is null until set.
 * The SMS code getter is getgiftsmscode while its setter is setGiftsmscode; both use one field.
 */
public class GiftOfWeek{
	String giftid;
	String Name;
	/**
	 * Lastdate and Winnerdate are held as text and never parsed here.
	 */
	String Lastdate;
	String Winnerdate;
	String Descp;
	String Logo;
	String Merdesc;
	String Prevwin;
	String Giftsmscode;
	String Giftsmsto;
	String Giftterms;
	/**
	 * Holds whatever list was set, or null; the list is not copied on set or get, so both sides
	 * share one object.
	 */
	ArrayList<String> Giftimgs;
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
	public String getgiftsmscode() {
		return Giftsmscode;
	}
	public void setGiftsmscode(String Giftsmscode) {
		this.Giftsmscode = Giftsmscode;
	}
	public String getGiftsmsto() {
		return Giftsmsto;
	}
	public void setGiftsmsto(String Giftsmsto) {
		this.Giftsmsto = Giftsmsto;
	}
	public String getGiftterms() {
		return Giftterms;
	}
	public void setGiftterms(String Giftterms) {
		this.Giftterms = Giftterms;
	}
	public ArrayList<String> getGiftimgs() {
		return Giftimgs;
	}
	public void setGiftimgs(ArrayList<String> Giftimgs) {
		this.Giftimgs = Giftimgs;
	}
}
