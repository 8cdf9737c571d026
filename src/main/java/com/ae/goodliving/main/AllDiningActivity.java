/*
 * Shows the offers of one theme for the chosen emirate and lets the user switch between Nearby,
 * New, Premium and Cuisine views. FetchOffers downloads the offers on a worker thread, keeps those
 * that match the area and cuisine filters stored in the "goodliving" preferences, and hands them
 * over in onPostExecute. Three static lists then share the result: gowarrayRefresh holds every
 * kept offer, gowarray2 holds a copy sorted by distance, and gowarray holds the page the list
 * shows, which grows ten at a time through See More. Each tab rebuilds the list adapter from these
 * lists, and typing three or more characters in the search box starts an instant lookup. Audience
 * attributes go to CrowdControl, and page views go to Flurry and Google Analytics.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ae.goodliving.main.Class.HideSoftKeyBoard;
import com.ae.goodliving.main.Class.ThemeGetter;
import com.ae.goodliving.main.Class.ThemeImgsGetter;
import com.ae.goodliving.main.Class.default_pagertheme;
import com.ae.goodliving.main.adpater.FinalDingingListviewAdapter;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;
import com.lotame.android.CrowdControl.Protocol;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The four tab buttons share the onClick below. Each tab sets its own item listener, so the empty
 * onItemClick here only runs until a tab replaces it.
 */
