/*
 * Shows the offer list for one theme, fetched from a server for the chosen emirate, category
 * filter and last known network position. onCreate calls initialize to bind views and preferences,
 * then actionBarDetails to colour the bar by the "name" extra, checks connectivity and location
 * providers, and starts FetchOffers. Its worker builds the request path, parses the JSON "data"
 * array and applies the area filter into a per-task list. Its onPostExecute then copies that list
 * into the static lists: gowarrayRefresh holds the full list, gowarray1 an untouched copy, and
 * gowarray the page of up to ten bound to the list. The Premium, New and Nearby buttons rebuild
 * the list adapter from these lists, and the See More footer grows the page ten offers at a time.
 * The search box runs one asynInstantSearch lookup per text change, from three characters on, to
 * fill its suggestions.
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
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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
import com.viewpagerindicator.CirclePageIndicator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both click interfaces: onClick switches among the Premium, New and Nearby views,
 * while the activity's own onItemClick is empty because every list rebuild installs its own item
 * listener.
 */
public class HomeGardenActivity extends Activity implements OnClickListener,OnItemClickListener {
	SharedPreferences preferences;
	ImageView arrow;
	TextView emptyText;
	/**
	 * Full result of the last fetch, which getNearby sorts by distance; Premium and New filter it,
	 * and See More pages from it. Static, so it outlives this instance.
	 */
	public static ArrayList<ThemeGetter> gowarrayRefresh =new ArrayList<ThemeGetter>();
	String nameoflist;
	LocationManager lm;
	LinearLayout lay1;
	RelativeLayout t,search;
	String response, response1;
	ProgressDialog dialog;
	TextView name;
	AutoCompleteTextView editText_search;
	FinalDingingListviewAdapter adapter1;
	/**
	 * The page bound to the list adapter in the Nearby view: the first ten offers, grown in place
	 * by ten on each See More click.
	 */
	public static ArrayList<ThemeGetter> gowarray = new ArrayList<ThemeGetter>();
	/**
	 * Copy of all kept offers of the last fetch; getNearby refills gowarrayRefresh from it, so the
	 * Nearby view can be restored without a new request.
	 */
	public static ArrayList<ThemeGetter> gowarray1 = new ArrayList<ThemeGetter>();
	Typeface font;
	public static int pagerflag=1;
	ViewPager myPager;
	FrameLayout rel;
	default_pagertheme adapter;
	TextView nameplace;
	ListView list;
	Button prem, new1, neraby;
	Editor editor;
	private CrowdControl ccHttp;
	private CrowdControl ccHttps;
	ArrayAdapter<String> instantSearchAdapter;
	ImageView dot1,dot2,dot3;

	/** Client id of the Crowd Control account. */
	private static final int CLIENT_ID = 4519;

