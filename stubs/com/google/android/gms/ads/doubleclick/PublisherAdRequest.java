// Stand-in for the Google Mobile Ads (Play services) class
// com.google.android.gms.ads.doubleclick.PublisherAdRequest and its Builder (not served here).
// A request holds nothing; no ad is ever fetched with it.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

	private PublisherAdRequest() {
	}

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
