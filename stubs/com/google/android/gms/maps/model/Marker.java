// Stand-in for the Google Maps (Play services) class com.google.android.gms.maps.model.Marker
// (not served here): a marker kept in the stand-in GoogleMap's list; remove() takes it out of that list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

	private final List<Marker> mMarkers;
	private final LatLng mPosition;
	private final String mTitle;
	private final String mSnippet;

	public Marker(List<Marker> markers, MarkerOptions options) {
		mMarkers = markers;
		mPosition = options.getPosition();
		mTitle = options.getTitle();
		mSnippet = options.getSnippet();
	}

	public void remove() {
		mMarkers.remove(this);
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}
}
