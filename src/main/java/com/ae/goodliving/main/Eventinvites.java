/*
 * Shows a list of event invitations downloaded from the server and routes the user to their
 * details. onCreate builds the views and action bar, then starts FetchGLIDetails only if
 * checkInternetConnection passes. The task's background step fills the static gliarray from the
 * response's "data" array. Its UI step then shows a retry dialog, an empty list, a direct jump to
 * EventDetails for a single entry, or a clickable list. Both the action bar back button and the
 * hardware back key use the size of gliarray to choose between finishing and returning to
 * MainPageDetailActivity.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ae.goodliving.main.Class.EventListGetContents;
import com.ae.goodliving.main.adpater.EventAdpater;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Eventinvites extends Activity {

	private CrowdControl ccHttp, ccHttps;
	private static final int CLIENT_ID = 4519;
	private static final int TIMEOUT_MILLIS = 5000;

	String response;
	ListView eventeventslist;
	Typeface font;
	DrawerLayout drawer;
	TextView emptyText;
	TextView tag;
	ProgressDialog dialog;
	ImageView imggl;
	ArrayList<EventListGetContents> array = new ArrayList<EventListGetContents>();
	/**
	 * Static, so it outlives this activity instance and is shared with any code reading
	 * Eventinvites.gliarray; each fetch clears and refills it, and the "pos" extra sent to
	 * EventDetails is a position in its order.
	 */
	public static ArrayList<EventListGetContents> gliarray = new ArrayList<EventListGetContents>();
	EventAdpater adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventinvites);
		// Both trackers are created here because onStart, which runs after onCreate, uses ccHttp.
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
		initialize();
		actionBarDetails();
		// When offline, checkInternetConnection shows its own dialog and returns false, so no
		// fetch runs and the header stays hidden.
		if (checkInternetConnection()) {
			new FetchGLIDetails().execute();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(getApplicationContext(),
				"YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent("GL Invites Listing");
		FlurryAgent.onPageView();

		GoogleAnalytics analytics = GoogleAnalytics
				.getInstance(getApplicationContext());
		Tracker mTracker = analytics.newTracker("UA-XXXXXXX-X");
		mTracker.setScreenName("GL Invites Listing");
		mTracker.enableAdvertisingIdCollection(true);
		// The session is started and the interest added before bcp is sent; bcp runs only when the
		// tracker reports it is initialized, and any exception it throws is ignored so onStart
		// still completes.
		ccHttp.startSession();
		ccHttp.add("int", "app_gl_invites");
		if (ccHttp.isInitialized()) {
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

	private void initialize() {
		try {
			dialog = new ProgressDialog(this);

			eventeventslist = (ListView) findViewById(R.id.eventinviteslist);
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			eventeventslist = (ListView) findViewById(R.id.eventinviteslist);
			tag = (TextView) findViewById(R.id.taggl);
			imggl = (ImageView) findViewById(R.id.imgtype);
			tag.setText("Exclusive invitation to signature events");
			tag.setTypeface(font);
			imggl.setImageResource(R.drawable.maininvi);
			// The header text and image stay hidden until onPostExecute knows the fetch returned
			// something.
			tag.setVisibility(View.GONE);
			imggl.setVisibility(View.GONE);
			emptyText = (TextView) findViewById(android.R.id.empty);
		} catch (Exception e) {

		}
	}

	private void actionBarDetails() {

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView view = (ImageView) addView.findViewById(R.id.right_image);
		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With nothing loaded the screen just closes; otherwise FLAG_ACTIVITY_CLEAR_TOP
				// returns to an existing MainPageDetailActivity in the task by finishing the
				// activities above it.
				if (gliarray.size() == 0) {
					finish();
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
		actionBarText.setText("GL Invites");
		getActionBar().setCustomView(addView);

	}

	/**
	 * Its String result tells onPostExecute how the request went: an empty string means no
	 * response text was obtained.
	 */
	public class FetchGLIDetails extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.setMessage("Please Wait..");

			dialog.show();

			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			// Stays "" if the HTTP call or toString throws; if parsing fails later, the text is
			// still returned, and gliarray keeps whatever entries were added before the failure.
			String retstring = "";

			try {
				new ArrayList<String>();
				response = CustomHttpClient.executeHttpGet(getResources()
						.getString(R.string.url_link) + "returnGLInvites");
				retstring = response.toString();

				Log.e("retstr", retstring);
				// Clearing before parsing keeps a retried fetch from appending a second copy of
				// the entries.
				gliarray.clear();
				JSONObject getjsonobj = new JSONObject(retstring);

				JSONArray ja = getjsonobj.getJSONArray("data");

				for (int i = 0; i < ja.length(); i++) {

					JSONObject jo = (JSONObject) ja.get(i);

					EventListGetContents gow = new EventListGetContents();
					// Image_1__c comes first, followed by images 2 to 4; JSONObject.getString
					// throws JSONException for a missing key, which ends parsing at that entry.
					ArrayList<String> gliarrayimgs = new ArrayList<String>();

					gow.setgiftid(jo.getString("Id"));
					gow.setName(jo.getString("Name"));
					gow.setDescp(jo.getString("Description__c"));
					gow.setLogo(jo.getString("Image_1__c"));
					gow.setLastdate(jo.getString("Participation_Last_Date__c"));
					gow.setWinnerdate(jo.getString("Winner_Announced_On__c"));
					gliarrayimgs.add(jo.getString("Image_1__c"));
					if (jo.getString("Image_2__c") != null) {
						gliarrayimgs.add(jo.getString("Image_2__c"));
					}
					if (jo.getString("Image_3__c") != null) {
						gliarrayimgs.add(jo.getString("Image_3__c"));
					}
					if (jo.getString("Image_4__c") != null) {
						gliarrayimgs.add(jo.getString("Image_4__c"));
					}
					gow.setMerdesc(jo.getString("Description__c"));
					gow.setPrevwin(jo.getString("Previous_Winners__c"));
					gow.seteventsmscode(jo.getString("SMS_Code__c"));
					gow.seteventsmsto(jo.getString("SMS_To__c"));
					gow.seteventterms(jo.getString("Terms_Conditions__c"));
					gow.seteventimgs(gliarrayimgs);
					gliarray.add(gow);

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

				// An empty result triggers the timeout dialog, whose "Try again" button checks
				// connectivity again before starting a new task.
				if (sJson.length() == 0) {

					new AlertDialog.Builder(Eventinvites.this)
							.setIcon(
									android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage("Connection time out. Please try again")
							.setPositiveButton(
									"Try again",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											if (checkInternetConnection()) {
												new FetchGLIDetails().execute();
											}
										}
									}).show();

				} else {
					// Zero entries: the header and the empty view are shown, and no adapter is
					// set.
					if (gliarray == null || gliarray.size() == 0) {
						tag.setVisibility(View.VISIBLE);
						imggl.setVisibility(View.VISIBLE);
						eventeventslist.setEmptyView(emptyText);
					} else {
						Log.e("key2", "key");
						// Exactly one entry skips the list and opens its details with position
						// "0".
						if (gliarray.size() == 1) {
							Intent intent = new Intent(
									getApplicationContext(),
									EventDetails.class);
							intent.putExtra("pos", "0");
							startActivity(intent);
						} else {
							adapter = new EventAdpater(Eventinvites.this,
									gliarray);
							tag.setVisibility(View.VISIBLE);
							imggl.setVisibility(View.VISIBLE);
							eventeventslist.setAdapter(adapter);
							eventeventslist.setEmptyView(emptyText);
							adapter.notifyDataSetChanged();
							eventeventslist
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {
											Intent intent = new Intent(
													getApplicationContext(),
													EventDetails.class);
											// The row position is sent as a string; for example,
											// tapping the third row sends "2".
											intent.putExtra("pos", ""
													+ arg2);
											startActivity(intent);
										}

									});
						}
					}
				}

			} catch (Exception e) {

			}

		}

	}

	/**
	 * Returns true only when the active network is available and connected and some connected
	 * network has the type name WIFI or MOBILE. For example, an active network of another type
	 * gives false without a dialog. The dialog appears only when there is no usable active
	 * network.
	 */
	private boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;

				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			return haveConnectedWifi || haveConnectedMobile;
		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Internet not available, Cross check your internet connectivity and try again")
					.setTitle("Info");

			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});

			AlertDialog alert = builder.create();
			alert.show();

		}
		return false;
	}

	/**
	 * The first back press starts tracking and is consumed, so onKeyUp sees a tracked event;
	 * auto-repeats go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK: {
			if (event.getRepeatCount() == 0) {
				event.startTracking();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		}
		default:
			result = super.onKeyDown(keyCode, event);

		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// A tracked, uncancelled back release navigates the same way as the action bar back
			// button.
			if (event.isTracking() && !event.isCanceled()) {

				if (gliarray.size() == 0) {
					finish();
				} else {
					Intent inte = new Intent(getApplicationContext(),
							MainPageDetailActivity.class);
					inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(inte);
				}
				result = true;
			} else {
				result = super.onKeyUp(keyCode, event);
			}
			break;
		}
		default:
			result = super.onKeyUp(keyCode, event);

		}
		return result;
	}
}
