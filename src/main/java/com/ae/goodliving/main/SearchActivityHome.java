/*
 * Shows a list of offers for the theme and emirate kept in the "goodliving" shared preferences,
 * fetching them again each time the screen resumes with a network connection. FetchOffers builds a
 * request path from the stored theme, category filter, emirate and last known location, parses the
 * JSON answer into ThemeGetter items, and keeps those that match the stored area filter.
 * onPostExecute spreads the kept offers over three static lists: gowarray2 holds the full set,
 * gowarrayRefresh is the distance-sorted working set, and gowarray is the page currently shown.
 * The Premium, New and Nearby tabs rebuild the list adapter from these lists, and the "See More"
 * footer calls additems to move ten more offers from gowarrayRefresh into gowarray.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ae.goodliving.main.Class.HideSoftKeyBoard;
import com.ae.goodliving.main.Class.ThemeGetter;
import com.ae.goodliving.main.Class.ThemeImgsGetter;
import com.ae.goodliving.main.Class.pagertheme;
import com.ae.goodliving.main.adpater.FinalDingingListviewAdapter;
import com.flurry.android.FlurryAgent;
import com.lotame.android.CrowdControl;
import com.lotame.android.CrowdControl.Protocol;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivityHome extends Activity implements OnClickListener,
		OnItemClickListener {
	TextView name, emt, emptyText;
	ListView list;
	RelativeLayout t, search;
	FrameLayout rel;
	Typeface font;
	/**
	 * Offer ids of every entry in the latest answer, taken before the area filter is applied. The
	 * list is cleared at the start of each parse.
	 */
	ArrayList<String> offersnearid = new ArrayList<String>();
	Button btnLoadMore;
	/**
	 * Gets a "1" for each premium offer seen. Only its emptiness is read: when it is empty, the
	 * Premium tab is greyed out and made unclickable. Nothing shown here clears it between
	 * fetches.
	 */
	ArrayList<String> tempprem = new ArrayList<String>();
	/**
	 * Set to true just before the footer calls additems, and back to false when additems ends.
	 */
	boolean flag_loading;

	ArrayList<ThemeImgsGetter> themeimg = new ArrayList<ThemeImgsGetter>();
	ArrayList<String> arrnew = new ArrayList<String>();
	ArrayList<String> arrimg = new ArrayList<String>();
	private ArrayList<String> Place = new ArrayList<String>();
	ArrayList<String> temp = new ArrayList<String>();
	pagertheme adapter;
	String nameoflist;

	ViewPager myPager;
	ProgressDialog dialog;
	Button prem, new1, neraby;
	/**
	 * Working set that the tabs and See More read. After a fetch, and after getNearby, it holds
	 * every kept offer sorted by ascending distance.
	 */
	public static ArrayList<ThemeGetter> gowarrayRefresh = new ArrayList<ThemeGetter>();
	/**
	 * The full set of kept offers from the last successful parse, sorted by distance. getNearby
	 * restores gowarrayRefresh from it.
	 */
	public static ArrayList<ThemeGetter> gowarray2 = new ArrayList<ThemeGetter>();

	/**
	 * Backs the Nearby view. It briefly holds all parsed offers, is then cut to the first page,
	 * and grows by ten with each additems call.
	 */
	public static ArrayList<ThemeGetter> gowarray = new ArrayList<ThemeGetter>();
	LinearLayout lay1;

	ImageView arrow, dot1, dot2, dot3;
	FinalDingingListviewAdapter adapter1;

	DrawerLayout drawer;
	Double lat, lng;
	String response1;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	GestureDetector gestureDetector;
	TextView nameplace;
	ArrayList<ThemeGetter> arraynew;
	public static int submitflag = 1;

	private CrowdControl ccHttp, ccHttps;
	private static final int TIMEOUT_MILLIS = 5000;
	/**
	 * Client id passed to both tracking clients built in onCreate.
	 */
	private static final int CLIENT_ID = 4519;

	/**
	 * Performs the offer request on a worker thread, then reshapes the shared lists and the views
	 * on the main thread. A new instance is started from each onResume call.
	 */
	public class FetchOffers extends AsyncTask<String, String, String> {
		// The offers kept by the area filter, null until an answer is read. The worker fills this
		// list, and onPostExecute moves it into the shared lists that the shown list reads.
		ArrayList<ThemeGetter> fetched;

		/**
		 * The dialog cannot be cancelled, so the user cannot work with the list while its backing
		 * lists are being replaced. onPostExecute dismisses it.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);

		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// Both values stay null when initialize found no last known location. In that case
				// 0.0 is sent, so the path still has its two coordinate segments.
				if ((lat == null) && (lng == null)) {
					lat = 0.0;
					lng = 0.0;
				}

				SharedPreferences preferences = getSharedPreferences("goodliving",
						Context.MODE_PRIVATE);
				String theme = preferences.getString("themehome", null);
				String emirate = preferences.getString("emirate", null);
				// Number of stored area names. Zero means no area filter, and every offer is kept.
				int size = preferences.getInt("size_area_filter_Home", 0);

				int sizecat = preferences.getInt("size_cat_filter_home", 0);
				Log.e("size_pref", size + "");
				String catestring = "";
				// Joins the stored categories into one string with a comma after each. For
				// example, the entries "A" and "B" give "A,B,".
				for (int i = 0; i < sizecat; i++) {
					catestring += "" + preferences.getString("cat_filter_home"+i, "") + ",";
				}
				

				// Drops the trailing comma, so "A,B," becomes "A,B".
				if (sizecat > 0) {
					catestring = catestring.substring(0,
							catestring.length() - 1);
				}
				// With no stored categories, the single segment "All" is sent instead.
				if (sizecat == 0) {
					catestring = "All";
				}

				Log.e("lat lng", lat + "   " + lng);
				Log.e("lat lng", lat + "   " + lng);
				String url;
				// Themes containing Beauty, Health, Home or Adventure are sent as an ampersand
				// form of the category name. Any other theme is sent as stored. The path is always
				// returnOffers/emirate/theme/categories/lat/lng. A null stored theme throws here,
				// and the empty catch swallows it.
				if (theme.contains("Beauty")) {
					url = getResources().getString(R.string.url_link)
							+ "returnOffers/" + emirate
							+ "/Beauty & Wellness/" + catestring + "/" + lat + "/"
							+ lng;
					// Only spaces are percent-encoded. The ampersand and any other characters go
					// into the path as they are.
					url = url.replace(" ", "%20");
				} else if (theme.contains("Health")) {
					url = getResources().getString(R.string.url_link)
							+ "returnOffers/" + emirate + "/Health & Fitness/"
							+ catestring + "/" + lat + "/" + lng;
					url = url.replace(" ", "%20");
				} else if (theme.contains("Home")) {
					url = getResources().getString(R.string.url_link)
							+ "returnOffers/" + emirate + "/Home & Garden/"
							+ catestring + "/" + lat + "/" + lng;
					url = url.replace(" ", "%20");
				} else if (theme.contains("Adventure")) {
					url = getResources().getString(R.string.url_link)
							+ "returnOffers/" + emirate + "/Adventure & Leisure/"
							+ catestring + "/" + lat + "/" + lng;
					url = url.replace(" ", "%20");
				} else {
					url = getResources().getString(R.string.url_link)
							+ "returnOffers/" + emirate + "/" + theme + "/"
							+ catestring + "/" + lat + "/" + lng;
					url = url.replace(" ", "%20");
				}

				// A blocking call, acceptable here because it runs on the worker thread. An
				// exception before fetched is created leaves fetched null, and onPostExecute then
				// keeps the previous lists. An exception while parsing leaves fetched holding only
				// the offers read so far.
				response1 = CustomHttpClient.executeHttpGet(url);

				String retstring = response1.toString();
				Log.e("retstr", retstring);

				// The result lists are emptied before parsing, so the new response replaces any
				// earlier results. The offer lists of the shown list are replaced in onPostExecute.
				fetched = new ArrayList<ThemeGetter>();
				arrimg.clear();
				offersnearid.clear();
				ArrayList<String> seletcedArea1 = new ArrayList<String>();
				Log.e("size", size + "");
				ArrayList<String> offerloc = new ArrayList<String>();

				// Reads the selected area names stored as area_filter_Home0 up to
				// area_filter_Home(size-1).
				for (int i = 0; i < size; i++) {
					String area = preferences.getString("area_filter_Home" + i, "");
					seletcedArea1.add(area);
				}
				JSONObject obj = new JSONObject(retstring);
				JSONArray ja = obj.getJSONArray("data");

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

					// An empty Distance is stored as "999999". This lets CustomComparator still
					// parse it and places such offers after those with a real distance.
					if (jo.getString("Distance").length() > 0) {
						gow.setthemedistance(jo.getString("Distance"));
					} else {
						gow.setthemedistance("999999");
					}
					gow.setthemenearloc(jo.getString("Nearest_location"));
					gow.setthemenew(jo.getString("New"));
					// One list is reused for every offer, so it is cleared before this offer's
					// location array is copied in.
					offerloc.clear();
					JSONArray locjson = jo.getJSONArray("location");
					for (int k = 0; k < locjson.length(); k++) {
						String loc = locjson.getString(k);
						offerloc.add(loc);
					}

					gow.setthemenew(jo.getString("New"));

					// With no area filter every offer is kept. Otherwise an offer is kept when at
					// least one of its locations equals a selected area. For example, locations
					// [X, Y] with selected [Y] are kept, and with selected [Z] they are dropped.
					if (size == 0) {
						fetched.add(gow);
						themeimg.add(tmg);

						if (jo.getString("is_premium").equals("1")) {
							tempprem.add(jo.getString("is_premium"));
						}
					} else

					{

						// keep only offers located in one of the selected areas
						if (!Collections.disjoint(offerloc, seletcedArea1)) {

							fetched.add(gow);
							themeimg.add(tmg);
							if (jo.getString("is_premium").equals("1")) {
								tempprem.add(jo.getString("is_premium"));
							}
						}
					}
					// When the offer was kept, tmg is already in themeimg, so these setters fill
					// in that stored entry.
					tmg.setMainimgid(jo.getString("offerId"));
					tmg.setMainimgurl(jo.getString("Offer_Image_1__c"));
					// This adds one more "1" for every premium offer, whether kept or not. So
					// tempprem is non-empty whenever the answer contains any premium offer.
					if (jo.getString("is_premium").equals("1")) {
						tempprem.add(jo.getString("is_premium"));
					}

				}

			} catch (Exception e) {
			}
			return null;

		}

		/**
		 * Runs on the main thread after doInBackground, so it may safely touch the views and the
		 * shared lists.
		 */
		protected void onPostExecute(String sJson) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			try {
				ArrayList<ThemeImgsGetter> newimgs = new ArrayList<ThemeImgsGetter>();
				// The shared lists are replaced only when parsing got as far as creating fetched.
				// Otherwise they keep what they held before.
				if (fetched != null) {
					gowarrayRefresh.clear();
					gowarray.clear();
					gowarray2.clear();
					gowarray.addAll(fetched);
				}
				// At this point gowarray holds every kept offer. It is copied into gowarrayRefresh
				// and gowarray2, then cut down to the first page.
				if ((gowarray != null) && (gowarray.size() != 0)) {
					Log.e("key2", "key");
					gowarrayRefresh.addAll(gowarray);
				    gowarray2.addAll(gowarray);
					gowarray.clear();

					// The page is taken before sorting. With 23 offers, gowarray gets the first
					// ten in answer order, and only those ten are then sorted among themselves.
					if (gowarrayRefresh.size() >= 10) {
						for (int i = 0; i < 10; i++) {
							gowarray.add(gowarrayRefresh.get(i));
						}
					} else {
						for (int i = 0; i < gowarrayRefresh.size(); i++) {
							gowarray.add(gowarrayRefresh.get(i));
						}
					}

					// When ten or fewer offers were kept they all fit on the first page, so the
					// footer is hidden and removed.
					if (gowarrayRefresh.size() <= 10) {
						btnLoadMore.setVisibility(View.GONE);
						list.removeFooterView(btnLoadMore);
					}

					Collections.sort(gowarray, new CustomComparator());
					Collections.sort(gowarrayRefresh, new CustomComparator());
					Collections.sort(gowarray2, new CustomComparator());

					// The pager adapter is built over newimgs while that list is still empty.
					// Slides are added to newimgs below, and the adapter is notified once they are
					// in.
					adapter = new pagertheme(SearchActivityHome.this, newimgs);
					myPager.setAdapter(null);
					myPager.setAdapter(adapter);

					adapter1 = new FinalDingingListviewAdapter(
							SearchActivityHome.this, gowarray);
					list.setAdapter(null);
					list.setAdapter(adapter1);

					list.setEmptyView(emptyText);

					SharedPreferences preferences = getSharedPreferences(
							"goodliving", Context.MODE_PRIVATE);
					String theme = preferences.getString("themehome", null);
					String emirate = preferences.getString("emirate", null);
					emptyText.setText("No offers available for " + theme
							+ " in " + emirate + " with this criteria.");

					adapter1.notifyDataSetChanged();
					// Premium can only be tapped when at least one premium offer was seen.
					if (tempprem.size() == 0) {
						prem.setTextColor(getResources().getColor(
								R.color.premllgrey));
						prem.setClickable(false);
					} else {
						prem.setClickable(true);
					}

					// The first pager page is always this fixed placeholder.
					ThemeImgsGetter placeholder = new ThemeImgsGetter();
					placeholder.setMainimgid("a");
					placeholder.setMainimgurl("http");
					newimgs.add(placeholder);
					// Adds one slide for each of the first offers on the page, up to three. For
					// example, two offers give the placeholder plus two slides, which is three
					// pages.
					if (gowarray.size() > 0) {
						if (gowarray.size() >= 3) {
							for (int i = 0; i < 3; i++) {
								ThemeImgsGetter slide = new ThemeImgsGetter();
								slide.setMainimgid(gowarray.get(i).getthemeid());
								slide.setMainimgurl(gowarray.get(i)
										.getImagurl());
								newimgs.add(slide);
							}
						} else if (gowarray.size() == 2) {
							for (int i = 0; i < 2; i++) {
								ThemeImgsGetter slide = new ThemeImgsGetter();
								slide.setMainimgid(gowarray.get(i).getthemeid());
								slide.setMainimgurl(gowarray.get(i)
										.getImagurl());
								newimgs.add(slide);
							}
						} else if (gowarray.size() == 1) {
							for (int i = 0; i < 1; i++) {
								ThemeImgsGetter slide = new ThemeImgsGetter();
								slide.setMainimgid(gowarray.get(i).getthemeid());
								slide.setMainimgurl(gowarray.get(i)
										.getImagurl());
								newimgs.add(slide);
							}
						}
					}

					adapter.notifyDataSetChanged();
					// getNearby then rebuilds gowarrayRefresh from gowarray2 and replaces the
					// adapter and item-click listener just set. The screen first shows the Nearby
					// view, built from the ten nearest offers.
					getNearby();
					// The indicator is bound only after the pager has its adapter. Its radius is
					// parsed as an integer from a string resource.
					CirclePageIndicator cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
					cpi.setViewPager(myPager);
					cpi.setPageColor(Color.parseColor("#26cccccc"));
					cpi.setRadius(Integer.parseInt(getResources().getString(
							R.string.c_radus)));
				} else

				{
					// This branch runs when nothing matched. It shows the empty list and text, the
					// Premium tab state and a single placeholder slide.
					if (tempprem.size() == 0) {
						prem.setTextColor(getResources().getColor(
								R.color.premllgrey));
						prem.setClickable(false);
					} else {
						prem.setClickable(true);
					}
					list.setEmptyView(emptyText);
					SharedPreferences preferences = getSharedPreferences(
							"goodliving", Context.MODE_PRIVATE);
					String theme = preferences.getString("themehome", null);
					String emirate = preferences.getString("emirate", null);
					emptyText.setText("No offers available for " + theme
							+ " in " + emirate + " with this criteria.");

					// No offers fit on one page, so the "See More" footer is dropped too.
					list.removeFooterView(btnLoadMore);
					// gowarray is empty here, so the list shows emptyText.
					adapter1 = new FinalDingingListviewAdapter(SearchActivityHome.this, gowarray);
					list.setAdapter(adapter1);
					adapter1.notifyDataSetChanged();
					ThemeImgsGetter placeholder = new ThemeImgsGetter();
					// The pager gets only this one placeholder slide.
					placeholder.setMainimgid("0");
					placeholder.setMainimgurl("http://ab");
					newimgs.add(placeholder);
					adapter = new pagertheme(SearchActivityHome.this, newimgs);
					myPager.setAdapter(adapter);
					adapter.notifyDataSetChanged();

				}

			} catch (Exception e) {
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// Lotame audience tracking clients
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, Protocol.HTTPS);

		// initialize must run after the tracking clients exist, because it adds the search keyword
		// to ccHttp. actionBarDetails runs after initialize because it uses the font that
		// initialize loads.
		initialize();
		actionBarDetails();
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * All setup runs inside one try block. An exception skips the rest silently, leaving later
	 * views unbound and listeners unset.
	 */
	private void initialize() {

		try {
			dialog = new ProgressDialog(this);
			// last known network location of the user
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// When no last known location exists, lat and lng stay null, and FetchOffers sends 0.0
			// instead.
			if (location != null) {
				lat = location.getLatitude();
				lng = location.getLongitude();
			}

			emptyText = (TextView) findViewById(android.R.id.empty);

			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			// The search text passed by the caller. Here it is used only as a tracking keyword and
			// in the logged event name.
			nameoflist = getIntent().getStringExtra("searchtext");

			// The search text is queued as a keyword, and bcp sends it only when the client
			// reports that it is initialized.
			ccHttp.add("genp", "dKeywords = <" + nameoflist + ">");
			if (ccHttp.isInitialized()) {
				try {
					if (ccHttp.isInitialized()) {
						ccHttp.bcp();
					}
				} catch (Exception e) {
				}
			}

			FlurryAgent.logEvent("Search-" + nameoflist);
			FlurryAgent.onPageView();

			nameplace = (TextView) findViewById(R.id.textView_name);
			myPager = (ViewPager) findViewById(R.id.mypager1);
			lay1 = (LinearLayout) findViewById(R.id.lay1);
			list = (ListView) findViewById(R.id.listView_offer);
			list.setFocusable(true);
			list.setOnItemClickListener(this);

			prem = (Button) findViewById(R.id.Premimum);
			prem.setOnClickListener(this);
			new1 = (Button) findViewById(R.id.New);
			new1.setOnClickListener(this);
			neraby = (Button) findViewById(R.id.nearby);
			neraby.setOnClickListener(this);

			// The footer is built in code and added before any adapter is set. On older Android
			// versions a ListView accepts footers only before setAdapter.
			btnLoadMore = new Button(this);
			btnLoadMore.setText("See More");
			btnLoadMore.setBackgroundResource(android.R.color.transparent);
			flag_loading = false;
			btnLoadMore.setVisibility(View.VISIBLE);
			list.addFooterView(btnLoadMore);
			list.setSmoothScrollbarEnabled(true);

			btnLoadMore.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Loads more only while the working set holds offers that are not yet shown.
					if (gowarrayRefresh.size() > gowarray.size()) {
						flag_loading = true;
						additems();
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Installs a custom action bar view. setupUI makes touches on it hide the keyboard. The back
	 * icon starts MainPageDetailActivity instead of finishing this screen. The theme must already
	 * be stored, because a null theme throws at the first equals.
	 */
	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View mActionBarView = getLayoutInflater().inflate(R.layout.action_bar,
				null);
		setupUI(mActionBarView);
		ImageView right = (ImageView) mActionBarView
				.findViewById(R.id.right_image);
		right.setBackgroundResource(R.drawable.filter);
		right.setVisibility(View.INVISIBLE);

		ImageView back = (ImageView) mActionBarView
				.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent inte = new Intent(getApplicationContext(),
						MainPageDetailActivity.class);

				startActivity(inte);

			}
		});

		SharedPreferences preferences1 = getSharedPreferences("goodliving",
				Context.MODE_PRIVATE);
		String theme = preferences1.getString("themehome", null);

		// These checks compare whole theme names, while FetchOffers matches by substring. A theme
		// not listed here keeps the layout's own background.
		if (theme.equals("Casual Dining")) {
			mActionBarView.setBackgroundColor(Color.parseColor("#ffd402"));
		}

		if (theme.equals("Fine Dining")) {
			mActionBarView.setBackgroundColor(Color.parseColor("#f15923"));
		}

		if (theme.equals("Shopping")) {
			mActionBarView.setBackgroundColor(Color.parseColor("#ad1d59"));
		}

		if (theme.equals("Beauty and Wellness")) {
			mActionBarView.setBackgroundColor(Color.parseColor("#d46cab"));
		}

		if (theme.equals("Children")) {
			mActionBarView.setBackgroundColor(Color.parseColor("#00adee"));
		}

		if (theme.equals("Health and Fitness")) {
			mActionBarView.setBackgroundColor(Color.parseColor("#6dc8bf"));
		}

		if (theme.equals("Services")) {
			mActionBarView.setBackgroundColor(Color.parseColor("#271e53"));
		}

		if (theme.equals("Home and Garden")) {
			mActionBarView.setBackgroundColor(Color.parseColor("#8dc63f"));
		}

		if (theme.equals("Adventure and Leisure")) {
			mActionBarView.setBackgroundColor(Color.parseColor("#a34f25"));
		}

		TextView actionBarText = (TextView) mActionBarView
				.findViewById(R.id.action_bar_header);
		actionBarText.setTypeface(font);
		actionBarText.setText("Search Results");
		getActionBar().setCustomView(mActionBarView);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fetch runs on every resume, so returning from an offer detail screen reloads the list
		// and shows the Nearby view again.
		if (checkInternetConnection()) {
			new FetchOffers().execute();
		}

	}

	@Override
	public void onClick(View v) {
		// All three tabs are first reset to their normal look, and then only the tapped one is
		// highlighted. Premium stays grey while no premium offer has been seen.
		if (tempprem.size() != 0) {
			prem.setBackgroundResource(R.drawable.menu_n);
			prem.setTextColor(getResources().getColor(R.color.black));
		} else {
			prem.setBackgroundResource(R.drawable.menu_n);
			prem.setTextColor(getResources().getColor(R.color.premllgrey));
		}
		new1.setBackgroundResource(R.drawable.menu_n);
		new1.setTextColor(Color.BLACK);
		neraby.setBackgroundResource(R.drawable.menu_n);
		neraby.setTextColor(Color.BLACK);

		switch (v.getId()) {

		case R.id.Premimum:

			if (tempprem.size() != 0) {
				prem.setBackgroundResource(R.drawable.menu_por);
				prem.setTextColor(getResources().getColor(R.color.white));
			} else {
				prem.setBackgroundResource(R.drawable.menu_n);
				prem.setTextColor(getResources().getColor(R.color.premllgrey));
			}

			getPremium();
			break;
		case R.id.New:
			new1.setBackgroundResource(R.drawable.menu_p);
			getNew();
			break;
		case R.id.nearby:
			neraby.setBackgroundResource(R.drawable.menu_p);
			getNearby();
			break;
		}

	}

	/**
	 * Recursively walks the view tree. EditText views are skipped so that touching them does not
	 * hide the keyboard. The listener returns false, so the touch still reaches the view.
	 */
	public void setupUI(View view) {

		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					HideSoftKeyBoard.hideKeyboard(SearchActivityHome.this);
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

	/**
	 * Left empty. Each tab method installs its own item-click listener, which replaces this one.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	private void onRightSwipe() {
	}

	private void onLeftSwipe() {
		finish();
	}

	/**
	 * A fling counts as a horizontal swipe when vertical drift is at most 200, horizontal travel
	 * is more than 120 and horizontal speed is more than 200. For example, x moving from 400 to
	 * 250 with y almost steady is a left swipe and closes the screen.
	 */
	private class SwipeGestureDetector extends SimpleOnGestureListener {
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_MAX_OFF_PATH = 200;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {

				float diffAbs = Math.abs(e1.getY() - e2.getY());
				float diff = e1.getX() - e2.getX();

				if (diffAbs > SWIPE_MAX_OFF_PATH)
					return false;

				// Left swipe
				if (diff > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					SearchActivityHome.this.onLeftSwipe();

					// Right swipe
				} else if (-diff > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					SearchActivityHome.this.onRightSwipe();
				}
			} catch (Exception e) {
			}
			return false;
		}

	}

	/**
	 * Shows every offer in the working set whose New flag is "1", all at once. For that reason the
	 * See More footer is hidden.
	 */
	private void getNew() {

		arraynew = new ArrayList<ThemeGetter>();
		btnLoadMore.setVisibility(View.GONE);
		// only offers flagged as new
		for (int i = 0; i < gowarrayRefresh.size(); i++) {
			if (gowarrayRefresh.get(i).getthemenew().equals("1")) {
				arraynew.add(gowarrayRefresh.get(i));
			}
		}

		adapter1 = new FinalDingingListviewAdapter(SearchActivityHome.this,
				arraynew);
		list.setAdapter(null);
		list.setAdapter(adapter1);
		list.setEmptyView(emptyText);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent detailIntent = new Intent(getApplicationContext(),
						OfferDetailActivity.class);

				// No header views are added, so the tapped position indexes arraynew directly.
				detailIntent.putExtra("offerid",
						arraynew.get(arg2).getthemeid());
				detailIntent.putExtra("location", arraynew.get(arg2)
						.getthemenearloc());
				startActivity(detailIntent);
			}
		});
		SharedPreferences preferences = getSharedPreferences("goodliving",
				Context.MODE_PRIVATE);
		String theme = preferences.getString("themehome", null);
		String emirate = preferences.getString("emirate", null);
		emptyText.setText("No offers available for " + theme + " in " + emirate
				+ " with this criteria.");
		adapter1.notifyDataSetChanged();

	}

	/**
	 * Restores the working set from gowarray2, sorts it, and shows the ten nearest offers. Unlike
	 * onPostExecute, it sorts before taking the page. With 23 offers, the page holds the ten with
	 * the smallest distances.
	 */
	private void getNearby() {

		gowarrayRefresh.clear();
		btnLoadMore.setVisibility(View.VISIBLE);
		// The footer may have been removed earlier, so it is added back first. It is dropped again
		// when ten or fewer offers exist.
		if (list.getFooterViewsCount() == 0)
			list.addFooterView(btnLoadMore);
		ArrayList<ThemeGetter> gowarraynear = new ArrayList<ThemeGetter>();
		gowarrayRefresh.addAll(gowarray2);

		if (gowarrayRefresh.size() <= 10) {
			btnLoadMore.setVisibility(View.GONE);
			list.removeFooterView(btnLoadMore);
		}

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
		adapter1 = new FinalDingingListviewAdapter(SearchActivityHome.this,
				gowarray);
		list.setAdapter(null);
		list.setAdapter(adapter1);

		list.setEmptyView(emptyText);
		SharedPreferences preferences = getSharedPreferences("goodliving",
				Context.MODE_PRIVATE);
		String theme = preferences.getString("themehome", null);
		String emirate = preferences.getString("emirate", null);
		emptyText.setText("No offers available for " + theme + " in " + emirate
				+ " with this criteria.");

		adapter1.notifyDataSetChanged();

		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent detailIntent = new Intent(getApplicationContext(),
						OfferDetailActivity.class);
				// Position maps straight to gowarray because the list has no header views.
				detailIntent.putExtra("offerid",
						gowarray.get(arg2).getthemeid());
				detailIntent.putExtra("location", gowarray.get(arg2)
						.getthemenearloc());
				startActivity(detailIntent);

			}
		});
	}

	/**
	 * Same as getNew, but it keeps offers whose is_premium value is "1".
	 */
	private void getPremium() {
		arraynew = new ArrayList<ThemeGetter>();
		btnLoadMore.setVisibility(View.GONE);

		arraynew = new ArrayList<ThemeGetter>();
		for (int i = 0; i < gowarrayRefresh.size(); i++) {

			if (gowarrayRefresh.get(i).getthemepremium().equals("1")) {
				arraynew.add(gowarrayRefresh.get(i));
			}
		}

		adapter1 = new FinalDingingListviewAdapter(SearchActivityHome.this,
				arraynew);
		list.setAdapter(null);
		list.setAdapter(adapter1);

		list.setEmptyView(emptyText);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent detailIntent = new Intent(getApplicationContext(),
						OfferDetailActivity.class);
				detailIntent.putExtra("offerid",
						arraynew.get(arg2).getthemeid());
				detailIntent.putExtra("location", arraynew.get(arg2)
						.getthemenearloc());
				startActivity(detailIntent);
			}
		});
		SharedPreferences preferences = getSharedPreferences("goodliving",
				Context.MODE_PRIVATE);
		String theme = preferences.getString("themehome", null);
		String emirate = preferences.getString("emirate", null);
		emptyText.setText("No offers available for " + theme + " in " + emirate
				+ " with this criteria.");

		adapter1.notifyDataSetChanged();
	}

	/**
	 * Sorts by ascending numeric distance. Each distance string must parse as a double.
	 */
	public class CustomComparator implements Comparator<ThemeGetter> {
		// ascending by distance
		@Override
		public int compare(ThemeGetter o1, ThemeGetter o2) {
			// Compares the parsed distances numerically. "0.5" sorts before "12", and an offer
			// stored with "999999" sorts after real distances. A distance that does not parse
			// throws NumberFormatException.
			return Double.compare(Double.parseDouble(o1.getthemedistance()),
					Double.parseDouble(o2.getthemedistance()));
		}
	}

	/**
	 * Passes the event through normal dispatch but always reports it as consumed, whatever the
	 * children returned.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		super.dispatchTouchEvent(event);
		return true;
	}

	/**
	 * Returns false and shows a dialog when there is no active, available and connected network.
	 * Otherwise it returns true only when a network named WIFI or MOBILE is connected, so any
	 * other type returns false without a dialog.
	 */
	private boolean checkInternetConnection() {
		// get Connectivity Manager object to check connection
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		if ((cm.getActiveNetworkInfo() == null)
				|| (!cm.getActiveNetworkInfo().isAvailable())
				|| (!cm.getActiveNetworkInfo().isConnected())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Internet not available, Cross check your internet connectivity and try again");
			builder.setTitle("Info");
			builder.setPositiveButton(
					"OK",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
			return false;
		} else {
			boolean haveConnectedWifi = false;
			boolean haveConnectedMobile = false;
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			return haveConnectedWifi || haveConnectedMobile;
		}
	}

	/**
	 * Appends up to ten offers from gowarrayRefresh, starting at the index equal to gowarray's
	 * size. With 23 in the working set and 10 shown, one call adds indices 10 to 19. The next call
	 * adds 20 to 22 and then stops, because the sizes match.
	 */
	public void additems() {

		int j = gowarray.size();
		// for see more offers only 10 offers will display at a time. So the
		// condition is added
		for (int i = 0; i < 10; i++) {

			if ((gowarrayRefresh.size() != gowarray.size())) {
				if (gowarrayRefresh.size() >= j) {
					gowarray.add(gowarrayRefresh.get(j));
					j = j + 1;
				}
			}
		}

		flag_loading = false;
		Log.e("size", gowarrayRefresh.size() + "ddd" + gowarray.size());
		// Once every offer is shown, the footer is hidden and removed.
		if (gowarrayRefresh.size() == gowarray.size()) {
			btnLoadMore.setVisibility(View.GONE);
			list.removeFooterView(btnLoadMore);
		}

		// adapter1 must be the adapter over gowarray, as set by onPostExecute or getNearby, for
		// the new rows to appear.
		adapter1.notifyDataSetChanged();
	}
}
