/*
 * Shows the detail page of one traveller competition entry, picked from
 * GLTravellerActivity.gowarray by the "pos" intent extra, with an image pager, terms, previous
 * winner and SMS instructions. The participate button runs a chain of checks: signed in (uid),
 * subscriber code, SIM present. It then sends the entry SMS and, if online, starts
 * AddToMyCompetition to register the entry over HTTP. onCreate uses the "Savetime" and "Alarm"
 * preferences to decide whether publishNotification schedules a reminder alarm. The background
 * task writes the response, responsemsg and message fields, and onPostExecute reads them back on
 * the UI thread.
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

import com.ae.goodliving.main.Class.GLTravellergetter;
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

public class GNTraveller  extends Activity {

	TextView descgift,descgift1,termsgift,termscondigift,sms,toparti,prevwin,prevwinname,name,emt;
	ProgressDialog dialog;
	Typeface font;
	ViewPager myPager;
	pager adapter;
	Button neraby,new1,prem,butparti,cuis;
	DrawerLayout drawer;
	
	/**
	 * Written by AddToMyCompetition.doInBackground and read in onPostExecute; responsemsg and
	 * message hold the "Response" and "Message" of the last element of the server's "data" array.
	 */
	String response,message,responsemsg,nameoflist;
	CirclePageIndicator cpi;
	
	Tracker tracker;
	private TextView tag;
	private CrowdControl ccHttp;
	private CrowdControl ccHttps;
	// Lotame client id
	private static final int CLIENT_ID = 0;
	private static final int TIMEOUT_MILLIS = 5000;
	/**
	 * Index into GLTravellerActivity.gowarray, read from the "pos" extra with default 0; every
	 * entry lookup in this class uses it.
	 */
	int pos;
	ImageView dot1,dot2,dot3;
	/**
	 * Static, so it is shared by every instance of this activity; initialize clears it before
	 * refilling, and onResume builds its adapter from it.
	 */
	static ArrayList<String> arrimg = new ArrayList<String>();
	GLTravellergetter gow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftofweekdetail);
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
		initialize();
		actionBarDetails();	
		SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// "Alarm" becomes "Yes" only after a successful registration in AddToMyCompetition;
		// "Savetime" is an epoch-millisecond deadline, and 0 means it was never set.
		String pushnotiget=preferences.getString("Alarm", "No");
		long savetime=preferences.getLong("Savetime", 0);
		
		// On first run the deadline is set two minutes ahead, e.g. now 1,000,000 ms gives a stored
		// 1,120,000, and a reminder is scheduled.
		if(savetime==0){
			editor.putLong("Savetime", System.currentTimeMillis()+2*60*1000);				
			editor.commit();
			 publishNotification();
		}else{
				Log.e("EEE", ""+savetime);
				Log.e("SAVEEEEEEEEEEEEEEEEE", ""+savetime);
				 SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
				 Date	resultdate=new Date(savetime);
				 Date currdate=new Date(System.currentTimeMillis());
				 sdf.format(resultdate);
				 Log.e("AFTERRRRRR", ""+currdate.toString());
				 Log.e("BEFOREEEE", ""+resultdate.toString());
				 // Once the stored deadline has passed, a reminder is scheduled and the deadline
				 // moves two minutes ahead. Before the deadline, a reminder is scheduled only for
				 // users who have already participated.
				 if(resultdate.before(currdate)){
					 publishNotification(); 					
					 editor.putLong("Savetime", System.currentTimeMillis()+2*60*1000);
					 editor.commit();
				 }else{
					 if(pushnotiget.equals("Yes")){
						 publishNotification();
					 }
			}
		
		}
		
			
	}

	
	@Override
	protected void onStart()
	{
	      super.onStart();
	      // Paired with onEndSession in onStop, so each visible period of the activity is one
	      // analytics session.
	      FlurryAgent.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");
		
	}
	@Override
	protected void onStop()
	{
	       super.onStop();
	       FlurryAgent.onEndSession(getApplicationContext());
	}
	private void initialize() {
		// Any exception in the view setup is caught here, so the remaining steps of the setup are
		// skipped without a message.
		try {
				
			font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
			tag = (TextView) findViewById(R.id.taggl);
			tag.setTypeface(font);
			tag.setText("Amazing travel experiences");
			dialog = new ProgressDialog(this);
			
			pos=getIntent().getIntExtra("pos", 0);
			
			myPager = (ViewPager) findViewById(R.id.mypager1);
			gow=new GLTravellergetter();
			 	// Cleared first because the static list would otherwise still hold images from a
			 	// previously opened entry.
			 	arrimg.clear();
			    FlurryAgent.logEvent("GL Traveller Detail-"+GLTravellerActivity.gowarray.get(pos).getName());
				FlurryAgent.onPageView();
				tracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("UA-XXXXXXX-X");
				tracker.setScreenName("GL Traveller Detail-"+GLTravellerActivity.gowarray.get(pos).getName());
				 tracker.enableAdvertisingIdCollection(true);
			// Copies only the non-empty image strings but logs every entry, e.g. ["a","","b"]
			// gives arrimg ["a","b"].
			for(int i=0;i<GLTravellerActivity.gowarray.get(pos).getGiftimgs().size();i++)
			{
				if(!GLTravellerActivity.gowarray.get(pos).getGiftimgs().get(i).equals(""))
				arrimg.add(GLTravellerActivity.gowarray.get(pos).getGiftimgs().get(i));
				
				Log.e("dafaf", GLTravellerActivity.gowarray.get(pos).getGiftimgs().get(i));
			}
		
			font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
			adapter = new pager(this,arrimg);
			myPager.setAdapter(adapter);
			cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
			 // The radius comes from a string resource parsed as an int; a non-numeric value
			 // throws and is caught by the outer handler.
			 cpi.setRadius(Integer.parseInt(getResources().getString(R.string.c_radus))); 
			 cpi.setPageColor(Color.parseColor("#26cccccc"));
			 cpi.setViewPager(myPager,0);
			 
			 ImageView iamge=(ImageView)findViewById(R.id.imgtype);
			 iamge.setImageResource(R.drawable.maintrav);
			 RelativeLayout relparti=(RelativeLayout)findViewById(R.id.relparti);
			 // Raised above the pager so the participate area stays visible and clickable over the
			 // images.
			 relparti.bringToFront();
			 butparti=(Button)findViewById(R.id.button_parti);
			 butparti.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Records the click event with Lotame; bcp sends it right away on the UI
						// thread.
						ccHttp.startSession();
	    				ccHttp.add("act", "app_gl_click to participate");
	    				
	    				// Send collected information to Crowd Control (for HTTP)
	    				if (ccHttp.isInitialized()) {
	    					try {
	    						// permitAll lets bcp do network I/O on the main thread without
	    						// StrictMode stopping it; any failure is ignored so the
	    						// participation checks still run.
	    						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    						StrictMode.setThreadPolicy(policy);
	    						ccHttp.bcp();
	    					} catch (Exception ignored) {
	    			        }
	    				}
						// Mode 0 is the same private mode the rest of the class uses, so it reads
						// the same "goodliving" store.
						SharedPreferences preferences = getSharedPreferences("goodliving", 0);
						String subbpcode = preferences.getString("subbpcode", null);
						String uid=preferences.getString("uid", null);
						String sbenddate=preferences.getString("subenddate", null);
					
						  SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
						 
							
							// The gates run in order: no uid leads to login, an empty or "null"
							// subscriber code leads to subscription, no SIM shows a message, and
							// otherwise the SMS is sent.
							if(uid==null){
								// Custom dimension 2 is sent as "No" only on this not-signed-in
								// path.
								tracker.send(new HitBuilders.AppViewBuilder()
						        .setCustomDimension(2, "No")
						        .build());
								new AlertDialog.Builder(GNTraveller.this)
									.setIcon(android.R.drawable.ic_dialog_info)
									.setTitle("Message")
									.setMessage(" Sign in / Register to participate.")
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
											Intent inte=new Intent(getApplicationContext(),LoginActivity.class);
											startActivity(inte);
										}
									}).show();
								
							}else{
								if(subbpcode.equals("null") || subbpcode.equals("")){
									new AlertDialog.Builder(GNTraveller.this)
										.setIcon(android.R.drawable.ic_dialog_info)
										.setTitle("Message")
										.setMessage("Sorry, participation is open only to Daily Courier Subscribers. Wish to win with us? Click to Subscribe or call 80099.")
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
												Intent inte=new Intent(getApplicationContext(),SubscribeNow.class);
												startActivity(inte);
											}
										})
										                                    .setNegativeButton("Maybe later", new DialogInterface.OnClickListener() {
											
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
				          
											}
										}).show();
									
								}else{
					    		TelephonyManager telMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
					    		 int simState = telMgr.getSimState();
					    		 if(simState == TelephonyManager.SIM_STATE_ABSENT)
					    		 {
					    			 new AlertDialog.Builder(GNTraveller.this)
										.setIcon(android.R.drawable.ic_dialog_info)
										.setTitle("Message")
										.setMessage("You cannot send SMS as no sim card present.")
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
				          
											}
										}).show();
					    		 }else{
					    		// Number and text come from the current entry; the SMS is sent
					    		// with no sent or delivery callbacks.
					    		String number =GLTravellerActivity.gowarray.get(pos).getGiftsmsto();
					    		String messageToSend =GLTravellerActivity.gowarray.get(pos).getgiftsmscode();
					    		
					    		SmsManager.getDefault().sendTextMessage(number, null, messageToSend, null, null);
					    		// The SMS has already gone out whatever the outcome here;
					    		// registration needs a connection, and checkInternetConnection
					    		// shows its own dialog when offline.
					    		if(checkInternetConnection()){
					        			 new AddToMyCompetition().execute();	
					    		}
						
					    		 }
								}
							}
					}
					});
			 
			 TextView winnerdesc=(TextView) findViewById(R.id.winnerdesc);
			 winnerdesc.setTypeface(font);
			 winnerdesc.setText("Winner to be announced on "+GLTravellerActivity.gowarray.get(pos).getWinnerdate());
			name = (TextView) findViewById(R.id.name);
			 name.setText(GLTravellerActivity.gowarray.get(pos).getName());			 
			 toparti=(TextView) findViewById(R.id.toparti);
			 sms=(TextView) findViewById(R.id.sms);
			 descgift=(TextView) findViewById(R.id.descgift);
			 descgift1=(TextView) findViewById(R.id.descgift1);
			 termsgift=(TextView) findViewById(R.id.termsgift);
			 termscondigift=(TextView) findViewById(R.id.termscondigift);
			 termscondigift.setText(GLTravellerActivity.gowarray.get(pos).getGiftterms());
			 prevwin=(TextView) findViewById(R.id.prevwin);
			 prevwinname=(TextView) findViewById(R.id.prevwinname);
			 prevwinname.setText(GLTravellerActivity.gowarray.get(pos).getPrevwin());
			 
			 toparti.setTypeface(font);
			 sms.setTypeface(font);
			 descgift.setTypeface(font);
			 descgift1.setTypeface(font);
			 termsgift.setTypeface(font);
			 termscondigift.setTypeface(font);
			 descgift1.setText(GLTravellerActivity.gowarray.get(pos).getMerdesc());
			// Builds styled text with the code and number in bold red, e.g. code "GL", number
			// "1234", last date "D" gives: SMS 'GL' To 1234 by D.
			sms.setText(Html.fromHtml("SMS '<font color=#DF0101><b>"+GLTravellerActivity.gowarray.get(pos).getgiftsmscode()+"</b></font>' To <font color=#DF0101><b>"+GLTravellerActivity.gowarray.get(pos).getGiftsmsto()+"</b></font> by "+GLTravellerActivity.gowarray.get(pos).getLastdate()));
			 prevwin.setTypeface(font);
			 prevwinname.setTypeface(font);
		} catch (Exception e) {
		}
	}

	// Action Bar Details
	private void actionBarDetails() {
		// Shows only the custom view inflated below in place of the default title.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView view = (ImageView) addView.findViewById(R.id.right_image);
		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 
					// With a single entry this opens the main page and keeps this activity on the
					// stack; otherwise it finishes and reopens the list. onKeyUp finishes in both
					// cases.
					if(GLTravellerActivity.gowarray.size()==1){
						Intent inte=new Intent(getApplicationContext(),MainPageDetailActivity.class);
						startActivity(inte);
					}else{
				finish();
				Intent inte=new Intent(getApplicationContext(),GLTravellerActivity.class);
				startActivity(inte);}
			}
			
		});

		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		// Relies on initialize having already set font, which is why onCreate calls initialize
		// before this method.
		actionBarText.setTypeface(font);
		actionBarText.setText("GL Traveller");
		getActionBar().setCustomView(addView);

	}
	protected void onResume() {
		super.onResume();
	
		// A new local adapter is built each time the activity resumes; it shadows the adapter
		// field, so the field keeps the one made in initialize.
		pager adapter = new pager(this, arrimg);
		myPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}

	   /**
	    * Schedules the given notification for NotificationPublisher after delay ms of elapsed
	    * realtime, waking the device. It schedules only while the "<giftid>play" preference is
	    * "No", its default.
	    */
	   private void scheduleNotification(Notification notification, int delay) {

	        Intent notificationIntent = new Intent(this, NotificationPublisher.class);
	        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
	        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
	        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
	        // reused with its extras replaced, so the alarm carries the latest notification.
	        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
	        long futureInMillis = SystemClock.elapsedRealtime() + delay;
	        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
	        SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
		  String pushshownornot = preferences.getString(GLTravellerActivity.gowarray.get(pos).getgiftid()+"play", "No");
		  if(pushshownornot.equals("No")){
			  alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
		  }
	        
	    }
	    @SuppressLint("NewApi") // Suppress the lint error since we are using the new API
	    private Notification getNotification(String content) {        
	            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); 
	            Intent intent=new Intent(this,FlashActivity.class);
	        	// FLAG_ONE_SHOT lets the content intent be used only once.
	        	PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 
	                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);  
	        	Notification noti = new Notification.Builder(this) 
	       		 .setContentTitle("Good Living") 
	       		 .setContentText("Just One Click - that's all it takes to participate in our competitions and win. Try now!.") 
	       		 .setSmallIcon(R.drawable.ic_launcher) 
	       		 .setContentIntent(pIntent) 
	       		 .build();     
	      // Auto-cancel removes the notification from the shade once it is tapped.
	      noti.flags |= Notification.FLAG_AUTO_CANCEL;
	      SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
	  	  String pushshownornot = preferences.getString(GLTravellerActivity.gowarray.get(pos).getgiftid()+"play", "No");
	  	  if(pushshownornot.equals("No")){
	  	  }
	  	  return noti;

	        
	    }
	/**
	 * Returns true only when the active network is available and connected and at least one WIFI
	 * or MOBILE network reports connected. The dialog appears only when there is no usable active
	 * network.
	 */
	private boolean checkInternetConnection() {
		boolean connected = false;
		boolean HaveConnectedWifi = false;
		boolean HaveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] coonInfo = cm.getAllNetworkInfo();

		if (cm.getActiveNetworkInfo() == null
				|| !cm.getActiveNetworkInfo().isAvailable()
				|| !cm.getActiveNetworkInfo().isConnected()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Internet not available, Cross check your internet connectivity and try again");
			builder.setTitle("Info");

			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			AlertDialog alert = builder.create();
			alert.show();

		} else {
			// Another type, such as ethernet alone, passes the first check but leaves both flags
			// false, so the result is false with no dialog.
			for (NetworkInfo ni : coonInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						HaveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						HaveConnectedMobile = true;
			}
			if (HaveConnectedWifi == true || HaveConnectedMobile == true)
				connected = true;

		}

		return connected;
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Tracking starts on the first down event, which lets onKeyUp see isTracking; returning
	    // true consumes the press so the default back handling does not run.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        // *** Setting variables for the long press ***
	        event.startTracking();
	        return true;
	    }
	
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // Finishes this screen and opens either the main page (single entry) or the list, matching
	    // the back image's choice.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
	       if(GLTravellerActivity.gowarray.size()==1){
				finish();
				Intent inte=new Intent(getApplicationContext(),MainPageDetailActivity.class);
				startActivity(inte);
			}else{
		finish();
		Intent inte=new Intent(getApplicationContext(),GLTravellerActivity.class);
		startActivity(inte);}
	        
	        return true;
	    }
	
	    return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Schedules a broadcast to MyReceiver with the title, subject and body extras after
	 * 240*60*1000 = 14,400,000 ms (four hours) of elapsed realtime.
	 */
	public void publishNotification() {
        
        String title = "Good Living";
        String subject = "";
        String body = "Just One Click - that's all it takes to participate in our competitions and win. Try now!.";
		int delayMillis = 240 *60*1000;

       Intent intent = new Intent(this,MyReceiver.class);
       intent.putExtra("TITLE_KEY",title);
       intent.putExtra("subject_key",subject);
       intent.putExtra("body_key",body);
      // Request code 0 with equal intents yields the same PendingIntent, and AlarmManager.set
      // replaces that alarm, so repeated calls push one reminder later instead of adding more.
      PendingIntent alarmIntent = PendingIntent.getBroadcast(this,0,intent,0);
      AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE); 
      alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime() + delayMillis, alarmIntent);
	
	}
	@Override 
    public void onBackPressed() {
        super.onBackPressed();
    }
	/**
	 * Registers the signed-in user for the current entry with the server after the SMS has been
	 * sent.
	 */
	public class AddToMyCompetition extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();				
			
		}

		protected String doInBackground(String... params) {
			String retstring="";
			try {
				SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
				String uid=preferences.getString("uid", null);
				// The URL is url_link + "addMyCompetition/" + uid + "/GLT/" + giftid, e.g. uid
				// "42" and gift "7" end in addMyCompetition/42/GLT/7.
				response = CustomHttpClient
						.executeHttpGet(getResources().getString(R.string.url_link)+"addMyCompetition/"+uid+"/GLT/"+GLTravellerActivity.gowarray.get(pos).getgiftid());
				 // If the request or toString throws first, retstring stays "" and onPostExecute
				 // treats it as a timeout.
				 retstring = response.toString();
				 Log.e("retstr", retstring);
				 JSONObject json = new JSONObject(retstring);
				
				 // Expects {"data":[{"Response":...,"Message":...}]}; with several elements only
				 // the last one's values remain.
				 JSONArray ja = json.getJSONArray("data");
				 for (int i = 0; i < ja.length(); i++)
				 {
					JSONObject jo1 = (JSONObject)ja.get(i);
					responsemsg=jo1.getString("Response");
					message=jo1.getString("Message");
				 }
				
	
			} catch (Exception e) {
			}

			return retstring;
		}

		protected void onPostExecute(String s) {
				try {
					// Empty result offers a retry that runs again only when online; Response "1"
					// is success; any other response shows the server's Message.
					if (s.length() == 0) {
						new AlertDialog.Builder(GNTraveller.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage("Connection time out. Please try again")
								.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
									
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
										if (checkInternetConnection()) 
							    		{							
										new AddToMyCompetition().execute();	
							    		}
						
									}
								}).show();
					}else if(responsemsg.equals("1")){
						SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
				    	SharedPreferences.Editor editor = preferences.edit();
						// With "Alarm" set to "Yes", onCreate also schedules a reminder on later
						// opens before the deadline has passed; the deadline is pushed two minutes
						// ahead.
						editor.putString("Alarm", "Yes");	
						editor.putLong("Savetime", System.currentTimeMillis()+2*60*1000);
						editor.commit();
						new AlertDialog.Builder(GNTraveller.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage("Thank you! You are now part of the draw. Watch this space for results!")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								}).show();
					}else{
						new AlertDialog.Builder(GNTraveller.this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Message")
						.setMessage(message)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).show();
					}

				
				} catch (Exception e) {
				}

			
		}
	}
}
