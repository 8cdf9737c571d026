/*
 * Keeps one voucher as ten strings behind plain accessor pairs with no checks or conversion. It
 * carries two separate ids, VouId and Offerid, and keeps no link between them.
 */
package com.ae.goodliving.main.Class;

/**
 * Plain holder for one voucher of the user; every value is a String and null until set.
 */
public class MyVoucherSearch{
	String VouId;
	String Vouchercode;
	String Name;
	String Descp;
	String Offer_desc;
	String Offerid;
	/**
	 * Offerimg and Logourl are separate image references, each null until its own setter runs.
	 */
	String Offerimg;
	String Logourl;
	/**
	 * Date_Redeemed and Offerexpiry are text; nothing here parses or compares them, so any format
	 * check is left to the caller.
	 */
	String Date_Redeemed;
	String Offerexpiry;
	public String getVouId() {
		return VouId;
	}
	public void setVouId(String VouId) {
		this.VouId = VouId;
	}
	public String getVouchercode() {
		return Vouchercode;
	}
	public void setVouchercode(String Vouchercode) {
		this.Vouchercode = Vouchercode;
	}
	public String getName() {
		return Name;
	}
	public void setName(String Name) {
		this.Name = Name;
	}
	public String getDescp() {
		return Descp;
	}
	public void setDescp(String Descp) {
		this.Descp = Descp;
	}
	public String getOffer_desc() {
		return Offer_desc;
	}
	public void setOffer_desc(String Offer_desc) {
		this.Offer_desc = Offer_desc;
	}
	public String getOfferid() {
		return Offerid;
	}
	public void setOfferid(String Offerid) {
		this.Offerid = Offerid;
	}
	public String getOfferimg() {
		return Offerimg;
	}
	public void setOfferimg(String Offerimg) {
		this.Offerimg = Offerimg;
	}
	public String getLogourl() {
		return Logourl;
	}
	public void setLogourl(String Logourl) {
		this.Logourl = Logourl;
	}
	public String getDate_Redeemed() {
		return Date_Redeemed;
	}
	public void setDate_Redeemed(String Date_Redeemed) {
		this.Date_Redeemed = Date_Redeemed;
	}
	public String getOfferexpiry() {
		return Offerexpiry;
	}
	public void setOfferexpiry(String Offerexpiry) {
		this.Offerexpiry = Offerexpiry;
	}
}
