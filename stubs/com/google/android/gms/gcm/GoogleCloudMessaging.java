// Stand-in for the Google Cloud Messaging (Play services) class
// com.google.android.gms.gcm.GoogleCloudMessaging (not served here).
// register() makes a registration id on this device ("APA91-" plus a random UUID); no network is used.
package com.google.android.gms.gcm;

import java.io.IOException;
import java.util.UUID;

import android.content.Context;

public class GoogleCloudMessaging {

	private static GoogleCloudMessaging sInstance;

	private GoogleCloudMessaging() {
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleCloudMessaging();
		}
		return sInstance;
	}

	/**
	 * senderIds is ignored; every call gives a new id.
	 */
	public String register(String... senderIds) throws IOException {
		return "APA91-" + UUID.randomUUID().toString();
	}
}
