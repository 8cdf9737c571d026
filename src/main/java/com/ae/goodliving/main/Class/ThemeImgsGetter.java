/*
 * Holds one pager entry's id, image URL and type as Strings. The pager adapters load the URL and
 * pass the id as the "offerid" extra on tap, and pagermain also passes the type as the "type"
 * extra.
 */
package com.ae.goodliving.main.Class;

public class ThemeImgsGetter{
	 String   mainimgid;
	 String   mainimgurl;
	 String   mainimgtype;
	 public String getMainimgid() {
			return mainimgid;
		}
		public void setMainimgid(String mainimgid) {
			this.mainimgid = mainimgid;
		}
		 public String getMainimgurl() {
				return mainimgurl;
			}
			public void setMainimgurl(String mainimgurl) {
				this.mainimgurl = mainimgurl;
			}
			public String getMainimgtype() {
				return mainimgtype;
			}
			public void setMainimgtype(String mainimgtype) {
				this.mainimgtype = mainimgtype;
			}
}
