/*
 * Shows one mega offer picked by index from MegaOfferActivity.gowarray (image pager, description,
 * terms, winner date, SMS code) and handles its participate button. onCreate sets up the action
 * bar, parses the index, fills the views through initialize, and then decides from the
 * "goodliving" preferences whether to arm a reminder alarm through publishNotification. The
 * "Savetime" and "Alarm" preferences are shared with AddToMyCompetition, which sets them after a
 * successful entry so later visits keep arming the reminder. Flurry and Google Analytics sessions
 * follow onStart and onStop, and CrowdControl records participate clicks.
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

import com.ae.goodliving.main.Class.MegaOfferGetter;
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

@SuppressLint({ "NewApi" })
public class MegaOfferDetails extends Activity{
	Button cuis,prem,neraby,new1,butparti;
	DrawerLayout drawer;
	Typeface font;
	ImageView dot1,dot2,dot3;
	ViewPager myPager;
	pager adapter;
	 // Static, so every instance of this screen shares one list; initialize clears it and refills
	 // it with the current offer's non-empty image strings, and onResume builds its pager from the
	 // same list.
	 static ArrayList<String> arrimg=new ArrayList<String>();
	int pos1;
	// pos holds the raw "pos" extra and pos1 its parsed value, the index into
	// MegaOfferActivity.gowarray used by every lookup below.
	String pos;
		CirclePageIndicator cpi;
		TextView toparti,sms,descgift,termsgift,tag,name,prevwin,prevwinname;
		TextViewEx termscondigift,descgift1;
	
		Tracker tracker;
		MegaOfferGetter gow;
		ProgressDialog dialog;
		TextView emt;
		
		// Two clients with the same client id, one default and one over HTTPS; only the default
		// one is used by the participate button.
		private CrowdControl ccHttps;
		private CrowdControl ccHttp;
	// Constants
	    private static final int CLIENT_ID = 4519; // Lotame client id
	    private static final int TIMEOUT_MILLIS = 5000;
	
		// Filled by AddToMyCompetition.doInBackground on a worker thread and read in onPostExecute
		// on the UI thread.
		String message;
		String responsemsg,response;
		String nameoflist;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.megaofferdetail);
			// create the CrowdControl instances used to send data:
			ccHttp     = new CrowdControl(this, CLIENT_ID);
			ccHttps    = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
	
			actionBarDetails();
			
			pos=getIntent().getStringExtra("pos");
		
			// The extra must be a decimal integer; a missing or non-numeric value throws here,
			// outside any try, before initialize runs.
			pos1=Integer.parseInt(pos);
			
			
			initialize();
			// "Savetime" stores an absolute wall-clock time in milliseconds, two minutes (120000
			// ms) after the last reminder was armed, and "Alarm" becomes "Yes" after a successful
			// entry.
			final SharedPreferences getgoodliving=getSharedPreferences("goodliving", MODE_PRIVATE);
			final SharedPreferences.Editor editor = getgoodliving.edit();
			String pushnotiget=getgoodliving.getString("Alarm", "No");
				
					long savetime=getgoodliving.getLong("Savetime", 0);
					// First visit: no stored time, so store now + 2 min and arm the reminder
					// straight away.
					if(savetime==0)
					{
						
						editor.putLong("Savetime", (System.currentTimeMillis()+120000));
						editor.commit();
						publishNotification();
					}
					else
					{
						Log.e("EEE",String.valueOf(savetime));
						Log.e("SAVEEEEEEEEEEEEEEEEE",String.valueOf(savetime));
						SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
						
						Date resultdate = new Date(savetime);
						Date currdate=new Date(System.currentTimeMillis());
						
						
						final String ss=	sdf.format(resultdate);
						Log.e("AFTERRRRRR",""+currdate.toString());
						Log.e("BEFOREEEE",""+resultdate.toString());
						// The stored time has passed, so arm again and push the mark 2 minutes
						// ahead. Example: stored 10:00, opened 10:03, so arm and store 10:05;
						// opened again at 10:04, this branch is skipped.
						if(resultdate.before(currdate))
						{
							publishNotification();
							editor.putLong("Savetime", (System.currentTimeMillis()+120000));
							editor.commit();
					
							
						}
						else
						{
							
							// Within the 2-minute window the reminder is armed again only once the
							// user has entered a draw ("Alarm" is "Yes").
							if(pushnotiget.equals("Yes"))
							{
								publishNotification();
							}
						}
						
					}
					
		}
		

		  @Override
		  protected void onStart() {
		    super.onStart();

				// onStart runs after onCreate, so the tracker built here replaces the one
				// initialize made, and later hits from the participate button carry the screen
				// name "GL Gifts Detail".
				FlurryAgent.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");
				FlurryAgent.logEvent("GL Gifts Detail");
				FlurryAgent.onPageView();
				// Get tracker.
				tracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("YOUR_GA_TRACKING_ID");
		  		 // Set screen name.
		  		 tracker.setScreenName("GL Gifts Detail");
				 tracker.enableAdvertisingIdCollection(true);
			  }

		  
/**
		   * {@inheritDoc}
		   */
		  @Override
		  protected void onStop() {
		    // Closes the Flurry session opened in onStart.
		    super.onStop();

			  FlurryAgent.onEndSession(getApplicationContext());

		  }
		  
		  
		// Everything here is in one try, so the first exception ends setup at that point and is
		// swallowed; views after it stay as the layout left them.
		private void initialize()
		{
			try
			{
			
				dialog=new ProgressDialog(MegaOfferDetails.this);
				myPager = (ViewPager) findViewById(R.id.mypager1);
				gow=new MegaOfferGetter();
				arrimg.clear();
				font=Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
				
				tag=(TextView)findViewById(R.id.taggl);
				tag.setTypeface(font);
				 
				tag.setText("Unbeatable limited time offer");
				FlurryAgent.logEvent("GL Mega Offer Detail-"+MegaOfferActivity.gowarray.get(pos1).getName());

				FlurryAgent.onPageView();
				// Get tracker.
				tracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("YOUR_GA_TRACKING_ID");
		  		 // Set screen name.
		  		 tracker.setScreenName("GL Mega Offer Detail-"+MegaOfferActivity.gowarray.get(pos1).getName());
				 tracker.enableAdvertisingIdCollection(true);
		
				    
						// Keeps only non-empty image strings, so the pager and indicator count
						// just real images; every entry, empty or not, is logged.
						for(int i=0;i<MegaOfferActivity.gowarray.get(pos1).getGiftimgs().size();i++)
						{
							if(!MegaOfferActivity.gowarray.get(pos1).getGiftimgs().get(i).equals(""))
							{
								arrimg.add(MegaOfferActivity.gowarray.get(pos1).getGiftimgs().get(i));
							}
							
							Log.e("dafaf",MegaOfferActivity.gowarray.get(pos1).getGiftimgs().get(i));
						}
						  
		
				ImageView imgtype=(ImageView)findViewById(R.id.imgtype);
				imgtype.setImageResource(R.drawable.mega);
				
				RelativeLayout relparti=(RelativeLayout)findViewById(R.id.relparti);
				relparti.bringToFront();
				
			
				butparti=(Button)findViewById(R.id.button_parti);
				// The checks run in order: not signed in, then no subscriber code, then no SIM
				// card. Only when all three pass does it go on to PaymentDetails.
				butparti.setOnClickListener(new Button.OnClickListener(){
					@Override
					public void onClick(View v) {
						
						// to track this event with CrowdControl, add a "form element" with your activity name & action:
							ccHttp.startSession();
					        		// The event is added to a fresh session before bcp() sends it;
					        		// the send is skipped if the client is not initialized.
					        		ccHttp.add("act", "app_gl_click to participate");        	 
					        		
					        	// send the event with CrowdControl:
					        		if(ccHttp.isInitialized()){
					        		// bcp() does network I/O, so it runs on a worker thread, not in
					        		// this click handler; permitAll applies to that thread only.
					        		new Thread(new Runnable() {
					        		public void run() {
						        		try {
						        		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
						        		StrictMode.setThreadPolicy(policy);
					        	   
					        		ccHttp.bcp();
					        	

					        		} catch (Exception e) {
					        		}
					        		}
					        		}).start();
					        		} 
								
						final SharedPreferences getgoodliving=getSharedPreferences("goodliving", 0);
						String subbpcode=getgoodliving.getString("subbpcode", null);
						
						String uid=getgoodliving.getString("uid", null);
						final String subenddate=getgoodliving.getString("subenddate", null);
					
					
						SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
						// A missing "uid" means signed out: the hit tags custom dimension 2 as
						// "No" and OK opens LoginActivity.
						if(uid==null)
						{
							tracker.send(new HitBuilders.AppViewBuilder().setCustomDimension(2, "No").build());
							new AlertDialog.Builder(MegaOfferDetails.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage(" Sign in / Register to buy.")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() 
							{
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									 dialog.cancel();
									 Intent inte=new Intent(getApplicationContext(),LoginActivity.class);
										startActivity(inte);
								}
								}).show();
						}
						else if(subbpcode.equals("null")||subbpcode.equals(""))
						{
							// Subscriber code stored as the text "null" or empty: OK goes to
							// SubscribeNow, "Maybe later" only closes the dialog.
							new AlertDialog.Builder(MegaOfferDetails.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage("Sorry, Gulf News Subscribers can only buy this offer.")
							
							.setPositiveButton("OK", new DialogInterface.OnClickListener() 
							{
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									 dialog.cancel();
									 Intent inte=new Intent(getApplicationContext(),SubscribeNow.class);
										startActivity(inte);
								}
								})
								.setNegativeButton("Maybe later", new DialogInterface.OnClickListener() 
								{
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										 dialog.cancel();
						
									}
									}).show();
						}
						else
						{
							   //get the sim states
							   int simState=((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
							 
							   //check the sim states
							   if(simState==TelephonyManager.SIM_STATE_ABSENT)
							   {
										// SIM_STATE_ABSENT stops the flow here with an information
										// dialog; any other SIM state goes on.
										new AlertDialog.Builder(MegaOfferDetails.this)
										.setIcon(android.R.drawable.ic_dialog_info)
										.setTitle("Message")
										.setMessage("You cannot send SMS as no sim card present.")
										.setPositiveButton("OK", new DialogInterface.OnClickListener() 
										{
											@Override
											public void onClick(DialogInterface dialog, int which) {
												 dialog.cancel();
											}
											}).show();
								 
							   }
							else
							{
								String n=MegaOfferActivity.gowarray.get(pos1).getGiftsmsto();
								String msg=MegaOfferActivity.gowarray.get(pos1).getgiftsmscode();
								Log.e("msgggggggggg",MegaOfferActivity.gowarray.get(pos1).getgiftsmscode());
								Log.e("codeeeeeeeee",MegaOfferActivity.gowarray.get(pos1).getGiftsmsto());
								SmsManager smsManager = SmsManager.getDefault();
								//when the SMS has been sent
								String SENT = "SMS_SENT";
								Intent sentIntent = new Intent(SENT);
							 
							        		  // The broadcast intent for "SMS_SENT" is wrapped
							        		  // with request code 0 and no flags; the step that
							        		  // follows opens PaymentDetails.
							        		  PendingIntent sentPI = PendingIntent.getBroadcast(MegaOfferDetails.this, 0, sentIntent,0);
											  Intent inte=new Intent(getApplicationContext(),PaymentDetails.class);
												startActivity(inte);
												
											}
							 
							   
							}
						
							
									}});
				

				font=Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
				


				adapter = new pager(MegaOfferDetails.this, arrimg);
				 // Clearing the adapter first makes the pager drop any pages from an earlier
				 // adapter before the new image list is attached.
				 myPager.setAdapter(null);
				 myPager.setAdapter(adapter);
				 cpi=(CirclePageIndicator)findViewById(R.id.indicatorscirxlemail);
				 cpi.setPageColor(Color.parseColor("#26cccccc"));
				 // The indicator radius comes from a string resource parsed as an integer, so that
				 // resource must hold whole-number text.
				 cpi.setRadius(Integer.parseInt(getResources().getString(R.string.c_radus)));
					cpi.setViewPager(myPager, 0);
				
				
				name=(TextView)findViewById(R.id.name);
				
				name.setText(MegaOfferActivity.gowarray.get(pos1).getName());
				toparti=(TextView)findViewById(R.id.toparti);
				sms=(TextView)findViewById(R.id.sms);
				
				descgift=(TextView)findViewById(R.id.descgift);
				descgift1=(TextViewEx)findViewById(R.id.descgift1);
				
				termsgift=(TextView)findViewById(R.id.termsgift);
				termscondigift=(TextViewEx)findViewById(R.id.termscondigift);
				termscondigift.setText(MegaOfferActivity.gowarray.get(pos1).getGiftterms());
				
				TextView winnerdesc=(TextView)findViewById(R.id.winnerdesc);
				winnerdesc.setTypeface(font);
				winnerdesc.setText("Winner to be announced on "+MegaOfferActivity.gowarray.get(pos1).getWinnerdate());
				
				prevwin=(TextView)findViewById(R.id.prevwin);
				prevwinname=(TextView)findViewById(R.id.prevwinname);
				prevwinname.setText(MegaOfferActivity.gowarray.get(pos1).getPrevwin());
				
				
				toparti.setTypeface(font);
				sms.setTypeface(font);
				//...........................
				descgift.setTypeface(font);
				name.setTypeface(font);
				
				//...........................
				descgift1.setTypeface(font);
				
				
				
				//..............................
				
				termsgift.setTypeface(font);
				termscondigift.setTypeface(font);
				//...........................
				
				
				descgift1.setText(MegaOfferActivity.gowarray.get(pos1).getMerdesc());
				// Builds a line like: SMS 'CODE' To NUMBER by LASTDATE, with code and number in
				// bold red through HTML font tags.
				sms.setText(Html.fromHtml("SMS '<font color=#DF0101><b>"+MegaOfferActivity.gowarray.get(pos1).getgiftsmscode()+"</b></font>' To <font color=#DF0101><b>"+MegaOfferActivity.gowarray.get(pos1).getGiftsmsto()+"</b></font> by "+MegaOfferActivity.gowarray.get(pos1).getLastdate()+""));
				
				prevwin.setTypeface(font);
				prevwinname.setTypeface(font);
				
					}
				
				
				
			 
			catch (Exception e) {
				
			}
		}
		
		
		
		// Rebuilds the pager from the shared arrimg each time the screen returns, so it shows
		// whatever images that list holds now.
		@Override
		protected void onResume() {
			super.onResume();
			pager adapter = new pager(MegaOfferDetails.this, arrimg);
			
			 myPager.setAdapter(adapter);
			 adapter.notifyDataSetChanged();
		}
		
		 // onCreate calls this before initialize, so font is still unset when the header typeface
		 // is applied.
		 private void actionBarDetails()
	  		{
	    		final ActionBar bar=getActionBar();
	    		bar.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM );
	    		
	    		View v=getLayoutInflater().inflate(R.layout.action_bar, null);
	    		
	    		ImageView mail=(ImageView)v.findViewById(R.id.right_image);
	    		
	    		ImageView back=(ImageView)v.findViewById(R.id.left_img);
	    		back.setBackgroundResource(R.drawable.back);
			
	    		back.setOnClickListener(new View.OnClickListener() {
		        	@Override
					public void onClick(View v) 
		        	{
		        		// With a single offer in the list, back opens MainPageDetailActivity and
		        		// leaves this screen on the stack; otherwise it finishes and opens
		        		// MegaOfferActivity.
		        		if(MegaOfferActivity.gowarray.size()==1)
		        	{	
		        		Intent inte=new Intent(getApplicationContext(),MainPageDetailActivity.class);
		        		startActivity(inte);     		
		        	}
	        		else
	        		{
	        			finish();
	        			Intent inte=new Intent(getApplicationContext(),MegaOfferActivity.class);
		        		startActivity(inte);     		
	        		}
		        	
					}
				});
	    		
	    	
	    		TextView r=(TextView)v.findViewById(R.id.action_bar_header);
	    		r.setTypeface(font);
	    				    			    		
	    		r.setText("Mega Offers");
	    		bar.setCustomView(v);
		}
		 @Override
		 public void onBackPressed() {
			 // super.onBackPressed() already finishes this activity; the same branch as the
			 // action-bar back arrow then starts the next screen.
			 super.onBackPressed();
		     
		     if(MegaOfferActivity.gowarray.size()==1)
		        	{	
		        		Intent inte=new Intent(getApplicationContext(),MainPageDetailActivity.class);
		        		startActivity(inte);     		
		        	}
	        		else
	        		{
	        			
	        			finish();
	        			Intent inte=new Intent(getApplicationContext(),MegaOfferActivity.class);
		        		startActivity(inte);     		
	        		}	
		     
		 }
		
			// Wraps the notification for NotificationPublisher under id 1; FLAG_UPDATE_CURRENT
			// replaces the extras of an existing matching PendingIntent.
			private void scheduleNotification(Notification notification, int delay) {

			    Intent notificationIntent = new Intent(this, NotificationPublisher.class);
			    notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
			    notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
			    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			    long futureInMillis = SystemClock.elapsedRealtime() + delay;
			    AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			    final SharedPreferences getgoodliving=getSharedPreferences("goodliving", MODE_PRIVATE);
				// The "<giftid>play" flag defaults to "No", so the alarm is set unless that flag
				// holds some other value for this gift.
				String play=getgoodliving.getString(MegaOfferActivity.gowarray.get(pos1).getgiftid()+"play", "No");
				if(play.equals("No"))
				{
					alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);	
				}
			 
			}

			// Tapping the notification opens FlashActivity; FLAG_ONE_SHOT lets that PendingIntent
			// fire once, and FLAG_AUTO_CANCEL removes the notification when it is tapped.
			@SuppressLint("NewApi")
			private Notification getNotification(String content) {
				
			
				NotificationManager mNotifMan = (NotificationManager) this
						.getSystemService(Context.NOTIFICATION_SERVICE);

				Intent i = new Intent(this, FlashActivity.class);

				PendingIntent pIntent=PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);

				Notification n  = new Notification.Builder(this)
		        .setContentTitle("This is a sample notification")
		        .setContentText("Just One Click - that's all it takes to participate in our competitions and win. Try now!.")
		        .setSmallIcon(R.drawable.ic_launcher)
		        .setContentIntent(pIntent).build();

				n.flags |= Notification.FLAG_AUTO_CANCEL;
				final SharedPreferences getgoodliving=getSharedPreferences("goodliving", MODE_PRIVATE);
				String play=getgoodliving.getString(MegaOfferActivity.gowarray.get(pos1).getgiftid()+"play", "No");
				if(play.equals("No"))
				{
				}
			  
			  return n;
			  
			}
			

			// Returns true only if the active network is available and connected and a network
			// typed WIFI or MOBILE reports connected.
			private boolean checkInternetConnection() {

				boolean bln = false;
				
				
				ConnectivityManager cmm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo[] ninfo = cmm.getAllNetworkInfo();
				// Only this no-active-network case shows the "Internet not available" dialog; an
				// active link of some other type returns false with no dialog.
				if(cmm.getActiveNetworkInfo()!=null  && cmm.getActiveNetworkInfo().isAvailable() && cmm.getActiveNetworkInfo().isConnected())
				{
					boolean fl_w=false,fl_m =false;
					
					for(NetworkInfo i:ninfo)
					{
						if(i.getTypeName().equalsIgnoreCase("WIFI"))
						{
							if(i.isConnected())
							{
								fl_w=true;
							}
						}
						if(i.getTypeName().equalsIgnoreCase("MOBILE"))
						{
							if(i.isConnected())
							{
								fl_m=true;
							}
						}
					}
					
					if(fl_w||fl_m)
					{
						bln=true;
					}
				}
				else
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
				    builder.setMessage("Internet not available, Cross check your internet connectivity and try again");
				    builder.setTitle("Info");
				    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
				    AlertDialog alert = builder.create();
				    alert.show();
					
				}
				return bln;
			}
			
			// Registers the signed-in user for the current offer through the
			// "addMyCompetition/<uid>/GOW/<giftid>" call and reports the server's reply in a
			// dialog.
			public class AddToMyCompetition extends AsyncTask<String, String, String>{

				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}
				
				@Override
				protected String doInBackground(String... params) {
					String retstr="";
					try {
						
					
					final SharedPreferences getgoodliving=getSharedPreferences("goodliving", MODE_PRIVATE);
					String uid=getgoodliving.getString("uid", null);
					
					
					
					response=CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link)+"addMyCompetition/"+uid+"/GOW/"+MegaOfferActivity.gowarray.get(pos1).getgiftid());
					
					
					retstr=response.toString();
					Log.e("retstr", retstr);
					JSONObject jo;
						// Expects {"data":[{"Response":..,"Message":..}]}; with several entries
						// the last one's values are kept.
						JSONArray ja = new JSONObject(retstr).getJSONArray("data");
						
						for(int k=0; k< ja.length(); k++)
						{
							jo = (JSONObject) ja.get(k);
							
							
							responsemsg=jo.getString("Response");
							message=jo.getString("Message");
					     
								}
							}	
					catch(Exception e)
					{
						
					}
					// Stays "" if the request throws before a response arrives, and onPostExecute
					// reads that as a timeout.
					return retstr;
				}
				
				@Override
				protected void onPostExecute(String sJson) {
					
					try
					{
						
						if(sJson.length()==0)
						{
							
							new AlertDialog.Builder(MegaOfferDetails.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage("Connection time out. Please try again")
							.setPositiveButton("Try again", new DialogInterface.OnClickListener() 
							{
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									 dialog.cancel();
									 // An AsyncTask runs only once, so the retry builds a new
									 // task, and only when checkInternetConnection passes.
									 if(checkInternetConnection()==true)
									 {
										 AddToMyCompetition adc=new AddToMyCompetition();
										 adc.execute();
									 }
								}
								}).show();
						}
						else
						{
							// Response "1" means the entry was accepted; anything else shows the
							// server's Message text.
							if(responsemsg.equals("1"))
							{
								
								final SharedPreferences getgoodliving=getSharedPreferences("goodliving", MODE_PRIVATE);
								final SharedPreferences.Editor editor = getgoodliving.edit();
								// Marks the user as entered and restarts the 2-minute window that
								// onCreate checks before arming reminders.
								editor.putString("Alarm", "Yes");
								editor.putLong("Savetime", (System.currentTimeMillis()+120000));
								editor.commit();
								new AlertDialog.Builder(MegaOfferDetails.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage("Thank you! You are now part of the draw. Watch this space for results!")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() 
								{
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										 dialog.cancel();
									} 
									}).show();
							}
							else
							{
								new AlertDialog.Builder(MegaOfferDetails.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage(message)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() 
								{
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										 dialog.cancel();
									}
									}).show();
							}
						
						}
					
					}
				        
				      
				catch(Exception e)
				{
					
				}
				}
				
				
			}
			
			// Arms a one-off alarm that broadcasts to MyReceiver 5 minutes later, measured on the
			// elapsed-realtime clock, which keeps counting in deep sleep and wakes the device.
			@SuppressLint("NewApi") public void publishNotification() {
				
				String title="Good Living";
				String subject="";
				String body="Just One Click - that's all it takes to participate in our competitions and win. Try now!.";
				    // Delay before the alarm fires, in milliseconds
				Intent alarmIntent;
				
				// 5*60*1000 = 300000 ms, which is 5 minutes.
				int delayMillis = 5*60*1000; 
				
				   alarmIntent = new Intent(MegaOfferDetails.this, MyReceiver.class); 
				    alarmIntent.putExtra("TITLE_KEY", title);
				    alarmIntent.putExtra("subject_key", subject);
				    alarmIntent.putExtra("body_key", body);

				    // Request code 0 and identical intents give the same PendingIntent each time,
				    // so a new set() replaces any alarm still pending rather than adding another.
				    PendingIntent pendingIntent = PendingIntent.getBroadcast(MegaOfferDetails.this, 0, alarmIntent, 0);
			       
				    AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
				
				    	alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pendingIntent);
			}

}