public class AllDiningActivity extends Activity implements OnClickListener,
		OnItemClickListener, OnTouchListener {

	private static final int CLIENT_ID = 4519; //Lotame Client id

	/**
	 * The page the list shows in the Nearby view. It is static, so its contents outlive this
	 * activity instance. FetchOffers.onPostExecute, getNearby and additems replace or extend it.
	 */
	public static ArrayList<ThemeGetter> gowarray = new ArrayList<ThemeGetter>();
	/**
	 * A distance-sorted copy of the last fetch result. getNearby rebuilds gowarrayRefresh from it,
	 * which undoes the in-place cuisine sort that getCuisine applies to gowarrayRefresh.
	 */
	public static ArrayList<ThemeGetter> gowarray2 = new ArrayList<ThemeGetter>();

	Button btncuis, btnprem, btnnew1, btnneraby;
	ImageView arrow;
	/**
	 * Every offer kept by the last fetch. The New, Premium and Cuisine tabs read it, and paging
	 * copies from it into gowarray.
	 */
	public static ArrayList<ThemeGetter> gowarrayRefresh = new ArrayList<ThemeGetter>();
	/**
	 * getCuisine fills this with the first seven offers when more than seven exist. The list
	 * itself shows all of gowarrayRefresh.
	 */
	ArrayList<ThemeGetter> chunkList;
	/**
	 * The subset built by getNew or getPremium. The item listeners of those tabs index into this
	 * same list, so a tapped position matches the shown row.
	 */
	ArrayList<ThemeGetter> arraynew;

	TextView name, nameplace;
	String response;
	/**
	 * Gets one "1" entry for each kept premium offer. Only its size is read: zero greys out the
	 * Premium button and makes it unclickable.
	 */
	ArrayList<String> tempprem = new ArrayList<String>();
	public static int pagerflag = 1;
	ImageView dot1, dot2, dot3;
	ListView list;
	RelativeLayout t;
	ProgressDialog dialog;
	FrameLayout rel;
	LinearLayout lay1;
	ViewPager myPager;

	String response1;
	View loadingFooter;

	AutoCompleteTextView editText_search, editText_search1;
	RelativeLayout search;

	default_pagertheme adapter;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	private CrowdControl ccHttp;

	/**
	 * Passed to getAudienceJSON as a limit of 5000 milliseconds.
	 */
	private static final int TIMEOUT_MILLIS = 5000;

	Button btnLoadMore;

	ArrayAdapter<String> instantSearchAdapter;
	/**
	 * Offer ids in server order. It is cleared at the start of each fetch.
	 */
	ArrayList<String> offersnearid = new ArrayList<String>();

	FinalDingingListviewAdapter adapter1;

	ArrayList<String> arrnew = new ArrayList<String>();
	ArrayList<ThemeGetter> gowarray1 = new ArrayList<ThemeGetter>();
	/**
	 * The suggestions shown under the search box. asynInstantSearch replaces the list itself, and
	 * text shorter than three characters clears it.
	 */
	ArrayList<String> instanceSearchArray = new ArrayList<String>();

	private CrowdControl ccHttps;

	private ArrayList<String> Place = new ArrayList<String>();

	/**
	 * initialize appends three fixed strings here on every call, so the second call from onResume
	 * leaves six.
	 */
	ArrayList<String> temp = new ArrayList<String>();
	ArrayList<String> arrimg = new ArrayList<String>();
	TextView emt;

	LocationManager lm;
	/**
	 * Taken from the last known network fix in initialize. When both stay null, FetchOffers sets
	 * them to 0.0, and the URL then carries 0.0/0.0.
	 */
	Double lat, lng;
	/**
	 * Gets one image entry for every parsed offer, whether or not the filters keep the offer.
	 */
	ArrayList<ThemeImgsGetter> themeimg = new ArrayList<ThemeImgsGetter>();
	TextView emptyText;

	DrawerLayout drawer;
	GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * flag_loading is true only while additems appends a page.
	 */
	boolean flag_loading = false, loadingMore = false;
	Typeface font;
	String nameoflist;

	/**
	 * The latest instant lookup. Each keystroke cancels it before a new one is created.
	 */
	asynInstantSearch mtask;

	/**
	 * initialize must run before actionBarDetails, because the action bar code reads nameoflist,
	 * font, arrow, search and nameplace, which initialize sets. Offers load only when
	 * checkInternetConnection returns true. Otherwise its dialog is the only result and the list
	 * stays empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.temp);

		initialize();
		actionBarDetails();

		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, Protocol.HTTPS);

		if (checkInternetConnection()) {

			loadingFooter = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.loading_footer, null, false);

			boolean gps_enabled = false;
			boolean network_enabled = false;
			// initialize normally sets lm, but its catch swallows any failure, so the manager is
			// fetched again here when it is still null.
			if (lm == null) {
				lm = (LocationManager) this
						.getSystemService(Context.LOCATION_SERVICE);
			}
			// Any exception from a provider check leaves that flag false, so a failed check counts
			// as a disabled provider.
			try {
				gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
			} catch (Exception ex) {
			}

			try {
				network_enabled = lm
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			} catch (Exception ex) {
			}

			// When both providers are off, a gpsflag of 1 means the prompt has not been shown yet.
			// Setting it to 2 makes later visits skip the prompt and fetch at once. The prompt
			// cannot be cancelled, so the fetch starts only after OK is tapped.
			if (!gps_enabled && !network_enabled) {

				if (MainPageDetailActivity.gpsflag == 1) {
					MainPageDetailActivity.gpsflag = 2;
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setMessage("Please switch on GPS & location service.");
					dialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(
										DialogInterface paramDialogInterface,
										int paramInt) {
									try{
									ProgressDialog progress = new ProgressDialog(
											AllDiningActivity.this);
									progress.setMessage("Loading");
									new FetchOffers(progress).execute();
								
								}
								catch(Exception e)
								{
									
								}}
							});

					dialog.setCancelable(false);
					dialog.show();
				} else {
					ProgressDialog progress = new ProgressDialog(
							AllDiningActivity.this);
					progress.setMessage("Loading");
					new FetchOffers(progress).execute();
				}
			}

			else {
				ProgressDialog progress = new ProgressDialog(
						AllDiningActivity.this);
				progress.setMessage("Loading");
				new FetchOffers(progress).execute();
			}
		}

	}


	/**
	 * Builds comma-joined area and sub-category strings from the indexed preference keys, where
	 * the size_*_filter keys give the counts. For example, a size of 2 with entries "A" and "B"
	 * gives "A,B". A count of zero gives "All". It then starts a session, adds the theme, city and
	 * filter attributes, and sends them only when the client is initialized.
	 */
	public void callLotme() throws IOException { // Send audience data to Lotame

		String theme = preferences.getString("theme", null);
		String emirate = preferences.getString("emirate", null);
		int area_filter = preferences.getInt("size_area_filter", 0);

		String larea = "";
		if (area_filter == 0) {
			larea = "All";
		} else {
			for (int i = 0; i < area_filter; i++) {
				larea = larea + preferences.getString("area_filter" + i, "") + ",";
			}
			// The loop ran at least once in this branch, so the string always ends with a comma,
			// and this drops it.
			larea = larea.substring(0, larea.length() - 1);
		}

		String lsubcat = "";

		int cat_filter = preferences.getInt("size_cat_filter", 0);

		if (cat_filter == 0) {
			lsubcat = "All";
		} else {
			for (int i = 0; i < cat_filter; i++) {
				lsubcat = lsubcat + preferences.getString("cat_filter" + i, "")
						+ ",";
			}
			// Same trailing-comma trim as for the areas.
			lsubcat = lsubcat.substring(0, lsubcat.length() - 1);
		}

		ccHttp.startSession();

		ccHttp.add("int", "app_gl_offers_" + theme); // set interests attribute

		ccHttp.add("genp", "dCity = " + emirate);

		ccHttp.add("genp", "dCategoryType = " + theme);
		ccHttp.add("genp", "dSubCategory = " + lsubcat);
		ccHttp.add("genp", "dGLArea = " + larea);

		if (ccHttp.isInitialized()) { // only try sending BCP if initialize()
										// has completed
			try {
				ccHttp.bcp();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the audience JSON from the HTTP client, waiting at most TIMEOUT_MILLIS.
	 */
	public String getAudienceInfo() throws IOException { // Get Audience
															// information as
															// JSON
		return ccHttp.getAudienceJSON(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
	}

	
	/**
	 * Relies on preferences and ccHttp from onCreate, which always runs before onStart. The Flurry
	 * session opened here is closed in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(getApplicationContext(),
				"YOUR_FLURRY_API_KEY");
		
		String theme = preferences.getString("theme", null);
		
		//Start Tracking in google analytics
		
		Tracker tracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("YOUR_GA_TRACKING_ID");
		// String concatenation turns a missing theme into the text "null" in the screen name.
		tracker.setScreenName("Theme Listing - "+theme);
		tracker.enableAdvertisingIdCollection(true);
		
		// callLotme starts a session again before it adds its attributes, so every visible start
		// sends a fresh set.
		ccHttp.startSession(); // Contact CrowdControl service
		try {
			callLotme();
		} catch (IOException e1) {
			
			e1.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}

	/**
	 * The whole setup runs inside one try block, so an exception stops it at that point and leaves
	 * the later views and listeners unset without any message. onResume calls it again after a
	 * filter submit, which rebinds the views and adds the listeners again.
	 */
	private void initialize() {
		try {
			dialog = new ProgressDialog(this);

			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			// The theme key chosen by the caller. actionBarDetails compares it exactly, for
			// example with "Casual" or "shopping".
			nameoflist = this.getIntent().getStringExtra("name");
			// This is the same view as name below. Its text is the emirate that FetchOffers puts
			// into the request URL.
			nameplace = (TextView) findViewById(R.id.textView_name);
			lay1 = (LinearLayout) findViewById(R.id.lay1);

			preferences = this.getSharedPreferences("goodliving",
					this.MODE_PRIVATE);

			String uid = preferences.getString("uid", "");
			String themenew = preferences.getString("theme", "");
			
			Log.e("LLLLLLLLLLLLLLLLL", "" + uid);
			// Both branches log the same event, so the uid only shows up in the log line above.
			if (uid.length() == 0 || uid == null || uid.equals("null")) {
				FlurryAgent.logEvent("Theme Listing - "+themenew);
			} else {
				FlurryAgent.logEvent("Theme Listing - "+themenew);
			}
			FlurryAgent.onPageView();

			list = (ListView) findViewById(R.id.listView_offer);

			emptyText = (TextView) findViewById(android.R.id.empty);
			lm = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);
			// Only the network provider's last fix is read. Without one, lat and lng stay null
			// until FetchOffers replaces them with zeros.
			Location location = lm.getLastKnownLocation("network");
			if (location != null) {
				lat = location.getLatitude();
				lng = location.getLongitude();
			}

			editText_search = (AutoCompleteTextView) findViewById(R.id.editText_search);
			editText_search.setOnEditorActionListener(new OnEditorActionListener() {
						public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
							boolean handled;
							// A search starts only for at least three characters and the
							// keyboard's search action. Otherwise false lets the default editor
							// handling run.
							if (editText_search.getText().length() >= 3
									&& actionId == EditorInfo.IME_ACTION_SEARCH){
								HideSoftKeyBoard.hideKeyboard(AllDiningActivity.this);
								Intent inte = new Intent(getApplicationContext(),SearchActivity.class);
								inte.putExtra("searchtext", editText_search.getText().toString());
								startActivity(inte);
								handled = true;
							}
							else{
								handled = false;
							}
									return handled;
								}
							});

			search = (RelativeLayout) findViewById(R.id.search);

			arrow = (ImageView) findViewById(R.id.dot_doewn);

			btncuis = (Button) findViewById(R.id.Cuisine);

			rel = (FrameLayout) findViewById(R.id.main);

			myPager = (ViewPager) findViewById(R.id.mypager1);

			name = (TextView) findViewById(R.id.textView_name);
			name.setTypeface(font);

			temp.add("aaa");
			temp.add("assd");
			temp.add("aa");

			
			list.setFocusable(true);
			
			list.setOnItemClickListener(this);

			

			btnprem = (Button) findViewById(R.id.Premimum);
			btnprem.setOnClickListener(this);

			btncuis.setOnClickListener(this);

			btnnew1 = (Button) findViewById(R.id.New);
			btnnew1.setOnClickListener(this);

			btnneraby = (Button) findViewById(R.id.nearby);
			btnneraby.setOnClickListener(this);

			
			// The label falls back to "Dubai" when no emirate is stored. The fetch reads the label
			// rather than the preference, so the label must be set before FetchOffers runs.
			if (preferences.getString("emirate", null) != null) {
				String emirate = preferences.getString("emirate", null);
				name.setText(emirate);
			}

		
			else {
				name.setText("Dubai");
			}

			// Opens a dialog with the four fixed emirates. A pick stores it with commit, updates
			// the label, refetches and switches to Nearby.
			lay1.setOnClickListener(new OnClickListener() {

							
							public void onClick(View v) {
								final ArrayList<String> astr = new ArrayList<String>();
								astr.add("Abu Dhabi");
								astr.add("Dubai");
								astr.add("Northern Emirates");
								astr.add("Sharjah");

								final Dialog dialog = new Dialog(
										AllDiningActivity.this);
								dialog.setContentView(R.layout.spinner_list);

								dialog.setCanceledOnTouchOutside(true);

								dialog.setTitle("Choose your Emirate");

								ListView lis = (ListView) dialog
										.findViewById(R.id.list);

								ArrayAdapter<String> m = new ArrayAdapter<String>(
										AllDiningActivity.this,
										android.R.layout.simple_list_item_1,
										astr);

								lis.setAdapter(m);

								lis.setOnItemClickListener(new OnItemClickListener() {

									
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {

										String s = astr.get(position);

										name.setText(astr.get(position));

										editor = preferences.edit();
										editor.putString("emirate",
												astr.get(position));
										editor.commit();
										if (checkInternetConnection()) {

											ProgressDialog progress = new ProgressDialog(
													AllDiningActivity.this);
											progress.setMessage("Loading");
											new FetchOffers(progress).execute();

											// This runs getNearby at once on the lists of the
											// previous result, because the fetch is still running.
											// onPostExecute calls getNearby again when the new
											// offers arrive.
											btnneraby.performClick();
										}

										dialog.dismiss();
									}
								});

								dialog.show();

							}
						});

			// On a repeat call from onResume, this removes the previous See More button before a
			// new one is made and added, so the list keeps one such footer.
			list.removeFooterView(btnLoadMore);
			btnLoadMore = new Button(this);
			btnLoadMore.setText("See More");
			btnLoadMore.setBackgroundResource(android.R.color.transparent);

			flag_loading = false;
			btnLoadMore.setVisibility(View.VISIBLE);
			list.addFooterView(btnLoadMore);

			list.setSmoothScrollbarEnabled(true);

			btnLoadMore.setOnClickListener(new OnClickListener() {

				
				public void onClick(View v) {

					// Pages only while more offers exist than are shown. For example, with 23
					// offers and 20 shown, additems adds the last 3.
					if (gowarrayRefresh.size() > gowarray.size()) {
						flag_loading = true;
						additems();
					}

				}
			});

			editText_search.addTextChangedListener(new TextWatcher() {

							// The previous lookup is cancelled first, so a cancelled task never
							// reaches onPostExecute and cannot show stale suggestions. A task
							// object is created for every change but only runs for three or more
							// characters.
							public void onTextChanged(CharSequence arg0, int arg1,
									int arg2, int arg3) {
								String key = arg0.toString();
								if (mtask != null) {
									mtask.cancel(true);
								}

								Log.e("key", key);

								mtask = new asynInstantSearch(key);
								if (key.length() >= 3) {
									mtask.execute();
								} else {
									instanceSearchArray.clear();
								}

							}

							public void beforeTextChanged(CharSequence arg0,
									int arg1, int arg2, int arg3) {

							}

						
							public void afterTextChanged(Editable arg0) {

							}
						});

			editText_search.setOnItemClickListener(new OnItemClickListener() {

			
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int pos, long arg3) {
								
			                    // The tapped position indexes the suggestions as the box's filter
			                    // left them, so the keyword is read from the tapped list.
			                    String serachKeyword = (String) arg0.getItemAtPosition(pos);
			                    HideSoftKeyBoard.hideKeyboard(AllDiningActivity.this);
								Intent inte = new Intent(getApplicationContext(),SearchActivity.class);
								inte.putExtra("searchtext", serachKeyword);
								startActivity(inte);

							}
						});	}
		catch (Exception e) {
		}

	}

	/**
	 * Replaces the action bar with a custom view that has a filter button, a back button and a
	 * title, and colours it by nameoflist. If nameoflist is null, the first equals call throws,
	 * and the catch leaves the standard action bar in place.
	 */
	private void actionBarDetails() {
		try{
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflator = this.getLayoutInflater();
		final View addView = inflator.inflate(R.layout.action_bar, null);
		ImageView right = (ImageView) addView.findViewById(R.id.right_image);
		right.setBackgroundResource(R.drawable.filter);

		right.setPadding(4, 4, 30, 4);

		right.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The filter screen receives the same theme key. On return, onResume refetches
				// when that screen has set submitflag to 2.
				Intent inte = new Intent(getApplicationContext(),Filter_Activitynew.class);
				inte.putExtra("name", nameoflist);
				startActivity(inte);
			}

		});

		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);

		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
			
				Intent intent = new Intent(AllDiningActivity.this, MainPageDetailActivity.class);
				// Goes to MainPageDetailActivity the same way onBackPressed does.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		actionBarText.setTypeface(font);


		RelativeLayout layout = (RelativeLayout) addView
				.findViewById(R.id.actionrel);

		// Only the two dining themes keep the Cuisine button visible. Every other theme hides it,
		// and an unmatched key keeps the layout's default look and title.
		if (nameoflist.equals("Casual")) {
		

			arrow.setImageResource(R.drawable.arrow_cd);
			search.setBackgroundColor(Color.parseColor("#fef6d0"));
			nameplace.setTextColor(Color.parseColor("#ffd402"));
			addView.setBackgroundColor(Color.parseColor("#ffd402"));
			actionBarText.setText("Casual Dining");
		}

		if (nameoflist.equals("Fine Dining")) {
		
			arrow.setImageResource(R.drawable.down1);
			nameplace.setTextColor(Color.parseColor("#f15923"));
			addView.setBackgroundColor(Color.parseColor("#f15923"));
			actionBarText.setText("Fine Dining");
		}

		if (nameoflist.equals("shopping")) {
			btncuis.setVisibility(View.GONE);

			arrow.setImageResource(R.drawable.arrow_shopping);
			search.setBackgroundColor(Color.parseColor("#efd2de"));
			nameplace.setTextColor(Color.parseColor("#ad1d59"));
			addView.setBackgroundColor(Color.parseColor("#ad1d59"));
			actionBarText.setText("Shopping");
		}
		if (nameoflist.equals("beauty")) {
			btncuis.setVisibility(View.GONE);
			search.setBackgroundColor(Color.parseColor("#fdc2e6"));

			arrow.setImageResource(R.drawable.arrow_beauty);
			nameplace.setTextColor(Color.parseColor("#d46cab"));
			addView.setBackgroundColor(Color.parseColor("#d46cab"));
			actionBarText.setText("Beauty & Wellness");
		}
		if (nameoflist.equals("chidren")) {
			btncuis.setVisibility(View.GONE);

			arrow.setImageResource(R.drawable.arrow_children);
			search.setBackgroundColor(Color.parseColor("#cceffc"));
			nameplace.setTextColor(Color.parseColor("#00adee"));
			addView.setBackgroundColor(Color.parseColor("#00adee"));
			actionBarText.setText("Children");
		}

		if (nameoflist.equals("health")) {
			btncuis.setVisibility(View.GONE);

			arrow.setImageResource(R.drawable.arrow_hf);
			search.setBackgroundColor(Color.parseColor("#e2f4f2"));
			nameplace.setTextColor(Color.parseColor("#6dc8bf"));
			addView.setBackgroundColor(Color.parseColor("#6dc8bf"));
			actionBarText.setText("Health & Fitness");
		}

		if (nameoflist.equals("services")) {
			btncuis.setVisibility(View.GONE);
			search.setBackgroundColor(Color.parseColor("#d9d1fe"));

			arrow.setImageResource(R.drawable.arrow_services);

			nameplace.setTextColor(Color.parseColor("#271e53"));

			addView.setBackgroundColor(Color.parseColor("#271e53"));
			actionBarText.setText("Services");
		}

		if (nameoflist.equals("home")) {
			btncuis.setVisibility(View.GONE);
			arrow.setImageResource(R.drawable.down2);
			nameplace.setTextColor(Color.parseColor("#8dc63f"));
			search.setBackgroundColor(Color.parseColor("#e8f4d9"));
			addView.setBackgroundColor(Color.parseColor("#8dc63f"));
			actionBarText.setText("Home & Garden");
		}

		// Touching any part of the custom bar hides the soft keyboard.
		setupUI(addView);
		getActionBar().setCustomView(addView);
	}
	catch(Exception e)
	{
		
	}	}

	/**
	 * Rebuilds the image pager on each resume: a fixed placeholder page comes first, followed by
	 * one page for each of the first three offers in gowarray. For example, 5 shown offers give 4
	 * pages and 2 give 3. Only Resources.NotFoundException is caught here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try{
		editText_search = (AutoCompleteTextView) findViewById(R.id.editText_search);
		editText_search.setText("");
		
		ArrayList<ThemeImgsGetter> newimgs = new ArrayList<ThemeImgsGetter>();
		ThemeImgsGetter placeholder = new ThemeImgsGetter();
		placeholder.setMainimgid("a");
		placeholder.setMainimgurl("http");
		newimgs.add(placeholder);
		
		// The three branches add min(size, 3) slides, taken in list order.
		if (gowarray.size()>0) {
			if (gowarray.size() >= 3) {
				for (int i = 0; i < 3; i++) {
					ThemeImgsGetter slide = new ThemeImgsGetter();
						slide.setMainimgid(gowarray.get(i).getthemeid());
						slide.setMainimgurl(gowarray.get(i).getImagurl());
						newimgs.add(slide);
				}
			} else if (gowarray.size() == 2) {
				for (int i = 0; i < 2; i++) {
					ThemeImgsGetter slide = new ThemeImgsGetter();
						slide.setMainimgid(gowarray.get(i).getthemeid());
						slide.setMainimgurl(gowarray.get(i).getImagurl());
						newimgs.add(slide);
				}
			} else if (gowarray.size() == 1) {
				for (int i = 0; i < 1; i++) {
					ThemeImgsGetter slide = new ThemeImgsGetter();
						slide.setMainimgid(gowarray.get(i).getthemeid());
						slide.setMainimgurl(gowarray.get(i).getImagurl());
						newimgs.add(slide);
				}
			}
		}
		adapter = new default_pagertheme(AllDiningActivity.this,newimgs);
		myPager.setAdapter(null);
		myPager.setAdapter(adapter);
		
		CirclePageIndicator cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
		
		cpi.setPageColor(Color.parseColor("#26cccccc"));
		
		// The screen_type resource selects a radius of 5 on 7-inch tablets and 10 otherwise.
		// onPostExecute later sets the radius from c_radus instead.
		if (getResources().getString(R.string.screen_type).equals("7_inch_tablet")) {
			cpi.setRadius(5);
		} else {
			cpi.setRadius(10);
		}
		
		// The filter screen sets submitflag to 2. It is reset to 1 only when a connection exists,
		// so an offline resume tries again on the next resume.
		if (Filter_Activitynew.submitflag == 2) {
			initialize();
			if (checkInternetConnection()) {

				Filter_Activitynew.submitflag = 1;
				boolean gps_enabled = false;
				boolean network_enabled = false;
				if (lm == null) {
					lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
				}
				try {
					gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
				} catch (Exception ex) {
				}

				try {
					network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				} catch (Exception ex) {
				}
				
				// Unlike onCreate, this prompt does not change gpsflag and does not wait: the
				// fetch below starts whatever the user taps.
				if (!gps_enabled && !network_enabled) {

					if (MainPageDetailActivity.gpsflag == 1) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								this);
						dialog.setMessage("Please switch on GPS & location service.");
						dialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							
							public void onClick(
									DialogInterface paramDialogInterface,
									int paramInt) {
								paramDialogInterface.dismiss();
							}
						});

						dialog.show();
					}
				}
				
				ProgressDialog progress = new ProgressDialog(this);
				progress.setMessage("Loading");
				new FetchOffers(progress).execute();

				// Shows Nearby at once with the old lists. onPostExecute calls getNearby again
				// with the new result.
				btnneraby.performClick();

			}
		}
		}
		catch(Resources.NotFoundException e)
		{
			
		}

	}



	
	/**
	 * All four buttons return to their normal look first, and then only the tapped one is
	 * highlighted before its view is built. Premium keeps the grey text whenever no premium offer
	 * was kept, even when tapped.
	 */
	public void onClick(View v) {
		Log.e("zf", "" + tempprem.size());

		if (tempprem.size() != 0) {
			btnprem.setBackgroundResource(R.drawable.menu_n);
			btnprem.setTextColor(getResources().getColor(R.color.black));
		} else {

			btnprem.setBackgroundResource(R.drawable.menu_n);
			btnprem.setTextColor(getResources().getColor(R.color.premllgrey));
		}

		btncuis.setBackgroundResource(R.drawable.menu_n);
		btncuis.setTextColor(Color.BLACK);

		btnnew1.setBackgroundResource(R.drawable.menu_n);
		btnnew1.setTextColor(Color.BLACK);

		btnneraby.setBackgroundResource(R.drawable.menu_n);
		btnneraby.setTextColor(Color.BLACK);

		switch (v.getId()) {

		case R.id.Premimum:

			// Premium uses its own highlighted background and white text, but only when premium
			// offers exist.
			if (tempprem.size() != 0) {
				btnprem.setBackgroundResource(R.drawable.menu_por);
				btnprem.setTextColor(getResources().getColor(R.color.white));
			} else {
				btnprem.setBackgroundResource(R.drawable.menu_n);
				btnprem.setTextColor(getResources()
						.getColor(R.color.premllgrey));
			}
			getPremium();
			break;

		case R.id.New:
			btnnew1.setBackgroundResource(R.drawable.menu_p);
			getNew();
			break;

		case R.id.nearby:
			btnneraby.setBackgroundResource(R.drawable.menu_p);
			getNearby();
			break;

		case R.id.Cuisine:
			btncuis.setBackgroundResource(R.drawable.menu_p);
			getCuisine();
			break;

		
		}

	}

	/**
	 * Walks the view tree recursively. Every view that is not an EditText hides the keyboard on
	 * touch and returns false, so the touch still reaches the view's own handling.
	 */
	public void setupUI(View view) {

		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {

			view.setOnTouchListener(new View.OnTouchListener() {

				
				public boolean onTouch(View arg0, MotionEvent arg1) {
					HideSoftKeyBoard.hideKeyboard(AllDiningActivity.this);
					return false;
				}

			});
		}

		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				View innerView = ((ViewGroup) view).getChildAt(i);

				setupUI(innerView);
			}
		}
	}

	
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	
	/**
	 * A press outside the window's decor bounds is reported as not handled, and every other event
	 * falls through to the default handling.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Rect dialogBounds = new Rect();
			getWindow().getDecorView().getHitRect(dialogBounds);
			if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
				return false;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Keeps the offers whose New flag is "1", sorts them by distance, and shows them all at once,
	 * so See More is hidden. An empty result shows the "in the works" text.
	 */
	private void getNew() {
	
		try {
			btnLoadMore.setVisibility(View.GONE);

			arraynew = new ArrayList<ThemeGetter>();

			for (int i = 0; i < gowarrayRefresh.size(); i++) {
				if (gowarrayRefresh.get(i).getthemenew().equals("1")) {
					arraynew.add(gowarrayRefresh.get(i));
				}

			}

			Log.e("old", "" + gowarray.size());
			Log.e("new", "" + arraynew.size());

			Collections.sort(arraynew, new CustomComparator());

			adapter1 = new FinalDingingListviewAdapter(AllDiningActivity.this,arraynew);

			list.setAdapter(null);

			list.setAdapter(adapter1);

			list.setEmptyView(emptyText);

			list.setOnItemClickListener(new OnItemClickListener() {

			
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					
					Intent detailIntent = new Intent(getApplicationContext(),OfferDetailActivity.class);
					detailIntent.putExtra("offerid", arraynew.get(arg2).getthemeid());
					detailIntent.putExtra("location",arraynew.get(arg2).getthemenearloc());

					startActivity(detailIntent);
				}
			});

			String theme = preferences.getString("theme", "");

			emptyText.setText("Something awesome is in the works.");
			adapter1.notifyDataSetChanged();
			
			// The attribute is added to the current session. The send below runs only on success,
			// because the catch returns first.
			ccHttp.add("genp", "dFilter=New"); // set new filter type
			
		} catch (Exception e) {

			new AlertDialog.Builder(AllDiningActivity.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage("Sorry, Please try again.")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							}).show();
			return;
		}
		if (ccHttp.isInitialized()) { // only try sending BCP if initialize()
										// has completed
			try {
				ccHttp.bcp();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Restores the distance order from gowarray2 and shows the first page of at most ten offers.
	 * For example, 23 offers show 10, and See More then reaches 20 and 23.
	 */
	private void getNearby() {

		try {

			gowarrayRefresh.clear();
			btnLoadMore.setVisibility(View.VISIBLE);
			// The footer is added again when earlier filters or paging removed it. It is removed
			// below when one page is enough.
			if (list.getFooterViewsCount() == 0)
				list.addFooterView(btnLoadMore);
			ArrayList<ThemeGetter> gowarraynear = new ArrayList<ThemeGetter>();

			gowarrayRefresh.addAll(gowarray2);

			Collections.sort(gowarrayRefresh, new CustomComparator());

			gowarray.clear();
			if (gowarrayRefresh.size() >= 10) {
				for (int i = 0; i < 10; i++) {
					gowarray.add(gowarrayRefresh.get(i));
				}
			} else {
				for (int i = 0; i < gowarrayRefresh.size(); i++) {
					gowarray.add(gowarrayRefresh.get(i));
				}
			}

			Collections.sort(gowarraynear, new CustomComparator());

			// The adapter wraps gowarray itself, so the rows that additems appends appear after
			// notifyDataSetChanged without a new adapter.
			adapter1 = new FinalDingingListviewAdapter(AllDiningActivity.this,gowarray);

			list.setAdapter(null);

			list.setAdapter(adapter1);

			list.setEmptyView(emptyText);
			// With exactly ten offers the whole result is already shown, so the footer goes as
			// well.
			if (gowarrayRefresh.size() <= 10) {
				btnLoadMore.setVisibility(View.GONE);
				list.removeFooterView(btnLoadMore);
			}
			list.setOnItemClickListener(new OnItemClickListener() {

		
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {

					Intent detailIntent = new Intent(getApplicationContext(),OfferDetailActivity.class);

					// gowarray is the list inside the adapter, so the tapped position picks the
					// same offer that the row shows.
					detailIntent.putExtra("offerid",gowarray.get(arg2).getthemeid());
					detailIntent.putExtra("location",gowarray.get(arg2).getthemenearloc());
					startActivity(detailIntent);

				}
			});

			String theme = preferences.getString("theme", "");
			

			emptyText.setText("No offers available for " + theme + " in "
					+ name.getText().toString() + " with this criteria.");
			adapter1.notifyDataSetChanged();

			ccHttp.add("genp", "dFilter=Nearby"); // set nearby filter type

		} catch (Exception e) {

			new AlertDialog.Builder(AllDiningActivity.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage("Sorry, Please try again.")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							}).show();
			return;
		}
		
		
		
		if (ccHttp.isInitialized()) { // only try sending BCP if initialize()
										// has completed
			try {
				ccHttp.bcp();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Keeps the offers whose is_premium value is "1", in the current order of gowarrayRefresh.
	 * After getCuisine that order is by cuisine, not by distance.
	 */
	private void getPremium() {

		try {
			btnLoadMore.setVisibility(View.GONE);
			arraynew = new ArrayList<ThemeGetter>();

			for (int i = 0; i < gowarrayRefresh.size(); i++) {
				if (gowarrayRefresh.get(i).getthemepremium().equals("1")) {
					arraynew.add(gowarrayRefresh.get(i));
				}

			}

			if (arraynew.size() == 0) {

			}

			adapter1 = new FinalDingingListviewAdapter(AllDiningActivity.this,arraynew);

			list.setAdapter(null);

			list.setAdapter(adapter1);

			list.setEmptyView(emptyText);

			list.setOnItemClickListener(new OnItemClickListener() {

			
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {

					Intent detailIntent = new Intent(getApplicationContext(),OfferDetailActivity.class);
					detailIntent.putExtra("offerid",arraynew.get(arg2).getthemeid());
					detailIntent.putExtra("location",arraynew.get(arg2).getthemenearloc());
					startActivity(detailIntent);

				}
			});

			String theme = preferences.getString("theme", "");

			emptyText.setText("No offers available for " + theme + " in "+ name.getText().toString() + " with this criteria.");

			adapter1.notifyDataSetChanged();

			ccHttp.add("genp", "dFilter=Premium"); // set premium filter type

		} catch (Exception e) {

			new AlertDialog.Builder(AllDiningActivity.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage("Sorry, Please try again.")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							}).show();
			return;
		}
		if (ccHttp.isInitialized()) { // only try sending BCP if initialize()
										// has completed
			try {
				ccHttp.bcp();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Sorts gowarrayRefresh in place by cuisine and shows all of it without paging. The changed
	 * order stays until getNearby or a new fetch rebuilds the list.
	 */
	private void getCuisine() {

		try {

			btnLoadMore.setVisibility(View.GONE);

			

			Collections.sort(gowarrayRefresh, new CustomComparatorCuisine());

			chunkList = new ArrayList<ThemeGetter>();
			if (gowarrayRefresh.size() > 7) {

				for (int i = 0; i < 7; i++) {
					chunkList.add(gowarrayRefresh.get(i));

				}

			}

			adapter1 = new FinalDingingListviewAdapter(AllDiningActivity.this,gowarrayRefresh);

			list.setAdapter(null);

			list.setAdapter(adapter1);

			ccHttp.add("genp", "dFilter=<Cuisine>"); // set cuisine filter type

			// Unlike the other views, the attribute is sent here before the list listener and
			// empty text are set, still inside the try.
			if (ccHttp.isInitialized()) { // only try sending BCP if
											// initialize() has completed
				try {
					ccHttp.bcp();
				} catch (Exception e) {
				}
			}

			list.setOnItemClickListener(new OnItemClickListener() {

			
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {

					Intent detailIntent = new Intent(getApplicationContext(),OfferDetailActivity.class);
					// The listener indexes gowarrayRefresh, the same list the adapter holds, so it
					// sees the sorted order.
					detailIntent.putExtra("offerid",gowarrayRefresh.get(arg2).getthemeid());
					detailIntent.putExtra("location",gowarrayRefresh.get(arg2).getthemenearloc());
					startActivity(detailIntent);

				}
			});

			list.setEmptyView(emptyText);

			

			String theme = preferences.getString("theme", "");

			emptyText.setText("No offers available for " + theme + " in "
					+ name.getText().toString() + " with this criteria");
			adapter1.notifyDataSetChanged();
		} catch (Exception e) {

			new AlertDialog.Builder(AllDiningActivity.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage("Sorry, Please try again.")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							}).show();
		}
	}

	
	/**
	 * Touches are still passed on by super, but the activity always reports them as consumed,
	 * whatever the views did with them.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);

		return true;

	}

	
	public boolean onTouch(View v, MotionEvent event) {

		return true;
	}

	/**
	 * Returns true only when an active network is available and connected, and a WIFI or MOBILE
	 * network is connected. The dialog appears only when there is no active network. With an
	 * active network of another type it returns false silently.
	 */
	private boolean checkInternetConnection() {

		boolean flag = false;
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			// getTypeName is compared without regard to case, so both "WIFI" and "wifi" count.
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			if (haveConnectedWifi || haveConnectedMobile)
				flag = true;

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Internet not available, Cross check your internet connectivity and try again")
					.setTitle("Info").setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
			AlertDialog alert = builder.create();
			alert.show();

		}
		return flag;
	}

			/**
			 * Does not call super, so back does not just close this screen. It starts
			 * MainPageDetailActivity with NEW_TASK and CLEAR_TOP, as the back image in the action
			 * bar does.
			 */
			public void onBackPressed() {
		Intent intent = new Intent(AllDiningActivity.this, MainPageDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	};

	/**
	 * Appends up to ten more offers from gowarrayRefresh to gowarray, starting at the current
	 * count j. With 23 offers and 20 shown, indexes 20 to 22 are added, the sizes become equal,
	 * and the remaining loop passes add nothing. Once every offer is shown, the footer is removed.
	 */
	public void additems() {

		int j = gowarray.size();
		for (int i = 0; i < 10; i++) {

			// gowarray is always a prefix of gowarrayRefresh here, so differing sizes mean that
			// index j still exists.
			if (gowarrayRefresh.size() != gowarray.size()) {
				if (gowarrayRefresh.size() >= j) {
					gowarray.add(gowarrayRefresh.get(j));
					j++;

				}
			}

		}

		flag_loading = false;
		Log.e("size", gowarrayRefresh.size() + "ddd" + gowarray.size());
		if (gowarrayRefresh.size() == gowarray.size()) {
			btnLoadMore.setVisibility(View.GONE);
			list.removeFooterView(btnLoadMore);
		}

		adapter1.notifyDataSetChanged();

	}

	public class CustomComparator implements Comparator<ThemeGetter> {
		
			/**
			 * Sorts by numeric distance, smallest first. Offers without a distance carry "999999",
			 * so they go after real distances below that. A non-numeric distance makes parseDouble
			 * throw, and the calling method's catch ends the sort.
			 */
			public int compare(ThemeGetter o1, ThemeGetter o2) {
			return Double.compare(Double.parseDouble(o1.getthemedistance()),
					Double.parseDouble(o2.getthemedistance()));
		}

	}

	/**
	 * One instant lookup for the text typed so far. The result replaces the suggestions of the
	 * search box only if the task was not cancelled by a later keystroke.
	 */
	class asynInstantSearch extends AsyncTask<String, Void, String> {

		String key;
		// The suggestions of this lookup. The worker fills a new list and onPostExecute shows it,
		// so the list of the shown adapter is never changed off the UI thread.
		ArrayList<String> suggestions = instanceSearchArray;

		public asynInstantSearch(String key) {

			this.key = key;
		}

		protected String doInBackground(String... arg0) {
			String retstring = "";
			try {

				String emirate = null;
				if (preferences.getString("emirate", null) != null) {
					emirate = preferences.getString("emirate", null);

				}

				String uid = getSharedPreferences("goodliving",
						Context.MODE_PRIVATE).getString("uid", null);

				if (key.length() > 0) {
					// URLEncoder turns spaces into "+", and the replace turns those into "%20".
					// For example, "al mar" becomes "al%20mar". The later replace encodes spaces
					// in the emirate, such as "Abu Dhabi". A missing emirate becomes the text
					// "null" in the path.
					String url = getResources().getString(R.string.url_link)
							+ "instantSearch/" + emirate + "/" + URLEncoder.encode(key, "UTF-8").replace("+", "%20");

					response = CustomHttpClient.executeHttpGet(url.replace(" ", "%20"));

					Log.e("retstr",
							getResources().getString(R.string.url_link)
									+ "instantSearch/" + emirate + "/" + key);

					retstring = response.toString();

					Log.e("retstr", retstring);

					// Suggestions are replaced rather than accumulated. A new list is filled on the
					// background thread and handed to a new adapter in onPostExecute.
					suggestions = new ArrayList<String>();

					// The reply must be an object whose "data" array holds objects with a
					// Merchant_Name field. A parse failure part way leaves the names read so far
					// in the new list, and that list is still shown.
					JSONObject obj = new JSONObject(retstring);
					JSONArray ja = obj.getJSONArray("data");

					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = (JSONObject) ja.get(i);

						suggestions.add(jo.getString("Merchant_Name"));
						Log.e("name", jo.getString("Merchant_Name"));
					}

				}

			} catch (Exception e) {

			}

			return retstring;
		}

		
		/**
		 * Runs on the UI thread. A new adapter is made for every lookup, so the dropdown always
		 * shows the list from this task.
		 */
		protected void onPostExecute(String result) {

			

			instanceSearchArray = suggestions;
			Log.e("size", "" + instanceSearchArray.size());
			instantSearchAdapter = new ArrayAdapter<String>(
					AllDiningActivity.this, R.layout.autosearch,
					instanceSearchArray);

			editText_search.setAdapter(instantSearchAdapter);
			instantSearchAdapter.notifyDataSetChanged();

		}

	}

	public class CustomComparatorCuisine implements Comparator<ThemeGetter> {

	
		/**
		 * Orders cuisines with the case-sensitive String.compareTo and puts empty cuisines after
		 * all others. For example, "Arabic" comes before "Indian", and "" goes after both. Two
		 * empty cuisines compare as equal.
		 */
		public int compare(ThemeGetter o1, ThemeGetter o2) {

			// empty cuisines go last
			if (o1.getthemecuisine().equals("") && o2.getthemecuisine().equals("")) {
				return 0;
			}
			return (o1.getthemecuisine().equals("") ? Integer.MAX_VALUE
					: (o2.getthemecuisine().equals("") ? Integer.MIN_VALUE : (o1
							.getthemecuisine().compareTo(o2.getthemecuisine()))));

		}

	}

	/**
	 * Downloads and filters the offers for the current emirate, theme and categories. It then
	 * installs the result in the shared lists, the list view, the image pager and the Premium
	 * button. The progress dialog cannot be cancelled while it runs.
	 */
	public class FetchOffers extends AsyncTask<String, String, String> {
		ProgressDialog progress;
		// The offers kept by the filters. The worker fills this list, and onPostExecute moves it
		// into the shared lists that the shown list reads.
		ArrayList<ThemeGetter> fetched = new ArrayList<ThemeGetter>();

		public FetchOffers(ProgressDialog progress) {
			this.progress = progress;
		}

		
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setMessage("Please Wait..");
			progress.show();
			progress.setCancelable(false);
		}

		
		/**
		 * Builds the URL url_link + returnOffers/emirate/theme/categories/lat/lng and replaces
		 * spaces with %20. Unlike callLotme, the category string keeps its trailing comma:
		 * categories "X" and "Y" give "X,Y,", and none gives "All". An empty return value tells
		 * onPostExecute that the request failed.
		 */
		protected String doInBackground(String... params) {

			String retstring = "";

			try {

				// Coordinates are replaced only when both are missing. A zero position is sent
				// when no last fix was found.
				if (lat == null && lng == null) {

					lat = 0.0;
					lng = 0.0;
				}

				String theme = preferences.getString("theme", null);

				String categories = preferences.getString("categories", null);
				int size = preferences.getInt("size_area_filter", 0);

				int sizecusin = preferences.getInt("size_cusin_filter", 0);
			
				Log.e("lat lng", lat + "   " + lng);

				int sizecat = preferences.getInt("size_cat_filter", 0);
				String catestring = "";
				Log.e("size_pref", "" + size);

				if (sizecat == 0) {
					catestring = "All";
				}

				for (int i = 0; i < sizecat; i++) {
					catestring = catestring
							+ ""
							+ preferences.getString("cat_filter" + i, "") + ",";
				}

				Log.e("lat lng", lat + "   " + lng);

				String finalurl = getResources().getString(R.string.url_link)
						+ "returnOffers/" + name.getText().toString() + "/"
						+ theme + "/" + catestring + "/" + lat + "/" + lng;

				finalurl = finalurl.replace(" ", "%20");

				Log.e("url", finalurl);

				response1 = CustomHttpClient.executeHttpGet(finalurl);

				Log.e("ress", finalurl);

				retstring = response1.toString();

				Log.e("retstr", retstring);

				// These lists are emptied before parsing, so a new fetch replaces the previous
				// result. The offer lists of the shown list are replaced in onPostExecute.
				arrimg.clear();
				tempprem.clear();
				themeimg.clear();
				offersnearid.clear();

				ArrayList<String> seletcedArea1 = new ArrayList<String>();
				Log.e("size", "" + size);
				ArrayList<String> seletcedcusin1 = new ArrayList<String>();

				ArrayList<String> offerloc = new ArrayList<String>();

				// Loads the selected areas and cuisines from the indexed area_filter and
				// cusin_filter keys, using the counts read above.
				for (int m = 0; m < size; m++) {

					seletcedArea1.add(preferences.getString("area_filter" + m,
							""));

				}

				for (int m = 0; m < sizecusin; m++) {

					seletcedcusin1.add(preferences.getString("cusin_filter" + m,
							""));

				}

				JSONObject obj = new JSONObject(retstring);

				
				JSONArray ja = obj.getJSONArray("data");

				// Each required field is read with getString, so a missing field throws and ends
				// the loop. The offers kept up to that point stay in fetched, and because
				// retstring is already set, onPostExecute shows them.
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					ThemeGetter gow = new ThemeGetter();
					ThemeImgsGetter tmg = new ThemeImgsGetter();

					arrimg.add(jo.getString("Offer_Image_1__c"));

					gow.setImagurl(jo.getString("Offer_Image_1__c"));

					offersnearid.add(jo.getString("offerId"));

					gow.setthemeid(jo.getString("offerId"));

					gow.setName(jo.getString("Merchant_Name"));

					gow.setDescp(jo.getString("Title"));
					gow.setfornonsub(jo.getString("For_Non_Subscribers__c"));

					gow.setLogo(jo.getString("Offer_Image_1__c"));

					gow.setthemepremium(jo.getString("is_premium"));

					gow.setthemecuisine(jo.getString("Cuisine__c"));

					// An empty distance is replaced so that parseDouble in CustomComparator gets a
					// number and these offers sort last.
					if (jo.getString("Distance").length() > 0) {
						gow.setthemedistance(jo.getString("Distance"));
					} else {
						gow.setthemedistance("999999");
					}

					gow.setthemenearloc(jo.getString("Nearest_location"));

					gow.setthemenew(jo.getString("New"));

					// Split only on ';', so a cuisine must match exactly. For example, "Arabic;
					// Indian" gives " Indian" with a leading space, which does not equal "Indian".
					String[] elements = jo.getString("Cuisine__c").split(";");

					// The location list is reused for each offer, so it is cleared before this
					// offer's locations are read.
					offerloc.clear();

					JSONArray locjson = jo.getJSONArray("location");

					for (int k = 0; k < locjson.length(); k++) {
						String loc = locjson.getString(k);
						offerloc.add(loc);

					}

					gow.setthemenew(jo.getString("New"));

					

					Log.e("theme new", jo.getString("New"));

					// There are four filter cases: no filters keep every offer; areas and cuisines
					// together need both to match; areas alone need one shared location; cuisines
					// alone need one matching entry. Each kept premium offer adds to tempprem at
					// the same time.
					if (size == 0 && sizecusin == 0) {
                        fetched.add(gow);

						if (jo.getString("is_premium").equals("1")) {
							tempprem.add(jo.getString("is_premium"));
						}


					} else if (size > 0 && sizecusin > 0) {

						
						
						// With both filters active, an offer must have at least one location among
						// the selected areas. It is then kept once if a selected cuisine matches one
						// of its ';'-separated Cuisine__c entries.
						if (!Collections.disjoint(offerloc, seletcedArea1)) {
							
							for (int n = 0; n < seletcedcusin1.size(); n++) {

								for (int j1 = 0; j1 < elements.length; j1++) {

									Log.e("loaction", seletcedcusin1.get(n) + ""
											+ elements[j1]);

									if (seletcedcusin1.get(n).equals(
											elements[j1]) && !fetched.contains(gow)) {
										if (jo.getString("is_premium").equals(
												"1")) {
											tempprem.add(jo
													.getString("is_premium"));
										}
										fetched.add(gow);
									}

								}
							}

						}

					} else if (size > 0) {

						// Collections.disjoint is false when at least one location of the offer is
						// among the selected areas.
						if (!Collections.disjoint(offerloc, seletcedArea1)) {

							if (jo.getString("is_premium").equals("1")) {
								tempprem.add(jo.getString("is_premium"));
							}
							fetched.add(gow);
						}

					} else if (sizecusin > 0) {
						ArrayList<ThemeGetter> temp = new ArrayList<ThemeGetter>();
						for (int n = 0; n < seletcedcusin1.size(); n++) {

							for (int j1 = 0; j1 < elements.length; j1++) {

								Log.e("loaction", seletcedcusin1.get(n) + ""
										+ elements[j1]);

								// The contains check comes before each add, so an offer matching
								// several selected cuisines is added and counted as premium once.
								if (seletcedcusin1.get(n).equals(elements[j1]) && !fetched.contains(gow)) {

									
									temp.add(gow);
									if (jo.getString("is_premium").equals("1")) {
										tempprem.add(jo
												.getString("is_premium"));
									}
									fetched.add(gow);

								}

							}
						}

					}

					

					// The image entry is added after the filter step for every offer, kept or not.
					tmg.setMainimgid(jo.getString("offerId"));
					tmg.setMainimgurl(jo.getString("Offer_Image_1__c"));

					themeimg.add(tmg);
				}

				
			} catch (Exception e) {
			}

			return retstring;
		}

		
		/**
		 * Runs on the UI thread after the worker. It always dismisses the progress dialog first,
		 * then either offers a retry or replaces the shared lists with the new result. Any
		 * exception here ends the update without a message.
		 */
		protected void onPostExecute(String sJson) {

			if (progress.isShowing()) {
				progress.dismiss();
			}

			try {

				// An empty string means the request or reading the reply failed before retstring
				// was set. "Try again" reuses the same progress dialog and refetches only when
				// connected.
				if (sJson.length() == 0) {
					new AlertDialog.Builder(AllDiningActivity.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage("Connection time out. Please try again")
							.setPositiveButton("Try again",
									new DialogInterface.OnClickListener() {
										
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();

											if (checkInternetConnection()) {
												new FetchOffers(progress)
														.execute();
											}

										}
									}).show();

				} else {

					
					// The pager gets an empty list at once; the slides are added to this same list
					// further down and then shown through notifyDataSetChanged.
					ArrayList<ThemeImgsGetter> newimgs = new ArrayList<ThemeImgsGetter>();

					newimgs.clear();

					adapter = new default_pagertheme(
							AllDiningActivity.this, newimgs);

					myPager.setAdapter(adapter);

					// All three shared lists are emptied, and gowarray holds the whole result only
					// briefly. It is copied into gowarrayRefresh and gowarray2, and gowarray is
					// then cut back to the first ten in server order.
					gowarrayRefresh.clear();
					gowarray2.clear();
					gowarray.clear();
					gowarray.addAll(fetched);

					if (gowarray != null && gowarray.size() != 0) {

						gowarrayRefresh.addAll(gowarray);
						gowarray2.addAll(gowarray);
						gowarray.clear();
						if (gowarrayRefresh.size() >= 10) {
							for (int i = 0; i < 10; i++) {
								gowarray.add(gowarrayRefresh.get(i));
							}
						} else {
							for (int i = 0; i < gowarrayRefresh.size(); i++) {
								gowarray.add(gowarrayRefresh.get(i));

							}
						}

						// This sorts only those first ten. The getNearby call below rebuilds
						// gowarray from the sorted gowarray2, so the first page ends up as the ten
						// nearest offers. For example, with 15 offers, the five nearest that were
						// not among the first ten by server order still appear.
						Collections.sort(gowarray, new CustomComparator());
						Collections.sort(gowarrayRefresh,
								new CustomComparator());

						Collections.sort(gowarray2, new CustomComparator());

						Log.e("key2", "" + gowarray.size());

						adapter1 = new FinalDingingListviewAdapter(
								AllDiningActivity.this, gowarray);

						list.setAdapter(null);

						list.setAdapter(adapter1);
						// The footer is removed when ten or fewer offers exist. getNearby below
						// adds it back when it is needed.
						if (gowarrayRefresh.size() <= 10) {
							btnLoadMore.setVisibility(View.GONE);
							list.removeFooterView(btnLoadMore);
						}

						// getNearby sets its own adapter, listener and empty text. The statements
						// after it set the empty text and listener again, reading the same
						// gowarray.
						getNearby();

						adapter1.notifyDataSetChanged();

						list.setEmptyView(emptyText);

						String theme = preferences.getString("theme", "");

						emptyText.setText("No offers available for " + theme
								+ " in " + name.getText().toString()
								+ " with this criteria.");

						list.setOnItemClickListener(new OnItemClickListener() {

								
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,	long arg3) {

								Intent detailIntent = new Intent(
										getApplicationContext(),OfferDetailActivity.class);

								detailIntent.putExtra("offerid",gowarray.get(arg2).getthemeid());
								detailIntent.putExtra("location",gowarray.get(arg2).getthemenearloc());
								startActivity(detailIntent);

							}
						});

						ThemeImgsGetter placeholder = new ThemeImgsGetter();
						placeholder.setMainimgid("a");
						placeholder.setMainimgurl("http");
						newimgs.add(placeholder);

						// The slides follow the placeholder and come from the nearest offers,
						// because getNearby has just rebuilt gowarray. For example, 5 offers give
						// four pages.
						if (gowarray.size()>0) {
							if (gowarray.size() >= 3) {
								for (int i = 0; i < 3; i++) {
									ThemeImgsGetter slide = new ThemeImgsGetter();
										slide.setMainimgid(gowarray.get(i).getthemeid());
										slide.setMainimgurl(gowarray.get(i).getImagurl());
										newimgs.add(slide);
								}
							} else if (gowarray.size() == 2) {
								for (int i = 0; i < 2; i++) {
									ThemeImgsGetter slide = new ThemeImgsGetter();
										slide.setMainimgid(gowarray.get(i).getthemeid());
										slide.setMainimgurl(gowarray.get(i).getImagurl());
										newimgs.add(slide);
								}
							} else if (gowarray.size() == 1) {
								for (int i = 0; i < 1; i++) {
									ThemeImgsGetter slide = new ThemeImgsGetter();
										slide.setMainimgid(gowarray.get(i).getthemeid());
										slide.setMainimgurl(gowarray.get(i).getImagurl());
										newimgs.add(slide);
								}
							}
							adapter.notifyDataSetChanged();
						}
						
						
						adapter.notifyDataSetChanged();

						// With no premium offers the Premium button is greyed and ignores taps.
						// Otherwise it is clickable again after an earlier empty result.
						if (tempprem.size() == 0) {

							btnprem.setTextColor(getResources().getColor(
									R.color.premllgrey));
							btnprem.setClickable(false);
							

						} else {
							
							btnprem.setClickable(true);
						}

						CirclePageIndicator cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
						cpi.setPageColor(Color.parseColor("#26cccccc"));

						cpi.setViewPager(myPager);

						
						// c_radus must hold an integer string. Otherwise parseInt throws, and the
						// catch below ends the update.
						cpi.setRadius(Integer.parseInt(getResources().getString(R.string.c_radus)));			
					

					} else {

						// No offer passed the filters, and the shared lists were already emptied
						// above, so every view now starts from an empty result.
						if (tempprem.size() == 0) {

							btnprem.setTextColor(getResources().getColor(
									R.color.premllgrey));
							btnprem.setClickable(false);

						} else {
							
							btnprem.setClickable(true);
						}

						list.setEmptyView(emptyText);

						String theme = preferences.getString("theme", "");

						emptyText.setText("No offers available for " + theme
								+ " in " + name.getText().toString()
								+ " with this criteria.");

						// The list shows the emptied gowarray, whichever tab's list it showed before.
						adapter1 = new FinalDingingListviewAdapter(AllDiningActivity.this, gowarray);
						list.setAdapter(adapter1);
						adapter1.notifyDataSetChanged();

						
						// With no offers, the pager shows this one placeholder page.
						ThemeImgsGetter placeholder = new ThemeImgsGetter();
						placeholder.setMainimgid("0");
						placeholder.setMainimgurl("http://ab");

						newimgs.add(placeholder);
						adapter.notifyDataSetChanged();

					}

				}
			} catch (Exception e) {
			}
		}

	}
}
