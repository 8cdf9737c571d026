/*
 * Holds an offer description and an image value as Strings, read and written unchanged through
 * getDescp/setDescp and getOfferimg/setOfferimg.
 */
package com.ae.goodliving.main.Class;

public class OffersNearMe{
	 
	String  offerdescp;

	String offerimg;

	 public String getDescp() {
			return offerdescp;
		}
		public void setDescp(String offerdescp) {
			this.offerdescp = offerdescp;
		}
		public String getOfferimg() {
			return offerimg;
		}
		public void setOfferimg(String offerimg) {
			this.offerimg = offerimg;
		}
}
