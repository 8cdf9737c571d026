/*
 * Lists gifts fetched from the server and opens their details. onCreate builds two tracking
 * clients, the views and a custom action bar, and onStart opens analytics sessions and sends a
 * tracking pixel. Each time the screen resumes with a network connection, FetchGOWDetails shows a
 * blocking progress dialog, downloads and parses JSON off the UI thread, and then on the UI thread
 * refills the static gowarray. From the result it chooses a retry prompt, an empty view, the
 * single gift's details, or a clickable list. Both back paths finish the screen when no gifts are
 * loaded, and otherwise return to MainPageDetailActivity.
 */
package com.ae.goodliving.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ae.goodliving.main.Class.GiftOfWeek;
import com.ae.goodliving.main.adpater.GiftOfWeekAdpater;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftOfWeekActivity extends Activity{

	/**
	 * Static, so it outlives this activity and is shared across instances; onPostExecute replaces
	 * its contents only when parsing at least started.
	 */
	public static ArrayList<GiftOfWeek> gowarray=new ArrayList<GiftOfWeek>();
    GiftOfWeekAdpater adapter;
    ListView list;
    TextView emptyText;
    TextView tag;
    ImageView imggl;
    String response1;
    Typeface font;
    ProgressDialog dialog;
    DrawerLayout drawer;

	private static final int CLIENT_ID = 4519;
	private static final int TIMEOUT_MILLIS = 5000;
	private CrowdControl ccHttp;
	private CrowdControl ccHttps;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_of_week);

		/* Initialize connection with CrowdControl */
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
		
		// initialize must run first because the action bar title uses the font it loads; if
		// loading fails the font stays null and setTypeface falls back to the default.
		initialize();
		actionBarDetails();
    }

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this.getApplicationContext(), "FLURRY_API_KEY");
		FlurryAgent.logEvent("GL Gifts Listing");
		FlurryAgent.onPageView();
		Tracker mTracker = GoogleAnalytics.getInstance(this.getApplicationContext()).newTracker(
				"UA-00000000-0");
		mTracker.setScreenName("GL Gifts Listing");
		mTracker.enableAdvertisingIdCollection(true);
		// Insert Lotame pixel
		ccHttp.startSession();
		ccHttp.add("int", "app_gl_gifts");
		if (ccHttp.isInitialized()) {
			try {
				ccHttp.bcp();
			
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this.getApplicationContext());
	}

    @Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the details screen reloads the list; when
		// offline, checkInternetConnection shows its own dialog and nothing is fetched.
		if(checkInternetConnection())
	 	{
			new FetchGOWDetails().execute();
	 	}
	}

    private void initialize() {
		try
		{
			dialog = new ProgressDialog(this);
			font=Typeface.createFromAsset(getAssets(),"HelveticaNeueLTPro-Lt.otf");
			list=(ListView)findViewById(R.id.list_of_week);
			// The adapter wraps the same gowarray instance, but it is not attached to the list
			// until onPostExecute.
			adapter = new GiftOfWeekAdpater(GiftOfWeekActivity.this,gowarray);
			tag=(TextView)findViewById(R.id.taggl);
			imggl=(ImageView)findViewById(R.id.imgtype);
			tag.setText("Free shopping upto AED 10,000 every fortnight");
			tag.setTypeface(font);
			imggl.setImageResource(R.drawable.giftmain);
			// The tag stays hidden until a fetch finishes; onPostExecute shows it again for both
			// empty and multi-item results.
			tag.setVisibility(View.GONE);
			emptyText=(TextView)findViewById(android.R.id.empty);
		} 
		catch (Exception e) 
		{
		}
	}

    private void actionBarDetails() {
   	 getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
	 View v=getLayoutInflater().inflate(R.layout.action_bar,null);
	 ImageView rightImage=(ImageView)v.findViewById(R.id.right_image);
	 ImageView back=(ImageView)v.findViewById(R.id.left_img);
	 back.setBackgroundResource(R.drawable.back);
	 back.setOnClickListener(new View.OnClickListener()
	 {
		@Override
		public void onClick(View v) 
		{
			// With no gifts loaded the screen just closes; otherwise CLEAR_TOP brings back an
			// existing MainPageDetailActivity in the task and removes the activities above it.
			if(gowarray.size()==0)
			{
				finish();
			}
			else
			{
				Intent inte=new Intent(getApplicationContext(), MainPageDetailActivity.class);
				inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inte);
			}
		}
		 
   	 });
		TextView actionBarText=(TextView)v.findViewById(R.id.action_bar_header);
		actionBarText.setTypeface(font);
		actionBarText.setText("GL Gifts");
		getActionBar().setCustomView(v);
					
	}
    
    /**
     * Fetches the gift list, puts it into gowarray on the UI thread and then decides whether to
     * show a list, the single item's details, or a retry prompt.
     */
    public class FetchGOWDetails extends AsyncTask<String, String, String>  
    {
  	  // Filled on the background thread; onPostExecute puts it into gowarray on the UI thread.
  	  ArrayList<GiftOfWeek> fetched;

  	  @Override
  	   protected void onPreExecute() 
  	   {
  	     super.onPreExecute();
  	     
  	     // Not cancelable, so the user waits until onPostExecute dismisses it.
  	     dialog.setMessage("Please Wait..");
  	     dialog.show();	
  	     dialog.setCancelable(false);
  	   }
  	  
  	 @Override
  	 protected String doInBackground(String... params)
  	 {
	  		// Stays empty if the request throws before the response is copied, and onPostExecute
	  		// reads that empty value as a timeout; a parse failure after the copy still returns
	  		// the non-empty text.
	  		String retstring="";
	  		try
	  		{
		  		new ArrayList<String>();
		  		String url=getResources().getString(R.string.url_link)+"returnGOWs";
		  		
		  		Log.e("ffsfg", url);
		  		
		  		response1 = CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link)+"returnGOWs");
		  		retstring=response1.toString();
		  		Log.e("retstr", retstring);
		  		// A fresh list is made before parsing, so a parse failure partway leaves only
		  		// the items added so far.
		  		fetched=new ArrayList<GiftOfWeek>();
		  		// Expects an object whose "data" array holds the gifts; getString throws on any
		  		// missing required key, which ends the loop and keeps only the gifts parsed before
		  		// it.
		  		JSONObject obj=new JSONObject(retstring);
		  		JSONArray ja=obj.getJSONArray("data");
		  		for(int i=0;i<ja.length();i++)
		  		{
		  			JSONObject jo=(JSONObject)ja.get(i);
		  			GiftOfWeek gow=new GiftOfWeek();
		  			ArrayList<String> gowarrayimgs=new ArrayList<String>();
		  			gow.setgiftid(jo.getString("Id"));
		  			gow.setName(jo.getString("Name"));
		  			gow.setLastdate(jo.getString("Participation_Last_Date__c"));
		  			gow.setWinnerdate(jo.getString("Winner_Announced_On__c"));
		  			gow.setDescp(jo.getString("Description__c"));
		  			gow.setLogo(jo.getString("Image_1__c"));
		  			gowarrayimgs.clear();
		  			// Image_1__c is required and always first, and the three later images are
		  			// optional, so each gift gets one to four image URLs in order.
		  			gowarrayimgs.add(jo.getString("Image_1__c"));
		  			// An absent or null image is skipped.
		  			if(!jo.isNull("Image_2__c"))
		  			{
		  				gowarrayimgs.add(jo.getString("Image_2__c"));
		  			}
		  			if(!jo.isNull("Image_3__c"))
		  			{
		  				gowarrayimgs.add(jo.getString("Image_3__c"));
		  			}
		  			if(!jo.isNull("Image_4__c"))
		  			{
		  				gowarrayimgs.add(jo.getString("Image_4__c"));
		  			}
		  			gow.setMerdesc(jo.getString("Description__c"));
		  			gow.setPrevwin(jo.getString("Previous_Winners__c"));
		  			gow.setGiftsmscode(jo.getString("SMS_Code__c"));
		  			gow.setGiftsmsto(jo.getString("SMS_To__c"));
		  			gow.setGiftterms(jo.getString("Terms_Conditions__c"));
		  			gow.setGiftimgs(gowarrayimgs);
		  			fetched.add(gow);
		  		}
	  		}
	  		catch (Exception e)
			{
			}
	  		return retstring;
  	 }
  	 @Override
  	 protected void onPostExecute(String sJson)
  	 {
  	        // Close progress dialog
  		 if(dialog.isShowing())
  		 {
  			 dialog.dismiss();
  		 }
  		 try {
  			 // Null when the request failed before the list was made; in that case gowarray keeps
  			 // whatever it held before.
  			 if(fetched!=null)
  			 {
  				 gowarray.clear();
  				 gowarray.addAll(fetched);
  				 adapter.notifyDataSetChanged();
  			 }
  			 // An empty response string means the request failed; the retry button checks the
  			 // connection again before starting a new task.
  			 if(sJson.length()==0)
		     {
  				 new AlertDialog.Builder(GiftOfWeekActivity.this)
				 .setIcon(android.R.drawable.ic_dialog_info)
			    	 .setTitle("Message")
				    	 .setMessage("Connection time out. Please try again").setPositiveButton("Try again", new DialogInterface.OnClickListener() {
				    	 public void onClick(DialogInterface dialog, int arg1) 
				    	 {
				    		 dialog.cancel();
				    		 if(checkInternetConnection())
				    			 new FetchGOWDetails().execute();
				    	 }
			    	 }).show();
		     }
  			 else if(gowarray==null||gowarray.size()==0)
		     {
		    	 tag.setVisibility(View.VISIBLE);
			   	 imggl.setVisibility(View.VISIBLE);
				 list.setEmptyView(emptyText);
		     }
  			 else 
  			 {
  				 Log.e("key2", "key");
  				// With exactly one gift the list is skipped: its details open directly at
  				// position 0 and this screen closes, so coming back does not reopen them.
  				if(gowarray.size()==1)
  	   			 {
  					Intent detailIntent=new Intent(getApplicationContext(),GiftDetails.class);
    				detailIntent.putExtra("pos", "0");
    				startActivity(detailIntent);
    				finish();
  	   			 }
  				else
  				{
  					adapter = new GiftOfWeekAdpater(GiftOfWeekActivity.this,gowarray);
  					tag.setVisibility(View.VISIBLE);
  					imggl.setVisibility(View.VISIBLE);
  					// Clearing the adapter before setting the new one makes the list drop its old
  					// views and rebind to the new adapter.
  					list.setAdapter(null);
  					list.setAdapter(adapter);
  					list.setEmptyView(emptyText);
  					adapter.notifyDataSetChanged();
  					list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
  					{
  						@Override
  						public void onItemClick(AdapterView<?> arg0, View arg1,
  								int arg2, long arg3) 
  						{
  							Intent detailIntent=new Intent(getApplicationContext(),GiftDetails.class);
  							// The clicked row position is passed as a string, e.g. "2" for the
  							// third row, matching the "0" used for a single gift.
  							detailIntent.putExtra("pos", ""+arg2);
  							startActivity(detailIntent);
  						}
  					});
  				}
  			 }
		} 
  		 catch (Exception e) 
  		 {
		}
  	     
  	 }
  
     }
    
    @Override
	public void onBackPressed() {
		finish();
	}
    
    private boolean checkInternetConnection() 
    {
   	    // Starts true and is cleared when there is no active, available and connected network
   	    // (which also shows a dialog), or when no network typed WIFI or MOBILE is connected; an
   	    // active network of any other type therefore yields false with no dialog.
   	    boolean flag=true;
   	   ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
   	   boolean haveConnectedWifi = false;
   	   boolean haveConnectedMobile = false;
   	   NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	       if(cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected())    {
		   		flag=false;
		   		AlertDialog.Builder builder = new AlertDialog.Builder(this);   
		   		builder.setMessage("Internet not available, Cross check your internet connectivity and try again");
		   		builder.setTitle("Info");
		   		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		   			public void onClick(DialogInterface dialog, int which) {}
		   		});
	       			AlertDialog alert = builder.create();
			       	alert.show();
   	      }
   	      else{
   			  for (NetworkInfo ni : netInfo) {
   				  if (ni.getTypeName().equalsIgnoreCase("WIFI"))
   					  if (ni.isConnected())
   						  haveConnectedWifi = true;
   				  if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
   					  if (ni.isConnected())
   						  haveConnectedMobile = true;
   				  }
   			  if( !(haveConnectedWifi || haveConnectedMobile))
   			  { 
   				  flag=false;
   			  }
   	    }
	    return flag;
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = false;
		
		// Only the first, non-repeated back press is tracked and consumed, so the action runs once
		// in onKeyUp when the key is released, even if the key is held.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			event.startTracking();
			retVal = true;
		} 
    	else
    	{
    		retVal = super.onKeyDown(keyCode, event);
    	}

		return retVal;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean retVal = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.isTracking() && !event.isCanceled()) {
			// Uses the same rule as the action-bar back button: close when empty, otherwise return
			// to MainPageDetailActivity.
			if(gowarray.size()==0)
			{
				     finish();
			}
			else
			{
				Intent inte=new Intent(getApplicationContext(), MainPageDetailActivity.class);
				inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inte);
			}
			 retVal = true;
		 }
		 else
		 {
			 retVal = super.onKeyUp(keyCode, event);
		 }
		return retVal;
	}
    
}
