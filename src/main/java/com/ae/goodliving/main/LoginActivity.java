/*
 * Shows a login form that checks the mobile number and password, sends them to a login endpoint on
 * a background task, and on success stores the returned profile and subscription data in shared
 * preferences and opens the main page. onCreate builds the views and the custom action bar, then
 * starts GCM registration, whose id lands in the static regId and becomes the last segment of the
 * login URL. The Login button logs analytics events, copies the form into usernamestr and
 * passwordstr, then runs FetchLoginTask. Its doInBackground fills the profile and subscription
 * fields, and onPostExecute picks a retry dialog, login() or an error dialog from reply. The task
 * and the activity share state only through these fields, so login() may run only after a reply of
 * "1" has filled them.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ae.goodliving.main.Class.GCMClientManager;
import com.ae.goodliving.main.Class.HideSoftKeyBoard;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	EditText username,password; 
	Button Login,Register;
	ProgressDialog dialog;
	DrawerLayout drawer;
	TextView regtext,retexts;
	Typeface font;
	/**
	 * Trimmed copies of the form taken in login() and written to preferences; the request itself
	 * uses usernamestr and passwordstr instead.
	 */
	String usernameString,passwordString;
	String gender;
	TextView forgot_password;
	String email;
	String mobile,name;
	String firstname;
	String lastname;
	String response;
	/**
	 * Subscription values parsed from a successful reply; being static, they outlive this instance
	 * within the process and login() stores them as they stand.
	 */
	static  String  Subscription_BPId__c;
	static String Subscription_Email;
	static String Subscription_EndDate;
	static String Subscription_ProductCode;
	static String	Subscription_StartDate;
	static String Subscription_Mobile;
	static String		Subscription_Type;
	static String		Subscription_Status__c;
	/**
	 * Overwritten from the Id of every reply element, whether the login succeeded or not.
	 */
	public static String uid;
	
	/**
	 * reply holds the Response of the last element of the reply's data array; doInBackground
	 * resets it to null first, so null in onPostExecute means no element was read.
	 */
	static String reply,responsemsg;
	/**
	 * Snapshots of the form taken on the main thread before the task starts, so doInBackground
	 * never reads the EditText views.
	 */
	String usernamestr ="",passwordstr="";

	/**
	 * Set by the GCM success callback and used as the last path segment of the login URL; it is
	 * null until registration succeeds.
	 */
	public static String regId ;
	
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
		setupUI(findViewById(R.id.main));
		// Two CrowdControl clients for the same client id, one plain and one over HTTPS; only
		// ccHttp is used in this class.
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
	
		// initialize() must run before actionBarDetails(), because the action bar title reuses the
		// font loaded there.
		initialize();
		actionBarDetails();
		
		// Registration completes asynchronously, so a login tapped before it finishes sends
		// whatever regId holds at that moment.
		callGCM();
	}
	private CrowdControl ccHttps;
	private CrowdControl ccHttp;

	private static final int CLIENT_ID = 4519;
	private static final int TIMEOUT_MILLIS = 5000;

	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session spans onStart to onStop, so the Login event logged in onClick falls
		// inside it.
		FlurryAgent.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}
	private void initialize() {
		
		try {
			dialog = new ProgressDialog(this);
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			
			regtext = (TextView) findViewById(R.id.textView_register);
			retexts = (TextView) findViewById(R.id.textView_registertext);
			retexts.setTypeface(font);
			regtext.setTypeface(font);
	 
			username = (EditText) findViewById(R.id.editText_username);
			username.setTypeface(font);
			password = (EditText) findViewById(R.id.editText_password);
			password.setTypeface(font);
			forgot_password=(TextView) findViewById(R.id.textView_forgotPassword);
			forgot_password.setTypeface(font);
			forgot_password.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent inte = new Intent(getApplicationContext(),
							ForgotPassword.class);
					startActivity(inte);
				}
			});
			Register = (Button) findViewById(R.id.sign_button);
			Register.setTypeface(font);
			Register.setOnClickListener(this);
			
			Login = (Button) findViewById(R.id.Login_button);
			Login.setOnClickListener(this);
		} catch (Exception e) {
		}

	}

	
	@Override
	public void onClick(View v) {
		// Both buttons share this handler and are told apart by view id; the forgot-password link
		// has its own listener.
		switch (v.getId()) {

		case R.id.Login_button:
			// The checks use trimmed text, so a field of only spaces counts as empty and no
			// request is sent.
			if (username.getText().toString().trim().equals("")) {
				new AlertDialog.Builder(LoginActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Message")
				.setMessage("Please enter mobile number.")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}

						}).show();
			
			} else if (password.getText().toString().trim().equals("")) {
				new AlertDialog.Builder(LoginActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Message")
				.setMessage("Please enter password.")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}

						}).show();
			
			} else {
				FlurryAgent.logEvent("Login");
				 FlurryAgent.onPageView();
				 ccHttp.startSession();
				 ccHttp.add("act", "app_gl_login");
			        if (ccHttp.isInitialized()) {
			            try {
			            	// Sets the main thread's StrictMode policy to permit everything before
			            	// bcp() runs; the relaxed policy stays in force on this thread
			            	// afterwards.
			            	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			                StrictMode.setThreadPolicy(policy);
			                ccHttp.bcp();
			            } catch (Exception ignored) {
			            }
			        }
					// This tracker only gets a screen name here and sends no hit; a hit is sent in
					// onPostExecute after a successful login.
					Tracker tracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("UA-XXXXXXXX-X");
					tracker.setScreenName("Login");
					tracker.enableAdvertisingIdCollection(true);
			
				
				// usernamestr is refreshed only when a WIFI or MOBILE network is connected;
				// otherwise it keeps its earlier value (initially empty), while passwordstr is
				// always refreshed and the task runs anyway.
				if(checkInternetConnection()){
					
					usernamestr = username.getText().toString();
				}
				passwordstr = password.getText().toString();
				
				// A new task instance each time, because an AsyncTask can be executed only once.
				new FetchLoginTask().execute();
				
			}

			break;
		case R.id.sign_button:
			
			 Intent intent = new Intent(LoginActivity.this,RegisterActivity.class); 
			 startActivity(intent);

			break;

		default:
			break;
		}

	}
	
	private void actionBarDetails() {
		getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar,
				null);
		// Gives the action bar views the same keyboard-hiding touch listener as the layout.
		setupUI(addView);
		
		ImageView imageview_search = (ImageView) addView
				.findViewById(R.id.right_image);
		imageview_search.setVisibility(View.INVISIBLE);
		ImageView imageview_back = (ImageView) addView
				.findViewById(R.id.left_img);
		imageview_back.setBackgroundResource(R.drawable.back);
		imageview_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});

		
		TextView actionBar_Title = (TextView) addView
				.findViewById(R.id.action_bar_header);
		actionBar_Title.setText("Login");
		
		actionBar_Title.setTypeface(font);
		getActionBar().setCustomView(addView);
	}
	
