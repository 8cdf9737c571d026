/*
 * Runs the home screen. On creation it binds the layout's views and listeners, builds the action
 * bar and side drawer, and registers for push messages. When a network is connected it starts
 * three background tasks: one for the promotional banner images, one for the newest offers in the
 * chosen emirate, and one for the offers near the last known network location. Each task does its
 * HTTP GET and JSON parsing off the UI thread and fills static parallel lists. Its onPostExecute
 * then maps list positions onto up to ten numbered slot views (deal1..10, new1..10) found by
 * resource name, and a slot click opens the offer detail screen with the id and location at that
 * position. The chosen emirate, theme filters, guest flag and login flag all live in the
 * "goodliving" shared preferences, which many of the methods read and write.
 */
package com.ae.goodliving.main;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ae.goodliving.main.Class.GCMClientManager;
import com.ae.goodliving.main.Class.HideSoftKeyBoard;
import com.ae.goodliving.main.Class.ThemeImgsGetter;
import com.ae.goodliving.main.Class.pagermain;
import com.ae.goodliving.main.adpater.ImageAdpater;
import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;
import com.navdrawer.SimpleSideDrawer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the theme tiles, the gift-of-week image and the view-all
 * link. Every other view gets an anonymous listener. The offer and image lists are static, so the
 * last fetched results outlive any one instance of the activity.
 */
public class MainPageDetailActivity extends Activity implements OnClickListener {

	ImageView gift_week;

	TextView name,neartextvis,vistext;
	
	String response;
	/**
	 * The plain client and the HTTPS client below are both built with this same id.
	 */
	private static final int CLIENT_ID = 4519; // For CrowdControl
	/**
	 * Its only use is as the timeout of the audience request in onStart, where it is passed
	 * together with TimeUnit.MILLISECONDS.
	 */
	private static final int TIMEOUT_MILLIS = 5 * 1000; // 5 seconds until a
														// timeout is declared
	private CrowdControl ccHttp, ccHttps; // For CrowdControl
	/**
	 * Set in onCreate from the system service; publishNotification looks up its own local
	 * AlarmManager instead of reading this field.
	 */
	public static AlarmManager alarmMgr;
	/**
	 * Boxed so that a missing location shows up as null. initialize then sets both to 0.0, and
	 * they are written into the newest and nearest offer URLs as text, e.g. "/0.0/0.0".
	 */
	Double lat, lng;
	/**
	 * Set only by the GCM success callback in callGCM. If it is still null when FetchGuestTask
	 * runs, that task's catch leaves its result empty, so the Guest flag is not written.
	 */
	public static String regId;

	LinearLayout lay1;
	/**
	 * Emirate names copied from the name view on the UI thread before a fetch starts, so the
	 * background threads read a plain String instead of touching the view. namestr is filled
	 * inside FetchPromotionalImages through runOnUiThread.
	 */
	String namestr = "",namestrnew = "",namestrnear = "";

	HttpGet httpGet;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * refreshflag is set to 1 when the view-all link reloads the nearest offers.
	 */
	static int gpsflag=1,refreshflag=0;
	/**
	 * Cleared and refilled in FetchPromotionalImages.onPostExecute, together with the url and type
	 * lists at the same positions.
	 */
	static ArrayList<String> promotionalimgid = new ArrayList<String>();
	/**
	 * Only promotionalimgtype gets a list here; promotionalimgurl receives a new list in
	 * initialize before any fetch runs.
	 */
	static ArrayList<String> promotionalimgurl,promotionalimgtype = new ArrayList<String>();
	/**
	 * Parallel lists of the newest offers. Index i of the id, url and desc lists, together with
	 * nearestloc, describes one offer, and all four are filled in
	 * FetchNewestOffers.doInBackground.
	 */
	static ArrayList<String> offersnewid = new ArrayList<String>();
	static ArrayList<String> offersnewurl = new ArrayList<String>();
	static ArrayList<String> offersnewdesc = new ArrayList<String>();
	/**
	 * nearestloc pairs with the offersnew lists, and nearestlocnear with the offersnear lists,
	 * position for position.
	 */
	static ArrayList<String> nearestloc = new ArrayList<String>();
	static ArrayList<String> nearestlocnear = new ArrayList<String>();
	ViewPager myPager;
	CirclePageIndicator cpi;
	Typeface font;

	ImageView home, shopping, finedining, casualdining, children, services,
			deal1, deal2, deal3, deal4, dot1, dot2, dot3, deal5, deal6, deal7,
			deal8, new1, new2, new3, new4, new5, new6, new7, new8, new9, new10;
	TextView new_eachtext1, new_eachtext2, new_eachtext3, new_eachtext4,
			new_eachtext5, new_eachtext6, new_eachtext7, new_eachtext8,
			new_eachtext9, new_eachtext10;
	RelativeLayout relnew1, relnew2, relnew3, relnew4, relnew5, relnew6,
			relnew7, relnew8, relnew9, relnew10;
	/**
	 * Parallel lists of the nearest offers, filled by FetchNearestOffers. A slot listener reads
	 * the id and location at the same index.
	 */
	static ArrayList<String> offersnearidnear = new ArrayList<String>();
	static ArrayList<String> offersnearurlnear = new ArrayList<String>();
	static ArrayList<String> offersneardescnear = new ArrayList<String>();

	ImageView glofferimg, health, beauty, advent;
	TextView them_arrow,textView_viewalloddd1;

	/**
	 * One progress dialog shared by FetchNearestOffers and FetchLogoutTask; each onPostExecute
	 * dismisses it only if it is still showing.
	 */
	ProgressDialog dialog;

	/**
	 * Rounded-corner options (round = 8) passed to every AQuery image load for the offer slots.
	 */
	ImageOptions options;

	/**
	 * Written by the loop in FetchLogoutTask.doInBackground and read in its onPostExecute; when
	 * the reply holds several data entries, the last one wins.
	 */
	static String responsemsg, reply;

