/*
 * Shows the details of one gift picked from the static list GiftOfWeekActivity.gowarray, using the
 * index passed in the "pos" extra. It fills an image pager with a dot indicator and several text
 * views from that entry. The participate button checks the login and subscription values stored in
 * the "goodliving" preferences, texts the gift's code to the gift's number, and, when online, runs
 * AddToMyCompetition to register the entry with the server. onCreate and AddToMyCompetition share
 * the "Savetime" and "Alarm" preferences, which decide when publishNotification sets a four-hour
 * reminder alarm.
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
import android.content.SharedPreferences.Editor;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ae.goodliving.main.Class.GiftOfWeek;
import com.ae.goodliving.main.Class.pager;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;
import com.lotame.android.CrowdControl.Protocol;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class GiftDetails extends Activity{
	ImageView dot1, dot2, dot3;
	String response, responsemsg, message, nameoflist;
	/**
	 * pos holds the raw extra and pos1 its parsed value; every gowarray lookup in this class uses
	 * pos1 as the index.
	 */
	String pos;int pos1;
	Typeface font;
	Tracker tracker;
	ProgressDialog dialog; 
	DrawerLayout drawer;
	TextViewEx descgift1, termscondigift;
	ViewPager myPager;
	pager adapter;
	GiftOfWeek gow;Button butparti;	
	/**
	 * Both clients use the same CLIENT_ID; ccHttp is the one the participate button uses to record
	 * its click.
	 */
	private CrowdControl ccHttps, ccHttp;
	private static final int CLIENT_ID = 4519;
	private static final int TIMEOUT_MILLIS = 5000;
	CirclePageIndicator cpi;
	/**
	 * Static, so one list is shared by every instance of this activity; initialize clears it and
	 * refills it for the current gift, and the pager adapters read it.
	 */
	static ArrayList<String> arrimg = new ArrayList<String>();
	TextView descgift,toparti,name,sms,emt,tag,prevwin,prevwinname,termsgift;
	Button prem,neraby,cuis,new1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftofweekdetail);
		ccHttp = new CrowdControl(this, CLIENT_ID);

		
		ccHttps = new CrowdControl(this, CLIENT_ID, Protocol.HTTPS);
		actionBarDetails();
		// pos must be parsed before initialize runs because initialize indexes gowarray with pos1;
		// a missing or non-numeric extra makes parseInt throw NumberFormatException here.
		pos = this.getIntent().getStringExtra("pos");	
		pos1 = Integer.parseInt(pos);
		initialize();
		SharedPreferences preferences = this.getSharedPreferences(
				"goodliving", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// The defaults "No" and 0 stand for a value never written; 0 sends the first visit into
		// the scheduling branch below.
		String pushnotiget = preferences.getString("Alarm", "No");
		long savetime = preferences.getLong("Savetime", 0);
		// Schedule the reminder on first visit or once the saved time has passed
		if(savetime==0)
		{
			// 120000 ms is two minutes, so a visit at 10:00:00 stores 10:02:00 as the next time a
			// visit will reschedule the reminder.
			editor.putLong("Savetime", System.currentTimeMillis()+120000);
			editor.commit();
			publishNotification();

		}
		else
		{
			Log.e("EEE", ""+savetime);
			Log.e("SAVEEEEEEEEEEEEEEEEE", ""+savetime);

			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
			Date resultdate = new Date(savetime);
			Date currdate = new Date(System.currentTimeMillis());
			sdf.format(resultdate);
			Log.e("AFTERRRRRR", ""+currdate.toString());
			Log.e("BEFOREEEE", ""+resultdate.toString());

			// A saved time in the past triggers a new reminder and moves the mark two minutes
			// ahead. Example: saved 10:02, visit at 10:05, so it schedules and stores 10:07. A
			// saved time still ahead schedules only when "Alarm" is "Yes", which a successful
			// AddToMyCompetition writes.
			if (resultdate.before(currdate)) {
				publishNotification();
				editor.putLong("Savetime", System.currentTimeMillis()+120000);
				editor.commit();

			} else {

				if(pushnotiget.equals("Yes"))
				{
					publishNotification();
				}	
			}
		}
	}	
	/**
	 * Each time the activity becomes visible, this opens an analytics session that onStop closes.
	 * It also replaces the tracker that initialize built during onCreate, so the click handler's
	 * tracker.send uses this generic screen name.
	 */
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent("GL Gifts Detail");
		FlurryAgent.onPageView();		
		tracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("UA-XXXXXXXX-X");
		tracker.setScreenName("GL Gifts Detail");

		tracker.enableAdvertisingIdCollection(true);

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Flurry Code
		FlurryAgent.onEndSession(getApplicationContext());
	}
	/**
	 * All setup runs inside one try block. An exception at any step, such as pos1 being outside
	 * gowarray, ends setup at that point with no message and leaves the later views unset.
	 */
	private void initialize() {
		try{
			dialog = new ProgressDialog(this);
			myPager = (ViewPager) findViewById(R.id.mypager1);
			gow = new GiftOfWeek();
			// The list is static, so it must be cleared first or it would still hold the previous
			// gift's images.
			arrimg.clear();	
			font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");	
			tag = (TextView) findViewById(R.id.taggl);
			tag.setTypeface(font);
			tag.setText("Free shopping upto AED 10,000 every fortnight");

		
			FlurryAgent.logEvent("GL Gifts Detail-"+GiftOfWeekActivity.gowarray.get(pos1).getName());
			FlurryAgent.onPageView();	
			tracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("UA-XXXXXXXX-X");
			tracker.setScreenName("GL Gifts Detail-"+GiftOfWeekActivity.gowarray.get(pos1).getName());

			tracker.enableAdvertisingIdCollection(true);	
			// Empty strings are skipped, but every entry is logged. Example: images ["a", "", "b"]
			// give arrimg ["a", "b"], so the indicator shows two dots.
			for(int i =0;i<GiftOfWeekActivity.gowarray.get(pos1).getGiftimgs().size();i++){
				if(!GiftOfWeekActivity.gowarray.get(pos1).getGiftimgs().get(i).equals("")){
					arrimg.add(GiftOfWeekActivity.gowarray.get(pos1).getGiftimgs().get(i));
				}
				Log.e("dafaf", GiftOfWeekActivity.gowarray.get(pos1).getGiftimgs().get(i));
			}	

			ImageView imgtype = (ImageView)findViewById(R.id.imgtype);
			imgtype.setImageResource(R.drawable.giftmain);

			RelativeLayout relparti = (RelativeLayout)findViewById(R.id.relparti);
			relparti.bringToFront();
			butparti = (Button)findViewById(R.id.button_parti);
			butparti.setOnClickListener(new OnClickListener() {					
				@Override
				public void onClick(View v) {

					// Each click records an "act" event before any login check, so signed-out taps
					// are counted too.
					ccHttp.startSession();
					ccHttp.add("act", "app_gl_click to participate");

					if (ccHttp.isInitialized()) {
						try {
							// The thread policy is made fully permissive before ccHttp.bcp() is
							// called on the UI thread. Any exception from that call is dropped so
							// the click handling carries on.
							StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
							StrictMode.setThreadPolicy(policy);						
							ccHttp.bcp();

						} catch (Exception E) {
						}

					}
					SharedPreferences preferences = getSharedPreferences(
							"goodliving", Context.MODE_PRIVATE);

					String subbpcode = preferences.getString("subbpcode", null);
					String uid = preferences.getString("uid", null);
					String subenddate = preferences.getString("subenddate", null);
										SimpleDateFormat sdf = new SimpleDateFormat(
							"dd/MM/yyyy");
					// There are three outcomes. No stored uid leads to a login prompt. A subbpcode
					// equal to the text "null" or empty leads to a subscribe prompt. Otherwise the
					// code goes on to send the SMS.
					if(uid==null){

						// Custom dimension 2 is sent as "No" only on this signed-out path.
						tracker.send(new HitBuilders.AppViewBuilder().setCustomDimension(2, "No").build());

						new AlertDialog.Builder(GiftDetails.this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Message")
						.setMessage(
								" Sign in / Register to participate.")
								.setPositiveButton("OK",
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

					}
					else if(subbpcode.equals("null")||subbpcode.equals("")){
						new AlertDialog.Builder(GiftDetails.this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Message")
						.setMessage(
								"Sorry, participation is open only to Morning Courier Subscribers. Wish to win with us? Click to Subscribe or call 80000.")
								.setPositiveButton("OK",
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
								.setNegativeButton("Maybe later",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										}).show();

					}
					else{
						TelephonyManager telMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
						int simState = telMgr.getSimState();

						// Only a missing SIM blocks sending; every other state, including unknown
						// or locked, falls to the default branch and attempts the SMS.
						switch (simState) {
						case TelephonyManager.SIM_STATE_ABSENT:
							new AlertDialog.Builder(GiftDetails.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage(
									"You cannot send SMS as no sim card present.")
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();


										}

									}).show();


							break;                       
						default:
							String number = GiftOfWeekActivity.gowarray.get(pos1).getGiftsmsto();
							String messageToSend =GiftOfWeekActivity.gowarray.get(pos1).getgiftsmscode();
							Log.e("msgggggggggg", GiftOfWeekActivity.gowarray.get(pos1).getgiftsmscode());
							Log.e("codeeeeeeeee", GiftOfWeekActivity.gowarray.get(pos1).getGiftsmsto());

							SmsManager sms = SmsManager.getDefault();
							String SENT = "SMS_SENT";
							// The send result is broadcast with the SMS_SENT action. No delivery
							// intent is passed, so delivery is not reported.
							PendingIntent sentPI = PendingIntent.getBroadcast(GiftDetails.this, 0, new Intent(SENT), 0);
							sms.sendTextMessage(number, null, messageToSend, sentPI, null);          

							// Registration with the server is attempted only after the SMS call.
							// When offline, checkInternetConnection shows its own dialog and the
							// server step is skipped.
							if(checkInternetConnection()){
								new AddToMyCompetition().execute();
							}

							break;

						}

					}
				}
			});		
			font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
			adapter = new pager(GiftDetails.this, arrimg);
			// Clearing the adapter before setting the new one makes the pager drop any pages it
			// built from an earlier adapter.
			myPager.setAdapter(null);
			myPager.setAdapter(adapter);
			cpi = (CirclePageIndicator)findViewById(R.id.indicatorscirxlemail);

			cpi.setPageColor(Color.parseColor("#26cccccc"));
			// The radius comes from a string resource parsed as an int; a non-integer value throws
			// and ends setup through the catch.
			cpi.setRadius(Integer.parseInt(getResources().getString(R.string.c_radus)));
			cpi.setViewPager(myPager,0);

			name =(TextView)findViewById(R.id.name);
			name.setText(GiftOfWeekActivity.gowarray.get(pos1).getName());

			toparti =(TextView)findViewById(R.id.toparti);

			sms =(TextView)findViewById(R.id.sms);

			descgift =(TextView)findViewById(R.id.descgift);


			descgift1 =(TextViewEx)findViewById(R.id.descgift1);

			termsgift =(TextView)findViewById(R.id.termsgift);
			termscondigift =(TextViewEx)findViewById(R.id.termscondigift);
			termscondigift.setText(GiftOfWeekActivity.gowarray.get(pos1).getGiftterms());

			TextView winnerdesc =(TextView)findViewById(R.id.winnerdesc);
			winnerdesc.setTypeface(font);
			winnerdesc.setText("Winner to be announced on "+ GiftOfWeekActivity.gowarray.get(pos1).getWinnerdate());

			prevwin =(TextView)findViewById(R.id.prevwin);
			prevwinname =(TextView)findViewById(R.id.prevwinname);
			prevwinname.setText( GiftOfWeekActivity.gowarray.get(pos1).getPrevwin());
			toparti.setTypeface(font);
			sms.setTypeface(font);
			descgift.setTypeface(font);
			name.setTypeface(font);
			descgift1.setTypeface(font);
			termsgift.setTypeface(font);
			termscondigift.setTypeface(font);

			descgift1.setText(GiftOfWeekActivity.gowarray.get(pos1).getMerdesc());

			// Html.fromHtml renders the SMS code and the target number in bold red, followed by
			// the last entry date taken from the same gift entry.
			sms.setText(Html.fromHtml("SMS '<font color=#DF0101><b>"+GiftOfWeekActivity.gowarray.get(pos1).getgiftsmscode()+"</b></font>' To <font color=#DF0101><b>"+GiftOfWeekActivity.gowarray.get(pos1).getGiftsmsto()+"</b></font> by "+ GiftOfWeekActivity.gowarray.get(pos1).getLastdate()));


			prevwin.setTypeface(font);
			prevwinname.setTypeface(font);
		}
		catch(Exception e){

		}
	}

	/**
	 * Registers the current user's entry for the selected gift with the server. It writes its
	 * parsed result into the outer fields responsemsg and message, which onPostExecute then reads
	 * on the UI thread.
	 */
	public class AddToMyCompetition extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String retstring="";
			try {
				SharedPreferences preferences = getSharedPreferences(
						"goodliving", Context.MODE_PRIVATE);
				String uid = preferences.getString("uid", null);
				// The URL is the base from R.string.url_link followed by
				// addMyCompetition/{uid}/GOW/{gift id}; uid is read again here rather than passed
				// in.
				response = CustomHttpClient
						.executeHttpGet(getResources().getString(
								R.string.url_link)
								+ "addMyCompetition/" + uid + "/GOW/"+GiftOfWeekActivity.gowarray.get(pos1).getgiftid());
				retstring = response.toString();
				Log.e("retstr", retstring);
				JSONObject c = new JSONObject(retstring);

				JSONArray ja = c.getJSONArray("data");
				// Each element of "data" overwrites responsemsg and message, so when there are
				// several elements the last one decides the outcome.
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					responsemsg = jo.getString("Response");

					message = jo.getString("Message");

				}
			} catch (Exception e) {
			}
			// The empty string comes back only if the request throws before retstring is set. A
			// response that arrives but fails to parse is still returned non-empty.
			return retstring;
		}

		@Override
		protected void onPostExecute(String sJson) {
			try {

				// An empty result offers a retry. A fresh task instance is created because an
				// AsyncTask can be executed only once.
				if (sJson.length() == 0) {

					new AlertDialog.Builder(GiftDetails.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage("Connection time out. Please try again")
					.setPositiveButton("Try again",
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							dialog.cancel();
							if(checkInternetConnection()){
								new AddToMyCompetition().execute();
							}		

						}

					}).show();

				}
				else if(responsemsg.equals("1")){
					SharedPreferences preferences = getSharedPreferences(
							"goodliving", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("Alarm", "Yes");
					editor.putLong("Savetime", System.currentTimeMillis()+120000);

					editor.commit();
					
					new AlertDialog.Builder(GiftDetails.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage("Thank you! You are now part of the draw. Watch this space for results!")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							dialog.cancel();

						}

					}).show();
				}
				else{
					// Any other response shows the server's own Message text.
					new AlertDialog.Builder(GiftDetails.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage(message)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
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

	@Override
	protected void onResume() {
		super.onResume();		
		// Rebuilds the pager from arrimg on every resume, which also runs right after onCreate.
		// This local adapter replaces the one in the field on the pager, but the field itself is
		// not updated.
		pager adapter = new pager(GiftDetails.this, arrimg); 
		myPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();	

	}
	/**
	 * Replaces the action bar content with a custom layout whose left image acts as a back button.
	 */
	private void actionBarDetails() {

		getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater li = getLayoutInflater();
		View addView = li.inflate(R.layout.action_bar, null);
		ImageView view = (ImageView) addView.findViewById(R.id.right_image);
		
		ImageView left_image = (ImageView) addView.findViewById(R.id.left_img);
		left_image.setBackgroundResource(R.drawable.back);

		left_image.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// With a single gift, it opens MainPageDetailActivity and leaves this activity on
				// the stack. With more than one, it finishes this activity and opens the list
				// screen.
				if(GiftOfWeekActivity.gowarray.size()==1){


					Intent inte = new Intent(getApplicationContext(),
							MainPageDetailActivity.class);
					startActivity(inte);

				}
				else{


					finish();
					Intent inte = new Intent(getApplicationContext(),
							GiftOfWeekActivity.class);
					startActivity(inte);

				}	
			}
		});

		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		// onCreate calls this before initialize, so font is still null here and the header keeps
		// the default typeface.
		actionBarText.setTypeface(font);
		actionBarText.setText("GL Gifts");
		getActionBar().setCustomView(addView);

	}
	public void onBackPressed() {
		// super.onBackPressed() finishes this activity first. The routing below then starts the
		// same screen the action bar back button would.
		super.onBackPressed();
		if(GiftOfWeekActivity.gowarray.size()==1){

			Intent inte = new Intent(getApplicationContext(),
					MainPageDetailActivity.class);
			startActivity(inte);

		}
		else{

			finish();
			Intent inte = new Intent(getApplicationContext(),
					GiftOfWeekActivity.class);
			startActivity(inte);

		}
	}

	/**
	 * The alarm fires delay milliseconds after the current elapsedRealtime. FLAG_UPDATE_CURRENT
	 * refreshes the extras of a matching pending intent, and the alarm is set only while the
	 * preference key gift id + "play" is "No", which is also its default.
	 */
	private void scheduleNotification(Notification notification, int delay) {

		Intent notificationIntent = new Intent(GiftDetails.this, NotificationPublisher.class);
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(GiftDetails.this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		long futureInMillis = SystemClock.elapsedRealtime() + delay;
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

		SharedPreferences preferences = getSharedPreferences(
				"goodliving", Context.MODE_PRIVATE);

		
		String pushnotiget = preferences.getString(GiftOfWeekActivity.gowarray.get(pos1).getgiftid()+"play", "No");

		if(pushnotiget.equals("No"))
		{
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
		}
	}
	/**
	 * Builds a notification that opens FlashActivity and clears itself when tapped. FLAG_ONE_SHOT
	 * lets its pending intent be used only once.
	 */
	@SuppressLint("NewApi")
	private Notification getNotification(String content) {

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(GiftDetails.this, FlashActivity.class);

		PendingIntent pIntent = PendingIntent.getActivity(GiftDetails.this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


		Notification noti = new Notification.Builder(GiftDetails.this)
		.setContentTitle("This is a sample notification")
		.setContentText("Just One Click - that's all it takes to participate in our competitions and win. Try now!.").setSmallIcon(R.drawable.ic_launcher)
		.setContentIntent(pIntent).build();

		noti.flags |= Notification.FLAG_AUTO_CANCEL;


		SharedPreferences preferences = getSharedPreferences(
				"goodliving", Context.MODE_PRIVATE);


		String pushnotiget = preferences.getString(GiftOfWeekActivity.gowarray.get(pos1).getgiftid()+"play", "No");
		
		if(pushnotiget.equals("No"))
		{

		}

		return noti;
	}
	/**
	 * Returns true only when an active network is available and connected and at least one network
	 * of type WIFI or MOBILE reports connected. Example: only an Ethernet link connected gives
	 * false with no dialog. The dialog appears only when there is no usable active network.
	 */
	private boolean checkInternetConnection() {

		ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean val = false;
		NetworkInfo netInfo[] = conMgr.getAllNetworkInfo();

		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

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
			val = haveConnectedWifi || haveConnectedMobile;

		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Internet not available, Cross check your internet connectivity and try again");
			builder.setTitle("Info");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			AlertDialog alert = builder.create();
			alert.show();

		}

		return val;

	} 
	/**
	 * Sets a wake-up alarm that broadcasts to MyReceiver, carrying the title, subject and body as
	 * extras. The elapsed-time clock is unaffected by changes to the wall clock.
	 */
	public void publishNotification()
	{
		String title = "Good Living";
		String subject = "";
		String body = "Just One Click - that's all it takes to participate in our competitions and win. Try now!.";
		// 4*60*60*1000 = 14,400,000 ms, which is four hours.
		int delayMillis = 4*60*60*1000;

		Intent intent1 = new Intent(GiftDetails.this, MyReceiver.class);
		intent1.putExtra("TITLE_KEY",title);
		intent1.putExtra("subject_key",subject);
		intent1.putExtra("body_key",body);

		// Request code 0 and flags 0 give an equal pending intent on every call, since intent
		// equality ignores extras. set() therefore replaces the earlier alarm, so repeated calls
		// push the reminder four hours from now instead of stacking alarms.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(GiftDetails.this, 0, intent1,0);

		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pendingIntent);



	}
}
