// Stand-in for the Google Maps (Play services) class com.google.android.gms.maps.CameraUpdate
// (not served here): a camera move; a null target keeps the current target.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
