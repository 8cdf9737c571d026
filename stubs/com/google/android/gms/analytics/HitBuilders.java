// Stand-in for Google Analytics v4 (Play services) class com.google.android.gms.analytics.HitBuilders
// (not served here). The builders keep nothing; build() gives an empty hit that Tracker.send ignores.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {
		public AppViewBuilder setCustomDimension(int index, String dimension) {
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}

	public static class EventBuilder {
		public EventBuilder setCategory(String category) {
			return this;
		}

		public EventBuilder setAction(String action) {
			return this;
		}

		public EventBuilder setLabel(String label) {
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
