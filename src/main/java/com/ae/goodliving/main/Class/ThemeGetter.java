/*
 * Holds one theme entry's values as Strings, with public accessors that store and return them
 * unchanged and apply no validation or defaults, so unset values read null. Several accessors drop
 * the theme prefix of their field: getName/setName use themename, getDescp/setDescp use
 * themedescp, getLogo/setLogo use themelogo, and getMerdesc/setMerdesc use thememerdesc.
 */
package com.ae.goodliving.main.Class;

public class ThemeGetter{
	 
	 String   themeid;
	 String   themename;
	 String   themecuisine;
	 String   themedescp;
	 String   fornonsub;
	 /**
	  * Both fields are declared on one line. Unlike the fields around them, these two have no
	  * getter or setter here, so they can only be reached by direct field access from this
	  * package.
	  */
	 String themesmscode,themesmsto;
	String themenearloc;
	/**
	 * Distance is kept as text, so sorting or comparing by it needs a parse by the caller.
	 */
	String   themedistance;
		String   themenew;
		String   themepremium;
		String   imagurl;
		String   themelogo;
		String   thememerdesc;
		 public String getImagurl() {
				return imagurl;
			}
			public void setImagurl(String imagurl) {
				this.imagurl = imagurl;
			}
			 public String getName() {
					return themename;
				}
				public void setName(String themename) {
					this.themename = themename;
				}
				public String getthemepremium() {
					return themepremium;
				}
				public void setthemepremium(String themepremium) {
					this.themepremium = themepremium;
				}
				public String getthemenew() {
					return themenew;
				}
				public void setthemenew(String themenew) {
					this.themenew = themenew;
				}
				public String getthemecuisine() {
			        return themecuisine;
			    }
			    public void setthemecuisine(String themecuisine) {
			        this.themecuisine = themecuisine;
			    }
			    public String getthemedistance() {
					return themedistance;
				}
				public void setthemedistance(String themedistance) {
					this.themedistance = themedistance;
				}
				
				public String getthemenearloc() {
					return themenearloc;
				}
				public void setthemenearloc(String themenearloc) {
					this.themenearloc = themenearloc;
				}
				
				public String getDescp() {
					return themedescp;
				}
				public void setDescp(String themedescp) {
					this.themedescp = themedescp;
				}
				public String getthemeid() {
					return themeid;
				}
				public void setthemeid(String themeid) {
					this.themeid = themeid;
				}
				public String getLogo() {
					return themelogo;
				}
				public void setLogo(String themelogo) {
					this.themelogo = themelogo;
				}
				public String getMerdesc() {
					return thememerdesc;
				}
				public void setMerdesc(String thememerdesc) {
					this.thememerdesc = thememerdesc;
				}
			public String getfornonsub() {
				return fornonsub;
			}
			public void setfornonsub(String fornonsub) {
				this.fornonsub = fornonsub;
			}
}
