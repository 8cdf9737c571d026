// Stand-in for the Google Maps (Play services) class com.google.android.gms.maps.GoogleMap
// (not served here). It draws nothing: it keeps the markers it is given, the camera target and zoom
// (moved at once by animateCamera) and the my-location flag, and gives them back through the getters.
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private LatLng mCameraTarget;
	private float mCameraZoom;
	private boolean mMyLocationEnabled;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(mMarkers, options);
		mMarkers.add(marker);
		return marker;
	}

	public void clear() {
		mMarkers.clear();
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public void animateCamera(CameraUpdate update) {
		if (update.target != null) {
			mCameraTarget = update.target;
		}
		mCameraZoom = update.zoom;
	}

	/**
	 * Not in the real GoogleMap; gives the live list that Marker.remove edits.
	 */
	public List<Marker> getMarkers() {
		return mMarkers;
	}

	public LatLng getCameraTarget() {
		return mCameraTarget;
	}

	public float getCameraZoom() {
		return mCameraZoom;
	}

	public boolean isMyLocationEnabled() {
		return mMyLocationEnabled;
	}
}
