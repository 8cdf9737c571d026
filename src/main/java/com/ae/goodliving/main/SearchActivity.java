/*
 * Shows the offers that match a search text taken from the starting intent. Each onResume with a
 * live connection runs FetchOffers, which requests offers for the saved emirate, the text and the
 * last network location and parses them off the main thread. On the main thread it then refills
 * three shared static lists: gowarrayRefresh holds the full distance-sorted result and is the
 * paging source, gowarray is the page shown (10 rows, plus 10 more per See More tap through
 * additems), and gowarray2 is a copy that getNearby rebuilds from. The Premium, New and Nearby
 * buttons filter or reset the list from these lists and install matching tap handlers, and a pager
 * shows images of up to three shown offers.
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
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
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
import com.ae.goodliving.main.Class.PagerThemeSearch;
import com.ae.goodliving.main.Class.ThemeGetter;
import com.ae.goodliving.main.Class.ThemeImgsGetter;
import com.ae.goodliving.main.adpater.FinalDingingListviewAdapter;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;
import com.lotame.android.CrowdControl.Protocol;
import com.viewpagerindicator.CirclePageIndicator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity handles the three filter buttons' clicks itself; its own onItemClick is empty, so
 * list taps open an offer only after getNew, getNearby or getPremium has set a listener.
 */
