/*
 * Lets a user ask for a password reset by mobile number. A button click checks the entered text is
 * 10 characters long, hides the keyboard, logs analytics events and, when checkInternetConnection
 * passes, starts ForgotPasswordTask. The task sends a GET to the url_link resource plus
 * "forgotPassword/" and the number. It reads "status" and "msg" from the JSON "data" array into
 * the activity's fields, which onPostExecute then reads on the UI thread. Status "1" shows the
 * server message and closes the screen on OK, any other status shows the message and keeps the
 * screen open, and no status offers a retry.
 */
package com.ae.goodliving.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForgotPassword extends Activity {

	/**
	 * Progress dialog made once in initialize and shown and dismissed by every task run.
	 */
	ProgressDialog dialog;
	Typeface font;
	EditText editText_mobile;
	/**
	 * Fields written by the background task and read later in onPostExecute; each request clears
	 * reply, which stays null until a response with at least one "data" entry is parsed.
	 */
	String response,reply,responsemsg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpassword);
		initialize();
		actionBarDetails();
	}
	@Override
	protected void onStart()
	{
	    super.onStart();
	    FlurryAgent.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");
	}
	@Override
	protected void onStop()
	{
	    super.onStop();
	    FlurryAgent.onEndSession(getApplicationContext());
	}
	private void initialize() {
		try
		{
			// Any exception in this block is swallowed. A failure here, such as a missing font
			// asset, skips the remaining lines, and the button then gets no listener.
			this.dialog = new ProgressDialog(this);
			font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
			editText_mobile =(EditText)findViewById(R.id.editmobile);
			final Button update =(Button)findViewById(R.id.forgot_button);
			update.setOnClickListener(new OnClickListener() {
					// The length test below counts characters only, so any 10-character text,
					// spaces or letters included, goes on to the request.
					@Override
					public void onClick(View arg0) {

						// a mobile number must have exactly 10 digits
						if(editText_mobile.getText().toString().length()!=10)
						{
							new android.app.AlertDialog.Builder(ForgotPassword.this)
								
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage("Please enter valid mobile number")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								}).show();
						}
						else
						{
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(update.getWindowToken(),0);
							 FlurryAgent.logEvent("Forgot Password");
					    		Tracker t = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("UA-XXXXXXX-X");
					            t.setScreenName("Forgot Password");
					            t.enableAdvertisingIdCollection(true);
		
					            FlurryAgent.onPageView();
		
					            // When offline, checkInternetConnection has already shown its own
					            // alert and returned false, so no request is made.
					            if (checkInternetConnection()) {
										new ForgotPasswordTask().execute();

									}
						}
			}
			});
		}catch(Exception e)
		{
			
		}
	}
	
	private void actionBarDetails()
	{
		getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        LayoutInflater inflator = this.getLayoutInflater();
        View addView = inflator.inflate(R.layout.action_bar, null);
        ImageView view =(ImageView)addView.findViewById(R.id.right_image);

        view.setVisibility(View.INVISIBLE);

        ImageView back =(ImageView)addView.findViewById(R.id.left_img);
        back.setBackgroundResource(R.drawable.back);
        back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ForgotPassword.this.finish();
			}
		});
        
        TextView actionBarText =(TextView)addView.findViewById(R.id.action_bar_header);
        actionBarText.setTypeface(font);
        actionBarText.setText("Forgot Password");
        
        

        getActionBar().setCustomView(addView);
	}
	
	/**
	 * Returns true only when there is an active, available and connected network and, among all
	 * networks, a connected one whose type name is WIFI or MOBILE, compared ignoring case.
	 * Example: a connected active Wi-Fi gives true, while a connected network of another type
	 * alone gives false with no alert. With no active network it shows an info alert, whose OK
	 * only closes it, and returns false.
	 */
	private boolean checkInternetConnection() {
		// get Connectivity Manager object to check connection
		boolean haveConnectedMobile = false;
		boolean haveConnectedWifi = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected()) {
						haveConnectedWifi = true;
					}
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected()) {
						haveConnectedMobile = true;
					}
			}
			return haveConnectedWifi || haveConnectedMobile;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ForgotPassword.this);
			builder.setMessage("Internet not available, Cross check your internet connectivity and try again");

			builder.setTitle("Info");

			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}

		// Reached only from the else branch, where haveConnectedWifi is still false.
		return haveConnectedWifi;
	}
	/**
	 * Background request for the reset, run as a new instance each time from the UI thread. It
	 * shows the blocking wait dialog, fetches and parses on a worker thread, then shows the result
	 * dialog.
	 */
	public class ForgotPasswordTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			// Non-cancelable, so the back key cannot close the wait dialog; only onPostExecute
			// dismisses it.
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			String retstring = "";
			reply = null;

			try {
				
				getSharedPreferences(
			            "goodliving", Context.MODE_PRIVATE);
				
				// The number is appended as typed, e.g. 9876543210 gives url_link followed by
				// "forgotPassword/9876543210".
				response = CustomHttpClient.executeHttpGet(getResources().getString(
						R.string.url_link)
						+ "forgotPassword"
						+ "/" +editText_mobile.getText().toString());
				
				Log.e("fsgshdh", response);
					// With a null response an exception is thrown by this line at the latest. The
					// catch then leaves retstring empty, which onPostExecute reports as a timeout.
					retstring = response.toString();
					Log.e("retstr", retstring);
					JSONObject jobject = new JSONObject(retstring);

					JSONArray ja = jobject.getJSONArray("data");

					// With several entries the last one's status and msg win, e.g. statuses "0"
					// then "1" leave reply "1". If an entry lacks "msg", the exception leaves
					// reply set while responsemsg keeps its earlier value.
					for (int i = 0; i < ja.length(); i++)
					{
						JSONObject jo = (JSONObject) ja.get(i);
						reply = jo.getString("status");
						if(reply.equals("1"))
						{
							
							
						}
						responsemsg = jo.getString("msg");
					}
					
			} catch (Exception e) {
                    
			}

			// The raw response is returned even when JSON parsing failed, so a non-empty string
			// does not guarantee reply was set; onPostExecute treats a null reply as no answer.
			return retstring;
		}

		

			
			
		/**
		 * Runs on the UI thread after doInBackground; any exception while building the dialogs is
		 * swallowed.
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String sJson) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			try {
				 
				
				 // An empty result, or one without a status, offers a retry that re-checks
				 // connectivity and starts a fresh task, since a finished AsyncTask cannot be run again.
				 if (sJson.length() == 0 || reply == null) {
					 new android.app.AlertDialog.Builder(ForgotPassword.this)
	                 .setIcon(android.R.drawable.ic_dialog_info)
	                 .setTitle("Message")
	                 .setMessage(
	                                 "Connection time out. Please try again")
	                 .setPositiveButton("Try again", new DialogInterface.OnClickListener() {
	                         public void onClick(DialogInterface dialog, int which) { 
	                                 dialog.cancel();
	                                if (checkInternetConnection()) {
										new ForgotPasswordTask().execute();
									  }
	                         }
	                 }).show();
	        }
	        else if (reply.equals("1")) 
	        {
	        	
	        	 // Status "1" shows the server message and finishes the activity when OK is
	        	 // pressed.
	        	 new android.app.AlertDialog.Builder(ForgotPassword.this)
                 .setIcon(android.R.drawable.ic_dialog_info)
                 .setTitle("Message")
                 .setMessage(
                                 responsemsg)
                 .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int which) { 
                                 dialog.cancel();
                                 finish();
                         }
                 }).show();
			}
	        else
	        {
	        	
	        	 // Any other status shows the server message and leaves the form open so the
	        	 // number can be corrected.
	        	 new android.app.AlertDialog.Builder(ForgotPassword.this)
                 .setIcon(android.R.drawable.ic_dialog_info)
                 .setTitle("Message")
                 .setMessage(
                                 responsemsg)
                 .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int which) { 
                                 dialog.cancel();
                         }
                 }).show();
			}
	         
			}
			
			 catch (Exception ex) {

			}

		}

	}
}