	/** Timeout in milliseconds. */
	private static final int TIMEOUT_MILLIS = 5000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_garden);
		 
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);

		// initialize must come first, because actionBarDetails reads nameoflist, font, arrow,
		// search and nameplace, which initialize sets; a null list name makes its equals checks
		// throw.
		initialize();
		actionBarDetails();
		
		// Nothing is fetched without a connection; checkInternetConnection shows its own dialog in
		// most of those cases.
		if(checkInternetConnection()){
			
			boolean gps_enabled = false;
            boolean network_enabled = false;

           
            // lm is normally set by initialize; this covers initialize having thrown before it got
            // that far.
            if(lm==null)
            {
            	lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);	
            }
            
            // Any exception leaves the flag false, so that provider counts as off.
            try {
                gps_enabled = lm
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                // do nothing...
            }
            try {
                network_enabled = lm
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                // do nothing...
            }
            

            try {
                if (!gps_enabled && !network_enabled) {
                	
                	// The GPS prompt appears at most once here: gpsflag 1 means not yet shown, and
                	// it is set to 2 before the dialog, so later visits go straight to the fetch.
                	// The dialog cannot be cancelled, so the fetch starts only once OK is tapped.
                	if(MainPageDetailActivity.gpsflag==1)
                	{
                		MainPageDetailActivity.gpsflag=2;
                		AlertDialog.Builder dialog = new AlertDialog.Builder(
        						this);
        				dialog.setMessage("Please switch on GPS & location service.");
        				dialog.setPositiveButton("OK",
        						new DialogInterface.OnClickListener() {
        							@Override
        							public void onClick(DialogInterface paramDialogInterface,
        									int paramInt) {
        								
        								ProgressDialog progress = new ProgressDialog(
        										HomeGardenActivity.this);
        								progress.setMessage("Loading");
        								new FetchOffers(progress).execute();
        								
        							}
        						});

        				dialog.setCancelable(false);
        				dialog.show();
                	}
                	else
                	{
                		// Providers are off but the prompt was already shown, so the fetch starts
                		// at once; lat and lng may be null, and FetchOffers then sends 0.0 for
                		// both.
                		ProgressDialog progress = new ProgressDialog(this);
        				progress.setMessage("Loading");
        				new FetchOffers(progress).execute();
                	}
                    
                    

                }
                else
                {
                	// At least one provider is on, so the fetch starts without a prompt.
                	ProgressDialog progress = new ProgressDialog(this);
    				progress.setMessage("Loading");
    				new FetchOffers(progress).execute();
                }
           

            } catch (Exception e) {
            }
        

        }	

	}

	/**
	 * Installs a custom action bar: the filter icon opens Filter_Activitynew with the list name,
	 * the back icon finishes this activity, and the colours and title follow nameoflist.
	 */
	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		// Touching any non-EditText part of the bar hides the soft keyboard.
		setupUI(addView);
		ImageView right = (ImageView) addView.findViewById(R.id.right_image);
		right.setBackgroundResource(R.drawable.filter);
		right.setPadding(4, 4, 30, 4);

		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Intent inte = new Intent(getApplicationContext(), Filter_Activitynew.class);
				inte.putExtra("name", nameoflist);
				startActivity(inte);
			}
		});

		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView actionbartext = (TextView) addView.findViewById(R.id.action_bar_header);

		actionbartext.setTypeface(font);

		// Each known list name sets its own arrow, accent colours and title. The checks are
		// independent ifs on distinct strings, so at most one matches. Names must match exactly as
		// written, "chidren" included. An unknown name leaves the header text and background as
		// inflated.
		if (nameoflist.equals("Casual")) {
			arrow.setImageResource(R.drawable.arrow_cd);
			
			search.setBackgroundColor(Color.parseColor("#fef6d0"));
			nameplace.setTextColor(Color.parseColor("#ffd402"));
			addView.setBackgroundColor(Color.parseColor("#ffd402"));
			actionbartext.setText("Casual Dining");
		}
		// This is the only branch that leaves the search bar background unchanged.
		if (nameoflist.equals("Fine Dining")) {
			arrow.setImageResource(R.drawable.down1);
			
			nameplace.setTextColor(Color.parseColor("#f15923"));
			addView.setBackgroundColor(Color.parseColor("#f15923"));
			actionbartext.setText("Fine Dining");
		}
		if (nameoflist.equals("shopping")) {
			arrow.setImageResource(R.drawable.arrow_shopping);
			
			search.setBackgroundColor(Color.parseColor("#efd2de"));
			nameplace.setTextColor(Color.parseColor("#ad1d59"));
			addView.setBackgroundColor(Color.parseColor("#ad1d59"));
			actionbartext.setText("Shopping");
		}
		if (nameoflist.equals("beauty")) {
			search.setBackgroundColor(Color.parseColor("#fdc2e6"));
			arrow.setImageResource(R.drawable.arrow_beauty);
			
			nameplace.setTextColor(Color.parseColor("#d46cab"));
			addView.setBackgroundColor(Color.parseColor("#d46cab"));
			actionbartext.setText("Beauty & Wellness");
		}
		if (nameoflist.equals("chidren")) {
			arrow.setImageResource(R.drawable.arrow_children);
			
			search.setBackgroundColor(Color.parseColor("#cceffc"));
			nameplace.setTextColor(Color.parseColor("#00adee"));
			addView.setBackgroundColor(Color.parseColor("#00adee"));
			actionbartext.setText("Children");
		}
		if (nameoflist.equals("health")) {
			arrow.setImageResource(R.drawable.arrow_hf);
			
			search.setBackgroundColor(Color.parseColor("#e2f4f2"));
			nameplace.setTextColor(Color.parseColor("#6dc8bf"));
			addView.setBackgroundColor(Color.parseColor("#6dc8bf"));
			actionbartext.setText("Health & Fitness");
		}
		if (nameoflist.equals("services")) {
			search.setBackgroundColor(Color.parseColor("#d9d1fe"));
			arrow.setImageResource(R.drawable.arrow_services);
			
			nameplace.setTextColor(Color.parseColor("#271e53"));
			addView.setBackgroundColor(Color.parseColor("#271e53"));
			actionbartext.setText("Services");
		}
		if (nameoflist.equals("home")) {
			arrow.setImageResource(R.drawable.down2);
			
			nameplace.setTextColor(Color.parseColor("#8dc63f"));
			search.setBackgroundColor(Color.parseColor("#e8f4d9"));
			addView.setBackgroundColor(Color.parseColor("#8dc63f"));
			actionbartext.setText("Home & Garden");
		}
		if (nameoflist.equals("adventure")) {
			arrow.setImageResource(R.drawable.arrow_al);
			
			nameplace.setTextColor(Color.parseColor("#a34f25"));
			search.setBackgroundColor(Color.parseColor("#eddcd3"));
			addView.setBackgroundColor(Color.parseColor("#a34f25"));
			actionbartext.setText("Adventure & Leisure");
		}

		getActionBar().setCustomView(addView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(getApplicationContext(),
				"YOUR_FLURRY_API_KEY");
		
		ccHttp.startSession();

		String theme = preferences.getString("theme", null);
		// The theme is wrapped in angle brackets; a missing theme is sent as the text "null", and
		// the same holds for the emirate below.
		ccHttp.add("int", "app_gl_offers_<" + theme + ">");
		
		String emirate = preferences.getString("emirate", null);

		// Area filters are stored as a count plus the keys area_filter0 to area_filter(n-1). With
		// no filters the value is "All". Otherwise each name gets a trailing comma and the last
		// one is cut, so A and B give "A,B".
		int size = preferences.getInt("size_area_filter", 0);
		String larea = "";

		if (size == 0) {
			larea = "All";
		} else {
			for (int j = 0; j < size; j++) {
				larea += preferences
						.getString("area_filter" + j, "") + ",";
			}
			larea = larea.substring(0, larea.length() - 1);
		}

		// Categories use the same count-plus-index scheme. Here the last comma is removed, unlike
		// the category string that FetchOffers sends.
		int sizecat = preferences.getInt("size_cat_filter", 0);
		String lsubcat = "";

		if (sizecat == 0) {
			lsubcat = "All";
		} else {

			for (int j = 0; j < sizecat; j++) {
				lsubcat += preferences.getString(
						"cat_filter" + j, "")
						+ ",";
			}
			lsubcat = lsubcat.substring(0, lsubcat.length() - 1);
		}
		
		ccHttp.add("genp", "dCity" + " = " + emirate);
		ccHttp.add("genp", "dCategoryType" + " = " + theme);
		ccHttp.add("genp", "dSubCategory" + " = " + lsubcat);
		ccHttp.add("genp", "dGLArea" + " = " + larea);
		
		// Data is sent only when the client reports that it is initialized, and any failure while
		// sending is ignored so the screen still starts.
		if (ccHttp.isInitialized()) {
			try {
				ccHttp.bcp();
			} catch (Exception localException) {
			}
		}    

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
		

	}

	/**
	 * Last known network position, or null when none is known; FetchOffers puts 0.0 in both when
	 * they are null.
	 */
	Double lat,lng;
	/**
	 * Binds the views, reads the list name and preferences, records analytics, and wires the
	 * search box, emirate picker and See More footer. The whole body runs inside one try, so an
	 * exception at any step silently skips the rest. onResume calls it again after a filter
	 * change, which sets every listener and the footer up anew.
	 */
	private void initialize() {
		try {
			
			dialog = new ProgressDialog(this);
			lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
			Location l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			if (l!= null) {
				lat = l.getLatitude();
				lng = l.getLongitude();
			}
			
			
			emptyText = (TextView) findViewById(android.R.id.empty);

			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			nameoflist = getIntent().getStringExtra("name");

			preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
			String uid = preferences.getString("uid", "");
			String themenew = preferences.getString("theme", "");

			if (uid.length() != 0 && uid != null && !uid.equals("null")) {
				FlurryAgent.logEvent("Theme Listing - " + themenew);
			} else {
				FlurryAgent.logEvent("Theme Listing - " + themenew);
			}

			Tracker t1 = GoogleAnalytics.getInstance(this.getApplicationContext())
					.newTracker("UA-0000000-0");

			t1.setScreenName("Theme Listing - " + themenew);
			t1.enableAdvertisingIdCollection(true);
			FlurryAgent.onPageView();

			nameplace = (TextView) findViewById(R.id.textView_name);

			search = (RelativeLayout) findViewById(R.id.search);
			editText_search=(AutoCompleteTextView)findViewById(R.id.editText_search);
			
			
			// The keyboard search action opens SearchActivity only with three or more characters.
			// Returning false for shorter text leaves the key to its default handling.
			editText_search.setOnEditorActionListener(new OnEditorActionListener(){
			    @Override
			    public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
			        if(editText_search.getText().length()>=3&&actionId==EditorInfo.IME_ACTION_SEARCH)
			        {
			        	HideSoftKeyBoard.hideKeyboard(HomeGardenActivity.this);
			        	Intent inte = new Intent(getApplicationContext(),SearchActivity.class);
						inte.putExtra("searchtext", editText_search.getText().toString());
						startActivity(inte);

						return true;
			        }
			     else
			     {
			    	 return false;
			     }
			    }});
			
			arrow = (ImageView) findViewById(R.id.dot_doewn);
			rel = (FrameLayout) findViewById(R.id.main);
			myPager = (ViewPager) findViewById(R.id.mypager1);
			name = (TextView) findViewById(R.id.textView_name);
			name.setTypeface(font);
			lay1 = (LinearLayout) findViewById(R.id.lay1);
			

			list = (ListView) findViewById(R.id.listView_offer);

			temp.add("aaa");
			temp.add("assd");
			temp.add("aa");

			list.setFocusable(true);
			list.setOnItemClickListener(this);
			prem = (Button) findViewById(R.id.Premimum);
			prem.setOnClickListener(this);
			new1 = (Button) findViewById(R.id.New);
			new1.setOnClickListener(this);

			neraby = (Button) findViewById(R.id.nearby);
			neraby.setOnClickListener(this);
			
			// This label is what FetchOffers puts in the request path, so it must hold the chosen
			// emirate before a fetch starts.
			String emirate = preferences.getString("emirate", null);
			name.setText(emirate);

			// Emirate picker. Choosing an entry saves it with the area reset to "All", then
			// refetches and selects Nearby. With no connection, only the label and preferences
			// change.
			lay1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					final ArrayList<String> astr=new ArrayList<String>();
					astr.add("Abu Dhabi");
					astr.add("Dubai");
					astr.add("Northern Emirates");
					astr.add("Sharjah");
					final Dialog dialog = new Dialog(HomeGardenActivity.this);
					dialog.setContentView(R.layout.spinner_list);

					dialog.setCanceledOnTouchOutside(true);
					dialog.setTitle("Choose your Emirate");
					ListView lis=(ListView)dialog.findViewById(R.id.list);
					ArrayAdapter<String> m=new ArrayAdapter<String>(HomeGardenActivity.this,android.R.layout.simple_list_item_1,astr);
					
					lis.setAdapter(m);
					lis.setOnItemClickListener(new OnItemClickListener(){

						@Override
						public void onItemClick(
								AdapterView<?> arg0, View arg1,
								final int positition, long arg3) {
							
							String s = astr.get(positition);
							name.setText(astr.get(positition));
							editor = preferences.edit();
							editor.putString("area", "All");		
							editor.putString("emirate", astr.get(positition));					
							editor.commit();
							if(checkInternetConnection()){
								ProgressDialog progress = new ProgressDialog(HomeGardenActivity.this);
								progress.setMessage("Loading");
					        	new FetchOffers(progress).execute();
								// performClick runs getNearby at once on the lists that still hold
								// the previous results. The fetch replaces them when it finishes,
								// and its onPostExecute calls getNearby again whenever any offer
								// was kept.
								neraby.performClick();
					        	
					        }
							
							dialog.dismiss();
						}});
					dialog.show();
					
				}

			});
			// Instant search: every text change cancels the previous lookup. A new lookup runs
			// only from three characters on, and shorter text empties the current suggestion list.
			editText_search.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					
					String key=s.toString();
					if(mtask!=null)
					{
						mtask.cancel(true);
					}					
					Log.e("key",key);
					// A task is created even for short keys, so mtask always refers to the latest
					// key; it is executed only at three characters or more.
					mtask=new asynInstantSearch(key);
					
					if(key.length()>=3)
					{
						mtask.execute();
					}
					else
					{
						instanceSearchArray.clear();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			// Tapping a suggestion searches for that merchant name directly.
			editText_search.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
						long arg3) {
					
					String serachKeyword=(String) arg0.getItemAtPosition(pos);
					HideSoftKeyBoard.hideKeyboard(HomeGardenActivity.this);
					
					Intent inte = new Intent(getApplicationContext(),SearchActivity.class);
					inte.putExtra("searchtext", serachKeyword);
					startActivity(inte);
					
				}
			});
			
			flag_loading = false;
			
			// Any footer from an earlier initialize is removed before a new button is made, so a
			// repeated call does not stack two See More footers.
			list.removeFooterView(btnLoadMore);
			btnLoadMore=new Button(this);
			btnLoadMore.setText("See More");
			btnLoadMore.setBackgroundResource(android.R.color.transparent);
			flag_loading = false;
			btnLoadMore.setVisibility(android.view.View.VISIBLE);
			// adding footer view to listview before setting adapter
			list.addFooterView(btnLoadMore);

			list.setSmoothScrollbarEnabled(true);
			
			btnLoadMore.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					
					Log.e("size",gowarrayRefresh.size()+"ddd"+gowarray.size()+"");

					// Pages only while the full list still holds offers that are not yet shown.
					if (gowarrayRefresh.size() > gowarray.size()) {
						
						flag_loading = true;
								additems();
					}
				}
				
				
			});
			

		} catch (Exception e) {
		}
	}
	
	/** Moves up to ten more offers from the full list into the visible list. */
	public void additems()
	{
		final int pageSize = 10;
		// Copying resumes at index gowarray.size() and keeps the order of gowarrayRefresh. With 25
		// offers and 10 shown, one click copies indexes 10 to 19; the next copies 20 to 24, stops
		// early, and removes the footer.
		int j=gowarray.size();
		for (int y = 0; y < pageSize; y++) {

			// j equals gowarray.size() at every step, so when both sizes match there is nothing
			// left to copy, and the break keeps j inside gowarrayRefresh.
			if(gowarrayRefresh.size()==gowarray.size())
			{
				break;
			}
			else
			{
				if(gowarrayRefresh.size()>=j)
				{
					gowarray.add(gowarrayRefresh.get(j));
					
					j++;
				}
			}
		}
		flag_loading = false;
		Log.e("size",gowarrayRefresh.size()+"ddd"+gowarray.size()+"");
		if(gowarrayRefresh.size()==gowarray.size())
		{
			btnLoadMore.setVisibility(android.view.View.GONE);
			list.removeFooterView(btnLoadMore);
		}
		
		// Premium and New hide the footer, so this path only runs while adapter1 shows gowarray.
		adapter1.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		
		// Clearing the text also fires the text watcher with an empty key, which empties the
		// suggestion list.
		editText_search.setText("");
		
		// Pager slides: a fixed placeholder comes first, then the first min(size, 3) offers of the
		// shown page. Five offers give four slides; no offers give only the placeholder.
		ArrayList<ThemeImgsGetter> newimgs = new ArrayList<ThemeImgsGetter>();
		ThemeImgsGetter placeholder = new ThemeImgsGetter();
		placeholder.setMainimgid("a");
		placeholder.setMainimgurl("http");
		newimgs.add(placeholder);
		
		if(gowarray.size()>0)
		{
			
			
			if (gowarray.size()>=3) {
				for (int i = 0; i < 3; i++) {
					ThemeImgsGetter slide = new ThemeImgsGetter();
					slide.setMainimgid(gowarray.get(i).getthemeid());
					slide.setMainimgurl(gowarray.get(i).getImagurl());
					newimgs.add(slide);
				}
				

			}
			else if (gowarray.size()==2) {
				for (int i = 0; i < 2; i++) {
					ThemeImgsGetter slide = new ThemeImgsGetter();
					slide.setMainimgid(gowarray.get(i).getthemeid());
					slide.setMainimgurl(gowarray.get(i).getImagurl());
					newimgs.add(slide);
				}
				

			}
			else if (gowarray.size()==1) {
				for (int i = 0; i < 1; i++) {
					ThemeImgsGetter slide = new ThemeImgsGetter();
					slide.setMainimgid(gowarray.get(i).getthemeid());
					slide.setMainimgurl(gowarray.get(i).getImagurl());
					newimgs.add(slide);
				}
				

			}
			
		}

		
		
		adapter = new default_pagertheme(this, newimgs);
		myPager.setAdapter(null);
		myPager.setAdapter(adapter);
		
		CirclePageIndicator cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
		cpi.setPageColor(Color.parseColor("#26cccccc"));
		
		
		
		// super.onResume runs only after the pager has been rebuilt from the current page.
		super.onResume();
		
		
		// Filter_Activitynew sets its submitflag to 2 to ask for a reload, and the reload resets it.
		if (Filter_Activitynew.submitflag == 2) {
			
			Filter_Activitynew.submitflag = 1;
			// Re-running initialize rebuilds the listeners and footer and resets the emirate label
			// from preferences before the refetch.
			initialize();
			
			if(checkInternetConnection()){
				
				boolean gps_enabled = false;
	            boolean network_enabled = false;

	            if(lm==null)
	            {
	            	lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);	
	            }
	            
	            try {
	                gps_enabled = lm
	                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
	            } catch (Exception ex) {
	                // do nothing...
	            }
	            try {
	                network_enabled = lm
	                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	            } catch (Exception ex) {
	                // do nothing...
	            }
	            
	            // Unlike in onCreate, this prompt neither holds back the fetch nor changes
	            // gpsflag, so it appears after every filter change while providers are off and the
	            // flag is still 1.
	            if (!gps_enabled && !network_enabled) {
                	
                	if(MainPageDetailActivity.gpsflag==1)
                	{
                		AlertDialog.Builder dialog = new AlertDialog.Builder(
        						this);
        				dialog.setMessage("Please switch on GPS & location service.");
        				dialog.setPositiveButton("OK",
        						new DialogInterface.OnClickListener() {
        							@Override
        							public void onClick(DialogInterface paramDialogInterface,
        									int paramInt) {
        								
        								paramDialogInterface.dismiss();
        								
        								
        							}
        						});

        				dialog.show();
                	}
                	
                }

	            // The fetch and the Nearby selection run as in the emirate picker: Nearby first
	            // shows the old lists, and the fetch result replaces them later.
	            ProgressDialog progress = new ProgressDialog(this);
				progress.setMessage("Loading");
	        	new FetchOffers(progress).execute();
				neraby.performClick();
	        	
	        	
	           
	        }	
			
		}  
	}

	/**
	 * Loads offers for the current emirate, theme, categories and position. doInBackground builds
	 * the request and parses it into fetched, applying the area filter. onPostExecute swaps the
	 * result into the shared lists and rebuilds the list and pager. An empty return string means
	 * that the request, or some step before it, failed.
	 */
	public class FetchOffers extends AsyncTask<String, String, String> {

		ProgressDialog progress;
		// The offers kept by the area filter. The worker fills this list, and onPostExecute moves
		// it into the shared lists that the shown list reads.
		ArrayList<ThemeGetter> fetched = new ArrayList<ThemeGetter>();

		public FetchOffers(ProgressDialog dialog) {
			this.progress = dialog;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The caller's message is replaced, and cancellation is turned off, so the user waits
			// for the result.
			progress.setMessage("Please Wait..");
			progress.show();
			progress.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {

			String retstring = "";
			try {

				// Both are null only when initialize found no last known location. They are then
				// fixed at 0.0 on the activity, so later fetches also send 0.0 until a later
				// initialize finds a location.
				if (lat == null && lng == null) {

					lat = 0.0;
					lng = 0.0;
				}
				String theme = preferences.getString("theme", null);
				String cat = preferences.getString("categories", null);

				int size = preferences.getInt("size_area_filter", 0);

				int sizecat = preferences.getInt("size_cat_filter", 0);

				Log.e("size_pref", size+"");
				// Categories are "All" when none are selected. Otherwise each is followed by a
				// comma and the last comma is kept, so X and Y give "X,Y,".
				String catestring = "";
				if (sizecat == 0) {
					catestring = "All";
				}
				for (int j = 0; j < sizecat; j++) {
					catestring = catestring
							+ ""
							+ preferences.getString("cat_filter" + j, "")
							+ ",";

				}
				
				Log.e("lat lng", lat + "   " + lng);
				
				Log.e("lat lng", lat + "   " + lng);
				
				String finalurl;
				// Stored themes containing Beauty, Health, Home or Adventure are sent with their
				// full labels, and any other theme as stored. A null theme throws here, which
				// leaves retstring empty. Only spaces become %20; other characters such as "&" go
				// into the path unchanged.
				if (theme.contains("Beauty")) {
					finalurl = (getResources().getString(R.string.url_link) + "returnOffers/"
							+ name.getText().toString() + "/"
							+ "Beauty & Wellness" + "/" + catestring + "/" + lat
							+ "/" + lng).replace(" ", "%20");
				} else if (theme.contains("Health")) {
					finalurl = (getResources().getString(R.string.url_link) + "returnOffers/"
							+ name.getText().toString() + "/"
							+ "Health & Fitness" + "/" + catestring + "/" + lat
							+ "/" + lng).replace(" ", "%20");
				} else if (theme.contains("Home")) {
					finalurl = (getResources().getString(R.string.url_link) + "returnOffers/"
							+ name.getText().toString() + "/"
							+ "Home & Garden" + "/" + catestring + "/" + lat
							+ "/" + lng).replace(" ", "%20");
				} else if (theme.contains("Adventure")) {
					finalurl = (getResources().getString(R.string.url_link) + "returnOffers/"
							+ name.getText().toString() + "/"
							+ "Adventure & Leisure" + "/" + catestring + "/"
							+ lat + "/" + lng).replace(" ", "%20");
				} else {
					finalurl = (getResources().getString(R.string.url_link) + "returnOffers/"
							+ name.getText().toString() + "/" + theme + "/"
							+ catestring + "/" + lat + "/" + lng).replace(" ",
							"%20");
				}

				Log.e("uuuuuuuuuuuuuuu", finalurl);

				// If the request or toString throws, retstring stays empty and onPostExecute
				// treats the result as a timeout.
				response1 = CustomHttpClient.executeHttpGet(finalurl);

				retstring = response1.toString();
				Log.e("retstr", retstring);

				// The lists are cleared only after the response is received. If the request
				// throws, the earlier results remain. The offer lists of the shown list are
				// replaced in onPostExecute.
				arrimg.clear();
				tempprem.clear();
				offersnearid.clear();
				ArrayList<String> seletcedArea1 = new ArrayList<String>();
				Log.e("size", size + "");
				ArrayList<String> offerloc = new ArrayList<String>();
				for (int j = 0; j < size; j++) {
					seletcedArea1.add(preferences
							.getString("area_filter" + j, ""));
				}
				
				
				
				// A parse failure after this point leaves retstring set, so onPostExecute shows
				// whatever offers reached fetched before the failure.
				JSONObject obj = new JSONObject(retstring);
				JSONArray ja = obj.getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);

					ThemeGetter gow = new ThemeGetter();
					ThemeImgsGetter tmg = new ThemeImgsGetter();
					arrimg.add(jo.getString("Offer_Image_1__c"));
					offersnearid.add(jo.getString("offerId"));

					gow.setImagurl(jo.getString("Offer_Image_1__c"));
					gow.setthemeid(jo.getString("offerId"));
					gow.setName(jo.getString("Merchant_Name"));
					gow.setDescp(jo.getString("Title"));
					gow.setfornonsub(jo.getString("For_Non_Subscribers__c"));
					gow.setLogo(jo.getString("Offer_Image_1__c"));

					gow.setthemepremium(jo.getString("is_premium"));
					gow.setthemecuisine(jo.getString("Cuisine__c"));
					

					// An empty distance becomes 999999, so it parses and CustomComparator sorts it
					// after real distances; for example, "2.5" comes before it.
					if(jo.getString("Distance").length()>0)
					{
						gow.setthemedistance(jo.getString("Distance"));
					}
					else
					{
						gow.setthemedistance("999999");
					}
					gow.setthemenearloc(jo.getString("Nearest_location"));
					gow.setthemenew(jo.getString("New"));
					
					// offerloc is reused for each offer and emptied first, so the area test sees
					// only this offer's locations.
					offerloc.clear();
					
					JSONArray locjson=jo.getJSONArray("location");
					for (int e = 0; e < locjson.length(); e++) {
						String loc=locjson.getString(e);
						offerloc.add(loc);
					}
					
					
					
					gow.setthemenew(jo.getString("New"));
					// With no area filter every offer is kept. tempprem gets one entry per kept
					// premium offer, and its size later decides whether the Premium button is
					// active.
					if (size == 0) {
						
						
						fetched.add(gow);
						
						if (jo.getString("is_premium").equals("1")) {
							tempprem.add(jo.getString("is_premium"));
						}
					} else {
						
						// keep only offers located in at least one of the selected areas
						boolean locflag = Collections.disjoint(offerloc, seletcedArea1);
						
						if(locflag==false)
						{
							fetched.add(gow);
							
							if (jo.getString("is_premium").equals("1")) {
								tempprem.add(jo.getString("is_premium"));
							}
						}
					}
					
					// themeimg gets one entry per offer in the response, whether or not the area
					// filter kept it.
					tmg.setMainimgid(jo.getString("offerId"));
					tmg.setMainimgurl(jo.getString("Offer_Image_1__c"));
					themeimg.add(tmg);
					Log.e("dfff", i + "");
					
					
				}
			}

			catch (Exception e) {

			}

			return retstring;

		}

		@Override
		protected void onPostExecute(String sJson) {

			
			if (progress.isShowing())
				progress.dismiss();
			try {
				
				// An empty result offers a retry that reuses the same ProgressDialog and leaves
				// the shown lists as they were.
				if (sJson.length()==0) {
					new AlertDialog.Builder(HomeGardenActivity.this)
			        .setIcon(android.R.drawable.ic_dialog_info)
			        .setTitle("Message")
			        .setMessage("Connection time out. Please try again")
			        .setPositiveButton("Try again", new DialogInterface.OnClickListener()
			        {
			            public void onClick(DialogInterface dialog, int which)
			            {
			            	dialog.cancel();

			    			if (checkInternetConnection()) {
			    				new FetchOffers(progress).execute();
			    			}
			            }

			        })
			        .show();
				} else {
					
					// The shared lists are replaced here on the UI thread, never by the worker, so
					// the bound adapter never sees them change off that thread.
					gowarray.clear();
					gowarray1.clear();
					gowarrayRefresh.clear();
					gowarray.addAll(fetched);

					adapter1 = new FinalDingingListviewAdapter(
							HomeGardenActivity.this, gowarray);
					list.setAdapter(null);
					list.setAdapter(adapter1);
					ArrayList<ThemeImgsGetter> newimgs = new ArrayList<ThemeImgsGetter>();
					adapter = new default_pagertheme(
							HomeGardenActivity.this, newimgs);
					myPager.setAdapter(null);
					myPager.setAdapter(adapter);

					// No offer was kept: show the criteria message, and give the pager only a
					// placeholder slide with id "0".
					if (gowarray == null || gowarray.size()==0) {
						if (tempprem.size() == 0) {
							prem.setTextColor(getResources().getColor(
									R.color.premllgrey));
							prem.setClickable(false);
						} else {
							prem.setClickable(true);
						}
						list.setEmptyView(emptyText);
						
						String theme = preferences.getString("theme", "");
						emptyText.setText("No offers available for "  + theme + " in "
								+ name.getText().toString() + " with this criteria.");
						adapter1.notifyDataSetChanged();
						ThemeImgsGetter placeholder = new ThemeImgsGetter();
						placeholder.setMainimgid("0");
						placeholder.setMainimgurl("http://ab");
						newimgs.add(placeholder);

						adapter.notifyDataSetChanged();

					} else {
						Log.e("key2", "key" + gowarray.size());
						
						// gowarrayRefresh and gowarray1 get every kept offer, and gowarray is cut
						// to the first ten in response order. With 23 offers the page holds 10 and
						// See More stays; with ten or fewer the footer is removed.
						gowarrayRefresh.addAll(gowarray);
						gowarray1.addAll(gowarray);
						
						gowarray.clear();
						
						
						if(gowarrayRefresh.size()>=10)
						{
							for (int j = 0; j < 10; j++) {

								gowarray.add(gowarrayRefresh.get(j));
						}
						
						}
						else
						{
							for (int j = 0; j < gowarrayRefresh.size(); j++) {

								gowarray.add(gowarrayRefresh.get(j));
						}
						}
						
						
						if (gowarrayRefresh.size() <= 10) 
						{
							
							
							
							btnLoadMore.setVisibility(android.view.View.GONE);
							
							list.removeFooterView(btnLoadMore);
							
						}
						
						// Both lists are sorted after the page is cut, so the page holds the first
						// ten offers as received, in distance order. getNearby, called below since
						// the page is non-empty, rebuilds the page from the sorted copy.
						Collections.sort(gowarray,
								new CustomComparator());
						
Collections.sort(gowarrayRefresh,
								new CustomComparator());
						
						adapter1.notifyDataSetChanged();
						list.setEmptyView(emptyText);
						String theme = preferences.getString("theme", "");
						emptyText.setText("No offers available for "  + theme + " in "
								+ name.getText().toString() + " with this criteria.");

						if (tempprem.size() == 0) {
							prem.setTextColor(getResources().getColor(
									R.color.premllgrey));
							prem.setClickable(false);
						} else {
							prem.setClickable(true);
						}


						// Positions index gowarray, matching the adapter bound above; getNearby
						// later installs its own listener with the same index scheme.
						list.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {

								
								

								Intent detailIntent = new Intent(
										getApplicationContext(),
										OfferDetailActivity.class);
								detailIntent.putExtra("offerid",
										gowarray.get(arg2).getthemeid());
								
								detailIntent.putExtra("location", gowarray.get(arg2).getthemenearloc());
								startActivity(detailIntent);

							}
						});

						
						

						// Slides are built as in onResume: the placeholder, then up to three
						// offers of the page.
						ThemeImgsGetter placeholder = new ThemeImgsGetter();
						placeholder.setMainimgid("a");
						placeholder.setMainimgurl("http");
						newimgs.add(placeholder);

						if (gowarray.size()>0) {

							if (gowarray.size()>=3) {
								for (int i = 0; i < 3; i++) {
									ThemeImgsGetter slide = new ThemeImgsGetter();
									slide.setMainimgid(gowarray.get(i).getthemeid());
									slide.setMainimgurl(gowarray.get(i).getImagurl());
									newimgs.add(slide);
								}
							} else if (gowarray.size()==2) {
								for (int i = 0; i < 2; i++) {
									ThemeImgsGetter slide = new ThemeImgsGetter();
									slide.setMainimgid(gowarray.get(i).getthemeid());
									slide.setMainimgurl(gowarray.get(i).getImagurl());
									newimgs.add(slide);
								}

							}
							else if (gowarray.size()==1) {
								for (int i = 0; i < 1; i++) {
									ThemeImgsGetter slide = new ThemeImgsGetter();
									slide.setMainimgid(gowarray.get(i).getthemeid());
									slide.setMainimgurl(gowarray.get(i).getImagurl());
									newimgs.add(slide);
								}

							}
							adapter.notifyDataSetChanged();
							// getNearby rebuilds the page, adapter and item listener from
							// gowarray1, and records dFilter=Nearby.
							getNearby();
						}
						adapter.notifyDataSetChanged();
						CirclePageIndicator cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
						
						cpi.setPageColor(Color.parseColor("#26cccccc"));
						
						cpi.setViewPager(myPager);
						// The indicator radius is read from a string resource and parsed as an
						// int; a non-numeric value throws, and the catch below only logs it.
						cpi.setRadius(Integer.parseInt(HomeGardenActivity.this
								.getResources().getString(R.string.c_radus)));

					}
				}
				
			}catch (Exception e) {
				
				Log.e("exceptionnn",e+"");
			}

		}

	}
	

	ArrayList<ThemeImgsGetter> themeimg = new ArrayList<ThemeImgsGetter>();
	/**
	 * Holds one "1" per kept premium offer of the last fetch; only its size is read, to set the
	 * Premium button's colour and clickability.
	 */
	ArrayList<String> tempprem = new ArrayList<String>();
	ArrayList<String> offersnearid = new ArrayList<String>();
	private	ArrayList<String>	Place	=	new ArrayList<String>();
	ArrayList<String> temp = new ArrayList<String>();

	@Override
	public void onClick(View v) {
		
		// All three buttons are first reset to the unselected look. Premium text is black when the
		// last fetch had premium offers and grey otherwise. Then the clicked button is highlighted
		// and its view is built.
		if(tempprem.size()!=0)
		{
			prem.setBackgroundResource(R.drawable.menu_n);
			prem.setTextColor(this.getResources().getColor(R.color.black));
			
		}
		else
		{
			prem.setBackgroundResource(R.drawable.menu_n);
			prem.setTextColor(this.getResources().getColor(R.color.premllgrey));	
		}
		
		new1.setBackgroundResource(R.drawable.menu_n);
		new1.setTextColor(Color.BLACK);
		neraby.setBackgroundResource(R.drawable.menu_n);
		neraby.setTextColor(Color.BLACK);

		switch (v.getId()) {
		case R.id.Premimum:
			
			// Premium has its own selected background. With no premium offers it keeps the
			// unselected look, but getPremium still runs and shows the empty text.
			if(tempprem.size()!=0)
			{
				
				prem.setBackgroundResource(R.drawable.menu_por);
				prem.setTextColor(this.getResources().getColor(R.color.white));
			}
			else
			{
				prem.setBackgroundResource(R.drawable.menu_n);
				prem.setTextColor(this.getResources().getColor(R.color.premllgrey));	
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

	ArrayList<ThemeGetter> arraynew;

	Button btnLoadMore;
	boolean flag_loading;
			
	/**
	 * Walks the view tree depth first and makes every view except an EditText hide the keyboard on
	 * touch. Returning false lets the touch go on to the view's own handling.
	 */
	public void setupUI(View view) {
		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					HideSoftKeyBoard.hideKeyboard(HomeGardenActivity.this);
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

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * Shows offers from the full list whose New flag is "1", sorted by distance, in a fresh
	 * adapter without See More. Item clicks index arraynew. The empty text is a fixed message here
	 * rather than the criteria message. Records dFilter=New.
	 */
	private void getNew() {
		
		btnLoadMore.setVisibility(android.view.View.GONE);
		
		arraynew = new ArrayList<ThemeGetter>();

		for		(	int	j	=	0;	j	<	gowarrayRefresh.size();	j++	)	{

			if		(	gowarrayRefresh.get(j).getthemenew().equals("1")	)	{
				
				arraynew.add(gowarrayRefresh.get(j));
			
		}  
		}
		
		Collections.sort(arraynew, new CustomComparator());

		
		adapter1 = new FinalDingingListviewAdapter(
				HomeGardenActivity.this, arraynew);
		list.setAdapter(null);
		list.setAdapter(adapter1);
		list.setEmptyView(emptyText);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent detailIntent = new Intent(getApplicationContext(),
						OfferDetailActivity.class);
				detailIntent.putExtra("offerid", arraynew.get(arg2).getthemeid());
				
				detailIntent.putExtra("location", arraynew.get(arg2).getthemenearloc());
				startActivity(detailIntent);

			}
		});
		String theme = preferences.getString("theme", "");
		emptyText.setText("Something awesome is in the works.");
		adapter1.notifyDataSetChanged();
		ccHttp.add("genp", "dFilter=New");
		
		

		if (ccHttp.isInitialized()) {
			try {
				ccHttp.bcp();
			} catch (Exception localException) {
			}
		}
	}

	/**
	 * Restores the Nearby view from gowarray1: it refills gowarrayRefresh, re-adds the footer if
	 * none is present, sorts, and takes the first ten offers, or all if fewer, as the page. Any
	 * exception shows a "try again" dialog rather than ending the activity.
	 */
	private void getNearby() {
		try {
			
			gowarrayRefresh.clear();
			btnLoadMore.setVisibility(android.view.View.VISIBLE);
			// The footer count check keeps a second footer from being added when Nearby is chosen
			// twice.
			if (list.getFooterViewsCount() == 0)
				list.addFooterView(btnLoadMore);
			
			
			ArrayList<ThemeGetter> gowarraynear = new ArrayList<ThemeGetter>();
			
			gowarrayRefresh.addAll(gowarray1);

			// With ten or fewer offers there is nothing to page, so the footer goes.
			if (gowarrayRefresh.size() <= 10) {
				
				btnLoadMore.setVisibility(android.view.View.GONE);
				
				
				list.removeFooterView(btnLoadMore);
				
			}
			

			Collections.sort(gowarrayRefresh, new CustomComparator());
			
			
			// gowarray1 is sorted as well, so later restores start from a sorted copy.
			Collections.sort(gowarray1, new CustomComparator());
			gowarray.clear();
			
			if(gowarrayRefresh.size()>=10)
			{
			for (int j = 0; j < 10; j++) {

				gowarray.add(gowarrayRefresh.get(j));
		}
			}
			else
			{
				for (int j = 0; j < gowarrayRefresh.size(); j++) {

					gowarray.add(gowarrayRefresh.get(j));
			}
			}
			
			Collections.sort(gowarraynear, new CustomComparator());
			adapter1 = new FinalDingingListviewAdapter(
					HomeGardenActivity.this, gowarray);
			list.setAdapter(null);
			list.setAdapter(adapter1);
			list.setEmptyView(emptyText);
			// Positions index gowarray, which See More grows in place, so newly added rows are
			// clickable too.
			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent detailIntent = new Intent(
							getApplicationContext(), OfferDetailActivity.class);
					detailIntent.putExtra("offerid", gowarray.get(arg2)
							.getthemeid());
					
					detailIntent.putExtra("location", gowarray.get(arg2).getthemenearloc());
					startActivity(detailIntent);

				}
			});
			String theme = preferences.getString("theme", "");
			emptyText.setText("No offers available for "  + theme + " in "
					+ name.getText().toString() + " with this criteria.");
			adapter1.notifyDataSetChanged();

			ccHttp.add("genp", "dFilter=Nearby");

			if (ccHttp.isInitialized()) {
				try {
					ccHttp.bcp();
				} catch (Exception localException) {
				}
			}
			
		} catch (Exception e1) {
			new AlertDialog.Builder(HomeGardenActivity.this)
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .setTitle("Message")
	        .setMessage("Sorry, Please try again.")
	        .setPositiveButton("OK", new DialogInterface.OnClickListener()
	        {
	            public void onClick(DialogInterface dialog, int which)
	            {
	            	dialog.cancel();
	            }

	        })
	        .show();
		}

	}

	/**
	 * Keeps offers whose premium flag is "1", without sorting, so the order follows
	 * gowarrayRefresh, which getNearby leaves sorted by distance. The footer is hidden, and item
	 * clicks index arraynew. Records dFilter=Premium.
	 */
	private void getPremium() {
		
		btnLoadMore.setVisibility(android.view.View.GONE);
		
		arraynew = new ArrayList<ThemeGetter>();

		for		(	int	j	=	0;	j	<	gowarrayRefresh.size();	j++	)	{
			
			if		(	gowarrayRefresh.get(j).getthemepremium().equals("1")	)	{
				
				arraynew.add(gowarrayRefresh.get(j));
			
		}  
		}

		adapter1 = new FinalDingingListviewAdapter(
				HomeGardenActivity.this, arraynew);
		list.setAdapter(null);
		list.setAdapter(adapter1);
		list.setEmptyView(emptyText);

		String theme = preferences.getString("theme", "");
		emptyText.setText("No offers available for "  + theme + " in "
				+ name.getText().toString() + " with this criteria.");
		adapter1.notifyDataSetChanged();

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent detailIntent = new Intent(getApplicationContext(),
						OfferDetailActivity.class);
				detailIntent.putExtra("offerid", arraynew.get(arg2).getthemeid());
				detailIntent.putExtra("location", arraynew.get(arg2).getthemenearloc());
				startActivity(detailIntent);

			}
		});
		ccHttp.add("genp", "dFilter=Premium");

		if (ccHttp.isInitialized()) {
			try {
				ccHttp.bcp();
			} catch (Exception localException) {
			}
		}

	}

	/**
	 * Every event still goes through normal dispatch, but the activity always reports it as
	 * consumed, whatever the views returned.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);

		return true;
	}

	/**
	 * True only when an active network is available and connected and at least one network of type
	 * WIFI or MOBILE is connected. The "Internet not available" dialog appears only when there is
	 * no connected active network; an active network of another type returns false with no dialog.
	 */
	private boolean checkInternetConnection() {
		boolean value = false;
		boolean wifiAvailable = false;
		boolean mobileAvailable = false;
		ConnectivityManager conManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();

		if (conManager.getActiveNetworkInfo() != null
				&& conManager.getActiveNetworkInfo().isAvailable()
				&& conManager.getActiveNetworkInfo().isConnected()) {
			for (NetworkInfo netInfo : networkInfo) {
				if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
					if (netInfo.isConnected())
						wifiAvailable = true;
				if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
					if (netInfo.isConnected())
						mobileAvailable = true;
			}
			if ((wifiAvailable == true) || (mobileAvailable == true)) {
				value = true;
			}
		} else {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Internet not available, Cross check your internet connectivity and try again")
					.setTitle("Info");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			AlertDialog alert = builder.create();
			alert.show();  

		}
		return value;
	}

	/** Orders offers by ascending distance. */
	public class CustomComparator implements Comparator<ThemeGetter> {
		/**
		 * Distances are strings. FetchOffers stores 999999 for empty ones, so those offers sort
		 * last, e.g. 0.8, 3.2, 999999.
		 */
		@Override
		public int compare(ThemeGetter o1, ThemeGetter o2) {
			// Values must parse as doubles, and an unparsable one throws.
			return Double.compare(Double.parseDouble(o1.getthemedistance()),
					Double.parseDouble(o2.getthemedistance()));
		}
	}
	
    /**
     * The latest lookup; onTextChanged cancels it before creating the next one.
     */
    asynInstantSearch mtask;
	
	ArrayList<String> instanceSearchArray=new ArrayList<String>();
	ArrayList<String> arrnew = new ArrayList<String>();
	ArrayList<String> arrimg = new ArrayList<String>();
	/**
	 * Fetches merchant-name suggestions for one key. A task that the next keystroke cancels never
	 * reaches onPostExecute, because AsyncTask calls onCancelled instead, so an older lookup
	 * cannot overwrite newer suggestions.
	 */
	class asynInstantSearch extends AsyncTask<String, Void, String> {

		String key;
		// The suggestions of this lookup. The worker fills a new list and onPostExecute shows it,
		// so the list of the shown adapter is never changed off the UI thread.
		ArrayList<String> suggestions = instanceSearchArray;
		public asynInstantSearch(String key)
		{
			this.key=key;
		}
		

		@Override
		protected String doInBackground(String... arg0) {
			
			String retstring = "";
        	try 
        	{
        		String emirate=null;
        		
        		// The emirate is read again for each lookup, so a choice in the emirate dialog
        		// applies from the next keystroke on.
        		if( preferences.getString("emirate", null)!=null)
    			{
    				emirate = preferences.getString("emirate", null);
    			}
        		SharedPreferences preful = getSharedPreferences("goodliving", MODE_PRIVATE);
        		String uid = preful.getString("uid", null);
	    		 
        		// The emirate can be null, in which case "null" is sent in the path. The key is
        		// encoded as one path segment.
        		if(key.length()>0)
	    		{
	    			// URLEncoder turns a space into "+", which is then changed to %20, so "ab c"
	    			// is sent as "ab%20c".
	    			response = CustomHttpClient.executeHttpGet((getResources().getString(R.string.url_link) + "instantSearch/"+emirate+"/"+ URLEncoder.encode(key, "UTF-8").replace("+", "%20")).replace(" ", "%20"));
	    			Log.e("retstr",getResources().getString(R.string.url_link) + "instantSearch/"+emirate+"/"+ key);
				retstring = response.toString();
				Log.e("retstr",retstring);
				// A new suggestion list is filled on the worker thread. The adapter is rebuilt on
				// it in onPostExecute.
				suggestions = new ArrayList<String>();
	    	    JSONArray ja = new JSONObject(retstring).getJSONArray("data");

	    	    for(int i=0;i<ja.length();i++)
	            {
	            	JSONObject jo = (JSONObject) ja.get(i);
	            	suggestions.add(jo.getString("Merchant_Name"));
				
					Log.e("name",jo.getString("Merchant_Name"));
					
				}
	    	    
	    		}
        	}
	            
	          
	        catch (Exception e) {
	        	
	        }
			return retstring;
		}
		
		
		
		@Override
		protected void onPostExecute(String sJson)
        {
			
			// A lookup that failed before creating its own list hands back the current list
			// unchanged. The adapter is rebuilt over the new list each time rather than updated in
			// place.
			instanceSearchArray = suggestions;
			Log.e("size",instanceSearchArray.size()+"");
			instantSearchAdapter = new ArrayAdapter<String>(HomeGardenActivity.this, R.layout.autosearch, instanceSearchArray);
		    
			editText_search.setAdapter(instantSearchAdapter);

			instantSearchAdapter.notifyDataSetChanged();
			
        }



	}
}
