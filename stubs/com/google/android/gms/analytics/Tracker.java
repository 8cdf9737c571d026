// Stand-in for Google Analytics v4 (Play services) class com.google.android.gms.analytics.Tracker
// (not served here). Nothing is sent anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	Tracker() {
	}

	public void setScreenName(String screenName) {
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void send(Map<String, String> params) {
	}
}
