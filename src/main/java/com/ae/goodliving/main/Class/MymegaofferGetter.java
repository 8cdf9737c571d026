/*
 * Holds one offer's text values alongside order and payment values as plain Strings, with a public
 * getter and setter for each field. Each setter stores its argument unchanged and each getter
 * returns it unchanged: there is no parsing, trimming, validation or defaulting, so any field not
 * yet set reads null. The fields are package-private, so other classes in this package can read or
 * write them directly without going through the accessors.
 */
package com.ae.goodliving.main.Class;

public class MymegaofferGetter{
	 
	/**
	 * None of the fields has an initializer, so a fresh instance has every value null, and callers
	 * that display them must allow for that.
	 */
	String  Id;
	String  Name;
	String  Description__c;
	String  Image_1__c;
	/**
	 * Dates are kept as raw Strings, so any ordering or formatting has to be done by the caller
	 * after parsing.
	 */
	String  DateApplied;
	String type;
	String Active__c;
	String Merchant__c;
	String Image_2__c;
	String Image_3__c;
	 String Image_4__c;
	 String Terms_Conditions;
	 /**
	  * Numeric-looking values such as this price and the voucher count below stay Strings.
	  * Arithmetic needs an explicit parse, and a blank or non-numeric value fails at that parse,
	  * not here.
	  */
	 String Offer_price;
	 String Vouchers_Left__c;
	 String LastModifiedDate;
	 String req_ship_to_forename;
	 String req_bill_to_phone;
	 String req_bill_to_email;
	 String transaction_id;
	 String req_ship_to_address_line1;
	 String req_ship_to_address_city;
	 String  req_bill_to_address_postal_code;
	 /**
	  * Like the price, this amount is held as text exactly as given, so its format and precision
	  * are whatever the setter received.
	  */
	 String auth_amount;
	 /**
	  * Holds whatever text a caller sets; nothing in this class fills it in.
	  */
	 String message;
	 /**
	  * Accessor names are the field names with a get or set prefix and the first letter
	  * capitalised, so the lowercase field type maps to getType and setType.
	  */
	 public String getId() {
			return Id;
		}
		public void setId(String id) {
			this.Id = id;
		}
		
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			this.Name = name;
		}
		
		public String getDescription__c() {
			return Description__c;
		}
		public void setDescription__c(String description__c) {
			this.Description__c = description__c;
		}
		
		public String getImage_1__c() {
			return Image_1__c;
		}
		public void setImage_1__c(String image_1__c) {
			this.Image_1__c = image_1__c;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getDateApplied() {
			return DateApplied;
		}
		public void setDateApplied(String dateApplied) {
			this.DateApplied = dateApplied;
		}
		
		public String getActive__c() {
			return Active__c;
		}
		public void setActive__c(String active__c) {
			this.Active__c = active__c;
		}
		public String getMerchant__c() {
			return Merchant__c;
		}
		public void setMerchant__c(String merchant__c) {
			this.Merchant__c = merchant__c;
		}
		public String getImage_2__c() {
			return Image_2__c;
		}
		public void setImage_2__c(String image_2__c) {
			this.Image_2__c = image_2__c;
		}
		public String getImage_3__c() {
			return Image_3__c;
		}
		public void setImage_3__c(String image_3__c) {
			this.Image_3__c = image_3__c;
		}
		public String getImage_4__c() {
			return Image_4__c;
		}
		public void setImage_4__c(String image_4__c) {
			this.Image_4__c = image_4__c;
		}
		public String getTerms_Conditions() {
			return Terms_Conditions;
		}
		public void setTerms_Conditions(String terms_Conditions) {
			this.Terms_Conditions = terms_Conditions;
		}
		public String getOffer_price() {
			return Offer_price;
		}
		public void setOffer_price(String offer_price) {
			this.Offer_price = offer_price;
		}
		public String getVouchers_Left__c() {
			return Vouchers_Left__c;
		}
		public void setVouchers_Left__c(String vouchers_Left__c) {
			this.Vouchers_Left__c = vouchers_Left__c;
		}
		public String getLastModifiedDate() {
			return LastModifiedDate;
		}
		public void setLastModifiedDate(String lastModifiedDate) {
			this.LastModifiedDate = lastModifiedDate;
		}
		public String getReq_ship_to_forename() {
			return req_ship_to_forename;
		}
		public void setReq_ship_to_forename(String req_ship_to_forename) {
			this.req_ship_to_forename = req_ship_to_forename;
		}
		public String getReq_bill_to_phone() {
			return req_bill_to_phone;
		}
		public void setReq_bill_to_phone(String req_bill_to_phone) {
			this.req_bill_to_phone = req_bill_to_phone;
		}
		public String getReq_bill_to_email() {
			return req_bill_to_email;
		}
		public void setReq_bill_to_email(String req_bill_to_email) {
			this.req_bill_to_email = req_bill_to_email;
		}
		public String getTransaction_id() {
			return transaction_id;
		}
		public void setTransaction_id(String transaction_id) {
			this.transaction_id = transaction_id;
		}
		public String getReq_ship_to_address_line1() {
			return req_ship_to_address_line1;
		}
		public void setReq_ship_to_address_line1(String req_ship_to_address_line1) {
			this.req_ship_to_address_line1 = req_ship_to_address_line1;
		}
		public String getReq_ship_to_address_city() {
			return req_ship_to_address_city;
		}
		public void setReq_ship_to_address_city(String req_ship_to_address_city) {
			this.req_ship_to_address_city = req_ship_to_address_city;
		}
		public String getReq_bill_to_address_postal_code() {
			return req_bill_to_address_postal_code;
		}
		/**
		 * Like every setter here, this one overwrites the previous value, including with null.
		 */
		public void setReq_bill_to_address_postal_code(
				String req_bill_to_address_postal_code) {
			this.req_bill_to_address_postal_code = req_bill_to_address_postal_code;
		}
		public String getAuth_amount() {
			return auth_amount;
		}
		public void setAuth_amount(String auth_amount) {
			this.auth_amount = auth_amount;
		}
		public String getMessage() {
			return message;
		}
		public void setMessage(String message) {
			this.message = message;
		}
		
}
