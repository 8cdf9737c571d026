/*
 * Runs a sign-up screen that validates a form, asks a server whether the mobile number and email
 * may register, and then confirms the user with a six-digit one-time code sent by SMS and email.
 * The register button's listener checks the fields, copies them into static fields and starts
 * FetchAlreadyRegister. When that task gets a "1" status, it puts a pin into `random` and starts
 * Register, which sends the SMS, and SendEmail. Register's onPostExecute opens the code dialog:
 * its next button compares the input with `random`, and its resend button makes a new pin, limited
 * by a "counter" value in the "goodliving" shared preferences. One ProgressDialog is shared by
 * both tasks that show it.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ae.goodliving.main.Class.HideSoftKeyBoard;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only the AsyncTask inner classes' doInBackground methods run off the UI thread, and they read
 * and write this activity's fields directly.
 */
public class RegisterActivity extends Activity {
	DrawerLayout drawer;
	Spinner genderspin;
	
	/**
	 * Form inputs; editText_username holds the first name, since the submit handler copies it into
	 * `firstname`.
	 */
	EditText editText_last,editText_username,editText_mobile,editText_mail,editText_password,editText_cpassword;
	Typeface font;
	/**
	 * checkBox_term and term both look up R.id.checkBox_term, so they are the same widget:
	 * onResume sets it through one name and the submit handler reads it through the other.
	 */
	CheckBox checkBox_term;
	private TextView mTxtAgree;
	CheckBox term;
	Button register;
	/**
	 * reply and responsemsg carry the parsed status and message from FetchAlreadyRegister's
	 * background thread to its onPostExecute; response holds the raw body from whichever request
	 * finished last.
	 */
	String reply,responsemsg,response;
	/**
	 * Static copies of the validated form, written only after every check passes;
	 * FetchAlreadyRegister builds its URL from mobilenum and email, and SendEmail from firstname,
	 * email and the pin.
	 */
	public static String email,genderstr,confirmpass,
	pass,mobilenum,firstname,lastname;
	/**
	 * Progress dialog shared by FetchAlreadyRegister and Register; on the success path it stays up
	 * from the availability check until Register's onPostExecute dismisses it.
	 */
	ProgressDialog dialog;
	private CrowdControl ccHttp,ccHttps;
	private static final int CLIENT_ID = 4519;
	private static final int TIMEOUT_MILLIS = 5 * 1000;

	/**
	 * Current one-time pin, set by generatePin before each send and read at click time by the code
	 * dialog, so any open dialog checks against the most recent pin.
	 */
	public int random;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
		// initialize runs first because it loads `font`, which actionBarDetails applies to the
		// title.
		initialize();
		actionBarDetails();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session opened here is closed in onStop, so each visible period of the screen
		// is one session, with the "Signup" event and a page view logged in it.
		FlurryAgent.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent("Signup");
		FlurryAgent.onPageView();

