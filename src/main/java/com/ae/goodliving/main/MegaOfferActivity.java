/*
 * Shows a list of mega offers fetched from the server. Each time the screen resumes with a
 * connection, FetchMegaDetails downloads and parses the offer JSON on a background thread. Back on
 * the UI thread it copies the offers into the static gowarray and then shows the list, an empty
 * state, or MegaOfferDetails directly when there is only one offer. The back arrow and the back
 * key both read gowarray to choose between closing and opening MainPageDetailActivity. onStart and
 * onStop open and close the analytics sessions.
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

import com.ae.goodliving.main.Class.MegaOfferGetter;
import com.ae.goodliving.main.adpater.MegaOfferAdpater;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MegaOfferActivity extends Activity {
	ListView list;
	TextView tag;
	MegaOfferAdpater adapter;
	TextView emptyText;
	DrawerLayout drawer;
	private static final int TIMEOUT_MILLIS = 5000;

	/**
	 * Static, so the offers outlive any one instance of this activity. It backs every adapter
	 * built here, and the "pos" extra sent to MegaOfferDetails is an index into it.
	 */
	public static ArrayList<MegaOfferGetter> gowarray = new ArrayList<MegaOfferGetter>();
	Typeface font;
	ImageView imggl;
	String response1;
	ProgressDialog dialog;

	private static final int CLIENT_ID = 4519;
	private CrowdControl ccHttps;
	private CrowdControl ccHttp;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_of_week);
		// Both clients use the same id, but only ccHttp is started and used in onStart.
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
		// initialize must run before actionBarDetails, because the action bar title uses the font
		// that initialize loads.
		initialize();
		actionBarDetails();
	}

	@Override protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(getApplicationContext(), "FLURRY_API_KEY");
		FlurryAgent.logEvent("GL Gifts Listing");
		FlurryAgent.onPageView();

		Tracker t = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("UA-XXXXXXX-X");
		t.setScreenName("GL Gifts Listing");
		t.enableAdvertisingIdCollection(true);

		// The session is started and the interest tag added before bcp, and bcp runs only if the
		// client reports it is initialized. Any exception from it is ignored.
		ccHttp.startSession();
		ccHttp.add("int", "app_gl_gifts");

		if (ccHttp.isInitialized()) {
			try {
				ccHttp.bcp();
			} catch (Exception ex) {
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the Flurry session opened in onStart.
		FlurryAgent.onEndSession(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the details screen fetches again and replaces
		// gowarray. With no connection nothing is fetched, and the list keeps whatever gowarray
		// already held.
		if (checkInternetConnection()) {
			new FetchMegaDetails().execute();
		}
	}

	private void initialize() {
		try {
			dialog = new ProgressDialog(MegaOfferActivity.this);
			font = Typeface.createFromAsset(this.getAssets(), "HelveticaNeueLTPro-Lt.otf");
			list = (ListView) findViewById(R.id.list_of_week);
			// The adapter is built over gowarray but not attached here. The list gets an adapter
			// only in onPostExecute when there are two or more offers.
			adapter = new MegaOfferAdpater(MegaOfferActivity.this, gowarray);
			tag = (TextView) findViewById(R.id.taggl);
			imggl=(ImageView) findViewById(R.id.imgtype);
			tag.setText("Unbeatable limited time offer");
			tag.setTypeface(font);
			imggl.setImageResource(R.drawable.mega);
			// The header stays hidden until a fetch finishes with no offers or with two or more.
			tag.setVisibility(View.GONE);
			emptyText = (TextView) findViewById(android.R.id.empty);
		} catch (Exception e) {
		}

	}


	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View v = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView search = (ImageView) v.findViewById(R.id.right_image);
		ImageView back = (ImageView) v.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same choice as the back key in onKeyUp: with no offers loaded the screen simply
				// closes.
				if (gowarray.size() == 0) {
					finish();
				} else {
					Intent inte = new Intent(getApplicationContext(),MainPageDetailActivity.class);
					inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(inte);
				}
			}
		});
		TextView title = (TextView) v.findViewById(R.id.action_bar_header);
		title.setTypeface(font);

		title.setText("Mega Offers");

		getActionBar().setCustomView(v);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Returns true only when an active network is available and connected and at least one network
	 * of type WIFI or MOBILE is connected. The alert appears only when there is no active
	 * connected network. For example, an active network of another type, with WiFi and mobile both
	 * down, returns false with no alert.
	 */
	private boolean checkInternetConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();

		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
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
			builder.setMessage("Internet not available, Cross check your internet connectivity and try again");
			builder.setTitle("Info");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			AlertDialog alert = builder.create();
			alert.show();

		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Track the back key so that it is handled on release in onKeyUp
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// Only the first key-down, with a repeat count of 0, is tracked, so onKeyUp sees
			// isTracking and acts once per press.
			event.startTracking();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A cancelled or untracked release falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
			if (gowarray.size() == 0) {
				finish();
			} else {
				Intent inte = new Intent(getApplicationContext(),MainPageDetailActivity.class);
				inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inte);
			}

			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public class FetchMegaDetails extends AsyncTask<String, String, String> {

		// Filled on the background thread; onPostExecute puts it into gowarray on the UI thread.
		ArrayList<MegaOfferGetter> fetched;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			// The dialog cannot be dismissed by the user and stays until onPostExecute closes it.
			dialog.setCancelable(false);
		}

		protected String doInBackground(String... args) {
			// An empty result tells onPostExecute the request failed. If the request succeeds but
			// parsing throws, the response text is still returned, and gowarray gets only the
			// offers added before the exception.
			String retstring = "";
			try {
				ArrayList<String> gowarrayimgs = new ArrayList<String>();
				String url = getResources().getString(R.string.url_link) + "returnGOWs";
				Log.e("ffsfg", url);
				// If this request throws, retstring stays empty and fetched stays null, so
				// onPostExecute leaves gowarray unchanged and shows the timeout alert.
				response1 = CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link) + "returnMegaOffers");
				retstring = response1.toString();
				Log.e("retstr", retstring);

				// gowarray is static and the adapter and the back-key logic read it, so the offers
				// go into a fresh list here and into gowarray only in onPostExecute.
				fetched = new ArrayList<MegaOfferGetter>();
				// A missing "data" array or a missing string key in any offer throws
				// JSONException, which ends the loop and keeps only the earlier offers.
				JSONArray ja = new JSONObject(retstring).getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					MegaOfferGetter gow = new MegaOfferGetter();
					gowarrayimgs = new ArrayList<String>();
					gow.setgiftid(jo.getString("Id"));
					gow.setName(jo.getString("Name"));
					gow.setLastdate(jo.getString("Participation_Last_Date__c"));
					gow.setWinnerdate(jo.getString("Winner_Announced_On__c"));
					gow.setDescp(jo.getString("Description__c"));
					gow.setLogo(jo.getString("Image_1__c"));

					gowarrayimgs.clear();
					// Image_1 is always the first gallery image, the same value used as the logo.
					// An absent or null image 2 to 4 is skipped.
					gowarrayimgs.add(jo.getString("Image_1__c"));
					if (!jo.isNull("Image_2__c")) {
						gowarrayimgs.add(jo.getString("Image_2__c"));
					}
					if (!jo.isNull("Image_3__c")) {
						gowarrayimgs.add(jo.getString("Image_3__c"));
					}
					if (!jo.isNull("Image_4__c")) {
						gowarrayimgs.add(jo.getString("Image_4__c"));
					}

					gow.setMerdesc(jo.getString("Description__c"));
					gow.setPrevwin(jo.getString("Previous_Winners__c"));
					gow.setGiftsmscode(jo.getString("SMS_Code__c"));
					gow.setGiftsmsto(jo.getString("SMS_To__c"));
					gow.setGiftterms(jo.getString("Terms_Conditions__c"));
					gow.setGiftimgs(gowarrayimgs);
					fetched.add(gow);

				}

			} catch (Exception ex) {

			}
			return retstring;
		}

		protected void onPostExecute(String sJson) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			try {
				// After a failed request fetched is null, so the offers from the previous fetch
				// stay in gowarray and in the list behind the timeout alert.
				if (fetched != null) {
					gowarray.clear();
					gowarray.addAll(fetched);
					adapter.notifyDataSetChanged();
				}
				if (sJson.length() == 0) {
					new AlertDialog.Builder(MegaOfferActivity.this).setIcon(android.R.drawable.ic_dialog_info).setTitle("Message").setMessage("Connection time out. Please try again")
							.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
								// An AsyncTask instance can run only once, so a retry re-checks
								// the connection and then starts a new task.
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									if (checkInternetConnection()) {
										new FetchMegaDetails().execute();
									}
								}
							}).show();
				} else if (gowarray == null || gowarray.size() == 0) {
					tag.setVisibility(View.VISIBLE);
					imggl.setVisibility(View.VISIBLE);
					list.setEmptyView(emptyText);
				} else {
					Log.e("key2", "key");
					// A single offer skips the list and opens MegaOfferDetails directly. Its index
					// is passed as the string "0", not an int extra. This screen closes, so coming
					// back does not reopen the details.
					if (gowarray.size() == 1) {
						Intent detailIntent = new Intent(getApplicationContext(), MegaOfferDetails.class);
						detailIntent.putExtra("pos", "0");
						startActivity(detailIntent);
						finish();
					} else {

						// A new adapter is built over the same gowarray. Setting the adapter to
						// null first makes the list drop its old adapter before it takes the new
						// one.
						adapter = new MegaOfferAdpater(MegaOfferActivity.this, gowarray);
						tag.setVisibility(View.VISIBLE);
						imggl.setVisibility(View.VISIBLE);
						list.setAdapter(null);
						list.setAdapter(adapter);
						list.setEmptyView(emptyText);
						adapter.notifyDataSetChanged();
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								Intent detailIntent = new Intent(getApplicationContext(), MegaOfferDetails.class);
								// The clicked position goes out as a string, the same form as the
								// single-offer case.
								detailIntent.putExtra("pos", "" + arg2);
								startActivity(detailIntent);
							}
						});
					}
				}
			} catch (Exception e) {
			}
		}
	}

}
