// Stand-in for the Google Maps (Play services) class com.google.android.gms.maps.model.LatLng
// (not served here): a plain latitude/longitude pair.
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	/**
	 * Kept as given; the library clamps latitude and wraps longitude.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
