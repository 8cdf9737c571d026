// Stand-in for the Google Mobile Ads (Play services) class
// com.google.android.gms.ads.doubleclick.PublisherInterstitialAd (not served here).
// It never has an ad: isLoaded() is always false, loadAd() fetches nothing and calls no listener,
// show() shows nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {

	public PublisherInterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void loadAd(PublisherAdRequest request) {
	}

	public void show() {
	}
}
