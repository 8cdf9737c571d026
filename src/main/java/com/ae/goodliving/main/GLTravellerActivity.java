/*
 * Lists travel offers. On each onResume, when checkInternetConnection passes, FetchGNTDetails
 * fetches the url_link resource plus "returnGNTs", parses its JSON "data" array into
 * GLTravellergetter items and, on the UI thread, replaces the static gowarray with them. With one
 * item the GNTraveller screen opens directly with pos "0". With several, the list is shown and a
 * tap opens GNTraveller with the row index as "pos"; with none, the header and empty view appear.
 * Back, from the action bar or the key, finishes when gowarray is empty and otherwise returns to
 * MainPageDetailActivity with FLAG_ACTIVITY_CLEAR_TOP. onStart records analytics with Flurry,
 * Google Analytics and CrowdControl.
 */
package com.ae.goodliving.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ae.goodliving.main.Class.GLTravellergetter;
import com.ae.goodliving.main.adpater.GLTravellerAdapter;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GLTravellerActivity extends Activity {

	/**
	 * Static, so it outlives this activity and keeps the last fetched items; each fetch replaces
	 * them once its response arrives.
	 */
	public static ArrayList<GLTravellergetter> gowarray = new ArrayList<GLTravellergetter>();
	ListView list;
	GLTravellerAdapter adapter;
	ProgressDialog dialog;
	Typeface font;
	DrawerLayout drawer;
	TextView tag;
	ImageView imggl;
	TextView emptyText;
	/**
	 * Client id given to both CrowdControl instances in onCreate.
	 */
	private static final int CLIENT_ID = 4519;
	private static final int TIMEOUT_MILLIS = 5000; // 5 second timeout
	String response;
	private CrowdControl ccHttp;
    private CrowdControl ccHttps;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_of_week);
		 ccHttp = new CrowdControl(this, CLIENT_ID);
	        ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
	        
		initialize();
		actionBarDetails();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent
				.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");

		FlurryAgent.logEvent("GL Traveller Listing");

		FlurryAgent.onPageView();

		// A new tracker is created on every start, with the screen name set to this listing.
		Tracker t = GoogleAnalytics.getInstance(getApplicationContext())
				.newTracker("UA-XXXXXXX-X");
		t.setScreenName("GL Traveller Listing");
		t.enableAdvertisingIdCollection(true);

		// The session is started and the "int" value added before bcp. bcp runs only once the
		// instance reports itself initialized, and its exceptions are ignored.
		ccHttp.startSession();
	    ccHttp.add("int", "app_gl_traveller");
	    if(ccHttp.isInitialized())
	    {
	    	try {
				ccHttp.bcp();
			} catch (Exception e) {
				
			}
	    }
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Fetching here rather than in onCreate refreshes the list each time the screen returns to
		// the foreground, such as after a detail screen.
		if (checkInternetConnection()) {
			new FetchGNTDetails().execute();
		}

	}

	private void initialize() {
		try {
			dialog = new ProgressDialog(this);
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");

			list = (ListView) findViewById(R.id.list_of_week);

			// This first adapter is never attached to the list; onPostExecute builds and attaches
			// a new one once items exist.
			adapter = new GLTravellerAdapter(GLTravellerActivity.this,
					gowarray);

			tag = (TextView) findViewById(R.id.taggl);

			imggl = (ImageView) findViewById(R.id.imgtype);

			tag.setText("Amazing travel experiences");
			tag.setTypeface(font);
			imggl.setImageResource(R.drawable.maintrav);
			// Header text and image stay hidden until a load ends with zero or several items.
			tag.setVisibility(View.GONE);
			imggl.setVisibility(View.GONE);

			emptyText = (TextView) findViewById(android.R.id.empty);
		} catch (Exception e) {

		}

	}

	private void actionBarDetails() {
		getActionBar().setDisplayOptions(
				android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflator = this.getLayoutInflater();
		View addView = inflator.inflate(R.layout.action_bar, null);
		ImageView view = (ImageView) addView.findViewById(R.id.right_image);
		final ImageView back = (ImageView) addView
				.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty list just closes this screen. Otherwise MainPageDetailActivity is
				// brought back with the activities above it cleared.
				if (gowarray.size() == 0) {
					GLTravellerActivity.this.finish();
				} else {
					Intent inte = new Intent(getApplicationContext(),
							MainPageDetailActivity.class);
					inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(inte);

				}

			}
		});

		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		actionBarText.setTypeface(font);
		actionBarText.setText("GL Traveller");

		getActionBar().setCustomView(addView);

	}

	/**
	 * True needs an active connected network plus a connected WIFI or MOBILE entry. With no active
	 * network it shows an info alert and returns false.
	 */
	private boolean checkInternetConnection() {
		// get Connectivity Manager object to check connection
		boolean flag = false;
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected()) {
						result = true;
					}
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected()) {
						flag = true;
					}
			}
			return result || flag;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					GLTravellerActivity.this);
			builder.setMessage("Internet not available, Cross check your internet connectivity and try again");

			builder.setTitle("Info");

			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}

		return result;
	}

	/**
	 * Downloads the offers on a background thread, then puts them into gowarray and shows them;
	 * must be started from the UI thread.
	 */
	public class FetchGNTDetails extends AsyncTask<String, String, String> {

		// Filled on the background thread; onPostExecute puts it into gowarray on the UI thread.
		ArrayList<GLTravellergetter> fetched;

		/**
		 * The non-cancelable wait dialog blocks the screen until onPostExecute dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			String retstring = "";

			try {
				new ArrayList<GLTravellergetter>();

				response = CustomHttpClient.executeHttpGet(getResources()
						.getString(R.string.url_link) + "returnGNTs");
				// A null response throws here, so fetched stays null and retstring stays empty.
				// onPostExecute then offers a retry while gowarray keeps its old items.
				retstring = response.toString();
				// Made only after the response arrives, so a failed request before this point
				// keeps the previous items.
				fetched = new ArrayList<GLTravellergetter>();

				JSONObject jobject = new JSONObject(retstring);
				JSONArray ja = jobject.getJSONArray("data");

				// A missing field other than images 2 to 4 makes getString throw, which stops the
				// loop and keeps only the items added so far.
				for (int i = 0; i < ja.length(); i++) {

					JSONObject jo = (JSONObject) ja.get(i);

					// Each getter gets Image_1__c both as its logo and as the first entry of its
					// image list.
					GLTravellergetter gow = new GLTravellergetter();
					gow.setgiftid(jo.getString("Id"));
					gow.setName(jo.getString("Name"));
					gow.setDescp(jo.getString("Description__c"));
					gow.setLogo(jo.getString("Image_1__c"));

					ArrayList<String> gltarrayimgs = new ArrayList<String>();
					gow.setLastdate(jo
							.getString("Participation_Last_Date__c"));

					gow.setWinnerdate(jo
							.getString("Winner_Announced_On__c"));

					gltarrayimgs.clear();

					gltarrayimgs.add(jo.getString("Image_1__c"));
					Log.e("Url", jo.getString("Image_1__c"));

					// An absent or null image is skipped.
					if (!jo.isNull("Image_2__c")) {
						gltarrayimgs.add(jo.getString("Image_2__c"));
					}
					if (!jo.isNull("Image_3__c")) {
						gltarrayimgs.add(jo.getString("Image_3__c"));
					}
					if (!jo.isNull("Image_4__c")) {
						gltarrayimgs.add(jo.getString("Image_4__c"));
					}

					// The description is stored twice, as Descp and as Merdesc.
					gow.setMerdesc(jo.getString("Description__c"));
					gow.setPrevwin(jo.getString("Previous_Winners__c"));
					gow.setGiftsmscode(jo.getString("SMS_Code__c"));

					gow.setGiftsmsto(jo.getString("SMS_To__c"));
					gow.setGiftterms(jo.getString("Terms_Conditions__c"));

					gow.setGiftimgs(gltarrayimgs);

					fetched.add(gow);
				}

			} catch (Exception e) {
			}

			return retstring;
		}

		@Override
		protected void onPostExecute(String sJson) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			try {
				// Even a partly parsed response replaces the list. For example, five entries with
				// the third missing "SMS_Code__c" leave gowarray holding two items.
				if (fetched != null) {
					gowarray.clear();
					gowarray.addAll(fetched);
					adapter.notifyDataSetChanged();
				}

				// An empty sJson means the request failed. Try again re-checks connectivity and
				// runs a new task, since a finished AsyncTask cannot be executed again.
				if (sJson.length() == 0) {
					new android.app.AlertDialog.Builder(
							GLTravellerActivity.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage(
									"Connection time out. Please try again")
							.setPositiveButton(
									"Try again",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											if (checkInternetConnection()) {
												new FetchGNTDetails().execute();
											}
										}
									}).show();
				} else {

					// Here gowarray holds the new items when fetched was set, or the previous ones
					// otherwise.
					if (gowarray != null && gowarray.size() != 0) {
						Log.e("key2", "key");

						// A fresh adapter over the same static list is attached on each load that
						// has items.
						adapter = new GLTravellerAdapter(
								GLTravellerActivity.this, gowarray);

						adapter.notifyDataSetChanged();
						list.setAdapter(adapter);

						// a single entry opens its detail screen directly and this screen
						// closes, so coming back from the details does not open them again
						if (gowarray.size() == 1) {
							Intent detailIntent = new Intent(
									getApplicationContext(),
									GNTraveller.class);
							// Index of the only item in gowarray, passed here as a String.
							detailIntent.putExtra("pos", "0");
							startActivity(detailIntent);
							finish();
						} else {
							tag.setVisibility(View.VISIBLE);
							imggl.setVisibility(View.VISIBLE);
							list.setEmptyView(emptyText);
							list.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {

									Intent detailIntent = new Intent(
											getApplicationContext(),
											GNTraveller.class);
									// arg2 is the tapped row's position, passed as an int under
									// "pos".
									detailIntent.putExtra("pos", arg2);
									startActivity(detailIntent);
								}
							});
						}

					} else {
						// With no items, the header and empty view are shown in place of rows.
						tag.setVisibility(View.VISIBLE);
						imggl.setVisibility(View.VISIBLE);
						list.setEmptyView(emptyText);
					}

				}
			}

			catch (Exception ex) {

			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Tracking and consuming the first back press keeps the default back handling from
		// running. onKeyUp then acts only on a tracked, uncanceled release.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			event.startTracking();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
	  if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.isTracking() && !event.isCanceled()) {
			// Example: with three items loaded, back starts MainPageDetailActivity with CLEAR_TOP
			// instead of finishing.
			if (gowarray.size() == 0) {
				GLTravellerActivity.this.finish();
			} else {
				Intent inte = new Intent(getApplicationContext(),
						MainPageDetailActivity.class);
				inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inte);

			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
