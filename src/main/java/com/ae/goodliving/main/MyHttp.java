package com.ae.goodliving.main;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Factory for the shared HTTP client that FlashActivity keeps in a static field. The client is a
 * plain DefaultHttpClient; no scheme of its own is registered.
 */
public class MyHttp {

	/**
	 * Each call returns a new client; sharing depends on the caller keeping it.
	 */
	public static HttpClient getNewHttpClient() {
		return new DefaultHttpClient();
	}
}
