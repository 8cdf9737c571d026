/*
 * Shows a Google map centred on a point passed in the string extras lat and longi. onCreate parses
 * them into the static currunt_latlong and asks the map fragment for its map asynchronously.
 * onMapReady stores the map, and showMap enables the my-location layer, adds a marker at the point
 * and zooms to level 15. onResume asks for the map again, so each resume adds another marker at
 * the same point. onLocationChanged places a Current Location marker when a fix arrives; the
 * provider callbacks do nothing.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapRoundmeActivity extends FragmentActivity implements
		LocationListener,OnMapReadyCallback {
	private LocationManager locationManager;
	String latString, lngString;
	private double lng;
	private Marker marker;
	private String provider;
	Typeface font;
	MapFragment mapFragment;
	GoogleMap myMap;
	/**
	 * Static, so showMap reads it from onMapReady and it stays set across instances.
	 */
	static LatLng currunt_latlong;
	String bestProvider;
	Location loc;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		try{
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			setContentView(R.layout.activity_map_roundme);
			actionBarDetails();
			getIntent().getExtras();

			// Both extras are decimal strings; for example 12.97 and 77.59 give LatLng(12.97,
			// 77.59). A missing or non-numeric value makes parseDouble throw, and the catch then
			// skips the map request.
			latString = getIntent().getStringExtra("lat");
			lngString = getIntent().getStringExtra("longi");
			Log.v("lat long::", latString + "," + lngString);
			currunt_latlong = new LatLng(Double.parseDouble(latString),
					Double.parseDouble(lngString));
			SupportMapFragment fm = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_all);
			// Looked up through the framework fragment manager and cast to MapFragment; this
			// activity receives the map in onMapReady.
			mapFragment =  (MapFragment) getFragmentManager().findFragmentById(R.id.map_all);
			mapFragment.getMapAsync(this);
			
		}catch(Exception ex){
			
		}

	}

public void showMap(){
		
		if(myMap==null){
			 
			myMap.clear();
			 
			 
			 if(myMap!=null){
					 
					 
					myMap.setMyLocationEnabled(true);
					
					if(myMap!=null){
						 myMap.addMarker(new MarkerOptions().position(currunt_latlong));
					}
					// Zoom in, animating the camera.
					      CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(currunt_latlong, 15);
					      myMap.animateCamera(CameraUpdateFactory.zoomTo(15));
					      myMap.animateCamera(zoom);
					 
				 }			
		}else{
				// Adds the marker and animates the camera twice; the second call, centring on the
				// point at zoom 15, interrupts the plain zoomTo before it.
				if(myMap!=null){

					 
					myMap.setMyLocationEnabled(true);
					
					if(myMap!=null){
						 myMap.addMarker(new MarkerOptions().position(currunt_latlong));
					}
					// Zoom in, animating the camera.
					      CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(currunt_latlong, 15);
					     myMap.animateCamera(CameraUpdateFactory.zoomTo(15));
					     myMap.animateCamera(zoom);
				 }			
	}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a readable location in the extras onCreate leaves mapFragment unset: no marker then.
		if (mapFragment != null)
			mapFragment.getMapAsync(this);	
	}

	@Override
	public void onLocationChanged(Location location) {

		double lat = location.getLatitude();

		double lng = location.getLongitude();

		if (marker != null) {
			marker.remove();
		}

		LatLng coordinate = new LatLng(lat, lng);

		// Each fix adds one more titled marker and zooms in to level 20, closer than the 15 used
		// for the passed point.
		myMap.addMarker(new MarkerOptions().position(coordinate)

				.title("Current Location").snippet(""));

		CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(
				coordinate, 20);
		
		myMap.animateCamera(yourLocation);
		
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Hides the right image, makes the left image a back button that finishes the activity, and
	 * titles the bar Map in the loaded font.
	 */
	private void actionBarDetails() {
		getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar,
				null);
		
		ImageView rightImage = (ImageView) addView
				.findViewById(R.id.right_image);
		rightImage.setVisibility(View.INVISIBLE);
		ImageView imageview = (ImageView) addView
				.findViewById(R.id.left_img);
		imageview.setBackgroundResource(R.drawable.back);
		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
		
		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		actionBarText.setTypeface(font);
		actionBarText.setText("Map");
		getActionBar().setCustomView(addView);
	}
	
	@Override
	public void onBackPressed() {
		// super already finishes the activity; the slide animations then play the exit from left
		// to right.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// showMap needs myMap set first, so the map is stored before it runs.
		myMap =googleMap;
		showMap();
	
	}

}
