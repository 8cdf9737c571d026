/*
 * Shows the detail screen for one competition or offer, chosen by the "type" and "offerid" intent
 * extras, and lets a signed-in subscriber take part by SMS or, for the GLMega type, open a buy
 * screen. onCreate sets up the views and custom action bar and decides from the stored "Savetime"
 * and "Alarm" preferences whether to schedule a reminder alarm. It then starts
 * GetCompetitionDetails when a network is up. The background tasks write their results into
 * activity fields (smscode, smsto, winnerann, Vouchers_Left__c, arrimg) that onPostExecute and the
 * participate button read later, so what the button does depends on the details load having
 * finished. A successful AddToMyCompetition call sets "Alarm" to "Yes", so later visits also
 * schedule the reminder.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ae.goodliving.main.Class.GiftOfWeek;
import com.ae.goodliving.main.Class.pager;
import com.lotame.android.CrowdControl;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitionDetails extends Activity{
	Button prem,neraby,butparti,cuis,new1;
	Typeface font;
	ViewPager myPager;
	/**
	 * Image URLs shown by the pager; the adapter is built on this same list, so filling it and
	 * calling notifyDataSetChanged refreshes the pages. Being static, it outlives the activity and
	 * is cleared before each load.
	 */
	static ArrayList<String> arrimg = new ArrayList<String>();
	pager adapter;
	TextView name,toparti,sms,descgift,termsgift,winnerdesc,prevwin,prevwinname,emt,tag;
	TextViewEx descgift1,termscondigift;
	/**
	 * smscode holds the SMS keyword, or for GLMega the offer price; winnerann holds the
	 * announcement text, or for GLMega the vouchers-left text.
	 */
	String pos,offertitle,description,terms,winnerann,prevwinnerstr,nameoflist,response,message,smsto,smscode,smslastdate; 
	CirclePageIndicator cpi;
	/**
	 * Starts at 1 so a GLMega offer whose voucher count was never parsed is still treated as
	 * available when the button is pressed.
	 */
	int pos1,Vouchers_Left__c=1;
	ImageView imgtype,dot1,dot2,dot3;
	
	GiftOfWeek gow;
	ProgressDialog dialog;
	String responsemsg;
	private static final int CLIENT_ID = 4519;
	private static final int TIMEOUT_MILLIS = 5000;
	private CrowdControl ccHttp;
	private CrowdControl ccHttps;
	DrawerLayout drawer;
	/**
	 * Static and set from the intent in initialize; read by the tasks, the action bar, the button
	 * handler and the id+"play" preference key.
	 */
	static String type, id;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftofweekdetail);
		// Must run before actionBarDetails, which reads type and font that initialize assigns.
		initialize();
		actionBarDetails();
		SharedPreferences data = getSharedPreferences("goodliving", MODE_PRIVATE);
		SharedPreferences.Editor editor = data.edit();
		String pushnotiget = data.getString("Alarm","No");
		long savetime=data.getLong("Savetime",0);
		// A stored value of 0 (the default) means no reminder time has been saved yet, so one is
		// saved and the reminder is scheduled at once.
		if(savetime==0)
		{
			editor.putLong("Savetime",System.currentTimeMillis()+120000); //add 2min to current time and save it in Shared(devicetime+2)
            editor.commit();
            publishNotification();
		}
		else
		{
			Log.e("EEE",""+savetime);
		Log.e("SAVEEEEEEEEEEEEEEEEE",""+savetime);
   	 String dateFormat = "MMM dd,yyyy HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date resultdate = new Date(savetime);
		Date currdate=new Date(System.currentTimeMillis()); //(devicetime(now)
        
		sdf.format(resultdate);
    
		Log.e("AFTERRRRRR",""+currdate.toString());
        Log.e("BEFOREEEE",""+resultdate.toString());
   		
        // Example: a visit at 10:00 stores 10:02; opening again at 10:05 finds 10:02 before now,
        // schedules the reminder and moves Savetime to 10:07. Opening at 10:01 schedules only when
        // "Alarm" is "Yes".
        if(resultdate.before(currdate))
        {
       	 //compare the dates(if saved time is before current time show notification)
            publishNotification();
             
       	 editor.putLong("Savetime",System.currentTimeMillis()+120000);
            editor.commit();
            
        }
        else
        {
        	  // "Alarm" is set to "Yes" only by a successful AddToMyCompetition response.
        	  if(pushnotiget.equals("Yes"))
        	  {
        		  publishNotification();
        	  }
	        	
        }
		}
		    
		smslastdate="";
		smsto="";
		// Created here, after initialize has attached the click listener; the listener reads
		// ccHttp only when clicked, so it is assigned by then.
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
		
		winnerann="";
		smscode="";
		 // checkInternetConnection shows its own dialog when offline, so there is no else branch;
		 // offline, the screen keeps its empty fields.
		 if (checkInternetConnection()) {
		    	try{
	    	new GetCompetitionDetails().execute();
		    	}catch(Exception ex){}
		    	
		    }
	}

	private void initialize(){


		// All setup is in one try: if the "type" extra is absent, type.equals throws and the catch
		// skips everything after it, leaving the later views unassigned.
		try{
		font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
		tag=(TextView)findViewById(R.id.taggl);
		tag.setTypeface(font);
		dialog = new ProgressDialog(CompetitionDetails.this);
		myPager = (ViewPager) findViewById(R.id.mypager1);
		gow=new GiftOfWeek();
		// Cleared because the static list may still hold images from a previously opened offer.
		arrimg.clear();
		
		imgtype=(ImageView)findViewById(R.id.imgtype);
		
		type="";
		id="";
		type=getIntent().getStringExtra("type");
		id=getIntent().getStringExtra("offerid");
		butparti=(Button)findViewById(R.id.button_parti);
		// The type picks the tagline and header image; a type matching none of these keeps the
		// layout defaults. GLMega also relabels the button to "BUY NOW".
		if(type.equals("GOW")){
			tag.setText("Free shopping upto AED 10,000 every fortnight");
			imgtype.setBackgroundResource(R.drawable.giftmain);
		}else if(type.equals("GNT")){
			tag.setText("Amazing travel experiences");
			imgtype.setBackgroundResource(R.drawable.maintrav);
		}else if(type.equals("GLInv")){
			tag.setText("Exclusive invitation to signature events");
			imgtype.setBackgroundResource(R.drawable.maininvi);
		}else if(type.equals("GLTreasure")){
			tag.setText("Win gold vouchers worth AED 30,000 every month.");
			imgtype.setBackgroundResource(R.drawable.maintre);
		}else if(type.equals("GLMega"))
		{
			butparti.setText("BUY NOW");
			tag.setText("Exclusive Offer for Limited Period");
			imgtype.setBackgroundResource(R.drawable.mega);
		}
		RelativeLayout relparti=(RelativeLayout)findViewById(R.id.relparti);
		relparti.bringToFront();

		
		// A click logs an analytics event, then checks in turn for sign-in (uid), subscription
		// (subbpcode), and finally SIM state or vouchers left, before sending the SMS or opening
		// the buy screen.
		butparti.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					try{
						// Opens a session and tags the "act" event; the event is sent by bcp only
						// when the client reports it is initialized.
						ccHttp.startSession();
						ccHttp.add("act", "app_gl_click to participate");
					if (ccHttp.isInitialized()) {
						// bcp() does network I/O, so it runs on a worker thread, not in this
						// click handler; permitAll applies to that thread only.
						new Thread(new Runnable() {
						public void run() {
						try {
							StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
							StrictMode.setThreadPolicy(policy);
							ccHttp.bcp();
						} catch(Exception excreateapp){
							
						}
						}
						}).start();
					}
				// A null uid means the user is not signed in. If uid exists but subbpcode was
				// never stored, subbpcode.equals throws and the outer catch drops the click.
				SharedPreferences settings = getSharedPreferences("goodliving", 0);
				String subbpcode = settings.getString("subbpcode", null);
				String  uid= settings.getString("uid", null);
				String subenddate = settings.getString("subenddate", null);
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
				if(uid==null ){
					String msg="";
					if(type.equals("GLMega")){
						msg="Sign in / Register to buy.";
					}else{
						msg="Sign in / Register to participate.";
					}
					
					new AlertDialog.Builder(
						CompetitionDetails.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Message")
				.setMessage(msg)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.cancel();
								 Intent inte = new Intent(CompetitionDetails.this.getApplicationContext(),
											LoginActivity.class);
									CompetitionDetails.this.startActivity(inte);
							}
						}).show();

			}else if(subbpcode.equals("null") || subbpcode.equals("")){
					new AlertDialog.Builder(
							CompetitionDetails.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage("Sorry, participation is open only to Daily Courier subscribers. To subscribe, contact customer support at 800 12 34.")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).show();

			}else {
				
				TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				int simState = telMgr.getSimState();
				//For Mega diff implementation: a mega offer is bought, not texted, so one with no
				//vouchers left gets the sold-out message whether or not a SIM is present
				if(simState == TelephonyManager.SIM_STATE_ABSENT || (type.equals("GLMega") && Vouchers_Left__c < 1)){
					// For GLMega this branch is reached either with no vouchers left or with
					// vouchers but no SIM; buying needs no SIM, so the second case still opens the
					// buy screen.
					if(type.equals("GLMega")){
						if(Vouchers_Left__c < 1)
						{
							new AlertDialog.Builder(CompetitionDetails.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage("Sorry, allowed no. of vouchers for this Mega Offer are already bought. Please call 80012 if you still interested in it.")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).show();
						}
						else
						{
						Intent inte = new Intent(
								getApplicationContext(),
								GLMega_buy_now.class);
						inte.putExtra("uid", uid);
						inte.putExtra("offer_id", id);
						startActivity(inte);
						}
					}else{
					new AlertDialog.Builder(CompetitionDetails.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage("You cannot send SMS as no sim card present.")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int which) {
									dialog.cancel();
								}
							}).show();
					}
				}else {
					// SIM present: GLMega goes to the buy screen with uid and offer id; other
					// types send the participation SMS.
					if(type.equals("GLMega")){
						Intent inte = new Intent(
								getApplicationContext(),
								GLMega_buy_now.class);
						inte.putExtra("uid", uid);
						inte.putExtra("offer_id", id);
						startActivity(inte);
					}else{
							// smsto and smscode are "" until GetCompetitionDetails has filled
							// them; SmsManager rejects an empty destination with
							// IllegalArgumentException, which the outer catch absorbs.
							String number = smsto;
							String messageToSend = smscode;
	
							android.telephony.SmsManager smsManager = android.telephony.SmsManager
									.getDefault();
							// No sent or delivery intents are given, so the server entry below is
							// made once the message is handed off, without waiting to learn
							// whether it was delivered.
							smsManager.sendTextMessage(number, null, messageToSend,
									null, null);
							if (checkInternetConnection()) {
									new AddToMyCompetition().execute();
								}
				  }
				}
			}
				}catch(Exception ex){
					Log.e("","");
				}
			}
		});
		
		
		
		// The adapter shares arrimg with the loading task, so it needs no new list after a load,
		// only a notifyDataSetChanged.
		adapter = new pager(CompetitionDetails.this,arrimg);
		myPager.setAdapter(null);
		myPager.setAdapter(adapter);
	    cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
	    cpi.setPageColor(0x26cccccc);
	    // The indicator radius is stored as a string resource and parsed here; a non-integer value
	    // throws into the catch above.
	    cpi.setRadius(Integer.parseInt(getResources().getString(R.string.c_radus)));
	    cpi.setViewPager(myPager,0);
		name=(TextView)findViewById(R.id.name);
		toparti=(TextView)findViewById(R.id.toparti);
		sms=(TextView)findViewById(R.id.sms);
		descgift=(TextView)findViewById(R.id.descgift);//gift
		descgift1=(TextViewEx)findViewById(R.id.descgift1);
		termsgift=(TextView)findViewById(R.id.termsgift);
		termscondigift=(TextViewEx)findViewById(R.id.termscondigift);
		winnerdesc=(TextView)findViewById(R.id.winnerdesc);
		winnerdesc.setTypeface(font);
		prevwin=(TextView)findViewById(R.id.prevwin);
		prevwinname=(TextView)findViewById(R.id.prevwinname);
		
		
		toparti.setTypeface(font);
		 
		sms.setTypeface(font);
		 descgift.setTypeface(font);
		 name.setTypeface(font);
		 descgift1.setTypeface(font);
		 termsgift.setTypeface(font);
		 termscondigift.setTypeface(font);
		 prevwin.setTypeface(font);
		 prevwinname.setTypeface(font);
		 }catch(Exception ex){
			 
		 }
	}
	


	
	
	
	
	/**
	 * Loads returnCompetitionDetails/{id}/{type} and copies each record's fields into the
	 * activity. With several records, the text fields keep the last record's values while image
	 * URLs from all of them accumulate. Returns the raw response, or "" when the request fails.
	 */
	public class GetCompetitionDetails extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses the
			// dialog.
			dialog.setCancelable(false);
		}
	
		@Override
		protected String doInBackground(String... arg0) {
				String retstr = "";
				try {
					SharedPreferences preferences = getSharedPreferences("goodliving",
							MODE_PRIVATE);
					String uid = preferences.getString("uid", null);
					response=CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link)+"returnCompetitionDetails/"+id+"/"+type);
					// Cleared again so a "Try again" reload does not append the same images twice.
					arrimg.clear();
					Log.e("retstr", getResources().getString(R.string.url_link)+"returnCompetitionDetails/"+id+"/"+type);
					// retstr becomes non-empty only after a response arrives; if the request
					// throws, it stays "" and onPostExecute shows the timeout dialog. A parse
					// failure after this point still returns the text, and whatever fields were
					// set before the failure are shown.
					retstr = response.toString();
					Log.e("retstr", retstr);
					JSONObject jsonResponse = new JSONObject(retstr);
					JSONArray ja = jsonResponse.getJSONArray("data");
					
					for (int j = 0; j < ja.length(); j++) {
						JSONObject jo = (JSONObject) ja.get(j);
						offertitle = jo.getString("Name");
						description=jo.getString("Description__c");
						terms=jo.getString("Terms_Conditions__c");
						// GLMega records carry a price and a voucher count instead of SMS fields.
						// A count that does not parse as an integer leaves Vouchers_Left__c at its
						// earlier value.
						if(type.equals("GLMega")){
							if(jo.has("Offer_price")){
								smscode = jo.getString("Offer_price");
							}
							if(jo.has("Vouchers_Left__c")){
								try{
									winnerann = jo.getString("Vouchers_Left__c");
									Vouchers_Left__c = Integer.parseInt(winnerann);
								}catch(Exception ex){
									
								}
							}
						}else{
							if(jo.has("SMS_Code__c")){
								smscode=jo.getString("SMS_Code__c");
							}
							if(jo.has("SMS_To__c")){
								smsto = jo.getString("SMS_To__c");
							}
							if(jo.has("Participation_Last_Date__c")){
								smslastdate = jo.getString("Participation_Last_Date__c");
							}
							if(jo.has("Previous_Winners__c")){
								prevwinnerstr = jo.getString("Previous_Winners__c");
							}
							if(jo.has("Winner_Announced_On__c")){
								winnerann = jo.getString("Winner_Announced_On__c");
							}
						}
						// Image_1__c is required: getString throws if it is missing, ending the
						// parse. Images 2 to 4 are added only when optString returns non-empty,
						// which it does not for absent keys.
						arrimg.add(jo.getString("Image_1__c"));
						if(!jo.optString("Image_2__c").equals("")){	arrimg.add(jo.getString("Image_2__c"));}
						if(!jo.optString("Image_3__c").equals("")){	arrimg.add(jo.getString("Image_3__c"));}
						
						if(!jo.optString("Image_4__c").equals("")){	arrimg.add(jo.getString("Image_4__c"));}
					
				}
				} catch (Exception ex) {
				}
				return retstr;

		}
		
		@Override
		protected void onPostExecute(String sJson) {
			try{
			if(dialog.isShowing())
	        dialog.dismiss();
			// An empty result means the request failed; "Try again" reruns the load only if a
			// network is up.
			if(sJson.length()==0)
			{
				
				new AlertDialog.Builder(
						CompetitionDetails.this)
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
											new GetCompetitionDetails().execute();
											
										}
								}
							}).show();
			}else{
			// GLMega shows the price and the vouchers left, and hides the SMS line and the ll4
			// section.
			if(type.equals("GLMega")){
				toparti.setText("Offer Price : AED "+smscode);
				sms.setVisibility(View.GONE);
				winnerdesc.setText("Number of Vouchers Left : "+winnerann);
				LinearLayout ll4=(LinearLayout)findViewById(R.id.ll4);
				ll4.setVisibility(View.GONE);
			}else{
				// Html.fromHtml renders the code and number in bold red; for example, code GL and
				// number 1234 read SMS 'GL' To 1234 followed by the last date.
				sms.setText(Html.fromHtml("SMS '<font color=#DF0101><b>"+smscode+"</b></font>' To <font color=#DF0101><b>"+smsto+"</b></font> by "+smslastdate));
				winnerdesc.setText("Winner to be announced on "+winnerann);
				prevwinname.setText(prevwinnerstr);
			}
			name.setText(offertitle);
			termscondigift.setText(terms);
			descgift1.setText(description);
			adapter.notifyDataSetChanged();
				
			}
			}catch(Exception ex){
				
			}
	}
		
	}
	
	/**
	 * Replaces the action bar with a custom view whose back image simply finishes, unlike the
	 * hardware back key, which opens MainPageDetailActivity. The header text follows the same type
	 * values as initialize.
	 */
	private void actionBarDetails() {
		
		getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		View finalview = getLayoutInflater().inflate(R.layout.action_bar,
				null);
		ImageView img = (ImageView) finalview
				.findViewById(R.id.right_image);
		ImageView back = (ImageView) finalview
				.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView name = (TextView) finalview
				.findViewById(R.id.action_bar_header);

		name.setTypeface(font);
		if(type.equals("GOW")){
			
			name.setText("GL Gifts");
		}else if(type.equals("GNT")){
			name.setText("GL Traveller");
		}else if(type.equals("GLInv")){
			name.setText("GL Invites");
		}else if(type.equals("GLTreasure")){
			name.setText("GL Treasure");
		}else if(type.equals("GLMega")){
			name.setText("GL Mega Offers");
		}
		
		
		getActionBar().setCustomView(finalview);
	}

	/**
	 * Records participation through addMyCompetition/{uid}/{type}/{id}, reading the Response and
	 * Message fields of the returned records; with several records, the last one wins.
	 */
	public class AddToMyCompetition extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
	
		@Override
		protected String doInBackground(String... arg0) {
				String retstr = "";
				try {
					SharedPreferences preferences = getSharedPreferences("goodliving",
							MODE_PRIVATE);
					String uid = preferences.getString("uid", null);
					response=CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link)+"addMyCompetition/"+uid+"/"+type+"/"+id);
					
					retstr = response.toString();
					Log.e("retstr", retstr);
					JSONObject jsonResponse = new JSONObject(retstr);
					JSONArray ja = jsonResponse.getJSONArray("data");
					
					for (int j = 0; j < ja.length(); j++) {
						JSONObject jo = (JSONObject) ja.get(j);
						responsemsg = jo.getString("Response");
						message	=jo.getString("Message");
					
				}
				} catch (Exception ex) {
				}
				return retstr;

		}
		
		@Override
		protected void onPostExecute(String sJson) {
			try{
			
			if(sJson.length()==0)
			{
				new AlertDialog.Builder(
						CompetitionDetails.this)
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
											new AddToMyCompetition().execute();
											
										}
								}
							}).show();
			}else{
			// "1" means the entry was accepted: "Alarm" becomes "Yes" and Savetime is pushed two
			// minutes ahead, so the reminder logic in onCreate applies on later visits.
			if(responsemsg.equals("1")){
				SharedPreferences data = getSharedPreferences("goodliving", MODE_PRIVATE);
				SharedPreferences.Editor edit1 = data.edit();
				edit1.putString("Alarm","Yes");

				edit1.putLong("Savetime",System.currentTimeMillis()+120000);
				edit1.commit();
				new AlertDialog.Builder(
						CompetitionDetails.this)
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
				 
			}else{
				// Any other response shows the server's own Message text.
				new AlertDialog.Builder(
						CompetitionDetails.this)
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
			
			}
			}catch(Exception ex){
				
			}
	}
	}
	/**
	 * Returns true only when the active network is available and connected and at least one
	 * network of type WIFI or MOBILE is connected. Other network types give false with no dialog.
	 * The dialog appears only when there is no usable active network.
	 */
	private boolean checkInternetConnection() {
		boolean wifi = false;
		boolean mobile = false;
		ConnectivityManager connec = null;

		connec = (ConnectivityManager)
				this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = connec.getAllNetworkInfo();
		if (connec.getActiveNetworkInfo() != null
				&& connec.getActiveNetworkInfo().isAvailable()
				&& connec.getActiveNetworkInfo().isConnected()) {

			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						wifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						mobile = true;
			}

			if (wifi == true || mobile == true)
				return true;
			else
				return false;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
							"Internet not available, Cross check your internet connectivity and try again")
					.setTitle("Info")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// User clicked OK button
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			return false;

		}
	}
	
	/**
	 * Sends the given notification to NotificationPublisher under id 1 after delay milliseconds,
	 * measured on the elapsed-realtime clock, unless this offer's id+"play" preference is anything
	 * other than "No".
	 */
	private void scheduleNotification(Notification Notification, int delay) {

	    Intent notificationIntent = new Intent(this,NotificationPublisher.class );
	    
	    notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
	    notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, Notification);
	    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
	    // extras, so a later call replaces the earlier notification payload.
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    long futureInMillis = SystemClock.elapsedRealtime() + delay;
	    AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
	    SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);
		String play = pref.getString(id+"play", "No");
	    if(play.equals("No")){
	    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
	    }
	    
	}
	/**
	 * Builds an auto-cancelling notification that opens FlashActivity when tapped.
	 */
	@SuppressLint("NewApi")
	private Notification getNotification(String content) {
	    NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
	   
	    Intent intent= new Intent(this, FlashActivity.class);
	    PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
	    
	     Notification notification = new Notification.Builder(this)
	     .setContentTitle("This is a sample notification")
	     .setContentText("Just One Click - that\ufffds all it takes to participate in our competitions and win. Try now!.")
	     .setSmallIcon(R.drawable.ic_launcher)
	     .setContentIntent(pIntent).build();
	    notification.flags |= Notification.FLAG_AUTO_CANCEL;
	    
	    SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);
		String play = pref.getString(id+"play", "No");
		if(play.equals("No")){
	    }
	     return notification;
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	boolean eventProcessed = false;

	        // The first back press starts tracking and is consumed, so onKeyUp can act on the
	        // release; repeats and other keys go to the default handling.
	        if (keyCode == KeyEvent.KEYCODE_BACK
	    			&& event.getRepeatCount() == 0) {
	    		// Tell the framework to start tracking this event.
	    		event.startTracking();
	    		eventProcessed = true;
	        } else {
	    		eventProcessed = super.onKeyDown(keyCode, event);
	        }

	        return eventProcessed;
	    }
	    
	    @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	    	boolean eventProcessed = false;

	        // A tracked, uncanceled back release opens MainPageDetailActivity and closes this
	        // screen instead of the default back behavior.
	        if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.isTracking() && !event.isCanceled()) {
	         Intent inte = new Intent(
					getApplicationContext(),
					MainPageDetailActivity.class); 
			startActivity(inte);
	         finish();
	         eventProcessed = true;
	        } else {
	     	   eventProcessed = super.onKeyUp(keyCode, event);  
	        }
	   
	        return eventProcessed;
	    } 
	    
	    /**
	     * Sets a wakeup alarm that broadcasts title, subject and body extras to MyReceiver after
	     * delayMillis on the elapsed-realtime clock, which keeps counting while the device sleeps.
	     */
	    public void publishNotification(){
	        String title        = "Good Living";
	        String subject      = "";
	        String body         = "Just One Click - that\ufffds all it takes to participate in our competitions and win. Try now!.";
	        // 300000 ms is five minutes.
	        int delayMillis     = 300000; // 0 for immediate notification
	        Intent intent = new Intent(this, MyReceiver.class);
	        intent.putExtra("TITLE_KEY",title);
	        intent.putExtra("subject_key",subject);
	        intent.putExtra("body_key",body);
	       
	        // Request code 0 and the same receiver intent give a matching PendingIntent on every
	        // call, so AlarmManager.set replaces the pending alarm rather than adding another;
	        // with flags 0, any extras already held by a matching PendingIntent are not updated.
	        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

	        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	        alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, alarmIntent);
	    }
	    
	   
}
