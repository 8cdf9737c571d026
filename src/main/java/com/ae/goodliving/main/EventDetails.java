/*
 * Shows one event invite, picked by the "pos" index into Eventinvites.gliarray, as an image pager
 * with name, dates, terms and SMS instructions. onCreate reads the index, sets up the action bar
 * and views, then uses the "Savetime" and "Alarm" values in the "goodliving" preferences to decide
 * whether to set a reminder alarm four hours ahead through publishNotification. The participate
 * button checks the stored sign-in and subscription values and sends the event's SMS code. When a
 * network is up it also runs AddToMyCompetition, which registers the entry on the server and, on
 * success, stores "Alarm" and "Savetime". The view setup, the alarm code and the background task
 * all read the shared index pos1, so it must be set before initialize runs.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ae.goodliving.main.Class.EventListGetContents;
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

/**
 * The screen has no local model: every displayed value is read live from Eventinvites.gliarray at
 * index pos1.
 */
public class EventDetails extends Activity {
	ViewPager myPager;
	Button butparti;
	String nameoflist;
	EventListGetContents gow;
	TextViewEx descgift1,termscondigift;
	Button cuis;
	Button neraby;
	Button prem;
	Button new1;
	TextView emt;
	ImageView dot1, dot2, dot3;
	DrawerLayout drawer;
	/**
	 * Holds only the non-empty image strings of the current event; it is the list handed to the
	 * pager adapter.
	 */
	ArrayList<String> arrimg = new ArrayList<String>();
	TextView name;
	ProgressDialog dialog;
	/**
	 * Raw server reply, written on the background thread by AddToMyCompetition.
	 */
	String response;
	Typeface font;
	TextView toparti, descgift, sms,prevwin,prevwinname;
	TextView termsgift;
	String pos;
	/**
	 * The last "Message" text parsed from the server reply; it is shown when the response code is
	 * not "1".
	 */
	String message;
	int pos1;
	/**
	 * The last "Response" code parsed from the server reply; "1" is treated as a successful entry.
	 */
	String responsemsg;
	CirclePageIndicator cpi;
	/**
	 * Both are built in onCreate with CLIENT_ID, but only ccHttp is used, by the participate
	 * click.
	 */
	private CrowdControl ccHttp, ccHttps;
	private static final int CLIENT_ID = 4519;
	private static final int TIMEOUT_MILLIS = 5000;
	private TextView tag;
	/**
	 * Created in onStart; the participate click sends hits through it, so it depends on onStart
	 * having run first.
	 */
	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftofweekdetail);
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
		actionBarDetails();
		pos = getIntent().getStringExtra("pos");
		// Integer.parseInt throws NumberFormatException when the extra is missing or not numeric,
		// so a caller must always pass "pos" as digit text.
		pos1 = Integer.parseInt(pos);

		initialize();
		final SharedPreferences preferences = getSharedPreferences(
				"goodliving", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// A stored value of 0, the default, means no deadline was ever saved. Saved values are
		// wall-clock milliseconds set two minutes after the moment of writing.
		long savetime = preferences.getLong("Savetime", 0);
		String pushnotiget = preferences.getString("Alarm", "No");

		// Schedule the reminder on first run or once the saved time has passed
		if (savetime == 0) {
			// 2*60*1000 = 120000 ms, so a first run at time T stores T+120000 as the next
			// deadline.
			editor.putLong("Savetime", System.currentTimeMillis() + (2*60*1000));
			editor.commit();
			publishNotification();
		} else {

			Log.e("EEE", "" + savetime);

			Log.e("SAVEEEEEEEEEEEEEEEEE", "" + savetime);

			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
			Date resultdate = new Date(savetime);
			Date currdate = new Date(System.currentTimeMillis());
			sdf.format(resultdate);
			Log.e("AFTERRRRRR", "" + currdate.toString());
			Log.e("BEFOREEEE", "" + resultdate.toString());
			// Date.before compares the millisecond instants. For example, a deadline of 5000
			// against a current time of 9000 is true, so the alarm is set again and the deadline
			// moves to now+120000.
			if (resultdate.before(currdate)) {
				publishNotification();
				editor.putLong("Savetime", System.currentTimeMillis() + (2*60*1000));
				editor.commit();
			} else {

				// "Alarm" becomes "Yes" only after a successful server entry, so before the
				// deadline only participants have the reminder set again.
				if (pushnotiget.equals("Yes")) {
					publishNotification();
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period of the screen forms one
		// analytics session.
		FlurryAgent.onStartSession(getApplicationContext(),
				"YOUR_FLURRY_API_KEY");
		// Google Analytics screen view tracking
		tracker = GoogleAnalytics.getInstance(getApplicationContext())
				.newTracker("UA-XXXXXXXX-X");
		// Later hits from this tracker, such as the one sent from the participate click, carry
		// this screen name.
		tracker.setScreenName("GL Invites Detail");
		tracker.enableAdvertisingIdCollection(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}

	private void initialize() {
		
		// All view setup sits in one try block. An exception at any step, for example a bad pos1
		// index, is caught here and leaves the later views unfilled.
		try {
		dialog = new ProgressDialog(this);
		myPager = (ViewPager) findViewById(R.id.mypager1);
		gow = new EventListGetContents();

		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		tag = (TextView) findViewById(R.id.taggl);
		tag.setTypeface(font);
		tag.setText("Exclusive invitation to signature events");
		// Clearing first keeps a repeated call from appending the same images twice.
		arrimg.clear();

		FlurryAgent.logEvent("GL Invites Detail-"
				+ Eventinvites.gliarray.get(pos1).getName());
		FlurryAgent.onPageView();

		Log.e("sssssssssssss", ""
				+ Eventinvites.gliarray.get(pos1).geteventimgs().size());
		// Empty strings are skipped. For example, ["a", "", "b"] gives a two-page pager and a
		// two-dot indicator.
		for (int i = 0; i < Eventinvites.gliarray.get(pos1).geteventimgs()
				.size(); i++) {
			if (!Eventinvites.gliarray.get(pos1).geteventimgs().get(i)
					.equals("")) {
				arrimg.add(Eventinvites.gliarray.get(pos1).geteventimgs()
						.get(i));
			}
		}

		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		pager adapter = new pager(EventDetails.this, arrimg);
		myPager.setAdapter(adapter);
		ImageView imgtype = (ImageView) findViewById(R.id.imgtype);
		imgtype.setImageResource(R.drawable.maininvi);
		RelativeLayout relparti = (RelativeLayout) findViewById(R.id.relparti);
		// Brings the participation layout to the front so it draws above the pager, which shares
		// its parent.
		relparti.bringToFront();
		cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
		// The radius comes from a string resource parsed as int, so that resource must hold
		// integer text.
		cpi.setRadius(Integer.parseInt(getResources().getString(
				R.string.c_radus)));

		// The colour is in ARGB hex: alpha 0x26 (38 of 255) over light grey gives faint unselected
		// dots.
		cpi.setPageColor(Color.parseColor("#26cccccc"));

		name = (TextView) findViewById(R.id.name);
		name.setText(Eventinvites.gliarray.get(pos1).getName());
		name.setTypeface(font);
		// The indicator is attached only after the adapter is set, so it can count the pages,
		// starting at page 0.
		cpi.setViewPager(myPager, 0);

		TextView winnerdesc = (TextView) findViewById(R.id.winnerdesc);
		winnerdesc.setTypeface(font);
		winnerdesc.setText("Winner to be announced on "
				+ Eventinvites.gliarray.get(pos1).getWinnerdate());

		butparti = (Button) findViewById(R.id.button_parti);
		butparti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Records a click event with the CrowdControl library. The permissive StrictMode
				// policy lets bcp() do its network call on the main thread without a policy
				// violation.
				ccHttp.startSession();
				ccHttp.add("act", "app_gl_click to participate");
				if (ccHttp.isInitialized()) {
					try {
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
								.permitAll().build();
						StrictMode.setThreadPolicy(policy);
						ccHttp.bcp();
					} catch (Exception e) {
					}
				}
				// These values are null when never saved; a null uid means the user is not signed
				// in.
				SharedPreferences preferences = getSharedPreferences(
						"goodliving", Context.MODE_PRIVATE);
				String subbpcode = preferences
						.getString("subbpcode", null/* default value */);
				String uid = preferences
						.getString("uid", null/* default value */);
				String subenddate = preferences
						.getString("subenddate", null/* default value */);

				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				if (uid == null) {
					// Sends an app-view hit with custom dimension 2 set to "No" before sending the
					// user to sign in.
					tracker.send(new HitBuilders.AppViewBuilder()
							.setCustomDimension(2, "No").build());

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							EventDetails.this);
					alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
					alertDialogBuilder.setTitle("Message");
					alertDialogBuilder
							.setMessage(" Sign in / Register to participate.")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent inte = new Intent(
													getApplicationContext(),
													LoginActivity.class);
											startActivity(inte);
										}
									}).show();
				} else if (!subbpcode.equals("null") && !subbpcode.equals("")) {

					TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					int simState = telMgr.getSimState();
					// Only an absent SIM blocks sending; every other SIM state, including unknown,
					// goes on to send the SMS.
					switch (simState) {
					case TelephonyManager.SIM_STATE_ABSENT:

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								EventDetails.this);
						alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
						alertDialogBuilder.setTitle("Message");
						alertDialogBuilder
								.setMessage("You cannot send SMS as no sim card present.")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										}).show();

						break;
					default:

						String number = Eventinvites.gliarray.get(pos1)
								.geteventsmsto();
						String messageToSend = Eventinvites.gliarray.get(pos1)
								.geteventsmscode();
						// Null sent and delivery intents mean no result of the SMS is reported
						// back to this screen.
						SmsManager.getDefault().sendTextMessage(number, null,
								messageToSend, null, null);
						// The server entry is made only when checkInternetConnection returns true;
						// otherwise that method has already shown its own dialog or returned false
						// silently.
						if (checkInternetConnection()) {
							new AddToMyCompetition().execute();
						}
						break;
					}
				} else {
					// Signed-in users without a subscriber code are offered the subscription
					// screen instead of sending an SMS.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							EventDetails.this);
					alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
					alertDialogBuilder.setTitle("Message");
					alertDialogBuilder
							.setMessage(
									"Sorry, participation is open only to Daily Herald Subscribers. Wish to win with us? Click to Subscribe or call 80000.")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent inte = new Intent(
													getApplicationContext(),
													SubscribeNow.class);
											startActivity(inte);
										}
									})
							.setNegativeButton("Maybe later",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									}).show();
				}
			}
		});

		toparti = (TextView) findViewById(R.id.toparti);
		sms = (TextView) findViewById(R.id.sms);
		descgift = (TextView) findViewById(R.id.descgift);
		descgift1 = (TextViewEx) findViewById(R.id.descgift1);
		termsgift = (TextView) findViewById(R.id.termsgift);
		termscondigift = (TextViewEx) findViewById(R.id.termscondigift);
		termscondigift.setText(Eventinvites.gliarray.get(pos1).geteventterms());
		prevwin = (TextView) findViewById(R.id.prevwin);
		prevwinname = (TextView) findViewById(R.id.prevwinname);
		prevwinname.setText(Eventinvites.gliarray.get(pos1).getPrevwin());

		toparti.setTypeface(font);
		sms.setTypeface(font);
		descgift.setTypeface(font);
		descgift1.setTypeface(font);
		termsgift.setTypeface(font);
		termscondigift.setTypeface(font);

		descgift1
				.setText(Eventinvites.gliarray.get(pos1).getMerdesc());
		
		// Renders the SMS code and the target number in bold red with the last date. For example,
		// code ABC, number 123 and date D display as: SMS 'ABC' To 123 by D.
		sms.setText(Html.fromHtml("SMS '<font color=#DF0101><b>"
				+ Eventinvites.gliarray.get(pos1).geteventsmscode()
				+ "</b></font>' To <font color=#DF0101><b>"
				+ Eventinvites.gliarray.get(pos1).geteventsmsto()
				+ "</b></font> by "
				+ Eventinvites.gliarray.get(pos1).getLastdate()));
		
		prevwin.setTypeface(font); 
		prevwinname.setTypeface(font);
	
		} catch (Exception e) {
		}		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Replaces the action bar content with a custom layout that has a back arrow and a header.
	 */
	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView logoIcon = (ImageView) addView.findViewById(R.id.right_image);
		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a single invite, the list screen is skipped and the main detail page opens
				// without finishing this activity; otherwise this activity finishes and the invite
				// list reopens.
				if (Eventinvites.gliarray.size() == 1) {
					Intent inte = new Intent(EventDetails.this
							.getApplicationContext(),
							MainPageDetailActivity.class);
					startActivity(inte);
				} else {
					finish();
					Intent inte = new Intent(EventDetails.this
							.getApplicationContext(), Eventinvites.class);
					startActivity(inte);
				}
			}
		});

		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);

		// onCreate calls this method before initialize, so font has not yet been loaded from
		// assets when this line runs.
		actionBarText.setTypeface(font);
		actionBarText.setText("GL Invites");

		getActionBar().setCustomView(addView);
	}

	@Override
	public void onBackPressed() {
		// The default back handling already finishes this activity; the code after it then opens
		// the same target as the action bar back arrow.
		super.onBackPressed();
		if (Eventinvites.gliarray.size() == 1) {
			Intent inte = new Intent(EventDetails.this.getApplicationContext(),
					MainPageDetailActivity.class);
			startActivity(inte);
		} else {
			finish();
			Intent inte = new Intent(EventDetails.this.getApplicationContext(),
					Eventinvites.class);
			startActivity(inte);
		}
	}

	/**
	 * Returns true only when the active network is available and connected and at least one WIFI
	 * or MOBILE network reports connected. An active network of another type with neither of these
	 * connected returns false with no dialog.
	 */
	private boolean checkInternetConnection() {
		// Checking the network connection and alerts if no network
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {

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

		else {

			// Shown only when there is no usable active network. The OK button just closes the
			// dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Internet not available, Cross check your internet connectivity and try again")
					.setTitle("Info");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			AlertDialog alert = builder.create();
			alert.show();

			return false;

		}
	}

	private void scheduleNotification(Notification notification, int delay) {

		Intent notificationIntent = new Intent(this, NotificationPublisher.class);
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION,
				notification);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		long futureInMillis = SystemClock.elapsedRealtime() + delay;
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		SharedPreferences preferences = getSharedPreferences("goodliving",
				Context.MODE_PRIVATE);

		if (preferences.getString(
				Eventinvites.gliarray.get(pos1).getgiftid() + "play", "No")
				.equals("No")) {


			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis,
					pendingIntent);

		}

	}

	@SuppressLint("NewApi")
	private Notification getNotification(String content) {
		NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(this, FlashActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT
						| PendingIntent.FLAG_UPDATE_CURRENT);
		Notification noti = new Notification.Builder(this)
				.setContentTitle("This is a sample notification")
				.setContentText(
						"Just One Click - that's all it takes to participate in our competitions and win. Try now!.")
				.setSmallIcon(R.drawable.ic_launcher).setContentIntent(pIntent)
				.build();

		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		SharedPreferences preferences = getSharedPreferences("goodliving",
				Context.MODE_PRIVATE);

		if (preferences.getString(
				Eventinvites.gliarray.get(pos1).getgiftid() + "play", "No")
				.equals("No")) {
		}


		return noti;
	}

	/**
	 * Sets a single reminder broadcast to MyReceiver, carrying a title, an empty subject and a
	 * body as extras.
	 */
	public void publishNotification() {
		String title = "Good Living";
		String subject = "";
		String body = "Just One Click - that's all it takes to participate in our competitions and win. Try now!.";
		// 14400000 ms = 4 hours after now on the
		// elapsed-realtime clock.
		int delayMillis = 14400000;

		Intent intent = new Intent(this, MyReceiver.class);

		intent.putExtra("TITLE_KEY", title);
		intent.putExtra("subject_key", subject);
		intent.putExtra("body_key", body);

		// Request code 0 with the same intent gives a matching PendingIntent each time.
		// AlarmManager.set replaces an alarm that uses a matching PendingIntent, so repeated calls
		// move one reminder rather than adding more.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The elapsed-realtime clock counts time since boot, including sleep, and WAKEUP wakes the
		// device. For example, at an elapsed time of 1000000 ms the alarm fires at 15400000 ms.
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + delayMillis, alarmIntent);
	}

	/**
	 * Registers the current user for the current event on the server, then reports the outcome in
	 * a dialog on the UI thread. Its String parameters are not read.
	 */
	public class AddToMyCompetition extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			String retstring = "";
			try {
				SharedPreferences preferences = getSharedPreferences(
						"goodliving", Context.MODE_PRIVATE);
				String uid = preferences
						.getString("uid", null/* default value */);

				// The URL is the configured base followed by
				// addMyCompetition/<uid>/GLInv/<giftid>. For example, uid 42 and giftid 7 give
				// base + "addMyCompetition/42/GLInv/7".
				response = CustomHttpClient.executeHttpGet(getResources()
						.getString(R.string.url_link)
						+ "addMyCompetition/"
						+ uid
						+ "/GLInv/"
						+ Eventinvites.gliarray.get(pos1).getgiftid());
				// A failed request, including a null response, throws before this line, so
				// retstring stays "" and onPostExecute shows the timeout dialog.
				retstring = response.toString();
				Log.e("retstr", retstring);
				JSONObject js = new JSONObject(retstring);
				JSONArray ja = js.getJSONArray("data");

				// Each element overwrites the two fields, so the last element in "data" decides
				// the result. An empty array leaves any earlier values in place.
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);

					responsemsg = jo.getString("Response");
					message = jo.getString("Message");
				}
			} catch (Exception e) {
			}
			return retstring;
		}

		@Override
		protected void onPostExecute(String sJson) {
			try {

				// An empty result offers a retry. The retry uses a new task instance because an
				// AsyncTask can execute only once.
				if (sJson.length() == 0) {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							EventDetails.this);
					alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
					alertDialogBuilder.setTitle("Message");
					alertDialogBuilder
							.setMessage("Connection time out. Please try again")
							.setPositiveButton("Try again",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											if (checkInternetConnection()) {
												new AddToMyCompetition()
														.execute();
											}
										}
									}).show();
				} else {

					// On success, "Alarm" is set to "Yes" and a new deadline of now+120000 ms is
					// stored, so onCreate sets the reminder again on later visits, whether or not
					// the deadline has passed.
					if (responsemsg.equals("1")) {

						SharedPreferences preferences = getSharedPreferences(
								"goodliving", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();

						editor.putString("Alarm", "Yes");
						editor.putLong("Savetime", System.currentTimeMillis() + (2*60*1000));
						editor.commit();
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								EventDetails.this);
						alertDialogBuilder
								.setIcon(android.R.drawable.ic_dialog_info);
						alertDialogBuilder.setTitle("Message");
						alertDialogBuilder
								.setMessage(
										"Thank you! You are now part of the draw. Watch this space for results!")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										}).show();

					} else {
						// Any code other than "1" shows the server's own message text.
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								EventDetails.this);
						alertDialogBuilder
								.setIcon(android.R.drawable.ic_dialog_info);
						alertDialogBuilder.setTitle("Message");
						alertDialogBuilder
								.setMessage(message)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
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
