/*
 * Shows one offer's details, starting from an Intent that carries "offerid" and an optional
 * "location". onCreate sets up the custom action bar and the views, counts this open in the
 * "goodliving" preferences, and, if a network is up, starts two AsyncTasks. FetchOfferDetails
 * fills the static offer fields and the per-location lists on a background thread, then writes
 * them into the views in onPostExecute. FetchSimilarOffers fills up to ten tiles of related
 * offers. The click handlers for call, map, menu, locations, share, voucher download and favourite
 * read those same fields, and most of them also report events to Google Analytics, Flurry and
 * CrowdControl. The per-location lists share one index per server row, and a single ProgressDialog
 * is shown and dismissed by several tasks.
 */
package com.ae.goodliving.main;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ae.goodliving.main.Class.pager;
import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OfferDetailActivity extends Activity {
	/**
	 * Category taken from the first data row. It sets the action bar title and colour, and only
	 * the two dining values enable the menu button. It is static, like the other static fields
	 * here, so every instance of this activity shares it.
	 */
	static String Main_Category__c;
	private static final int CLIENT_ID = 4519;
	/**
	 * A For_Non_Subscribers__c value of "0", together with a stored "subbpcode" equal to the
	 * string "null", locks the voucher download. Handlers read uid from preferences into local
	 * variables with the same name, which hide this field inside them.
	 */
	public static String For_Non_Subscribers__c, is_voucher_download, uid;
	private static final int TIMEOUT_MILLIS = 5000;
	/**
	 * Menu_URL goes to MenuCard as "menuurl". sharetype becomes a path segment of the
	 * storeShareOffer request and is set to "Facebook", "Twitter" or "Email" by the share buttons.
	 */
	static String Menu_URL, sharetype;
	/**
	 * Audience-tracking clients, both built in onCreate with the same client id. Each tracked
	 * action follows the same order: startSession, then one or more add calls, then bcp only when
	 * isInitialized reports true.
	 */
	private CrowdControl ccHttp, ccHttps;
	DrawerLayout drawer;
	/**
	 * Raw response bodies and the last server message. responsemsg is overwritten by Share,
	 * DownloadVoucher, AddToFav and RemoveFromFav, so its value belongs to whichever of these
	 * tasks wrote to it last.
	 */
	String response, response1, responsemsg, Sub__Category__c;
	Typeface font, font1;
	/**
	 * Flags from the first data row. The code treats the string "1" as on and every other value as
	 * off.
	 */
	String is_fav, is_prem, is_new;
	/**
	 * Holds "email" or "twitter". A share button sets it before the image download starts, and
	 * fetchimag.onPostExecute reads it to choose the share route.
	 */
	String value;
	/**
	 * First offer image, decoded by fetchimag. It stays null until a download succeeds.
	 */
	Bitmap myBitmap;
	ViewPager myPager;
	CirclePageIndicator cpi;
	TextView actionBarText;
	ImageView right;
	/**
	 * One progress dialog shared by FetchOfferDetails, DownloadVoucher, AddToFav, RemoveFromFav
	 * and the email share. Each finishing step dismisses it only if it is still showing, so a
	 * second dismiss does nothing.
	 */
	ProgressDialog dialog;
	Tracker tracker;
	TextView desc_d, term_detail, term_m, decr_m, textView_offer,
			textView_hdesc;
	/**
	 * offerid comes from the Intent and is used in every server request. offer_id comes from the
	 * server and is used in the share links. reply is the voucher status, and locationstr is the
	 * optional "location" extra.
	 */
	static String offer_id, reply, mer_name, mer_logo, mer_desc, mer_offer_desc,
			offerid, locationstr;
	TextView textView2call, textView2map, neartextvis, textView2menu, textView2share;
	ImageOptions options;
	ImageView imageView2call, imageView2map, imageView2share, imageView2menu,
			prem_button, imageView2location;
    TextView textloctit,textlocdet;
	Button new_button;
	/**
	 * Coordinates of the chosen location, kept as strings. "0" means the location has no
	 * coordinates, and the map button is then disabled.
	 */
	static String selectedlat, selectedlong, Offer_Description__c, mer_terms;
	TextView textView_name, textView_contactperson_name,
			textView_contactperson_address, textView_Address, textView_phone,
			textView_contactinfo, textView_contactperson,textView_email,textView_phone1,textView_email1,
			textView_desc, textView_desc1, textView_term, textView_term1;
	/**
	 * In-memory copies of the preference keys "OfferNotification<i>" (offer ids) and
	 * "CountNotification<i>" (open counts). They are paired by index and static, so every instance
	 * of this activity shares them.
	 */
	public static ArrayList<String> offerIdNotification = new ArrayList();
	public static ArrayList<Integer> countNotification = new ArrayList();
	/**
	 * 3 means the current offer was not found among the stored counters. checkNotifications sets
	 * it to 2 once the offer has been counted or appended.
	 */
	int flag = 3;
	/**
	 * 0 means the star click adds the offer to favourites and 1 means it removes it. Loading an
	 * offer with is_fav "1" sets it, and the add and remove tasks update it when they succeed.
	 */
	int favflag = 0;
	private ArrayList<File> fileList = new ArrayList<File>();
	/**
	 * Last known network location. Both stay null when the platform has no fix, and the
	 * similar-offers request then sends 0 and 0.
	 */
	Double lat, lng;
	ArrayList<String> arrimg = new ArrayList<String>();
	ArrayList<String> contactper = new ArrayList<String>();
	/**
	 * addr, phone123, email, emirate, location, geolat and geolong each get one entry per server
	 * row, so index i means the same outlet in all of them. phone123 holds "0" when the row's
	 * phone number is blank.
	 */
	ArrayList<String> addr = new ArrayList<String>();
	ArrayList<String> phone123 = new ArrayList<String>();

	ArrayList<String> email = new ArrayList<String>();
	/**
	 * Up to five non-empty image URLs from the first row, in order. They feed the pager, and index
	 * 0 is the image used for sharing.
	 */
	ArrayList<String> offerimgs = new ArrayList<String>();
	ArrayList<String> emirate = new ArrayList<String>();
	ArrayList<String> location = new ArrayList<String>();
	ArrayList<String> geolat = new ArrayList<String>();
	ArrayList<String> geolong = new ArrayList<String>();
	/**
	 * Similar offers as three index-aligned lists: id, image URL and title.
	 */
	ArrayList<String> offersnearid = new ArrayList<String>();

	ArrayList<String> offersnearurl = new ArrayList<String>();
	ArrayList<String> offersneardesc = new ArrayList<String>();
	ArrayList<String> name = new ArrayList<String>();
	Button download_voucher;
	RelativeLayout reldown;

	ImageView dot1, dot2, dot3, dot4, dot5;
	View addView;
	TextView imageView_download;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_offer_detail);
		// The tracking client is built before initialize, because the click handlers registered
		// there call it.
		ccHttp = new CrowdControl(OfferDetailActivity.this, CLIENT_ID);
		ccHttps = new CrowdControl(OfferDetailActivity.this, CLIENT_ID,
				CrowdControl.Protocol.HTTPS);
		// The font is loaded before actionBarDetails, because that method applies it to the header
		// text.
		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");

		// Any exception from these two setup calls is caught and ignored. The activity then
		// carries on with whatever views were already bound.
		try {
			actionBarDetails();
			initialize();
		} catch (Exception e) {
		}
		// Binds the phone, email and address text views. The details task and the location picker
		// write to them later, so this must run before the tasks start.
		font();

		// Needs offerid, which initialize reads from the Intent, so it must run after initialize.
		checkNotifications();

		// When no network is up, checkInternetConnection shows its own alert and returns false.
		// Neither task then runs, and the views keep their layout defaults.
		if (checkInternetConnection()) {
			// The two tasks are independent. FetchSimilarOffers reads only offerid, lat, lng and
			// the stored emirate, none of which the details task changes.
			new FetchOfferDetails().execute();
			new FetchSimilarOffers().execute();
		}

	}

	// Keeps a per-offer open counter in the preferences.
	public void checkNotifications() {
		// Preference layout: "OfferNotificationSize" holds n, and slots 0 to n-1 hold the offer id
		// and its open count under the keys with matching suffixes.
		SharedPreferences s = getSharedPreferences("goodliving", MODE_PRIVATE);
		SharedPreferences.Editor e = s.edit();
		int val = s.getInt("OfferNotificationSize", 0);
		// Changes staged on e are not visible through s until commit. So on an empty store the
		// loops below still read size 0, flag stays 3, and the append block writes slot 0 with
		// count 1 and size 1, then commits.
		if (s.getInt("OfferNotificationSize", 0) == 0) {
			offerIdNotification.add(offerid);
			countNotification.add(1);
			e.putString("OfferNotification" + 0, offerid);
			e.putInt("CountNotification" + 0, 1);
			e.putInt("OfferNotificationSize", val + 1);
			e.putInt("CountNotificationSize", val + 1);
		}

		// Rebuilds the static lists from storage, so they match what is committed before the
		// search.
		offerIdNotification.clear();
		countNotification.clear();
		for (int i = 0; i < s.getInt("OfferNotificationSize", 0); i++) {
			offerIdNotification.add(s.getString("OfferNotification" + i, ""));
			countNotification.add(s.getInt("CountNotification" + i, 0));
		}
		// Finds the current offer and increments its stored count. For example, stored ids [A, B]
		// with counts [2, 1] and offerid B turns CountNotification1 into 2, commits, and sets flag
		// to 2.
		for (int i = 0; i < s.getInt("OfferNotificationSize", 0); i++) {
			if (offerid.equals(offerIdNotification.get(i)))
				for (int j = 0; j < s.getInt("OfferNotificationSize",
						offerIdNotification.size()); j++) {
					if (offerid.equals(offerIdNotification.get(j))) {
						int countoffer = s.getInt("CountNotification" + j, 0);
						e.putInt("CountNotification" + j, countoffer + 1);
						e.commit();
						flag = 2;
						break;
					}
				}

		}

		// The offer was not found, so it is appended at index n. With size 2, this writes
		// OfferNotification2 = offerid and CountNotification2 = 1, and both sizes become 3.
		if (flag == 3) {
			offerIdNotification.add(offerid);
			countNotification.add(1);
			int offernotisize = s.getInt("OfferNotificationSize", 0);
			int countnotisize = s.getInt("CountNotificationSize", 0);
			e.putString("OfferNotification" + offernotisize, offerid);
			e.putInt("CountNotification" + countnotisize, 1);
			e.putInt("OfferNotificationSize",
					s.getInt("OfferNotificationSize", 0) + 1);
			e.putInt("CountNotificationSize",
					s.getInt("CountNotificationSize", 0) + 1);
			e.commit();
			flag = 2;
		}

		Log.e("SIZEEEEEEEEEEEEEE", "" + s.getInt("OfferNotificationSize", 0));

		for (int i = 0; i < s.getInt("OfferNotificationSize", 0); i++) {
			Log.e("AAAAAAAAAAAAAAvalue" + i,
					"" + s.getInt("CountNotification" + i, 0));
			Log.e("BBBBBBBBBbvalue" + i,
					"" + s.getString("OfferNotification" + i, ""));

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A Flurry session opens here and closes in onStop, so each visible period of the screen
		// is one session.
		FlurryAgent.onStartSession(getApplicationContext(),
				"YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initialize() {
		try {

			imageView2menu = (ImageView) findViewById(R.id.imageView2menu);
			// The menu button starts disabled. FetchOfferDetails enables it only for dining
			// categories that have a usable Menu_URL.
			imageView2menu.setImageResource(R.drawable.menud);
			imageView2menu.setClickable(false);

			options = new ImageOptions();
			// Corner rounding that AQuery applies to the similar-offer thumbnails loaded with
			// these options.
			options.round = 8;
			neartextvis = (TextView) findViewById(R.id.neartextvis);
			neartextvis.setTypeface(font);
			tracker = GoogleAnalytics.getInstance(getApplicationContext())
					.newTracker("YOUR_GA_TRACKING_ID");
			LocationManager lm2 = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// The last known network fix can be null. lat and lng then stay null.
			Location location2 = lm2
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			if (location2 != null) {
				this.lat = location2.getLatitude();
				this.lng = location2.getLongitude();
			}
			prem_button = (ImageView) findViewById(R.id.imageView_prem);
			new_button = (Button) findViewById(R.id.button_new);
			// Must be read here, before checkNotifications and the fetch tasks use it.
			offerid = getIntent().getStringExtra("offerid");
			locationstr = "";
			// Null when the extra is absent. FetchOfferDetails then shows the first location
			// instead of searching for a match.
			locationstr = getIntent().getStringExtra("location");
			cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxle);
			cpi.setPageColor(Color.parseColor("#26cccccc"));
			// The radius comes from a string resource parsed as an int. A non-numeric value
			// throws, and the outer catch then skips the rest of initialize.
			cpi.setRadius(Integer.parseInt(getResources().getString(
					R.string.c_radus)));
			dialog = new ProgressDialog(this);
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			font1 = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Bd.otf");
			myPager = (ViewPager) findViewById(R.id.mypager1);
			textView_name = (TextView) findViewById(R.id.textView_name);
			textView_offer = (TextView) findViewById(R.id.textView_offer);
			textView_offer.setTypeface(font1);
			textView_hdesc = (TextView) findViewById(R.id.textView_hdesc);
			textView_hdesc.setTypeface(font);
			textView2map = (TextView) findViewById(R.id.textView2map);
			textView2map.setTypeface(font);
			textView2menu = (TextView) findViewById(R.id.textView2menu);
			textView2menu.setTypeface(font);
			textView2call = (TextView) findViewById(R.id.textView2call);
			textView2call.setTypeface(font);
			textView2share = (TextView) findViewById(R.id.textView2share);
			textView2share.setTypeface(font);
            textView2call = (TextView) findViewById(R.id.textView2locations);
            textView2call.setTypeface(font);
			decr_m = (TextView) findViewById(R.id.textView_desc);
			decr_m.setTypeface(font);
			desc_d = (TextView) findViewById(R.id.textView_desc1);
			desc_d.setTypeface(font);
			term_m = (TextView) findViewById(R.id.textView_term);
			term_m.setTypeface(font);
			textlocdet=(TextView)findViewById(R.id.textView_contactperson_location);
			textlocdet.setTypeface(font);
			textloctit=(TextView)findViewById(R.id.textView_location);
			textloctit.setTypeface(font);
			term_detail = (TextView) findViewById(R.id.textView_term1);
			term_detail.setTypeface(font);
			reldown = (RelativeLayout) findViewById(R.id.relparti);
			// Brought to front so the voucher area and its button draw above sibling views in the
			// layout.
			reldown.bringToFront();

			download_voucher = (Button) findViewById(R.id.imageView_download123);
			download_voucher.bringToFront();
			download_voucher.setTypeface(font);
			// The voucher click has three cases: no uid prompts a login, a locked offer shows a
			// lock message, and any other case asks for confirmation before DownloadVoucher runs.
			download_voucher.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						SharedPreferences sharedPreferences = getSharedPreferences(
								"goodliving", Context.MODE_PRIVATE);
						String uid = sharedPreferences
								.getString("uid", null);
						String Subscription_BPId__c = sharedPreferences
								.getString("subbpcode", null);
						// No stored uid means the user is not signed in. Google Analytics custom
						// dimension 2 is sent as "No", and OK opens LoginActivity.
						if (uid == null) {
							tracker.send(new HitBuilders.AppViewBuilder()
							.setCustomDimension(2, "No").build());
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									OfferDetailActivity.this);
							alertDialog
									.setIcon(android.R.drawable.ic_dialog_info)
									.setTitle("Message")
									.setMessage(
											"Like this offer?\nSign in / Register to access our Daily Courier subscriber exclusive Premium offers.")
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
													Intent inte = new Intent(
															getApplicationContext(),
															LoginActivity.class);
													startActivity(inte);
												}
											}).show();

						}

						else if (Subscription_BPId__c.equals("null")
								&& For_Non_Subscribers__c.equals("0")) {

							// Reached when the stored subscriber code is the string "null" and the
							// offer is closed to non-subscribers. The lock is logged to Google
							// Analytics and CrowdControl, and only a message is shown.
							tracker.send(new HitBuilders.EventBuilder()
									.setCategory(" Offer Details Page")
									.setAction("Lock Screen")
									.setLabel(mer_name).build());

							ccHttp.startSession();
							ccHttp.add("act", "app_gl_download voucher");

							if (ccHttp.isInitialized()) {
								try {
									// The thread policy is relaxed to permit everything before
									// bcp, which runs on the UI thread inside this click handler.
									StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
											.permitAll().build();
									StrictMode.setThreadPolicy(policy);
									ccHttp.bcp();
								} catch (Exception k) {
								}
							}
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									OfferDetailActivity.this);
							alertDialog
									.setIcon(android.R.drawable.ic_dialog_info)
									.setTitle("Message")
									.setMessage(
											"Locked! Open only to Daily Courier subscribers. To subscribe, call customer support at 800 11.")
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
												}
											}).show();

						} else {
							// Signed-in user with access. Dimension 2 is sent as "Yes", and Yes
							// starts DownloadVoucher only if checkInternetConnection passes.
							tracker.send(new HitBuilders.AppViewBuilder()
									.setCustomDimension(2, "Yes").build());
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									OfferDetailActivity.this);
							alertDialog
									.setIcon(android.R.drawable.ic_dialog_info)
									.setTitle("Message")
									.setMessage(
											"The offer will get downloaded. Do you wish to continue?")
									.setPositiveButton(
											"Yes",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();

													if (checkInternetConnection())
														new DownloadVoucher()
																.execute();
												}
											})
									.setNegativeButton(
											"No",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int id) {

													dialog.cancel();
												}
											}).show();
						}
					} catch (Exception e) {
					}

				}
			});


			imageView2map = (ImageView) findViewById(R.id.imageView2map);
			// Passes the chosen location's coordinates as the extras "lat" and "longi". The button
			// is clickable only when both are non-"0".
			imageView2map.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tracker.send(new HitBuilders.EventBuilder()
					.setCategory(" Offer Details Page")
					.setAction("Map").setLabel(mer_name).build());
					Intent intent = new Intent(OfferDetailActivity.this,
							MapRoundmeActivity.class);
					intent.putExtra("lat", selectedlat);
					intent.putExtra("longi", selectedlong);

					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
			});
			imageView2call = (ImageView) findViewById(R.id.imageView2call);
			imageView2call.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						tracker.send(new HitBuilders.EventBuilder()
								.setCategory(" Offer Details Page")
								.setAction("Call").setLabel(mer_name)
								.build());


						ccHttp.startSession();
						ccHttp.add("act", "app_gl_call");

						if (ccHttp.isInitialized()) {
							try {
								StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
										.permitAll().build();
								StrictMode.setThreadPolicy(policy);
								ccHttp.bcp();
							} catch (Exception k) {
							}
						}
						// Dials whatever number textView_phone1 shows at that moment. The location
						// picker and FetchOfferDetails keep it set to the chosen outlet. Any
						// exception from building or starting the call shows the "Invalid number"
						// toast.
						String number = "tel:"+textView_phone1.getText();
						Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
						startActivity(callIntent);

					}catch (Exception e){
						Toast.makeText(getApplicationContext(),"Invalid number",Toast.LENGTH_SHORT).show();
					}

				}
			});

			imageView2share = (ImageView) findViewById(R.id.imageView2share);
			imageView2share.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the share dialog and logs the event. The chosen share button sets
					// sharetype and value.
					share();
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("Offer Details Page")
							.setAction("Share").setLabel(mer_name).build());
					MediaStore.Images.Media.insertImage(getContentResolver(),
							myBitmap, "title", null);

				}

			});
			imageView2menu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("Offer Details Page")
							.setAction("Menu").setLabel(mer_name).build());
					// Opens MenuCard with Menu_URL. The button is clickable only after
					// FetchOfferDetails has checked the category and the URL.
					Intent intent = new Intent(OfferDetailActivity.this,
							MenuCard.class);
					intent.putExtra("menuurl", Menu_URL);
					startActivity(intent);
				}
			});

			imageView2location=(ImageView)findViewById(R.id.imageView2locations);
			imageView2location.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("Offer Details Page")
							.setAction("Locations").setLabel(mer_name)
							.build());

					// Builds one "emirate, location" label per server row. These labels keep the
					// same index as the other per-location lists, so position picks the phone,
					// address, email and coordinates of the same outlet.
					final ArrayList<String> astr=new ArrayList<String>();
					for(int i=0;i<emirate.size();i++)
					{
						astr.add(emirate.get(i)+", "+location.get(i));
					}
					final Dialog dialog = new Dialog(OfferDetailActivity.this);
					dialog.setContentView(R.layout.spinner_list);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setTitle("Other Locations");
					ListView lis = (ListView) dialog.findViewById(R.id.list);
					ArrayAdapter<String> m = new ArrayAdapter<String>(OfferDetailActivity.this,android.R.layout.simple_list_item_1, astr);
					lis.setAdapter(m);

					lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {
							String s=astr.get(position);
							// A stored "0" means the outlet has no phone. The call button is then
							// disabled and shows its grey icon, and the old number stays in the
							// text view.
							if(!phone123.get(position).equals("0")) {
								textView_phone1.setText(phone123.get(position));
								imageView2call.setClickable(true);
								imageView2call.setBackgroundResource(R.drawable.call);
							}else{
								imageView2call.setClickable(false);
								imageView2call.setBackgroundResource(R.drawable.call_1);
							}
							textView_contactperson_address.setText(addr.get(position));
							textView_email1.setText(email.get(position));
							selectedlat = geolat.get(position);
							selectedlong = geolong.get(position);
							// The map is enabled only when both coordinates are non-"0". For
							// example, "25.1" with "0" disables it.
							if (!selectedlat.equals("0") && !selectedlong.equals("0")) {
								imageView2map.setImageResource(R.drawable.map1);
								imageView2map.setClickable(true);
							} else {
								imageView2map.setImageResource(R.drawable.map_d);
								imageView2map.setClickable(false);
							}

							// Shows "location , emirate", which is the reverse order of the list
							// labels.
							textlocdet.setText(location.get(position)+" , "+emirate.get(position));

							dialog.dismiss();
						}
					});
					dialog.show();
				}
			});

		} catch (Exception e) {
		}
	}

	private void font() {


		TextView contactinfo = (TextView) findViewById(R.id.textView_contactinfo);
		contactinfo.setTypeface(font);
		TextView contactperson = (TextView) findViewById(R.id.textView_contactperson);
		contactperson.setTypeface(font);
		TextView contactperson_name = (TextView) findViewById(R.id.textView_contactperson_name);
		contactperson_name.setTypeface(font);
		TextView address = (TextView) findViewById(R.id.textView_Address);
		address.setTypeface(font);
		textView_contactperson_address = (TextView) findViewById(R.id.textView_contactperson_address);
		textView_contactperson_address.setTypeface(font);
		TextView phone = (TextView) findViewById(R.id.textView_phone);
		phone.setTypeface(font);
		textView_phone1 = (TextView) findViewById(R.id.textView_phone1);
		textView_phone1.setTypeface(font);
		TextView email = (TextView) findViewById(R.id.textView_email);
		email.setTypeface(font);
		textView_email1 = (TextView) findViewById(R.id.textView_email1);
		textView_email1.setTypeface(font);

		// Tapping the email address builds ACTION_SEND intents only for activities whose package
		// or class name contains "mail", each with the address as recipient. The first intent
		// becomes the chooser target and the rest become initial intents. If nothing matches,
		// remove(0) throws and the catch ends the click with no UI.
		textView_email1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					List<Intent> targetedShareIntents = new ArrayList<Intent>();
					Intent share = new Intent(android.content.Intent.ACTION_SEND);
					share.setType("image/jpeg");
					Log.e("email", "email");
					List<ResolveInfo> resInfo = OfferDetailActivity.this
							.getPackageManager().queryIntentActivities(share, 0);
					if (!resInfo.isEmpty()) {
						for (ResolveInfo info : resInfo) {

							Intent targetedShare = new Intent(
									android.content.Intent.ACTION_SEND);
							targetedShare.setType("image/jpeg");

							if (info.activityInfo.packageName.toLowerCase()
									.contains("mail")
									|| info.activityInfo.name.toLowerCase()
									.contains("mail")) {


								targetedShare.putExtra(Intent.EXTRA_EMAIL,
										new String[]{textView_email1.getText().toString()});
								targetedShare.setPackage(info.activityInfo.packageName);

								targetedShare.setPackage(info.activityInfo.packageName);

								targetedShareIntents.add(targetedShare);
							}
						}
						Intent chooserIntent = Intent.createChooser(
								targetedShareIntents.remove(0),
								"Select app to email");
						chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
								targetedShareIntents.toArray(new Parcelable[]{}));
						startActivity(chooserIntent);
					}
				}catch (Exception e){}
			}

		});


		TextView offer = (TextView) findViewById(R.id.textView_gn);
		offer.setTypeface(font);
	}

	private void actionBarDetails() {
		// Shows only the custom view, so the default title and home icon are hidden.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		actionBarText.setTypeface(font);

		right = (ImageView) addView.findViewById(R.id.right_image);

		right.setVisibility(View.VISIBLE);
		// Starts with the empty star. is_fav is still null while onCreate runs, so the filled star
		// is normally set later by FetchOfferDetails.
		right.setImageDrawable(getResources().getDrawable(R.drawable.fav_n));
		// Left, top and bottom padding come from the star_padding string resource parsed as an
		// int. Right padding is 0.
		right.setPadding(Integer.parseInt(getResources().getString(
				R.string.star_padding)), Integer.parseInt(getResources()
				.getString(R.string.star_padding)), 0,
				Integer.parseInt(getResources().getString(
						R.string.star_padding)));

		if (is_fav != null && is_fav.equals("1")) {
			right.setImageDrawable(getResources().getDrawable(R.drawable.fav_p));
		}
		// A signed-out user gets the login prompt. Otherwise favflag chooses the request: 0 adds
		// the offer and 1 removes it, each only when a network is up.
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferences sharedPreferences = getSharedPreferences(
						"goodliving", Context.MODE_PRIVATE);
				String uid = sharedPreferences
						.getString("uid", null);

				if (uid == null) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							OfferDetailActivity.this);
					alertDialog
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage(
									"Like this offer?\nSign in / Register to access our Daily Courier subscriber exclusive Premium offers.")
							.setPositiveButton(
									"OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											Intent inte = new Intent(
													getApplicationContext(),
													LoginActivity.class);
											startActivity(inte);
										}
									}).show();
				} else {

					if (favflag == 0) {
						if (checkInternetConnection())
							new AddToFav().execute();

					} else {
						if (checkInternetConnection())
							new RemoveFromFav().execute();

					}

				}

			}
		});

		ImageView back = (ImageView) addView.findViewById(R.id.left_img);

		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back simply finishes this activity. Nothing is saved here.
				finish();
			}
		});
		getActionBar().setCustomView(addView);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns true only when the active network is available and connected, and at least one
	 * network typed WIFI or MOBILE reports connected. With no active network it shows an alert and
	 * returns false. A link of any other type returns false with no alert.
	 */
	private boolean checkInternetConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		if (!(cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable() && cm
				.getActiveNetworkInfo().isConnected())) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			builder.setMessage("Internet not available, Cross check your internet connectivity and try again");
			builder.setTitle("Info");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			android.app.AlertDialog alert = builder.create();
			alert.show();
			return false;
		} else {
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
	 * Returns true when any activity resolved for a text/plain Intent belongs to a package that
	 * starts with one of the two Facebook prefixes. The outer loop checks the prefixes in array
	 * order.
	 */
	public static Boolean findFacebookClient(Context con) {

		final String[] FacebookApps = new String[]{"com.facebook.android", "com.facebook.katana"};

		Intent facebookIntent = new Intent();
		facebookIntent.setType("text/plain");

		PackageManager packManager = con.getPackageManager();
		List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(
				facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);

		for (int i = 0; i < FacebookApps.length; i++) {
			for (ResolveInfo resolveInfo : resolvedInfoList) {

				String packageName = resolveInfo.activityInfo.packageName;

				if (packageName != null
						&& packageName.startsWith(FacebookApps[i])) {
					facebookIntent.setPackage(packageName);
					return true;
				}
			}
		}
		return false;
	}

	public void share() {

		try {
			// A title-less, cancelable dialog with three buttons. Each button dismisses the
			// dialog, records sharetype, and reports the share through the Share task.
			final Dialog builder = new Dialog(OfferDetailActivity.this);
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.sharedialog, null);
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.setCancelable(true);
			builder.setContentView(view);
			Button fb = (Button) view.findViewById(R.id.facebook);
			fb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					builder.dismiss();
					// Facebook sharing sends the offer link as text. It starts every resolved
					// activity whose class name contains "facebook", so more than one can open.
					// Without a Facebook client, only the error dialog appears.
					sharetype = "Facebook";
					if (checkInternetConnection())
						new Share().execute();

					if (findFacebookClient(getApplicationContext())) {

						ccHttp.startSession();
						ccHttp.add("act", "app_gl_share by facebook");

						if (ccHttp.isInitialized()) {
							try {
								StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
										.permitAll().build();
								StrictMode.setThreadPolicy(policy);
								ccHttp.bcp();
							} catch (Exception e) {
							}
						}
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");

						shareIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										"http://dealhub.example/index.php/offer/offerDetails/"
												+ offer_id);
						final PackageManager pm = v.getContext()
								.getPackageManager();
						final List<ResolveInfo> activityList = pm
								.queryIntentActivities(shareIntent, 0);
						for (final ResolveInfo app : activityList) {
							if ((app.activityInfo.name)
									.contains("facebook")) {
								final ActivityInfo activity = app.activityInfo;
								final ComponentName name = new ComponentName(
										activity.applicationInfo.packageName,
										activity.name);
								shareIntent
										.addCategory(Intent.CATEGORY_LAUNCHER);
								shareIntent
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
								shareIntent.setComponent(name);
								v.getContext().startActivity(shareIntent);
							}
						}
					} else {


						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								OfferDetailActivity.this);
						alertDialogBuilder
								.setMessage(
										"Sorry you need to have Facebook app installed your device to Share")
								.setTitle("Error")
								.setCancelable(false)
								.setPositiveButton(
										"Yes",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {

												dialog.cancel();
											}
										});


						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}
				}
			});
			Button twitter = (Button) view.findViewById(R.id.twitter);
			twitter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						// The Twitter route sets value to "twitter" and starts the image download.
						// fetchimag then calls sendShareTwit. Any exception, such as offerimgs
						// being empty when index 0 is read, shows the "need twitter" alert.
						sharetype = "Twitter";
						builder.dismiss();
						if (checkInternetConnection())
							new Share().execute();
						value = "twitter";

						ccHttp.startSession();
						ccHttp.add("act", "app_gl_share by Twitter");

						if (ccHttp.isInitialized()) {
							try {
								StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
										.permitAll().build();
								StrictMode.setThreadPolicy(policy);
								ccHttp.bcp();
							} catch (Exception e) {
							}
						}

						if (Build.VERSION.SDK_INT > 9) {
							StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
									.permitAll().build();
							StrictMode.setThreadPolicy(policy);

						}
						getBitmapFromURL(offerimgs.get(0));

					} catch (Exception e) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								OfferDetailActivity.this);
						alertDialogBuilder
								.setMessage(
										"Sorry you need to have twitter app installed your device to Share.")
								.setTitle("Error").setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
											}
										});

						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}

				}
			});

			Button email = (Button) view.findViewById(R.id.emailshare);
			email.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The email route shows the shared wait dialog, and shareFromMail dismisses it
					// once the image is saved. The Share task's onPostExecute dismisses the same
					// dialog too, whichever finishes first.
					value = "email";
					sharetype = "Email";
					builder.dismiss();

					ccHttp.startSession();
					ccHttp.add("act", "app_gl_share by email");

					if (ccHttp.isInitialized()) {
						try {
							StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
									.permitAll().build();
							StrictMode.setThreadPolicy(policy);
							ccHttp.bcp();
						} catch (Exception e) {
						}
					}
					if (checkInternetConnection())
						new Share().execute();

					dialog.setMessage("Please Wait..");
					dialog.show();
					dialog.setCancelable(false);
					if (Build.VERSION.SDK_INT > 9) {
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
								.permitAll().build();
						StrictMode.setThreadPolicy(policy);

					}
					getBitmapFromURL(offerimgs.get(0));
				}
			});

			builder.show();
		} catch (Exception e) {
		}
	}

	/**
	 * The download always uses offerimgs.get(0) and runs asynchronously. The returned myBitmap is
	 * therefore the value already stored before this call, which is null the first time. The work
	 * continues in fetchimag.onPostExecute.
	 */
	public Bitmap getBitmapFromURL(String src) {

		if (checkInternetConnection()) {
			ProgressDialog progress = new ProgressDialog(this);
			progress.setMessage("Loading");
			new fetchimag(progress).execute();
		}
		return myBitmap;
	}

	/**
	 * path is the media-store URI string returned by insertImage, and it is attached as
	 * EXTRA_STREAM. Only mail-named activities are offered, each with a subject, an HTML body and
	 * the image. An empty match list makes remove(0) throw, and the catch swallows it.
	 */
	public void shareFromMail(String path) {
		try {
			if (dialog.isShowing())
				dialog.dismiss();

			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("image/jpeg");
			List<ResolveInfo> resInfo = getPackageManager()
					.queryIntentActivities(share, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					Uri screenshotUri = Uri.parse(path);
					Intent targetedShare = new Intent(
							android.content.Intent.ACTION_SEND);
					targetedShare.setType("image/jpeg");
					if (info.activityInfo.packageName.toLowerCase()
							.contains("mail")
							|| info.activityInfo.name.toLowerCase()
							.contains("mail")) {
						targetedShare.putExtra(Intent.EXTRA_SUBJECT,
								"I found a great offer for you! Take a look");

						// The body combines the offer description, the merchant, the address
						// currently displayed, and two links. The second link ends with the
						// server's offer_id.
						targetedShare
								.putExtra(
										Intent.EXTRA_TEXT,
										Html.fromHtml("<font color=#000000>I thought you\u2019d like this:</font><br><br><b>Offer Description</b><br>"
												+ Offer_Description__c
												+ "<br><br><b>Merchant</b><br>"
												+ mer_name
												+ "<br><br><b>Location</b><br>"
												+ textView_contactperson_address
												.getText().toString()
												+ "<br><br>"
												+ "To view the offer on the Deal Hub app,&nbsp;&nbsp;<a href='http://www.dealhub.example/'>Click Here.</a><br><br>"
												+ "To view the offer on the Deal Hub website,&nbsp;&nbsp;<a href='http://dealhub.example/index.php/offer/offerDetails/"
												+ offer_id
												+ "'>Click Here.</a><br>"));

						targetedShare.setPackage(info.activityInfo.packageName);

						targetedShare.putExtra(Intent.EXTRA_STREAM,
								screenshotUri);
						targetedShare.setType("image/png");

						targetedShareIntents.add(targetedShare);
					}
				}
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0),
						"Select app to send Email");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents.toArray(new Parcelable[]{}));
				startActivity(chooserIntent);
				MediaStore.Images.Media.insertImage(getContentResolver(),
						myBitmap, "title", null);

			}

		} catch (Exception e) {

		}
	}

	@SuppressLint("NewApi")
	private void sendShareTwit(String path) {
		Log.e("path", path);
		try {
			// getApplicationInfo throws when the Twitter app is not installed. The catch turns
			// that into the toast, and no Intent is started.
			getPackageManager().getApplicationInfo("com.twitter.android", 0);
			Intent tweetIntent = new Intent("android.intent.action.SEND");
			Uri parse = Uri.parse(path);
			String filename = "twitter_image.jpg";
			File sdCard = new File(Environment.getExternalStorageDirectory(),
					filename);

			// The tweet text is the offer title followed by the web link for offer_id. The saved
			// image URI is attached as the stream, and the type is a wildcard.
			String textnew = "Offer Description" + "\n" + mer_offer_desc
					+ "\n\nhttp://dealhub.example/index.php/offer/offerDetails/"
					+ offer_id;
			tweetIntent.putExtra(Intent.EXTRA_TEXT, textnew);
			tweetIntent.putExtra(Intent.EXTRA_STREAM, parse);
			tweetIntent.setType("*/*");
			tweetIntent.setPackage("com.twitter.android");
			startActivity(tweetIntent);

		} catch (Exception e) {
			Toast.makeText(this,
					"You don't seem to have twitter installed on this device",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Reads the DATA column from the first row of the query. There is no catch, so a null cursor
	 * or a missing column throws to the caller, and finally closes any cursor that was opened.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = {MediaStore.Images.Media.DATA};
			cursor = getContentResolver()
					.query(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Downloads the first offer image on a background thread while a progress dialog shows.
	 * onPostExecute then saves the image to the media store and hands the URI string to the route
	 * chosen by value.
	 */
	public class fetchimag extends AsyncTask<String, String, String> {

		ProgressDialog progress;

		public fetchimag(ProgressDialog progress) {
			this.progress = progress;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setMessage("Please Wait..");
			progress.show();
			progress.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Any failure is swallowed, so myBitmap keeps its previous value: null on the
				// first attempt.
				URL url = new URL(offerimgs.get(0));
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				myBitmap = BitmapFactory.decodeStream(input);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String sJson) {

			if (progress.isShowing())
				progress.dismiss();

			// insertImage returns the new image's content URI as a string, or null if the save
			// fails. Either value is passed on.
			String path = MediaStore.Images.Media.insertImage(
					getContentResolver(), myBitmap, "title", null);
			// Both checks run, but value holds only one route name at a time, so at most one share
			// starts.
			if (value.endsWith("email"))
				shareFromMail(path);
			if (value.endsWith("twitter"))
				sendShareTwit(path);
		}
	}

	public class Share extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Sends the share as GET storeShareOffer/uid/offerid/sharetype/Android. For example, uid
		 * "42", offerid "a1" and "Email" give …storeShareOffer/42/a1/Email/Android. The last
		 * "Response" in the data array ends up in responsemsg.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				SharedPreferences sharedPreferences = getSharedPreferences(
						"goodliving", Context.MODE_PRIVATE);
				String uid =sharedPreferences
						.getString("uid", null);

				Log.e("share", sharetype);
				Log.e("share",                      getResources().getString(R.string.url_link)
						+ "storeShareOffer/"
						+ uid + "/"
						+ offerid + "/" + sharetype
						+ "/Android");

				response = CustomHttpClient
						.executeHttpGet(getResources().getString(R.string.url_link)
								+ "storeShareOffer/" + uid
								+ "/" + offerid
								+ "/" + sharetype
								+ "/Android");

				String retstring = response.toString();
				Log.e("retstr", retstring);

				JSONObject json = new JSONObject(retstring);
				JSONArray ja = json.getJSONArray("data");

				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					responsemsg = jo.getString("Response");

				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String sJson) {
			// Closes the shared wait dialog, which the email route opened.
			if (dialog.isShowing())
				dialog.dismiss();
		}

	}

	public class FetchSimilarOffers extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
				SharedPreferences sharedPreferences = getSharedPreferences(
						"goodliving", Context.MODE_PRIVATE);
				String selemirate = sharedPreferences
						.getString("emirate", null);

				params1.add(new BasicNameValuePair("Count", "10"));
				String finalurl = "";
				// Cleared first so a repeat run does not duplicate tiles.
				offersnearid.clear();
				offersnearurl.clear();
				offersneardesc.clear();
				// Uses the device position only when both values are non-null and non-zero, and
				// sends 0/0 otherwise. Spaces become %20, so "Abu Dhabi" is sent as Abu%20Dhabi. A
				// missing emirate is concatenated as the text "null".
				if (lat != null && lng != null && lat != 0 && lng != 0)
					finalurl = (getResources().getString(R.string.url_link)
							+ "returnSimilarOffers/" + offerid + "/"
							+ selemirate + "/" + lat + "/" + lng).replaceAll(
							" ", "%20");
				else
					finalurl = (getResources().getString(R.string.url_link)
							+ "returnSimilarOffers/" + offerid + "/"
							+ selemirate + "/" + "0" + "/" + "0").replaceAll(
							" ", "%20");
				Log.e("gsgsg", "" + finalurl);
				response1 = CustomHttpClient.executeHttpGet(finalurl);

				String retstring = response1.toString();
				Log.e("retstraaaaaaaaa", retstring);

				JSONObject json = new JSONObject(retstring);
				JSONArray ja = json.getJSONArray("data");
				// Each row adds an id, an image and a title. A row missing one of these keys
				// throws, and parsing stops, keeping the rows read before it.
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					offersnearid.add(jo.getString("offerId"));
					offersnearurl.add(jo.getString("Offer_Image_1__c"));
					offersneardesc.add(jo.getString("Title"));

				}

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String sJson) {
			try {
				// No results hides all ten tiles, relnew1 to relnew10, and shows the "no similar
				// offers" text instead.
				if (offersnearid.size() == 0
						|| offersnearid == null) {
					for (int i = 0; i < 10; i++) {
						int count = i + 1;
						String relid = "relnew" + count;
						int rellayoutid = getResources().getIdentifier(relid,
								"id", "com.ae.goodliving.main");
						RelativeLayout rellay = (RelativeLayout) findViewById(rellayoutid);
						rellay.setVisibility(View.GONE);
					}
					neartextvis.setVisibility(View.VISIBLE);
					neartextvis.setText("Sorry, no similar offers");
				} else {
					Log.e("key2","key");
					neartextvis.setVisibility(View.GONE);
					int siizeval = offersnearid.size();
					// Tiles are found by resource name using n from 1 to 10: "new<n>",
					// "new_eachtext<n>", "relnew<n>" and "progressnew<n>". For example, 13 results
					// fill tiles 1 to 10. Tiles above the result count keep their layout
					// visibility.
					if (offersnearid.size() > 10) {
						for (int i = 0; i < 10; i++) {
							final int count = i + 1;
							String imgid = "new" + count;
							int imdviewidd = getResources().getIdentifier(imgid,
									"id", "com.ae.goodliving.main");

							String textid = "new_eachtext" + count;
							int textviewid = getResources().getIdentifier(textid,
									"id", "com.ae.goodliving.main");

							String relid = "relnew" + count;
							int rellayoutid = getResources().getIdentifier(relid,
									"id", "com.ae.goodliving.main");

							String progressid = "progressnew" + count;
							int progressbarid = getResources().getIdentifier(
									progressid, "id", "com.ae.goodliving.main");

							TextView textdesc = (TextView) findViewById(textviewid);
							ProgressBar pb = (ProgressBar) findViewById(progressbarid);
							RelativeLayout rellay = (RelativeLayout) findViewById(rellayoutid);

							ImageView imgoffernearme = (ImageView) findViewById(imdviewidd);
							rellay.setVisibility(View.VISIBLE);
							textdesc.setText(offersneardesc.get(i));
							AQuery aq = new AQuery(getApplicationContext());
							aq.id(imgoffernearme).progress(pb)
									.image(offersnearurl.get(i), options);

							// count is final, so each listener keeps its own tile number and opens
							// offersnearid[count-1] in a new instance of this activity after
							// finishing this one.
							rellay.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent inte = new Intent(
											getApplicationContext(),
											OfferDetailActivity.class);
									finish();
									inte.putExtra("offerid", offersnearid
											.get(count - 1));
									startActivity(inte);

								}
							});
						}
					} else {
						// With four results, tiles 1 to 4 are filled and made visible, and tiles 5
						// to 10 are left as the layout defines them.
						for (int i = 0; i < siizeval; i++) {
							final int count = i + 1;
							String imgid = "new" + count;
							int imdviewidd = getResources().getIdentifier(imgid,
									"id", "com.ae.goodliving.main");

							String textid = "new_eachtext" + count;
							int textviewid = getResources().getIdentifier(textid,
									"id", "com.ae.goodliving.main");

							String relid = "relnew" + count;
							int rellayoutid = getResources().getIdentifier(relid,
									"id", "com.ae.goodliving.main");

							String progressid = "progressnew" + count;
							int progressbarid = getResources().getIdentifier(
									progressid, "id", "com.ae.goodliving.main");

							TextView textdesc = (TextView) findViewById(textviewid);
							ProgressBar pb = (ProgressBar) findViewById(progressbarid);
							RelativeLayout rellay = (RelativeLayout) findViewById(rellayoutid);

							ImageView imgoffernearme = (ImageView) findViewById(imdviewidd);
							rellay.setVisibility(View.VISIBLE);
							textdesc.setText(offersneardesc.get(i));

							AQuery aq = new AQuery(getApplicationContext());
							aq.id(imgoffernearme).progress(pb)
									.image(offersnearurl.get(i), options);

							rellay.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent inte = new Intent(
											getApplicationContext(),
											OfferDetailActivity.class);
									inte.putExtra("offerid", offersnearid
											.get(count - 1));
									finish();
									startActivity(inte);

								}
							});
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	public class DownloadVoucher extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			// A request that fails or answers no status leaves these, and shows as a failure.
			response = null;
			reply = "0";
			responsemsg = "Connection time out. Please try again";
			try {
				SharedPreferences sharedPreferences = getSharedPreferences(
						"goodliving", Context.MODE_PRIVATE);
				String uid = sharedPreferences
						.getString("uid", null);
				Log.e("TAGGGGGGGGGGGGG",getResources().getString(R.string.url_link)
						+ "downloadVoucher/"
						+ uid + "/"
						+ offerid + "/Android/User%20App");
				// Sends GET downloadVoucher/uid/offerid/Android/User%20App. The status and msg of
				// the last row in the data array win.
				response = CustomHttpClient
						.executeHttpGet(getResources().getString(R.string.url_link)
								+ "downloadVoucher/"
								+ uid + "/" + offerid
								+ "/Android/User%20App");

				String retstring = response.toString();
				Log.e("retstr", retstring);

				JSONObject json = new JSONObject(retstring);
				JSONArray ja = json.getJSONArray("data");

				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					reply = jo.getString("status");
					if (reply.equals("1")) {

					}
					responsemsg = jo.getString("msg");
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String sJson) {
			if (dialog.isShowing())
				dialog.dismiss();

			try {
				// A successful download removes this offer from the stored open counters. For
				// example, ids [A, B, C] with counts [1, 3, 2] and offerid B become [A, C] with
				// [1, 2], both sizes are set to 2, and slots 0 and 1 are rewritten.
				if (reply.equals("1")) {
					SharedPreferences s = getSharedPreferences("goodliving",
							MODE_PRIVATE);
					offerIdNotification.clear();
					countNotification.clear();
					for (int i = 0; i < s.getInt("OfferNotificationSize", 0); i++) {
						offerIdNotification.add(s.getString(
								"OfferNotification" + i, ""));
						countNotification.add(s.getInt("CountNotification" + i,
								0));
					}
					for (int i = 0; i < offerIdNotification.size(); i++) {
						if (offerIdNotification.get(i).equals(offerid)) {
							offerIdNotification.remove(i);
							countNotification.remove(i);
						}
					}
					// Leftover keys beyond the new size, such as slot 2 in the example, stay in
					// storage, but every reader loops only up to OfferNotificationSize, so they
					// are never read.
					SharedPreferences.Editor e = s.edit();
					e.putInt("OfferNotificationSize",
							offerIdNotification.size());
					e.putInt("CountNotificationSize",
							countNotification.size());
					e.commit();
					for (int i = 0; i < offerIdNotification.size(); i++) {

						e.putString("OfferNotification" + i,
								offerIdNotification.get(i));
						e.putInt("CountNotification" + i, countNotification
								.get(i));
						e.commit();
					}

					for (int i = 0; i < offerIdNotification.size(); i++) {
						Log.e("value" + i, "" + s.getInt("CountNotification" + i, 0));
						Log.e("value" + i, "" + s.getString("OfferNotification" + i, ""));

					}

					// Success is logged to Google Analytics, and the server's msg is shown.
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory(" Offer Details Page")
							.setAction("Download Voucher").setLabel(mer_name)
							.build());

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							OfferDetailActivity.this);
					alertDialog
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage(responsemsg)
							.setPositiveButton(
									"OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									}).show();
				} else {
					// Any other status shows responsemsg. When the request or the parse fails,
					// this is the timeout text set at the start of doInBackground.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							OfferDetailActivity.this);
					alertDialog
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage(responsemsg)
							.setPositiveButton(
									"OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									}).show();
				}
			} catch (Exception e) {
			}
		}

	}

	public class RemoveFromFav extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			// A request that fails or answers no Response leaves the star as it was.
			response = null;
			responsemsg = "";
			try {

				SharedPreferences sharedPreferences = getSharedPreferences(
						"goodliving", Context.MODE_PRIVATE);
				String uid = sharedPreferences
						.getString("uid", null);
				// Sends GET removeFavOffer/uid/offerid. A "Response" of "1" means the offer was
				// removed.
				response = CustomHttpClient
						.executeHttpGet(getResources().getString(R.string.url_link)
                                + "removeFavOffer/"
								+ uid
								+ "/" + offerid);

				String retstring = response.toString();
				Log.e("retstr", retstring);

				JSONObject json = new JSONObject(retstring);
				JSONArray ja = json.getJSONArray("data");

				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					responsemsg = jo.getString("Response");
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String sJson) {
			if (dialog.isShowing())
				dialog.dismiss();

			try {
				// Only a "1" changes the UI: the star returns to empty, and the next click will
				// add the offer again.
				if (responsemsg.equals("1")) {
					right.setImageDrawable(getResources().getDrawable(
							R.drawable.fav_n));
					favflag = 0;

				}
			} catch (Exception e) {
			}
		}

	}

	public class AddToFav extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			// A request that fails or answers no Response leaves the star as it was.
			response = null;
			responsemsg = "";
			try {
				// This tracking call runs on the task's background thread, unlike the handlers
				// that relax StrictMode on the UI thread.
				ccHttp.startSession();
				ccHttp.add("act", "app_gl_add to favorites");

				if (ccHttp.isInitialized()) {
					try {
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
								.permitAll().build();
						StrictMode.setThreadPolicy(policy);
						ccHttp.bcp();
					} catch (Exception e) {
					}
				}
				SharedPreferences sharedPreferences = getSharedPreferences(
						"goodliving", Context.MODE_PRIVATE);
				String uid = sharedPreferences
						.getString("uid", null);
				// Sends GET addFavOffer/uid/offerid. A "Response" of "1" means the offer was
				// added.
				response = CustomHttpClient
						.executeHttpGet(getResources().getString(R.string.url_link)
                                + "addFavOffer/"
								+ uid + "/"
								+ offerid);

				String retstring = response.toString();
				Log.e("retstr", retstring);

				JSONObject json = new JSONObject(retstring);
				JSONArray ja = json.getJSONArray("data");

				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					responsemsg = jo.getString("Response");

				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String sJson) {
			if (dialog.isShowing())
				dialog.dismiss();

			try {
				// Success fills the star, sets favflag so the next click removes the offer, and
				// invites the user to share. OK opens the same share dialog as the share button.
				if (responsemsg.equals("1")) {
					right.setImageDrawable(getResources().getDrawable(
							R.drawable.fav_p));
					favflag = 1;
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							OfferDetailActivity.this);
					alertDialog
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Like this offer?")
							.setMessage("Why not share it with your friends and family!")
							.setNegativeButton(
									"Maybe later",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();
										}
									}).setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											share();
											MediaStore.Images.Media
													.insertImage(
															getContentResolver(),
															myBitmap, "title",
															null);

										}
									}).show();

				}
			} catch (Exception e) {
			}
		}

	}

	public class FetchOfferDetails extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Reset before the request, so a failed fetch leaves empty strings. onPostExecute
				// then shows an empty title with the default bar colour.
				Main_Category__c = "";
				Menu_URL = "";
				Sub__Category__c = "";
				ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
				SharedPreferences sharedPreferences = getSharedPreferences(
						"goodliving", Context.MODE_PRIVATE);
				String uid = sharedPreferences
						.getString("uid", null);
				// A signed-in request adds the uid segment. is_fav can only be "1" when the uid is
				// sent.
				if (uid == null) {
					response = CustomHttpClient.executeHttpGet(getResources()
							.getString(R.string.url_link)
							+ "returnOfferDetails/"
							+ offerid);
				} else {
					response = CustomHttpClient.executeHttpGet(getResources()
							.getString(R.string.url_link)
							+ "returnOfferDetails/" + offerid
							+ "/" + uid);
				}
				Log.e("string", R.string.url_link
                        + "returnOfferDetails/" + offerid
                        + "/" + uid);

				String retstring = response.toString();

				// Only the coordinate lists are cleared. The other per-location lists are instance
				// fields that start empty for each new activity.
				geolat.clear();
				geolong.clear();

				JSONObject json = new JSONObject(retstring);
				JSONArray ja = json.getJSONArray("data");

				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);

					// Offer-level fields come from row 0 only, and every row adds one outlet. With
					// three rows, all seven per-location lists hold three entries.
					if (i == 0) {
						mer_name = jo.getString("Name");
						mer_offer_desc = jo.getString("Title");
						Offer_Description__c = jo.getString("Offer_Description__c");
						Menu_URL = jo.getString("Menu_URL");
						Main_Category__c = jo.getString("Main_Category__c");
						offer_id = jo.getString("Offer_id");
						mer_desc = jo.getString("Description__c");
						mer_logo = jo.getString("Logo_URL__c");
						mer_terms = jo.getString("Terms_Conditions__c");
						is_fav = jo.getString("is_fav");
						is_prem = jo.getString("is_premium");
						is_new = jo.getString("New");
						is_voucher_download = jo
								.getString("is_voucher_download");
						For_Non_Subscribers__c = jo
								.getString("For_Non_Subscribers__c");
						Sub__Category__c = jo.getString("Sub_Category__c");
					}
					// A blank phone is stored as "0", which the call button and the location
					// picker treat as no number.
					if(! jo.getString("Telephone__c").equals(""))
						phone123.add(jo.getString("Telephone__c"));
								else
									phone123.add("0");
					addr.add(jo.getString("Address__c"));
					email.add(jo.getString("Email__c"));

					emirate.add(jo.getString("Emirate__c"));
					location.add(jo.getString("Location__c"));

					// The coordinate pair is kept only when neither value is "0". For example, lat
					// "25.2" with long "0" stores "0" and "0".
					if (!jo.getString("lat").equals("0")
							&& !jo.getString("long").equals("0")) {
						geolat.add(jo.getString("lat"));
						geolong.add(jo.getString("long"));
					} else {
						geolat.add("0");
						geolong.add("0");
					}

					// Images 1 to 5 come from row 0, and empty ones are skipped, so offerimgs
					// holds 0 to 5 URLs in field order.
					if (i == 0) {
						if (!jo.getString("Offer_Image_1__c").equals("")) {
							offerimgs.add(jo.getString("Offer_Image_1__c"));
						}
						if (!jo.getString("Offer_Image_2__c").equals("")) {
							offerimgs.add(jo.getString("Offer_Image_2__c"));
						}
						if (!jo.getString("Offer_Image_3__c").equals("")) {
							offerimgs.add(jo.getString("Offer_Image_3__c"));
						}
	            if (!jo.getString("Offer_Image_4__c").equals("")) {
							offerimgs.add(jo.getString("Offer_Image_4__c"));
						}

						if (!jo.getString("Offer_Image_5__c").equals("")) {
							offerimgs.add(jo.getString("Offer_Image_5__c"));
						}

			}


				}

				for (int i = 0; i < name.size(); i++) {
				}

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String sJson) {
			if (dialog.isShowing())
				dialog.dismiss();
			try {
				// The category names the header and chooses the bar colour. A category outside the
				// nine listed keeps the layout's colour.
				actionBarText.setText(Main_Category__c);

				if (Main_Category__c.equals("Casual Dining"))
					addView.setBackgroundColor(Color.parseColor("#ffd402"));
				if (Main_Category__c.equals("Fine Dining"))
					addView.setBackgroundColor(Color.parseColor("#f15923"));
				if (Main_Category__c.equals("Shopping"))
					addView.setBackgroundColor(Color.parseColor("#ad1d59"));
				if (Main_Category__c.equals("Beauty & Wellness"))
					addView.setBackgroundColor(Color.parseColor("#d46cab"));
				if (Main_Category__c.equals("Children"))
					addView.setBackgroundColor(Color.parseColor("#00adee"));
				if (Main_Category__c.equals("Health & Fitness"))
					addView.setBackgroundColor(Color.parseColor("#6dc8bf"));
				if (Main_Category__c.equals("Services"))
					addView.setBackgroundColor(Color.parseColor("#271e53"));
				if (Main_Category__c.equals("Home & Garden"))
					addView.setBackgroundColor(Color.parseColor("#8dc63f"));
				if (Main_Category__c.equals("Adventure & Leisure"))
					addView.setBackgroundColor(Color.parseColor("#a34f25"));
				SharedPreferences sharedPreferences = getSharedPreferences(
						"goodliving", Context.MODE_PRIVATE);
				String emirate1 = sharedPreferences
						.getString("emirate", null);

				// Both Flurry and Google Analytics name the screen as "Offer Details - <title> -
				// <merchant>".
				FlurryAgent.logEvent("Offer Details - " + mer_offer_desc+ " - "
						+ mer_name);
				FlurryAgent.onPageView();
				tracker.setScreenName("Offer Details - " + mer_offer_desc+ " - "
						+ mer_name);

				tracker.enableAdvertisingIdCollection(true);


				ccHttp.startSession();
				// Joins the outlets as "emirate- location" separated by commas and drops the
				// trailing comma. For example, Dubai/Marina and Sharjah/Nahda give "Dubai-
				// Marina,Sharjah- Nahda", which is sent as dGLArea = <…>.
				String lloc="";
				for(int i=0;i<emirate.size();i++) {
					lloc= lloc+emirate.get(i)+"- "+location.get(i)+",";
				}

					if (lloc.length() >0) {
						lloc = lloc.substring(0, lloc.length() - 1);
						ccHttp.add("genp", "dGLArea = <" + lloc + ">");
					}
				Log.e("sub",""+Sub__Category__c);
					if(Sub__Category__c.length()>0)
						ccHttp.add("genp", "dSubCategory = " + Sub__Category__c);
				ccHttp.add("genp", "dCity = " + emirate1);
				ccHttp.add("genp", "dCategoryType = " + Main_Category__c);
				ccHttp.add("genp", "dCompanyName = " + mer_name);

				if (ccHttp.isInitialized()) {
					try {
						ccHttp.bcp();
					} catch (Exception k) {
					}
				}


				// Only the two dining categories enable the menu. The next check then disables it
				// again when Menu_URL is empty or the string "null", so both conditions must pass.
				if (!Main_Category__c.equals("Casual Dining") && !Main_Category__c.equals("Fine Dining")) {
					imageView2menu.setImageResource(R.drawable.menud);
					imageView2menu.setClickable(false);
				} else {
						imageView2menu.setImageResource(R.drawable.menu1);
						imageView2menu.setClickable(true);
				}
				if (Menu_URL.equals("") || Menu_URL.equals("null")) {
					imageView2menu.setImageResource(R.drawable.menud);
					imageView2menu.setClickable(false);
				}


				// An empty offer_id skips all detail views, but the pager below is still set up.
				if (offer_id.equals("") || offer_id == null) {

				} else {
					if (is_fav.equals("1")) {
						right.setImageDrawable(getResources().getDrawable(
								R.drawable.fav_p));
						favflag = 1;
					}

					// Premium and new badges that do not apply are shrunk to a 0 by 0 layout size
					// instead of being hidden.
					if (is_prem.equals("1")) {
						prem_button.setVisibility(View.VISIBLE);
					} else {
						prem_button.getLayoutParams().height = 0;
						prem_button.getLayoutParams().width = 0;
					}

					if (is_new.equals("1")) {
						new_button.setVisibility(View.VISIBLE);
					} else {
						new_button.getLayoutParams().height = 0;
						new_button.getLayoutParams().width = 0;
					}
					textView_name.setText(mer_name);
					desc_d.setText(mer_desc);
					Log.e("eeeeeeeeee",mer_desc);
					textView_offer.setText(mer_offer_desc);
					term_detail.setText(mer_terms);
					textView_hdesc.setText(Offer_Description__c);
					// Row 0's phone is the default. The location match below can replace it.
					textView_phone1.setText(phone123.get(0));

					// With a "location" extra, the first row whose Location__c equals it fills the
					// contact views and coordinates. If no row matches, those views keep their
					// earlier values.
					if(locationstr!=null) {
						for (int i = 0; i < location.size(); i++) {
							String locsep = location.get(i);

							if (locsep.equals(locationstr)) {

								textlocdet.setText(locsep+" , "+emirate.get(i));
								// The email is shown as underlined blue HTML, and tapping it runs
								// the mail chooser set up in font().
								String text = "<font color=#003399><u>" + email.get(i)
										+ "</font>";
									if(!phone123.get(i).equals("0")) {
										textView_phone1.setText(phone123.get(i));
										imageView2call.setClickable(true);
										imageView2call.setBackgroundResource(R.drawable.call);
									}else{
										imageView2call.setClickable(false);
										imageView2call.setBackgroundResource(R.drawable.call_1);
									}
								textView_email1.setText(Html.fromHtml(text));
								textView_contactperson_address
										.setText(addr.get(i));
								selectedlat = geolat.get(i);
								selectedlong = geolong.get(i);
								break;
							}
						}
					}else{

						textlocdet.setText(location.get(0)+" , "+emirate.get(0));
						String text = "<font color=#003399><u>" + email.get(0)
								+ "</font>";
						if(!phone123.get(0).equals("0")) {
							textView_phone1.setText(phone123.get(0));
							imageView2call.setClickable(true);
							imageView2call.setBackgroundResource(R.drawable.call);
						}else{
							imageView2call.setClickable(false);
							imageView2call.setBackgroundResource(R.drawable.call_1);
						}
						textView_email1.setText(Html.fromHtml(text));
						textView_contactperson_address
								.setText(addr.get(0));
						selectedlat = geolat.get(0);
						selectedlong = geolong.get(0);
					}


					ImageView hotellogo = (ImageView) findViewById(R.id.hotellogo);
					AQuery aq = new AQuery(getApplicationContext());
					// Enables the map only when the chosen outlet has both coordinates.
					if (!selectedlat.equals("0") && !selectedlong.equals("0")) {
						imageView2map.setImageResource(R.drawable.map1);
						imageView2map.setClickable(true);
					} else {
						imageView2map.setImageResource(R.drawable.map_d);
						imageView2map.setClickable(false);
					}

					// The merchant logo is loaded through AQuery with memory and file caching and
					// a target width of 200, falling back to the default image.
					aq.id(hotellogo).image(mer_logo, true, true, 200,
							R.drawable.defaultimage1);
				}
				// The pager shows every URL in offerimgs, and the circle indicator starts on page
				// 0.
				pager adapter = new pager(getApplicationContext(), offerimgs);
				myPager.setAdapter(adapter);
				cpi.setViewPager(myPager, 0);
			} catch (Exception e) {
                // Any exception is logged, and the remaining steps of onPostExecute are skipped.
                Log.e("aaa",""+e);
			}
		}

	}

}