public class SearchActivity extends Activity implements OnClickListener,
		OnItemClickListener {

	public static int submitflag = 1;
	ProgressDialog dialog;

	Button prem, new1, neraby;
	/**
	 * Static, so this list and the two below are shared by every instance and outlive the
	 * activity. This one is the page shown by the main list, and additems appends to it.
	 */
	public static ArrayList<ThemeGetter> gowarray = new ArrayList<ThemeGetter>();
	/**
	 * Full result, sorted by distance. additems pages from it and getNew and getPremium filter it;
	 * getNearby rebuilds it from gowarray2.
	 */
	public static ArrayList<ThemeGetter> gowarrayRefresh = new ArrayList<ThemeGetter>();
	/**
	 * Copy of the last full result, which getNearby reloads so the paged view can be restored
	 * after a filter.
	 */
	public static ArrayList<ThemeGetter> gowarray2 = new ArrayList<ThemeGetter>();

	ArrayList<String> offersnearid = new ArrayList<String>();
	/**
	 * Only its size is read: zero greys out the Premium button and makes it unclickable.
	 */
	ArrayList<String> tempprem = new ArrayList<String>();
	ArrayList<ThemeImgsGetter> themeimg = new ArrayList<ThemeImgsGetter>();
	ArrayList<String> arrnew = new ArrayList<String>();
	ArrayList<String> arrimg = new ArrayList<String>();
	FinalDingingListviewAdapter adapter1;

	Typeface font;
	DrawerLayout drawer;
	ImageView arrow, dot1, dot2, dot3;
	TextView name;
	FrameLayout rel;
	GestureDetector gestureDetector;
	LinearLayout lay1;

	TextView nameplace;
	ListView list;
	String nameoflist;
	/**
	 * Result of the last New or Premium filter; the tap listeners those methods install index into
	 * this field, so positions match the rows they built.
	 */
	ArrayList<ThemeGetter> arraynew;
	PagerThemeSearch adapter;
	private ArrayList<String> Place = new ArrayList<String>();
	ViewPager myPager;
	TextView emt;
	String response1;
	SharedPreferences preferences;

	ArrayList<String> temp = new ArrayList<String>();
	RelativeLayout t, search;
	boolean flag_loading;
	
	Button btnLoadMore;
	Editor editor;
	/**
	 * Boxed so that null can mean no known location; doInBackground then sends 0.0 for both.
	 */
	Double lat, lng;
	
	private CrowdControl ccHttp, ccHttps;
	private static final int CLIENT_ID = 4519;
	private static final int TIMEOUT_MILLIS = 5000;
	TextView emptyText;
	/**
	 * The CrowdControl clients are built before initialize, which adds a keyword to ccHttp, and
	 * initialize runs before actionBarDetails, which reads the font and search text it sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, Protocol.HTTPS);
		initialize();
		actionBarDetails();
	}
	
	/**
	 * Starts the Flurry session and a CrowdControl session tagged for this screen, then calls bcp.
	 * Just before bcp the main thread's StrictMode policy is set to permit all, and any exception
	 * is ignored.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");
		ccHttp.startSession();
		ccHttp.add("act", "app_gl_search");

		if (ccHttp.isInitialized()) {
			try {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);

				ccHttp.bcp();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Ends the Flurry session started in onStart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}
	
	/**
	 * Reads the location, search text and views, and adds the See More footer. Everything sits in
	 * one try, so an exception skips the rest of the setup and is ignored.
	 */
	@SuppressWarnings("deprecation")
	private void initialize() {
		try{
			
		
		dialog = new ProgressDialog(SearchActivity.this);
		LocationManager locMgr = (LocationManager)getSystemService(LOCATION_SERVICE);
		// Uses the network provider's last fix only; with none, lat and lng stay null.
		Location location = locMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if(location!=null)
		{
			lat = location.getLatitude();
			lng = location.getLongitude();
		}
		emptyText = (TextView) findViewById(android.R.id.empty);
		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		nameoflist = getIntent().getStringExtra("searchtext");

		// The search text is added to ccHttp as a keyword and sent by bcp just below.
		ccHttp.add("genp", "dKeywords = <" + nameoflist + ">");

		if (ccHttp.isInitialized()) {
			try {
				if (ccHttp.isInitialized()) {
					ccHttp.bcp();
				}
			} catch (Exception e) {
			}
		}
		
		FlurryAgent.logEvent("Search - " + nameoflist);
		Tracker mTracker;
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(getApplicationContext());
		mTracker = analytics.newTracker("UA-XXXXXXXX-X");
		mTracker.setScreenName("Search - " + nameoflist);
		mTracker.enableAdvertisingIdCollection(true);
		FlurryAgent.onPageView();

		nameplace = (TextView) findViewById(R.id.textView_name);

		myPager = (ViewPager) findViewById(R.id.mypager1);

		lay1 = (LinearLayout) findViewById(R.id.lay1);
		list = (ListView) findViewById(R.id.listView_offer);
		list.setFocusable(true);
		// The activity's own onItemClick is empty, so taps do nothing until a filter method
		// replaces this listener.
		list.setOnItemClickListener(this);

		prem = (Button) findViewById(R.id.Premimum);
		prem.setOnClickListener(this);
		new1 = (Button) findViewById(R.id.New);
		new1.setOnClickListener(this);
		neraby = (Button) findViewById(R.id.nearby);
		neraby.setOnClickListener(this);


			// The footer is added before any adapter is set; getNearby adds it back when it has
			// been removed.
			btnLoadMore = new Button(this);
			btnLoadMore.setText("See More");
			btnLoadMore.setBackgroundResource(android.R.color.transparent);
			flag_loading = false;
			btnLoadMore.setVisibility(View.VISIBLE);
			// Adding Load More button to lisview at bottom
			list.addFooterView(btnLoadMore);
			
			list.setSmoothScrollbarEnabled(true);
			btnLoadMore.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Pages only while more results remain than are shown, for example 25 fetched
					// and 10 shown.
					if (gowarrayRefresh.size()>gowarray.size()) {
						flag_loading = true;
						additems();
					}
				}
			});
		}
		catch(Exception ex)
		{
		}
	} // end of initialization

	
	/**
	 * Appends up to 10 of the next entries of gowarrayRefresh to gowarray, starting at gowarray's
	 * current size, so the shown page grows in order. Example: with 25 results and 10 shown, j
	 * runs from 10 to 19 and 20 rows show; the next call moves entries 20 to 24, after which the
	 * sizes match.
	 */
	public void additems() {

		try
		{
		int j=gowarray.size();
		for (int i = 0; i < 10; i++) {
			if (gowarrayRefresh.size()!=gowarray.size()) {
				
				if(gowarrayRefresh.size()>=j){
				gowarray.add(gowarrayRefresh.get(j));
				j++;
				}
			}
		}
		
		
		
		flag_loading = false;
		Log.e("size", gowarrayRefresh.size() + "ddd" + gowarray.size());
		adapter1.notifyDataSetChanged(); // Notify the list
		// Once every result is shown the footer is removed, so the button stays gone until
		// getNearby adds it back.
		if (gowarrayRefresh.size()==gowarray.size()) {
			btnLoadMore.setVisibility(View.GONE);
			list.removeFooterView(btnLoadMore);
		}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Swaps in a custom action bar titled with the search text. The right image is set but hidden,
	 * the back image closes the screen, and setupUI makes a touch anywhere in the bar hide the
	 * keyboard.
	 */
	@SuppressWarnings("deprecation")
	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater abInflater = getLayoutInflater();
		View abView = abInflater.inflate(R.layout.action_bar, null);
		setupUI(abView);
		ImageView right = (ImageView) abView.findViewById(R.id.right_image);
		right.setBackgroundResource(R.drawable.filter);
		right.setVisibility(View.INVISIBLE);

		ImageView back = (ImageView) abView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		TextView actionBarText = (TextView) abView
				.findViewById(R.id.action_bar_header);
		actionBarText.setTypeface(font);
		actionBarText.setText(nameoflist);
		getActionBar().setCustomView(abView);
	}

	/**
	 * Fetches again on every resume, including a return from an offer's detail screen, so the list
	 * is rebuilt each time; without a connection checkInternetConnection shows a dialog and the
	 * old lists stay.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(checkInternetConnection())
			new FetchOffers().execute();
	}

	/**
	 * Loads the search results in doInBackground and rebuilds the list, the pager and the button
	 * state in onPostExecute on the main thread.
	 */
	public class FetchOffers extends AsyncTask<String, String, String> {
		// The parsed offers, null until an answer is read. The worker fills this list, and
		// onPostExecute moves it into the shared lists that the shown list reads.
		ArrayList<ThemeGetter> fetched;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			// The dialog can't be cancelled, so the screen waits until onPostExecute dismisses it.
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
				// A missing emirate is null, which string concatenation turns into the text "null"
				// in the URL.
				String emirate = preferences.getString("emirate", null);
				preferences.getString("categories", null);
				Log.e("lat lng", lat+"   "+lng);
				// Both are set together in initialize, so no location means 0.0 is sent for both.
				if(lat==null && lng ==null)
				{
					lat = 0.0;
					lng = 0.0;
				}
				// Example: for emirate E and the text "thai food" with no location, the URL ends
				// in searchOffers/E/thai%20food/0.0/0.0, because URLEncoder gives "thai+food" and
				// the plus becomes %20.
				String finalurl = getResources().getString(R.string.url_link) + "searchOffers/"+emirate + "/" + URLEncoder.encode(nameoflist, "UTF-8").replace("+", "%20")+"/"+lat+"/"+lng;
				// The search text is encoded as one path segment. In the emirate only spaces are
				// escaped.
				finalurl=finalurl.replace(" ", "%20");
				Log.e("url", finalurl);
				// A failure before the answer is read leaves fetched null, so onPostExecute keeps
				// the previous lists. A failure while parsing leaves fetched holding the offers
				// parsed so far.
				response1 = CustomHttpClient
						.executeHttpGet(finalurl);
				String retstring = response1.toString();
				Log.e("retstr", retstring);
				// The lists are cleared only after the response arrives, so an earlier result
				// stays in place until a new one is parsed; the offer lists of the shown list are
				// replaced in onPostExecute. tempprem and themeimg are never cleared, so they grow
				// with every fetch, including the one from each onResume.
				fetched = new ArrayList<ThemeGetter>();
				arrimg.clear();
				offersnearid.clear();

				JSONObject jsono = new JSONObject(retstring);
				JSONArray ja = jsono.getJSONArray("data");

				

					// Every element must carry all the keys read below; getString throws on a
					// missing one, which ends the loop and keeps the earlier items.
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = (JSONObject) ja.get(i);
						ThemeGetter gow = new ThemeGetter();
						arrimg.add(jo.getString("Offer_Image_1__c"));
						offersnearid.add(jo.getString("offerId"));
						ThemeImgsGetter tmg = new ThemeImgsGetter();

						gow.setName(jo.getString("Merchant_Name"));
						gow.setthemeid(jo.getString("offerId"));
						gow.setImagurl(jo.getString("Offer_Image_1__c"));
						gow.setDescp(jo.getString("Title"));
						gow.setLogo(jo.getString("Offer_Image_1__c"));
						gow.setthemepremium(jo.getString("is_premium"));
						gow.setfornonsub(jo.getString("For_Non_Subscribers__c"));
						gow.setthemecuisine(jo.getString("Cuisine__c"));

						if(jo.getString("Distance").length()>0)
						{
							gow.setthemedistance(jo.getString("Distance"));
						}
						else
						{
							// Offers without a distance sort last
							gow.setthemedistance("999999");
						}
						gow.setthemenearloc(jo.getString("Nearest_location"));
						gow.setthemenew(jo.getString("New"));

						
						tmg.setMainimgid(jo.getString("offerId"));
						
						tmg.setMainimgurl(jo.getString("Offer_Image_1__c"));

						// is_premium is compared as the text "1", and only matches add to
						// tempprem.
						if (jo.getString("is_premium").equals("1")) {
							
							tempprem.add(jo.getString("is_premium"));
						} 
						themeimg.add(tmg);

						fetched.add(gow);
					}

				}
			
				catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(String sJson) {
			// Dismissed first, so the dialog closes whether or not the fetch worked.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			try {

				// The same list is given to both pager adapters and filled only after them,
				// followed by notifyDataSetChanged.
				ArrayList<ThemeImgsGetter> newimgs = new ArrayList<ThemeImgsGetter>();
				newimgs.clear();
				adapter = new PagerThemeSearch(SearchActivity.this, newimgs);

				myPager.setAdapter(adapter);

				// Only a fetch that read an answer replaces the shared lists; with fetched null
				// the previous content stays, and the empty branch below runs if that content was
				// empty.
				if (fetched != null) {
					gowarrayRefresh.clear();
					gowarray.clear();
					gowarray2.clear();
					gowarray.addAll(fetched);
				}

				// On success, gowarray now holds every parsed offer. The
				// full list is copied into gowarrayRefresh (paging source) and gowarray2
				// (unfiltered copy used by getNearby), then gowarray is cut down to the first page
				// of at most 10.
				if (gowarray != null && gowarray.size() != 0) {
					Log.e("key2", "key");
					gowarrayRefresh.addAll(gowarray);
					gowarray2.addAll(gowarray);
					gowarray.clear();
					// Example: 25 results give a first page of entries 0 to 9, while 7 results
					// give all 7.
					if (gowarrayRefresh.size() >= 10) {
						for (int i = 0; i < 10; i++) {
							gowarray.add(gowarrayRefresh.get(i));
						}
					} else {
						for (int i = 0; i < gowarrayRefresh.size(); i++) {
							gowarray.add(gowarrayRefresh.get(i));
						}
					}
					// Sorting happens after the page is taken, so the page holds the first 10 in
					// response order, sorted among themselves, until getNearby at the end rebuilds
					// it from the sorted copy.
					Collections.sort(gowarray, new CustomComparator());
					Collections.sort(gowarrayRefresh, new CustomComparator());
					Collections.sort(gowarray2, new CustomComparator());
					adapter = new PagerThemeSearch(SearchActivity.this,
							newimgs);

					myPager.setAdapter(null);
					myPager.setAdapter(adapter);

				

					adapter1 = new FinalDingingListviewAdapter(
							SearchActivity.this, gowarray);

					list.setAdapter(null);
					list.setAdapter(adapter1);
					list.setEmptyView(emptyText);
					// With 10 or fewer results there is no next page, so the footer is removed.
					if (gowarrayRefresh.size() <= 10) {
						
						btnLoadMore.setVisibility(View.GONE);
						list.removeFooterView(btnLoadMore);
						
					} 
					
					emptyText.setText("No search results found for "
							+ nameoflist);
					adapter1.notifyDataSetChanged();

					// Premium is greyed out and made unclickable only when tempprem is empty.
					if (tempprem.size() == 0)
					{
						prem.setTextColor(getResources().getColor(R.color.premllgrey));
						prem.setClickable(false);
					}
					else
					{
						prem.setClickable(true);
					}

					// One pager slide for each shown offer, up to three: 1, 2, or 3 or more offers
					// give 1, 2 or 3 slides.
					if (gowarray.size() > 0) {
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
					} else {
						for (int i = 0; i < 0; i++) {
							ThemeImgsGetter placeholder = new ThemeImgsGetter();

							placeholder.setMainimgid("0");
							placeholder.setMainimgurl("http://ab");
							newimgs.add(placeholder);
						}
					}
					adapter.notifyDataSetChanged();
					CirclePageIndicator cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);

					cpi.setViewPager(myPager);
					cpi.setPageColor(Color.parseColor("#26cccccc"));
					// The radius comes from a string resource; a value that isn't an integer
					// throws, and the empty catch then skips getNearby.
					cpi.setRadius(Integer.parseInt(getResources().getString(
							R.string.c_radus)));
					// Ends in getNearby, which re-pages from the sorted gowarray2 and installs the
					// listener that opens offers, so the nearby view is what first appears.
					getNearby();

				} else {
					// No results: the list shows the empty text, and the pager's first adapter
					// gets one placeholder slide.
					if (tempprem.size() == 0)
					{
						prem.setTextColor(getResources().getColor(R.color.premllgrey));
						prem.setClickable(false);
					}
					else
					{
						prem.setClickable(true);
					}
				

					list.setEmptyView(emptyText);
					emptyText.setText("No search results found for "
							+ nameoflist);
					adapter1 = new FinalDingingListviewAdapter(SearchActivity.this, gowarray);
					list.setAdapter(adapter1);
					adapter1.notifyDataSetChanged();

					ThemeImgsGetter placeholder = new ThemeImgsGetter();

					placeholder.setMainimgid("0");
					placeholder.setMainimgurl("http://ab");
					newimgs.add(placeholder);
					adapter.notifyDataSetChanged();
				}
			} catch(Exception ex)
			{
			}
		}
	}

	/**
	 * First resets all three buttons to the unselected look, then highlights the tapped one and
	 * applies its filter. Premium gets the selected look only when tempprem is not empty, matching
	 * its disabled state.
	 */
	@Override
	public void onClick(View v) {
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
	 * Walks the view tree depth first. Every view except an EditText gets a listener that hides
	 * the keyboard and returns false, so the touch still reaches the view's normal handling.
	 */
	public void setupUI(View view) {
		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {

			view.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {

					HideSoftKeyBoard.hideKeyboard(SearchActivity.this);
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
	 * A fling counts only when the vertical drift is at most 200 pixels. More than 120 pixels to
	 * the left at over 200 pixels per second calls onLeftSwipe, and the same to the right calls
	 * onRightSwipe. The result is always false.
	 */
	private class SwipeGestureDetector extends SimpleOnGestureListener {
		// Swipe properties, you can change it to make the swipe
		// longer or shorter and speed
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_MAX_OFF_PATH = 200;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		@Override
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
					onLeftSwipe();
				}
				// Right swipe
				else if (-diff > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					onRightSwipe();
				}
			} catch (Exception e) {
			}
			return false;
		}

	}

	/**
	 * Empty; it is the list's listener only until a filter method installs its own.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	private void onRightSwipe() {

	}

	private void onLeftSwipe() {

		// A right-to-left swipe closes the screen
		finish();
	}

	/**
	 * Keeps the offers in gowarrayRefresh whose New field is "1", in distance order, shows them
	 * all at once and makes taps open the detail screen for the matching arraynew item.
	 */
	private void getNew() {

		arraynew = new ArrayList<ThemeGetter>();

		// Hidden but left in place as a footer, so See More can't be tapped while the filter is
		// shown.
		btnLoadMore.setVisibility(View.GONE);
		for (int i = 0; i < gowarrayRefresh.size(); i++) {
			if (gowarrayRefresh.get(i).getthemenew().equals("1")) {
				arraynew.add(gowarrayRefresh.get(i));
			}
		}
		adapter1 = new FinalDingingListviewAdapter(SearchActivity.this,
				arraynew);
		list.setAdapter(null);
		list.setAdapter(adapter1);
		list.setEmptyView(emptyText);
		emptyText.setText("No search results found for " + nameoflist);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Intent detailIntent = new Intent(
						getApplicationContext(), OfferDetailActivity.class);
				detailIntent.putExtra("offerid",
						arraynew.get(position).getthemeid());
				detailIntent.putExtra("location", arraynew.get(position).getthemenearloc());
				startActivity(detailIntent);
			}
		});

		adapter1.notifyDataSetChanged();
	}

	/**
	 * Restores the paged, distance-sorted view: gowarrayRefresh is rebuilt from gowarray2,
	 * gowarray gets its first 10, and the footer comes back when more remain. Any exception is
	 * ignored.
	 */
	private void getNearby() {
		try
		{
		gowarrayRefresh.clear();
		btnLoadMore.setVisibility(View.VISIBLE);
		
		// Adds the footer only when it has been removed, so it is never added twice.
		if (list.getFooterViewsCount() == 0)
			list.addFooterView(btnLoadMore);
		ArrayList<ThemeGetter> gowarraynear = new ArrayList<ThemeGetter>();
		gowarrayRefresh.addAll(gowarray2);
		Collections.sort(gowarrayRefresh, new CustomComparator());
		gowarray.clear();
		if(gowarrayRefresh.size()>=10)
		{
			for(int i=0;i<10;i++)
			{
				gowarray.add(gowarrayRefresh.get(i));
			}
		}
		else
		{
			for(int i=0;i<gowarrayRefresh.size();i++)
			{
				gowarray.add(gowarrayRefresh.get(i));
			}
		}
		Collections.sort(gowarraynear, new CustomComparator());

		adapter1 = new FinalDingingListviewAdapter(SearchActivity.this,
				gowarray);
		list.setAdapter(null);
		list.setAdapter(adapter1);
		list.setEmptyView(emptyText);

		if (gowarrayRefresh.size() <= 10) {
			try
			{
				if(btnLoadMore!=null)
				{
					btnLoadMore.setVisibility(View.GONE);
					list.removeFooterView(btnLoadMore);
				}
			}
			catch(Exception ex)
			{
				
			}
		}

		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Intent detailIntent = new Intent(
						getApplicationContext(), OfferDetailActivity.class);
				// Positions index gowarray, which additems extends, so rows loaded later also open
				// their own offer.
				detailIntent.putExtra("offerid",
						gowarray.get(position).getthemeid());
				detailIntent.putExtra("location", gowarray.get(position).getthemenearloc());
				startActivity(detailIntent);
			}
		});
		emptyText.setText("No search results found for " + nameoflist);
		adapter1.notifyDataSetChanged();
		}
		catch(Exception ex)
		{
			
		}
	}

	/**
	 * Same as getNew, but keeps the offers whose is_premium field is "1".
	 */
	private void getPremium() {

		arraynew = new ArrayList<ThemeGetter>();
		arraynew = new ArrayList<ThemeGetter>();
		btnLoadMore.setVisibility(View.GONE);
		for (int i = 0; i < gowarrayRefresh.size(); i++) {
			if (gowarrayRefresh.get(i).getthemepremium().equals("1")) {
				arraynew.add(gowarrayRefresh.get(i));
			}
		}
		
		adapter1 = new FinalDingingListviewAdapter(SearchActivity.this,
				arraynew);
		list.setAdapter(null);
		list.setAdapter(adapter1);
		list.setEmptyView(emptyText);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Intent detailIntent = new Intent(
						getApplicationContext(), OfferDetailActivity.class);
				detailIntent.putExtra("offerid",
						arraynew.get(position).getthemeid());
				detailIntent.putExtra("location", arraynew.get(position).getthemenearloc());
				startActivity(detailIntent);
			}
		});
		emptyText.setText("No search results found for " + nameoflist);
		adapter1.notifyDataSetChanged();
	}

	/**
	 * Passes every event on but always reports it as handled, whatever the views returned.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * Returns true only when there is an active connected network and some WIFI or MOBILE network
	 * reports connected. With no active connection it shows an info dialog whose OK only closes
	 * it, and returns false; an active network of another type gives false with no dialog.
	 */
	private boolean checkInternetConnection() {
		// Getting Connectivity Manager
		boolean connected = false;
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager connectionMngr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connectionInfo[] = connectionMngr.getAllNetworkInfo();
		if (connectionMngr.getActiveNetworkInfo() != null && connectionMngr.getActiveNetworkInfo().isAvailable()
				&& connectionMngr.getActiveNetworkInfo().isConnected()) {
			for (NetworkInfo netInfo : connectionInfo) {
				if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
					if (netInfo.isConnected())
						haveConnectedWifi = true;
				}

				if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
					if (netInfo.isConnected())
						haveConnectedMobile = true;

				}

			}
			if (haveConnectedWifi || haveConnectedMobile)
				connected = true;
		} else {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Internet not available, Cross check your internet connectivity and try again");
			builder.setTitle("Info");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int id) {

						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			
			
		}
		return connected;
	}

	

	/**
	 * Orders offers by their distance parsed as a double, nearest first, so 2.5 comes before 10
	 * where a text order would not. Offers without a distance hold 999999 and sort last, and a
	 * distance that isn't numeric makes the sort throw NumberFormatException.
	 */
	public class CustomComparator implements Comparator<ThemeGetter> {
		@Override
		public int compare(ThemeGetter o1, ThemeGetter o2) {
			
			return Double.compare(Double.parseDouble(o1.getthemedistance()),
					Double.parseDouble(o2.getthemedistance()));
		}
	}

}
