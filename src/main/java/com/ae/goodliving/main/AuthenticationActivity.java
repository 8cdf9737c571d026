/*
 * Collects one primary subscriber value (code, email or mobile) and sends it to the server. It
 * either registers a new user, whose details come from RegisterActivity's static fields, or, when
 * SubscriptionDetailsActivity.flagsubscrip was 1 on entry, edits the subscription of the user
 * whose uid is stored in the goodliving preferences. Submit runs RegisterAuthSubmit with the
 * entered value, and Skip, after a confirmation, runs RegisterAuthSkip with zeros; both issue an
 * HTTP GET and parse the JSON data array into the static reply, responsemsg, uid and
 * Subscription_* fields, which their onPostExecute then acts on. On success the profile and
 * subscription values are committed to the goodliving preferences and MainPageDetailActivity
 * opens; after a submit, RegisterSpouse also posts an SMS notice to the subscription's mobile
 * number. The push registration id from callGCM is requested only in registration mode, the only
 * mode whose URLs send it.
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
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ae.goodliving.main.Class.GCMClientManager;
import com.ae.goodliving.main.Class.HideSoftKeyBoard;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AuthenticationActivity extends Activity implements View.OnClickListener{
	
    /**
     * Lotame client over plain HTTP; RegisterAuthSubmit adds the genp value to it before each
     * submit.
     */
    private CrowdControl ccHttp;
    /**
     * Second Lotame client for the same client id, created with the HTTPS protocol.
     */
    private CrowdControl ccHttps;
    private static final int  CLIENT_ID=4519;
    
	 
	/**
	 * Holds 1 when the screen was opened to update an existing subscription; any other value
	 * selects the registration flow, and each branch between update and register checks it.
	 */
	int subflag;
	
	/**
	 * Static so the background tasks and their onPostExecute share them: reply ends as the status
	 * of the last element of the data array, and responsemsg as that element's msg text.
	 */
	static String reply,responsemsg;
	
	static String subcode,subemail,submob;
	 
	EditText editText_code,editText_email,editText_mobile;
	
	/**
	 * One progress dialog shared by both server tasks; each shows it in onPreExecute and dismisses
	 * it in onPostExecute.
	 */
	ProgressDialog dialog;
	 
	Button skip,submit;
	
	String response;
	
	Typeface font;
	
	/**
	 * uid is the server's user Id from the last reply whose status was 1; regId is the push
	 * registration id stored by callGCM's handler and sent in registerUser URLs.
	 */
	public static String uid,regId;
	
	TextView maintext;
	
	/**
	 * Subscription values parsed from a successful submit reply; onPostExecute stores them in
	 * preferences, and RegisterSpouse uses Subscription_Mobile as the SMS recipient.
	 */
	static String Subscription_BPId__c,Subscription_Status__c,Subscription_StartDate,Subscription_EndDate,Subscription_ProductCode,Subscription_Email,Subscription_Mobile,Subscription_Type;
	
	/**
	 * Snapshots of the three fields taken on the UI thread before RegisterAuthSubmit starts,
	 * because its doInBackground reads only these strings, not the views.
	 */
	String codestr="",emailstr="",mobilestr="";
	
	TextView textView1;
	
	DrawerLayout drawer;
	
	/* Variables for GCM */
	AsyncTask<Void, Void, Void> mRegisterTask;
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_autontication);
		this.ccHttp = new CrowdControl(this, CLIENT_ID);
		
      // Read before actionBarDetails so the header can show Update or Register; initialize reads
      // the same value again and then clears the static.
      subflag = SubscriptionDetailsActivity.flagsubscrip ;  
      
  	  // Must be created before actionBarDetails, which applies this typeface to the header text.
  	  font= Typeface.createFromAsset(getAssets(),"HelveticaNeueLTPro-Lt.otf");
        
	   this.ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
			
		  actionBarDetails();
		  
		  initialize();
	    try
		{
		  // Update mode skips push registration because regId is only sent in registerUser URLs.
		  if(subflag!=1)
		  {
			  callGCM();
		  }

		}
		
		catch(Exception e){}
	}
	
	private void initialize()
	{
		try
		{
	    // Resetting the static to 0 right after reading it makes the next visit to this screen
	    // default to registration unless SubscriptionDetailsActivity sets it to 1 again.
	    subflag = SubscriptionDetailsActivity.flagsubscrip ;  
	    SubscriptionDetailsActivity.flagsubscrip=0;
	    Log.e("flag",""+subflag);
		SharedPreferences pref =getSharedPreferences("goodliving", MODE_PRIVATE);
		String first_name =pref.getString("firstname", null);
		String last_name =pref.getString("lastname", null);
		 /*Creating the progress dialog*/
		 dialog = new ProgressDialog(this);
		 skip = (Button)findViewById(R.id.button_skip);
		 
		 textView1 =(TextView)findViewById(R.id.textView1auth);
		 // Update mode hides the Authenticated! banner; registration shows it.
		 if(subflag==1){
			 textView1.setText("");
			 textView1.setVisibility(View.GONE);
		 }
		 else{
			 textView1.setVisibility(View.VISIBLE);
			 textView1.setText("Authenticated!");
		 }
		 
		 editText_code = (EditText)findViewById(R.id.editText_code);
		 editText_email = (EditText)findViewById(R.id.editText_email);
		 editText_mobile = (EditText)findViewById(R.id.editText_mobile);
		 skip.setOnClickListener(this);
		 submit = (Button)findViewById(R.id.button_sub);
		 submit.setOnClickListener(this);
		}
		catch(Exception e){}
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		/*Adding onclick for skip button*/
		    case R.id.button_skip:				
			    // Skipping asks for confirmation first, because no subscriber details will be
			    // sent.
			    new AlertDialog.Builder(this)
			    .setIcon(android.R.drawable.ic_dialog_info)
			    .setTitle("Message")
			    .setMessage("You have not added your GN subscriber details yet. You will not be able to download offer vouchers. Are you sure you want to skip?")
			    .setPositiveButton("Yes",new DialogInterface.OnClickListener() {

			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			        	dialog.cancel();
			        	// Without braces, the if/else below belongs to this check. With no
			        	// connection, nothing happens beyond the dialog checkInternetConnection
			        	// shows; in update mode with a connection the screen just closes without
			        	// contacting the server.
			        	if(checkInternetConnection())
			    			if(subflag == 1)
			    			{
			    				finish();
			    			}
			    			else
			    			{
			 				  new RegisterAuthSkip().execute();
			    			}
			        }

			    })
			    .setNegativeButton("No",new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            dialog.cancel();
			        }
			    }).show();
			    break;
			
		    /*Adding onclick for Submit button*/
		    case R.id.button_sub:
		    	if(editText_code.getText().toString().equals("") && editText_email.getText().toString().equals("") && editText_mobile.getText().toString().equals("") )
				{
					Toast m=Toast.makeText(getApplicationContext(),
							"Please enter any one of the Primary Subscriber details.", Toast.LENGTH_LONG);
					m.show();
				}
				else if(!editText_code.getText().toString().equals("") && !editText_email.getText().toString().equals(""))
				{
	                  Toast m=Toast.makeText(getApplicationContext(),
							"Please enter any one of the Primary Subscriber details.", Toast.LENGTH_LONG);
				      m.show();
				}
				else if(!editText_email.getText().toString().equals("") && !editText_mobile.getText().toString().equals(""))
				{
					Toast m=Toast.makeText(getApplicationContext(),
							"Please enter any one of the Primary Subscriber details.", Toast.LENGTH_LONG);
					m.show();
				}
				else if(!editText_code.getText().toString().equals("") && !editText_mobile.getText().toString().equals(""))
				{
					Toast m=Toast.makeText(getApplicationContext(),
							"Please enter any one of the Primary Subscriber details.", Toast.LENGTH_LONG);
					m.show();
				}
				else
				{
					codestr=editText_code.getText().toString();
					emailstr=editText_email.getText().toString();
					mobilestr=editText_mobile.getText().toString();
					new RegisterAuthSubmit().execute();
				}
		    	break;
				
          default:
          break;
		}
	}
	
	/**
	 * Posts an SMS to the subscription's mobile number naming the user who registered with it; it
	 * runs after a successful submit, and its result is ignored.
	 */
	public class RegisterSpouse extends AsyncTask<String, String, String> {
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		    
		}
		
		@Override
		protected String doInBackground(String... params) {	
			try{
				 
				 String finalmobnum="";
				  	  	
					   ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
					   // The SMS service's account name and password come from string resources
					   // and are sent as form fields of the POST.
					   params1.add(new BasicNameValuePair("username",getResources().getString(R.string.UserID)));
					   /*
					    * The password and username are kept in the string resources
					    */
					   params1.add(new BasicNameValuePair("password",getResources().getString(R.string.Password)));
					   // Update mode takes the user's name from preferences and registration takes
					   // it from RegisterActivity's statics; both send to Subscription_Mobile from
					   // the submit reply.
					   if(subflag == 1)
					    {
							SharedPreferences pref =getSharedPreferences("goodliving", MODE_PRIVATE);
							String first_name = pref.getString("firstname", null);
							String last_name = pref.getString("lastname", null);	
							
							params1.add(new BasicNameValuePair("text","This is to inform you that, " +first_name+" "+ last_name + " has registered on GoodLiving app using your subscription details. If this is not valid, call 80000."));
		               finalmobnum = Subscription_Mobile;
		               Log.e("dafdf", finalmobnum);
						}
						else
						{
							params1.add(new BasicNameValuePair("text","This is to inform you that, " +RegisterActivity.firstname+" "+ RegisterActivity.lastname + " has registered on GoodLiving app using your subscription details. If this is not valid, call 80000."));
				   		     finalmobnum = Subscription_Mobile;
				   		     Log.e("dafdf", finalmobnum);
						}
					  
					   // The number gets the 971 prefix, so a Subscription_Mobile of 501234567 is
					   // sent as 971501234567.
					   params1.add(new BasicNameValuePair("to","971"+finalmobnum));
					   
					   
					   params1.add(new BasicNameValuePair("from",getResources().getString(R.string.SenderID)));

					   // Form-encoded POST to the url_link_sms endpoint; any exception here,
					   // including one from a missing number or response, is caught below and the
					   // task ends with no result.
					   response = CustomHttpClient.executeHttpPost(getResources().getString(R.string.url_link_sms), params1);	
				
					   reply = response.toString();	
					   
					   
					   
						   Log.e("retstr", reply);
	
			}catch(Exception e){
				
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(String sJson) {
			

		}
	}
	
	
	/**
	 * Registers the user, or in update mode clears the subscription, sending 0 in place of all
	 * three subscriber values.
	 */
	public class RegisterAuthSkip extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);		
		}
		
		/*Sending Id and password to server and retrieving response*/
		@Override
		protected String doInBackground(String... params) {
			String uids;
			String gen;
			 // Stays empty unless a response arrives and its toString succeeds; onPostExecute
			 // treats an empty result as a timeout.
			 String retstring="";
			try{
				
            // Update mode sends uid/0/0/0 to editSubscriptionDetail, using the uid stored in
            // preferences.
            if(subflag == 1)
          	  {
					//Getting the uid from shared preference
                	SharedPreferences pref =getSharedPreferences("goodliving", 0);
                	uids =pref.getString("uid", null);
                	//Uploading the data with default information
            	response = CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link)+"editSubscriptionDetail/"
            			+uids+"/0/0/0"); 
          	  }
            else{
            	
            	if(RegisterActivity.genderstr.equals("Male"))
            		gen="M";
            	else
            		gen="F";
            	
            	//Registering the device id 
            	regId = String.valueOf(regId).replace("-", " ");
            	
            	//Uploading the data with default information
           		   String url = (getResources().getString(R.string.url_link)+"registerUser/"+RegisterActivity.firstname+""
            				+"/"+RegisterActivity.lastname+"/"+gen+"/"+RegisterActivity.mobilenum+"/"+RegisterActivity.email+"/"
            				+Uri.encode(RegisterActivity.pass)+"/0/0/0"+"/android/"+regId).replace(" ", "%20");
            		   
            	// In the URL built above, hyphens in regId become spaces and every space then
            	// becomes %20, so ab-cd is sent as ab%20cd; String.valueOf makes a null regId the
            	// text null, and only the password is URI-encoded, so characters such as / cannot
            	// split its path segment.
            	response = CustomHttpClient.executeHttpGet(url);  	
            	
            }
           
            
				// A null response makes toString throw; the catch below absorbs it and leaves
				// retstring empty.
				String retstr = response.toString();
				retstring = retstr;
					 
				   Log.e("retstr", retstr);
				   // reply first holds the raw response text; if parsing below throws before the
				   // loop assigns it, onPostExecute tests this raw text instead of a status.
				   reply = retstr;

				// Each element of data overwrites reply and responsemsg, so the last element
				// decides the outcome; uid is taken only from elements whose status is exactly 1.
				JSONArray ja = new JSONObject(retstr).getJSONArray("data");
			for (int i = 0; i < ja.length(); i++) {
			    JSONObject jo = (JSONObject) ja.get(i);
				reply = jo.getString("status");
				
				if(reply.equals("1"))
					{
					uid = jo.getString("Id");
					}
				responsemsg =jo.getString("msg");
			   }	
				   }catch(Exception e){
				}
			
			
			return retstring;
		}

		@Override
		protected void onPostExecute(String sJson) {
			// The progress dialog is dismissed before any outcome dialog appears, so the two never
			// overlap.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			
			
			try{
				// An empty result means no usable response text arrived. Try again rechecks
				// connectivity and starts a fresh task, since an AsyncTask instance can run only
				// once.
				if(sJson.length() == 0)
				{
					new AlertDialog.Builder(AuthenticationActivity.this)
					   .setIcon(android.R.drawable.ic_dialog_info)
					   .setTitle("Message")
					   .setMessage("Connection time out. Please try again")
					   .setPositiveButton("Try again",new DialogInterface.OnClickListener() {
						   @Override
						   public void onClick(DialogInterface dialog, int which) {
						     dialog.cancel();
						      if(checkInternetConnection())
						    	  new RegisterAuthSkip().execute();
						   }				 		 
						   }).show();			
			         }
				
				else if(reply.contains("1"))
				{
					// Success is tested with contains, so a status of 1 passes, as does any raw
					// response text left in reply that includes the digit 1.
					new AlertDialog.Builder(AuthenticationActivity.this)
					   .setIcon(android.R.drawable.ic_dialog_info)
					   .setTitle("Message")
					   .setMessage(responsemsg)
					   .setPositiveButton("OK",new DialogInterface.OnClickListener() {
						   @Override
						   public void onClick(DialogInterface dialog, int which) {
						     dialog.cancel();
						     
						     // The profile is saved to preferences before MainPageDetailActivity
						     // opens, and only after the user taps OK.
						     if(subflag == 1)
							    	loginsub();
							    else
							      login();
					           //The activity which is called after user registration successful
					           Intent intent = new Intent(AuthenticationActivity.this, MainPageDetailActivity.class);
							   startActivity(intent);
						   }
						   
						   }).show();
					
					 // These writes run as soon as show returns, before the OK tap; they replace
					 // all eight subscription entries with the text null, since skipping leaves no
					 // subscription.
					 SharedPreferences preferences = getSharedPreferences("goodliving", 0);
				      SharedPreferences.Editor editor = preferences .edit();
				      editor.putString("subbpcode","null");
					   editor.putString("subemail","null");
					   editor.putString("submobile","null");
					   editor.putString("substartdate","null");
					   editor.putString("subenddate","null");
					   editor.putString("substatus","null");
					   editor.putString("subtype","null");
					   editor.putString("subprodcode","null");
					   editor.commit();
				}
				else 
				{
					// Any other reply is reported as subscription details not found, and the user
					// stays on this screen.
					new AlertDialog.Builder(AuthenticationActivity.this)
					   .setIcon(android.R.drawable.ic_dialog_info)
					   .setTitle("Message")
					   .setMessage("Sorry! We couldn't locate your subscription details. Please try again or contact customer support at 800 00")
					   .setPositiveButton("OK",new DialogInterface.OnClickListener() {
						   @Override
						   public void onClick(DialogInterface dialog, int which) {
						     dialog.cancel();
						   }
						   
						   }).show();	
				}
		
				
				}catch(Exception e){
			}
	  }
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	/*Allows to hide the keyboard when clicked outside EditText*/
	public void setupUI(View view) {
		// Every view except an EditText gets a touch listener that hides the keyboard; returning
		// false leaves the touch to the view's normal handling, so buttons still get their clicks.
		if(!(view instanceof EditText)) {
	        view.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View arg0, MotionEvent arg1) {
	            	HideSoftKeyBoard.hideKeyboard(AuthenticationActivity.this);
		            return false;
                }
	        });
	    }
	    // Recursing into each child lets one call on the root view cover the whole layout tree.
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
	    }
	}
 
 /*
  * Code for maintaining the action bar for the register page activity
  * OnClick and other details for the action bar items are maintained here
  * */
 	private void actionBarDetails() {
 		
		// Only the custom view is shown, replacing the default title and home icon.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View view = getLayoutInflater().inflate(R.layout.action_bar, null);
		/*Hiding the right image (search)*/
		final ImageView search= (ImageView) view.findViewById(R.id.right_image);
	           // INVISIBLE rather than GONE keeps the image's space, so the header keeps its
	           // layout.
	           search.setVisibility(ImageView.INVISIBLE);
		
		/*Onclick for left image (aboutus) */
		ImageView aboutus = (ImageView) view.findViewById(R.id.left_img);
		aboutus.setBackgroundResource(R.drawable.back);
		
		// The left image acts as a back button and just closes this screen.
		aboutus.setOnClickListener(new View.OnClickListener() {         
			public void onClick(View v) {
					finish();
			}
					});		
			     
				TextView actiontext = (TextView) view.findViewById(R.id.action_bar_header);
				 // maintext refers to the same header view as actiontext.
				 maintext = (TextView) view.findViewById(R.id.action_bar_header);
				
				// subflag here is the value copied in onCreate, since initialize has not run yet.
				if(subflag == 1)
				  {
				actiontext.setText("Update");
				  }
				else
				{
					actiontext.setText("Register");
				}
				
				actiontext.setTypeface(font);
				getActionBar().setCustomView(view);
 }
 
 /**
  * Saves the newly registered user's details from RegisterActivity's statics together with uid, so
  * it must run after a task has set uid from a successful reply.
  */
 private void login(){
		//Passing the details on to and creating a shared preference file for storing user credentials
		HideSoftKeyBoard.hideKeyboard(this);
		SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
	     SharedPreferences.Editor editor = preferences .edit();
		   // The flag entry and uid are written in the same commit as the profile values.
		   editor.putBoolean("flag", true);
		   editor.putString("uid",uid);
		   editor.putString("password",RegisterActivity.pass);
		   editor.putString("name", RegisterActivity.firstname+" "+RegisterActivity.lastname);
		   editor.putString("firstname", RegisterActivity.firstname);
		   editor.putString("lastname", RegisterActivity.lastname);
		   editor.putString("gender",RegisterActivity.genderstr);
		   editor.putString("email", RegisterActivity.email);
		   editor.putString("mobile", RegisterActivity.mobilenum);
		   editor.commit();
		   
		   editor.commit();
}

 /**
  * Update-mode counterpart of login: the profile already lives in preferences, so the name,
  * gender, email and mobile entries are written back from the same file, and only flag and uid
  * take new values.
  */
 private void loginsub(){
		//Passing the details on to and creating a shared preference file for storing user credentials
		SharedPreferences pref =getSharedPreferences("goodliving", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		   editor.putBoolean("flag", true);
		   
		   String first_name =pref.getString("firstname", null);
			String last_name =pref.getString("lastname", null);
			String gender =pref.getString("gender", null);
			
			String email =pref.getString("email", null);
			
			
			Log.e("firstname",first_name);
			Log.e("lastname",last_name);
			
			Log.e("firstname",first_name);
			Log.e("email",email);
			
		   
		   editor.putString("uid",uid);
		   editor.putString("name",pref.getString("firstname", null)+" "+pref.getString("lastname", null));
		   editor.putString("firstname", pref.getString("firstname", null));
		   editor.putString("lastname", pref.getString("lastname", null));
		   editor.putString("gender", pref.getString("gender", null));
		   editor.putString("email", pref.getString("email", null));
           editor.putString("mobile", pref.getString("mobile", null));
		   editor.commit();
		   
		    // Reloads uid from the entry just committed, so it matches the value written above.
		    uid =pref.getString("uid", null);
}
 /*Checking for available internet connection*/
 private boolean checkInternetConnection() {
		
		// Returns true only when the active network is available and connected and at least one
		// network of type WIFI or MOBILE reports connected. The info dialog appears only when
		// there is no connected active network; in the other false cases the method returns
		// silently.
		boolean flag=false;
		
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);	
	    boolean haveConnectedWifi = false;
	    boolean haveConnectedMobile = false;
	    
	    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        if (cm.getActiveNetworkInfo() != null&&
	    		cm.getActiveNetworkInfo().isAvailable()&&
	    		cm.getActiveNetworkInfo().isConnected())
	        {
	    		 for (NetworkInfo ni : netInfo) {
	    	            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
	    	                if (ni.isConnected())
	    	                    haveConnectedWifi = true;
	    	            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
	    	                if (ni.isConnected())
	    	                    haveConnectedMobile = true;
	    	        }
	    	        if(haveConnectedWifi == true || haveConnectedMobile == true)
	    	          flag = true;
	    	        else
	    	          flag = false;
	 	       }	 
	     else
	       {
		    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		    dialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
		    dialog.setTitle("Info");
		    dialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {	 
						     
						}
					});
		    // The dialog's OK button only closes it; callers get false and start no request.
		    AlertDialog alert = dialog.create();
		    alert.show();    		    	    
	       }		
		return flag;
	}
 
 /*Calling the GCM class methods for retrieving the device id*/
	private void callGCM(){
		GCMClientManager pushClientManager;
		// onSuccess stores the id in the static regId, which the registerUser URLs read when their
		// task runs; onFailure only defers to the handler's default behaviour.
		pushClientManager = new GCMClientManager(AuthenticationActivity.this, "YOUR_GCM_SENDER_ID");    	
		pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
			    
			@Override
			public void onSuccess(String registrationId, boolean isNewRegistration) {
		                
		                Log.d("Registration id", registrationId);
		                regId = registrationId;
		             
		            }
		 			@Override
		            public void onFailure(String ex) {
		                super.onFailure(ex);
		            }
		        });
	}
	
