/*
 * Shows one competition entry, picked by the "pos" extra as an index into
 * GLTreasureActivity.gowarray, with an image pager, text details and a participate button.
 * Pressing participate checks the stored uid, then subbpcode, then whether a SIM is present, sends
 * the entry's SMS code and, if online, runs AddToMyCompetition. The server reply from that task
 * sets the Alarm and Savetime preferences. onCreate reads those same preferences to decide whether
 * to schedule a four-hour reminder through publishNotification. Leaving by the Back key schedules
 * a one-minute reminder unless the entry's play flag is Yes.
 */
package com.ae.goodliving.main;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ae.goodliving.main.Class.GLTreasuregetter;
import com.ae.goodliving.main.Class.pager;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class GLTreasure extends Activity {
	Typeface font;
	private static final int CLIENT_ID = 4519;
	private CrowdControl ccHttp;
	private CrowdControl ccHttps;
	private static final int TIMEOUT_MILLIS = 5000;
	Tracker tracker;
	ProgressDialog dialog;
	private TextView tag;
	ImageView dot1, dot2, dot3;
	pager adapter;
	/**
	 * Written by AddToMyCompetition on its background thread, together with responsemsg and
	 * message; onPostExecute reads them afterwards on the main thread.
	 */
	String response;
	String responsemsg,message;
	DrawerLayout drawer;
	/**
	 * Static, so the image list is shared by every instance of this screen; initialize clears and
	 * refills it, and onResume reads it again.
	 */
	static ArrayList<String> arrimg = new ArrayList<String>();
	CirclePageIndicator cpi;
	GLTreasuregetter gow;
	Button butparti;
	Button neraby, cuis, new1 ,prem;
	ViewPager myPager;
	TextView termscondigift,name,toparti,sms,descgift,termsgift,prevwin,prevwinname,descgift1;
	/**
	 * Index into GLTreasureActivity.gowarray, taken from the "pos" extra (default 0); every lookup
	 * of the shown entry goes through it.
	 */
	int pos;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftofweekdetail);
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID,
				CrowdControl.Protocol.HTTPS);
		initialize();
		actionBarDetails();
		// Get the SharedPreferences object for this app
		SharedPreferences preferences = getSharedPreferences("goodliving",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		String pushnotiget = preferences.getString("Alarm", "No");
		long savetime = preferences.getLong("Savetime", 0);
		// A stored value of 0 means Savetime was never written, so this is the first visit: the
		// deadline is set to now plus 120,000 ms (two minutes) and a reminder is scheduled at
		// once.
		if (savetime == 0) {
			editor.putLong("Savetime",
					(System.currentTimeMillis() + (60000 * 2)));
			editor.commit();
			publishNotification();
		} else {
			Log.e("EEE", "" + savetime);
			Log.e("SAVEEEEEEEEEEEEEEEEE", "" + savetime);
			SimpleDateFormat sdf = new SimpleDateFormat(
					"MMM dd,yyyy HH:mm");
			Date resultdate = new Date(savetime);
			Date currdate = new Date(System.currentTimeMillis());
			sdf.format(resultdate);
			Log.e("AFTERRRRRR", "" + currdate.toString());
			Log.e("BEFOREEEE", "" + resultdate.toString());
			// Example: Savetime 10:02 and the screen reopened at 10:05 means the deadline has
			// passed, so a reminder is scheduled and the deadline moves to 10:07. Reopened at
			// 10:01, nothing is scheduled unless Alarm is "Yes".
			if (resultdate.before(currdate)) {
				publishNotification();
				editor.putLong("Savetime",
						(System.currentTimeMillis() + (60000 * 2)));
				editor.commit();
			} else {
				// Alarm becomes "Yes" only after a successful participation reply in
				// AddToMyCompetition.onPostExecute, so a past participant gets the reminder
				// rescheduled on every visit.
				if (pushnotiget.equals("Yes")) {
					publishNotification();
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(getApplicationContext(),
				"YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}

	/**
	 * Every step runs inside one try block, so the first exception stops the rest of the view
	 * setup without any message.
	 */
	private void initialize() {
		try {
			dialog = new ProgressDialog(this);
			pos = getIntent().getIntExtra("pos", 0);
			myPager = (ViewPager) findViewById(R.id.mypager1);
			gow = new GLTreasuregetter();
			// The list is static and would otherwise keep the images of the previously opened
			// entry.
			GLTreasure.arrimg.clear();
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			tag = (TextView) findViewById(R.id.taggl);
			tag.setTypeface(font);
			tag.setText("Win gold vouchers worth AED 30,000 every month.");
			FlurryAgent.logEvent("GL Treasure Detail-"
					+ GLTreasureActivity.gowarray.get(pos).getName());
			FlurryAgent.onPageView();
			tracker = GoogleAnalytics.getInstance(getApplicationContext())
					.newTracker("YOUR_GA_TRACKING_ID");
			tracker.setScreenName("GL Treasure Detail-"
					+ GLTreasureActivity.gowarray.get(pos).getName());
			tracker.enableAdvertisingIdCollection(true);
			// Empty image strings are skipped, so for images ["a", "", "b"] the pager shows two
			// pages, "a" and "b".
			for (int i = 0; i < GLTreasureActivity.gowarray.get(pos).getGiftimgs()
					.size(); i++) {
				if (!GLTreasureActivity.gowarray.get(pos).getGiftimgs().get(i)
						.equals(""))
					GLTreasure.arrimg.add(GLTreasureActivity.gowarray.get(pos)
							.getGiftimgs().get(i));
				Log.e("dafaf",
						GLTreasureActivity.gowarray.get(pos).getGiftimgs().get(i));
			}
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			adapter = new pager(GLTreasure.this, arrimg);
			myPager.setAdapter(adapter);
			cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
			// The indicator radius comes from a string resource and is parsed as an integer.
			cpi.setRadius(Integer.parseInt(getResources().getString(
					R.string.c_radus)));
			cpi.setPageColor(Color.parseColor("#26cccccc"));
			cpi.setViewPager(myPager, 0);
			((ImageView) findViewById(R.id.imgtype))
					.setImageResource(R.drawable.maintre);
			RelativeLayout relparti = (RelativeLayout) findViewById(R.id.relparti);
			relparti.bringToFront();
			butparti = (Button) findViewById(R.id.button_parti);
			butparti.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					// A CrowdControl session is started and the "act" value added before bcp is
					// called, and only if the client reports itself initialized.
					ccHttp.startSession();
					ccHttp.add("act",
							"app_gl_click to participate");
					if (ccHttp.isInitialized()) {
						try {
							// StrictMode is set to permit everything on this thread before bcp
							// runs; any exception from it is swallowed so the participation checks
							// below still proceed.
							final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
							StrictMode.setThreadPolicy(policy);
							ccHttp.bcp();
						} catch (Exception e) {

						}
					}
					SharedPreferences preferences = getSharedPreferences("goodliving",MODE_PRIVATE);
					final String subbpcode = preferences.getString("subbpcode", null);
					final String uid = preferences.getString("uid", null);
					final String subenddate = preferences.getString("subenddate",null);
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					// No uid in the preferences means the user has not signed in, so OK leads to
					// LoginActivity and nothing is sent.
					if (uid == null) {
						tracker.send(new HitBuilders.AppViewBuilder().setCustomDimension(2, "No").build()); 
						new AlertDialog.Builder(GLTreasure.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage(
										" Sign in / Register to participate.")
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {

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
					} else if (subbpcode.equals("null") || subbpcode.equals("")) {
						new AlertDialog.Builder(GLTreasure.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage(
										"Sorry, participation is open only to Daily Courier Subscribers. Wish to win with us? Click to Subscribe or call 80000.")
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
												Intent inte = new Intent(
														getApplicationContext(),
														SubscribeNow.class);
												startActivity(inte);
											}
										})
								.setNegativeButton(
										"Maybe later",
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										}).show();
					} else {
						TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						int simState = telMgr.getSimState();
						// Sending an SMS needs a SIM, so with none present only an information
						// dialog is shown.
						if (simState == TelephonyManager.SIM_STATE_ABSENT) {
							new AlertDialog.Builder(GLTreasure.this)
									.setIcon(android.R.drawable.ic_dialog_info)
									.setTitle("Message")
									.setMessage(
											"You cannot send SMS as no sim card present.")
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();

												}
											}).show();

						} else {
							String number = GLTreasureActivity.gowarray.get(pos)
									.getGiftsmsto();
							String messageToSend = GLTreasureActivity.gowarray
									.get(pos).getgiftsmscode();

							// The message goes to the entry's SMS number with its SMS code as
							// text; the sent and delivery intents are null, so no sending result
							// is reported back here.
							SmsManager.getDefault().sendTextMessage(number,
									null, messageToSend, null, null);

							// The server registration runs only when checkInternetConnection
							// returns true; the SMS has been sent regardless.
							if (checkInternetConnection()) {

								new AddToMyCompetition().execute();
							}
						}
					}
				}
			});
			TextView winnerdesc = (TextView) findViewById(R.id.winnerdesc);
			winnerdesc.setTypeface(font);
			winnerdesc.setText("Winner to be announced on "
					+ GLTreasureActivity.gowarray.get(pos).getWinnerdate());
			name = (TextView) findViewById(R.id.name);
			name.setText(GLTreasureActivity.gowarray.get(pos).getName());

			toparti = (TextView) findViewById(R.id.toparti);
			sms = (TextView) findViewById(R.id.sms);
			descgift = (TextView) findViewById(R.id.descgift);
			descgift1 = (TextView) findViewById(R.id.descgift1);
			termsgift = (TextView) findViewById(R.id.termsgift);
			termscondigift = (TextView) findViewById(R.id.termscondigift);
			termscondigift.setText(GLTreasureActivity.gowarray.get(pos).getGiftterms());
			prevwin = (TextView) findViewById(R.id.prevwin);
			prevwinname = (TextView) findViewById(R.id.prevwinname);
			prevwinname.setText(GLTreasureActivity.gowarray.get(pos).getPrevwin());
			toparti.setTypeface(font);
			sms.setTypeface(font);
			descgift.setTypeface(font);
			descgift1.setTypeface(font);
			termsgift.setTypeface(font);
			termscondigift.setTypeface(font);
			descgift1.setText(GLTreasureActivity.gowarray.get(pos).getMerdesc());
			// The SMS code and number are rendered in bold red through HTML, followed by the
			// entry's last date.
			sms.setText(Html.fromHtml("SMS '<font color=#DF0101><b>" + GLTreasureActivity.gowarray.get(pos).getgiftsmscode() + "</b></font>' To <font color=#DF0101><b>" +
					 GLTreasureActivity.gowarray.get(pos).getGiftsmsto()+"</b></font> by " +
					GLTreasureActivity.gowarray.get(pos).getLastdate()));
			prevwin.setTypeface(font);
			prevwinname.setTypeface(font);
		} catch (Exception e) {

		}
	}

	private void actionBarDetails() {

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView view = (ImageView) addView.findViewById(R.id.right_image);

		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);

		// The action-bar back icon uses the same navigation rule as the Back key, but it schedules
		// no reminder and, with a single entry, leaves this activity unfinished.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences preferences = getSharedPreferences(
						"goodliving", MODE_PRIVATE);
				// With only one entry there is no list to return to, so the main detail page is
				// opened instead of GLTreasureActivity.
				if (GLTreasureActivity.gowarray.size() == 1) {
					Intent inte = new Intent(getApplicationContext(),
							MainPageDetailActivity.class);
					startActivity(inte);
				} else {
					finish();
					Intent inte = new Intent(getApplicationContext(),
							GLTreasureActivity.class);
					startActivity(inte);
				}
			}
		});

		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);

		actionBarText.setTypeface(font);

		actionBarText.setText("GL Treasure");

		getActionBar().setCustomView(addView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh adapter is built from the static arrimg on each resume, so the pager reflects
		// whatever initialize last put into the list.
		pager adapter = new pager(GLTreasure.this, arrimg);
		myPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private boolean checkInternetConnection() {
		boolean check = false;
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		// Returns true only if an active network is available and connected and at least one
		// network of type WIFI or MOBILE is connected. An active network of any other type yields
		// false with no dialog.
		if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			if (haveConnectedWifi || haveConnectedMobile)
				check = true;
		} else {
			// With no active network the user sees an information dialog and false is returned;
			// the OK button only closes it.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Internet not available, Cross check your internet connectivity and try again")
					.setTitle("Info");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

						}
					});

			AlertDialog alert = builder.create();
			alert.show();

		}
		return check;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean handled = false;

	    // Only the first down event of Back is tracked (repeat count 0), which makes isTracking
	    // true when onKeyUp sees the matching release.
	    if ( keyCode == KeyEvent.KEYCODE_BACK
	            && event.getRepeatCount() == 0 ) {
	        event.startTracking();
	        handled = true;
	    } else {
	        handled = super.onKeyDown( keyCode, event );
	    }

	    return handled;
	}
	
	
	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event ) {
	    boolean handled= false;
	    // Back is handled on release, and only when tracked and not cancelled, so a held or
	    // cancelled press does not navigate.
	    if( keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled() ) {
		    
		    SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
		    // The per-entry flag key is the gift id followed by "play"; a missing key counts as
		    // "No".
		    String play=preferences.getString(GLTreasureActivity.gowarray.get(pos).getgiftid() + "play", "No");
		    if(play.equals("No")){
		    	 // 60 * 1000 = 60,000 ms, so the reminder is due one minute after leaving.
		    	 scheduleNotification(getNotification("Schedule Notification"), 60*1000);
		    }

			// finish is called before starting the next screen, so this detail page is not left on
			// the back stack in either case.
			if (GLTreasureActivity.gowarray.size() == 1) {
				finish();
				Intent inte = new Intent(getApplicationContext(), MainPageDetailActivity.class);
				startActivity(inte);
			} else {
				finish();
				Intent inte = new Intent(getApplicationContext(), GLTreasureActivity.class);
				startActivity(inte);
			}
	        handled= true;
	    } else {
	        handled= super.onKeyUp( keyCode, event );
	    }
	    return handled;
	}

	/** display the notification after specified delay */
	private void scheduleNotification(Notification notification, int delay) {

		Intent notificationIntent = new Intent(this, NotificationPublisher.class);
		// The notification id and the Notification object travel as extras to
		// NotificationPublisher, which receives the broadcast when the alarm fires.
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION,
				notification);
		// FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take these new extras, so
		// the latest notification is the one delivered.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The elapsed-realtime clock counts time since boot including sleep, so a change of
		// wall-clock time does not move the trigger.
		long futureInMillis = SystemClock.elapsedRealtime() + delay;
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		SharedPreferences preferences = getSharedPreferences("goodliving",
				MODE_PRIVATE);
		String play = preferences.getString(
				GLTreasureActivity.gowarray.get(pos).getgiftid() + "play", "No");
		// The play flag is checked again here, so this method sets no alarm for an entry whose
		// flag is "Yes", whoever calls it.
		if (play.equals("No")) {
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					futureInMillis, pendingIntent);
		}
	}

	/** creates the reminder notification that opens the app when tapped */
	@SuppressLint("NewApi")
	private Notification getNotification(String content) {

		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(this, FlashActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		Notification noti = new Notification.Builder(this)
				.setContentTitle("Good Living")
				.setContentText(
						"Just One Click - that's all it takes to participate in our competitions and win. Try now!.")

				.setSmallIcon(R.drawable.ic_launcher).setContentIntent(pIntent)
				.build();

		// Auto-cancel removes the notification once it is tapped, and tapping opens FlashActivity
		// through the one-shot PendingIntent.
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		SharedPreferences preferences = getSharedPreferences("goodliving",
				MODE_PRIVATE);
		String play = preferences.getString(
				GLTreasureActivity.gowarray.get(pos).getgiftid() + "play", "No");
		if (play.equals("No")) {
		}
		return noti;

	}

		/**
		 * Schedules an alarm that broadcasts the reminder to MyReceiver
		 * after four hours.
		 */
		public void publishNotification() {
			String title = "Good Living";
			String subject = "";
			String body = "Just One Click - that's all it takes to participate in our competitions and win. Try now!.";

			// 4 * 60 * 60 * 1000 = 14,400,000 ms, which is
			// four hours.
			int delayMillis = 4*60 * 60 * 1000;
			// Broadcast intent delivered to MyReceiver when the alarm triggers
			Intent intent = new Intent(this, MyReceiver.class);
			intent.putExtra("TITLE_KEY", title);
			intent.putExtra("subject_key", subject);
			intent.putExtra("body_key", body);

			// Request code 0 with the same MyReceiver intent matches the same PendingIntent each
			// time, and AlarmManager.set replaces an alarm already set for it, so every call
			// restarts the four-hour countdown rather than adding another alarm.
			PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0,
					intent, 0);

			AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + delayMillis, alarmIntent);
		}
		
	public class AddToMyCompetition extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressLint("DefaultLocale")
		protected String doInBackground(String... args) {
			String retstring = "";
			try {
				SharedPreferences preferences = getSharedPreferences(
						"goodliving", MODE_PRIVATE);
				final String uid = preferences.getString("uid", null);
				// The request path is url_link + "addMyCompetition/" + uid + "/GLTreasure/" + gift
				// id, with uid read from the preferences.
				response = CustomHttpClient
						.executeHttpGet(getResources().getString(
								R.string.url_link)
								+ "addMyCompetition/"
								+ uid
								+ "/GLTreasure/"
								+ GLTreasureActivity.gowarray.get(pos)
										.getgiftid());
				// retstring stays "" if the request throws before this point, which onPostExecute
				// treats as a timeout.
				retstring = response.toString();
				Log.e("retstr", retstring);
				JSONObject jobj = new JSONObject(retstring);
				JSONArray ja = jobj.getJSONArray("data");
				int len = ja.length();
				// Each element of "data" overwrites responsemsg and message, so the last element's
				// values are the ones used.
				for (int i = 0; i < len; i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					responsemsg = jo.getString("Response");
					message = jo.getString("Message");
				}
			} catch (Exception e) {

			}
			return retstring;
		}

		@Override
		protected void onPostExecute(String retstring) {
			try {
				// An empty result offers "Try again", which checks the connection again and starts
				// a new task instance, since an AsyncTask can run only once.
				if (retstring.length() == 0) {
					new AlertDialog.Builder(GLTreasure.this)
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
												new AddToMyCompetition()
														.execute();
											}
										}
									}).show();
				} else {
					// A Response of "1" means success: Alarm is set to "Yes" and Savetime to now
					// plus two minutes, which drives onCreate's reminder choice on the next visit.
					if (responsemsg.equals("1")) {
						SharedPreferences preferences = getSharedPreferences(
								"goodliving", MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("Alarm", "Yes");
						editor.putLong("Savetime",
								(System.currentTimeMillis() + (60000 * 2)));
						editor.commit();
						new AlertDialog.Builder(GLTreasure.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage(
										"Thank you! You are now part of the draw. Watch this space for results!")
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										}).show();

					} else {
						// Any other Response shows the server's Message text to the user
						// unchanged.
						new AlertDialog.Builder(GLTreasure.this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Message")
						.setMessage(
								message)
						.setPositiveButton(
								"OK",
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show();
						
					}
				}
			} catch (Exception e) {

			}
		}
	}

}
