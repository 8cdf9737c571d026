// Stand-in for the Google Maps (Play services) class com.google.android.gms.maps.SupportMapFragment
// (not served here). The app only casts to it; the layout uses the platform MapFragment instead.
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}
