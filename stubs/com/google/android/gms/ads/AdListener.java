// Stand-in for the Google Mobile Ads (Play services) class com.google.android.gms.ads.AdListener
// (not served here). The stand-in interstitial never loads or shows an ad, so it never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
