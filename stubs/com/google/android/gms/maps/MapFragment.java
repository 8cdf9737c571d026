// Stand-in for the Google Maps (Play services) class com.google.android.gms.maps.MapFragment
// (not served here): a platform android.app.Fragment that can be placed in a layout with
// <fragment android:name="com.google.android.gms.maps.MapFragment" .../>. Its view is an empty
// FrameLayout; it owns one stand-in GoogleMap and hands it to getMapAsync callbacks right away.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

	private final GoogleMap mMap = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		callback.onMapReady(mMap);
	}

	public GoogleMap getMap() {
		return mMap;
	}
}