	/**
	 * A new pagermain adapter is made on each banner fetch, over the arrmainimg list.
	 */
	pagermain adapter;
	/**
	 * Side drawer whose left content is R.layout.menu; alldrawermethod and the menu button in the
	 * action bar work through it.
	 */
	SimpleSideDrawer mNavv;
	/**
	 * Replaced with a new instance in onCreate (first run, guest not yet registered) and again in
	 * every onResume.
	 */
	PublisherInterstitialAd mPublisherInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_page_detail);
		

		// Kept in a static field that other code can reach; the reminder in publishNotification
		// fetches its own manager.
		alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
		// Built before any task can show it, since FetchNearestOffers is started later in this
		// same method.
		dialog = new ProgressDialog(MainPageDetailActivity.this);
		
		

		// Must run first, because it finds name, mNavv, vistext and the other views that
		// actionBarDetails, alldrawermethod and the fetch tasks use. Its single catch swallows any
		// failure, which leaves every view after the failing step null.
		initialize();
		actionBarDetails();
		// Picks the drawer panel by the login flag as it stands now; the logout row calls it
		// again.
		alldrawermethod();
		// regId is set only in the GCM success callback, so it may still be null when
		// FetchGuestTask starts below.
		callGCM();

		// While offline this check puts up its own info dialog and returns false, so none of these
		// fetches start.
		if (checkInternetConnection()) {
			new FetchPromotionalImages().execute();
			// The emirate is copied before execute so that the background thread reads a fixed
			// string.
			namestrnew = name.getText().toString();
			new FetchNewestOffers().execute();
		}
		// Until FetchGuestTask stores "Yes", the default "No" keeps this block running on every
		// launch.
		SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);
		String Guestcall = pref.getString("Guest", "No");
		// The guest registration and the first interstitial run until the registration has gone
		// through: FetchGuestTask commits the "Guest" flag only on the server's reply, so a failed
		// request (or one without a GCM id) is made again on a later launch.
		if (Guestcall.equals("No")) {
			new FetchGuestTask().execute();
			
			// Initializing the Ads
			mPublisherInterstitialAd = new PublisherInterstitialAd(this);
			mPublisherInterstitialAd
					.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID");
			mPublisherInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					
				}
			});
			requestNewInterstitial();
			// isLoaded is checked right after the load request from requestNewInterstitial; when
			// no ad is ready yet, a second plain request is sent instead of a show.
			if( mPublisherInterstitialAd.isLoaded()){
				mPublisherInterstitialAd.show();
			}else if(!mPublisherInterstitialAd.isLoaded()){
				PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
				mPublisherInterstitialAd.loadAd(adRequest);
			}
			
		}
		// The nearest-offers fetch is started after the guest and ad setup, and any exception from
		// starting it is ignored.
		try{
			if (checkInternetConnection()) {
				// Copied right before execute, like namestrnew above.
				namestrnear = name.getText().toString();
				new FetchNearestOffers().execute();
			}
		}catch(Exception e){
			
		}

	}

	/**
	 * When Back is pressed while keyboardvisible is set, the search overlay is hidden. The event
	 * is still dispatched as usual, so the key goes on to the keyboard or the activity.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && keyboardvisible) {
			reltrans.setVisibility(View.GONE);
		}
		return super.dispatchKeyEvent(event);
	}
	/**
	 * Starts a Flurry session and logs the landing event and a page view, then sends a Google
	 * Analytics screen view with advertising-id collection enabled, and finally runs the
	 * CrowdControl steps.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent("App Landing");
        FlurryAgent.onPageView();
		
		// A new Tracker is made on every onStart and used only for this one screen hit.
		Tracker tracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("YOUR_GA_TRACKING_ID");
        
        tracker.setScreenName("App Landing");
        tracker.enableAdvertisingIdCollection(true);
        tracker.send(new HitBuilders.AppViewBuilder().build());
        
		// The session starts and the homescreen interest is added on every onStart. The audience
		// is fetched on its own thread, so the screen never waits for it; its errors are ignored.
		ccHttp.startSession();
		ccHttp.add("int", "app_gl_homescreen");
		// bcp is sent only if the client reports itself initialized; any exception from it is
		// ignored.
		if (ccHttp.isInitialized()) {
			try {
				ccHttp.bcp();
			} catch (Exception ex) {
				//swallow
			}
		}

        // The audience returned by this call is not kept.
        new Thread(new Runnable() {
        	public void run() {
        		try {
        			ccHttp.getAudienceJSON(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        		} catch (Exception ex) {
        			//swallow
        		}
        	}
        }).start();
	}
	/**
	 * Ends the Flurry session that onStart began, so start and end stay paired for each period in
	 * which the screen is visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	     FlurryAgent.onEndSession(getApplicationContext());
	     
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 
	}
	ScrollView t;
	RelativeLayout reltrans;
	/**
	 * Reads the last known network location, then binds views, fonts, listeners and the stored
	 * emirate. Everything runs in one try. An exception at any step skips all binding after it,
	 * and the empty catch hides that, so later fields stay null.
	 */
	private void initialize() {
		try {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			 // Returns null when the network provider has no cached fix, and lat and lng then stay
			 // null.
			 Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		     
		    	if(location!=null){
		    		 lat = location.getLatitude();
					 lng = location.getLongitude();
		    	}
			// Both coordinates are always set together, so they are null together. The 0.0
			// fallback keeps the URL path parts numeric instead of the text "null".
			if(lat==null && lng==null){
				 lat = 0.0;
				 lng = 0.0;
			}
			
			RelativeLayout r1 = (RelativeLayout) findViewById(R.id.drawer_layoutMain);
			
			textView_viewalloddd1 = (TextView)findViewById(R.id.textView_viewalloddd1);
			// Hides all ten deal slots and then fetches the nearest offers again for the emirate
			// shown; the task makes the slots visible again as it fills them.
			textView_viewalloddd1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						if(checkInternetConnection()){
							refreshflag = 1;
							namestrnear = name.getText().toString();
							reloadviews();
							new FetchNearestOffers().execute();
						}
					}catch(Exception e){
						
					}
				}
			});
			
			editText_search =(AutoCompleteTextView) findViewById(R.id.editText_search);

			reltrans = (RelativeLayout) findViewById(R.id.traslayout);
			// Tapping the overlay hides it and the keyboard. Clearing the focus also fires the
			// focus listener below, which hides the overlay a second time.
			reltrans.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					reltrans.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(reltrans.getWindowToken(), 0);

					editText_search.clearFocus();

				}
			});

			// The overlay is shown while the search box has focus and is brought to the front so
			// it covers the content; taps on it reach the listener above.
			editText_search
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								reltrans.setVisibility(View.VISIBLE);
								reltrans.bringToFront();
							} else {
								reltrans.setVisibility(View.GONE);
							}
						}
					});
			// Opens the search screen only for the search action with at least three characters
			// typed, and only then consumes the event. E.g. "ab" plus search returns false, so the
			// default IME handling runs.
			editText_search.setOnEditorActionListener(new OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					boolean handled = false;
					if(editText_search.getText().length()>=3){
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							HideSoftKeyBoard.hideKeyboard(MainPageDetailActivity.this);
							Intent inte = new Intent(getApplicationContext(),
									SearchActivity.class);
							inte.putExtra("searchtext",
									editText_search.getText().toString());
							startActivity(inte);
							handled = true;
						}
					}
					return handled;
				}
			});
			// If the asset is missing, createFromAsset throws, and the outer catch then skips the
			// rest of the binding.
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			// A fresh list for each instance. FetchPromotionalImages clears it before refilling
			// it, so it never holds two fetches at once.
			promotionalimgurl = new ArrayList<String>();
			vistext = (TextView) findViewById(R.id.offertextvis);
			vistext.setTypeface(font);
			neartextvis = (TextView)findViewById(R.id.neartextvis);
			neartextvis.setTypeface(font);
			Log.e("latlong", lat+"aaaaaaaaa");
			Log.e("latlong111111", lng+"fdssssss");
			cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
			cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
			// The radius comes from a string resource parsed as an int; text that is not a number
			// throws NumberFormatException, which the outer catch absorbs.
			cpi.setRadius(Integer.parseInt(getResources().getString(
					R.string.c_radus)));
			// ARGB colour: alpha 0x26 is 38 of 255, about 15 percent opacity, over light grey for
			// the page dots.
			cpi.setPageColor(Color.parseColor("#26cccccc"));
			options = new ImageOptions();
			options.round = 8;

			// The drawer wraps this activity, with the menu layout placed behind the main content.
			mNavv = new SimpleSideDrawer(this);
			mNavv.setLeftBehindContentView(R.layout.menu);

			lay1 = (LinearLayout) findViewById(R.id.lay1);

			name = (TextView) findViewById(R.id.textView_name);
			name.setTypeface(font);

			gift_week = (ImageView) findViewById(R.id.Gift_week);
			// The activity's own onClick handles this image, the view-all text and the theme tiles
			// below.
			gift_week.setOnClickListener(this);

			myPager = (ViewPager) findViewById(R.id.mypager1);

			them_arrow = (TextView) findViewById(R.id.textView_viewall);
			them_arrow.setOnClickListener(this);
			
			ImageView event = (ImageView) findViewById(R.id.event);
			event.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					Intent inte = new Intent(
							getApplicationContext(),
							Eventinvites.class);
					startActivity(inte);
				}
			});
			
			ImageView tarvel_gn = (ImageView) findViewById(R.id.tarvel_gn);
			tarvel_gn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					Intent inte = new Intent(
							MainPageDetailActivity.this,
							GLTravellerActivity.class);
					startActivity(inte);
				}
			});
			ImageView tre_gn = (ImageView) findViewById(R.id.Gift_tre);
			tre_gn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					Intent inte = new Intent(
							MainPageDetailActivity.this,
							GLTreasureActivity.class);
					startActivity(inte);
				}
			});
			shopping = (ImageView) findViewById(R.id.shopping);

			finedining = (ImageView) findViewById(R.id.fine_dining);
			finedining.setOnClickListener(this);

			shopping = (ImageView) findViewById(R.id.shopping);
			shopping.setOnClickListener(this);

			casualdining = (ImageView) findViewById(R.id.casual_dining);
			casualdining.setOnClickListener(this);

			home = (ImageView) findViewById(R.id.home);
			home.setOnClickListener(this);

			children = (ImageView) findViewById(R.id.children1);
			children.setOnClickListener(this);

			beauty = (ImageView) findViewById(R.id.beauty);
			beauty.setOnClickListener(this);

			health = (ImageView) findViewById(R.id.health);
			health.setOnClickListener(this);

			services = (ImageView) findViewById(R.id.services);
			services.setOnClickListener(this);

			advent = (ImageView) findViewById(R.id.Adventure);
			advent.setOnClickListener(this);

			glofferimg = (ImageView) findViewById(R.id.glofferimg);
			glofferimg.setOnClickListener(this);
			home.setOnClickListener(this);

			
			// On first launch "Dubai" is written and shown, so later reads of "emirate" in
			// onResume and in the search task find a value.
			preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
			String emirate = preferences.getString("emirate", null);
			if (emirate != null) {
				name.setText(emirate);
			}else{
				editor = preferences.edit();
				editor.putString("emirate", "Dubai");
				editor.commit();
				name.setText("Dubai");
			}

			// Shows a list dialog of four emirates. Picking one saves it, shows it in the header
			// and reloads both offer sections for it.
			lay1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final ArrayList<String> astr = new ArrayList<String>();
					astr.add("Abu Dhabi");
					astr.add("Dubai");
					astr.add("Northern Emirates");
					astr.add("Sharjah");

					final Dialog dialog = new Dialog(MainPageDetailActivity.this);
					dialog.setContentView(R.layout.spinner_list);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setTitle("Choose your Emirate");

					final ListView lis = (ListView) dialog
							.findViewById(R.id.list);
					ArrayAdapter<String> m = new ArrayAdapter<String>(
							MainPageDetailActivity.this,
							android.R.layout.simple_list_item_1, astr);
					lis.setAdapter(m);
					lis.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							String s = astr.get(position);
							name.setText(astr.get(position));
							
							// Saves the pick, blanks both slot sections, then starts the newest
							// and the nearest fetches for it. Offline, the slots stay hidden and
							// only the header changes.
							editor = preferences.edit();
							editor.putString("emirate",astr.get(position));
							editor.commit();
							reloadviews();
							reloadviewsnew();
							if (checkInternetConnection()) {
								namestrnew = name.getText().toString();
								new FetchNewestOffers().execute();
								try{
									namestrnear = name.getText().toString();
									new FetchNearestOffers().execute();
								}catch(Exception e){
									
								}
							}

							// The dialog closes after the tasks are started; their results arrive
							// later through onPostExecute.
							dialog.dismiss();

						}
					});
					dialog.show();

				}
			});

			// Each change cancels the previous instant-search task and makes a new one for the
			// whole current text. Only text of three or more characters runs it; shorter text
			// empties the suggestion list.
			editText_search.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					String key = s.toString();
					if(mtask!=null){
						// A cancelled AsyncTask skips onPostExecute, so a slower, older reply
						// cannot replace the suggestions for newer text.
						mtask.cancel(true);
					}
					Log.e("key", key);
					
					// Initializing task  
	                mtask = new asynInstantSearch(key);  
	                
	                if(key.length()>=3){
	                	mtask.execute();
	                }  
	                else{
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

			// Opens the search screen with the chosen merchant name, as the search action does
			// with typed text.
			editText_search.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int pos, long arg3) {
					String serachKeyword;
					// pos indexes the adapter's suggestions as filtered for the typed text.
					serachKeyword = instantSearchAdapter.getItem(pos);
					HideSoftKeyBoard.hideKeyboard(MainPageDetailActivity.this);
					Intent inte = new Intent(getApplicationContext(),
							SearchActivity.class);
					inte.putExtra("searchtext", serachKeyword);
					startActivity(inte);
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Each return to the screen builds a fresh interstitial whose close listener loads the next
	 * ad. The search box is reset, and the emirate is read again so that a change made on another
	 * screen shows in the header. The offer lists are not fetched again here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		mPublisherInterstitialAd = new PublisherInterstitialAd(this);
		mPublisherInterstitialAd
				.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID/SMART_BANNER");
		mPublisherInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				 // Create an ad request. Check logcat output for the hashed device ID to
		        // get test ads on a physical device.
				PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
			    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
			    .build();
				mPublisherInterstitialAd.loadAd(adRequest);
			}
		});
		requestNewInterstitial();
		// Shows the ad only if it is already loaded at this moment; otherwise nothing is shown on
		// this resume.
		if( mPublisherInterstitialAd.isLoaded()){
			mPublisherInterstitialAd.show();
		}
		// Setting empty text fires the text watcher with an empty key, which cancels any running
		// search task and clears the suggestions.
		editText_search.setText("");
		editText_search.clearFocus();

		Log.e("gggggggggggggdsdfg", promotionalimgurl.size() + "dsfg");

		preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
		String emirate = preferences.getString("emirate", null);
		if (emirate != null) {
			name.setText(emirate);
		}
	}

	/**
	 * Shows one of the two drawer panels by the "flag" login boolean (default false) and wires the
	 * rows of only that panel.
	 */
	private void alldrawermethod() {

		// ---------------Drower Without login Start-----------------------
		RelativeLayout drawer_without_login = (RelativeLayout) mNavv
				.findViewById(R.id.drower_withoutlogin);
		RelativeLayout drawer_with_login = (RelativeLayout) mNavv
				.findViewById(R.id.drower_login);

		SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
		Boolean loginflag = preferences.getBoolean("flag", false);
		if (loginflag) {
			drawer_with_login.setVisibility(View.VISIBLE);
			drawer_without_login.setVisibility(View.GONE);
			loginDrowerMethod();

		}else{
			drawer_without_login.setVisibility(View.VISIBLE);
			drawer_with_login.setVisibility(View.GONE);
			normalDrowerMethod();
		}
	}

	/**
	 * Each row closes the drawer first and then opens its screen. Most rows pass a "name" extra
	 * and use the slide-in/slide-out transition; login and sign-up open without a custom
	 * transition.
	 */
	private void normalDrowerMethod() {

		RelativeLayout prefences = (RelativeLayout) mNavv
				.findViewById(R.id.dra_lay2);
		prefences.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mNavv.closeLeftSide();

				Intent intent = new Intent(MainPageDetailActivity.this, MyPreferences.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
		});
		RelativeLayout about_goodliving = (RelativeLayout) mNavv
				.findViewById(R.id.dra_lay4);
		about_goodliving.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 mNavv.closeLeftSide();

				Intent intent = new Intent(MainPageDetailActivity.this, AboutUs.class);
				intent.putExtra("name", "About Good Living");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		RelativeLayout contactUs = (RelativeLayout) mNavv
				.findViewById(R.id.dra_lay5);
		contactUs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mNavv.closeLeftSide();

				Intent intent = new Intent(MainPageDetailActivity.this, ContactUs.class);
				intent.putExtra("name", "Contact Us");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		RelativeLayout notification = (RelativeLayout) mNavv
				.findViewById(R.id.dra_lay6);
		notification.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mNavv.closeLeftSide();

				Intent intent = new Intent(MainPageDetailActivity.this, Notifications.class);
				intent.putExtra("name", "Notification");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		RelativeLayout login = (RelativeLayout) mNavv
				.findViewById(R.id.dra_lay8);
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mNavv.closeLeftSide();

				Intent intent = new Intent(MainPageDetailActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});
		RelativeLayout signup = (RelativeLayout) mNavv
				.findViewById(R.id.dra_lay9);
		signup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mNavv.closeLeftSide();

				Intent intent = new Intent(MainPageDetailActivity.this, RegisterActivity.class);
				startActivity(intent);

			}
		});
	}

	/**
	 * Shows the stored first and last name joined by a space; when both are missing the text reads
	 * "null null". It then wires the rows of the logged-in panel in the same way as
	 * normalDrowerMethod.
	 */
	private void loginDrowerMethod() {
		SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);
		String firstname = pref.getString("firstname", null);
		String lastname = pref.getString("lastname", null);
		TextView loginusername = (TextView) findViewById(R.id.loginusername);
		loginusername.setText(firstname + " " + lastname);

		RelativeLayout myaccount = (RelativeLayout) mNavv
				.findViewById(R.id.ldra_lay2);
		myaccount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mNavv.closeLeftSide();
				Intent intent = new Intent(MainPageDetailActivity.this, MyAccountNew.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		RelativeLayout myVoucher = (RelativeLayout) mNavv
				.findViewById(R.id.ldra_lay3);
		myVoucher.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mNavv.closeLeftSide();
				Intent intent = new Intent(MainPageDetailActivity.this, MyVouchers.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		RelativeLayout myPurchases = (RelativeLayout) mNavv
				.findViewById(R.id.ldra_lay4);
		myPurchases.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 mNavv.closeLeftSide();

				 Intent intent = new Intent(MainPageDetailActivity.this, My_Mega_Offers.class);
				 intent.putExtra("name", "My Mega Offers");
				 startActivity(intent);
				 overridePendingTransition(R.anim.slide_in_right,
				 R.anim.slide_out_left);
			}
		});
		RelativeLayout myComptition = (RelativeLayout) mNavv
				.findViewById(R.id.ldra_lay5);
		myComptition.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 mNavv.closeLeftSide();

				 Intent intent = new Intent(MainPageDetailActivity.this, MyCompetitionActivity.class);
				 intent.putExtra("name", "My Competitions");
				 startActivity(intent);
				 overridePendingTransition(R.anim.slide_in_right,
				 R.anim.slide_out_left);

			}
		});
		RelativeLayout favourites = (RelativeLayout) mNavv
				.findViewById(R.id.ldra_lay6);
		favourites.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mNavv.closeLeftSide();

				Intent intent = new Intent(MainPageDetailActivity.this, MyFavourites.class);
				intent.putExtra("name", "Favourites");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		RelativeLayout preferences = (RelativeLayout) mNavv
				.findViewById(R.id.ldra_lay7);
		preferences.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mNavv.closeLeftSide();

				Intent intent = new Intent(MainPageDetailActivity.this, MyPreferences.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		RelativeLayout aboutGoodLiving = (RelativeLayout) mNavv
				.findViewById(R.id.ldra_lay9);
		aboutGoodLiving.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mNavv.closeLeftSide();

				Intent intent = new Intent(MainPageDetailActivity.this, AboutUs.class);
				intent.putExtra("name", "About Good Living");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		RelativeLayout contactUs = (RelativeLayout) mNavv
				.findViewById(R.id.ldra_lay10);
		contactUs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mNavv.closeLeftSide();

				Intent intent = new Intent(MainPageDetailActivity.this, ContactUs.class);
				intent.putExtra("name", "Contact Us");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		RelativeLayout notification = (RelativeLayout) mNavv
				.findViewById(R.id.ldra_lay11);
		notification.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mNavv.closeLeftSide();

				Intent intent = new Intent(MainPageDetailActivity.this, Notifications.class);
				intent.putExtra("name", "Notifications");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});

		RelativeLayout logout = (RelativeLayout) mNavv
				.findViewById(R.id.ldra_lay13);
		// Starts the logout request only when online, then calls alldrawermethod to redraw the
		// drawer from the stored login flag.
		logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (checkInternetConnection()) {
					new FetchLogoutTask().execute();
				}
				alldrawermethod();
			}
		});

	}

	/**
	 * Replaces the action bar with a custom view. The right image opens the home filter screen,
	 * the left image toggles the side drawer, and the centre shows the title in the bundled
	 * rounded font.
	 */
	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View inflate = getLayoutInflater().inflate(R.layout.action_bar, null);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"Odin Rounded - Bold.otf");

		ImageView right = (ImageView) inflate.findViewById(R.id.right_image);
		 // set image from drawable folder
		right.setBackgroundResource(R.drawable.filter);
		right.setPadding(2, 2, 30, 2);
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(getApplicationContext(),
						Filter_ActivityHome.class);
				startActivity(inte);
			}
		});

		ImageView menuButton = (ImageView) inflate.findViewById(R.id.left_img);
		// set image from drawable folder
		menuButton.setBackgroundResource(R.drawable.menu);
		menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mNavv.toggleLeftDrawer();
			}
		});
		
		TextView actionBarText = (TextView) inflate
				.findViewById(R.id.action_bar_header);
		actionBarText.setText("GOOD LIVING");
		
		// The title size depends on screen density. XXHIGH uses text_gl_xxhdpi and the four listed
		// lower densities use text_gl; any other density value matches no case and keeps the size
		// from the layout.
		int density= getResources().getDisplayMetrics().densityDpi;
		switch (density)
		{
		case DisplayMetrics.DENSITY_XHIGH:
			actionBarText.setTextSize(getResources().getDimension(R.dimen.text_gl));
			break;
		
		case DisplayMetrics.DENSITY_HIGH:
			actionBarText.setTextSize(getResources().getDimension(R.dimen.text_gl));
			break;
		
		case DisplayMetrics.DENSITY_XXHIGH:
			actionBarText.setTextSize(getResources().getDimension(R.dimen.text_gl_xxhdpi));
			break;
		
		case DisplayMetrics.DENSITY_MEDIUM:
			actionBarText.setTextSize(getResources().getDimension(R.dimen.text_gl));
			break;
		case DisplayMetrics.DENSITY_LOW:
			actionBarText.setTextSize(getResources().getDimension(R.dimen.text_gl));
			break;
		}
		
		actionBarText.setTypeface(font);

		getActionBar().setCustomView(inflate);
	}

	/**
	 * Runs two switches on the view id. The first opens the gift-of-week or all-themes screen, and
	 * the second handles the theme tiles. The ids in the two switches differ, so a tap matches at
	 * most one case in all.
	 */
	@Override
	public void onClick(View v) {
		try {
			
				// Each theme tile writes the chosen theme. Switching to a different theme resets
				// the area, category and size_cat_filter preferences to their defaults (the dining
				// themes also size_cusin_filter), while picking the same theme again keeps them.
				SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// Null before any theme has been picked; in that case no filter is reset, and the
				// chosen theme is simply stored.
				String theme = preferences.getString("theme", null);
				switch (v.getId()) {
					
				case R.id.Gift_week:
					Intent intent = new Intent(this,GiftOfWeekActivity.class);
					startActivity(intent);
					break;
				case R.id.textView_viewall:
					
					Intent intent1 = new Intent(this,AllThemeActivity.class);
					startActivity(intent1);
					break;					
				}
				
				switch (v.getId()) {

				case R.id.home:
					
					Intent intent1 = new Intent(this, HomeGardenActivity.class);
					// E.g. the stored theme is "Shopping" and home is tapped: area and categories
					// become "All" and size_cat_filter 0, then "Home and Garden" is stored and the
					// screen opens with "name" = "home".
					if (theme != null) {
						if (!theme.equals("Home and Garden")) {
							editor.putString("area", "All");
							editor.putString("categories", "All");
							editor.putInt("size_cat_filter", 0);
						}
					}
					editor.putString("theme", "Home and Garden");
					editor.commit();
					intent1.putExtra("name", "home");
					startActivity(intent1);
					break;

				case R.id.shopping:
					if (theme != null) {
						if (!theme.equals("Shopping")) {
							editor.putString("area", "All");
							editor.putInt("size_cat_filter", 0);
							editor.putString("categories", "All");
						}
					}
					editor.putString("theme", "Shopping");
					editor.commit();
					Intent intent3 = new Intent(this, HomeGardenActivity.class);
					intent3.putExtra("name", "shopping");
					startActivity(intent3);
					break;

				case R.id.health:
					if (theme != null) {
						if (!theme.equals("Health and Fitness")) {
							editor.putString("area", "All");
							editor.putInt("size_cat_filter", 0);
							editor.putString("categories", "All");
						}
					}
					editor.putString("theme", "Health and Fitness");
					editor.commit();
					Intent intent6 = new Intent(this, HomeGardenActivity.class);
					intent6.putExtra("name", "health");
					startActivity(intent6);

					break;

				case R.id.services:
					if (theme != null) {
						if (!theme.equals("Services")) {
							editor.putString("area", "All");
							editor.putInt("size_cat_filter", 0);
							editor.putString("categories", "All");
						}
					}
					editor.putString("theme", "Services");
					editor.commit();
					Intent intent7 = new Intent(this, HomeGardenActivity.class);
					intent7.putExtra("name", "services");
					startActivity(intent7);
					break;

				// Opens the all-themes screen without writing any preference, although the editor
				// was already created.
				case R.id.glofferimg:
					Intent intent9 = new Intent(this, AllThemeActivity.class);
					startActivity(intent9);

					break;
				

				// The two dining tiles open AllDiningActivity and also reset size_cusin_filter;
				// the other themes open HomeGardenActivity.
				case R.id.casual_dining:

					if (theme != null) {
						if (!theme.equals("Casual Dining")) {
							editor.putString("area", "All");
							editor.putInt("size_cat_filter", 0);
							editor.putInt("size_cusin_filter", 0);
							editor.putString("categories", "All");
						}
					}
					editor.putString("theme", "Casual Dining");
					editor.commit();
					Intent intent2 = new Intent(this, AllDiningActivity.class);
					intent2.putExtra("name", "Casual");
					startActivity(intent2);
					break;

				case R.id.fine_dining:

					Intent intent = new Intent(this, AllDiningActivity.class);
					if (theme != null) {
						if (!theme.equals("Fine Dining")) {
							editor.putString("area", "All");
							editor.putInt("size_cat_filter", 0);
							editor.putInt("size_cusin_filter", 0);
							editor.putString("categories", "All");
						}
					}
					editor.putString("theme", "Fine Dining");
					editor.commit();
					intent.putExtra("name", "Fine Dining");
					startActivity(intent);
					break;

				case R.id.beauty:

					if (theme != null) {
						if (!theme.equals("Beauty and Wellness")) {
							editor.putString("area", "All");
							editor.putInt("size_cat_filter", 0);
							editor.putString("categories", "All");
						}
					}
					editor.putString("theme", "Beauty and Wellness");
					editor.commit();
					Intent intent4 = new Intent(this, HomeGardenActivity.class);
					intent4.putExtra("name", "beauty");
					startActivity(intent4);
					break;

				case R.id.Adventure:

					if (theme != null) {
						if (!theme.equals("Adventure and Leisure")) {
							editor.putString("area", "All");
							editor.putInt("size_cat_filter", 0);
							editor.putString("categories", "All");
						}
					}
					editor.putString("theme", "Adventure and Leisure");
					editor.commit();
					Intent intent8 = new Intent(this, HomeGardenActivity.class);
					intent8.putExtra("name", "adventure");
					startActivity(intent8);
					break;

				case R.id.children1:

					if (theme != null) {
						if (!theme.equals("Children")) {
							editor.putString("area", "All");
							editor.putInt("size_cat_filter", 0);
							editor.putString("categories", "All");
						}
					}
					editor.putString("theme", "Children");
					editor.commit();
					Intent intent5 = new Intent(this, HomeGardenActivity.class);
					intent5.putExtra("name", "chidren");
					startActivity(intent5);
					break;
				}

		}catch (Exception e) {

		}
	}

	/**
	 * Opens the offer detail screen with no extras.
	 */
	void offerdetail() {
		Intent intent8 = new Intent(this, OfferDetailActivity.class);
		startActivity(intent8);
	}

	/**
	 * With the drawer closed, Back may first schedule the reminder, then launches the home screen
	 * in a new cleared task and finishes this activity instead of going back to an earlier screen.
	 * With the drawer open, Back only closes the drawer.
	 */
	@Override
	public void onBackPressed() {
		if(mNavv.isClosed()){
			sendNotification();
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();
		}else{
			mNavv.close();
		}
	}
	/*
	 * Edit text search
	 */
	public AutoCompleteTextView editText_search;
	/**
	 * Starts false and is read only by dispatchKeyEvent.
	 */
	boolean keyboardvisible = false;

	/**
	 ** publishNotification Method
	 */
	public void publishNotification()
	{
		// Title, an empty subject and the body travel as extras to MyReceiver, which gets the
		// broadcast when the alarm fires.
		String title = "Good Living";
		String subject = "";
		String body = "Didn\ufffdt find any offers of interest? Need help with downloading vouchers? Call 80099.";
       	// The delay is in milliseconds: 300000 ms is 5 minutes after the
       	// current elapsed realtime.
       	int delayMillis = 300000;
		Log.e("GONEEEEEEEEE", "yesss");
		// Create an Intent for the BroadcastReceiver
		Intent intent = new Intent(this, MyReceiver.class);
		intent.putExtra("TITLE_KEY", title);
		intent.putExtra("subject_key", subject);
		intent.putExtra("body_key", body);

		// Request code 0 and no flags: a later call with an equal intent gets back the same
		// PendingIntent, since extras do not count for matching, and setting the alarm again
		// replaces the earlier one.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		// Set Alarm
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + delayMillis, alarmIntent);
	}
	
	/**
	 ** sendNotification Method
	 */
	
	@SuppressLint("CommitPrefEdits")
	public void sendNotification()
	{
		Log.e("GONEEEEEEEEE", "yesss");
		SharedPreferences pref = getSharedPreferences("goodliving", Context.MODE_PRIVATE);
		int val= pref.getInt("OfferNotificationSize", 0);
		for(int i=0;i<val;i++)
		{
			int count = pref.getInt("CountNotification"+i, 0);
			if(count<5)
			{
				continue;
			}else{				
				publishNotification();
				SharedPreferences.Editor edit = pref.edit();
				for(int j=0;j<val;j++)
				{
					edit.remove("CountNotification"+j);
					edit.remove("OfferNotification"+j);
					edit.commit();
				}
				edit.remove("OfferNotificationSize");
				edit.remove("CountNotificationSize");
				edit.commit();
				break;
			}

		}

	}
	/**
	 * Hides both message texts and sets the ten relnew slots to INVISIBLE, which keeps their
	 * space, before a fresh newest-offers fetch.
	 */
	private void reloadviewsnew(){
	
		vistext.setVisibility(View.GONE);
		neartextvis.setVisibility(View.GONE);
		

		for (int i = 0; i < 10; i++) {
			int count = i + 1;
			String imgid = "new" + count;
			// Ids are resolved by name in this package, so relnew1 to relnew10 must all exist in
			// the layout; for a missing name findViewById gets id 0 and returns null.
			int imdviewidd = getResources().getIdentifier(imgid, "id",
					"com.ae.goodliving.main");
			String textid = "new_eachtext" + count;
			int textviewid = getResources().getIdentifier(textid, "id",
					"com.ae.goodliving.main");
			String relid = "relnew" + count;
			int rellayoutid = getResources().getIdentifier(relid, "id",
					"com.ae.goodliving.main");
			String progressid = "progressnew" + count;
			int progressbarid = getResources().getIdentifier(progressid, "id",
					"com.ae.goodliving.main");
			TextView view = (TextView) findViewById(textviewid);
			ProgressBar bar = (ProgressBar) findViewById(progressbarid);

			RelativeLayout rellay = (RelativeLayout) findViewById(rellayoutid);
			ImageView view1 = (ImageView) findViewById(imdviewidd);
			rellay.setVisibility(View.INVISIBLE);

		}
	
	
	}
	/**
	 * Sets the ten deal slots rel1 to rel10 to INVISIBLE and hides only the nearest-offers
	 * message, before a fresh nearest-offers fetch.
	 */
	private void reloadviews() {
		vistext.setVisibility(View.GONE);
		

		for (int i = 0; i < 10; i++) {
			int count = i + 1;
			String imgid = "deal" + count;
			int imdviewidd = getResources().getIdentifier(imgid, "id",
					"com.ae.goodliving.main");
			String textid = "offerdetails_eachtext" + count;
			int textviewid = getResources().getIdentifier(textid, "id",
					"com.ae.goodliving.main");
			String relid = "rel" + count;
			int rellayoutid = getResources().getIdentifier(relid, "id",
					"com.ae.goodliving.main");
			String progressid = "progressdeal" + count;
			int progressbarid = getResources().getIdentifier(progressid, "id",
					"com.ae.goodliving.main");
			TextView view = (TextView) findViewById(textviewid);
			ProgressBar bar = (ProgressBar) findViewById(progressbarid);

			RelativeLayout rellay = (RelativeLayout) findViewById(rellayoutid);
			ImageView view1 = (ImageView) findViewById(imdviewidd);
			rellay.setVisibility(View.INVISIBLE);

		}
	}
	/**
	 * Returns true only when the active network is available and connected and some network whose
	 * type name is WIFI or MOBILE is connected. E.g. an active Ethernet link alone returns false
	 * with no dialog. With no active connected network it shows an info alert and returns false,
	 * so every offline call opens its own dialog.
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
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			// Setting Dialog Message
			alertDialog
					.setMessage("Internet not available, Cross check your internet connectivity and try again");
			// Setting Dialog Title
			alertDialog.setTitle("Info");
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			// Showing Alert Message
			AlertDialog alert = alertDialog.create();
			alert.show();
			return false;
		}

	}

	/**
	 * The mask keeps only the size field of screenLayout. The size constants grow from SMALL to
	 * XLARGE, so >= LARGE is true for large and extra-large screens.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * On success the registration id goes into the static regId; a failure is passed on to the
	 * handler's own onFailure.
	 */
	private void callGCM() {
		GCMClientManager pushClientManager;

		pushClientManager = new GCMClientManager(this, "YOUR_GCM_SENDER_ID");
		pushClientManager
				.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {

					@Override
					public void onSuccess(String registrationId,
							boolean isNewRegistration) {
						Log.d("Registration id", registrationId);

						regId = registrationId;
					}

					@Override
					public void onFailure(String ex) {
						super.onFailure(ex);
					}
				});

	}



	/**
	 * Loads merchant name suggestions for the search box.
	 */
	class asynInstantSearch extends AsyncTask<String, Void, String> {
		/**
		 * The search text as it was when this task was made; the text watcher makes a new task for
		 * each change.
		 */
		String key;
		/**
		 * Filled on the background thread and handed to the UI only in onPostExecute, so the
		 * adapter never wraps a list that is still being written.
		 */
		ArrayList<String> names = new ArrayList<String>();
		/**
		 * Instantiate task.
		 */
		public asynInstantSearch(String key) {
			this.key = key;
		}

		@Override
		protected String doInBackground(String... arg0) {
			String retstring = "";
			
			try {
				String emirate  = null;
// Reads through the activity's preferences field, because the local declared just below shadows
// that field only from its own line on. A missing emirate puts the text "null" into the path.
if(preferences.getString("emirate", null)!=null)
		emirate= preferences.getString("emirate", null);
				
				SharedPreferences preferences =getSharedPreferences("goodliving", MODE_PRIVATE);

				String uid = preferences.getString("uid", null);
				if (key.length() > 0) {
					// Path is instantSearch/emirate/key. Uri.encode already turns spaces in the
					// key into %20, and the replace covers spaces in the emirate. E.g. emirate
					// "Abu Dhabi" and key "caf" give ".../instantSearch/Abu%20Dhabi/caf".
					response = CustomHttpClient
							.executeHttpGet(getResources().getString(
									R.string.url_link)
									+ ("instantSearch" + "/" +emirate+ "/" + Uri.encode(key)).replace(" ", "%20"));
					Log.e("retstr", getResources().getString(
							R.string.url_link)
							+ "instantSearch"+"/"+emirate+ "/" + key);
					retstring = response.toString();
					Log.e("retstr", retstring);
					// The task fills its own list on the background thread. onPostExecute then
					// makes it the suggestion list and wraps it in a new adapter.
					JSONArray ja = (new JSONObject(retstring)).getJSONArray("data");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = (JSONObject) ja.get(i);
						names.add(jo.getString("Merchant_Name"));
						Log.e("name", jo.getString("Merchant_Name"));
					}

				}
			} catch (Exception e) {

			}
			return retstring;
		}

		@Override
		protected void onPostExecute(String result) {
			// Also runs after a failed request or parse; the list then holds whatever names were
			// added before the failure, possibly none.
			instanceSearchArray = names;
			Log.e("size", instanceSearchArray.size()+"");
			
			instantSearchAdapter = new ArrayAdapter<String>(MainPageDetailActivity.this,
					R.layout.autosearch,instanceSearchArray);
			// A new adapter over the new list is set on every finished search; the item-click
			// listener reads suggestions from it.
			editText_search.setAdapter(instantSearchAdapter);
			instantSearchAdapter.notifyDataSetChanged();
		}
	}
	//------Async Task InstantSearch----------
	asynInstantSearch mtask;
	ArrayAdapter<String> instantSearchAdapter;
	ArrayList<String>instanceSearchArray = new ArrayList<String>();
	//------Async Task InstantSearch----------
	public class FetchGuestTask extends
			AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Dashes in regId become spaces, and then every space in the URL becomes %20. E.g. the id
		 * "ab-cd" ends the URL as "registerAsGuest/android/ab%20cd". The changed id is also
		 * written back into the static regId.
		 */
		@Override
		protected String doInBackground(String... params) {
			String retstring = "";

			try {
				Log.e("regiddddd", regId);
				regId = regId.replace("-", " ");
				String url = getResources().getString(
						R.string.url_link_user)
						+ "registerAsGuest/android/" + regId;
				url = url.replace(" ", "%20");
				Log.e("urlllllll", url);
				response = CustomHttpClient.executeHttpGet(url);
				retstring = response.toString();
				Log.e("retstr", retstring);
			} catch (Exception e) {
			}
			return retstring;
		}

		@Override
		protected void onPostExecute(String sJson) {
			// Any non-empty reply counts as a successful registration; its content is not parsed.
			if (!sJson.equals("")) {
				SharedPreferences.Editor edit = getSharedPreferences("goodliving", MODE_PRIVATE).edit();
				edit.putString("Guest", "Yes");
				edit.commit();
			}
		}
	}
	public class FetchLogoutTask extends
			AsyncTask<String, String, String> {
		/**
		 * Shows the shared progress dialog, which cannot be cancelled, for as long as the request
		 * runs.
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
				SharedPreferences preferences = getSharedPreferences(
						"goodliving", MODE_PRIVATE);
				// Null when no user is stored, which makes the path end in "/null".
				String uid = preferences.getString("uid", null);
				response = CustomHttpClient
						.executeHttpGet(getResources().getString(
										R.string.url_link_user)
										+ "api_logout"
										+ "/" + uid);
				retstring = response.toString();
				Log.e("retstr", retstring);
				JSONArray ja = (new JSONObject(retstring)).getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					reply = jo.getString("Response");
					responsemsg = jo.getString("Message");
					uid = jo.getString("Id");
					Log.e("uid", uid);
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
			try{
			// An empty result means the request failed. The dialog offers a retry that runs a new
			// logout task, but only when online.
			if (sJson.length() == 0) {

				new AlertDialog.Builder(MainPageDetailActivity.this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Message")
						.setMessage("Connection time out. Please try again")
						.setPositiveButton("Try again",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										if (checkInternetConnection()) {
											new FetchLogoutTask().execute();
										}

									}

								}).show();
			} else {
				// "1" marks success. startActivity only queues the launch, so the commit below is
				// done before the new instance's onCreate reads these keys; its drawer then shows
				// the logged-out panel. putString with null removes each key.
				if(reply.equals("1")){
				SharedPreferences preferences = getSharedPreferences("goodliving",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				
				Intent intent = new Intent(
						MainPageDetailActivity.this,
						MainPageDetailActivity.class);
				
				startActivity(intent);
				editor.putBoolean("flag", false);
				editor.putString("username", null);
				editor.putString("uid", null);
				editor.putString("password", null);
				editor.putString("name", null);
				editor.putString("firstname", null);
				editor.putString("lastname", null);
				editor.putString("gender", null);
				editor.putString("email", null);
				editor.putString("mobile", null);
				
				editor.putString("subbpcode", null);
				editor.putString("subemail", null);
				editor.putString("submobile", null);
				editor.putString("substartdate", null);
				editor.putString("subenddate", null);
				editor.putString("substatus", null);
				editor.putString("subtype", null);
				editor.putString("subprodcode", null);
				editor.commit();
				}else{
					// Any other reply shows the server's Message text in an info dialog, and all
					// stored login data is kept.
					new AlertDialog.Builder(MainPageDetailActivity.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage(responsemsg)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}

							}).show();
				}
				}}catch(Exception e){
					
				}
		}
	}

	public class FetchPromotionalImages extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String retstring = "";
			try {
				ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
				// The Runnable is posted to the UI thread, so namestr is set there later rather
				// than before the next line runs.
				runOnUiThread(new Runnable() {
					public void run() {
						namestr = name.getText().toString();
						
						
						
					}
				});

				params1.add(new BasicNameValuePair("Emirate", namestr));
				params1.add(new BasicNameValuePair("Count", "10"));
				Log.e("gsdggg", getResources().getString(R.string.url_link) + "returnPromotionalImages");
				     // The request URL carries no emirate or count, so the same banner list is
				     // asked for whichever emirate is shown.
				     response = CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link)+"returnPromotionalImages");
				retstring = response.toString();
				Log.e("retstr", retstring);
			} catch (Exception e) {
			}
			return retstring;
		}

		@Override
		protected void onPostExecute(String sJson) {
			try{
				// An empty reply leaves the pager and the banner lists as they were.
				if (!sJson.equals("")) {
					promotionalimgid.clear();
					promotionalimgurl.clear();
					promotionalimgtype.clear();
					arrmainimg.clear();
	
					JSONArray ja = (new JSONObject(sJson).getJSONArray("data"));
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = (JSONObject) ja.get(i);
						promotionalimgid.add(jo.getString("Id"));
						ThemeImgsGetter hig= new ThemeImgsGetter();
						hig.setMainimgid(jo.getString("Id"));
						hig.setMainimgtype(jo.getString("type"));
						hig.setMainimgurl(jo.getString("Image_1__c"));
						promotionalimgurl.add(jo.getString("Image_1__c"));
						promotionalimgtype.add(jo.getString("type"));
						arrmainimg.add(hig);
	
					}
					
					// The adapter is built over arrmainimg, which was just cleared and refilled in
					// the loop above.
					adapter = new pagermain(MainPageDetailActivity.this,arrmainimg);
					myPager.setAdapter(adapter);
					// With zero banners, the pager instead gets an ImageAdpater over nine
					// placeholder entries.
					if (ja.length()==0) {
						ArrayList<String> imgarray= new ArrayList<String>();
						for(int i=0;i<9;i++){
							imgarray.add("1");
						}
						ImageAdpater adapter_image  = new ImageAdpater(MainPageDetailActivity.this,imgarray);
						myPager.setAdapter(adapter_image);
							}
					
					if (promotionalimgid != null) {
						Log.e("key2", "key");
						adapter.notifyDataSetChanged();
						cpi.setViewPager(null);
						cpi.setViewPager(myPager, 0);
					} else {
						ThemeImgsGetter hig1= new ThemeImgsGetter();
						hig1.setMainimgurl("http://");
						arrmainimg.add(hig1);
						adapter.notifyDataSetChanged();
					}
	
				}
			}catch(Exception e){
				
			}
		}
	}
	public class FetchNearestOffers extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the shared progress dialog; a failure while showing it is ignored, and the
			// fetch still runs.
			try{
			
					dialog.setMessage("Please Wait..");
					dialog.show();
					dialog.setCancelable(false);
				
			}catch(Exception e){
				
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String retstring = "";
			try {
				ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("Emirate", namestrnear));
				params1.add(new BasicNameValuePair("Count", "10"));
				Log.e("NEARLLLLLLL", getResources().getString(R.string.url_link) + "returnNearestOffers/"+lat+"/"+lng+"/"+getResources().getString(R.string.locradius)+"/"+namestrnear);
				// Path is returnNearestOffers/lat/lng/radius/emirate, with spaces replaced by %20.
				// E.g. lat 25.2, lng 55.3 and "Abu Dhabi" give
				// ".../25.2/55.3/<locradius>/Abu%20Dhabi".
				String finalurl1 = getResources().getString(R.string.url_link) + "returnNearestOffers/"+lat+"/"+lng+"/"+getResources().getString(R.string.locradius)+"/"+namestrnear;
				finalurl1= finalurl1.replaceAll(" ", "%20");
				 response = CustomHttpClient.executeHttpGet(finalurl1);
				 
				retstring = response.toString();
				Log.e("NEARRRRRR", retstring);
				
				JSONObject obj = new JSONObject(retstring);

				// The lists are cleared only when the reply parses as a non-empty JSON object. If
				// the request or the parse throws, the previous results are kept and shown again.
				// The location list is cleared with them: the click listeners read it at the same
				// position as offersnearidnear.
				if (obj.length() > 0) {
					offersnearidnear.clear();
					offersnearurlnear.clear();
					offersneardescnear.clear();
					nearestlocnear.clear();
				}
				// A reply that parses but has no "data" array throws here after the lists were
				// cleared, so onPostExecute shows the empty-state message.
				JSONArray ja = obj.getJSONArray("data");

				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					offersnearidnear.add(jo.getString("OfferId"));
					offersnearurlnear.add(jo.getString("Offer_Image_1__c"));
					offersneardescnear.add(jo.getString("Title"));
					nearestlocnear.add(jo.getString("nearestLoc"));

				}

			} catch (Exception e) {
			}
			return retstring;
		}

		@Override
		protected void onPostExecute(String sJson) {
			try{
				if (dialog.isShowing()) {
					dialog.dismiss();
				
				
				 }
				
			// At most ten offers are shown. With more than ten, the first ten fill slots 1 to 10;
			// with n of ten or fewer, only slots 1 to n are filled, and the rest keep whatever
			// state they had.
			if (offersnearidnear.size()!= 0 && offersnearidnear != null) {
				vistext.setVisibility(View.GONE);
				int offerssize = offersnearidnear.size();
				if (offersnearidnear.size() > 10) {
					for (int i = 0; i < 10; i++) {
						// count is final, so each listener keeps its own slot number. The listener
						// reads the static lists when it is clicked, not when it is bound.
						final int count = i + 1;
						String imgid = "deal" + count;
						int imdviewidd = getResources().getIdentifier(imgid, "id",
								"com.ae.goodliving.main");
						String textid = "offerdetails_eachtext" + count;
						int textviewid = getResources().getIdentifier(textid, "id",
								"com.ae.goodliving.main");
						String relid = "rel" + count;
						int rellayoutid = getResources().getIdentifier(relid, "id",
								"com.ae.goodliving.main");
						String progressid = "progressdeal" + count;
						int progressbarid = getResources().getIdentifier(progressid, "id",
								"com.ae.goodliving.main");
						TextView textdesc = (TextView) findViewById(textviewid);
						ProgressBar pb = (ProgressBar) findViewById(progressbarid);

						RelativeLayout rellay = (RelativeLayout) findViewById(rellayoutid);
						ImageView imgoffernearme = (ImageView) findViewById(imdviewidd);
						rellay.setVisibility(View.VISIBLE);
						textdesc.setText(offersneardescnear.get(i));
						try{
							AQuery aq = new AQuery(getApplicationContext());
							aq.id(imgoffernearme).progress(pb)
									.image(offersnearurlnear.get(i), options);
						}catch(Exception e){
							
						}
						rellay.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent inte = new Intent(
										getApplicationContext(),
										OfferDetailActivity.class);
								
								
								inte.putExtra("offerid",
										offersnearidnear.get(count - 1));
								inte.putExtra("location",
										nearestlocnear.get(count - 1));
								startActivity(inte);
							}
						});
					}
					
				} else {
					for (int i = 0; i < offersnearidnear.size(); i++) {
						final int count = i + 1;
						String imgid = "deal" + count;
						int imdviewidd = getResources().getIdentifier(imgid, "id",
								"com.ae.goodliving.main");
						String textid = "offerdetails_eachtext" + count;
						int textviewid = getResources().getIdentifier(textid, "id",
								"com.ae.goodliving.main");
						String relid = "rel" + count;
						int rellayoutid = getResources().getIdentifier(relid, "id",
								"com.ae.goodliving.main");
						String progressid = "progressdeal" + count;
						int progressbarid = getResources().getIdentifier(progressid, "id",
								"com.ae.goodliving.main");
						TextView textdesc = (TextView) findViewById(textviewid);
						ProgressBar pb = (ProgressBar) findViewById(progressbarid);
						RelativeLayout rellay = (RelativeLayout) findViewById(rellayoutid);
						ImageView imgoffernearme = (ImageView) findViewById(imdviewidd);
						rellay.setVisibility(View.VISIBLE);
						textdesc.setText(offersneardescnear.get(i));
							AQuery aq = new AQuery(getApplicationContext());
							aq.id(imgoffernearme).progress(pb)
									.image(offersnearurlnear.get(i), options);
						rellay.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent inte = new Intent(
										getApplicationContext(),
										OfferDetailActivity.class);
							
								inte.putExtra("offerid",
										offersnearidnear.get(count - 1));
								inte.putExtra("location",
										nearestlocnear.get(count - 1));
								startActivity(inte);
							}
						});
					}
				}
				
			}else
				{
					// With no offers, all ten deal slots are set to GONE, which removes their
					// space, unlike the INVISIBLE used by reloadviews, and the message explains
					// that location may be off.
					vistext.setVisibility(View.VISIBLE);
					for (int i = 0; i < 10; i++) {
						int count = i + 1;
						String relid = "rel" + count;
						int rellayoutid = getResources().getIdentifier(relid, "id",
								"com.ae.goodliving.main");
						RelativeLayout rellay = (RelativeLayout) findViewById(rellayoutid);
						rellay.setVisibility(View.GONE);

					}
					vistext.setText("Sorry, could not find any offers near you.\nPlease check if your 'location' service is on and \nthe app has permission assigned.");
					
				}
			
		}catch (Exception e) {
			
		}
		}
	}
	ArrayList<String> arrimg =new ArrayList<String>();
	/**
	 * Banner entries for the pager, cleared and refilled by FetchPromotionalImages.
	 */
	ArrayList<ThemeImgsGetter> arrmainimg =new ArrayList<ThemeImgsGetter>();
	public class FetchNewestOffers extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			String retstring = "";
			try {
				ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("Emirate", namestrnew));
				params1.add(new BasicNameValuePair("Count", "10"));
				// Path is returnNewestOffers/emirate/10/lat/lng, with spaces replaced by %20. E.g.
				// "Dubai" with no fix gives ".../returnNewestOffers/Dubai/10/0.0/0.0".
				String finalurl = getResources().getString(R.string.url_link) + "returnNewestOffers/"+namestrnew+"/10/"+lat+"/"+lng;
				finalurl= finalurl.replaceAll(" ", "%20");

				   response = CustomHttpClient.executeHttpGet(finalurl);
				retstring = response.toString();
				Log.e("retstr", retstring);
				
				JSONObject obj = new JSONObject(retstring);

				// The nearestloc list is cleared with the offer lists, so that its positions stay
				// paired with offersnewid, which the slot click listeners read together.
				if (obj.length() > 0) {
					offersnewid.clear();
					offersnewurl.clear();
					offersnewdesc.clear();
					nearestloc.clear();
				}
				JSONArray ja = obj.getJSONArray("data");
				
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					offersnewid.add(jo.getString("OfferId"));
					offersnewurl.add(jo.getString("Offer_Image_1__c"));
					offersnewdesc.add(jo.getString("Title"));
					nearestloc.add(jo.getString("nearestLoc"));

				}
				
			} catch (Exception e) {
			}
			return retstring;
		}

		@Override
		protected void onPostExecute(String sJson) {

			try{
			// Uses the same at-most-ten slot mapping as the nearest offers, on the new1..10 and
			// relnew1..10 views, and hides the newest-offers message.
			if (offersnewid.size() != 0 && offersnewid != null) {

					{
					
					Log.e("key2", "key");
					neartextvis.setVisibility(View.GONE);
					
					
				int offerssize = offersnewid.size();
				if (offersnewid.size() > 10) {
					for (int i = 0; i < 10; i++) {
						final int count = i + 1;
						String imgid = "new" + count;
						int imdviewidd = getResources().getIdentifier(imgid, "id",
								"com.ae.goodliving.main");
						String textid = "new_eachtext" + count;
						int textviewid = getResources().getIdentifier(textid, "id",
								"com.ae.goodliving.main");
						String relid = "relnew" + count;
						int rellayoutid = getResources().getIdentifier(relid, "id",
								"com.ae.goodliving.main");
						String progressid = "progressnew" + count;
						int progressbarid = getResources().getIdentifier(progressid, "id",
								"com.ae.goodliving.main");
						TextView textdesc = (TextView) findViewById(textviewid);
						ProgressBar pb = (ProgressBar) findViewById(progressbarid);

						RelativeLayout rellay = (RelativeLayout) findViewById(rellayoutid);
						ImageView imgoffernew = (ImageView) findViewById(imdviewidd);
						rellay.setVisibility(View.VISIBLE);
						
						textdesc.setText(offersnewdesc.get(i));
						try{
							AQuery aq = new AQuery(getApplicationContext());
							aq.id(imgoffernew).progress(pb)
									.image(offersnewurl.get(i), options);
						}catch(Exception e){
							
						}
						// Like the nearest-offer slots, this listener reads offersnewid and
						// nearestloc at count - 1 when clicked, so it opens whatever the latest
						// fetch put at that position.
						rellay.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent inte = new Intent(
										getApplicationContext(),
										OfferDetailActivity.class);
								
								inte.putExtra("offerid",
										offersnewid.get(count - 1));
								inte.putExtra("location",
										nearestloc.get(count - 1));
								startActivity(inte);
							}
						});
					}

					
				} else {
					for (int i = 0; i < offersnewid.size(); i++) {
						final int count = i + 1;
						String imgid = "new" + count;
						int imdviewidd = getResources().getIdentifier(imgid, "id",
								"com.ae.goodliving.main");
						String textid = "new_eachtext" + count;
						int textviewid = getResources().getIdentifier(textid, "id",
								"com.ae.goodliving.main");
						String relid = "relnew" + count;
						int rellayoutid = getResources().getIdentifier(relid, "id",
								"com.ae.goodliving.main");
						String progressid = "progressnew" + count;
						int progressbarid = getResources().getIdentifier(progressid, "id",
								"com.ae.goodliving.main");
						
						TextView textdesc = (TextView) findViewById(textviewid);
						ProgressBar pb = (ProgressBar) findViewById(progressbarid);
						RelativeLayout rellay = (RelativeLayout) findViewById(rellayoutid);
						ImageView imgoffernew = (ImageView) findViewById(imdviewidd);
						rellay.setVisibility(View.VISIBLE);
							textdesc.setText(offersnewdesc.get(i));
						
							AQuery aq = new AQuery(getApplicationContext());
							aq.id(imgoffernew).progress(pb)
									.image(offersnewurl.get(i), options);
						rellay.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent inte = new Intent(
										getApplicationContext(),
										OfferDetailActivity.class);
								inte.putExtra("offerid",
										offersnewid.get(count - 1));
								inte.putExtra("location",
										nearestloc.get(count - 1));
								startActivity(inte);
							}
						});
					}
				}
				}
				
			} else {
				// With no newest offers, all ten relnew slots become GONE. The message uses the
				// emirate shown now, which may differ from namestrnew if the user changed it
				// during the request.
				for (int i = 0; i < 10; i++) {
					int count = i + 1;
					String relid = "relnew" + count;
					int rellayoutid = getResources().getIdentifier(relid, "id",
							"com.ae.goodliving.main");
					RelativeLayout rellay = (RelativeLayout) findViewById(rellayoutid);
					rellay.setVisibility(View.GONE);

				}
				neartextvis.setVisibility(View.VISIBLE);
				neartextvis.setText("Sorry, no new offers for "+name.getText().toString()+".");
				
			}
			}catch(Exception e){
				
			}

		}
	}
	AsyncTask<Void, Void, Void> mRegisterTask;  
	
	// For Ads
	private void requestNewInterstitial() {
		 // Loads an ad into whatever mPublisherInterstitialAd holds now, so the caller must have
		 // created that instance first, as onCreate and onResume do.
		 PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
		    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
		    .build();

		mPublisherInterstitialAd.loadAd(adRequest);
	}
}
