/*
 * Shows dining offers matching a search. On every resume with a working network, FetchOffers
 * requests offers for the saved theme, emirate, categories and the device's last network location.
 * It keeps those that pass the saved area and cuisine filters, and fills a list and an image
 * pager. Three static lists share the results: gowarray2 holds the full fetch, gowarrayRefresh the
 * full set in its current order, and gowarray the slice on screen. That slice starts at ten items
 * and grows by ten through the footer button. The Premium, New, Nearby and Cuisine buttons each
 * rebuild the list adapter from these lists and install a click handler that opens the detail
 * screen for the tapped offer.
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

public class SearchActivityDining extends Activity implements OnClickListener,
		OnItemClickListener {
	DrawerLayout drawer;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	RelativeLayout t, search;
	ImageView arrow;
	Button prem, btncuis, neraby, new1, btnLoadMore;
	TextView name;
	GestureDetector gestureDetector;
	TextView emt, emptyText, nameplace;
	ListView list;
	Typeface font;
	FrameLayout rel;
	private CrowdControl ccHttp;
	private CrowdControl ccHttps;
	ProgressDialog dialog;
	LinearLayout lay1;
	ViewPager myPager;
	/**
	 * Passed to both analytics clients created in onCreate.
	 */
	private static final int CLIENT_ID = 4519;
	private static final int TIMEOUT_MILLIS = 5000;
	/**
	 * Gets one entry per kept premium offer. Only its size is read, to decide whether the Premium
	 * button is greyed and clickable.
	 */
	ArrayList<String> tempprem = new ArrayList<String>();
	/**
	 * One image record per kept offer, added in step with fetched and cleared at the start of each
	 * parse.
	 */
	ArrayList<ThemeImgsGetter> themeimg = new ArrayList<ThemeImgsGetter>();
	ArrayList<String> arrnew = new ArrayList<String>();
	/**
	 * The full set of kept offers in the current sort order. It is static, so every instance of
	 * this screen shares it. See More, Premium, New and Cuisine all read from it.
	 */
	public static ArrayList<ThemeGetter> gowarrayRefresh = new ArrayList<ThemeGetter>();
	/**
	 * Full copy of the last successful fetch, sorted by distance. getNearby rebuilds
	 * gowarrayRefresh from it, so the other views can reorder gowarrayRefresh without losing the
	 * full set.
	 */
	public static ArrayList<ThemeGetter> gowarray2 = new ArrayList<ThemeGetter>();
	/**
	 * The slice bound to the list in the default and nearby views. It is always filled from the
	 * front of gowarrayRefresh, and additems extends it in place.
	 */
	public static ArrayList<ThemeGetter> gowarray = new ArrayList<ThemeGetter>();

	pagertheme adapter;

	FinalDingingListviewAdapter adapter1;
	/**
	 * Image URLs of every offer in the response, including those the filters drop.
	 */
	ArrayList<String> arrimg = new ArrayList<String>();;
	private ArrayList<String> Place = new ArrayList<String>();
	String nameoflist;
	/**
	 * Backing list of the Premium or New view. Their click handlers index into it by list
	 * position, so it must stay unchanged while that adapter is shown.
	 */
	ArrayList<ThemeGetter> arraynew;
	ArrayList<String> temp = new ArrayList<String>();;
	/**
	 * Ids of every offer in the response, filtered or not.
	 */
	ArrayList<String> offersnearid = new ArrayList<String>();
	boolean flag_loading;
	/**
	 * Set from the last known network location in initialize. They stay null when there is no fix,
	 * and doInBackground then sends 0.0 for both.
	 */
	Double lat, lng;
	ArrayList<ThemeGetter> chunkList;
	public static int submitflag = 1;
	/**
	 * Raw body of the most recent request.
	 */
	String response1;
	/**
	 * Runs one fetch: shows the dialog, downloads and filters offers off the UI thread, then swaps
	 * the results into the shared lists and rebuilds the list and pager on the UI thread.
	 */
	public class FetchOffers extends AsyncTask<String, String, String> {
		ProgressDialog progress;
		// The offers kept by the filters. The worker fills this list, and onPostExecute moves it
		// into the shared lists that the shown list reads.
		ArrayList<ThemeGetter> fetched = new ArrayList<ThemeGetter>();

		public FetchOffers(ProgressDialog pd) {
			super();
			this.progress = pd;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setMessage("Please Wait..");
			progress.show();
			progress.setCancelable(false);

		}

		/**
		 * Returns the raw response body, or an empty string when the request throws before a body
		 * arrives. onPostExecute reads an empty result as a timeout. A body that fails to parse is
		 * still returned non-empty, and in that case fetched keeps only the offers parsed before
		 * the failure.
		 */
		@Override
		protected String doInBackground(String... params) {

			String retstring = "";
			try {
				// Both must be null to get the 0.0 defaults, which happens when initialize found
				// no location.
				if (lat == null && lng == null) {
					lat = 0.0;
					lng = 0.0;

				}

				// The theme, emirate and all filter selections come from the same preferences
				// file, stored as a size key plus numbered keys.
				SharedPreferences preferences = getSharedPreferences(
						"goodliving", MODE_PRIVATE);
				String theme = preferences.getString("themehome", null);
				String emirate = preferences.getString("emirate", null);
				int size = preferences.getInt("size_area_filter_Home", 0);
				int sizecusin = preferences.getInt("size_cusin_filter_Home", 0);
				Log.e("lat lng", lat + "   " + lng);
				Log.e("sizearea", size + "");
				int sizecat = preferences.getInt("size_cat_filter_home", 0);
				Log.e("size_pref", sizecat + "");
				String catestring = "";
				// Joins the chosen categories with commas; for example "Cafe" and "Buffet" give
				// "Cafe,Buffet," before the trailing comma is cut below.
				for (int j = 0; j < sizecat; j++) {

					catestring += ""
							+ preferences.getString("cat_filter_home" + j, "")
							+ ",";

				}

				if (sizecat > 0) {
					catestring = catestring.substring(0,
							catestring.length() - 1);
				}
				Log.e("lat lng", lat + "   " + lng);
				// With no category chosen, the server is asked for "All".
				if (sizecat == 0) {
					catestring = "All";
				}

				// Builds the path as returnOffers/emirate/theme/categories/lat/lng; a null emirate
				// or theme appears in the path as the text "null".
				String finalurl = getResources().getString(R.string.url_link)
						+ "returnOffers/" + emirate + "/" + theme + "/"
						+ catestring + "/" + lat + "/" + lng;
				// Only spaces are escaped; every other character is sent as it is.
				finalurl = finalurl.replace(" ", "%20");
				Log.e("url", finalurl + "");
				response1 = CustomHttpClient.executeHttpGet(finalurl);
				Log.e("ress", finalurl + "");
				retstring = response1.toString();

				Log.e("retstr", retstring);
				// The lists are cleared only after the response arrives. If the request throws,
				// the lists keep their old contents. The offer lists of the shown list are
				// replaced in onPostExecute.
				arrimg.clear();
				tempprem.clear();
				themeimg.clear();
				offersnearid.clear();

				ArrayList<String> seletcedArea1 = new ArrayList<String>();
				ArrayList<String> seletcedcusin1 = new ArrayList<String>();
				ArrayList<String> offerloc = new ArrayList<String>();
				// Loads the chosen areas and cuisines. A count of zero means that filter is off.
				for (int i = 0; i < size; i++) {
					seletcedArea1.add(preferences.getString(
							"area_filter_Home" + i, ""));

				}
				for (int i = 0; i < sizecusin; i++) {
					seletcedcusin1.add(preferences.getString(
							"cusin_filter_Home" + i, ""));

				}

				// Expects an object with a "data" array; every field read below must be present,
				// or getString throws and ends the loop.
				JSONObject obj = new JSONObject(retstring);
				JSONArray ja;

				ja = obj.getJSONArray("data");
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
					if (jo.getString("Distance").length() > 0) {
						gow.setthemedistance(jo.getString("Distance"));

					} else {
						// offers without a distance sort last
						gow.setthemedistance("999999");
					}

					gow.setthemenearloc(jo.getString("Nearest_location"));
					gow.setthemenew(jo.getString("New"));

					tmg.setMainimgid(jo.getString("offerId"));
					tmg.setMainimgurl(jo.getString("Offer_Image_1__c"));

					// Cuisines arrive as one string split on ';', so "Italian;Pizza" is matched as
					// "Italian" and "Pizza".
					String[] elements = jo.getString("Cuisine__c").split(";");
					// offerloc is reused, so it is cleared for each offer before its locations are
					// loaded.
					offerloc.clear();
					JSONArray locjson = jo.getJSONArray("location");
					for (int e = 0; e < locjson.length(); e++) {
						String loc = locjson.getString(e);
						offerloc.add(loc);

					}
					gow.setthemenew(jo.getString("New"));
					// Four cases. With no filters every offer is kept. With both filters an offer
					// needs an area match and a cuisine match. With one filter only that one is
					// tested.
					if (size == 0 && sizecusin == 0) {
						themeimg.add(tmg);
						fetched.add(gow);
						if (jo.getString("is_premium").equals("1")) {
							tempprem.add(jo.getString("is_premium"));
						}
					} else if (size > 0 && sizecusin > 0) {

						// disjoint is true when none of the offer's locations is a chosen area, so
						// the empty branch drops the offer.
						if (Collections.disjoint(offerloc, seletcedArea1)) {

						} else {
							// The offer is added once when a chosen cuisine matches one of its
							// cuisines.
							for (int k = 0; k < seletcedcusin1.size(); k++) {

								for (int j = 0; j < elements.length; j++) {
									Log.e("loaction", seletcedcusin1.get(k)
											+ "" + elements[j]);

									if (seletcedcusin1.get(k).equals(
											elements[j]) && !fetched.contains(gow)) {
										if (jo.getString("is_premium").equals(
												"1")) {
											tempprem.add(jo
													.getString("is_premium"));
										}
										themeimg.add(tmg);
										fetched.add(gow);

									}

								}
							}
						}

					} else if (size > 0) {
						// Area filter only: kept when at least one offer location is among the
						// chosen areas.
						if (Collections.disjoint(offerloc, seletcedArea1)) {

						} else {
							if (jo.getString("is_premium").equals("1")) {
								tempprem.add(jo.getString("is_premium"));
							}
							themeimg.add(tmg);
							fetched.add(gow);

						}
					} else if (sizecusin > 0) {
						ArrayList<ThemeGetter> temp = new ArrayList<ThemeGetter>();
						for (int k = 0; k < seletcedcusin1.size(); k++) {

							for (int j = 0; j < elements.length; j++) {
								Log.e("loaction", seletcedcusin1.get(k) + ""
										+ elements[j]);

								// Cuisine filter only: the contains check stops a second add when
								// more than one chosen cuisine matches.
								if (seletcedcusin1.get(k).equals(elements[j]) && !fetched.contains(gow)) {

									temp.add(gow);

									if (jo.getString("is_premium").equals("1")) {
										tempprem.add(jo.getString("is_premium"));
									}
									themeimg.add(tmg);
									fetched.add(gow);
								}
							}
						}
					}

					Log.e("sizethmmmmm", "" + themeimg.size());
				}

			} catch (Exception ee) {

			}

			return retstring;

		}

		/**
		 * Runs on the UI thread after doInBackground and replaces the pager and list adapters on
		 * each fetch.
		 */
		@Override
		protected void onPostExecute(String sJson) {
			if (progress.isShowing()) {
				progress.dismiss();
			}

			try {
				// The pager adapter is built over this still-empty list. Pages are added to it
				// below and then announced with notifyDataSetChanged.
				ArrayList<ThemeImgsGetter> newimgs = new ArrayList<ThemeImgsGetter>();

				newimgs.clear();

				adapter = new pagertheme(SearchActivityDining.this,
						newimgs);
				myPager.setAdapter(adapter);
				// Only a non-empty body replaces the shared lists. After a failed request they
				// keep the previous results, and the retry dialog below is shown.
				if (sJson.length() != 0) {
					gowarrayRefresh.clear();
					gowarray.clear();
					gowarray2.clear();
					gowarray.addAll(fetched);
				}
				adapter1 = new FinalDingingListviewAdapter(
						SearchActivityDining.this, gowarray);
				list.setAdapter(adapter1);
				if (sJson.length() == 0) {

					new AlertDialog.Builder(SearchActivityDining.this)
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
												// The retry reuses this task's progress dialog and
												// runs only if the connectivity check passes.
												new FetchOffers(progress)
														.execute();
											}

										}
									}).show();

				} else if (gowarray == null || gowarray.size() == 0) {

					// No offer passed the filters: Premium is greyed and disabled, the empty text
					// is shown and the pager gets a single fixed entry.
					if (tempprem.size() == 0) {
						prem.setTextColor(getResources().getColor(
								R.color.premllgrey));
						prem.setClickable(false);
					} else {
						prem.setClickable(true);
					}
					list.setEmptyView(emptyText);
					SharedPreferences preferences = getSharedPreferences(
							"goodliving", MODE_PRIVATE);
					String theme = preferences.getString("themehome", null);
					String emirate = preferences.getString("emirate", null);
					adapter1
							.notifyDataSetChanged();
					emptyText.setText("No offers available for " + theme
							+ " in " + emirate + " with this criteria.");

					ThemeImgsGetter placeholder = new ThemeImgsGetter();

					placeholder.setMainimgid("0");
					placeholder.setMainimgurl("http://ab");
					newimgs.add(placeholder);

					adapter.notifyDataSetChanged();

				} else {
					Log.e("key2", "" + gowarray.size());

					// Both full lists receive all kept offers before gowarray is cut to the first
					// ten; for example 23 offers give 10 on screen and the See More footer stays.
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

					// With ten or fewer offers everything is already visible, so the footer is
					// removed; 8 offers show all 8 with no button.
					if (gowarrayRefresh.size() <= 10) {
						btnLoadMore.setVisibility(View.GONE);
						list.removeFooterView(btnLoadMore);
					}

					// Sorts by distance; the ten picked above were taken in response order, so the
					// getNearby call below re-slices the ten nearest from the sorted gowarray2.
					Collections.sort(gowarray, new CustomComparator());
					Collections.sort(gowarrayRefresh, new CustomComparator());
					Collections.sort(gowarray2, new CustomComparator());
					adapter1.notifyDataSetChanged();

					getNearby();

					list.setEmptyView(emptyText);
					SharedPreferences preferences = getSharedPreferences(
							"goodliving", MODE_PRIVATE);
					String theme = preferences.getString("themehome", null);
					String emirate = preferences.getString("emirate", null);

					emptyText.setText("No offers available for " + theme
							+ " in " + emirate + " with this criteria.");

					ThemeImgsGetter placeholder = new ThemeImgsGetter();

					// The first pager page is this fixed entry, followed by up to three slides
					// from the front of gowarray; two offers give three pages in all.
					placeholder.setMainimgid("a");
					placeholder.setMainimgurl("http");
					newimgs.add(placeholder);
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

					}

					adapter.notifyDataSetChanged();

					// Premium is usable only when at least one kept offer is premium.
					if (tempprem.size() == 0) {
						prem.setTextColor(getResources().getColor(
								R.color.premllgrey));
						prem.setClickable(false);

					} else {
						prem.setClickable(true);
					}
					CirclePageIndicator cpi1 = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
					cpi1.setPageColor(Color.parseColor("#26cccccc"));
					cpi1.setViewPager(myPager);
					// The indicator radius is read from a string resource and must parse as an
					// integer.
					cpi1.setRadius(Integer.parseInt(getResources().getString(
							R.string.c_radus)));

				}

			} catch (Exception ee) {

			}

		}

	}

	/**
	 * initialize uses the analytics client and actionBarDetails uses the font that initialize
	 * loads, so the clients must be created first and the two calls must keep this order.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.temp);

		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, Protocol.HTTPS);

		initialize();
		actionBarDetails();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();

	}

	// method to get various components from XML
	private void initialize()
	{
		try {
			// The whole setup sits in one try, so an exception skips every later view lookup and
			// listener.
			dialog = new ProgressDialog(this);

			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			if (location != null) {
				lat = location.getLatitude();
				lng = location.getLongitude();

			}
			search = (RelativeLayout) findViewById(R.id.search);
			search.setVisibility(RelativeLayout.GONE);

			emptyText = (TextView) findViewById(android.R.id.empty);
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");

			// The search text is sent only to analytics; the request URL in FetchOffers does not
			// include it.
			nameoflist = getIntent().getStringExtra("searchtext");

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

			btncuis = (Button) findViewById(R.id.Cuisine);
			btncuis.setOnClickListener(this);
			new1 = (Button) findViewById(R.id.New);
			new1.setOnClickListener(this);
			neraby = (Button) findViewById(R.id.nearby);
			neraby.setOnClickListener(this);

			// The See More footer is created here and added before any adapter is set; getNearby
			// and additems later add or remove it as the list length changes.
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
					// Loads more only while the full list is longer than the visible slice.
					if (gowarrayRefresh.size() > gowarray.size()) {

						flag_loading = true;
						additems();

					}

				}
			});

		} catch (Exception ee) {

		}

	}

	/**
	 * Builds a custom action bar. setupUI makes touches on it hide the keyboard. The bar is tinted
	 * by theme and has a back button.
	 */
	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View view = getLayoutInflater().inflate(R.layout.action_bar, null);
		setupUI(view);
		ImageView right = (ImageView) view.findViewById(R.id.right_image);
		right.setBackgroundResource(R.drawable.filter);
		right.setVisibility(View.INVISIBLE);
		ImageView back = (ImageView) view.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back starts the detail page as a new activity rather than finishing this one.
				Intent inte = new Intent(getApplicationContext(),
						MainPageDetailActivity.class);

				startActivity(inte);

			}
		});
		SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
		String theme = preferences.getString("themehome", null);
		// Expects the themehome preference to be set, since equals is called on it directly; other
		// themes keep the layout's default color.
		if (theme.equals("Casual Dining")) {
			view.setBackgroundColor(Color.parseColor("#ffd402"));
		}
		if (theme.equals("Fine Dining")) {
			view.setBackgroundColor(Color.parseColor("#f15923"));
		}

		TextView ab = (TextView) view.findViewById(R.id.action_bar_header);

		ab.setTypeface(font);
		ab.setText("Search Results");
		getActionBar().setCustomView(view);
	}

	/**
	 * Fetches again on each resume, including the return from an offer's detail screen, so the
	 * shared lists are rebuilt and the list returns to its default view.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (checkInternetConnection()) {
			ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage("Loading");
			new FetchOffers(pd).execute();
		}

	}

	/**
	 * Resets all four buttons to their normal look first, so only the pressed one is highlighted;
	 * Premium stays grey when no premium offers were kept.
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

		btncuis.setBackgroundResource(R.drawable.menu_n);

		btncuis.setTextColor(Color.BLACK);
		new1.setBackgroundResource(R.drawable.menu_n);

		new1.setTextColor(Color.BLACK);
		neraby.setBackgroundResource(R.drawable.menu_n);

		neraby.setTextColor(Color.BLACK);

		switch (v.getId())

		{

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
		case R.id.Cuisine:
			btncuis.setBackgroundResource(R.drawable.menu_p);
			getCuisine();
			break;

		}

	}

	/**
	 * Walks the view tree recursively and attaches a listener to every view that is not an
	 * EditText. The listener hides the keyboard and returns false, so the touch still reaches the
	 * view.
	 */
	public void setupUI(View view) {
		if (!(view instanceof EditText)) {

			view.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View arg0, MotionEvent arg1) {
					HideSoftKeyBoard.hideKeyboard(SearchActivityDining.this);
					return false;
				}

			});

		}

		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				View innerView = ((ViewGroup) view).getChildAt(i);

				setupUI(innerView);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	private void onLeftSwipe() {
		finish();
	}

	private void onRightSwipe() {

	}

	/**
	 * Orders offers by distance, parsed as a double, so missing distances stored as the large
	 * default sort after real ones; non-numeric text makes parseDouble throw.
	 */
	public class CustomComparator implements Comparator<ThemeGetter> {
		@Override
		public int compare(ThemeGetter o1, ThemeGetter o2) {
			return Double.compare(Double.parseDouble(o1.getthemedistance()),
					Double.parseDouble(o2.getthemedistance()));
		}
	}

	/**
	 * Shows every offer in gowarrayRefresh whose new flag is "1", all at once, and hides the load
	 * button.
	 */
	private void getNew() {

		arraynew = new ArrayList<ThemeGetter>();
		btnLoadMore.setVisibility(View.GONE);
		for (int i = 0; i < gowarrayRefresh.size(); i++) {
			if (gowarrayRefresh.get(i).getthemenew().equals("1")) {
				arraynew.add(gowarrayRefresh.get(i));

			}

		}

		adapter1 = new FinalDingingListviewAdapter(SearchActivityDining.this, arraynew);
		// Clearing the adapter before setting the new one makes the list drop its old rows.
		list.setAdapter(null);
		list.setAdapter(adapter1);
		list.setEmptyView(emptyText);
		SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
		String theme = preferences.getString("themehome", null);
		String emirate = preferences.getString("emirate", null);

		emptyText.setText("No offers available for " + theme + " in " + emirate
				+ " with this criteria.");
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent detailIntent = new Intent(getApplicationContext(),
						OfferDetailActivity.class);
				detailIntent.putExtra("offerid", arraynew.get(arg2)
						.getthemeid());
				detailIntent.putExtra("location", arraynew.get(arg2)
						.getthemenearloc());
				startActivity(detailIntent);
			}
		});
		adapter1.notifyDataSetChanged();

	}

	/**
	 * Restores the default view: rebuilds gowarrayRefresh from the full copy, sorts it by distance
	 * and shows the first ten. For example, 15 offers show 10 with See More and 9 offers show all
	 * 9.
	 */
	private void getNearby() {

		gowarrayRefresh.clear();
		btnLoadMore.setVisibility(View.VISIBLE);
		// The footer is re-added when an earlier call removed it, then removed again below when
		// ten or fewer offers exist.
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
		adapter1 = new FinalDingingListviewAdapter(
				SearchActivityDining.this, gowarray);
		list.setAdapter(null);
		list.setAdapter(adapter1);
		list.setEmptyView(emptyText);
		SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
		String theme = preferences.getString("themehome", null);
		String emirate = preferences.getString("emirate", null);
		emptyText.setText("No offers available for " + theme + " in " + emirate
				+ " with this criteria.");

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent detailIntent = new Intent(getApplicationContext(),
						OfferDetailActivity.class);
				detailIntent.putExtra("offerid", gowarray.get(arg2)
						.getthemeid());
				detailIntent.putExtra("location", gowarray.get(arg2)
						.getthemenearloc());

				startActivity(detailIntent);

			}
		});
		adapter1.notifyDataSetChanged();

	}

	/**
	 * Shows every offer in gowarrayRefresh whose premium flag is "1", all at once, and hides the
	 * load button.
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
		adapter1 = new FinalDingingListviewAdapter(SearchActivityDining.this, arraynew);
		list.setAdapter(null);
		list.setAdapter(adapter1);
		list.setEmptyView(emptyText);
		SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
		String theme = preferences.getString("themehome", null);
		String emirate = preferences.getString("emirate", null);
		emptyText.setText("No offers available for " + theme + " in " + emirate
				+ " with this criteria.");
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent detailIntent = new Intent(getApplicationContext(),
						OfferDetailActivity.class);
				detailIntent.putExtra("offerid", arraynew.get(arg2)
						.getthemeid());
				detailIntent.putExtra("location", arraynew.get(arg2)
						.getthemenearloc());
				startActivity(detailIntent);
			}
		});
		adapter1.notifyDataSetChanged();

	}

	/**
	 * Sorts both lists by cuisine and shows the whole of gowarrayRefresh rather than a slice of
	 * ten. The click handler indexes gowarrayRefresh, matching the adapter's list.
	 */
	private void getCuisine() {
		Collections.sort(gowarray, (new CustomComparatorCuisine()));
		btnLoadMore.setVisibility(View.GONE);
		Collections.sort(gowarrayRefresh, (new CustomComparatorCuisine()));
		chunkList = new ArrayList<ThemeGetter>();
		if (gowarrayRefresh.size() > 7) {
			for (int i = 0; i < 7; i++) {
				chunkList.add(gowarrayRefresh.get(i));
			}
		}
		adapter1 = new FinalDingingListviewAdapter(SearchActivityDining.this, gowarrayRefresh);
		list.setAdapter(null);
		list.setAdapter(adapter1);
		// Records the cuisine filter use with the analytics client when it is ready.
		ccHttp.add("dFilter", "Cuisine");
		if (ccHttp.isInitialized()) {
			try {
				ccHttp.bcp();
			} catch (Exception e) {

			}
		}

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent detailIntent = new Intent(getApplicationContext(),
						OfferDetailActivity.class);
				detailIntent.putExtra("offerid", gowarrayRefresh.get(arg2)
						.getthemeid());
				detailIntent.putExtra("location", gowarrayRefresh.get(arg2)
						.getthemenearloc());
				startActivity(detailIntent);

			}
		});
		list.setEmptyView(emptyText);
		SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
		String theme = preferences.getString("themehome", null);
		String emirate = preferences.getString("emirate", null);
		emptyText.setText("No offers available for " + theme + " in " + emirate
				+ " with this criteria.");
		adapter1.notifyDataSetChanged();

	}

	/**
	 * Sorts by cuisine text with String.compareTo, which is case-sensitive. An empty cuisine sorts
	 * after any non-empty one, so "" against "Arabic" returns a positive value, and two empties
	 * compare equal.
	 */
	public class CustomComparatorCuisine implements Comparator<ThemeGetter> {
		@Override
		public int compare(ThemeGetter o1, ThemeGetter o2) {
			int result;
			if (o1.getthemecuisine().equals("")
					&& o2.getthemecuisine().equals("")) {

				result = 0;
			} else if (o1.getthemecuisine().equals("")) {

				result = Integer.MAX_VALUE;
			} else if (o2.getthemecuisine().equals("")) {

				result = Integer.MIN_VALUE;

			} else {

				result = o1.getthemecuisine().compareTo(o2.getthemecuisine());

			}
			return result;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionevent) {
		super.dispatchTouchEvent(motionevent);

		return true;
	}

	/**
	 * Returns true only when the active network is connected and at least one interface typed WIFI
	 * or MOBILE is connected. If the active network is up but of another type, it returns false
	 * without a dialog. With no active network it shows an info dialog and returns false.
	 */
	private boolean checkInternetConnection() {
		boolean result = false;
		// Get Connectivity Manager
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Details for All Network Interfaces
		NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();

		if (connManager.getActiveNetworkInfo() != null
				&& connManager.getActiveNetworkInfo().isAvailable()
				&& connManager.getActiveNetworkInfo().isConnected()) {
			boolean haveConnectedWifi = false;
			boolean haveConnectedMobile = false;

			for (NetworkInfo ni : networkInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			result = haveConnectedWifi || haveConnectedMobile;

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
			result = false;
		}
		return result;
	}

	// Appends up to 10 more offers from the full list to the visible list
	public void additems() {
		// Continues from the first offer not yet shown. This relies on gowarray being the front of
		// gowarrayRefresh, as getNearby and onPostExecute leave it.
		int j = gowarray.size();

		// Adds at most ten and stops early once every offer is shown; 10 of 23 shown becomes 20,
		// then 23 on the next press.
		for (int i = 0;; i++) {

			if (i == 10) {
				break;
			}
			if (gowarrayRefresh.size() == gowarray.size()) {
				break;
			}
			if (gowarrayRefresh.size() >= j) {
				gowarray.add(gowarrayRefresh.get(j));
				j++;
			}

		}

		flag_loading = false;
		Log.e("size", gowarrayRefresh.size() + "ddd" + gowarray.size());
		// Once all offers are visible the footer is removed, so See More cannot be pressed again.
		if (gowarrayRefresh.size() == gowarray.size()) {
			btnLoadMore.setVisibility(View.GONE);
			list.removeFooterView(btnLoadMore);
		}
		adapter1.notifyDataSetChanged();
	}

	private class SwipeGestureDetector extends SimpleOnGestureListener {
		// Swipe properties
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_MAX_OFF_PATH = 200;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		/**
		 * A fling counts as a swipe only when vertical drift is at most 200 px, horizontal travel
		 * exceeds 120 px and horizontal speed exceeds 200 px/s. For example, x from 400 to 250 at
		 * speed 500 is a left swipe, which finishes the activity. It always returns false, so the
		 * fling is never consumed.
		 */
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
					SearchActivityDining.this.onLeftSwipe();

					// Right swipe
				} else if (-diff > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					SearchActivityDining.this.onRightSwipe();

				}
			} catch (Exception e) {

			}
			return false;
		}
	}

}
