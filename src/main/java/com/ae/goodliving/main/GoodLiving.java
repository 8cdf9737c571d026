/*
 * Application subclass that holds app-wide constants (an about-us label and analytics dry-run,
 * dispatch period, property ID and tracking-preference key) and a context field.
 */
package com.ae.goodliving.main;

import android.app.Application;
import android.content.Context;

public class GoodLiving extends Application {
	public static final String AboutUs="About Us";
	private static final boolean GA_IS_DRY_RUN = false;
	private static final int GA_DISPATCH_PERIOD = 30;
	public static final String GA_PROPERTY_ID = "UA-00000000-0";
	private static final String TRACKING_PREF_KEY = "trackingPreference";
	Context cxt;

	private void initializeGa() {
    }
	
}
