// Stand-in for the Google Maps (Play services) interface com.google.android.gms.maps.OnMapReadyCallback
// (not served here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

	void onMapReady(GoogleMap googleMap);
}
