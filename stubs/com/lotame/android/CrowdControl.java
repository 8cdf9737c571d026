// Stand-in for the Lotame audience data SDK class com.lotame.android.CrowdControl (not served here).
// It keeps the calls the app makes; bcp() sends nothing anywhere and no audience is ever fetched.
package com.lotame.android;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import android.content.Context;

public class CrowdControl {

	public enum Protocol {
		HTTPS
	}

	public CrowdControl(Context context, int clientId) {
	}

	public CrowdControl(Context context, int clientId, Protocol protocol) {
	}

	public void startSession() {
	}

	public void add(String type, String value) {
	}

	public boolean isInitialized() {
		return true;
	}

	public void bcp() throws IOException {
	}

	/**
	 * Always "{}" at once; the timeout is ignored.
	 */
	public String getAudienceJSON(long timeout, TimeUnit timeUnit) throws IOException {
		return "{}";
	}
}