/**
 * Sends the one entered subscriber value to the server, registering a new user or editing the
 * existing user's subscription, and on success keeps the returned subscription details.
 */
public class RegisterAuthSubmit extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);
		}
		
		/*Sending Id and password to server and retrieving response*/
		@Override
		protected String doInBackground(String... params) {
			String  gen;
			String uids;
			String restring="";
			
			try{
				String codeau,emailau,mobileau;
				codeau = codestr;
				emailau =  emailstr;
				mobileau =  mobilestr;
				// An empty code is sent as 0, and the Lotame genp value records whether a code was
				// given.
				if (codeau.equals("")) {
					codeau = "0" ;
					ccHttp.add("genp", "dBPavailable = false");
				}
				else
				 {
				  ccHttp.add("genp", "dBPavailable = true");
				   
				 }
			          // bcp is called only when the CrowdControl instance reports it is
			          // initialized; otherwise only the add above takes effect.
			          if (ccHttp.isInitialized()) {
						ccHttp.bcp();
					}
			          
			          /*
			         
			          lotame segmentation variable taken on the basis of primary subscriber information
			           
			         */
				       
			         if(emailau.equals(""))
			        	 emailau = "0";
			         
			         if(mobileau.equals(""))
			        	 mobileau="0";
			         
			      // Update mode edits the subscription of the uid stored in preferences;
			      // registration sends the full registerUser path built from RegisterActivity's
			      // statics.
			      if(subflag == 1)
			      	  {
			         SharedPreferences pref =getSharedPreferences("goodliving", 0);
			       	 uids =pref.getString("uid", null);
			       	 
			       	 Log.e("vfddgb", getResources().getString(R.string.url_link)+"editSubscriptionDetail/"
			      			+uids+"/"+codeau+"/"+emailau+"/"+mobileau);
			         
					//Uploading the data with the user input 
			      	response = CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link)+"editSubscriptionDetail/"
			      			+uids+"/"+codeau+"/"+emailau+"/"+mobileau);
			      	
			      	  }
			      else{
			    	  
				        	if(RegisterActivity.genderstr.equals("Male"))
				        		gen="M";
				        	else
				        		gen="F";
				        	//Registering the device id from the retrieved code
				        	regId = String.valueOf(regId).replace("-", " ");
				        	
				        	// The logged URL shows **** in place of the password; the requested
				        	// URL below carries the URI-encoded password.
				        	Log.e("UUUUU",getResources().getString(R.string.url_link)+"registerUser/"+RegisterActivity.firstname+""
		        				 +"/"+RegisterActivity.lastname+"/"+gen+"/"+RegisterActivity.mobilenum+"/"+RegisterActivity.email+"/"
		        				 +"****"+"/"+codeau+"/"+emailau+"/"+mobileau+"/android/"+regId);
				        	
				        	//Uploading the data with the user input
			        		   String url = (getResources().getString(R.string.url_link)+"registerUser/"+RegisterActivity.firstname+""
			        				+"/"+RegisterActivity.lastname+"/"+gen+"/"+RegisterActivity.mobilenum+"/"+RegisterActivity.email+"/"
			        				+Uri.encode(RegisterActivity.pass)+"/"+codeau+"/"+emailau+"/"+mobileau+"/android/"+regId).replace(" ", "%20");
				        		     
			        	// Spaces, including those made from hyphens in regId, are sent as %20, as
			        	// in RegisterAuthSkip.
			        	response = CustomHttpClient.executeHttpGet(url);
			      }
					String retstr = response.toString();	
				   restring =retstr;
					   reply = retstr;
					   Log.e("retstr", retstr);
					   
				// Each element overwrites reply and responsemsg; for an element with status 1, the
				// uid and all eight Subscription_* values are copied from it.
				JSONArray ja = new JSONObject(retstr).getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					 JSONObject jo = (JSONObject) ja.get(i);
					 reply = jo.getString("status"); 
					 responsemsg = jo.getString("msg");
					if(reply.equals("1"))
					{
					 uid = jo.getString("Id"); 
					 //Details from the response
					 Subscription_Status__c = jo.getString("Subscription_Status__c");
					 Subscription_BPId__c = jo.getString("Subscription_BPId__c");
					 Subscription_StartDate = jo.getString("Subscription_StartDate");
					 Subscription_EndDate = jo.getString("Subscription_EndDate");
					 Subscription_ProductCode = jo.getString("Subscription_ProductCode");
					 Subscription_Email = jo.getString("Subscription_Email");
					 Subscription_Mobile = jo.getString("Subscription_Mobile");
					 Subscription_Type = jo.getString("Subscription_Type");
					 
					}
			   }	
			   }catch(Exception e){
			}
			
			return restring;
		}

		@Override
		protected void onPostExecute(String sJson) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			
				// No null check is needed: doInBackground always returns restring, which starts
				// empty. Try again copies the current field text into codestr, emailstr and
				// mobilestr, because the new task reads only those strings.
				if(sJson.length() == 0)
				{
					new AlertDialog.Builder(AuthenticationActivity.this)
					   .setIcon(android.R.drawable.ic_dialog_info)
					   .setTitle("Message")
					   .setMessage("Connection time out. Please try again")
					   .setPositiveButton("Try again",new DialogInterface.OnClickListener() {
						   @Override
						   public void onClick(DialogInterface dialog, int which) {
						     dialog.cancel();
						      if(checkInternetConnection()){
						    	  codestr = editText_code.getText().toString();
						         emailstr = editText_email.getText().toString();
					    	  mobilestr =editText_mobile.getText().toString();
						    	  new RegisterAuthSubmit().execute();
						      }
						 
						   }
						   
						   }).show();	
								
				   }
				else if(reply.contains("1"))
				{
					// The profile is committed first, then the subscription values from the reply,
					// before the analytics hit and the message dialog.
					if(subflag == 1)
					 {
					    	loginsub();
					 }
					else
					 {
					      login();
					 }
					
					 SharedPreferences preferences = getSharedPreferences("goodliving", 0);
				      SharedPreferences.Editor editor = preferences .edit();
					   editor.putString("subbpcode", Subscription_BPId__c);
					   editor.putString("subemail", Subscription_Email);
					   editor.putString("submobile", Subscription_Mobile);
					   editor.putString("substartdate", Subscription_StartDate);
					   editor.putString("subenddate", Subscription_EndDate);
					   editor.putString("substatus", Subscription_Status__c);
					   editor.putString("subtype", Subscription_Type);
					   editor.putString("subprodcode", Subscription_ProductCode);
					   editor.commit();
					   
					  
						Tracker mTracker = null;
						/* Update the user's subscription details to google analytics */
						
						GoogleAnalytics ga = GoogleAnalytics.getInstance(AuthenticationActivity.this.getApplicationContext());
						// Set the tracking id
						mTracker = ga.newTracker("UA-XXXXXXX-X");
					    // Screen name
						mTracker.setScreenName("");  
					 	/*Device id capture*/

						mTracker.enableAdvertisingIdCollection(true);
						
						try
						{
						   
					    // Custom dimension 1 is Yes when Subscription_Type is P in either letter
					    // case, and No otherwise, including when it is null.
					    if(Subscription_Type != null && Subscription_Type.equalsIgnoreCase("P"))
					    {
					    	mTracker.send(new HitBuilders.AppViewBuilder().setCustomDimension(1, "Yes").build());
					    }
					    else
					    {
					    	mTracker.send(new HitBuilders.AppViewBuilder().setCustomDimension(1, "No").build());
					    }
						}
						catch(Exception e){}
					    
					   
					// RegisterSpouse and the main screen start only after the user taps OK on the
					// server's message.
					new AlertDialog.Builder(AuthenticationActivity.this)
					   .setIcon(android.R.drawable.ic_dialog_info)
					   .setTitle("Message")
					   .setMessage(responsemsg)
					   .setPositiveButton("OK",new DialogInterface.OnClickListener() {
						   @Override
						   public void onClick(DialogInterface dialog, int which) {
						     dialog.cancel();
						     
						     
						       /*Notifying the subscriber by SMS*/
						       new RegisterSpouse().execute();
						       
					           	Intent intent = new Intent(AuthenticationActivity.this, MainPageDetailActivity.class);
					 		    startActivity(intent);
							
							}
						   
						   }).show();
					
				}
				else  {
					
						// Failure shows the server's msg text; responsemsg is static, so text from
						// an earlier task remains if this reply set none.
						new AlertDialog.Builder(AuthenticationActivity.this)
						   .setIcon(android.R.drawable.ic_dialog_info)
						   .setTitle("Message")
						   .setMessage(responsemsg)
						   .setPositiveButton("OK",new DialogInterface.OnClickListener() {
							   @Override
							   public void onClick(DialogInterface dialog, int which) {
							     dialog.cancel();
							     
								}
							   
							   }).show();	
					}
			
			
			
	  }
	}	
}
