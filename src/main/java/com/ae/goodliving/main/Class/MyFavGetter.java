/*
 * Keeps one favourite offer as twelve strings and a list of image strings. Its fields have package
 * access, so code in this package can assign the ones without a setter directly.
 */
package com.ae.goodliving.main.Class;

import java.util.ArrayList;

/**
 * Plain holder for one favourite offer; every value is null until set.
 * Only Name, OfferTitle and Logo have setters; the other values stay null.
 */
public class MyFavGetter{
	String Name;
	String OfferTitle;
	String Logo;
	String Offerloc;
	String Descp;
	String Lastdate;
	String Winnerdate;
	String Merdesc;
	String Prevwin;
	String favoffersmscode;
	String favoffersmsto;
	String favofferterms;
	/**
	 * The images list is never created here, so getfavofferimgs gives null until something in this
	 * package assigns it.
	 */
	ArrayList<String> favofferimgs;
	public String getName() {
		return Name;
	}
	public void setName(String Name) {
		this.Name = Name;
	}
	public String getOfferTitle() {
		return OfferTitle;
	}
	public void setOfferTitle(String OfferTitle) {
		this.OfferTitle = OfferTitle;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String Logo) {
		this.Logo = Logo;
	}
	public String getOfferloc() {
		return Offerloc;
	}
	public String getDescp() {
		return Descp;
	}
	public String getLastdate() {
		return Lastdate;
	}
	public String getWinnerdate() {
		return Winnerdate;
	}
	public String getMerdesc() {
		return Merdesc;
	}
	public String getPrevwin() {
		return Prevwin;
	}
	public String getfavoffersmscode() {
		return favoffersmscode;
	}
	public String getfavoffersmsto() {
		return favoffersmsto;
	}
	public String getfavofferterms() {
		return favofferterms;
	}
	public ArrayList<String> getfavofferimgs() {
		return favofferimgs;
	}
}
