// Stand-in for the Flurry analytics SDK class com.flurry.android.FlurryAgent (not served here).
// It keeps only the static methods the app calls; none of them records or sends anything.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventId) {
	}

	public static void onPageView() {
	}
}