		//send google analytics
		Tracker mTracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("YOUR_GA_TRACKING_ID");
		// Names the analytics screen "Signup" and turns on advertising-id collection for this
		// tracker.
		mTracker.setScreenName("Signup");
		mTracker.enableAdvertisingIdCollection(true);
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}

	/**
	 * The whole body sits in one try with an empty catch, so an exception part way through skips
	 * every setup step after it.
	 */
	private void initialize()
	{   try{
		dialog = new ProgressDialog(this);
		// createFromAsset throws if the font file is absent from assets, which ends initialize
		// through the catch.
		font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
		checkBox_term = (CheckBox) findViewById(R.id.checkBox_term);
		genderspin = (Spinner)findViewById(R.id.editText_gender);

		//register fields
		editText_mobile = (EditText) findViewById(R.id.editText_mobile);
		editText_mail = (EditText) findViewById(R.id.editText_mail);
		editText_password = (EditText) findViewById(R.id.editText_password);
		editText_cpassword = (EditText) findViewById(R.id.editText_cpassword);
		editText_username = (EditText) findViewById(R.id.editText_username);
		editText_last = (EditText) findViewById(R.id.editText_last);
		//register values and load to spinner
		ArrayList<String> genders = new ArrayList<String>();
		// getSelectedItem returns one of these strings, and the submit handler stores it as the
		// gender.
		genders.add("Male");
		genders.add("Female");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.spin_layoutreg, genders);
		dataAdapter.setDropDownViewResource(R.layout.spinner_layout);

		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getBaseContext(), R.layout.spin_layout, genders);
		// Attaching data adapter to spinner
		genderspin.setAdapter(dataAdapter);

		term = (CheckBox)findViewById(R.id.checkBox_term);
		term.setTypeface(font);
		mTxtAgree = (TextView)findViewById(R.id.textagree);
		// Tapping the underlined agreement text opens TermsandConditions; onResume later reads its
		// tcagreeflag to set the checkbox.
		String htmlString="<u> I agree to Good Living Terms Conditions.</u>";
		mTxtAgree.setText(Html.fromHtml(htmlString));
		mTxtAgree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte = new Intent(getApplicationContext(), TermsandConditions.class);
				startActivity(inte);
			}
		});
		register = (Button)findViewById(R.id.button_reg);
		register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
			// First gate: all six text fields must be non-empty, otherwise the "All fields
			// required." alert at the end shows. Text is compared with "" untrimmed, so spaces
			// count as filled.
			if(!editText_username.getText().toString().equals("") && !editText_last.getText().toString().equals("") && !editText_mobile.getText().toString().equals("") && !editText_mail.getText().toString().equals("")
			&& !editText_password.getText().toString().equals("") && !editText_cpassword.getText().toString().equals("")){
			
			
			// Checks run in order and stop at the first failure: mobile length, email format,
			// password match, terms box. The length must be exactly 10 characters, e.g.
			// "0501234567"; the characters themselves are not checked.
			if(editText_mobile.getText().toString().length() != 10)
			{
				new AlertDialog.Builder(RegisterActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Message")
				.setMessage("Please enter valid mobile number")
				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.show();
			}
			//				Email Check
			else if(!emailCheck(editText_mail.getText().toString()))
			{
				new AlertDialog.Builder(RegisterActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Message")
				.setMessage("Please enter valid email address")
				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.show();
			}
			//				Password Check
			else if(!editText_password.getText().toString().equals(editText_cpassword.getText().toString()))
			{
				new AlertDialog.Builder(RegisterActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Message")
				.setMessage("Password and confirm password do not match")
				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.show();
			}

			else if (!term.isChecked()) {
				new AlertDialog.Builder(RegisterActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Message")
				.setMessage("To proceed, you need to agree to the Good Living Terms & Conditions")
				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.show();
			}
			else {
				// Every check passed, so the form is copied into the static fields that the
				// background tasks read.
				firstname = editText_username.getText().toString();
				lastname = editText_last.getText().toString();
				mobilenum = editText_mobile.getText().toString();
				email = editText_mail.getText().toString();
				pass = editText_password.getText().toString();
				confirmpass = editText_cpassword.getText().toString();
				genderstr = genderspin.getSelectedItem().toString();
				SharedPreferences preferences = getSharedPreferences("goodliving",MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// Sets the resend counter to 1 for this attempt. The resend button refuses at 3,
				// so two resends follow the first send (1→2, 2→3, then blocked).
				editor.putInt("counter", 1);
				editor.commit();
				//Flurry-Code	
				FlurryAgent.logEvent("Signup");
				FlurryAgent.onPageView();
//				Lotame ccHttp strict mode
				if( mobilenum.length() == 0 )
					ccHttp.add("genp" ,"dphonenumberavailable = false");
				else 
					ccHttp.add("genp" ,"dphonenumberavailable = true");
				// Tags phone availability and the chosen gender on ccHttp before bcp is called
				// below.
				ccHttp.add("genp" ,"dUserGender = "+genderstr );
				try {
					if(ccHttp.isInitialized()){
						// Replaces the thread policy with one that permits everything on the main
						// thread before ccHttp.bcp() runs; it stays in force for the thread
						// afterwards, and any exception here is ignored.
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
						StrictMode.setThreadPolicy(policy);
						ccHttp.bcp();
					}
					
				}
				catch(Exception e1)
				{
					
				}
				//Lotame ccHttp strict mode end
				if(checkInternetConnection())
				{		
					// Starts only when checkInternetConnection returns true. If it returns false,
					// that method has already shown its alert, except when the active network is
					// neither WIFI nor MOBILE, where nothing is shown.
					new FetchAlreadyRegister().execute();
				}
			}
			}
		
			else
							{
				new AlertDialog.Builder(RegisterActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Message")
				.setMessage("All fields required.")
				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.show();
							}
				}
				catch(Exception exc)
				{
					
				}
			}});

		term.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			// Swaps the box image between check_p and check_n so it follows the checked state,
			// including changes made in onResume.
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					term.setButtonDrawable(R.drawable.check_p);
				}
				else
				{
					term.setButtonDrawable(R.drawable.check_n);
				}
			}
		});	
		
	}//try
	catch(Exception exc)
	{
		
	}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// On every resume, including the first and the return from TermsandConditions, the box is
		// set from the static flag: 1 ticks it, and any other value clears it.
		if(TermsandConditions.tcagreeflag==1)
		{
			checkBox_term.setChecked(true);
		}
		else
		{
			checkBox_term.setChecked(false);

		}
	}
	private void actionBarDetails()
	{
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// Builds a custom bar from action_bar: the right image is hidden, the left image becomes a
		// back button that finishes the activity, and the title reads "Register" in the loaded
		// font.
		View v = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView right_img = (ImageView)v.findViewById(R.id.right_image);
		right_img.setVisibility(View.INVISIBLE);
		ImageView back = (ImageView) v.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});
		TextView actionBarText = (TextView)v.findViewById(R.id.action_bar_header) ;
		actionBarText.setText("Register");
		actionBarText.setTypeface(font);
		getActionBar().setCustomView(v);

	}
	/*	to hide soft keyboard when clicked on other area other than editext */
	public void setupUI(View view) {

		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {

			// Returning false lets the touch continue to the view's own handling, so buttons still
			// react after the keyboard hides.
			view.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					HideSoftKeyBoard.hideKeyboard(RegisterActivity.this);
					return false;
				}

			});
		}

		//If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			// Recurses into every child, so each non-EditText descendant gets the listener.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}
	private boolean emailCheck(String email)
	{
		boolean valid = false;
		try{
			String expression = "^([a-z0-9\\+_\\-]+)(\\.[a-z0-9\\+_\\-]+)*@([a-z0-9\\-]+\\.)+[a-z]{2,6}$";
			Pattern pattern = Pattern.compile(expression);
			Matcher matcher = pattern.matcher(email);	
			if(matcher.matches())
			{valid = true;}
		}
		catch(Exception exc)
		{		}
		return valid;
	}

	public static int generatePin() {
		// nextInt(900000) gives 0 to 899999, so the pin is 100000 to 999999 and
		// String.valueOf(random) is always six digits.
		return 100000 + new SecureRandom().nextInt(900000);
	}
	//check internet connection
		private boolean checkInternetConnection() {

			// Get Connectivity Manager
			boolean haveConnectedWifi = false;
			boolean haveConnectedMobile = false;

			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			// The active network must exist, be available and be connected. The loop then returns
			// true only if a network typed WIFI or MOBILE is connected, so an active link of
			// another type returns false with no alert.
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

			} else {

				// The OK listener is empty; the button's default handling dismisses the alert.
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

				return false;
			}
		}

	/**
	 * Sends the SMS carrying `random`, then opens a code-entry dialog; each execute, including
	 * every resend, opens a new dialog.
	 */
	public class Register extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// On the first send, the shared dialog is already showing from FetchAlreadyRegister.
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);		
		}
		@Override
		protected String doInBackground(String... params) {
			try{


			ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
			// Gateway credentials and sender id come from string resources, and the message text
			// embeds the current pin.
			params1.add(new BasicNameValuePair("username", getResources().getString(R.string.UserID) ));
			params1.add(new BasicNameValuePair("password", getResources().getString(R.string.Password) ));
			
			params1.add(new BasicNameValuePair("text", 
					"Hi, your OTP is "+ random + ". Enter this code in the OTP field on the Good Living app to confirm your registration. Your OTP expires in 15 mins. Thank you"));
			String finalmobnum;
			//check number starts with zero
			if(editText_mobile.getText().toString().charAt(0) == '0')
			{
				 finalmobnum = editText_mobile.getText().toString().substring(1, editText_mobile.getText().toString().length());
			     }
			else 
			{
			finalmobnum = editText_mobile.getText().toString();
			}
			Log.e("dafdf", finalmobnum);
			params1.add(new BasicNameValuePair("to", "971" + finalmobnum ));
			params1.add(new BasicNameValuePair("from", getResources().getString(R.string.SenderID) ));

			response=CustomHttpClient.executeHttpPost(getApplicationContext().getString(R.string.url_link_sms),params1);
			reply = response.toString();

			Log.e("retstr", reply);
			}
			catch(Exception ex) {
				
			}
			// Always returns null, and onPostExecute ignores its argument, so the code dialog
			// opens whether or not the SMS request succeeded.
			return null;
		}
		
		@Override
		protected void onPostExecute(String sJson) {

			try{
			if(dialog.isShowing())
				dialog.dismiss();

			// date1 marks when the dialog opened; it is final so the next button's listener can
			// measure expiry from it.
			final Date date1 = new Date();

				final Dialog otpDialog = new Dialog(RegisterActivity.this);
				View view = getLayoutInflater().inflate(R.layout.dailog, null);
				// Applies setupUI to the dialog's root so tapping outside the code field hides the
				// keyboard.
				setupUI(view);
				otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				otpDialog.setCancelable(true);
				otpDialog.setContentView(view);
				Button next = (Button)otpDialog.findViewById(R.id.button_next);
				Button resend = (Button)otpDialog.findViewById(R.id.button1);
				final EditText otp = (EditText)otpDialog.findViewById(R.id.editTextotp);
				otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				otpDialog.show();
			
				next.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try{
						Calendar rightNow = Calendar.getInstance();
						int currentmin = rightNow.get(Calendar.MINUTE);
						//Current date
						Date date2 = new Date();
						// minutes elapsed since the OTP was sent
						long minusvalue = ((date2.getTime()) - (date1.getTime()))/(60*1000);
						// Whole minutes by integer division: 15 min 59 s gives 15 and is still
						// accepted, while 16 min gives 16 and shows the expired alert.
						if(minusvalue <= 15 )
						{
							
							
						// An empty entry is checked first; otherwise the input is compared with
						// the current `random`, and a match dismisses the dialog and opens
						// AuthenticationActivity.
						if(otp.getText().toString().equals(""))
						{
							new AlertDialog.Builder(RegisterActivity.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage("Please enter OTP sent to your mobile")
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							})
							.show();
						}
						else if(!otp.getText().toString().equals(String.valueOf(random)) )
						{
							new AlertDialog.Builder(RegisterActivity.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage("Sorry, You have entered wrong OTP")
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							})
							.show();   
						}
						
						else{
							otpDialog.dismiss();
							Intent intent = new Intent(RegisterActivity.this,AuthenticationActivity.class);
							startActivity(intent);
						}
						}
						else
						{
							new AlertDialog.Builder(RegisterActivity.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage("Your OTP is expired ,please resend the OTP.")
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							})
							.show();   
						}
						}//try
						catch(Exception exc)
						{
							
						}
					}
				});

				resend.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
						SharedPreferences preferences = getSharedPreferences("goodliving",MODE_PRIVATE);
						// The counter defaults to 1 when absent. At exactly 3 resending stops, and
						// the alert's OK closes both the alert and the code dialog.
						int counter = preferences.getInt("counter", 1);
						if(counter == 3)
						{
							new AlertDialog.Builder(RegisterActivity.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage("You have exceeded the OTP limit")
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									otpDialog.dismiss();
									otpDialog.cancel();
								}
							})
							.show();   
							

						}
						else
						{
							SharedPreferences.Editor editor = preferences.edit();
							// Pre-increment stores the new value, e.g. 1 becomes 2, and commit
							// writes it before the new pin is made.
							editor.putInt("counter", ++counter);
							editor.commit();
						random = 0;
						// The new pin replaces the old one for every open dialog. Register sends
						// it only when connected and opens another dialog with a fresh date1,
						// while SendEmail runs regardless of connectivity.
						random = generatePin();
						{if(checkInternetConnection())
						new Register().execute();}
						//send email 
						new SendEmail().execute();
						
						}
						}
						catch(Exception exc)
						{
							
						}
					}
				});
			}//try
			catch(Exception exc)
			{
				
			}
		}//end post exec

	}
	
	/**
	 * Asks the server to email the pin with a GET whose path is
	 * ".../sendOTPEmail/<firstname>/<email>/<random>"; the reply is only logged.
	 */
	public class SendEmail extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			try{
			Log.e("yyyyyyyyyyyyyyyyyyyyyy", getApplicationContext().getString(R.string.url_link)+"sendOTPEmail/" + firstname + "/" + email);
			response=CustomHttpClient.executeHttpGet(getApplicationContext().getString(R.string.url_link)+"sendOTPEmail/" + firstname + "/" + email + "/" + random);
			Log.e("retstremaillll", response.toString());
		}
			catch(Exception ex) {
				
			}
			return null;
		}
		@Override
		protected void onPostExecute(String sJson) {

		}//end post exec

	}
	
	
	/**
	 * Asks the server whether mobilenum and email may register, and on approval starts the pin
	 * sends.
	 */
	public class FetchAlreadyRegister extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);		
		}
		@Override
		protected String doInBackground(String... params) {
			// If the request or parsing fails, these defaults stay: reply remains non-"1", and
			// onPostExecute shows "Connection time out. Please try again".
			reply = null;
			responsemsg = "Connection time out. Please try again";
			try
			{
				String retstring = null;
					
					response=CustomHttpClient.executeHttpGet(getApplicationContext().getString(R.string.url_link)+"checkUserAlreadyReg/" + mobilenum + "/" + email);
					retstring =  response.toString();
					Log.e("retstr", retstring);
				
					// Expects {"data":[{"status":…,"msg":…},…]}; each element overwrites reply and
					// responsemsg, so the last element decides.
					JSONArray joarray= new JSONObject(retstring).getJSONArray("data");
					for(int i=0;i<joarray.length();i++)
					{
						JSONObject jo = (JSONObject) joarray.get(i);
						reply = jo.getString("status");
						if(reply.equals("1"))
						{
						}
						responsemsg = jo.getString("msg");
					}
				
			 
				
			}//try
			catch(Exception exc)
			{
				
			}
		
			return null;
		} //doinbackground
		
		@Override
		protected void onPostExecute(String sJson) {
			try{
			// Status "1" leaves the progress dialog up for Register and starts both sends. The pin
			// is regenerated only when connected; otherwise `random` keeps its earlier value,
			// which is 0 before any pin was made.
			if("1".equals(reply))
			{
			if(checkInternetConnection())
			{
							 random = generatePin();
			}
				
				new Register().execute();
				//send email 
				new SendEmail().execute();
					}
			
				
			
			else
			{
				// Any other status, or null, dismisses the shared dialog and shows the server's
				// message or the timeout default.
				if(dialog.isShowing())
					dialog.dismiss();
				new AlertDialog.Builder(RegisterActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Message")
				.setMessage(responsemsg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.show();
				
				}
				
			}//try
			catch(Exception exc)
			{
				
			}
		}//end post exec
				}
}