/**
 * Called from onPostExecute only when reply is "1", after doInBackground has filled every field
 * stored here.
 */
private void login() {
			
			HideSoftKeyBoard.hideKeyboard(LoginActivity.this);
			usernameString = username.getText().toString().trim();
			passwordString = password.getText().toString().trim();
			
			// Preferences file goodliving opened in private mode (0); flag is set true alongside
			// the credentials and profile.
			SharedPreferences preferences = getSharedPreferences(
					"goodliving", 0);
			SharedPreferences.Editor editor = preferences.edit();
			// The next activity is started before the editor is committed; commit() then writes
			// synchronously on this thread.
			Intent intent = new Intent(LoginActivity.this, MainPageDetailActivity.class);
			startActivity(intent);
			
			editor.putBoolean("flag", true);
			editor.putString("username", usernameString);
			editor.putString("uid", uid);
			editor.putString("password", passwordString);
			editor.putString("name", name);
			editor.putString("firstname",firstname);
			editor.putString("lastname",lastname);
			editor.putString("gender", gender);
			editor.putString("email", email);
			editor.putString("mobile", mobile);
			editor.putString("subbpcode", Subscription_BPId__c);
			editor.putString("subemail", Subscription_Email);
			editor.putString("submobile", Subscription_Mobile);
			editor.putString("substartdate", Subscription_StartDate);
			editor.putString("subenddate", Subscription_EndDate);
			editor.putString("substatus", Subscription_Status__c);
			Log.e("subscription", Subscription_Status__c);
			editor.putString("subtype", Subscription_Type);
			editor.putString("subprodcode", Subscription_ProductCode);
			editor.commit();
			
			// The form is cleared after saving, so coming back to this screen shows empty fields.
			username.setText("");
			password.setText("");
		
		}
	/**
	 * Returns true only when the active network is connected and at least one network of type WIFI
	 * or MOBILE reports connected. A connected active network of another type returns false
	 * without a dialog; the dialog appears only when there is no usable active network.
	 */
	private boolean checkInternetConnection() {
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
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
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
		return haveConnectedWifi || haveConnectedMobile;
	}
	
	/**
	 * Declared with String parameters but started with none; doInBackground ignores params.
	 */
	public class FetchLoginTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			// Not cancelable, so the user can't dismiss the wait dialog while the request runs.
			dialog.setCancelable(false);

		}

		@Override
		protected String doInBackground(String... params) {

			String retstring = "";
			reply = null;
			try {
				// Logs the request URL with the password shown as ****.
				Log.e("zdfggggxg",getResources().getString(R.string.url_link)
						+ "returnNewLogin/" + usernamestr.trim() + "/"
						+ "****"+"/"+"android"+"/"+regId);
				// String.valueOf turns a null regId into the text null; hyphens become spaces,
				// which the replace below turns into %20, so ab-cd is sent as ab%20cd.
				regId = String.valueOf(regId).replace("-"," ");
				Log.e("regiddddd" , regId);
				
				// Username and password are trimmed and Uri-encoded as path segments; Uri.encode
				// already encodes their spaces, so the replace affects only the regId segment.
				String urserurl = (getResources().getString(R.string.url_link)
						+ "returnNewLogin/" + Uri.encode(usernamestr.toString().trim()) + "/"
						+ Uri.encode(passwordstr.toString().trim())+"/"+"android"+"/"+regId)
						.replace(" ", "%20");
				
				response = CustomHttpClient.executeHttpGet(urserurl);
				retstring = response.toString();
			
				Log.e("retstr", retstring);
				// The reply must be an object with a data array whose elements carry Response,
				// Message and Id; profile and subscription keys are read only when Response is
				// "1".
				JSONObject jo = new JSONObject(retstring);
				JSONArray ja = jo.getJSONArray("data");
				// Each element overwrites reply, responsemsg and uid, so with several elements the
				// last one decides the outcome.
				for (int i = 0; i < ja.length(); i++) {
					 jo = (JSONObject) ja.get(i);
					
						reply = jo.getString("Response");
						if(reply.equals("1")){
							name = jo.getString("First_Name__c") +" "+jo.getString("Last_Name__c");
							email = jo.getString("Email__c");
							mobile = jo.getString("Mobile__c");
							gender = jo.getString("Gender__c");
							firstname = jo.getString("First_Name__c");
							lastname = jo.getString("Last_Name__c");
							uid = jo.getString("Id");
							Subscription_Status__c= jo.getString("Subscription_Status__c");
							Subscription_BPId__c= jo.getString("Subscription_BPId__c");
							Subscription_StartDate= jo.getString("Subscription_StartDate");
							Subscription_EndDate= jo.getString("Subscription_EndDate");
							Subscription_ProductCode= jo.getString("Subscription_ProductCode");
							Subscription_Email= jo.getString("Subscription_Email");
							Subscription_Mobile= jo.getString("Subscription_Mobile");
							Subscription_Type= jo.getString("Subscription_Type");
						}
						responsemsg = jo.getString("Message");
						// A missing Message or Id key throws JSONException, caught below after
						// reply has already been set.
						uid = jo.getString("Id");
						Log.e("uid", uid);
				}

			} catch (Exception e) {
			  }
			
			// The raw body, or an empty string if the HTTP call threw before assigning it.
			return retstring;
		}

		@Override
		protected void onPostExecute(String sJson) {
			
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			try {
			
			// An empty body or a null reply (failed call, unparsable JSON or empty data array)
			// gets a retry dialog whose button rereads the form and starts a fresh task.
			if (sJson.length() == 0 || reply == null) {
				Log.e("aa", String.valueOf(Subscription_Type));
				new AlertDialog.Builder(LoginActivity.this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Message")
						.setMessage("Connection time out. Please try again")
						.setPositiveButton("Try again",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										if (checkInternetConnection()) {

											usernamestr = username.getText().toString();
										}

										passwordstr = password.getText().toString();

										new FetchLoginTask().execute();

									}

								}).show();

			}
			 else if (reply.equals("1")) {

				
				 String value ="";
				 // Type P is tracked as a non-subscriber with custom dimension 1 set to Yes; any
				 // other type counts as a subscriber with No.
				 if(Subscription_Type.equalsIgnoreCase("P")){
					 value = "logged in non Subscriber";
				 }else{
				 value = "logged in Subscriber";
				 }
				 Tracker tracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("UA-XXXXXXXX-X");
	   			 tracker.setScreenName("Login"+" "+" -Status- "+value);
	   			 tracker.enableAdvertisingIdCollection(true);
	   			 if(Subscription_Type.equalsIgnoreCase("P")){
	   				 tracker.send(new HitBuilders.AppViewBuilder()
	   			        .setCustomDimension(1, "Yes")
	   			        .build());
	   			 }else{
	   				 tracker.send(new HitBuilders.AppViewBuilder()
						        .setCustomDimension(1, "No")
						        .build());
	   			 }
				 
				login();

			}
			else {

				// Any other Response shows the server's Message text and moves focus back to the
				// username field.
				new AlertDialog.Builder(LoginActivity.this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Sorry!")
						.setMessage(responsemsg)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}

								}).show();
				
				username.setFocusable(true);
				username.setFocusableInTouchMode(true);
				username.requestFocus();
				
			}
			} catch (Exception e) {
			}

		}

	}
	/**
	 * Walks the view tree depth-first; containers get the listener too, and returning false lets
	 * each touch still reach the view's normal handling.
	 */
	public void setupUI(View view) {

		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					HideSoftKeyBoard.hideKeyboard(LoginActivity.this);
					return false;
				}
			});
		}
		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}
	/**
	 * Registers through GCMClientManager if needed; success stores the id in the static regId read
	 * by FetchLoginTask, and failure only defers to the handler's default onFailure.
	 */
	private void callGCM() {
		GCMClientManager pushClientManager = new GCMClientManager(LoginActivity.this,"YOUR_GCM_SENDER_ID");
		pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
			@Override
			public void onSuccess(String registrationId, boolean isNewRegistration) {
				Log.d("Registration id", registrationId);
				regId =  registrationId;
				
			}
			@Override
			public void onFailure(String ex) {
				super.onFailure(ex);
			}
		});

	}

}
